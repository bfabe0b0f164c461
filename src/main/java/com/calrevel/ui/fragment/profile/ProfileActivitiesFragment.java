/*
 * Shows a profile's recent activities in a paged list under a header, loading them through an
 * ActivitiesClient that calls back into this fragment. onAttach creates the client before
 * onViewCreated uses it. onViewCreated then either restores the saved list and paging meta or
 * requests the first page. Each page arrives in displayActivities, which builds the adapter on the
 * first non-empty page and appends later pages; reaching the last row asks the client for the next
 * page. Clicks open a score or a profile depending on the activity type, and the list and meta are
 * saved together.
 */
package com.calrevel.ui.fragment.profile;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.calrevel.JellyApp;
import com.calrevel.R;
import com.calrevel.model.Activity;
import com.calrevel.model.User;
import com.calrevel.rest.client.ActivitiesClient;
import com.calrevel.ui.activity.ProfileActivity;
import com.calrevel.ui.adapter.profile.ActivitiesListAdapter;
import com.calrevel.ui.view.LastViewAdapterListener;
import com.calrevel.ui.view.adapterItem.profile.ActivityProfileItemView;
import com.calrevel.utils.ActivityUtil;
import com.calrevel.utils.UIUtils;

import java.util.ArrayList;

/**
 * Latest activities of a user or artist
 */
public class ProfileActivitiesFragment extends BaseProfileFragment implements ActivitiesClient.Listener,
        AdapterView.OnItemClickListener, LastViewAdapterListener {

    /**
     * Created in onAttach and released in onDestroy; its meta is cleared, restored and saved in
     * step with the adapter's contents.
     */
    ActivitiesClient client;

    /**
     * Null until a non-empty first page arrives; displayActivities uses this to tell a first page
     * from a later one.
     */
    ActivitiesListAdapter adapter;

    private static final String KEY_INTENT_ACTIVITIES = "activities";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new list view starts without an adapter, so the next page delivered is a first page.
        adapter = null;
        // Clears the client's meta to match the empty adapter; on restore it is replaced right
        // after the saved list is shown.
        client.setMeta(null);

        addHeaderView((ListView) adapterView);

        ((ListView) adapterView).setDividerHeight(UIUtils.dipToPixel(getActivity(), 10));
        ((ListView) adapterView).setDivider(getActivity().getResources().getDrawable(R.drawable.list_divider_mini));

        // retrieve state
        if (savedInstanceState != null) {
            // If the bundle holds no activities, this receives null, because nothing is saved
            // while the adapter is null. It then shows the empty text without making a request.
            displayActivities(savedInstanceState.<Activity>getParcelableArrayList(KEY_INTENT_ACTIVITIES));
            // Restores the meta saved alongside the list, so later next-page requests use it.
            client.setMeta(savedInstanceState.getParcelable("meta"));

        } else {
            // otherwise make the request
            showProgress();

            client.getActivities(profileDisplayer);
        }

        adapterView.setOnItemClickListener(this);
    }

    @Override
    public void onAttach(android.app.Activity activity) {
        super.onAttach(activity);

        client = new ActivitiesClient(activity);
        client.setListener(this);
    }

    /**
     * Both progress indicators are hidden first because a page may answer either the first request
     * or a next-page request.
     */
    public void displayActivities(ArrayList<Activity> activities) {
        hideProgress();
        hideProgressBottom();

        // if the first page, create the adapter
        // else add to the adapter
        if (adapter == null) {

            if (activities == null || activities.size() == 0) {
                String name = profileDisplayer.getTitle();
                // The empty-text format string receives the profile title.
                showText(String.format(getString(R.string.txt_activity_empty), name));
            } else {
                adapter = new ActivitiesListAdapter(activities);
                // 1 when the profile shown is a user, 0 otherwise
                adapter.setProfileContext(profileDisplayer instanceof User ? 1 : 0);
                adapter.setListener(this);
                adapterView.setAdapter(adapter);
            }

        } else {
            adapter.addActivities(activities);

            // to show that next page is there
            adapterView.smoothScrollBy(100, 300);
        }
    }

    @Override
    public void onActivitiesRetrieve(ArrayList<Activity> activities) {
        displayActivities(activities);
    }

    @Override
    public void onServiceActivitiesError(String errorMessage) {
        hideProgress();
        hideProgressBottom();
        showErrorMessage(errorMessage);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the fragment from the client before dropping the reference.
        client.setListener(null);
        client = null;
    }

    @SuppressLint("all")
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // the list header takes one item
        int adjustedPosition = position - 1;

        // For example, a tap on position 1, the first row under the header, reads item 0.
        Activity activity = adapter.getItem(adjustedPosition);

        if (activity != null) {

            // Types are matched after lowering their case; a type not listed here does nothing on
            // click.
            switch (activity.getType().toLowerCase()) {
            case "actplay":

                JellyApp.sendEvent(getActivity(), R.string.ga_category_dashboard, R.string.ga_category_activity,
                        R.string.ga_action_click_activity_upload);
                activity.getScore().launch(getActivity());
                break;

            case "actupload":

                JellyApp.sendEvent(getActivity(), R.string.ga_category_dashboard, R.string.ga_category_activity,
                        R.string.ga_action_click_activity_upload);
                activity.getScore().launch(getActivity());
                break;

            case "actfollowartist":

                JellyApp.sendEvent(getActivity(), R.string.ga_category_dashboard, R.string.ga_category_activity,
                        R.string.ga_action_click_activity_follw_artist);

                // With a user profile (context 1) the followed artist is opened, otherwise the
                // activity's user.
                Parcelable profile = adapter.getProfileContext() == 1 ? activity
                        .getArtist() : activity.getUser();

                // The row's profile image is passed to ActivityUtil.start as the shared view for
                // the profile image transition.
                ImageView imageView = ((ActivityProfileItemView) view).getImageViewProfile();
                Intent intent = new Intent(getActivity(), ProfileActivity.class).putExtra("profile", profile);
                ActivityUtil.start(getActivity(), intent, getString(R.string.anim_profile_image_transition), imageView);
                break;

            case "actfollow":
                JellyApp.sendEvent(getActivity(), R.string.ga_category_dashboard, R.string.ga_category_activity,
                        R.string.ga_action_click_activity_follow);
                ImageView followedImageView = ((ActivityProfileItemView) view).getImageViewProfile();
                Intent followedIntent = new Intent(getActivity(), ProfileActivity.class).putExtra("profile",
                        activity.getUserFollowed());
                ActivityUtil
                        .start(getActivity(), followedIntent, getString(R.string.anim_profile_image_transition), followedImageView);
                break;
            }
        }
    }

    @Override
    public void onLastViewDisplayed(BaseAdapter adapter) {
        // The bottom indicator appears only when nextPage returns true; the page then comes back
        // through onActivitiesRetrieve.
        if (client.nextPage(profileDisplayer)) {
            showProgressBottom();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved before a non-empty first page, so a restore in that case shows the
        // empty text, as traced in onViewCreated.
        if (adapter != null) {
            outState.putParcelableArrayList(KEY_INTENT_ACTIVITIES, adapter.getActivities());
            outState.putParcelable("meta", client.getMeta());
        }
    }

}
