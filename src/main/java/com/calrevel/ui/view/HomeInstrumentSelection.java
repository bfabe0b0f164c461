/*
 * A panel that slides vertically to show the stored user's instruments in a horizontal list,
 * followed by one trailing "add instrument" cell. Choosing an instrument moves it to the front of
 * the user's instrument list, saves the user locally and through ProfileApi, then hides the panel.
 * Choosing the add cell hides the panel and notifies the listener. show and hide animate
 * translationY between 0 and the recycler-height dimension, and each cancels the other's running
 * animator. show reloads the user first so the list reflects current data.
 */
package com.calrevel.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrevel.R;
import com.calrevel.auth.AuthHelper;
import com.calrevel.model.InstrumentLevel;
import com.calrevel.model.User;
import com.calrevel.rest.client.ProfileApi;

import java.util.ArrayList;

public class HomeInstrumentSelection extends RelativeLayout {

	@Bind(R.id.instrumentRecyclerView)
	RecyclerView recyclerView;

	/**
	 * Each animator is non-null only while its animation runs; its end listener nulls it so the
	 * next call can start fresh.
	 */
	ObjectAnimator hideAnimator;
	ObjectAnimator showAnimator;

	/**
	 * Created on attach and nulled on detach, so instrument clicks rely on the view being
	 * attached.
	 */
	ProfileApi api;
	User user;

	public interface InstrumentSelectionListener {
		void onAddInstrument();
	}

	/**
	 * May be null; the add cell checks before calling it.
	 */
	InstrumentSelectionListener listener;

	public void setListener(InstrumentSelectionListener listener) {
		this.listener = listener;
	}

	public HomeInstrumentSelection(Context context) {
		super(context);
	}

	public HomeInstrumentSelection(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HomeInstrumentSelection(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Binding must happen before setupRecycler and loadUser, because both use recyclerView.
		ButterKnife.bind(this);

		setupRecycler();
		loadUser();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		api = new ProfileApi(getContext());
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		api = null;
	}

	private void setupRecycler() {
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,
				false));
	}

	private void loadUser() {
		user = AuthHelper.getUser(getContext());
		// With no stored user no new adapter is set, so the list keeps whatever it showed before,
		// or stays empty.
		if (user != null) {
			recyclerView.setAdapter(new InstrumentAdapter(user.getInstrumentLevels()));
		}
	}

	@OnClick(R.id.buttonClose)
	public void onButtonCloseClick() {
		hide();
	}

	public void hide() {
		int height = getContext().getResources().getDimensionPixelSize(R.dimen.home_instru_recycler_height);
		// A hide starts when none is running or when the panel sits fully shown at translation 0.
		// A repeat call during an ongoing hide from a partly hidden position is ignored.
		if (hideAnimator == null || getTranslationY() == 0) {
			if (showAnimator != null) {
				showAnimator.cancel();
				showAnimator = null;
			}
			// Animates from the current position, so a cancelled show continues smoothly. For
			// example, from 30px it runs down to the full height.
			hideAnimator = ObjectAnimator.ofFloat(this, TRANSLATION_Y, getTranslationY(), height);
			hideAnimator.addListener(new AnimatorListenerAdapter() {

				@Override
				public void onAnimationEnd(final Animator animation) {
					hideAnimator = null;
				}

			});
			hideAnimator.start();
		}
	}

	public void show() {
		loadUser();

		// A second show call is ignored while one runs. A running hide is cancelled, and the panel
		// slides back up from wherever it stopped, after a 100ms delay.
		if (showAnimator == null) {
			if (hideAnimator != null) {
				hideAnimator.cancel();
				hideAnimator = null;
			}
			showAnimator = ObjectAnimator.ofFloat(this, TRANSLATION_Y, getTranslationY(), 0);
			showAnimator.setStartDelay(100);
			showAnimator.addListener(new AnimatorListenerAdapter() {

				@Override
				public void onAnimationEnd(final Animator animation) {
					showAnimator = null;
				}

			});
			showAnimator.setInterpolator(new DecelerateInterpolator());
			showAnimator.start();
		}
	}

	public class InstrumentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		ArrayList<InstrumentLevel> items;

		InstrumentAdapter(final ArrayList<InstrumentLevel> items) {
			this.items = items;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

			switch (viewType) {

				// Type 0 is an instrument cell and type 1 is the trailing add cell, as assigned by
				// getItemViewType.
				case 0: {
					final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_instrument_list_item,
							parent, false);
					return new InstrumentViewHolder(view);
				}

				case 1: {
					final View view = LayoutInflater.from(parent.getContext()).inflate(
							R.layout.home_add_instrument_list_item, parent, false);
					ButterKnife.findById(view, R.id.button).setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							hide();
							if (listener != null) {
								listener.onAddInstrument();
							}
						}
					});
					return new AddInstrumentViewHolder(view);
				}
			}

			// Not reached for the view types that getItemViewType produces.
			return null;
		}

		@Override
		public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
			switch (getItemViewType(position)) {

				case 0: {
					InstrumentViewHolder itemHolder = (InstrumentViewHolder)holder;
					itemHolder.bindInstrument(items.get(position));
					break;
				}
				case 1: {
					// The add cell's click listener is attached once in onCreateViewHolder, so
					// binding it needs no work.
					break;
				}
			}
		}

		@Override
		public int getItemViewType(int position) {
			// With 3 instruments, positions 0–2 get type 0 and position 3 gets type 1;
			// getItemCount returns 4 for that list.
			return position < items.size() ? 0 : 1;
		}

		@Override
		public int getItemCount() {
			return items.size() + 1;
		}

		class InstrumentViewHolder extends RecyclerView.ViewHolder {

			InstrumentViewHolder(final View itemView) {
				super(itemView);
			}

			void bindInstrument(final InstrumentLevel instrument) {
				ButterKnife.findById(itemView, R.id.instrumentButton).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Removes the first equal element and reinserts it at index 0. For
						// example, [A,B,C] with C chosen becomes [C,A,B]. The result is saved
						// locally first, then sent to the server.
						user.getInstrumentLevels().remove(instrument);
						user.getInstrumentLevels().add(0, instrument);
						AuthHelper.saveUser(itemView.getContext(), user);
						api.updateUser(user);
						hide();
					}
				});
				((TextView)ButterKnife.findById(itemView, R.id.instrumentName)).setText(instrument.getInstrumentName());
				((OnboardingInstrumentButton)ButterKnife.findById(itemView, R.id.instrumentButton)).setInstrument(
						instrument.getInstrumentName());
			}
		}

		class AddInstrumentViewHolder extends RecyclerView.ViewHolder {

			AddInstrumentViewHolder(final View itemView) {
				super(itemView);
			}

		}
	}

}
