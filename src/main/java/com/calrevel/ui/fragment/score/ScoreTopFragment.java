/*
 * Shows a grid of top users, scores and artists fetched through TopClient, with a progress
 * spinner, an info text and a retry button for failures. onCreate creates the client and rebuilds
 * an adapter from a saved TopResponse if there is one. onCreateView either reuses that adapter or
 * starts a fetch, whose outcome arrives in onTopReceived or onTopServiceError. The response is
 * saved in onSaveInstanceState, so a recreated fragment skips the network call, and onDetach
 * unhooks the client so no callbacks reach a detached fragment.
 */
package com.calrevel.ui.fragment.score;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calrevel.JellyApp;
import com.calrevel.R;
import com.calrevel.model.Artist;
import com.calrevel.model.Score;
import com.calrevel.model.User;
import com.calrevel.rest.client.TopClient;
import com.calrevel.rest.response.TopResponse;
import com.calrevel.ui.activity.ProfileActivity;
import com.calrevel.ui.adapter.TopGridAdapter;
import com.calrevel.ui.view.CircularProgressBar;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;
import com.calrevel.utils.ActivityUtil;
import com.calrevel.utils.ViewUtil;

public class ScoreTopFragment extends Fragment implements TopClient.Listener {

    /**
     * Bundle key under which topResponse is saved and restored.
     */
    private static final String KEY_INTENT_TOP = "top";

    /**
     * Package-visible so the generated ViewBinder can assign it and the other view fields.
     */
    StickyGridHeadersGridView gridView;

    TopGridAdapter gridAdapter;
    /**
     * Last successful response, stored for onSaveInstanceState; it stays null until the first
     * fetch succeeds.
     */
    TopResponse topResponse;
    TopClient topClient;

    CircularProgressBar progressBar;
    TextView textViewInfo;
    Button buttonRetry;

    /**
     * The button is made visible first so the fade from opaque to transparent can be seen. The end
     * listener hides it only if its alpha actually finished at 0.
     */
    private void hideButtonRetry() {
        buttonRetry.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(buttonRetry, "alpha", 1f, 0f);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (buttonRetry.getAlpha() == 0f) {
                    buttonRetry.setVisibility(View.INVISIBLE);
                }
            }
        });
        animator.start();
    }

    /**
     * Visibility is set before the fade so the button is drawn as its alpha goes from 0 to 1.
     */
    private void showButtonRetry() {
        buttonRetry.setVisibility(View.VISIBLE);
        ObjectAnimator.ofFloat(buttonRetry, "alpha", 0f, 1f).start();
    }


    /**
     * Wired by the ViewBinder. It clears the previous error text, shows the spinner and fetches
     * again, with the result arriving in onTopReceived or onTopServiceError.
     */
    public void onButtonRetryClick() {
        hideButtonRetry();
        ViewUtil.fadeIn(progressBar);
        textViewInfo.setText("");
        topClient.getTops();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topClient = new TopClient(getActivity());
        // Callbacks come back to this fragment until onDetach clears the listener.
        topClient.setListener(this);

        // If no fetch had succeeded before the state was saved, the restored value is null. The
        // adapter then stays null and onCreateView fetches again.
        if (savedInstanceState != null) {
            topResponse = savedInstanceState.getParcelable(KEY_INTENT_TOP);
            if (topResponse != null) {
                gridAdapter = new TopGridAdapter(topResponse);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_score_top, container, false);
        ButterKnife.bind(this, view);

        // An existing adapter means the data is already present, so the spinner is hidden and no
        // request is made.
        if (gridAdapter != null) {
            gridView.setAdapter(gridAdapter);
            ViewUtil.fadeOut(progressBar);
        }
        else {
            ViewUtil.fadeIn(progressBar);
            topClient.getTops();
        }

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener stops a late response from touching this fragment's views after it
        // is detached.
        topClient.setListener(null);
        topClient = null;
    }

    /**
     * Called by the ViewBinder with the clicked position and cell view; the item's runtime type
     * picks the action. A User opens ProfileActivity through ActivityUtil with the clicked view, a
     * Score launches itself, and an Artist opens ProfileActivity with a plain startActivity. Any
     * other item type is ignored.
     */
    public void onItemClick(int position, View view) {
        Object item = gridAdapter.getItem(position);

        if (item instanceof User) {

            JellyApp.sendEvent(
                    getActivity(),
                    R.string.event_category_app_navigation,
                    R.string.event_action_open_profile,
                    R.string.event_label_common_user
            );


            // It's a user profile
            Intent intent = new Intent(getActivity(), ProfileActivity.class);
            intent.putExtra("profile", (User) item);
            // The clicked cell view and the transition-name string are handed to ActivityUtil
            // together with the intent.
            ActivityUtil.start(getActivity(), intent, getString(R.string.transition_avatar_extra), view);

        }
        else if (item instanceof Score) {

            JellyApp.sendEvent(
                    getActivity(),
                    R.string.event_category_app_navigation,
                    R.string.event_action_open_profile,
                    R.string.event_label_common_score
            );

            // It's a score
            Score score = (Score) item;
            score.launch(getActivity());
        }
        else if (item instanceof Artist) {

            JellyApp.sendEvent(
                    getActivity(),
                    R.string.event_category_app_navigation,
                    R.string.event_action_open_profile,
                    R.string.event_label_common_artist
            );

            // It's an artist
            Intent intent = new Intent(getActivity(), ProfileActivity.class);
            intent.putExtra("profile", (Artist) item);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        JellyApp.sendFragmentView(this);
        // Read from a boolean resource on every resume, so whether headers stick can vary with the
        // device configuration.
        gridView.setAreHeadersSticky(getResources().getBoolean(R.bool.grid_view_sticky_header));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null topResponse is stored as null, and onCreate copes with that on restore.
        outState.putParcelable(KEY_INTENT_TOP, topResponse);
    }

    @Override
    public void onTopReceived(TopResponse top) {
        this.topResponse = top;
        // A new adapter built from this response replaces any previous one in the grid.
        this.gridAdapter = new TopGridAdapter(top);
        this.gridView.setAdapter(gridAdapter);
        ViewUtil.fadeOut(progressBar);
    }

    @Override
    public void onTopServiceError(String description) {
        // The service's error description is shown until a retry clears it.
        ViewUtil.fadeOut(progressBar);
        textViewInfo.setText(description);
        showButtonRetry();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
