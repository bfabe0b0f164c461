/*
 * Shows one artist row with a name text and an avatar image. ButterKnife binds the views when
 * inflation finishes, so setArtist needs to run after that.
 */
package com.calrevel.ui.view.adapterItem;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calrevel.R;
import com.calrevel.model.Artist;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MyJArtistListItem extends LinearLayout {

    @Bind(R.id.textViewArtistName) TextView textViewArtistName;
    @Bind(R.id.imageView) ImageView imageView;

    public MyJArtistListItem(Context context) {
        super(context);
    }

    public MyJArtistListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyJArtistListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    public void setArtist(Artist artist){
        textViewArtistName.setText(artist.getName());
        // The shared ImageLoader loads the avatar URL into the image view with its default display
        // options.
        ImageLoader.getInstance().displayImage(artist.getAvatarImageUrl(),imageView);
    }

}
