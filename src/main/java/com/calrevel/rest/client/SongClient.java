package com.calrevel.rest.client;

import android.content.Context;

import com.calrevel.R;
import com.calrevel.model.Artist;
import com.calrevel.model.Song;
import com.calrevel.rest.JellyRestClient;
import com.calrevel.rest.response.Meta;
import com.calrevel.rest.response.SongsResponse;
import com.calrevel.rest.service.SongService;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Lists songs for an artist, passing "views" as the second argument. The artist is kept so
 * nextPage can ask for the next page.
 */
public class SongClient extends JellyRestClient {

    public interface Listener{
        void onSongsRetrieved(ArrayList<Song> songs);
        void onSongServiceError(String errorMessage);
    }

    SongService songService;
    Listener listener;
    Artist artist;
    Meta meta;

    public SongClient(Context context) {
        super(context);
        songService = restAdapter.create(SongService.class);
    }

    /**
     * No network check is made here, so an offline failure reaches the listener as
     * onSongServiceError. The first page is at offset 0.
     */
    public void getSongsForArtist(Artist artist, int offset){
        this.artist = artist;
        songService.getSongsForArtist(artist.getResourceUri(), "views", offset, new Callback<SongsResponse>() {

            @Override
            public void success(SongsResponse songsResponse, Response response) {
                meta = songsResponse.getMeta();
                if(listener != null)
                    listener.onSongsRetrieved(songsResponse.getSongs());
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                if(listener != null) {
                    listener.onSongServiceError(context.getString(R.string.error_loading_songs));
                }
            }
        });
    }

    /**
     * Asks for the page after the last one. Returns false without a request until a first
     * response has set meta, or when meta reports no further page.
     */
    public boolean nextPage(){
        if(meta != null && meta.nextPage()){
            getSongsForArtist(artist, meta.getOffset());
            return true;
        }
        return false;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
