/*
 * Header row for an album that shows its name, its date and a rounded-corner cover fetched through
 * the shared ImageLoader. Its image options are built in onFinishInflate after ButterKnife
 * binding, not in the constructors. setAlbum is the single way data gets in, and it redraws only
 * for a different Album instance. It needs an inflated view and a non-null album.
 */
package com.calrevel.ui.view.adapterItem.profile;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calrevel.model.Album;
import com.calrevel.utils.UIUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedVignetteBitmapDisplayer;

public class AlbumHeaderItem extends RelativeLayout {

    TextView textViewName;

    ImageView imageView;

    TextView textViewDate;

    DisplayImageOptions imageOptions;

    Album album;

    public AlbumHeaderItem(Context context) {
        super(context);
    }

    public AlbumHeaderItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlbumHeaderItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AlbumHeaderItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    /**
     * Options are built right after binding, so they exist before any later setAlbum call. Corner
     * radius and margin both come from dipToPixel(2).
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new RoundedVignetteBitmapDisplayer(UIUtils.dipToPixel(getContext(), 2), UIUtils.dipToPixel(getContext(), 2)))
                .build();
    }

    /**
     * The same instance is skipped, so changes made to an album already shown are not redrawn
     * until a different object is passed.
     */
    public void setAlbum(Album album) {
        if (this.album != album) {
            this.album = album;
            textViewName.setText(album.getName());
            textViewDate.setText(album.getDate());
            // The cover is cleared, then the pending load cancelled, then the new load started.
            // This keeps a reused header from showing the previous album's cover while the new one
            // loads.
            imageView.setImageBitmap(null);
            ImageLoader.getInstance().cancelDisplayTask(imageView);
            ImageLoader.getInstance().displayImage(album.getImageUrl(), imageView, imageOptions);
        }
    }
}
