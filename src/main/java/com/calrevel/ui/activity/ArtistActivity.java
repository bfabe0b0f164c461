/*
 * Shows one artist's profile: a cover image, a title, a follow button and a discography fragment
 * that receives the artist's scores. onCreate takes the artist from saved state or from the intent
 * and asks ArtistRequest for the full artist. onArtistLoaded then redraws and requests the scores,
 * which onScoresLoaded hands to the fragment that showArtist last attached. The artist field is
 * shared by drawing, following, app indexing and state saving. Indexing starts in onStart or when
 * the artist arrives and ends in onStop, and appIndexed pairs each start with one end.
 */
package com.calrevel.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.calrevel.JellyApp;
import com.calrevel.R;
import com.calrevel.auth.AuthHelper;
import com.calrevel.bus.BusProvider;
import com.calrevel.model.Artist;
import com.calrevel.model.Score;
import com.calrevel.rest.client.ArtistRequest;
import com.calrevel.rest.client.FollowProfileClient;
import com.calrevel.rest.tracking.ScreenTracker;
import com.calrevel.ui.fragment.profile.ProfileDiscographyFragment;
import com.calrevel.ui.view.profile.CoverImageView;
import com.calrevel.utils.DimenUtils;
import com.calrevel.utils.RoundedAvatarBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class ArtistActivity extends BaseActivity implements ArtistRequest.ArtistCallback {

    @Bind(R.id.appbar)
    AppBarLayout appBarLayout;
    @Bind(R.id.buttonFollow)
    Button buttonFollow;
    @Bind(R.id.imageViewCover)
    CoverImageView imageViewCover;
    @Bind(R.id.textViewTitle)
    TextView textViewTitle;
    @Bind(R.id.container)
    CoordinatorLayout coordinatorLayout;
    @Bind(R.id.frameLayout)
    FrameLayout frameLayout;
    /**
     * Null until it is set from saved state, the intent or onArtistLoaded. While it is null,
     * buildAction returns null, startAppIndexing does nothing and onButtonFollowClick returns
     * early.
     */
    Artist artist;
    FollowProfileClient followService;
    ArtistRequest artistService;
    ProfileDiscographyFragment discographyFragment;
    DisplayImageOptions roundedOptions;
    DisplayImageOptions coverOptions;
    /**
     * True between an AppIndex start and its end. A second onArtistLoaded or onStart therefore
     * does not start indexing again, and onStop ends indexing only when it was started.
     */
    boolean appIndexed = false;
    private GoogleApiClient googleApiClient;
    ScreenTracker screenTracker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusProvider.getInstance().register(this);
        screenTracker = new ScreenTracker(this);
        setContentView(R.layout.artist_activity);
        // Binding must follow setContentView, because the view fields are looked up in the layout
        // it inflates, and showArtist and loadArtist write to those fields.
        ButterKnife.bind(this);
        googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(AppIndex.APP_INDEX_API)
                .build();
        // The image options are built before any load path can reach showArtist, which displays
        // the cover with coverOptions.
        initOptions();
        followService = new FollowProfileClient(this);
        artistService = new ArtistRequest(this);
        // The callback is set before any request goes out, so onArtistLoaded, onScoresLoaded and
        // showMessage all reach this activity. onDestroy clears it.
        artistService.setCallback(this);
        // After recreation the artist comes from the saved bundle and only its scores are requested
        // here. A fresh launch reads the artist from the intent and fetches it.
        if (savedInstanceState != null) {
            showArtist(savedInstanceState, true);
            if (artist != null) {
                // Only the artist is kept in the bundle, so the restored artist's scores are
                // requested again.
                artistService.loadScores(artist.getId());
            }
        } else {
            loadArtist();
        }
        JellyApp.trackDeepLink(this, getIntent().getData());
    }

    // ===========================================================
    // Methods
    // ===========================================================
    private void fetchArtist(String artistId) {
        artistService.loadArtist(artistId);
    }

    /**
     * There are three cases. If an artist is already held, it is reloaded by getId() and redrawn
     * at once. If the intent carries an artist parcel, it is fetched by getId() too and its name
     * is shown in the meantime. If there is no parcel, the "artistId" string extra is fetched.
     */
    private void loadArtist() {
        if (artist == null) {
            artist = getIntent().getParcelableExtra("artist");
            if (artist != null) {
                String artistId = artist.getId();
                String artistName = artist.getName();
                if (artistId != null) {
                    fetchArtist(artistId);
                    if (artistName != null)
                        textViewTitle.setText(artistName);
                }
            } else {
                String artistId = getIntent().getStringExtra("artistId");
                artistService.loadArtist(artistId);
            }
        } else {
            artistService.reloadArtist(artist.getId());
            refreshView();
        }
    }

    private void refreshView() {
        // With a null bundle, showArtist skips restoring and draws the artist already held.
        showArtist(null, true);
    }

    /**
     * When a bundle is given, the artist is read from it first; if it is absent, control falls
     * back to loadArtist, which reads the intent. Each call swaps a new fragment into frameLayout,
     * so the scores have to be set again after every redraw.
     */
    private void showArtist(Bundle savedInstanceState, boolean redrawHeader) {
        if (savedInstanceState != null) {
            artist = savedInstanceState.getParcelable("artist");
            if (artist == null) {
                loadArtist();
                return;
            }
        }
        updateFollowButton();
        // The cover URL is stored as the view's tag. Redrawing the same artist therefore skips the
        // image load, while a different URL compares unequal and starts one.
        if (!artist.getCoverImageUrl().equals(imageViewCover.getTag())) {
            ImageLoader.getInstance().displayImage(artist.getCoverImageUrl(), imageViewCover, coverOptions);
            imageViewCover.setTag(artist.getCoverImageUrl());
        }
        String scoreCreator = artist.getTitle();
        textViewTitle.setText(scoreCreator);
        discographyFragment = (ProfileDiscographyFragment) ProfileDiscographyFragment.newInstance(ProfileDiscographyFragment.class, 0, artist);
        // commitAllowingStateLoss lets the replace go through even when a load callback arrives
        // after the state has been saved. The cost is that the transaction may be missing after a
        // restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, discographyFragment).commitAllowingStateLoss();
    }

    @Override
    protected void onStart() {
        super.onStart();

        googleApiClient.connect();
        // If the artist is still null at this point, the call does nothing and onArtistLoaded
        // starts indexing once the artist arrives.
        startAppIndexing();
    }

    /**
     * Builds a completed VIEW action whose object carries the artist's title and share URL. It
     * returns null while no artist is held.
     */
    public Action buildAction() {
        Action action = null;
        if (artist != null) {
            String artistName = artist.getTitle();
            Thing object = new Thing.Builder()
                    .setName(artistName)
                    .setDescription("Artist sheet music on Calrevel")
                    .setUrl(Uri.parse(artist.getShareUrl()))
                    .build();

            action = new Action.Builder(Action.TYPE_VIEW)
                    .setObject(object)
                    .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                    .build();
        }
        return action;
    }

    private void startAppIndexing() {
        if (artist != null && !appIndexed) {
            Action action = buildAction();
            AppIndex.AppIndexApi.start(googleApiClient, action);
            appIndexed = true;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (appIndexed) {
            // The action is built again from the current artist, so end receives an action
            // describing the artist held now.
            Action action = buildAction();
            AppIndex.AppIndexApi.end(googleApiClient, action);
            appIndexed = false;
        }
        googleApiClient.disconnect();
    }

    private void initOptions() {
        roundedOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .displayer(new RoundedAvatarBitmapDisplayer(DimenUtils.dpToPx(this, 2), -1))
                .cacheOnDisk(true)
                .build();
        // Covers show the image_cover drawable while loading and fade in over 300 ms. Both option
        // sets cache on disk only, not in memory.
        coverOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .showImageOnLoading(R.drawable.image_cover)
                .displayer(new FadeInBitmapDisplayer(300, true, true, true))
                .cacheOnDisk(true)
                .build();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (artistService != null) {
            // Clearing the callback leaves a response that arrives after destruction with no
            // activity to call back into.
            artistService.setCallback((ArtistRequest.ArtistCallback) null);
        }
        BusProvider.getInstance().unregister(this);
    }

    public void onButtonFollowClick(View view) {
        if (artist == null) {
            return;
        }
        // A null followed flag counts as not followed, so the first tap follows. The flag and the
        // button change before the request is sent, so the screen does not wait for the server.
        boolean shouldFollow = artist.getFollowed() == null || !artist.getFollowed();
        artist.setFollowed(shouldFollow);
        updateFollowButton();
        if (shouldFollow) {
            followService.followArtist(artist);
        } else {
            followService.unfollowArtist(artist);
        }
    }

    private void updateFollowButton() {
        // When the user is logged out, or the followed flag is null, the button keeps the text and
        // style it already has.
        if (AuthHelper.isLoggedIn(this)) {
            if (artist.getFollowed() != null) {
                if (artist.getFollowed()) {
                    buttonFollow.setText(getResources().getString(R.string.followed));
                    buttonFollow.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.btn_followed_bordered_light_transparent));
                    buttonFollow.setTextColor(ContextCompat.getColor(getApplicationContext(), (R.color.blue_calrevel_light)));
                } else {
                    buttonFollow.setText(getResources().getString(R.string.follow));
                    buttonFollow.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.button_follow_artist_bg));
                    buttonFollow.setTextColor(ContextCompat.getColor(getApplicationContext(), (R.color.blue_calrevel_dark)));
                }
            }
        }
    }

    @Override
    public void onArtistLoaded(Artist artist) {
        // The loaded artist replaces any parcel taken from the intent. refreshView draws it and
        // creates a new discography fragment before the scores are requested, so onScoresLoaded
        // has a fragment to fill.
        this.artist = artist;
        refreshView();
        invalidateOptionsMenu();
        startAppIndexing();

        artistService.loadScores(artist.getId());
    }

    @Override
    public void onScoresLoaded(List<Score> scores) {
        // The scores are copied into a new ArrayList before they go to the fragment created by the
        // latest showArtist call. An empty result gives an empty list.
        ArrayList<Score> scoreList = new ArrayList<>();
        scoreList.addAll(scores);
        discographyFragment.setScores(scoreList);
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the artist is saved. On recreation onCreate restores it and requests the scores
        // again.
        outState.putParcelable("artist", artist);
    }
}
