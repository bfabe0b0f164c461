package com.calrevel.ui.activity;

import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calrevel.R;
import com.calrevel.ui.view.CircularProgressBar;

public class ChordsActivity$$ViewInjector {
  /**
   * Every view is required, so a layout without webView, android.R.id.progress or textViewInfo
   * fails here with the field name in the message.
   */
  public static void inject(ButterKnife.Finder finder, ChordsActivity target, Object source) {
    target.webView = (WebView) finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.progressBar = (CircularProgressBar) finder.findRequiredView(source, android.R.id.progress, "field 'progressBar'");
    target.textViewInfo = (TextView) finder.findRequiredView(source, R.id.textViewInfo, "field 'textViewInfo'");
  }

  /**
   * Drops the view references so the target no longer holds them.
   */
  public static void reset(ChordsActivity target) {
    target.webView = null;
    target.progressBar = null;
    target.textViewInfo = null;
  }
}
