/*
 * Lists the playlists from the songbooks extra as expandable sections in one RecyclerView: each
 * songbook gets its own SongbookAdapter, and a merge adapter stacks them in list order. Expanding
 * a section shows its scores, loading them first through CollectionRequester when needed. The plus
 * button asks for a title and creates a playlist through PlaylistApi, whose callback appends a
 * section, and a bus event removes one. The songbooks list and the merge adapter's sub-adapters
 * must stay in the same order, because an index in one is used as the position in the other.
 */
package com.calrevel.ui.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrevel.R;
import com.calrevel.auth.AuthHelper;
import com.calrevel.bus.BusProvider;
import com.calrevel.bus.event.SongbookDeletedEvent;
import com.calrevel.model.Score;
import com.calrevel.model.Songbook;
import com.calrevel.rest.api.CollectionRequester;
import com.calrevel.rest.api.PlaylistApi;
import com.calrevel.ui.view.adapterItem.profile.ScoreListItemView;
import com.calrevel.ui.view.adapterItem.profile.SongbookHeaderItem;
import com.calrevel.ui.view.profile.SongbookFooterItemView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collection;

import me.mvdw.recyclerviewmergeadapter.adapter.RecyclerViewMergeAdapter;

public class PlaylistListActivity extends BaseActivity
        implements CollectionRequester.CollectionCallback, PlaylistApi.PlaylistListener
{
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    ArrayList<Songbook> songbooks;
    CollectionRequester collectionRequester;
    RecyclerViewMergeAdapter mergeAdapter;
    PlaylistApi playlistApi;

    /**
     * The songbooks list travels as a parcelable extra, which onCreate reads back.
     */
    public static void start(Context context, ArrayList<Songbook> songbooks)
    {
        context.startActivity(new Intent(context, PlaylistListActivity.class)
                .putExtra("songbooks", songbooks));
    }

    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.playlist_list_activity);
        ButterKnife.bind(this);

        songbooks = getIntent().getParcelableArrayListExtra("songbooks");

        GridLayoutManager layoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        setTitle(R.string.My_playlists);
        recyclerView.setLayoutManager(layoutManager);

        collectionRequester = new CollectionRequester(this);
        collectionRequester.setListener(this);

        mergeAdapter = new RecyclerViewMergeAdapter();

        recyclerView.scheduleLayoutAnimation();

        for(Songbook songbook : songbooks)
        {
            SongbookAdapter songbookAdapter = new SongbookAdapter(songbook);
            mergeAdapter.addAdapter(songbookAdapter);
        }

        playlistApi = new PlaylistApi(this);
        playlistApi.setListener(this);
        recyclerView.setAdapter(mergeAdapter);
        // Registering with the bus lets onSongbookDelete receive deletions; onDestroy unregisters
        // so the destroyed activity is not called afterwards.
        BusProvider.getInstance().register(this);
    }

    @Override protected void onDestroy()
    {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
        // The casts pick which setListener overload receives null. Clearing both listeners keeps
        // later network answers from reaching this finished activity.
        collectionRequester.setListener((CollectionRequester.RequestListener) null);
        collectionRequester = null;
        playlistApi.setListener((PlaylistApi.RequestListener) null);
        playlistApi = null;
    }

    /**
     * Removes the sub-adapter and the songbook at the same index, so the two lists stay aligned.
     */
    @Subscribe public void onSongbookDelete(SongbookDeletedEvent event)
    {
        int index = songbooks.indexOf(event.getSongbook());
        mergeAdapter.removeAdapter(index);
        songbooks.remove(index);
    }

    @SuppressLint("InflateParams")
    @OnClick(R.id.buttonPlus)
    public void onButtonPlusClick()
    {
        // Inflated without a parent because the dialog attaches the view itself through setView.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_edit_text, null);
        final EditText editText = ButterKnife.findById(dialogView, R.id.editText);

        new AlertDialog.Builder(this).setView(dialogView)
                .setTitle(R.string.New_playlist).setPositiveButton(R.string.Create,
                new DialogInterface.OnClickListener()
                {
                    @Override public void onClick(DialogInterface dialog, int which)
                    {
                        // The title is sent as typed, even if empty; the new playlist appears only
                        // once onSongbookCreated is called.
                        String titlePlaylist = editText.getText().toString();
                        PlaylistListActivity.this.playlistApi.createPlaylist(
                                AuthHelper.getAuthToken(PlaylistListActivity.this), titlePlaylist);
                    }
                }).setNegativeButton(R.string.Cancel, null)
                .show();
    }

    /**
     * CollectionCallback
     */
    @Override public void onSongbookScoresLoaded(Songbook songbook, ArrayList<Score> scores)
    {
        // The songbook's index in songbooks is also its sub-adapter's index in the merge adapter.
        int index = songbooks.indexOf(songbook);
        SongbookAdapter adapter = (SongbookAdapter) mergeAdapter.getSubAdapter(index);
        // Inserts one row per loaded score from position 1, below the header. The section was
        // marked expanded when the load was requested, so getItemCount now counts these rows.
        adapter.notifyScoresAdded(songbook.getScores());
    }

    /**
     * PlaylistListener
     */
    @Override public void onSongbookCreated(Songbook songbook)
    {
        // Appended at the end of both lists, so the indexes stay aligned.
        songbooks.add(songbook);
        SongbookAdapter songbookAdapter = new SongbookAdapter(songbook);
        mergeAdapter.addAdapter(songbookAdapter);
    }

    @Override public void showToast(String message)
    {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * One collapsible section for a songbook: a header row, the scores while expanded, then a
     * footer row. The row types are 0 for the header, 1 for a score and 3 for the footer.
     */
    public class SongbookAdapter extends RecyclerView.Adapter
    {
        Songbook songbook;
        boolean expanded;

        public SongbookAdapter(Songbook songbook)
        {
            this.songbook = songbook;
            expanded = false;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());

            RecyclerView.ViewHolder holder = null;
            switch(viewType)
            {
                case 0:
                    holder = new HeaderViewHolder(inflater.inflate(R.layout.songbook_header_item, parent, false));
                    break;

                case 3:
                    holder = new FooterViewHolder(inflater.inflate(R.layout.songbook_footer_item, parent, false));
                    break;

                case 1:
                    holder = new ScoreViewHolder(inflater.inflate(R.layout.score_list_item, parent, false));
                    break;
            }
            return holder;
        }

        /**
         * With 3 loaded scores and the section expanded, position 0 is the header, 1 to 3 are
         * scores and 4 is the footer. When collapsed or not yet loaded, position 1 is the footer.
         */
        @Override
        public int getItemViewType(int position)
        {
            int result = 3;
            if(position == 0)
            {
                result = 0;
            }
            else if(songbook.isScoresLoaded() && expanded && (position < (songbook.getScores().size() + 1)))
            {
                result = 1;
            }
            return result;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position)
        {
            int type = getItemViewType(position);

            switch(type)
            {
                case 0:
                    ((SongbookHeaderItem) holder.itemView).setSongbook(songbook);
                    holder.itemView.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // Each branch flips expanded before notifying, so getItemCount already
                            // reports the new size when the change is announced.
                            if(expanded)
                            {
                                expanded = !expanded;
                                notifyItemRangeRemoved(1
                                        , songbook.getScores().size());
                            }
                            else if(songbook.isScoresLoaded())
                            {
                                expanded = !expanded;
                                notifyItemRangeInserted(1
                                        , songbook.getScores().size());
                            }
                            else
                            {
                                // Scores are not loaded yet: the section is marked expanded now,
                                // and rows are added when onSongbookScoresLoaded reports the
                                // scores.
                                expanded = !expanded;
                                collectionRequester.loadScores(songbook);
                            }
                            // Rotates the arrow from 180 to 0 on expanding and from 0 to 180 on
                            // collapsing, matching the rotation set at bind time.
                            ObjectAnimator.ofFloat(((SongbookHeaderItem) holder.itemView).getImageViewExpand(),
                                    "rotation", (expanded ? 180 : 0), (!expanded ? 180 : 0))
                                    .setDuration(400)
                                    .start();
                        }
                    });
                    ((SongbookHeaderItem) holder.itemView).getImageViewExpand().setRotation(expanded ? 0 : 180);
                    break;

                case 3:
                    ((SongbookFooterItemView) holder.itemView).setSongbook(songbook);
                    break;

                case 1:
                    // The scores collection is copied to an array for positional access; row 1
                    // maps to score 0.
                    Score score = (Score) songbook.getScores().toArray()[position - 1];
                    ((ScoreViewHolder) holder).bind(position - 1, score);
                    break;
            }
        }

        @Override
        public int getItemCount()
        {
            // Header and footer are always counted; score rows are counted only while the scores
            // are loaded and the section is expanded.
            return songbook.isScoresLoaded() && expanded ? 2 + songbook.getScores().size() : 2;
        }

        /**
         * Rows start at position 1, just below the header.
         */
        public void notifyScoresAdded(Collection<Score> scoreList)
        {
            notifyItemRangeInserted(1, scoreList.size());
        }

        public class HeaderViewHolder extends RecyclerView.ViewHolder
        {
            public HeaderViewHolder(View itemView)
            {
                super(itemView);
            }
        }

        class FooterViewHolder extends RecyclerView.ViewHolder
        {
            FooterViewHolder(View itemView)
            {
                super(itemView);
            }
        }

        class ScoreViewHolder extends RecyclerView.ViewHolder
        {
            ScoreViewHolder(View itemView)
            {
                super(itemView);
            }

            /**
             * position is the score's index in the songbook, i.e. the row position minus one for
             * the header.
             */
            public void bind(final int position, final Score score)
            {
                ((ScoreListItemView) itemView).setScore(position, score);
                itemView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        score.open(itemView.getContext());
                    }
                });
                ((ScoreListItemView) itemView).setListener(new ScoreListItemView.ScoreRemoveListener()
                {
                    @Override
                    public void onScoreRemoved(final int position, final Score score)
                    {
                        // Also dropped from the local collection, so getItemCount falls by one.
                        // The row is looked up now, since rows above may have gone since bind.
                        int index = new ArrayList<>(songbook.getScores()).indexOf(score);
                        // The removal is requested from the server without waiting for its result.
                        collectionRequester.removeScore(songbook, score);
                        songbook.getScores().remove(score);
                        notifyItemRemoved(index + 1);
                    }
                });
            }
        }
    }
}
