/*
 * Looks up the WebView, progress bar and info text of a ChordsActivity by id and stores them in
 * its package-visible fields. A missing view fails with the quoted field name. unbind sets the
 * same three fields back to null so the activity no longer holds them.
 */
package com.calrevel.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.calrevel.R;

public class ChordsActivity$$ViewBinder<T extends ChordsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    // The progress bar comes from the platform id android.R.id.progress, not from the app's own
    // resources.
    view = finder.findRequiredView(source, android.R.id.progress, "field 'progressBar'");
    target.progressBar = finder.castView(view, android.R.id.progress, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.textViewInfo, "field 'textViewInfo'");
    target.textViewInfo = finder.castView(view, R.id.textViewInfo, "field 'textViewInfo'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
    target.progressBar = null;
    target.textViewInfo = null;
  }
}
