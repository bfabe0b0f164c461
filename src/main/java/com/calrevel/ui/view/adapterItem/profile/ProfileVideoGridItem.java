/*
 * Renders one Video into a card. After inflation, ButterKnife fills the view fields. Then each
 * setVideo call with a different object stores it, and reload copies the title, thumbnail and view
 * count into those views. The thumbnail comes through the shared Universal Image Loader instance.
 */
package com.calrevel.ui.view.adapterItem.profile;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calrevel.model.Video;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Card showing a video's title, thumbnail and view count. Its fields stay null until the binder
 * assigns them, so setVideo must not run before inflation finishes.
 */
public class ProfileVideoGridItem extends CardView {
    TextView textViewName;
    ImageView imageView;
    TextView textViewViewCount;
    Video video;

    public ProfileVideoGridItem(Context context) {
        super(context);
    }

    public ProfileVideoGridItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileVideoGridItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Needs a non-null video. Cancelling any pending load on imageView and clearing its bitmap
     * first stops a reused card from showing, or later receiving, the previous video's thumbnail
     * while the new one downloads.
     */
    private void reload() {
        textViewName.setText(video.getTitle());

        ImageLoader.getInstance().cancelDisplayTask(imageView);
        imageView.setImageBitmap(null);

        ImageLoader.getInstance().displayImage(video.getThumbnailUrl(), imageView);

        textViewViewCount.setText(video.getViewsCountAsString());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    public void setVideo(Video video) {
        // Compares by reference, so passing the same object again skips reload even if its fields
        // changed, while an equal but distinct object still reloads. Passing null after a video
        // was set reaches reload and throws on getTitle.
        if(this.video != video) {
            this.video = video;
            reload();
        }
    }
}
