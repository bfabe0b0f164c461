/*
 * Base card for one activity in a feed. It shows the title, time, like and comment counts, and a
 * heart button that likes or unlikes the activity through a LikeClient. Each constructor creates
 * the LikeClient, and ButterKnife.bind in onFinishInflate fills the protected view fields that
 * subclasses also read. setActivity stores a new instance and calls reloadUi, which subclasses
 * override and extend after calling super. onButtonLikeClick changes the liked flag, the counts
 * and the heart locally right after sending the like or unlike call.
 */
package com.calrevel.ui.view.adapterItem.profile;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.calrevel.JellyApp;
import com.calrevel.R;
import com.calrevel.auth.AccountUtil;
import com.calrevel.model.Activity;
import com.calrevel.rest.client.LikeClient;
import com.calrevel.ui.activity.AuthActivity;
import com.calrevel.utils.ViewUtil;

public class ActivityBaseItemView extends CardView {

    protected TextView textViewTitle;

    protected TextView textViewTime;

    protected ImageButton buttonLike;

    protected TextView textViewLikeCount;

    protected TextView textViewCommentsCount;

    /**
     * Created once per view in init, which every constructor calls.
     */
    LikeClient likeClient;
    protected Activity activity;

    public ActivityBaseItemView(Context context) {
        super(context);
        init();
    }

    public ActivityBaseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ActivityBaseItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        likeClient = new LikeClient(getContext());
    }

    /**
     * Requires activity to be set. A logged-out user gets a toast and is sent to AuthActivity, and
     * nothing is changed. Otherwise the new state is the negation of the current one, so a liked
     * activity is unliked.
     */
    public void onButtonLikeClick() {
        if (AccountUtil.isLogged(getContext())) {
            boolean doLike = !activity.isLikedByUser(getContext());
            if (doLike) {
                JellyApp.sendEvent(getContext(), R.string.analytics_category_users, R.string.analytics_action_users, R.string.analytics_label_like);
                likeClient.like(activity.getResourceUri());
            } else {
                JellyApp.sendEvent(getContext(), R.string.analytics_category_users, R.string.analytics_action_users, R.string.analytics_label_like);
                likeClient.unlike(activity.getResourceUri());
            }
            // The button and count scale up to 1.2 on a like and down to 0.8 on an unlike.
            ViewUtil.animateScale(buttonLike, doLike ? 1.2f : 0.8f);
            ViewUtil.animateScale(textViewLikeCount, doLike ? 1.2f : 0.8f);
            // Stores the toggled flag on the activity, so a later reloadUi, which reads
            // isLikedByUser, draws the same heart as the one set below.
            activity.setLiked(getContext(), doLike);
            reloadCounts();
            buttonLike.setImageResource(doLike ? R.drawable.heart_red : R.drawable.heart_grey);
        } else {
            Toast.makeText(getContext(), getContext().getString(R.string.message_you_must_be_logged_in), Toast.LENGTH_LONG).show();
            getContext().startActivity(new Intent(getContext(), AuthActivity.class));
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    public void reloadCounts() {
        // A zero count shows as empty text instead of a plural. For example, 0 likes leaves the
        // label blank, while 5 likes uses the count_likes plural for 5.
        String likeCount = activity.getLikeCount() == 0 ? "" : getResources().getQuantityString(R.plurals.count_likes, activity.getLikeCount(), activity.getLikeCount());
        textViewLikeCount.setText(likeCount);
        String commentsCount = activity.getCommentsCount() == 0 ? "" : getResources().getQuantityString(R.plurals.count_comments, activity.getCommentsCount(), activity.getCommentsCount());
        textViewCommentsCount.setText(commentsCount);
    }

    /**
     * Does nothing while activity is null. Otherwise it redraws the counts, time, title and heart;
     * subclasses add their own views after calling this.
     */
    public void reloadUi() {
        if (activity != null) {
            textViewTime.setText(activity.getDate().toString());

            reloadCounts();

            textViewTime.setText(activity.getTimeAsString(getContext()));
            textViewTitle.setText(activity.getActivityTitle(getContext()));
            buttonLike.setImageResource(activity.isLikedByUser(getContext()) ? R.drawable.heart_red : R.drawable.heart_grey);
        }
    }

    /**
     * The same instance is ignored, so the card is not redrawn when an unchanged activity is
     * rebound.
     */
    public void setActivity(Activity activity) {
        if (this.activity != activity) {
            this.activity = activity;
            reloadUi();
        }
    }
}
