/*
 * Shows the scores of one songbook in a ListView, with a footer row for deleting the whole
 * songbook. An info view inflated from a stub appears when there are no scores or loading fails.
 * The songbook comes from the arguments or the saved state. Scores are drawn from it when it
 * carries them and are otherwise fetched by ScoreClient, whose onScoresRetrieved callback builds
 * or refreshes a SongbookListAdapter. Deleting a score animates the remaining rows into place and
 * asks the client to remove it. Deleting the songbook is passed to the Listener given through
 * setDeleteListener.
 */
package com.calrevel.ui.fragment.songbook;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calrevel.JellyApp;
import com.calrevel.R;
import com.calrevel.model.Score;
import com.calrevel.model.Songbook;
import com.calrevel.rest.client.ScoreClient;
import com.calrevel.ui.adapter.SongbookListAdapter;
import com.calrevel.ui.view.CircularProgressBar;
import com.calrevel.ui.view.DeleteSongbookItemView;
import com.calrevel.utils.ViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SongbookListFragment extends Fragment implements View.OnClickListener, ScoreClient.Listener, ScoreClient.RemoveListener, SongbookListAdapter.Listener, DeleteSongbookItemView.Listener {
    private static final String KEY_INTENT_SONGBOOK = "songbook";
    /**
     * Duration in milliseconds of each row's slide in animateRemoval.
     */
    private static final int MOVE_DURATION = 200;
    ListView listView;
    CircularProgressBar circularProgressBar;
    ViewStub emptyViewStub;
    /**
     * Footer row added together with the adapter and removed when the last score is deleted.
     */
    DeleteSongbookItemView footerView;
    TextView textViewInfo;
    Button buttonDelete;
    SongbookListAdapter adapter;
    Songbook songbook;
    ScoreClient scoreClient;
    SongbookListFragment.Listener deleteListener;
    View emptyView;
    /**
     * Row tops keyed by adapter item id. Filled before a removal, then read and cleared in the
     * next pre-draw pass; keying by id lets a row be matched after it has moved to a new position.
     */
    HashMap<Long, Integer> mItemIdTopMap = new HashMap<>();

    /**
     * When an item is removed its subsequent items changed position and we have to animate them into
     * their new location in the list. For that we subscribe to vto, store the position of each
     * existing item, then after the removal we calculate the offset of each item and "shift them up"
     * then animate they back into position.
     */
    private void animateRemoval(final ListView list, View viewToRemove) {
        int firstVisiblePosition = list.getFirstVisiblePosition();
        for (int i = 0; i < list.getChildCount(); ++i) {
            View child = list.getChildAt(i);
            if (child != viewToRemove) {
                // Child index i maps to adapter position firstVisiblePosition + i; e.g. with
                // position 5 first visible, the third child (i = 2) is position 7.
                int position = firstVisiblePosition + i;
                long itemId = adapter.getItemId(position);
                mItemIdTopMap.put(itemId, child.getTop());
            }
        }
        // Delete the item from the adapter
        int position = listView.getPositionForView(viewToRemove);
        // The position is read before removal, while viewToRemove still holds its place in the
        // list.
        adapter.remove(adapter.getItem(position));

        final ViewTreeObserver observer = list.getViewTreeObserver();
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            public boolean onPreDraw() {
                // Removed at once so the offsets are applied for one frame only; by now the list
                // has laid out the changed adapter, so getTop returns the new places.
                observer.removeOnPreDrawListener(this);
                boolean firstAnimation = true;
                int firstVisiblePosition = list.getFirstVisiblePosition();
                for (int i = 0; i < list.getChildCount(); ++i) {
                    final View child = list.getChildAt(i);
                    int position = firstVisiblePosition + i;
                    long itemId = adapter.getItemId(position);
                    Integer startTop = mItemIdTopMap.get(itemId);
                    int top = child.getTop();
                    if (startTop != null) {
                        // startTop is unboxed here, so rows are compared by value.
                        if (startTop != top) {
                            // Example: a row that was at top 300 and is now at 200 gets delta 100,
                            // is drawn at its old place and slides up to 0.
                            int delta = startTop - top;
                            child.setTranslationY(delta);
                            child.animate().setDuration(MOVE_DURATION).translationY(0);
                            if (firstAnimation) {
                                firstAnimation = false;
                            }
                        }
                    } else {
                        // Animate new views along with the others. The catch is that they did not
                        // exist in the start state, so we must calculate their starting position
                        // based on neighboring views.
                        int childHeight = child.getHeight() + list.getDividerHeight();
                        // E.g. a row of height 80 with a divider of 2 starts 82 px lower, or 82 px
                        // higher when it is the first child.
                        startTop = top + (i > 0 ? childHeight : -childHeight);
                        int delta = startTop - top;
                        child.setTranslationY(delta);
                        child.animate().setDuration(MOVE_DURATION).translationY(0);
                        if (firstAnimation) {
                            firstAnimation = false;
                        }
                    }
                }
                // Cleared so tops from this removal never match rows in a later one; returning
                // true lets this frame draw with the offsets.
                mItemIdTopMap.clear();
                return true;
            }
        });
    }

    /**
     * Does nothing when no listener was set through setDeleteListener.
     */
    private void deleteSongbook() {
        if (deleteListener != null) {
            deleteListener.onButtonDeleteSongbookClick(songbook);
        }
    }

    public static SongbookListFragment newInstance(Songbook songbookToDisplay) {
        SongbookListFragment songbookListFragment = new SongbookListFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_INTENT_SONGBOOK, songbookToDisplay);
        songbookListFragment.setArguments(args);
        return songbookListFragment;
    }

    /**
     * A count of 0 shows the info view without a request. Otherwise it requests the scores,
     * showing the spinner only while no list is displayed, so a refresh over existing rows stays
     * quiet.
     */
    private void retrieveScores() {
        if (songbook.getScoreCount() == 0) {
            showInfoView();
            ViewUtil.fadeOut(circularProgressBar);
        } else {
            if (adapter == null) {
                ViewUtil.fadeIn(circularProgressBar);
            }
            scoreClient.getScoresForSongbook(songbook, true);
        }
    }

    /**
     * Removes the row locally first, then asks the server. Once the adapter is empty the list is
     * torn down, so a later onScoresRetrieved builds a fresh adapter and footer instead of calling
     * setScores.
     */
    @Override
    public void onButtonScoreDeleteClick(View deletedRow, int position, Score score) {
        animateRemoval(listView, deletedRow);
        if (adapter.isEmpty()) {
            showInfoView();
            listView.removeFooterView(footerView);
            footerView = null;
            listView.setAdapter(null);
            adapter = null;
        }
        scoreClient.deleteScoreFromSongbook(songbook, score);
    }

    /**
     * Handles only the info view's delete button, whose listener is set in showInfoView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.score_fragment_delete_message_songbook_button:
                deleteSongbook();
                break;
        }
    }

    /**
     * Callback from the footer row, whose listener is set in onScoresRetrieved.
     */
    @Override
    public void onConfirmDeleteSongbook() {
        deleteSongbook();
    }

    /**
     * Listeners are set before any fetch so results reach this fragment. A restored songbook with
     * its scores is drawn directly; without them it is fetched.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_songbook_list, container, false);
        ButterKnife.bind(this, view);
        scoreClient = new ScoreClient(getActivity());
        scoreClient.setListener(this);
        scoreClient.setRemoveListener(this);
        if (savedInstanceState != null) {
            songbook = savedInstanceState.getParcelable(KEY_INTENT_SONGBOOK);
            if (songbook != null) {
                if (songbook.getScores() == null) {
                    retrieveScores();
                } else {
                    onScoresRetrieved(new ArrayList<>(songbook.getScores()));
                }
            }
        } else {
            songbook = getArguments().getParcelable(KEY_INTENT_SONGBOOK);
            // With cached scores the list is drawn at once, and retrieveScores still refreshes it.
            // Because the adapter exists by then, the spinner stays hidden and the result goes to
            // setScores.
            if (songbook.getScoreCount() > 0 && songbook.getScores() != null && !songbook.getScores().isEmpty()) {
                ViewUtil.fadeOut(circularProgressBar);
                onScoresRetrieved(new ArrayList<>(songbook.getScores()));
            }
            retrieveScores();
        }
        return view;
    }

    /**
     * Drops the view references and the client's listeners. With adapter and footerView nulled,
     * the next onScoresRetrieved creates a fresh adapter and footer.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adapter = null;
        listView = null;
        footerView = null;
        textViewInfo = null;
        emptyView = null;
        if (scoreClient != null) {
            scoreClient.setListener(null);
            scoreClient.setRemoveListener(null);
            scoreClient = null;
        }
    }

    /**
     * Reads the item through listView.getAdapter(), which includes the footer, so the clicked
     * position matches; the footer was added as not selectable.
     */
    public void onListItemClick(int position) {
        JellyApp.sendEvent(getActivity(), R.string.category_score, R.string.label_song, R.string.action_score_songbook);
        Score score = (Score) listView.getAdapter().getItem(position);
        score.launch(getActivity());
    }

    /**
     * If the restored songbook carries its scores, onCreateView draws them without a fetch.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_INTENT_SONGBOOK, songbook);
    }

    /**
     * An error replaces the view only when no list is shown; with rows visible, the message is not
     * displayed.
     */
    @Override
    public void onScoreClientError(String message) {
        ViewUtil.fadeOut(circularProgressBar);
        if (adapter == null) {
            showInfoView(message);
        }
    }

    @Override
    public void onScoreDeleteError(String message) {

    }

    @Override
    public void onScoreSuccessfullyDeleted(Songbook songbook, Score score) {

    }

    /**
     * An empty result shows the info view. The first non-empty result creates the adapter and adds
     * the footer before setAdapter. Later results replace the adapter's data.
     */
    @SuppressLint("InflateParams")
    @Override
    public void onScoresRetrieved(List<Score> scores) {
        ViewUtil.fadeOut(circularProgressBar);
        if (scores.size() == 0) {
            showInfoView();
        } else if (adapter == null) {
            adapter = new SongbookListAdapter(scores);
            adapter.setDeleteListener(this);

            if (footerView == null) {
                // Inflated with a null parent, which the SuppressLint annotation on this method
                // covers.
                footerView = (DeleteSongbookItemView) getActivity().getLayoutInflater().inflate(R.layout.delete_songbook_item_view, null);
                footerView.setListener(this);
                listView.addFooterView(footerView, null, false);
            }

            listView.setAdapter(adapter);
        } else {
            adapter.setScores(scores);
        }
    }

    public void setDeleteListener(SongbookListFragment.Listener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void showInfoView() {
        showInfoView(null);
    }

    /**
     * With no message it shows the default text and the delete-songbook button. With an error
     * message the button becomes invisible but keeps its space. Alpha restarts at 0, so the 400 ms
     * fade plays on every call.
     */
    public void showInfoView(String message) {
        if (emptyView == null) {
            emptyView = emptyViewStub.inflate();
            textViewInfo = (TextView) ButterKnife.findById(emptyView, R.id.score_fragment_delete_message_text_view);
            buttonDelete = (Button) ButterKnife.findById(emptyView, R.id.score_fragment_delete_message_songbook_button);
            buttonDelete.setOnClickListener(this);
        }
        textViewInfo.setText(message != null ? message : getString(R.string.songbook_delete_youMind));
        buttonDelete.setVisibility(message != null ? View.INVISIBLE : View.VISIBLE);
        emptyView.setAlpha(0);
        emptyView.animate().alpha(1).setDuration(400).start();
    }

    /**
     * Implemented by the parent that removes songbooks; receives the songbook this fragment shows.
     */
    public interface Listener {
        void onButtonDeleteSongbookClick(Songbook songbook);
    }
}
