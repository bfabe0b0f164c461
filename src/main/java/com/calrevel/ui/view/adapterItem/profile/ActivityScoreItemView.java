/*
 * Activity card for score events. Besides the base title, time and like controls, it shows the
 * score's song name, an instrument icon, a rounded cover image, and the score author's name and
 * round avatar. Each constructor runs the base init and then this class's init, so the image
 * options exist before any reloadUi. ButterKnife.bind in the base onFinishInflate works from the
 * runtime class, so it also fills these subclass fields. reloadUi extends the base redraw and
 * reads all of its data from activity.getScore().
 */
package com.calrevel.ui.view.adapterItem.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevel.ui.view.InstrumentIconView;
import com.calrevel.utils.RoundedAvatarBitmapDisplayer;
import com.calrevel.utils.UIUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedVignetteBitmapDisplayer;

public class ActivityScoreItemView extends ActivityBaseItemView {

    TextView textViewScoreTitle;

    ImageView imageViewScore;

    ImageView imageViewUser;

    TextView textViewUser;

    InstrumentIconView instrumentIconView;

    DisplayImageOptions imageScoreOptions;
    DisplayImageOptions imageUserOptions;

    public ActivityScoreItemView(Context context) {
        super(context);
        init();
    }

    public ActivityScoreItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ActivityScoreItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Covers get corner radius and margin both from dipToPixel(2), while avatars use the round
     * displayer. Both options cache in memory and on disk.
     */
    private void init() {
        imageScoreOptions = new DisplayImageOptions.Builder()
                .cacheOnDisk(true).cacheInMemory(true)
                .displayer(new RoundedVignetteBitmapDisplayer(UIUtils.dipToPixel(getContext(), 2), UIUtils.dipToPixel(getContext(), 2)))
                .build();

        imageUserOptions = new DisplayImageOptions.Builder()
                .cacheOnDisk(true).cacheInMemory(true)
                .displayer(new RoundedAvatarBitmapDisplayer()).build();
    }

    /**
     * Requires activity.getScore() to be non-null once activity is set. When the score has no
     * user, the name and avatar views are cleared.
     */
    @Override
    public void reloadUi() {
        super.reloadUi();
        if(activity != null) {
            textViewScoreTitle.setText(activity.getScore().getSongName());

            // The avatar load is cancelled for every activity, including when the new score has no
            // user, so a request for the previous author cannot land after a switch.
            ImageLoader.getInstance().cancelDisplayTask(imageViewUser);

            instrumentIconView.setScore(activity.getScore());

            // The cover is cleared before its load is cancelled and restarted, so a recycled card
            // does not show the old cover.
            imageViewScore.setImageBitmap(null);
            ImageLoader.getInstance().cancelDisplayTask(imageViewScore);
            ImageLoader.getInstance().displayImage(activity.getScore().getImageUrl(), imageViewScore, imageScoreOptions);

            if(activity.getScore().getUser() != null) {
                textViewUser.setText(activity.getScore().getUser().getName());
                ImageLoader.getInstance().displayImage(activity.getScore().getUser().getAvatarUrl(), imageViewUser, imageUserOptions);
            } else {
                textViewUser.setText(null);
                imageViewUser.setImageBitmap(null);
            }
        }
    }
}
