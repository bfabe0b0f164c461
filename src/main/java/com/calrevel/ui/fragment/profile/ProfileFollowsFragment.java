/*
 * Shows, in a grid under a header, either the users following a profile or the users it follows,
 * paged through a FollowsClient that calls back into this fragment. The follow type comes from a
 * nested "bundle" argument on first creation and from saved state afterwards. It decides which
 * request is made and which empty text is shown. Pages reach displayUsers, which creates the
 * adapter on the first non-empty page and appends later ones; reaching the last cell requests the
 * next page. Taps are forwarded to the base fragment's listener with the tapped profile and its
 * image.
 */
package com.calrevel.ui.fragment.profile;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.WrapperListAdapter;

import com.calrevel.R;
import com.calrevel.model.User;
import com.calrevel.rest.client.FollowsClient;
import com.calrevel.ui.adapter.profile.ProfileUsersAdapter;
import com.calrevel.ui.displayer.ProfileDisplayer;
import com.calrevel.ui.view.LastViewAdapterListener;
import com.calrevel.ui.view.common.HeaderGridView;
import com.calrevel.ui.view.profile.ProfileUserGridItem;

import java.util.ArrayList;

/**
 * Fragment with the grid of the users following the profile or
 * followed by that profile
 */
public class ProfileFollowsFragment extends BaseProfileFragment implements AdapterView.OnItemClickListener,
        FollowsClient.Listener, LastViewAdapterListener {

    /**
     * References
     */
    FollowsClient followsClient;

    /**
     * keys
     */
    private static final String KEY_INTENT_PROFILES = "profiles";
    /**
     * Key for the follow type, read from the nested arguments bundle and written to saved state.
     */
    public static final String KEY_INTENT_TYPE_FOLLOW = "typefollows";

    /**
     * Define the type of fragment
     */
    int followType;

    /**
     * TYPE_FOLLOWER is also the type used when neither the arguments nor the saved state give one.
     */
    public static final int TYPE_FOLLOWER = 1;
    public static final int TYPE_FOLLOWING = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_grid, container, false);

        ((HeaderGridView) view.findViewById(android.R.id.list)).setNumColumns(getResources().getInteger(
                R.integer.grid_columns_user_profile));

        return view;
    }

    @Override
    public void onViewCreated(View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addHeaderView((HeaderGridView) adapterView);

        // state
        followType = TYPE_FOLLOWER;

        // retrieve state
        if (savedInstanceState != null) {

            // property
            followType = savedInstanceState.getInt(KEY_INTENT_TYPE_FOLLOW);

            // Users are absent from the bundle when no adapter existed at save time, for example
            // after an empty first page.
            ArrayList<User> users = savedInstanceState.<User> getParcelableArrayList(KEY_INTENT_PROFILES);
            if (users != null) {
                displayUsers(users);
            }
            // Meta is restored whether or not users were saved.
            followsClient.setMeta(savedInstanceState.getParcelable("meta"));

            // state of the adapter running
            followsClient.setFollowersRequested(followType == TYPE_FOLLOWER);
            // With types 1 and 2, exactly one of the two requested flags ends up true.
            followsClient.setFollowingsRequested(followType == TYPE_FOLLOWING);

            // no users were saved, so query the first page again
            if (users == null) {
                if (followType == TYPE_FOLLOWER) {
                    followsClient.getFollowers(profileDisplayer);
                } else if (followType == TYPE_FOLLOWING) {
                    followsClient.getFollowings(profileDisplayer);
                }
                showProgress();
            }

        } else {

            // first come from params
            Bundle bundle = getArguments().getBundle("bundle");
            // Without a nested bundle the type stays TYPE_FOLLOWER; getArguments() itself must be
            // non-null here.
            if (bundle != null) {
                followType = bundle.getInt(KEY_INTENT_TYPE_FOLLOW, TYPE_FOLLOWER);
            }

            // make the first query
            if (followType == TYPE_FOLLOWER) {
                followsClient.getFollowers(profileDisplayer);
            } else if (followType == TYPE_FOLLOWING) {
                followsClient.getFollowings(profileDisplayer);
            }
            showProgress();
        }

        adapterView.setOnItemClickListener(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        followsClient = new FollowsClient(activity);
        followsClient.setListener(this);
    }

    /**
     * Display users into an adapter in the gridview. If the users list is
     * empty, show an empty message
     */
    public void displayUsers(ArrayList<User> users) {
        hideProgress();
        hideProgressBottom();

        // if no adapter, then this is the first page
        // so create the grid
        if (adapterView.getAdapter() == null) {

            // show message if empty list
            if (users == null || users.size() == 0) {

                String name = profileDisplayer.getTitle();

                // The message resource follows the type, and either text is formatted with the
                // profile title.
                int message = followType == TYPE_FOLLOWER ? R.string.txt_followers_empty
                        : R.string.txt_followings_empty;

                showText(String.format(getString(message), name));
            } else {

                // since first page, create the adapter
                ProfileUsersAdapter adapter = new ProfileUsersAdapter(users);
                adapterView.setAdapter(adapter);
                adapter.setListener(this);
            }

        } else {
            // add users to adapter if we have an adapter
            getAdapter().addUsers(users);

            adapterView.smoothScrollBy(50, 300);
        }

    }

    /**
     * Unwraps the header wrapper the grid places around the adapter; the cast expects a
     * ProfileUsersAdapter, and the result is null while no adapter is set.
     */
    private ProfileUsersAdapter getAdapter() {
        return (ProfileUsersAdapter) (adapterView.getAdapter() instanceof WrapperListAdapter ? ((WrapperListAdapter) adapterView
                .getAdapter()).getWrappedAdapter() : (ProfileUsersAdapter) adapterView.getAdapter());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (listener != null) {

            // Reads the item from the grid's own adapter rather than the unwrapped one, so the
            // position is used without a header offset.
            ProfileDisplayer profile = (ProfileDisplayer) adapterView.getAdapter().getItem(position);

            if (profile != null) {
                // The cell is cast to ProfileUserGridItem so its image can be handed to the
                // listener along with the profile.
                listener.onFollowersClick(profile, ((ProfileUserGridItem) view).getImageView());
            }
        }
    }

    @Override
    public void onUsersRetrieve(ArrayList<User> users) {
        displayUsers(users);
    }

    @Override
    public void onUserClientFailed(String errorMessage) {
        hideProgress();
        hideProgressBottom();
        showErrorMessage(errorMessage);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Detaches the fragment from the client when it leaves the activity.
        followsClient.setListener(null);
    }

    @Override
    public void onLastViewDisplayed(BaseAdapter adapter) {
        // The bottom indicator appears only when nextPage returns true; the page then arrives
        // through onUsersRetrieve.
        if (followsClient.nextPage(profileDisplayer)) {
            showProgressBottom();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The type is saved in every case, so a restore requests the right list again even when no
        // users were saved.
        outState.putInt(KEY_INTENT_TYPE_FOLLOW, followType);
        if (adapterView.getAdapter() != null) {
            outState.putParcelableArrayList(KEY_INTENT_PROFILES, getAdapter().getUsers());
        }
        // Meta is saved even when no adapter exists.
        outState.putParcelable("meta", followsClient.getMeta());
    }

}
