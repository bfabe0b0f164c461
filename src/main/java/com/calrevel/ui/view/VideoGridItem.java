/*
 * Shows one grid cell for a video playlist, a single video or a songbook, using views bound in
 * onFinishInflate. Each setter fills the two text views and replaces the cover image. Playlist and
 * video cells load their thumbnail URL through ImageLoader. A songbook cell shows a score count
 * and a fixed placeholder drawable.
 */
package com.calrevel.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calrevel.R;
import com.calrevel.model.Songbook;
import com.calrevel.model.VideoMedia;
import com.calrevel.model.VideoPlaylist;
import com.nostra13.universalimageloader.core.ImageLoader;

public class VideoGridItem extends RelativeLayout {

    @Bind(R.id.collectionName) TextView textViewCollectionName;
    @Bind(R.id.textViewCollection) TextView textViewCollectionDescription;
    @Bind(R.id.imageCover) ImageView imageView;
    @Bind(R.id.imageViewPremium) ImageView imageViewPremium;

    public VideoGridItem(Context context) {
        super(context);
    }

    public VideoGridItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoGridItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    public void setPlaylist(VideoPlaylist playlist){
        textViewCollectionName.setText(playlist.getTitle());
        textViewCollectionDescription.setText(playlist.getShortDescription());
        // The premium badge is set on every playlist bind, so a reused cell does not keep an
        // earlier badge state. The video setter leaves the badge as it was.
        if(playlist.isPremiumOnly())
            imageViewPremium.setVisibility(View.VISIBLE);
        else
            imageViewPremium.setVisibility(View.GONE);
        // Clearing the bitmap and cancelling any pending load keep the previous item's picture
        // from showing on this cell or arriving late.
        imageView.setImageBitmap(null);
        ImageLoader.getInstance().cancelDisplayTask(imageView);
        ImageLoader.getInstance().displayImage(playlist.getThumbnailUrl(),imageView);
    }

    public void setPlaylist(VideoMedia videoMedia){
        // Unlike the playlist setter, this one puts the short description in the name view and the
        // title in the description view.
        textViewCollectionName.setText(videoMedia.getShortDescription());
        textViewCollectionDescription.setText(videoMedia.getTitle());
        imageView.setImageBitmap(null);
        ImageLoader.getInstance().cancelDisplayTask(imageView);
        ImageLoader.getInstance().displayImage(videoMedia.getThumbnailUrl(),imageView);
    }

    public void setSongbook(Songbook songbook) {
        textViewCollectionDescription.setText(songbook.getDescription());
        // The name view shows a plural resource that the score count both selects and fills; for
        // example, a count of 1 picks the singular form.
        textViewCollectionName.setText(getResources().getQuantityString(R.plurals.scores,songbook.getScoreCount(),songbook.getScoreCount()));
        // Cancelling first keeps an earlier thumbnail load from replacing the placeholder.
        ImageLoader.getInstance().cancelDisplayTask(imageView);
        imageView.setImageResource(R.drawable.photo_playlists_generic);
    }
}
