/*
 * Shows one artist's name and picture on a card, and reloads only when a different artist object
 * is set. The children are found in onFinishInflate, so the view must come from a layout before
 * setArtist is called.
 */
package com.calrevel.ui.view.adapterItem;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calrevel.R;
import com.calrevel.model.Artist;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Card for one artist in a grid: the artist's picture and name.
 */
public class ArtistGridItemView extends CardView {

    ImageView imageView;

    TextView textViewName;

    Artist artist;

    public ArtistGridItemView(Context context) {
        super(context);
    }

    public ArtistGridItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArtistGridItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void reload() {
        if (artist == null) return;

        textViewName.setText(artist.getName());

        // Cancels any load still running for a previous artist and blanks the image, so a reused
        // card neither shows the old picture nor receives it later.
        ImageLoader.getInstance().cancelDisplayTask(imageView);
        imageView.setImageBitmap(null);
        ImageLoader.getInstance().displayImage(artist.getAvatarImageUrl(), imageView);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        imageView = ButterKnife.findById(this, R.id.imageView);
        textViewName = ButterKnife.findById(this, R.id.textViewName);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setArtist(Artist artist) {
        // Compares references: setting the same object again skips the reload, even if its fields
        // have changed.
        if (this.artist != artist) {
            this.artist = artist;
            reload();
        }
    }
}
