/*
 * Lists a user's instrument levels as rows, with the first row selected as the primary one. On an
 * editable profile, rows can be deleted or promoted to the top, and each change is sent through
 * ProfileApi. setUser rebuilds every row from user.getInstrumentLevels using the editable flag
 * current at that moment. Promotion waits for the container's layout transition to end before it
 * reorders the list and re-adds the row. The add button only forwards to AddInstrumentListener,
 * which is cleared on detach.
 */
package com.calrevel.ui.profile.view;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrevel.R;
import com.calrevel.auth.AuthHelper;
import com.calrevel.model.InstrumentLevel;
import com.calrevel.model.User;
import com.calrevel.rest.client.ProfileApi;
import com.calrevel.ui.view.EditProfileInstrumentLevelItemView;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class ProfileInstrumentView extends LinearLayout {
    @Bind(R.id.instrumentContainer)
    LinearLayout instrumentsContainer;

    @Bind(R.id.buttonAddInstrument)
    Button buttonAddInstrument;

    /**
     * This initialiser runs after the LinearLayout super constructor, so getContext() already
     * returns the view's context here.
     */
    ProfileApi instrumentService = new ProfileApi(getContext());

    @Bind(R.id.textViewTitle)
    TextView textViewTitle;

    AddInstrumentListener listener;

    boolean editable;

    User user;

    public ProfileInstrumentView(Context context) {
        super(context);
    }

    public ProfileInstrumentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileInstrumentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Rows are built with the editable value in effect now; a later setEditable call changes only
     * the title and button, not the existing rows.
     */
    public void setUser(User user) {
        this.user = user;
        displayInstruments();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        if (editable) {
            final String title = getContext().getString(R.string.INSTRUMENTS);

            SpannableStringBuilder builder = new SpannableStringBuilder(title);

            builder.append(" ");

            final String publicLabel = getContext().getString(R.string.PUBLIC);
            builder.append(publicLabel);
            final Typeface bold = TypefaceUtils.load(getContext().getAssets(), getContext().getString(R.string.font_calrevel_bold));
            builder.setSpan(new CalligraphyTypefaceSpan(bold), title.length() + 1, title.length() + 1 + publicLabel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            textViewTitle.setText(builder);
        } else {
            buttonAddInstrument.setVisibility(GONE);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        listener = null;
    }

    private void displayInstruments() {
        // Nothing is drawn before onFinishInflate has bound the container or while the user is
        // null. Otherwise all rows are cleared and rebuilt, so repeated calls do not add
        // duplicates.
        if (user != null && instrumentsContainer != null) {
            instrumentsContainer.removeAllViews();
            final ArrayList<InstrumentLevel> levels = user.getInstrumentLevels();
            if (levels != null && !levels.isEmpty()) {
                for (final InstrumentLevel level : levels) {
                    final EditProfileInstrumentLevelItemView instrumentView = (EditProfileInstrumentLevelItemView) LayoutInflater.from(getContext()).inflate(R.layout.edit_profile_instrument_level_item_view, instrumentsContainer, false);
                    instrumentView.setEditable(editable);
                    instrumentView.setInstrumentLevel(level);
                    // Only the row whose level is found at index 0 is shown selected, marking the
                    // primary instrument.
                    instrumentView.setSelected(levels.indexOf(level) == 0);
                    instrumentView.setListener(new EditProfileInstrumentLevelItemView.DeleteListener() {
                        @Override
                        public void onItemDelete(final View view, final InstrumentLevel level) {
                            // The check reads the live list, which shrinks with each confirmed
                            // delete, so this path never removes the last remaining instrument.
                            if (user.getInstrumentLevels().size() == 1) {
                                new AlertDialog.Builder(getContext()).setMessage(R.string.You_must_have_at_least_one_instrument).setPositiveButton(R.string.OK, null).show();
                            } else {
                                new AlertDialog.Builder(getContext()).setMessage(R.string.Are_you_sure_you_want_to_delete_this_instrment).setNegativeButton(R.string.Cancel, null).setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The row and its level are removed first, so that
                                        // getChildAt(0) below sees the row that is now first.
                                        instrumentsContainer.removeView(view);
                                        user.removeInstrumentLevel(level);
                                        // The remaining first row shows the primary level.
                                        final View first = instrumentsContainer.getChildAt(0);
                                        first.setSelected(true);
                                        // The new first row is primary now, so its promote click
                                        // is removed.
                                        first.setOnClickListener(null);
                                        // This path sends the update through ProfileApi but does
                                        // not call AuthHelper.saveUser, unlike makePrimary.
                                        instrumentService.updateUser(user);
                                    }
                                }).show();
                            }
                        }
                    });


                    // Only rows after the first, and only on an editable profile, get a promote
                    // listener that calls makePrimary.
                    if (editable && levels.indexOf(level) > 0) {
                        instrumentView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                makePrimary(level, instrumentView);
                            }
                        });
                    }

                    instrumentsContainer.addView(instrumentView);
                }
            } else {
                // A null or empty list shows a single placeholder row instead.
                final View view = LayoutInflater.from(getContext()).inflate(R.layout.edit_profile_no_insutrument_item_view, instrumentsContainer, false);
                instrumentsContainer.addView(view);
            }
        }
    }

    // Removes the tapped item, then re-adds it at the top once the layout transition ends,
    // making its instrument the user's first one.
    private void makePrimary(final InstrumentLevel instrumentLevel, final View instrumentView) {
        // The listener is registered before the removal at the end of this method, so the
        // transition that removal starts ends up calling endTransition. The container must have a
        // LayoutTransition set, or getLayoutTransition returns null here.
        instrumentsContainer.getLayoutTransition().addTransitionListener(new LayoutTransition.TransitionListener() {
            @Override
            public void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {

            }

            @Override
            public void endTransition(final LayoutTransition transition, ViewGroup container, View view, int transitionType) {
                // In endTransition the level moves to index 0 of the user's list. The listener
                // then unregisters itself so later transitions do not repeat the move. The row is
                // re-added at position 0, and the user is stored through AuthHelper and sent
                // through ProfileApi.
                user.getInstrumentLevels().remove(instrumentLevel);
                user.getInstrumentLevels().add(0, instrumentLevel);
                instrumentsContainer.getLayoutTransition().removeTransitionListener(this);
                instrumentsContainer.addView(instrumentView, 0);
                AuthHelper.saveUser(getContext(), user);

                instrumentService.updateUser(user);
            }
        });


        // The promoted row is about to become primary, so its own promote click is cleared.
        instrumentView.setOnClickListener(null);

        // The current primary row is demoted: it is deselected and given a promote listener for
        // the level first in the list now, read before endTransition reorders it. For example,
        // with levels [Guitar, Bass], tapping Bass gives the Guitar row a listener that promotes
        // Guitar back.
        final View childAt = instrumentsContainer.getChildAt(0);
        childAt.setSelected(false);
        instrumentView.setSelected(true);
        final InstrumentLevel level = user.getInstrumentLevels().get(0);
        childAt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                makePrimary(level, childAt);
            }
        });

        // Removing the row starts the layout transition whose end triggers the listener above;
        // until then the row is missing from the container.
        instrumentsContainer.removeView(instrumentView);
    }

    public void setListener(AddInstrumentListener listener) {
        this.listener = listener;
    }

    @OnClick(R.id.buttonAddInstrument)
    public void onButtonAddInstrumentClick() {
        // With no listener, including after detach, the tap does nothing.
        if (listener != null)
            listener.onAddInstrument();
    }

    public interface AddInstrumentListener {
        void onAddInstrument();
    }
}
