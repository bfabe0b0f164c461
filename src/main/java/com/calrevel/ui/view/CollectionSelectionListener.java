package com.calrevel.ui.view;

/**
 * Hears a collection list about its content. Screens implement the calls they use.
 */
public interface CollectionSelectionListener {

	/**
	 * The list has no collection to show.
	 */
	default void onDataEmpty() {
	}
}
