/*
 * Shows one photo full screen from the urlImage extra. Tapping the image or the background closes
 * the screen. The delete button is shown only when the user extra is the signed-in user, and it
 * removes the photo.
 */
package com.calrevel.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrevel.R;
import com.calrevel.auth.AuthHelper;
import com.calrevel.bus.BusProvider;
import com.calrevel.bus.event.ImageDeletedEvent;
import com.calrevel.model.User;
import com.calrevel.rest.client.ProfileApi;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PhotoViewActivity extends Activity
{
    @Bind(R.id.imageView)
    ImageView imageView;
    @Bind(R.id.buttonDelete)
    FloatingActionButton buttonDelete;
    String photoUrl;
    User user;
    ProfileApi userApi;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_view_activity);
        ButterKnife.bind(this);

        photoUrl = getIntent().getStringExtra("urlImage");
        user = getIntent().getParcelableExtra("user");
        ImageLoader.getInstance().displayImage(User.getImageUrl(photoUrl), imageView);
        userApi = new ProfileApi(this);

        // GONE rather than INVISIBLE, so the hidden button takes no layout space.
        buttonDelete.setVisibility(AuthHelper.isCurrentUser(getApplicationContext(), user) ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.imageView)
    public void onButtonImageClickClick()
    {
        onBackPressed();
    }

    @OnClick(R.id.background)
    public void onBackgroundClick()
    {
        onBackPressed();
    }

    @OnClick(R.id.buttonDelete)
    public void onButtonDeleteClick()
    {
        // The delete request is sent and the event posted at once, without waiting for the
        // server's answer, so bus subscribers hear of the deletion before the server confirms it.
        userApi.deletePhoto(AuthHelper.getAuthToken(this), photoUrl);
        BusProvider.getInstance().post(new ImageDeletedEvent(photoUrl));
        finish();
    }
}
