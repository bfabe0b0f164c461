/*
 * Shows a dialog listing the user's songbooks so that the score passed in the arguments can be
 * added to one of them. On creation it either restores a songbook list saved in the instance state
 * or asks SongbookClient for it while a progress bar shows, and onSongbookRetrieved fills the list
 * adapter. Picking a songbook calls ScoreClient.addScoreToSongbook, whose success callback shows a
 * toast and dismisses and whose error callback brings the list back. Picking the first entry
 * instead closes this dialog and opens AddSongbookDialogFragment for the same score.
 */
package com.calrevel.ui.fragment.songbook;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calrevel.R;
import com.calrevel.auth.AccountUtil;
import com.calrevel.model.Score;
import com.calrevel.model.Songbook;
import com.calrevel.rest.client.ScoreClient;
import com.calrevel.rest.client.SongbookClient;
import com.calrevel.ui.adapter.AddSongbookAdapter;
import com.calrevel.ui.view.CircularProgressBar;
import com.calrevel.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class AddScoreToSongbookDialogFragment extends DialogFragment implements ScoreClient.AddListener, SongbookClient.Listener {

    /**
     * Bundle key for the cached songbook list, written in onSaveInstanceState and read back in
     * onCreateDialog.
     */
    private static final String KEY_INTENT_SONGBOOKS = "songbooks";
    private static final String KEY_INTENT_SCORE = "scores";
    ListView listView;
    CircularProgressBar progressBar;
    SongbookClient songbookClient;
    ScoreClient scoreClient;
    Score score;

    /**
     * The score travels as a parcelable argument so onCreateDialog can read it back after
     * recreation; getArguments is not null-checked there, so the fragment has to be built through
     * this method.
     */
    public static AddScoreToSongbookDialogFragment newInstance(Score score) {
        AddScoreToSongbookDialogFragment dialogFragment = new AddScoreToSongbookDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_INTENT_SCORE, score);
        dialogFragment.setArguments(args);
        return dialogFragment;

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View dialogLayout = layoutInflater.inflate(R.layout.dialog_songbooks, null);
        ButterKnife.bind(this, dialogLayout);

        songbookClient = new SongbookClient(getActivity());
        songbookClient.setListener(this);
        scoreClient = new ScoreClient(getActivity());
        scoreClient.setAddListener(this);

        // Null means nothing was saved, which triggers a fresh fetch; a saved list, even an empty
        // one, skips the network call and goes straight to the adapter.
        ArrayList<Songbook> cachedSongbooks = null;
        if (savedInstanceState != null) {
            cachedSongbooks = savedInstanceState.getParcelableArrayList(KEY_INTENT_SONGBOOKS);
        }

        score = getArguments().getParcelable(KEY_INTENT_SCORE);
        if (cachedSongbooks == null) {
            ViewUtil.fadeIn(progressBar);
            songbookClient.getSongbookForUser(AccountUtil.getAccountId(getActivity()), score);
        } else {
            ViewUtil.fadeOut(progressBar);
            listView.setAdapter(new AddSongbookAdapter(cachedSongbooks));
        }

        return new MaterialDialog.Builder(getActivity())
                .title(R.string.dialog_title_add_songbook)
                .customView(dialogLayout, false)
                .negativeText(R.string.dialog_cancel)
                .build();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Listeners are cleared before the clients are dropped so a response that arrives after
        // detachment does not call back into this fragment.
        songbookClient.setListener(null);
        songbookClient = null;
        scoreClient.setAddListener(null);
        scoreClient = null;
    }

    public void onItemClick(int position) {
        // Position 0 is the add-songbook entry, and any other position is looked up in the adapter
        // as a Songbook.
        if (position == 0) {
            // BUTTON ADD SONG BOOK CLICKED
            this.dismiss();
            // The score is handed over so the new dialog can add it once the songbook exists.
            AddSongbookDialogFragment dialogAddSongbook = AddSongbookDialogFragment.newInstance(score);
            dialogAddSongbook.show(getActivity().getSupportFragmentManager(), AddSongbookAdapter.class.getName());
        } else {
            // SONG BOOK CLICKED
            ViewUtil.fadeOut(listView);
            ViewUtil.fadeIn(progressBar);
            Songbook songbook = (Songbook) listView.getAdapter().getItem(position);
            scoreClient.addScoreToSongbook(songbook, score);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The adapter is set only after the fetch returns or a cached list is restored, so a
        // rotation while the fetch is pending saves nothing and the next creation fetches again;
        // the list is copied because putParcelableArrayList takes an ArrayList.
        if (listView.getAdapter() != null) {
            List<Songbook> songbooks = ((AddSongbookAdapter) listView.getAdapter()).getSongbooks();
            outState.putParcelableArrayList(KEY_INTENT_SONGBOOKS, new ArrayList<Songbook>(songbooks));
        }

    }

    @Override
    public void onSongbookRetrieved(List<Songbook> songbooks) {
        ViewUtil.fadeOut(progressBar);
        AddSongbookAdapter songbookAdapter = new AddSongbookAdapter(songbooks);
        listView.setAdapter(songbookAdapter);
    }

    @Override
    public void onSongbookClientError(String errorMessage) {
        ViewUtil.fadeOut(progressBar);
        Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onScoreAdded() {
        Toast.makeText(getActivity(), getString(R.string.music_score_added_success), Toast.LENGTH_SHORT).show();
        this.dismiss();
    }

    @Override
    public void onScoreAddError(String errorMessage) {
        // Restores the list hidden in onItemClick so the user can pick another songbook after a
        // failed add.
        ViewUtil.fadeIn(listView);
        ViewUtil.fadeOut(progressBar);
        Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
    }
}
