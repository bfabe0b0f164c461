/*
 * Shows a user's songbooks as tabs in a ViewPager, or a login prompt when no account is logged in.
 * handleUser chooses between the two; when logged in it asks SongbookClient for songbooks. The
 * client's callbacks then fill a SongbookPagerAdapter and toggle the tab strip, the progress bar
 * and an empty-list view inflated from a stub. Otto bus login and logout events rerun handleUser.
 * Deletion requests arrive through onButtonDeleteSongbookClick, the listener handed to the pager
 * adapter. The user and the adapter's songbook list go into the saved state, so a recreated view
 * can redraw without fetching again.
 */
package com.calrevel.ui.fragment.songbook;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.calrevel.JellyApp;
import com.calrevel.R;
import com.calrevel.auth.AccountUtil;
import com.calrevel.bus.BusProvider;
import com.calrevel.bus.event.LogOutEvent;
import com.calrevel.bus.event.LoginEvent;
import com.calrevel.model.Songbook;
import com.calrevel.model.User;
import com.calrevel.rest.client.SongbookClient;
import com.calrevel.rest.client.UserClient;
import com.calrevel.ui.activity.AuthActivity;
import com.calrevel.ui.adapter.SongbookPagerAdapter;
import com.calrevel.ui.view.CircularProgressBar;
import com.calrevel.ui.view.FloatingButton;
import com.calrevel.ui.view.SlidingTabLayout;
import com.calrevel.utils.ViewUtil;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class SongbookFragment extends Fragment implements View.OnClickListener, SongbookClient.Listener, UserClient.Listener, AddSongbookDialogFragment.Listener, SongbookListFragment.Listener {
    /**
     * Bundle keys shared by newInstance, onSaveInstanceState and restoreState; the user key serves
     * both the arguments and the saved state.
     */
    private static final String KEY_INTENT_USER = "user",
            KEY_INTENT_SONGBOOKS = "songbooks",
            KEY_INTENT_POPUP_OPEN = "popupOpen";
    /**
     * The six view fields below are assigned by the view binder from the same package, so they
     * cannot be private.
     */
    SlidingTabLayout slidingTabLayout;
    ViewPager viewPager;
    CircularProgressBar progressBar;
    ViewStub stubLogin;
    FloatingButton buttonAdd;
    ViewStub stubEmptySongbook;
    /**
     * Created in onCreateView, with its listener released in onDetach.
     */
    SongbookClient songbookClient;
    UserClient userClient;
    /**
     * Both views come from ViewStubs that can be inflated once, so they stay null until first
     * shown; the null checks in handleUser, hideEmptyView and showEmptyView rely on that.
     */
    View viewEmptySongbookList, loginView;
    Button buttonNewSongbook;
    /**
     * User whose songbooks are loaded; when null, handleUser falls back to the stored account id.
     */
    private User user;

    /**
     * When logged in, it starts a fetch, preferring the in-memory user over the stored account id.
     * It shows the spinner until onSongbookRetrieved or onSongbookClientError fades it out. When
     * logged out, it shows the login view and hides the spinner and the empty view. Either way the
     * tab strip is moved up at once, and it only comes back when showSlidingTab runs after
     * songbooks arrive.
     */
    private void handleUser() {
        if (AccountUtil.isLogged(getActivity())) {
            if (user == null) {
                songbookClient.getSongbookForUser(AccountUtil.getAccountId(getActivity()));
            } else {
                songbookClient.getSongbookForUser(user);
            }
            if (loginView != null) {
                loginView.setVisibility(View.GONE);
            }
            ViewUtil.fadeIn(buttonAdd);
            ViewUtil.fadeIn(progressBar);
            hideSlidingTab(false);
        } else {
            ViewUtil.fadeOut(buttonAdd);
            // A ViewStub can only be inflated once
            if (loginView == null) {
                // The login button inside the inflated view is routed to onClick.
                loginView = stubLogin.inflate();
                ButterKnife.findById(loginView, R.id.login).setOnClickListener(this);
            }
            loginView.setVisibility(View.VISIBLE);
            ViewUtil.fadeOut(progressBar);
            hideEmptyView();
            hideSlidingTab(false);
        }
    }

    /**
     * Does nothing while the empty view has never been inflated.
     */
    private void hideEmptyView() {
        if (viewEmptySongbookList != null) {
            ViewUtil.fadeOut(viewEmptySongbookList);
        }
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param user User whose songbooks are shown.
     * @return A new instance of fragment SongbookFragment.
     */
    public static SongbookFragment newInstance(User user) {
        SongbookFragment fragment = new SongbookFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_INTENT_USER, user);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * getBoolean yields false when the key is absent, so the add dialog reopens only when the flag
     * was stored as true. Saved songbooks are redrawn directly with no request. Only when none
     * were saved, because no adapter existed at save time, does it go back through handleUser.
     */
    private void restoreState(Bundle savedInstanceState) {
        user = savedInstanceState.getParcelable(KEY_INTENT_USER);
        List<Songbook> songbooks = savedInstanceState.getParcelableArrayList(KEY_INTENT_SONGBOOKS);
        boolean isPopupOpen = savedInstanceState.getBoolean(KEY_INTENT_POPUP_OPEN);
        if (isPopupOpen) {
            showAddSongbookPopup();
        }
        if (songbooks != null) {
            onSongbookRetrieved(songbooks);
        } else {
            handleUser();
        }
    }

    /**
     * Records an analytics event, then shows the dialog with this fragment as its listener, using
     * the class name as the fragment tag.
     */
    private void showAddSongbookPopup() {
        JellyApp.sendEvent(getActivity(), R.string.category_ui, R.string.label_song, R.string.action_create_songbook);
        AddSongbookDialogFragment addSongbookDialogFragment = AddSongbookDialogFragment.newInstance();
        addSongbookDialogFragment.setListener(this);
        addSongbookDialogFragment.show(getActivity().getSupportFragmentManager(), AddSongbookDialogFragment.class.getName());
    }

    /**
     * Inflates the stub on first use and wires its button to onClick; later calls reuse the view.
     * Alpha is reset to 0 first, so the fade plays even when the view is already visible.
     */
    private void showEmptyView() {
        if (viewEmptySongbookList == null) {
            viewEmptySongbookList = stubEmptySongbook.inflate();
            ButterKnife.findById(viewEmptySongbookList, R.id.button).setOnClickListener(this);
        }
        viewEmptySongbookList.setAlpha(0);
        ViewUtil.fadeIn(viewEmptySongbookList);
    }

    /**
     * Shifts the tab strip up by the sidingTab_paddingTopBottom dimension in pixels. With animate
     * false the duration is 0, so it jumps; otherwise it slides over 300 ms. showSlidingTab
     * reverses it.
     */
    public void hideSlidingTab(boolean animate) {
        int height = getResources().getDimensionPixelSize(R.dimen.sidingTab_paddingTopBottom);
        slidingTabLayout.animate().translationY(-height).setDuration(animate ? 300L : 0).start();
    }

    /**
     * "Add songbook" button callback.
     */
    public void onButtonAddClick() {
        showAddSongbookPopup();
    }

    /**
     * Removes the songbook from the adapter before calling the client, so the tab disappears
     * without waiting for the server. setViewPager is called again so the strip rebuilds its tabs
     * from the changed adapter. When the last songbook is gone, the strip is hidden and the empty
     * view is shown.
     */
    @Override
    public void onButtonDeleteSongbookClick(Songbook songbook) {
        JellyApp.sendEvent(getActivity(), R.string.category_ui, R.string.label_song, R.string.action_delete_songbook);
        ((SongbookPagerAdapter) viewPager.getAdapter()).removeSongbook(songbook);
        slidingTabLayout.setViewPager(viewPager);
        songbookClient.deleteSongbook(songbook);
        if (((SongbookPagerAdapter) viewPager.getAdapter()).getSongbooks().isEmpty()) {
            hideSlidingTab(true);
            showEmptyView();
        }
    }

    @Override
    public void onClick(View v) {
        // The empty view's button opens the add dialog and the login view's button opens
        // AuthActivity; other ids are ignored.
        switch (v.getId()) {
            case R.id.button:
                showAddSongbookPopup();
                break;
            case R.id.login:
                startActivity(new Intent(getActivity(), AuthActivity.class));
                break;
        }
    }

    /**
     * Views are bound and the client is created before any state handling, because restoreState
     * and handleUser use both. A fresh instance reads its user from the arguments set by
     * newInstance.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_songbook, container, false);
        ButterKnife.bind(this, view);

        songbookClient = new SongbookClient(getActivity());
        songbookClient.setListener(this);

        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        } else {
            user = getArguments().getParcelable(KEY_INTENT_USER);
            handleUser();
        }

        // Unselected tabs use the translucent white resource; the selected tab and its indicator
        // use plain white.
        slidingTabLayout.setNormalTextColor(getResources().getColor(R.color.white_trans));
        slidingTabLayout.setSelectedTextColor(Color.WHITE);
        slidingTabLayout.setSelectedIndicatorColors(Color.WHITE);
        slidingTabLayout.setDividerColors(getResources().getColor(R.color.green_dark));
        // Paired with unregister in onDestroyView, so bus events are delivered only while the view
        // exists.
        BusProvider.getInstance().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e("SongbookFragment", "onDestroyView");
        BusProvider.getInstance().unregister(this);
    }

    /**
     * Clears the listeners this fragment set on the clients and drops the client references; this
     * runs after onDestroyView in the fragment lifecycle.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (songbookClient != null) {
            songbookClient.setListener(null);
            songbookClient.setAddListener(null);
            songbookClient.setRemoveListener(null);
            songbookClient = null;
        }

        if (userClient != null) {
            userClient.setListener(null);
            userClient = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        JellyApp.sendFragmentView(this);
    }

    /**
     * The list is copied into a new ArrayList because putParcelableArrayList takes an ArrayList.
     * With no adapter the key is left out, which makes restoreState fetch again.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_INTENT_USER, user);
        if (viewPager.getAdapter() != null) {
            List<Songbook> songbookList = (((SongbookPagerAdapter) viewPager.getAdapter()).getSongbooks());
            outState.putParcelableArrayList(KEY_INTENT_SONGBOOKS, new ArrayList<Songbook>(songbookList));
        }
    }

    /**
     * When the pager has no adapter, as after a logout, a one-item adapter is built; otherwise the
     * songbook is appended. The strip is then scrolled to its right end, rebuilt from the adapter
     * and slid into view, and the empty view fades out.
     */
    @Override
    public void onSongbookAdded(Songbook songbook) {
        ViewUtil.fadeIn(buttonNewSongbook);
        if (viewPager.getAdapter() == null) {
            ArrayList<Songbook> list = new ArrayList<>();
            list.add(songbook);
            SongbookPagerAdapter adapter = new SongbookPagerAdapter(getChildFragmentManager(), list);
            adapter.setDeleteSongbookListener(this);
            viewPager.setAdapter(adapter);
        } else {
            ((SongbookPagerAdapter) viewPager.getAdapter()).addSongbook(songbook);
        }
        slidingTabLayout.fullScroll(ViewPager.FOCUS_RIGHT);
        slidingTabLayout.setViewPager(viewPager);
        showSlidingTab();
        Toast.makeText(getActivity(), getString(R.string.songbook_add_success), Toast.LENGTH_LONG).show();
        hideEmptyView();
    }

    /**
     * Only stops the spinner and shows the message; the current tabs and views stay as they are.
     */
    @Override
    public void onSongbookClientError(String message) {
        ViewUtil.fadeOut(progressBar);
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * Always replaces the adapter, so a repeated fetch rebuilds every tab. An empty list still
     * gets an empty adapter, but the strip is hidden with animation and the empty view is shown.
     */
    @Override
    public void onSongbookRetrieved(List<Songbook> songbooks) {
        ViewUtil.fadeOut(progressBar);
        SongbookPagerAdapter adapter = new SongbookPagerAdapter(getChildFragmentManager(), songbooks);
        adapter.setDeleteSongbookListener(this);
        viewPager.setAdapter(adapter);
        slidingTabLayout.setViewPager(viewPager);
        if (songbooks.isEmpty()) {
            hideSlidingTab(true);
            showEmptyView();
        } else {
            showSlidingTab();
            hideEmptyView();
        }
    }

    /**
     * The adapter is cleared before handleUser so the old account's tabs vanish; with user also
     * cleared, a later reload without a user object uses the stored account id.
     */
    @Subscribe
    public void onUserLogout(LogOutEvent event) {
        user = null;
        viewPager.setAdapter(null);
        handleUser();
        Log.e("SongbookFragment", "onUserLogout");
    }

    /**
     * Takes the user carried by the login event and reloads, which fetches that user's songbooks
     * if AccountUtil reports a logged-in account.
     */
    @Subscribe
    public void onUserLogout(LoginEvent event) {
        user = event.getUser();
        handleUser();
    }

    @Override
    public void onUserRefreshError(String s) {

    }

    /**
     * Stores the refreshed user and reruns handleUser, which then fetches with that user object.
     */
    @Override
    public void onUsersRetrieve(User user) {
        this.user = user;
        handleUser();
    }

    /**
     * Slides the strip back to zero translation over 300 ms, undoing hideSlidingTab.
     */
    public void showSlidingTab() {
        slidingTabLayout.animate().translationY(0).setDuration(300L).start();
    }
}
