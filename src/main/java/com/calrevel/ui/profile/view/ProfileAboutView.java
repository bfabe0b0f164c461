/*
 * Shows a profile's about text under a title, with a button that asks a listener to edit it.
 * ButterKnife fills the three view fields in onFinishInflate, so setEditable and setUser must be
 * called after inflation has finished. setEditable either adds a bold public marker to the title
 * or hides the edit button. setUser shows the user's text, or a placeholder when it is empty.
 * Button taps reach the EditListener, which is dropped when the view leaves the window.
 */
package com.calrevel.ui.profile.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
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

public class ProfileAboutView extends LinearLayout {
    @Bind(R.id.textViewAbout)
    TextView textViewAbout;

    @Bind(R.id.textViewTitle)
    TextView textViewTitle;

    @Bind(R.id.buttonEditAbout)
    Button buttonEditAbout;

    User user;

    boolean editable;

    EditListener listener;

    public ProfileAboutView(Context context) {
        super(context);
    }

    public ProfileAboutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileAboutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    /**
     * When editable, rebuilds the title as the about label, a space and the public label, with
     * only the public label in the bold font. For example, a 5-character title and a 6-character
     * label give a span of [6, 12). When not editable, the title text is left as it was and only
     * the button is hidden.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        if (editable) {
            final String title = getContext().getString(R.string.ABOUT);

            SpannableStringBuilder builder = new SpannableStringBuilder(title);

            builder.append(" ");

            final String publicLabel = getContext().getString(R.string.PUBLIC);
            builder.append(publicLabel);
            final Typeface bold = TypefaceUtils.load(getContext().getAssets(), getContext().getString(R.string.font_calrevel_bold));
            builder.setSpan(new CalligraphyTypefaceSpan(bold), title.length() + 1, title.length() + 1 + publicLabel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            textViewTitle.setText(builder);
        } else {
            buttonEditAbout.setVisibility(GONE);
        }
    }

    public void setUser(User user) {
        this.user = user;
        // TextUtils.isEmpty treats null and an empty string alike, so both show the placeholder;
        // the user itself must not be null, since getAbout is called on it.
        if (TextUtils.isEmpty(user.getAbout())) {
            textViewAbout.setText(R.string.No_description_yet);
        } else {
            textViewAbout.setText(user.getAbout());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // With the listener cleared on detach, taps no longer reach the previous owner, and the
        // owner has to call setListener again if the view is attached anew.
        listener = null;
    }

    public void setListener(EditListener listener) {
        this.listener = listener;
    }

    @OnClick(R.id.buttonEditAbout)
    public void onButtonEditBioClick() {
        // While no listener is set, the tap does nothing.
        if (listener != null)
            listener.onEditBio();
    }

    public interface EditListener {
        void onEditBio();
    }
}
