/*
 * A RelativeLayout holding a profile button and a round avatar image. Once its children are
 * inflated, onFinishInflate binds them through ButterKnife, so setAvatar and clicks only work
 * after inflation. A click opens MusicProfileActivity. setAvatar loads an image URL into the
 * avatar through the shared Universal Image Loader, with memory and disk caching and a rounded
 * displayer.
 */
package com.calrevel.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrevel.R;
import com.calrevel.ui.activity.MusicProfileActivity;
import com.calrevel.utils.RoundedAvatarBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MyJProfileView extends RelativeLayout {

    private DisplayImageOptions displayOptions;

    @Bind(R.id.buttonProfile)
    Button iprofileButton;
    @Bind(R.id.imageAvatar)
    ImageView avatarView;

    public MyJProfileView(Context context) {
        super(context);
    }

    public MyJProfileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyJProfileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This must run after super.onFinishInflate so that the child views exist; until then
        // avatarView is null.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.buttonProfile)
    public void onButtonProfileClick() {
        getContext().startActivity(new Intent(getContext(), MusicProfileActivity.class));
    }

    public void setAvatar(String url) {
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new RoundedAvatarBitmapDisplayer(true))
                .build();
        ImageLoader.getInstance().displayImage(url, avatarView, displayOptions);
    }


}
