/*
 * Shows the result of a learning run: three animated percentage views, an advice line chosen from
 * the results, and buttons to retry, retry at another tempo or move on. Each button reports to a
 * ResultLearningListener and then closes the dialog. The caller must assign score, listener and
 * the total, accuracy, reactivity and tempoPercentage fields before the dialog is created, because
 * onCreateDialog binds the views and then reads those fields through updateViews and
 * updateButtons.
 */
package com.calrevel.ui.fragment.score;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrevel.R;
import com.calrevel.model.Score;
import com.calrevel.ui.view.PercentageLearningView;

public class ResultLearningDialogFragment extends DialogFragment {

	public interface ResultLearningListener {

		public void onNextSegment();

		public void onRetry();

		public void onRetryLowerTempo();

		public void onRetryHigherTempo();
	}

	@Bind(R.id.textViewAdvice)
	TextView adviceTextView;

	@Bind(R.id.accuracy_percentage)
	PercentageLearningView accuView;

	@Bind(R.id.reactivity_percentage)
	PercentageLearningView reacView;

	@Bind(R.id.total_percentage)
	PercentageLearningView totalView;

	@Bind(R.id.buttonTwo)
	Button buttonSecond;

	@Bind(R.id.buttonThree)
	Button buttonThird;

	@Bind(R.id.image)
	ImageView imageView;

	@Bind(R.id.buttonUnderTitle)
	Button buttonUnderTitle;

	/**
	 * Read through hasNextSegment by updateButtons and onThirdButtonClick, so it must be non-null
	 * before the dialog is created.
	 */
	Score score;

	View dialogView;

	ResultLearningListener listener;

	/**
	 * Percentages read by updateViews and getAdviceText. In getAdviceText, a total below 60 and a
	 * tempoPercentage below 80 are the cut-offs for the advice.
	 */
	int total;
	int accuracy;
	int reactivity;
	int tempoPercentage;

	@SuppressLint("InflateParams")
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Kept across rotation: the score's segments, the results and the listener are not parcelled.
		setRetainInstance(true);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.JellyDialog_NoTitle);
		dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.result_learning_dialog, null);

		// Binding must come before updateViews and updateButtons, because both write into the
		// bound views.
		ButterKnife.bind(this, dialogView);
		builder.setView(dialogView);

		AlertDialog alertDialog = builder.create();
		// Touches outside the dialog do not close it; the back key still can.
		alertDialog.setCanceledOnTouchOutside(false);

		updateViews();
		updateButtons();

		return alertDialog;
	}

	/**
	 * On rotation the old dialog is closed with its window; that must not remove this retained
	 * fragment, which shows a new dialog.
	 */
	@Override
	public void onDestroyView() {
		if (getDialog() != null) {
			getDialog().setDismissMessage(null);
		}
		super.onDestroyView();
	}

	private void updateViews() {
		adviceTextView.setText(getAdviceText());
		accuView.animateLevel(accuracy, 0);
		reacView.animateLevel(reactivity, 0);
		totalView.animateLevel(total, 300);
	}

	private void updateButtons() {
		if (score.hasNextSegment()) {
			buttonThird.setText(R.string.Next_segment);
		} else {
			buttonThird.setText(R.string.OK);
		}

		buttonSecond.setText(R.string.Retry);
	}

	/**
	 * Besides returning the advice text, this sets up buttonUnderTitle as a side effect. For
	 * example, a total of 59 gives the lower-tempo advice whatever the tempo. A total of 75 with
	 * tempoPercentage 70 offers a higher tempo. A total of 75 with tempoPercentage 80 hides the
	 * button and shows the praise text.
	 */
	private String getAdviceText() {
		String adviceText;

		if (total < 60) {
			adviceText = getResources().getString(R.string.Try_again_decrease_tempo);
			buttonUnderTitle.setText(R.string.Retry_with_a_lower_tempo);
			buttonUnderTitle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onRetryLowerTempo();
					}
					dismiss();
				}
			});
		} else {
			if (tempoPercentage < 80) {
				adviceText = getResources().getString(R.string.Pretty_good_increase_tempo);
				buttonUnderTitle.setText(R.string.Retry_with_higher_tempo);
				buttonUnderTitle.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (listener != null) {
							listener.onRetryHigherTempo();
						}
						dismiss();
					}
				});
			} else {
				buttonUnderTitle.setVisibility(View.GONE);
				adviceText = getResources().getString(R.string.Youre_the_best);
			}
		}
		return adviceText;
	}

	@OnClick(R.id.buttonTwo)
	public void onSecondButtonClick() {
		if (listener != null) {
			listener.onRetry();
		}
		dismiss();
	}

	/**
	 * The listener hears onNextSegment only when another segment exists. On the last segment the
	 * button reads OK and the click just dismisses.
	 */
	@OnClick(R.id.buttonThree)
	public void onThirdButtonClick() {
		if (score.hasNextSegment() && listener != null) {
			listener.onNextSegment();
		}
		dismiss();
	}
}
