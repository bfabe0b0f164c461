/*
 * Binds HomeInstrumentSelection through ButterKnife. bind looks up the recycler by id and stores
 * it in the target's field. It also wires the close button to onButtonCloseClick through a
 * debouncing click listener. unbind clears only the recycler field; the click listener stays
 * attached to the close button view.
 */
package com.calrevel.ui.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calrevel.R;

public class HomeInstrumentSelection$$ViewBinder<T extends com.calrevel.ui.view.HomeInstrumentSelection>
		implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails when the id is missing from the inflated layout, and the quoted
		// text names the field in that error.
		view = finder.findRequiredView(source, R.id.instrumentRecyclerView, "field 'recyclerView'");
		target.recyclerView = finder.castView(view, R.id.instrumentRecyclerView, "field 'recyclerView'");
		view = finder.findRequiredView(source, R.id.buttonClose, "method 'onButtonCloseClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onButtonCloseClick();
			}
		});
	}

	@Override public void unbind(final T target) {
		// Only the field reference is cleared; the close button keeps its listener.
		target.recyclerView = null;
	}
}
