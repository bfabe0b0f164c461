/*
 * Connects the learning result dialog's layout to ResultLearningDialogFragment. bind looks up each
 * required view, casts it to the field's type and stores it. It attaches debounced click listeners
 * only to buttonTwo and buttonThree. unbind clears every bound field.
 */
package com.calrevel.ui.fragment.score;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calrevel.R;
import com.calrevel.ui.view.PercentageLearningView;

public class ResultLearningDialogFragment$$ViewBinder<T extends ResultLearningDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when an id is missing from the layout, so
    // the layout must contain all eight of these views to be bound.
    view = finder.findRequiredView(source, R.id.textViewAdvice, "field 'adviceTextView'");
    target.adviceTextView = finder.<TextView>castView(view, R.id.textViewAdvice, "field 'adviceTextView'");
    view = finder.findRequiredView(source, R.id.accuracy_percentage, "field 'accuView'");
    target.accuView = finder.<PercentageLearningView>castView(view, R.id.accuracy_percentage, "field 'accuView'");
    view = finder.findRequiredView(source, R.id.reactivity_percentage, "field 'reacView'");
    target.reacView = finder.<PercentageLearningView>castView(view, R.id.reactivity_percentage, "field 'reacView'");
    view = finder.findRequiredView(source, R.id.total_percentage, "field 'totalView'");
    target.totalView = finder.<PercentageLearningView>castView(view, R.id.total_percentage, "field 'totalView'");
    // buttonTwo calls onSecondButtonClick, which the fragment turns into a retry. A double tap
    // made before the debouncer re-enables itself reaches the handler only once.
    view = finder.findRequiredView(source, R.id.buttonTwo, "field 'buttonSecond' and method 'onSecondButtonClick'");
    target.buttonSecond = finder.<Button>castView(view, R.id.buttonTwo, "field 'buttonSecond'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSecondButtonClick();
      }
    });
    // buttonThree calls onThirdButtonClick, which either moves on to the next segment or just
    // closes the dialog.
    view = finder.findRequiredView(source, R.id.buttonThree, "field 'buttonThird' and method 'onThirdButtonClick'");
    target.buttonThird = finder.<Button>castView(view, R.id.buttonThree, "field 'buttonThird'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onThirdButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.image, "field 'imageView'");
    target.imageView = finder.<ImageView>castView(view, R.id.image, "field 'imageView'");
    // buttonUnderTitle gets no listener here. The fragment attaches one itself in getAdviceText,
    // depending on the result values.
    view = finder.findRequiredView(source, R.id.buttonUnderTitle, "field 'buttonUnderTitle'");
    target.buttonUnderTitle = finder.<Button>castView(view, R.id.buttonUnderTitle, "field 'buttonUnderTitle'");
  }

  @Override public void unbind(T target) {
    target.adviceTextView = null;
    target.accuView = null;
    target.reacView = null;
    target.totalView = null;
    target.buttonSecond = null;
    target.buttonThird = null;
    target.imageView = null;
    target.buttonUnderTitle = null;
  }
}
