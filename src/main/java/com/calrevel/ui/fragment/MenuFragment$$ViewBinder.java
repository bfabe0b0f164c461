package com.calrevel.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

public class MenuFragment$$ViewBinder<T extends MenuFragment> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The list view is required; if it is missing from the layout, binding fails.
		view = finder.findRequiredView(source, 16908298, "field 'listView'");
		target.listView = finder.castView(view, 16908298, "field 'listView'");
	}

	@Override public void unbind(T target) {
		// Drops the reference so the list view is not held once the view is torn down.
		target.listView = null;
	}
}
