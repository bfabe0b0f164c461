/*
 * Shows a paged grid of artists filtered by a first letter, fed by an ArtistClient that reports
 * back to this fragment. The first page creates the grid adapter and later pages are appended, and
 * each result or error slides the bottom progress indicator back down. Reaching the last grid item
 * asks the client for the next page and slides the bottom indicator up. The loaded artists and the
 * client's state are saved in the instance state and restored in onCreate, so onViewCreated can
 * reattach the adapter instead of browsing again.
 */
package com.calrevel.ui.fragment.artist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.calrevel.JellyApp;
import com.calrevel.R;
import com.calrevel.model.Artist;
import com.calrevel.rest.client.ArtistClient;
import com.calrevel.ui.activity.ProfileActivity;
import com.calrevel.ui.adapter.ArtistGridAdapter;
import com.calrevel.ui.view.CircularProgressBar;
import com.calrevel.utils.ViewUtil;

import java.util.ArrayList;

public class ArtistGridFragment extends Fragment implements ArtistClient.Listener, ArtistGridAdapter.Listener {
    private static final String KEY_INTENT_CLIENT = "ArtistClient";
    private static final String KEY_INTENT_ARTISTS = "ARTISTS";


    /**
     * Held until onCreate builds the client, which then starts with this letter as its filter.
     */
    String firstLetterFilter;


    ArtistClient artistClient;
    GridView gridView;
    CircularProgressBar progressBottom;
    CircularProgressBar progressBar;
    TextView textViewInfo;
    ArtistGridAdapter gridAdapter;


    public ArtistGridFragment() {}

    /**
     * Moves the bottom indicator back to its resting translation of 0 over 300 ms, reversing
     * showProgressBottom.
     */
    public void hideProgressBottom() {
        progressBottom.animate()
                .setDuration(300)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .translationY(0)
                .start();
    }

    @Override
    public void onArtistBrowseError(String message) {

        hideProgressBottom();

        ViewUtil.fadeOut(progressBar);

        // With nothing shown yet, the message replaces the empty grid in the info text; with
        // artists already listed it goes to a toast so the grid stays visible.
        if (gridAdapter == null || gridAdapter.getCount() == 0) {
            ViewUtil.fadeIn(textViewInfo);
            textViewInfo.setText(message);
        } else {
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onArtistsRetrieve(ArrayList<Artist> artists) {

        hideProgressBottom();

        ViewUtil.fadeOut(progressBar);
        ViewUtil.fadeOut(textViewInfo);

        // The first page creates the adapter and registers this fragment for its last-item
        // callback; later pages append to the same adapter and nudge the grid 50 px over 300 ms to
        // reveal the new rows.
        if (gridAdapter == null) {
            gridAdapter = new ArtistGridAdapter(artists);
            gridAdapter.setListener(this);
            gridView.setAdapter(gridAdapter);
        } else {
            gridAdapter.addArtist(artists);
            gridView.smoothScrollBy(50, 300);
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        if (artistClient == null) {
            artistClient = new ArtistClient(getActivity());
            // The client reports its results back through onArtistsRetrieve and
            // onArtistBrowseError.
            artistClient.setListener(this);
            artistClient.setLetterFilter(firstLetterFilter);
        }

        if(savedInstanceState != null){
            // The adapter is rebuilt here but attached to the grid only in onViewCreated, once the
            // views are bound.
            ArrayList<Artist> artists = savedInstanceState.getParcelableArrayList(KEY_INTENT_ARTISTS);
            if(artists != null) {
                gridAdapter = new ArtistGridAdapter(artists);
                gridAdapter.setListener(this);
            }
            // The client's own state comes back from the bundle saved under KEY_INTENT_CLIENT.
            artistClient.setBundle(savedInstanceState.getBundle(KEY_INTENT_CLIENT));
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_grid_artists, container, false);
        ButterKnife.bind(this, view);

        return view;

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Removing the listener keeps late results from reaching a detached fragment whose views
        // are gone.
        artistClient.setListener(null);
        artistClient = null;
    }

    /**
     * Reports the click as an analytics event, then opens ProfileActivity with the tapped artist
     * as the "profile" extra.
     */
    public void onGridItemListClick(int position) {
        Artist artist = gridAdapter.getItem(position);

        Intent intent = new Intent(getActivity(), ProfileActivity.class);
        JellyApp.sendEvent(getActivity(), R.string.ga_category_action, R.string.ga_action_username_click, R.string.ga_label_letter);
        intent.putExtra("profile", artist);
        startActivity(intent);
    }


    @Override
    public void onLastGridViewItemShowed() {
        // The bottom indicator is shown only when nextPage returns true.
        if (artistClient.nextPage()) {
            showProgressBottom();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);


        if(gridAdapter != null) {
            outState.putParcelableArrayList(KEY_INTENT_ARTISTS, gridAdapter.getArtists());
        }
        // Unlike the artist list, the client bundle is saved whether or not any artists were
        // loaded.
        outState.putBundle(KEY_INTENT_CLIENT, artistClient.getBundle());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);



        // A restored adapter is reattached and the spinner hidden; otherwise the first page is
        // requested.
        if (gridAdapter != null) {
            gridView.setAdapter(gridAdapter);
            ViewUtil.fadeOut(progressBar);
        } else {
            artistClient.browseArtists();
        }

    }

    public void selectFilterLetter(String letter) {

        // The first letter received before onCreate becomes the client's initial filter
        if (firstLetterFilter == null) {
            firstLetterFilter = letter;
        }

        // Before the view exists only the pending filter is recorded; onViewCreated then starts
        // the first browse.
        if (getView() != null) {
            artistClient.setLetterFilter(letter);

            ViewUtil.fadeIn(textViewInfo);

            if (artistClient != null) {
                ViewUtil.fadeIn(progressBar);
                artistClient.browseArtists();
            }

            if (gridAdapter != null) {
                // The old letter's artists are cleared while the new letter's first page loads.
                gridAdapter.clear();
            }

        }
    }

    /**
     * Slides the indicator up by 1.5 times its own height over 300 ms; for example, a 40 px
     * indicator moves to translationY -60.
     */
    public void showProgressBottom() {
        progressBottom.animate()
                .setDuration(300)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .translationY(-progressBottom.getHeight() * 1.5f)
                .start();
    }

}
