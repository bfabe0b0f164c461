/*
 * Connects a LastPlayedSongView to its children. bind stores the points, song name, artist, cover
 * and My J button views in the view's fields and sends button clicks to onMyJButtonClick. unbind
 * clears those five fields.
 */
package com.calrevel.ui.adapter.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calrevel.R;

public class LastPlayedSongView$$ViewBinder<T extends LastPlayedSongView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.textViewLastPoints = finder.castView(finder.findRequiredView(source, R.id.textViewLastPoints, "field 'textViewLastPoints'"), R.id.textViewLastPoints, "field 'textViewLastPoints'");
    target.textViewSongName = finder.castView(finder.findRequiredView(source, R.id.textViewSongName, "field 'textViewSongName'"), R.id.textViewSongName, "field 'textViewSongName'");
    target.textViewSongArtist = finder.castView(finder.findRequiredView(source, R.id.textViewSongArtist, "field 'textViewSongArtist'"), R.id.textViewSongArtist, "field 'textViewSongArtist'");
    target.imageCover = finder.castView(finder.findRequiredView(source, R.id.imageCover, "field 'imageCover'"), R.id.imageCover, "field 'imageCover'");
    View view;
    // One lookup serves both the field and the click handler, so a missing id reports both in its
    // description.
    view = finder.findRequiredView(source, R.id.myJButton, "field 'myJButton' and method 'onMyJButtonClick'");
    target.myJButton = finder.castView(view, R.id.myJButton, "field 'myJButton'");
    // ButterKnife's debouncing listener ignores further clicks until the main thread runs its next
    // queued task, so a double tap posts one event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMyJButtonClick();
      }
    });
  }

  /**
   * Only the field references are cleared; the click listener stays on the button.
   */
  @Override public void unbind(T target) {
    target.textViewLastPoints = null;
    target.textViewSongName = null;
    target.textViewSongArtist = null;
    target.imageCover = null;
    target.myJButton = null;
  }
}
