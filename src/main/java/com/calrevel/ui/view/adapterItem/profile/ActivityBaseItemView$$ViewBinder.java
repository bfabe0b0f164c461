/*
 * Binds the views shared by every activity row to an ActivityBaseItemView and routes like-button
 * clicks to the target. The score and profile binders extend this class and reach its bind and
 * unbind through super.
 */
package com.calrevel.ui.view.adapterItem.profile;

import android.view.View;

import butterknife.ButterKnife;

import com.calrevel.R;

/**
 * Binds the shared fields and makes a click on buttonLike call onButtonLikeClick. Subclass
 * binders run this before binding their own fields.
 */
public class ActivityBaseItemView$$ViewBinder<T extends ActivityBaseItemView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'textViewTitle'");
    target.textViewTitle = finder.castView(view, R.id.title, "field 'textViewTitle'");
    view = finder.findRequiredView(source, R.id.time, "field 'textViewTime'");
    target.textViewTime = finder.castView(view, R.id.time, "field 'textViewTime'");
    // The description names both the field and the click method, so a missing button is reported
    // against both.
    view = finder.findRequiredView(source, R.id.buttonLike, "field 'buttonLike' and method 'onButtonLikeClick'");
    target.buttonLike = finder.castView(view, R.id.buttonLike, "field 'buttonLike'");
    // The listener keeps the target and calls onButtonLikeClick only at click time, so the handler
    // sees whatever state the row has then.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onButtonLikeClick();
        }
      });
    // The count views are bound after the button; if either is missing, bind throws and names that
    // field.
    view = finder.findRequiredView(source, R.id.textViewLikeCount, "field 'textViewLikeCount'");
    target.textViewLikeCount = finder.castView(view, R.id.textViewLikeCount, "field 'textViewLikeCount'");
    view = finder.findRequiredView(source, R.id.textViewCommentsCount, "field 'textViewCommentsCount'");
    target.textViewCommentsCount = finder.castView(view, R.id.textViewCommentsCount, "field 'textViewCommentsCount'");
  }

  /**
   * Nulls the shared fields. The click listener stays on the button.
   */
  @Override public void unbind(T target) {
    target.textViewTitle = null;
    target.textViewTime = null;
    target.buttonLike = null;
    target.textViewLikeCount = null;
    target.textViewCommentsCount = null;
  }
}
