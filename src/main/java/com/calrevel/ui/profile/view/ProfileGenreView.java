/*
 * Shows a profile's genres as one comma-separated line under a title, with a button that asks a
 * listener to add a genre. Views are bound in onFinishInflate, so setEditable and setUser must
 * come after inflation. setEditable marks the title public in bold or hides the add button.
 * setUser stores the user and renders its genres through displayGenres. Nothing clears the
 * listener on detach; it stays set until setListener replaces it.
 */
package com.calrevel.ui.profile.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrevel.R;
import com.calrevel.model.User;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class ProfileGenreView extends LinearLayout {
    @Bind(R.id.textViewGenres)
    TextView textViewGenres;

    @Bind(R.id.buttonAddGenre)
    Button buttonAddGenre;

    @Bind(R.id.textViewTitle)
    TextView textViewTitle;

    AddGenreListener listener;

    User user;

    boolean editable;

    public ProfileGenreView(Context context) {
        super(context);
    }

    public ProfileGenreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileGenreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    /**
     * Builds the title from the genres label, a space and the public label. The bold span starts
     * at title.length() + 1 to skip the space and covers only the public label. When not editable,
     * the title keeps its layout text.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        if (editable) {
            final String title = getContext().getString(R.string.GENRES);

            SpannableStringBuilder builder = new SpannableStringBuilder(title);

            builder.append(" ");

            final String publicLabel = getContext().getString(R.string.PUBLIC);
            builder.append(publicLabel);
            final Typeface bold = TypefaceUtils.load(getContext().getAssets(), getContext().getString(R.string.font_calrevel_bold));
            builder.setSpan(new CalligraphyTypefaceSpan(bold), title.length() + 1, title.length() + 1 + publicLabel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            textViewTitle.setText(builder);
        } else {
            buttonAddGenre.setVisibility(GONE);
        }
    }

    public void setListener(AddGenreListener listener) {
        this.listener = listener;
    }

    public void setUser(User user) {
        this.user = user;
        displayGenres();
    }

    @OnClick(R.id.buttonAddGenre)
    public void onButtonAddGenreClick() {
        // Does nothing while no listener is set.
        if (listener != null)
            listener.onAddGenre();
    }

    private void displayGenres() {
        // With a null user the text is left unchanged; getGenres must not return null, since
        // isEmpty is called on it directly.
        if (user != null) {
            if (user.getGenres().isEmpty()) {
                textViewGenres.setText(R.string.no_genre_has_been_selected_yet);
            } else {
                StringBuilder builder = new StringBuilder();
                // The counter i finds the last element, so a separator follows every genre but the
                // final one. For ["Rock", "Jazz", "Funk"], size - 1 = 2, so commas follow i = 0
                // and 1, giving "Rock, Jazz, Funk".
                int i = 0;
                for (String genre : user.getGenres()) {
                    builder.append(genre);
                    if (i < user.getGenres().size() - 1) {
                        builder.append(", ");
                    }
                    i++;
                }

                textViewGenres.setText(builder.toString());
            }
        }
    }

    public interface AddGenreListener {
        void onAddGenre();
    }
}
