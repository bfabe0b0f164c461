/*
 * Fills a drawer with the score's title, artist and track list, and lets the host activity open,
 * close and lock that drawer. The host must let onCreateView run before setScore, since setScore
 * writes into the views found there. It must also call setUp before the toolbar button or the lock
 * methods do anything; allowDrawerLayout and disallowDrawerLayout do nothing until then. The
 * listener is optional, and every call to it is guarded for null, so it can be set or cleared at
 * any time.
 */
package com.calrevel.ui.score;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calrevel.R;
import com.calrevel.model.Score;
import com.calrevel.model.Track;
import com.calrevel.ui.view.score.ScoreTrackAdapter;
import com.calrevel.ui.view.score.TrackListItem;

/**
 * The score screen's drawer: the song and its tracks. Checking or unchecking a track changes the
 * score's selection and tells the listener to lay the score out again; the mute buttons of the
 * rows go to the engine by the bus.
 */
public class MenuScoreFragment extends Fragment implements TrackListItem.CheckListener {

    /**
     * Callbacks to the host: onTrackSelectionChange after a track row's check flips, and
     * onDrawerDrag on every slide step of the drawer, so it can fire many times during one open or
     * close.
     */
    public interface Listener {
        void onTrackSelectionChange();

        void onDrawerDrag();
    }

    ListView listView;
    TextView textViewSongName;
    TextView textViewSongArtist;
    ScoreTrackAdapter trackAdapter;
    DrawerLayout drawerLayout;
    View fragmentContainerView;
    Listener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.menu_score_fragment, container, false);
        listView = (ListView) view.findViewById(android.R.id.list);
        textViewSongName = (TextView) view.findViewById(R.id.textViewSongName);
        textViewSongArtist = (TextView) view.findViewById(R.id.textViewSongArtist);
        return view;
    }

    /**
     * The toolbar's navigation button opens and closes the drawer; any slide of the drawer is
     * reported as a drag.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        this.drawerLayout = drawerLayout;
        // fragmentId names the drawer's own container in the activity layout, so it is looked up
        // there and not in this fragment's view; every open, close and lock-mode check uses this
        // view.
        fragmentContainerView = getActivity().findViewById(fragmentId);
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        // setDrawerListener replaces any listener already set on the layout.
        drawerLayout.setDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                if (listener != null) {
                    listener.onDrawerDrag();
                }
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An open drawer always closes; a closed one opens only while its lock mode is
                // unlocked, so after disallowDrawerLayout the toolbar button does nothing.
                if (MenuScoreFragment.this.drawerLayout.isDrawerOpen(fragmentContainerView)) {
                    MenuScoreFragment.this.drawerLayout.closeDrawer(fragmentContainerView);
                } else if (MenuScoreFragment.this.drawerLayout.getDrawerLockMode(fragmentContainerView) == DrawerLayout.LOCK_MODE_UNLOCKED) {
                    MenuScoreFragment.this.drawerLayout.openDrawer(fragmentContainerView);
                }
            }
        });
    }

    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    public void allowDrawerLayout() {
        if (drawerLayout != null) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    public void disallowDrawerLayout() {
        if (drawerLayout != null) {
            // LOCK_MODE_LOCKED_CLOSED keeps the drawer shut against swipes, and through the
            // lock-mode check in setUp also against the toolbar button.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setScore(Score score) {
        textViewSongName.setText(score.getSongName());
        textViewSongArtist.setText(score.getArtistName());
        // Each call builds a new adapter, so calling setScore again drops the previous adapter
        // together with its callback.
        trackAdapter = new ScoreTrackAdapter(score);
        trackAdapter.setCheckCallback(this);
        listView.setAdapter(trackAdapter);
    }

    /**
     * wasChecked is the state before the touch, so the track takes the other one.
     */
    @Override
    public void onTrackListChecked(Track track, boolean wasChecked) {
        track.setSelected(!wasChecked);
        // Redraws the rows so each check mark matches the new selection before the listener reacts
        // to it.
        trackAdapter.notifyDataSetChanged();
        if (listener != null) {
            listener.onTrackSelectionChange();
        }
    }
}
