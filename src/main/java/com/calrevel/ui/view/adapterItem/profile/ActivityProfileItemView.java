/*
 * Activity card for follow events that adds a profile block with a title, an info line and a round
 * avatar. It reuses the base card's views and like handling. Its reloadUi first runs the base
 * redraw, then picks which profile to show from the activity type and profileContext.
 * setProfileContext has to come before setActivity, because the profile is chosen only during
 * reloadUi and setActivity skips a repeated instance.
 */
package com.calrevel.ui.view.adapterItem.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevel.R;
import com.calrevel.ui.displayer.ProfileDisplayer;
import com.calrevel.utils.RoundedAvatarBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ActivityProfileItemView extends ActivityBaseItemView {

    /**
     * For a follow-artist activity, the artist context shows the following user and the user
     * context shows the followed artist. The field starts at 0, which is PROFILE_CONTEXT_ARTIST.
     */
    public static final int PROFILE_CONTEXT_ARTIST = 0;
    public static final int PROFILE_CONTEXT_USER = 1;

    TextView textViewProfileTitle;

    ImageView imageViewProfile;

    TextView textViewInfo;

    DisplayImageOptions imageUserOptions;

    int profileContext;

    public ActivityProfileItemView(Context context) {
        super(context);
        init();
    }

    public ActivityProfileItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ActivityProfileItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The placeholder shows while loading, for an empty URI and on failure. The avatar is drawn
     * round and cached in memory and on disk.
     */
    private void init() {
        imageUserOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.user_placeholder)
                .showImageOnFail(R.drawable.user_placeholder)
                .showImageOnLoading(R.drawable.user_placeholder)
                .cacheOnDisk(true).cacheInMemory(true)
                .displayer(new RoundedAvatarBitmapDisplayer()).build();
    }

    public ImageView getImageViewProfile() {
        return imageViewProfile;
    }

    @Override
    public void reloadUi() {
        super.reloadUi();

        if (activity != null) {

            ProfileDisplayer profileDisplayer = null;

            // The type match ignores case. profileDisplayer stays null for any other type, or for
            // a profileContext other than 0 or 1, so reloadUi expects only these cases.
            if (activity.getType().equalsIgnoreCase("actfollowartist")) {

                switch (profileContext) {
                    case PROFILE_CONTEXT_ARTIST:

                        profileDisplayer = activity.getUser();

                        break;
                    case PROFILE_CONTEXT_USER:

                        profileDisplayer = activity.getArtist();

                        break;
                }
            } else if (activity.getType().equalsIgnoreCase("actfollow")) {

                profileDisplayer = activity.getUserFollowed();

            }

            textViewProfileTitle.setText(profileDisplayer.getTitle());

            textViewInfo.setText(profileDisplayer.getStringInfoForActivities(getContext()));

            // The previous avatar request is cancelled first, so a recycled card does not receive
            // it after the new one starts.
            ImageLoader.getInstance().cancelDisplayTask(imageViewProfile);

            ImageLoader.getInstance().displayImage(profileDisplayer.getAvatarImageUrl(), imageViewProfile, imageUserOptions);
        }
    }

    public void setProfileContext(int profileContext) {
        this.profileContext = profileContext;
    }
}
