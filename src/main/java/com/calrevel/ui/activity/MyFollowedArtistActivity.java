/*
 * Lists the followed artists handed over in the launch intent and opens an artist's page on tap.
 * launch puts an ArtistListResponse's artists under artists and its meta under META, and onCreate
 * reads both back. The artists are shown through an ArtistsAdapter in a one-column grid, and the
 * adapter calls onArtistClick, which starts ArtistActivity with the tapped artist.
 */
package com.calrevel.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calrevel.R;
import com.calrevel.model.Artist;
import com.calrevel.rest.response.ArtistListResponse;
import com.calrevel.rest.response.Meta;
import com.calrevel.ui.adapter.ArtistsAdapter;
import com.calrevel.ui.view.adapterItem.ArtistGridItemView;

import java.util.ArrayList;

public class MyFollowedArtistActivity extends BaseActivity implements ArtistsAdapter.ArtistClickListener {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    ArtistsAdapter artistsAdapter;
    Meta meta;

    public static final void launch(Context context, ArtistListResponse response) {
        // The meta key is the upper-case META, and onCreate must read it with the same spelling.
        Intent intent = new Intent(context, MyFollowedArtistActivity.class).putExtra("artists", response.getArtists()).putExtra("META", response.getMeta());
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_followed_artist_activity);

        ButterKnife.bind(this);

        ArrayList<Artist> artists = getIntent().getParcelableArrayListExtra("artists");
        meta = getIntent().getParcelableExtra("META");

        GridLayoutManager layoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        setTitle(R.string.My_followed_artists);
        recyclerView.setLayoutManager(layoutManager);
        // The field is always null on a new instance, so this setup runs once per onCreate, with
        // this activity as the click listener.
        if (artistsAdapter == null) {
            artistsAdapter = new ArtistsAdapter(artists);
            artistsAdapter.setArtistClickListener(this);
            recyclerView.setAdapter(artistsAdapter);
            recyclerView.scheduleLayoutAnimation();
        }
    }

    @Override
    public void onArtistClick(ArtistGridItemView view, int position, Artist artist) {
        // Only the tapped artist travels, under the artist extra; the item view and the position
        // are not used.
        Intent intent = new Intent(this, ArtistActivity.class);
        intent.putExtra("artist", artist);
        startActivity(intent);


    }

    @Override
    public void onListEmpty() {

    }
}
