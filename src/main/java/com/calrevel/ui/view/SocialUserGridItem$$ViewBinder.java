/*
 * Fills the seven view fields of a SocialUserGridItem from its layout by id and clears them again
 * on unbind. It attaches no click listeners. Each lookup fails, with the quoted field description,
 * when the id is missing or the view has another type.
 */
package com.calrevel.ui.view;

import butterknife.ButterKnife;

import com.calrevel.R;

public class SocialUserGridItem$$ViewBinder<T extends SocialUserGridItem> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root that is searched. The item binds from onFinishInflate, after its children
   * exist.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.textViewUsername = finder.castView(finder.findRequiredView(source, R.id.text_username, "field 'textViewUsername'"), R.id.text_username, "field 'textViewUsername'");
    target.textViewDistance = finder.castView(finder.findRequiredView(source, R.id.text_distance, "field 'textViewDistance'"), R.id.text_distance, "field 'textViewDistance'");
    target.imageView = finder.castView(finder.findRequiredView(source, R.id.image, "field 'imageView'"), R.id.image, "field 'imageView'");
    target.instrumentiIcon1 = finder.castView(finder.findRequiredView(source, R.id.instrumentIcon1, "field 'instrumentiIcon1'"), R.id.instrumentIcon1, "field 'instrumentiIcon1'");
    target.instrumentiIcon2 = finder.castView(finder.findRequiredView(source, R.id.instrumentIcon2, "field 'instrumentiIcon2'"), R.id.instrumentIcon2, "field 'instrumentiIcon2'");
    target.instrumentiIcon3 = finder.castView(finder.findRequiredView(source, R.id.instrumentIcon3, "field 'instrumentiIcon3'"), R.id.instrumentIcon3, "field 'instrumentiIcon3'");
    target.textViewStatus = finder.castView(finder.findRequiredView(source, R.id.offlineTextView, "field 'textViewStatus'"), R.id.offlineTextView, "field 'textViewStatus'");
  }

  /**
   * Only the references are nulled. The views themselves keep their content.
   */
  @Override public void unbind(T target) {
    target.textViewUsername = null;
    target.textViewDistance = null;
    target.imageView = null;
    target.instrumentiIcon1 = null;
    target.instrumentiIcon2 = null;
    target.instrumentiIcon3 = null;
    target.textViewStatus = null;
  }
}
