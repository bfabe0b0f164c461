/*
 * Shows a dialog with a text field for naming a new songbook, creates it for the current account,
 * and can then add a score to it. The Add button and the keyboard Done action both go through
 * handleAddSongbook, which checks the name and calls SongbookClient.addSongbookWithUserId. When a
 * score was passed through newInstance(Score), onSongbookAdded keeps the new songbook and calls
 * ScoreClient.addScoreToSongbook, which ends in onScoreAdded or onScoreAddError. Without a score
 * it notifies the optional Listener and dismisses. Both clients are created in onCreateDialog and
 * released in onDetach.
 */
package com.calrevel.ui.fragment.songbook;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calrevel.JellyApp;
import com.calrevel.R;
import com.calrevel.auth.AccountUtil;
import com.calrevel.model.Score;
import com.calrevel.model.Songbook;
import com.calrevel.rest.client.ScoreClient;
import com.calrevel.rest.client.SongbookClient;
import com.calrevel.ui.view.CircularProgressBar;
import com.calrevel.utils.ViewUtil;

public class AddSongbookDialogFragment extends DialogFragment implements TextView.OnEditorActionListener, ScoreClient.AddListener,
        SongbookClient.AddSongbookListener {


    private static final String KEY_INTENT_SCORE = "scores";

    EditText editText;

    CircularProgressBar progressBar;

    TextView textViewInfo;

    SongbookClient songbookClient;
    ScoreClient scoreClient;

    /**
     * Set only when a score is pending; it lets a retry after a failed score add skip creating the
     * songbook a second time.
     */
    Songbook songbookAdded;
    /**
     * Null when built with newInstance() without arguments; then no score is added and the
     * listener is told about the new songbook instead.
     */
    Score scoreToAddAfter;
    Listener listener;

    /**
     * Leaves the arguments null, which onCreateDialog checks before reading the score.
     */
    public static AddSongbookDialogFragment newInstance() {
        return new AddSongbookDialogFragment();
    }

    public static AddSongbookDialogFragment newInstance(Score score) {
        AddSongbookDialogFragment dialogFragment = new AddSongbookDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_INTENT_SCORE, score);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View dialogLayout = layoutInflater.inflate(R.layout.dialog_add_songbook, null);
        ButterKnife.bind(this, dialogLayout);

        songbookClient = new SongbookClient(getActivity());
        songbookClient.setAddListener(this);
        scoreClient = new ScoreClient(getActivity());
        scoreClient.setAddListener(this);

        editText.setOnEditorActionListener(this);

        if (getArguments() != null) {
            scoreToAddAfter = getArguments().getParcelable(KEY_INTENT_SCORE);
        }
        // Runs only on first creation.
        if (savedInstanceState == null) {
            ViewUtil.fadeOut(progressBar);
        }

        // With autoDismiss(false), pressing Add keeps the dialog open so it can show progress, the
        // empty-name message and server errors; the callbacks dismiss it themselves on cancel or
        // success.
        Dialog dialog = new MaterialDialog.Builder(getActivity())
                .title(R.string.dialog_title_new_songbook)
                .negativeText(R.string.dialog_cancel)
                .positiveText(R.string.dialog_add)
                .autoDismiss(false)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        JellyApp.sendEvent(
                                getActivity(),
                                R.string.ga_category_songbook,
                                R.string.ga_action_add_songbook,
                                R.string.ga_label_cancel);
                        dismiss();
                    }

                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        JellyApp.sendEvent(
                                getActivity(),
                                R.string.ga_category_songbook,
                                R.string.ga_action_add_songbook,
                                R.string.ga_label_add);
                        handleAddSongbook();
                    }
                })
                .customView(dialogLayout, false)
                .negativeText(R.string.dialog_cancel)
                .build();

        return dialog;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Listeners are cleared before the clients are dropped so late responses do not reach a
        // detached fragment.
        songbookClient.setAddListener(null);
        songbookClient = null;
        scoreClient.setAddListener(null);
        scoreClient = null;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only the Done action from this field is consumed; returning false for anything else lets
        // the default editor handling run.
        if (textView == editText) {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                handleAddSongbook();
                handled = true;
            }
        }
        return handled;
    }

    private void addScoreToSongbook(Songbook songbook) {
        scoreClient.addScoreToSongbook(songbook, scoreToAddAfter);
    }

    final void handleAddSongbook() {
        String editTextString = editText.getText().toString();

        // Checked first: once onSongbookAdded has stored a songbook and the score add has failed,
        // pressing Add again retries only the score step, whatever the text field now holds.
        if (songbookAdded != null && scoreToAddAfter != null) {
            addScoreToSongbook(songbookAdded);
        } else if (TextUtils.isEmpty(editTextString)) {
            ViewUtil.shake(editText);
            textViewInfo.setText(R.string.songbook_field_empty);
        } else {
            ViewUtil.fadeIn(progressBar);
            ViewUtil.fadeOut(textViewInfo);
            // The field is disabled while the request runs, and onSongbookAddError enables it
            // again.
            editText.setEnabled(false);
            songbookClient.addSongbookWithUserId(AccountUtil.getAccountId(getActivity()), editTextString);
        }
    }

    // ADD_LISTENER /////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onScoreAdded() {
        Toast.makeText(getActivity(), getString(R.string.music_score_added_success), Toast.LENGTH_SHORT).show();
        this.dismiss();
    }

    @Override
    public void onScoreAddError(String errorMessage) {
        // The text field stays disabled here because the songbook already exists; the next Add
        // press goes through the stored songbookAdded and retries only the score.
        ViewUtil.fadeIn(textViewInfo);
        ViewUtil.fadeOut(progressBar);
        textViewInfo.setText(errorMessage);
    }

    @Override
    public void onSongbookAdded(Songbook songbook) {
        // A non-null score means this dialog was opened from the songbook list, so the score is
        // added to the new songbook before closing.
        if (scoreToAddAfter != null) {
            // If need to add a music score after the song book is added
            songbookAdded = songbook;
            addScoreToSongbook(songbook);
        } else {
            // Song book added and not after add score to it
            ViewUtil.fadeOut(progressBar);
            editText.setEnabled(true);
            // The listener is optional and is set only through setListener, so a null listener
            // just skips the notification.
            if (listener != null) {
                listener.onSongbookAdded(songbook);
            }
            dismiss();
        }
    }

    @Override
    public void onSongbookAddError(String error) {
        // The progress bar is hidden and the field is enabled again so the user can correct the
        // name and retry, with the server's message shown below.
        ViewUtil.fadeOut(progressBar);
        ViewUtil.shake(editText);
        editText.setEnabled(true);
        textViewInfo.setText(error);
        ViewUtil.fadeIn(textViewInfo);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Callback for callers that open this dialog without a score and need the created songbook; it
     * is not called when a score is added afterwards.
     */
    public interface Listener {
        void onSongbookAdded(Songbook songbook);
    }
}
