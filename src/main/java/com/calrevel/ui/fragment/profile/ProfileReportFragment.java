/*
 * Shows a full-screen, title-less dialog with report, remove and cancel buttons, and passes the
 * user's choice to a ReportListener. onCreateView inflates the layout and binds the buttons.
 * Report and remove call the listener if one was set through setListener and then dismiss; cancel
 * only dismisses. Without a listener, every button just closes the dialog.
 */
package com.calrevel.ui.fragment.profile;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrevel.R;

public class ProfileReportFragment extends DialogFragment {

	public interface ReportListener {

		public void onReport();

		public void onRemove();
	}

	ReportListener listener;

	@Bind(R.id.reportButton)
	Button report;

	@Bind(R.id.removeButton)
	Button remove;

	@Bind(R.id.cancelButton)
	Button cancel;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.report_popup_layout, container, false);
		ButterKnife.bind(this, view);
		return view;
	}

	@OnClick(R.id.reportButton)
	public void onButtonReportClick() {
		performReport();
	}

	@OnClick(R.id.removeButton)
	public void onButtonRemoveClick() {
		performRemove();
	}

	@OnClick(R.id.cancelButton)
	public void onButtonCancelClick() {
		this.dismiss();
	}

	/**
	 * Builds only the window. DialogFragment later installs the view returned by onCreateView as
	 * the dialog content, replacing this empty root. The transparent background and MATCH_PARENT
	 * layout set here let that view fill the screen.
	 */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		RelativeLayout root = new RelativeLayout(getActivity());
		root.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		// creating the fullscreen dialog
		final Dialog dialog = new Dialog(getActivity());
		// The no-title feature has to be requested before setContentView, because Android rejects
		// feature requests once content has been added.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(root);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return dialog;
	}

	public void setListener(ReportListener listener) {
		this.listener = listener;
	}

	private void performReport() {
		if (listener != null) {
			listener.onReport();
		}
		this.dismiss();
	}

	private void performRemove() {
		if (listener != null) {
			listener.onRemove();
		}
		this.dismiss();
	}

}
