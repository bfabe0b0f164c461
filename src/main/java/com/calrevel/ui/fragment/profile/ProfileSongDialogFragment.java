/*
 * Shows a cancelable dialog that lists the scores of one song, either fetched through ScoreClient
 * or restored from saved state. newInstance puts the song into the arguments as a parcelable.
 * onCreateDialog binds the views and then starts a fetch or reuses saved scores. The client calls
 * back with either a list, which becomes a SongListAdapter, or an error, which is shown in the
 * info text. Tapping a row launches that score, and onSaveInstanceState stores the song and the
 * adapter's scores so a recreated dialog can skip the network call.
 */
package com.calrevel.ui.fragment.profile;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calrevel.R;
import com.calrevel.model.Score;
import com.calrevel.model.Song;
import com.calrevel.rest.client.ScoreClient;
import com.calrevel.ui.view.CircularProgressBar;
import com.calrevel.ui.view.adapterItem.profile.ScoreListItemView;
import com.calrevel.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class ProfileSongDialogFragment extends DialogFragment implements ScoreClient.Listener {

    /**
     * Bundle keys used by newInstance, onCreateDialog and onSaveInstanceState; the writer and the
     * reader must use the same key or restoring loses the value.
     */
    private static final String KEY_INTENT_SONG = "song";
    private static final String KEY_INTENT_SCORES = "scores";

    /**
     * Filled in by the ViewBinder during ButterKnife.bind in onCreateDialog, so these are null
     * before that call.
     */
    ListView listView;

    CircularProgressBar progressBar;

    TextView textViewInfo;

    Song song;
    ScoreClient scoreClient;

    public static ProfileSongDialogFragment newInstance(Song song) {
        ProfileSongDialogFragment fragment = new ProfileSongDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_INTENT_SONG, song);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {

        View content = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_view_list, null);
        // Binding must come before any use of listView, progressBar or textViewInfo below,
        // including the branch that restores an adapter.
        ButterKnife.bind(this, content);

        scoreClient = new ScoreClient(getActivity());
        scoreClient.setListener(this);

        // A fresh dialog reads the song from its arguments. A recreated one takes it from the
        // saved bundle and refetches only when no scores were saved, for example when it was
        // rotated before the first response arrived.
        if (savedInstanceState == null) {
            song = getArguments().getParcelable(KEY_INTENT_SONG);
            scoreClient.getScores(song.getResourceUri());
        } else {
            song = savedInstanceState.getParcelable(KEY_INTENT_SONG);
            List<Score> scores = savedInstanceState.getParcelableArrayList(KEY_INTENT_SCORES);

            if (scores == null || scores.isEmpty()) {
                scoreClient.getScores(song.getResourceUri());
            } else {
                listView.setAdapter(new SongListAdapter(this, scores));
                ViewUtil.fadeOut(progressBar);
            }

        }

        // The playlist_title string is formatted with the song's name as its single argument.
        String title = String.format(getString(R.string.playlist_title), song.getName());

        return new MaterialDialog.Builder(getActivity())
                .negativeText(R.string.cancel)
                .customView(content, false)
                .title(title)
                .build();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the listener stops callbacks into a fragment whose views are gone; the next
        // onCreateDialog builds a new client.
        scoreClient.setListener(null);
        scoreClient = null;
    }

    public void onListItemClick(int position) {
        ListAdapter adapter = listView.getAdapter();
        Score score = (Score) adapter.getItem(position);
        score.launch(getActivity());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        List<Score> scores = null;

        if (listView.getAdapter() != null) {
            scores = ((SongListAdapter) listView.getAdapter()).getScores();
        }

        // putParcelableArrayList needs an ArrayList, so the adapter's List is copied. With no
        // adapter yet, a null entry is stored, which onCreateDialog handles like an empty list by
        // refetching.
        outState.putParcelableArrayList(KEY_INTENT_SCORES, scores != null ? new ArrayList<>(scores) : null);
        outState.putParcelable(KEY_INTENT_SONG, song);
    }


    @Override
    public void onScoreClientError(String errorMessage) {
        ViewUtil.fadeOut(progressBar);
        textViewInfo.setText(errorMessage);
    }

    @Override
    public void onScoresRetrieved(List<Score> scores) {
        ViewUtil.fadeOut(progressBar);
        SongListAdapter songListAdapter = new SongListAdapter(this, scores);
        listView.setAdapter(songListAdapter);
    }

    static class SongListAdapter extends BaseAdapter {

        final ProfileSongDialogFragment owner;
        List<Score> scores;

        SongListAdapter(ProfileSongDialogFragment owner, List<Score> scores) {
            this.owner = owner;
            this.scores = scores;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so an adapter built from a null response shows no rows.
            return scores == null ? 0 : scores.size();
        }

        @Override
        public Score getItem(int i) {
            return scores.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        public List<Score> getScores() {
            return scores;
        }

        @Override
        public View getView(int i, View view, final ViewGroup viewGroup) {

            // Recycled rows are reused as they are. The root of the listitem_score layout must be
            // a ScoreListItemView, or the cast below fails.
            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
                view = inflater.inflate(R.layout.listitem_score, viewGroup, false);
            }

            ((ScoreListItemView) view).setScore(getItem(i));

            return view;
        }

    }

}
