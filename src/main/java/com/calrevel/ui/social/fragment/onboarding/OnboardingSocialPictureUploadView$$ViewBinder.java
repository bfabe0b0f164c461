/*
 * Wires OnboardingSocialPictureUploadView to its layout. bind stores the avatar image view on the
 * target and attaches debounced click listeners for the camera, gallery and save buttons, each
 * calling the matching target method. unbind clears only the image field, leaving the listeners on
 * their buttons.
 */
package com.calrevel.ui.social.fragment.onboarding;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calrevel.R;

public class OnboardingSocialPictureUploadView$$ViewBinder<T extends OnboardingSocialPictureUploadView>
      implements ButterKnife.ViewBinder<T>
{
   @Override public void bind(final ButterKnife.Finder finder, final T target, Object source)
   {
      // The avatar comes from the layout id imageView and is cast to ImageView; a missing id fails
      // with the quoted field description.
      target.imageViewAvatar =
            finder.castView(finder.findRequiredView(source, R.id.imageView, "field 'imageViewAvatar'"),
                                        R.id.imageView,
                                        "field 'imageViewAvatar'");
      View view;
      view = finder.findRequiredView(source, R.id.takeAPhotoButton, "method 'onButtonTakePhotoClick'");
      view.setOnClickListener(new DebouncingOnClickListener()
      {
         @Override public void doClick(View p0)
         {
            target.onButtonTakePhotoClick();
         }
      });
      view =
            finder.findRequiredView(source, R.id.galleryButton, "method 'onButtonTakePhotoFromGalleryClick'");
      view.setOnClickListener(new DebouncingOnClickListener()
      {
         @Override public void doClick(View p0)
         {
            target.onButtonTakePhotoFromGalleryClick();
         }
      });
      // Save goes through the same debouncing as the other buttons, so a quick double tap calls
      // onButtonSaveClick once.
      view = finder.findRequiredView(source, R.id.buttonSave, "method 'onButtonSaveClick'");
      view.setOnClickListener(new DebouncingOnClickListener()
      {
         @Override public void doClick(View p0)
         {
            target.onButtonSaveClick();
         }
      });
   }

   @Override public void unbind(T target)
   {
      target.imageViewAvatar = null;
   }
}
