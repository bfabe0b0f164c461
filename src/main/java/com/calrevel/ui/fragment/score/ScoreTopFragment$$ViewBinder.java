package com.calrevel.ui.fragment.score;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calrevel.ui.view.CircularProgressBar;
import com.calrevel.ui.view.gridview.StickyGridHeadersGridView;

public class ScoreTopFragment$$ViewInjector {
  /**
   * Assigns the view fields and wires the grid item and retry clicks to the fragment.
   */
  public static void inject(ButterKnife.Finder finder, final ScoreTopFragment target, Object source) {
    View view;
    view = finder.a(source, 2131558492, "field 'gridView' and method 'onItemClick'");
    target.gridView = (StickyGridHeadersGridView) view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
          // Forwards the position and the clicked view. The parent and id are ignored.
          target.onItemClick(p2, p1);
        }
      });
    view = finder.a(source, android.R.id.progress, "field 'progressBar'");
    target.progressBar = (CircularProgressBar) view;
    view = finder.a(source, 2131558480, "field 'textViewInfo'");
    target.textViewInfo = (TextView) view;
    view = finder.a(source, 2131558664, "field 'buttonRetry' and method 'onButtonRetryClick'");
    target.buttonRetry = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onButtonRetryClick();
        }
      });
  }

  /**
   * Clears only the view fields. gridAdapter and topResponse are kept, so onCreateView can reuse
   * the adapter.
   */
  public static void reset(ScoreTopFragment target) {
    target.gridView = null;
    target.progressBar = null;
    target.textViewInfo = null;
    target.buttonRetry = null;
  }
}
