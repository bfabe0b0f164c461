/*
 * Popup window offering three zoom levels, indexed 0, 1 and 2, as selectable buttons. The
 * constructor inflates the layout, sizes the window from its measured content, binds the buttons
 * and marks the one matching the starting zoom. Each click handler stores the new index, notifies
 * the listener if one is set, then refreshes the selection, so the listener can already read the
 * new value from getCurrentZoom.
 */
package com.calrevel.ui.view.score;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.calrevel.R;

@SuppressWarnings("FieldCanBeLocal")
public class PopupZoom extends PopupWindow {

	public interface Listener {
		void onZoomSelected(int zoomIndex);
	}

	Button buttonSmall;
	Button buttonMedium;
	Button buttonLarge;

	// 0 = small, 1 = medium, 2 = large
	int currentZoom = 1;

	Listener listener;

	public PopupZoom(Context context) {
		this(context, 1);
	}

	@SuppressLint("InflateParams")
	public PopupZoom(Context context , int currentZoom) {
		// The view is inflated without a parent, so the layout root's own params are not applied;
		// the window size is set just below instead.
		super(LayoutInflater.from(context).inflate(R.layout.popup_zoom, null));

		setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		getContentView().measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(getContentView().getMeasuredHeight());

		this.currentZoom = currentZoom;

		// Binding has to come before reloadButtonSelection, which dereferences the three button
		// fields.
		ButterKnife.bind(this, getContentView());
		reloadButtonSelection();

	}

	/**
	 * Exactly one button ends up selected for indexes 0 to 2; any other value leaves all three
	 * unselected.
	 */
	private void reloadButtonSelection(){
		buttonSmall.setSelected(currentZoom == 0);
		buttonMedium.setSelected(currentZoom == 1);
		buttonLarge.setSelected(currentZoom == 2);
	}

	public int getCurrentZoom() {
		return currentZoom;
	}


	/*********
	 * BUTTONS
	 ********/
	public void onButtonLargeClick(View v){
		currentZoom = 2;
		if(listener != null) listener.onZoomSelected(2);
		reloadButtonSelection();
	}

	public void onButtonMediumClick(View v){
		currentZoom = 1;
		if(listener != null) listener.onZoomSelected(1);
		reloadButtonSelection();
	}

	public void onButtonSmallClick(View v){
		currentZoom = 0;
		if(listener != null) listener.onZoomSelected(0);
		reloadButtonSelection();
	}

	/*********
	 * SETTERS
	 ********/
	public void setCurrentZoom(int currentZoom) {
		// Stores the value and refreshes the buttons' selected state.
		this.currentZoom = currentZoom;
		reloadButtonSelection();
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

}
