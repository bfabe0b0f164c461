/*
 * Looks up the required RecyclerView with id gridView in the source and stores it in the target's
 * recyclerView field on bind, then sets that field back to null on unbind.
 */
package com.calrevel.ui.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.calrevel.R;

public class CustomContainerView$$ViewBinder<T extends CustomContainerView> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.gridView, "field 'recyclerView'");
		target.recyclerView = finder.castView(view, R.id.gridView, "field 'recyclerView'");
	}

	@Override public void unbind(final T target) {
		target.recyclerView = null;
	}
}
