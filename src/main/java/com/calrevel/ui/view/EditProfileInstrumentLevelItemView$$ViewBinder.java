/*
 * On bind, finds four views of the target by id, failing if any is missing, and assigns them to
 * the matching fields. On unbind it sets the four fields back to null.
 */
package com.calrevel.ui.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calrevel.R;

public class EditProfileInstrumentLevelItemView$$ViewBinder<T extends EditProfileInstrumentLevelItemView> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.textView, "field 'textViewName'");
		target.textViewName = finder.castView(view, R.id.textView, "field 'textViewName'");
		view = finder.findRequiredView(source, R.id.instrumentIconView, "field 'instrumentIconView'");
		target.instrumentIconView = finder.castView(view, R.id.instrumentIconView, "field 'instrumentIconView'");
		// The delete button both fills a field and gets a click listener that calls
		// onButtonDeleteClick. DebouncingOnClickListener ignores clicks that arrive before it has
		// re-enabled itself after the previous one, so a quick double tap yields one call.
		view = finder.findRequiredView(source, R.id.buttonDelete, "field 'buttonDelete' and method 'onButtonDeleteClick'");
		target.buttonDelete = finder.castView(view, R.id.buttonDelete, "field 'buttonDelete'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					View p0
				) {
					target.onButtonDeleteClick();
				}
			});
		view = finder.findRequiredView(source, R.id.iconDifficulty, "field 'imageViewDifficulty'");
		target.imageViewDifficulty = finder.castView(view, R.id.iconDifficulty, "field 'imageViewDifficulty'");
	}

	@Override public void unbind(final T target) {
		target.textViewName = null;
		target.instrumentIconView = null;
		target.buttonDelete = null;
		target.imageViewDifficulty = null;
	}
}
