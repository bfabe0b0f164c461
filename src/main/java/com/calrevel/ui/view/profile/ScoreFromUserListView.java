/*
 * A row layout that shows a score's user name, instrument icon and rounded avatar. Views are bound
 * in onFinishInflate, so setScore works only after inflation; display options are built in every
 * constructor.
 */
package com.calrevel.ui.view.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calrevel.R;
import com.calrevel.model.Score;
import com.calrevel.ui.view.InstrumentIconView;
import com.calrevel.utils.RoundedAvatarBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ScoreFromUserListView extends RelativeLayout {

    @Bind(R.id.textViewUsername)
    TextView textViewUserName;
    @Bind(R.id.instruImageView)
    InstrumentIconView instrumentIconView;
    @Bind(R.id.imageViewAvatar)
    ImageView imageViewAvatar;

    Score score;

    DisplayImageOptions displayOptions;


    public ScoreFromUserListView(Context context) {
        super(context);
        initDisplayOptions();
    }

    public ScoreFromUserListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDisplayOptions();
    }

    public ScoreFromUserListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDisplayOptions();
    }

    private void initDisplayOptions() {
        // Caches avatars in memory and on disk and draws them through
        // RoundedAvatarBitmapDisplayer.
        displayOptions = (new DisplayImageOptions.Builder())
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new RoundedAvatarBitmapDisplayer(true))
                .build();
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Fills the three bound fields from the inflated children; before this they are null.
        ButterKnife.bind(this);
    }

    /**
     * Needs a score with a non-null user; the name and icon update at once, while ImageLoader
     * fetches the avatar and shows it when ready.
     */
    public void setScore(Score score) {
        this.score = score;
        textViewUserName.setText(score.getUser().getUsername());
        instrumentIconView.setScore(score);
        ImageLoader.getInstance().displayImage(score.getUser().getAvatarUrl(), imageViewAvatar, displayOptions);
    }
}
