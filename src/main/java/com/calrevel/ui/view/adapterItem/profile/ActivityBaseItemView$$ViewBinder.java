package com.calrevel.ui.view.adapterItem.profile;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Binds the shared fields and makes a click on buttonLike call onButtonLikeClick. Subclass
 * binders run this before binding their own fields.
 */
public class ActivityBaseItemView$$ViewBinder<T extends ActivityBaseItemView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558452, "field 'textViewTitle'");
    target.textViewTitle = finder.castView(view, 2131558452, "field 'textViewTitle'");
    view = finder.findRequiredView(source, 2131558478, "field 'textViewTime'");
    target.textViewTime = finder.castView(view, 2131558478, "field 'textViewTime'");
    view = finder.findRequiredView(source, 2131558483, "field 'buttonLike' and method 'onButtonLikeClick'");
    target.buttonLike = finder.castView(view, 2131558483, "field 'buttonLike'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onButtonLikeClick();
        }
      });
    view = finder.findRequiredView(source, 2131558481, "field 'textViewLikeCount'");
    target.textViewLikeCount = finder.castView(view, 2131558481, "field 'textViewLikeCount'");
    view = finder.findRequiredView(source, 2131558482, "field 'textViewCommentsCount'");
    target.textViewCommentsCount = finder.castView(view, 2131558482, "field 'textViewCommentsCount'");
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
