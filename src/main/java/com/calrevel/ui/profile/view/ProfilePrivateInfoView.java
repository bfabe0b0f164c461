/*
 * Shows a user's first name, last name, birthday and gender in a profile section and lets each one
 * be edited. Names are edited in a text dialog, the birthday in a date picker and the gender
 * through two radio buttons. setUser fills the views and keeps the User that every handler then
 * changes in place, so it must be called before any click reaches this view. After each accepted
 * change, the optional UserChangeListener receives that same User object. Views are bound in
 * onFinishInflate, which must run before setUser.
 */
package com.calrevel.ui.profile.view;

import android.app.DatePickerDialog;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrevel.JellyApp;
import com.calrevel.R;
import com.calrevel.model.User;
import com.calrevel.ui.view.common.BoundedLinearLayout;
import com.calrevel.utils.ViewUtils;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

/**
 * Profile section that shows the private fields (first name, last name, birthday and gender) and
 * lets the user edit them. Every accepted edit is written to the held User and reported through
 * onPrivateInfoUpdated.
 */
public class ProfilePrivateInfoView extends BoundedLinearLayout {

    @Bind(R.id.textViewBirthday)
    TextView textViewBirthday;

    @Bind(R.id.radioMale)
    RadioButton buttonMale;

    @Bind(R.id.radioFemale)
    RadioButton buttonFemale;

    @Bind(R.id.lastNameTextView)
    TextView textViewLastName;

    @Bind(R.id.firstNameTextView)
    TextView textViewFirstName;

    @Bind(R.id.textViewTitle)
    TextView textViewTitle;

    /**
     * Each edit handler changes this User in place and passes it back to the listener. It is null
     * until setUser runs, and every handler uses it without a null check.
     */
    User user;
    /**
     * Optional, and every handler checks it for null before reporting.
     */
    UserChangeListener listener;

    public ProfilePrivateInfoView(Context context) {
        super(context);
    }

    public ProfilePrivateInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfilePrivateInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Binding must come before the title setup below, which writes to textViewTitle.
        ButterKnife.bind(this);

        String title = getContext().getString(R.string.My_informations);
        String mention = getContext().getString(R.string.NOT_PUBLIC);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Builds the title, a space and the mention as one text, so a 10-character title puts the
        // mention at index 11.
        builder.append(title).append(" ").append(mention);

        Typeface typeface = TypefaceUtils.load(getContext().getAssets(), getContext().getString(R.string.font_calrevel_bold));
        // The bold span runs from just after the space to the end of the builder, so only the
        // mention is bold. With a 10-character title and a 6-character mention, it covers indices
        // 11 to 17.
        builder.setSpan(new CalligraphyTypefaceSpan(typeface), title.length() + 1, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textViewTitle.setText(builder);
    }

    /**
     * Views must already be bound and user must be non-null.
     */
    public void setUser(User user) {
        this.user = user;
        textViewFirstName.setText(user.getFirstName());
        textViewLastName.setText(user.getLastName());

        // When no birthday is stored, the placeholder string is shown; a stored birthday is
        // formatted with the device's locale date format.
        if (user.hasBirthday()) {
            java.text.DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(getContext());
            textViewBirthday.setText(dateFormat.format(user.getBirthday()));
        } else {
            textViewBirthday.setText(R.string.birthday_date);
        }
        // Each radio button is checked only on an exact, case-sensitive match, so a null or any
        // other gender leaves both unchecked.
        buttonMale.setChecked("male".equals(user.getGender()));
        buttonFemale.setChecked("female".equals(user.getGender()));

    }

    public void setListener(UserChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Records the tracking event, marks male selected and female not, stores the gender on the
     * User, then reports the change.
     */
    @OnClick(R.id.radioMale)
    public void onButtonMaleClick() {
        JellyApp.trackEvent(getContext(), "set gender");

        buttonMale.setSelected(true);
        buttonFemale.setSelected(false);
        user.setGender("male");

        if (listener != null) {
            listener.onPrivateInfoUpdated(user);
        }
    }

    @OnClick(R.id.radioFemale)
    public void onButtonFemaleClick() {
        JellyApp.trackEvent(getContext(), "set gender");

        buttonFemale.setSelected(true);
        buttonMale.setSelected(false);
        user.setGender("female");

        if (listener != null) {
            listener.onPrivateInfoUpdated(user);
        }
    }

    @OnClick(R.id.buttonEditFirstName)
    public void onButtonEditClick() {
        // Inflated without a parent because the dialog provides its own container.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_edit_text, null);
        final EditText editText = (EditText) ButterKnife.findById(view, R.id.editText);
        editText.setText(user.getFirstName());
        // Set after the text is filled in, this caps the field's height at one line.
        editText.setMaxLines(1);

        // The buttons are given null listeners only so that they exist. show() must run before
        // getButton, which returns null until the dialog is shown.
        final AlertDialog alertDialog = new AlertDialog.Builder(getContext())
            .setView(view)
            .setTitle(R.string.First_name)
            .setPositiveButton(R.string.OK, null)
            .setNegativeButton(R.string.Cancel, null)
            .show();
        // Replacing the positive button's listener keeps the dialog open on a rejected entry,
        // because it is now dismissed only after a valid one.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a zero-length entry is rejected with an error, so whitespace-only text
                    // such as "  " is accepted and saved.
                    if (TextUtils.isEmpty(editText.getText())) {
                        ViewUtils.showError(editText);
                    } else {
                        // The model is updated first, the label is then refreshed from it, the
                        // change is reported, and finally the dialog closes.
                        user.setFirstName(editText.getText().toString());
                        textViewFirstName.setText(user.getFirstName());
                        if (listener != null) {
                            listener.onPrivateInfoUpdated(user);
                        }
                        alertDialog.dismiss();
                    }
                }
            });
    }

    @OnClick(R.id.buttonEditLastName)
    public void onButtonEditLastNameClick() {
        // Same flow as the first-name edit, but it reads and writes the last name.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_edit_text, null);
        final EditText editText = (EditText) ButterKnife.findById(view, R.id.editText);
        editText.setText(user.getLastName());
        editText.setMaxLines(1);

        final AlertDialog alertDialog = new AlertDialog.Builder(getContext())
            .setView(view)
            .setTitle(R.string.Lastname)
            .setPositiveButton(R.string.OK, null)
            .setNegativeButton(R.string.Cancel, null)
            .show();
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(editText.getText())) {
                        ViewUtils.showError(editText);
                    } else {
                        user.setLastName(editText.getText().toString());
                        textViewLastName.setText(user.getLastName());
                        if (listener != null) {
                            listener.onPrivateInfoUpdated(user);
                        }
                        alertDialog.dismiss();
                    }
                }
            });
    }

    private void showDatePicker() {
        // The calendar starts at the current date and time. Its time of day, taken either from the
        // birthday or from now, is kept when the callback sets only the year, month and day.
        final Calendar calendar = new GregorianCalendar();
        if (user.hasBirthday()) {
            calendar.setTime(user.getBirthday());
        } else {
            // Sets the birthday date to now minus 15 years
            calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 15);
        }

        // The dialog opens on the calendar's date, and its callback reuses the same calendar
        // object.
        new DatePickerDialog(getContext(),
            R.style.JellyDialogTheme,
            new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    calendar.set(Calendar.YEAR, year);
                    // DatePicker months start at 0, as Calendar.MONTH does, so monthOfYear is
                    // stored without adjustment.
                    calendar.set(Calendar.MONTH, monthOfYear);
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    user.setBirthday(calendar.getTime());
                    // setUser refreshes every field from the updated user, not only the birthday
                    // label.
                    setUser(user);
                    if (listener != null) {
                        listener.onPrivateInfoUpdated(user);
                    }
                }
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH))
            .show();
    }

    /**
     * The edit button and the birthday text both open the same picker.
     */
    @OnClick(R.id.buttonEditBirthday)
    public void onButtonEditBirthdayClick() {
        showDatePicker();
    }

    @OnClick(R.id.textViewBirthday)
    public void onBirthdayTextClick() {
        showDatePicker();
    }

    /**
     * Receives the same User instance that the view edits, after each accepted change.
     */
    public interface UserChangeListener {
        void onPrivateInfoUpdated(User user);
    }
}
