/*
 * Card showing one user's avatar, name and point count. ButterKnife fills its three view fields
 * when inflation finishes, and setUser then pushes the user's data into them through reload, so
 * setUser needs a fully inflated item.
 */
package com.calrevel.ui.view.profile;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calrevel.R;
import com.calrevel.model.User;
import com.calrevel.utils.RoundedAvatarBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ProfileUserGridItem extends CardView {
    ImageView imageView;
    TextView textViewName;
    TextView textViewPoint;

    public ProfileUserGridItem(Context context) {
        super(context);
    }

    public ProfileUserGridItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileUserGridItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    User user;

    private void reload() {
        // With no user set nothing happens, and the views keep whatever they last showed.
        if (user != null) {
            //AVATAR
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .displayer(new RoundedAvatarBitmapDisplayer(true))
                    .build();
            // Clearing the bitmap and cancelling any pending load before starting the new one
            // keeps a slower earlier request from putting another user's avatar into this view.
            imageView.setImageBitmap(null);
            ImageLoader.getInstance().cancelDisplayTask(imageView);
            ImageLoader.getInstance().displayImage(user.getAvatarUrl(), imageView, options);
            //NAME
            textViewName.setText(user.getName());
            //POINT
            int points = user.getPoints();
            // Zero points shows the no_point string; any other count picks the plural form for
            // that quantity and formats the count into it, e.g. 3 yields the points text for 3.
            String text = user.getPoints() == 0 ?
                    getContext().getString(R.string.no_point) : getResources().getQuantityString(R.plurals.points, points, points);
            textViewPoint.setText(text);

        }
    }

    public ImageView getImageView() {
        return imageView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);

    }

    public void setUser(User user) {
        // Compares references, so passing the same User object again skips reload even if its
        // fields changed.
        if (this.user != user) {
            this.user = user;
            reload();
        }
    }
}
