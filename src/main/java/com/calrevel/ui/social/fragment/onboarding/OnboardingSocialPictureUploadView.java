/*
 * Lets a new social user pick a profile picture by camera or gallery and save it. On inflate it
 * shows the known avatar, or loads the user through ProfileApi when none is stored. Picks arrive
 * as ImagePickedEvent on the bus and replace the preview, and permission results arrive as
 * PermissionResultEvent to retry the pending action. Save marks the onboarding as shown in shared
 * preferences, sends the user and picked Uri to ProfileApi.updateUser and notifies the listener.
 * setActivity must be called before permissions are requested or the gallery is opened, since both
 * use the stored activity.
 */
package com.calrevel.ui.social.fragment.onboarding;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrevel.JellyApp;
import com.calrevel.R;
import com.calrevel.auth.AuthHelper;
import com.calrevel.bus.BusProvider;
import com.calrevel.bus.event.ImagePickedEvent;
import com.calrevel.bus.event.PermissionResultEvent;
import com.calrevel.model.User;
import com.calrevel.rest.client.ProfileApi;
import com.calrevel.ui.drawable.RoundedAvatarDrawable;
import com.calrevel.utils.BitmapLoader;
import com.calrevel.utils.DimenUtils;
import com.calrevel.utils.DeviceUtils;
import com.calrevel.utils.RoundedAvatarBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.soundcloud.android.crop.Crop;
import com.squareup.otto.Subscribe;

public class OnboardingSocialPictureUploadView extends RelativeLayout
      implements ProfileApi.ProfileActionListener
{
   public OnboardingSocialPictureUploadView(Context context)
   {
      super(context);
   }

   public OnboardingSocialPictureUploadView(Context context, AttributeSet attrs)
   {
      super(context, attrs);
   }

   public OnboardingSocialPictureUploadView(Context context, AttributeSet attrs,
                                            int defStyleAttr)
   {
      super(context, attrs, defStyleAttr);
   }

   public static OnboardingSocialPictureUploadView create(ViewGroup container, Context context)
   {
      return (OnboardingSocialPictureUploadView) LayoutInflater.from(context)
                                                               .inflate(R.layout.onboarding_social_picture_upload_fragment,
                                                                        container,
                                                                        false);
   }

   @Override protected void onFinishInflate()
   {
      super.onFinishInflate();
      ButterKnife.bind(this);

      // A stored user with an avatar URL gets that image loaded as a rounded avatar. A null user
      // triggers a ProfileApi load with the stored auth token, whose result arrives in
      // onUserLoaded.
      user = AuthHelper.getCurrentUser(getContext());
      if (user != null)
      {
         // we already have a user, load the view.
         if (!TextUtils.isEmpty(user.getAvatarUrl()))
         {
            DisplayImageOptions options = new DisplayImageOptions.Builder().displayer(new RoundedAvatarBitmapDisplayer(
                  true)).build();
            ImageLoader.getInstance().displayImage(user.getAvatarUrl(), imageViewAvatar, options);
         }
      }
      else
      {
         // This uploader is kept, so onAttachedToWindow, which runs after inflation, finds it and
         // does not create a second one.
         uploader = new ProfileApi(getContext());
         uploader.setListener(this);
         uploader.loadUser(AuthHelper.getAuthToken(getContext()));
      }
   }

   @Bind(R.id.imageView) ImageView imageViewAvatar;

   @OnClick(R.id.takeAPhotoButton) public void onButtonTakePhotoClick()
   {
      JellyApp.trackEvent(getContext(), "upload photo");
      // Request code 68 is the one the PermissionResultEvent handler maps back to openCamera.
      if (hasStoragePermission())
      {
         openCamera();
      }
      else
      {
         requestStoragePermission(68);
      }
   }

   @OnClick(R.id.galleryButton) public void onButtonTakePhotoFromGalleryClick()
   {
      JellyApp.trackEvent(getContext(), "upload photo");
      // open gallery
      if (hasStoragePermission())
      {
         openGallery();
      }
      else
      {
         // Code 67 maps back to openGallery in the PermissionResultEvent handler.
         requestStoragePermission(67);
      }


   }

   /**
    * Unregisters from the bus and detaches from the uploader so no ProfileApi callback reaches a
    * removed view. The uploader is non-null here because onAttachedToWindow creates one when it is
    * missing.
    */
   @Override protected void onDetachedFromWindow()
   {
      super.onDetachedFromWindow();
      BusProvider.getInstance().unregister(this);

      uploader.setListener((ProfileApi.ProfileActionListener) null);
      uploader = null;
      listener = null;
      activity = null;
   }

   /**
    * The preference file and key share the same name, and the flag is written with apply before
    * the update starts. The update runs on a separate ProfileApi that is given no listener.
    * imageUri is null when nothing was picked.
    */
   @OnClick(R.id.buttonSave) public void onButtonSaveClick()
   {
      SharedPreferences preferences =
            getContext().getSharedPreferences("social-onboarding-displayed",
                                              Context.MODE_APPEND);
      preferences.edit()
            .putBoolean("social-onboarding-displayed", true)
            .apply();
      ProfileApi uploader = new ProfileApi(getContext());
      uploader.updateUser(user, imageUri, null);
      // The listener is told right after updateUser is called, and nothing here waits on a
      // callback from it. OnboardingSocialView responds by dismissing the onboarding.
      if (listener != null)
      {
         listener.onSaved();
      }
   }

   /**
    * Comes from AuthHelper at inflation or from onUserLoaded, and is passed to updateUser on save.
    */
   User user;

   @Override public void onUploadError(String errorMessage)
   {

   }

   ProfileApi uploader;

   /**
    * Handles results for both pick paths and ignores any other request code. The Uri is kept for
    * the save and also decoded to a bitmap for the preview. A failed decode shows a toast and
    * leaves the preview unchanged.
    */
   @Subscribe
   public void onBusEventReceived(ImagePickedEvent event)
   {
      // 90: camera, 43: gallery
      if (event.getRequestCode() == 90 || event.getRequestCode() == 43)
      {
         imageUri = event.getUri();

         Bitmap bitmap = BitmapLoader.loadBitmap(getContext(), imageUri);

         if (bitmap == null)
         {
            Toast.makeText(getContext(), R.string.Oops_error_occured, Toast.LENGTH_LONG)
                 .show();
            return;
         }

         // Wraps the bitmap in a rounded drawable, passing the app's blue color and 3 dp converted
         // to pixels for this screen.
         RoundedAvatarDrawable drawable = new RoundedAvatarDrawable(bitmap,
                                                                    ContextCompat.getColor(getContext(),
                                                                                           R.color.blue_calrevel),
                                                                    DimenUtils.dpToPx(3));
         imageViewAvatar.setImageDrawable(drawable);
      }
   }

   Uri imageUri;

   /**
    * Fills in the user that onFinishInflate asked ProfileApi to load when none was stored.
    */
   @Override public void onUserLoaded(User user)
   {
      this.user = user;
   }

   OnboardingSocialPictureUploadListener listener;


   /**
    * Recreates the uploader after a detach cleared it, and registers on the bus, paired with the
    * unregister in onDetachedFromWindow.
    */
   @Override protected void onAttachedToWindow()
   {
      super.onAttachedToWindow();
      if (uploader == null)
      {
         uploader = new ProfileApi(getContext());
         uploader.setListener(this);
      }
      BusProvider.getInstance().register(this);
   }

   public void setListener(OnboardingSocialPictureUploadListener listener)
   {
      this.listener = listener;
   }

   /**
    * Retries the action whose permission was requested: 67 opens the gallery and 68 the camera.
    * Other codes fall through with no action.
    */
   @Subscribe
   public void onBusEventReceived(PermissionResultEvent event)
   {
      switch (event.getRequestCode())
      {
         case 67:
            openGallery();
            break;
         case 68:
            openCamera();
            break;
      }
   }

   public interface OnboardingSocialPictureUploadListener
   {
      void onSaved();
   }

   Activity activity;

   /**
    * Request the storage permission from the user.
    */
   public void requestStoragePermission(int requestCode)
   {
      // Launch the permission request
      ActivityCompat.requestPermissions(activity,
                                        new String[] { Manifest.permission.READ_EXTERNAL_STORAGE },
                                        requestCode);
   }

   /**
    * Devices without runtime permissions count as granted without a check, because the OR
    * short-circuits.
    */
   public boolean hasStoragePermission()
   {
      // the permission is only verified on devices with runtime permissions
      return !DeviceUtils.hasRuntimePermissions() ||
             ContextCompat.checkSelfPermission(getContext(),
                                               Manifest.permission.READ_EXTERNAL_STORAGE)
             == PackageManager.PERMISSION_GRANTED;
   }

   private void openGallery()
   {
      // Code 43 matches the gallery code accepted by the ImagePickedEvent handler.
      Crop.pickImage(activity, 43);
   }

   private void openCamera()
   {
      // Starts the capture only when some activity can handle the intent; otherwise the tap does
      // nothing. It casts the view's context to Activity, unlike openGallery which uses the stored
      // activity. Code 90 matches the camera code in the ImagePickedEvent handler.
      Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      // Ensure that there's a camera activity to handle the intent
      if (takePictureIntent.resolveActivity(getContext().getPackageManager()) != null)
      {
         ((Activity) getContext()).startActivityForResult(takePictureIntent,
                                                          90);
      }
   }

   /**
    * Must be set before requestStoragePermission or openGallery run. OnboardingSocialView passes
    * its own stored activity when it creates the page.
    */
   public void setActivity(Activity activity)
   {
      this.activity = activity;
   }
}
