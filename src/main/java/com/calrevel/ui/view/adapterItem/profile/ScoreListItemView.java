/*
 * Fills a row for one Score. After inflation, ButterKnife binds the child views and the avatar
 * display options are built. Then setScore copies artist, view count, image, song, instrument,
 * avatar and user name into whichever views the layout provides. Most view fields are null-checked
 * so that layouts may omit them, but textViewVisibility and instrumentIconView are used unchecked.
 * setScore(int, Score) records the row position that the remove button later reports through the
 * listener given to setListener.
 */
package com.calrevel.ui.view.adapterItem.profile;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calrevel.R;
import com.calrevel.model.Score;
import com.calrevel.ui.view.InstrumentIconView;
import com.calrevel.utils.RoundedAvatarBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ScoreListItemView extends RelativeLayout {

    /**
     * Hears the remove button of a row, with the position given to setScore.
     */
    public interface ScoreRemoveListener {
        void onScoreRemoved(int position, Score score);
    }

    ImageView imageView;
    ImageView imageViewAvatar;
    TextView textViewUserName;
    TextView textViewArtistName;
    TextView textViewSongName;
    TextView textViewVisibility;
    InstrumentIconView instrumentIconView;

    Score score;
    /**
     * Row index last given to setScore(int, Score). It stays 0 if only setScore(Score) is ever
     * called.
     */
    int position;
    ScoreRemoveListener listener;
    /**
     * Built in onFinishInflate with memory and disk caching and a rounded displayer. Only the
     * avatar load uses it; the score image loads with default options.
     */
    private DisplayImageOptions imageAvatarOptions;


    public ScoreListItemView(Context context) {
        super(context);
    }

    public ScoreListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScoreListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ScoreListItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        imageAvatarOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).displayer(new RoundedAvatarBitmapDisplayer()).build();
    }

    public void setScore(int position, Score score) {
        // Stored before the identity check in setScore(Score). A recycled row whose score is the
        // same object still reports its new position.
        this.position = position;
        setScore(score);
    }

    /**
     * Shows and wires the row's remove button (R.id.removeButton), which layouts without it must
     * not ask for.
     */
    public void setListener(ScoreRemoveListener listener) {
        this.listener = listener;
        View removeButton = findViewById(R.id.removeButton);
        removeButton.setVisibility(View.VISIBLE);
        // Each call replaces the previous click listener, so only the latest listener is notified.
        removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setListener(null) still shows the button, but clicks then do nothing.
                if (ScoreListItemView.this.listener != null) {
                    // Reads position and score at click time, so it reports what the row shows
                    // then, not what it showed when the listener was attached.
                    ScoreListItemView.this.listener.onScoreRemoved(position, score);
                }
            }
        });
    }

    public void setScore(Score score) {
        // Reference check: re-setting the same object skips the whole refresh, even if its data
        // changed.
        if(this.score != score) {
            this.score = score;

            if(textViewArtistName != null) {
                textViewArtistName.setText(score.getArtistName());
            }

            textViewVisibility.setText(score.getViewsCountAsString());

            if(imageView != null) {
                // Clears the old picture before cancelling and restarting the load, so a recycled
                // row does not keep showing the previous score's image.
                if (imageView.getDrawable() != null) {
                    imageView.setImageBitmap(null);
                }

                ImageLoader.getInstance().cancelDisplayTask(imageView);
                ImageLoader.getInstance().displayImage(score.getImageUrl(), imageView);
            }

            if(textViewSongName != null) {
                textViewSongName.setText(score.getSongName());
            }

            instrumentIconView.setScore(score);

            // When the score has no user, the avatar is left untouched, so a recycled row keeps
            // the previous score's avatar.
            if(score.getUser() != null && imageViewAvatar != null) {
                if (imageViewAvatar.getDrawable() != null) {
                    imageViewAvatar.setImageBitmap(null);
                }

                // Avatar URLs may be scheme-relative ("//..."), so prefix them with "http:"
                final String imageUrl = (score.getUser().getAvatarUrl().startsWith("http")) ? score.getUser().getAvatarUrl() : "http:"+score.getUser().getAvatarUrl();
                ImageLoader.getInstance().cancelDisplayTask(imageViewAvatar);
                ImageLoader.getInstance().displayImage(imageUrl, imageViewAvatar, imageAvatarOptions);
            }

            // Likewise, with no user the previous "by" text stays in place.
            if(textViewUserName != null && score.getUser() != null) {
                // by_username is used as a format string, with the user's name as its only
                // argument.
                final String byString = String.format(getContext().getString(R.string.by_username), score.getUser().getName());
                textViewUserName.setText(byString);
            }
        }
    }


}
