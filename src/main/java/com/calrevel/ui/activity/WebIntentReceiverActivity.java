/*
 * Routes an incoming link or notification tap to the matching screen, then closes itself. Each
 * resume builds five request helpers with this activity as their listener and calls handleIntent,
 * which picks a route from the intent's URI or, when there is none, from notification extras. Web
 * URLs go through handleUri, while app-scheme URIs are matched by host name. The request callbacks
 * open the target screen or show the error as a toast, and then finish. The helpers exist only
 * between onResume and onPause, so every request has to start inside that window.
 */
package com.calrevel.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.calrevel.JellyApp;
import com.calrevel.R;
import com.calrevel.model.Artist;
import com.calrevel.model.Score;
import com.calrevel.model.User;
import com.calrevel.model.VideoMedia;
import com.calrevel.model.VideoPlaylist;
import com.calrevel.rest.client.ArtistRequest;
import com.calrevel.rest.client.ProfileApi;
import com.calrevel.rest.request.ScoreRequest;
import com.calrevel.rest.request.SearchRequest;
import com.calrevel.rest.request.SongbookVideoAdder;
import com.calrevel.rest.response.VideosResponse;
import com.calrevel.ui.activity.social.OtherUserProfileActivity;
import com.calrevel.utils.notification.NotificationType;

import java.util.List;

public class WebIntentReceiverActivity extends Activity implements ArtistRequest.ArtistCallback, ScoreRequest.ScoreListener, ProfileApi.ProfileActionListener, SearchRequest.SearchListener, SongbookVideoAdder.VideoListener {
    /**
     * All five helpers are null before the first onResume and after each onPause; route methods
     * other than fetchScore and resolveScoreUrl use them without a null check.
     */
    ScoreRequest scoreRequest;
    ArtistRequest artistRequest;
    ProfileApi profileRequest;
    SongbookVideoAdder videoRequest;
    SearchRequest searchRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.score_share_receiver_activity);
        JellyApp.trackDeepLink(this, getIntent().getData());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The helpers are rebuilt on every resume because onPause nulls them. handleIntent
        // therefore runs again each time the activity returns to the foreground.
        scoreRequest = new ScoreRequest(this);
        scoreRequest.setListener(this);
        profileRequest = new ProfileApi(this);
        profileRequest.setListener(this);
        artistRequest = new ArtistRequest(this);
        artistRequest.setListener(this);
        videoRequest = new SongbookVideoAdder(this);
        videoRequest.setListener(this);
        searchRequest = new SearchRequest(this);
        searchRequest.setListener(this);
        handleIntent();
    }

    private void handleIntent() {
        Intent intent = getIntent();
        Uri data = intent.getData();
        // Without a URI the only accepted launch carries the string extra NSI, used as the score
        // id, and the int extra NT, which NotificationType.fromCode turns into the analytics
        // property.
        if (data != null) {
            String host = data.getHost();
            // Hosts containing "calrevel" are treated as web links and routed by path. Any other
            // host is matched as a route name below.
            if (host.contains("calrevel")) {
                handleUri(data);
                return;
            }
            // App-scheme URIs carry the route in the host and the id in the last path segment; for
            // host "artist" with path /a/42, openArtist loads "42".
            switch (host) {
                case "profile":
                    openProfile(data);
                    return;
                case "sheetmusic":
                    openScore(data);
                    return;
                case "video":
                    return;
                case "artist":
                    openArtist(data);
                    return;
                case "search":
                    searchFromUri(data);
                    return;
            }
        } else {
            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().getString("NSI") != null) {
                    JellyApp.trackEventWithProperties(this, "clic notif", new String[][]{{"type notif", NotificationType.fromCode(getIntent().getExtras().getInt("NT"))}});
                    fetchScore(getIntent().getExtras().getString("NSI"));
                    return;
                }
            }
        }
        // Reached for a URI whose host matches no case, or for no URI and no NSI extra.
        Toast.makeText(this, getString(R.string.Nothing_to_show), Toast.LENGTH_LONG).show();
        finish();
    }

    /**
     * The whole URL string is first tested by substring to decide whether the server resolver is
     * asked. The path segments are then scanned in order, and the first one equal to a route
     * keyword, ignoring case, picks the request, always with the URL's last segment as the id. For
     * the path /en/chords-lyrics/song-12 nothing is resolved; the scan skips "en", matches
     * "chords-lyrics" and fetches score "song-12".
     */
    private void handleUri(Uri data) {
        List<String> paths = data.getPathSegments();
        String lastSegment = data.getLastPathSegment();
        // URLs without a known path are resolved by the server
        if (!data.toString().contains("/profile") && !data.toString().contains("/artist") && !data.toString().contains("/search")
                && !data.toString().contains("/video") && !data.toString().contains("partition-tablature") && !data.toString().contains("accords-paroles")
                && !data.toString().contains("sheet-music-tabs") && !data.toString().contains("chords-lyrics") && !data.toString().contains("partitura-musica-tablatura")
                && !data.toString().contains("acordes-letra") && !data.toString().contains("partituras-tablaturas") && !data.toString().contains("%D0%B0%D0%BA%D0%BA%D0%BE%D1%80%D0%B4%D1%8B-%D1%82%D0%B5%D0%BA%D1%81%D1%82") && !data.toString().contains("%D0%BD%D0%BE%D1%82%D1%8B-%D0%BC%D1%83%D0%B7%D1%8B%D0%BA%D0%B0-%D1%82%D0%B0%D0%B1%D1%83%D0%BB%D0%B0%D1%82%D1%83%D1%80%D1%8B")) {
            resolveUrl(data);
        }
        // A "/video-play" URL also contains "/video", so it is never resolved; its segment
        // "video-play" does not equal "video", so the loop starts no second load unless another
        // segment is exactly "video".
        if (data.toString().contains("/video-play")) {
            videoRequest.playVideoUrl(data.toString());
        }
        // When the keyword is itself the last segment, as in the path /profile, the id passed on
        // is "profile".
        for (String path : paths) {
            if (path.equalsIgnoreCase("profile")) {
                profileRequest.loadProfile(lastSegment);
                return;
            }
            if (path.equalsIgnoreCase("artist")) {
                artistRequest.loadArtist(lastSegment);
                return;
            }
            if (path.equalsIgnoreCase("video")) {
                videoRequest.loadVideo(lastSegment);
                return;
            }
            if (path.equalsIgnoreCase("search")) {
                searchFromUri(data);
                finish();
                return;
            }
            // Every keyword here must also appear in the substring test above; a keyword present
            // only here would both send the URL to the resolver and fetch the score by its last
            // segment.
            if (path.equalsIgnoreCase("partition-tablature") || path.equalsIgnoreCase("accords-paroles") || path.equalsIgnoreCase("sheet-music-tabs") || path.equalsIgnoreCase("chords-lyrics") || path.equalsIgnoreCase("partitura-musica-tablatura") || path.equalsIgnoreCase("acordes-letra") || path.equalsIgnoreCase("partituras-tablaturas")
                    || path.equalsIgnoreCase("%D0%B0%D0%BA%D0%BA%D0%BE%D1%80%D0%B4%D1%8B-%D1%82%D0%B5%D0%BA%D1%81%D1%82") || path.equalsIgnoreCase("%D0%BD%D0%BE%D1%82%D1%8B-%D0%BC%D1%83%D0%B7%D1%8B%D0%BA%D0%B0-%D1%82%D0%B0%D0%B1%D1%83%D0%BB%D0%B0%D1%82%D1%83%D1%80%D1%8B")) {
                openScore(data);
                return;
            }
        }

    }


    private void openArtist(Uri data) {
        String lastSegment = data.getLastPathSegment();
        artistRequest.loadArtist(lastSegment);
    }

    private void openProfile(Uri data) {
        String lastSegment = data.getLastPathSegment();
        profileRequest.loadProfile(lastSegment);
    }

    private void openScore(Uri data) {
        String id = data.getLastPathSegment();
        fetchScore(id);
    }

    private void resolveUrl(Uri data) {
        String url = data.toString();
        resolveScoreUrl(url);
    }

    /**
     * A null or empty id sends nothing, and no callback follows. For id "123" the endpoint is
     * /api/v1.2/score/123. The fallback helper is built on the application context and gets no
     * listener here.
     */
    private void fetchScore(String id) {
        if (!TextUtils.isEmpty(id)) {
            String endPoint = "/api/v1.2/score/" + id;
            if (scoreRequest == null)
                scoreRequest = new ScoreRequest(getApplicationContext());

            scoreRequest.loadScore(endPoint);
        }
    }

    /**
     * resolveUrl passes the full URL here; it goes to loadResolved beside the fixed endpoint
     * ending in "?", not appended to it.
     */
    private void resolveScoreUrl(String id) {
        if (!TextUtils.isEmpty(id)) {
            String endPoint = "/api/v1.2/score/resolver?";
            if (scoreRequest == null)
                scoreRequest = new ScoreRequest(getApplicationContext());

            scoreRequest.loadResolved(endPoint, id);
        }
    }

    /**
     * The query reaches SearchActivity under "search_word"; getQueryParameter gives null when
     * there is no q parameter, and that null is passed on.
     */
    private void startSearch(String text) {
        Intent searchActivityIntent = new Intent(this, SearchActivity.class);
        searchActivityIntent.putExtra("search_word", text);
        startActivity(searchActivityIntent);
        finish();
    }

    private void searchFromUri(Uri data) {
        String query = data.getQueryParameter("q");
        startSearch(query);
    }

    @Override
    public void onScoreLoaded(Score score) {
        score.open(this);
        finish();
    }

    /**
     * Each helper's error callback shows the given message in a long toast and finishes, so a
     * failed link leaves no blank screen.
     */
    @Override
    public void onScoreError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        finish();
    }

    /**
     * Listeners are detached so that responses arriving after pause do not reach this activity.
     * onResume replaces every helper.
     */
    @Override
    protected void onPause() {
        super.onPause();
        scoreRequest.setListener(null);
        scoreRequest = null;
        artistRequest.setListener(null);
        artistRequest = null;
        profileRequest.setListener(null);
        profileRequest = null;
        // The cast names the listener type so that the null argument binds to the VideoListener
        // overload of setListener.
        videoRequest.setListener((SongbookVideoAdder.VideoListener) null);
        videoRequest = null;
        searchRequest.setListener(null);
        searchRequest = null;
    }

    @Override
    public void openUserProfile(User user) {
        Intent profile = new Intent(this, OtherUserProfileActivity.class);
        profile.putExtra("user", user);
        startActivity(profile);
        finish();
    }

    @Override
    public void onProfileError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void openArtistProfile(Artist artist) {
        // The Artist goes to ProfileActivity under its KEY_INTENT_PROFILE key.
        Intent profile = new Intent(this, ProfileActivity.class);
        profile.putExtra(ProfileActivity.KEY_INTENT_PROFILE, artist);
        startActivity(profile);
        finish();
    }

    @Override
    public void onSearchResults(List<Score> scores) {
    }

    @Override
    public void onArtistError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void onVideosLoaded(VideosResponse response) {

    }

    @Override
    public void onSearchError(String message) {

    }

    @Override
    public void playVideo(VideoPlaylist playlist) {
        // Playback starts at the first media whose resource URI contains the current-media string.
        // With current media "abc" and URIs ending in "x" and "abc", it starts at index 1. A null
        // current media, or no match, starts at index 0.
        if (playlist.getCurrentMedia() != null) {
            int i = 0;
            for (VideoMedia media : playlist.getMedia()) {
                Log.d("WebIntent", "CurrentMedia " + playlist.getCurrentMedia() + " Media URI  " + media.getResourceUri() + " media name " + media.getTitle());
                if (media.getResourceUri().contains(playlist.getCurrentMedia())) {
                    VideoActivity.launch(this, playlist, i, playlist.isLesson());
                    finish();
                    return;
                }
                i++;
            }
        }
        VideoActivity.launch(this, playlist, 0, playlist.isLesson());
        finish();
    }

    @Override
    public void onVideoError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        finish();
    }
}
