/*
 * Shows a user's username under a title marked public and lets it be edited in a text dialog.
 * setUser stores the User that the edit handler later changes in place, so it must run before the
 * edit button is tapped. onFinishInflate must have bound the views before that. An accepted edit
 * updates the label and the User, then reports through the optional UsernameChangeListener.
 */
package com.calrevel.ui.profile.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrevel.R;
import com.calrevel.model.User;
import com.calrevel.ui.view.common.BoundedLinearLayout;
import com.calrevel.utils.ViewUtils;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class ProfileUsernameView extends BoundedLinearLayout {

    @Bind(R.id.usernameTextView)
    TextView textViewUsername;

    @Bind(R.id.textViewTitle)
    TextView textViewTitle;

    User user;
    UsernameChangeListener listener;


    public void setListener(UsernameChangeListener listener) {
        this.listener = listener;
    }

    public ProfileUsernameView(Context context) {
        super(context);
    }

    public ProfileUsernameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileUsernameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        ButterKnife.bind(this);

        // The title, a space and the mention form one text, and only the mention part is set bold.
        // An 8-character title puts the bold part from index 9.
        String title = getContext().getString(R.string.USERNAME);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(title);
        stringBuilder.append(" ");


        String mention = getContext().getString(R.string.PUBLIC);
        stringBuilder.append(mention);
        Typeface typeface = TypefaceUtils.load(getContext().getAssets(), getContext().getString(R.string.font_calrevel_bold));
        stringBuilder.setSpan(new CalligraphyTypefaceSpan(typeface), title.length() + 1, title.length() + 1 + mention.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textViewTitle.setText(stringBuilder);
    }

    public void setUser(User user) {
        this.user = user;
        // user must be non-null, because the edit handler later reads and changes it.
        textViewUsername.setText(user.getUsername());
    }

    @OnClick(R.id.buttonEditUsername)
    public void onButtonEditUsernameClick() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_edit_text, null);
        final EditText editText = (EditText) ButterKnife.findById(view, R.id.editText);
        // setLines fixes the field's height at one line before the current username is filled in.
        editText.setLines(1);
        editText.setText(user.getUsername());

        // The buttons get null listeners only so that they exist. getButton works only after
        // show().
        final AlertDialog dialog = new AlertDialog.Builder(getContext())
            .setView(view)
            .setTitle(R.string.Username)
            .setPositiveButton(R.string.OK, null)
            .setNegativeButton(R.string.Cancel, null)
            .show();
        // Overriding the positive button's listener keeps the dialog open on an empty entry, which
        // only shows an error. Whitespace-only text is accepted.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(editText.getText())) {
                        ViewUtils.showError(editText);
                    } else {
                        // The label takes the Editable as it is, while the user stores its String
                        // copy.
                        textViewUsername.setText(editText.getText());
                        user.setUsername(editText.getText().toString());

                        if (listener != null) {
                            listener.onUserUpdated(user);
                        }
                        dialog.dismiss();
                    }
                }
            });
    }

    /**
     * Receives the same User instance that this view edits, after each accepted username change.
     */
    public interface UsernameChangeListener {
        void onUserUpdated(User user);
    }
}
