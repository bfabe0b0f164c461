/*
 * On bind, finds the RecyclerView with id gridView and the TextView with id title_tv and assigns
 * them to recyclerView and titleTextView, failing if either is missing. On unbind it sets both
 * fields back to null.
 */
package com.calrevel.ui.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calrevel.R;

public class FreshCarouselView$$ViewBinder<T extends FreshCarouselView> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.gridView, "field 'recyclerView'");
		target.recyclerView = finder.castView(view, R.id.gridView, "field 'recyclerView'");
		view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTextView'");
		target.titleTextView = finder.castView(view, R.id.title_tv, "field 'titleTextView'");
	}

	@Override public void unbind(final T target) {
		target.recyclerView = null;
		target.titleTextView = null;
	}
}
