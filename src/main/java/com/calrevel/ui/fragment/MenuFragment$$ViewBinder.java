package com.calrevel.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife.Finder;

public class MenuFragment$$ViewInjector {
	public static void inject(Finder finder, final com.calrevel.ui.fragment.MenuFragment target,
			Object source) {
		View view;
		// The list view is required; if it is missing from the layout, injection fails.
		view = finder.findRequiredView(source, 16908298, "field 'listView'");
		target.listView = (ListView) view;
	}

	public static void reset(com.calrevel.ui.fragment.MenuFragment target) {
		// Drops the reference so the list view is not held once the view is torn down.
		target.listView = null;
	}
}
