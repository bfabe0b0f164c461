package com.calrevel.ui.view.adapterItem.profile;

import android.widget.ImageView;

import butterknife.ButterKnife;

import com.calrevel.ui.view.CircularProgressBar;

/**
 * The progress bar is found by the framework's android.R.id.progress. The triangle shares its id
 * with imageView in the other items.
 */
public class SongbookLoaderListItem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.calrevel.ui.view.adapterItem.profile.SongbookLoaderListItem target, Object source) {
    target.imageViewTriangleMore = (ImageView) finder.a(source, 2131558448, "field 'imageViewTriangleMore'");
    target.circularProgressBar = (CircularProgressBar) finder.a(source, android.R.id.progress, "field 'circularProgressBar'");
  }

  public static void reset(com.calrevel.ui.view.adapterItem.profile.SongbookLoaderListItem target) {
    target.imageViewTriangleMore = null;
    target.circularProgressBar = null;
  }
}
