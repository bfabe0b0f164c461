/*
 * Callback contract: adjustScroll takes a scroll height; onScroll relays list scroll state with
 * pager position and header Y.
 */
package com.calrevel.ui.fragment.profile;

import android.widget.AbsListView;

public interface ScrollTabHolder {
	public void adjustScroll(int scrollHeight);
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagerPosition, int headerY);

}
