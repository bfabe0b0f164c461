/*
 * Shows a user's uploaded scores as a paged list. onCreateView binds the views, creates a
 * CollectionRequester with this fragment as its callback and registers on the event bus. Pages
 * reach onScoresLoaded either from the requester or through onPageLoaded, which first hands the
 * page's Meta to the requester. The first nonempty page creates the adapter and later pages are
 * appended to it. Binding the last row calls loadMore to request the next page for the user set by
 * setUser. Both progress indicators are hidden on every result and on every error.
 */
package com.calrevel.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calrevel.R;
import com.calrevel.bus.BusProvider;
import com.calrevel.model.Score;
import com.calrevel.model.User;
import com.calrevel.rest.api.CollectionRequester;
import com.calrevel.rest.response.Meta;
import com.calrevel.ui.view.CircularProgressBar;
import com.calrevel.ui.view.adapterItem.SongbookScoreItemView;
import com.calrevel.utils.DimenUtils;
import com.calrevel.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class ScoreUploadedListFragment extends Fragment implements CollectionRequester.CollectionCallback{

    @Bind(android.R.id.list)
    RecyclerView recyclerView;

    @Bind(android.R.id.progress)
    ProgressBar progressBar;

    @Bind(R.id.progressBottom)
    CircularProgressBar progressBottom;

    @Bind(R.id.textViewInfo)
    TextView textViewInfo;

    CollectionRequester presenter;
    User user;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.score_uploaded_list_fragment, container, false);
        ButterKnife.bind(this, v);
        presenter = new CollectionRequester(getContext());
        presenter.setCallback(this);

        // Paired with unregister in onDestroyView, so each created view registers exactly once.
        BusProvider.getInstance().register(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        return v;
    }

    /**
     * Must be called before the last row is bound, because loadMore passes this user to
     * loadNextPage.
     */
    public void setUser(User user){
        this.user = user;
    }

    public void onPageLoaded(ArrayList<Score> scores, Meta meta){
        // The meta is stored before the rows are shown, so a loadMore triggered by binding the new
        // last row sees this page's meta.
        presenter.setMeta(meta);
        onScoresLoaded(scores);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the callback cleared, results that arrive after the view is destroyed no longer
        // reach this fragment's unbound views.
        presenter.setCallback(null);
        presenter = null;
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onScoresLoaded(List<Score> collection) {
        ViewUtils.hide(progressBar);
        hideBottomProgress();
        // An empty page shows the "no uploaded score" message only if nothing has been shown yet. A later
        // empty page leaves the list as it is.
        if (collection.isEmpty()) {
            if (recyclerView.getAdapter() == null) {
                textViewInfo.setText(getString(R.string.No_uploaded_score_yet));
                recyclerView.setVisibility(View.INVISIBLE);
                textViewInfo.setVisibility(View.VISIBLE);
            }
        } else {
            // A nonempty page always makes the list visible again, even after an earlier empty
            // page or error had replaced it with the info text.
            recyclerView.setVisibility(View.VISIBLE);
            ViewUtils.hide(textViewInfo);
            if (recyclerView.getAdapter() == null) {
                UploadedScoreAdapter adapter = new UploadedScoreAdapter(collection);
                recyclerView.setAdapter(adapter);
            } else {
                ((UploadedScoreAdapter) recyclerView.getAdapter()).addItems(collection);
                // Scrolls down by 150 dp converted to pixels so the newly appended rows come into
                // view.
                recyclerView.smoothScrollBy(0, DimenUtils.dpToPx(150));
            }
        }
    }

    public class UploadedScoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        /**
         * This is the same list object that was passed in, not a copy.
         */
        List<Score> items;
        public UploadedScoreAdapter(List<Score> items){
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new UploadedScoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mysongbook_score_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The last item is being shown: ask for the next page
            if (position == getItemCount()-1){
                loadMore();
            }
            ((UploadedScoreViewHolder) holder).bind(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public void addItems(List<Score> items){
            this.items.addAll(items);
            // notifyDataSetChanged rebinds every visible row, which can include the last one.
            notifyDataSetChanged();
        }

        class UploadedScoreViewHolder extends RecyclerView.ViewHolder{

            UploadedScoreViewHolder(View v) {
                super(v);
            }


            void bind(final Score score) {
                ((SongbookScoreItemView) itemView).setScore(score);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the fragment's context, which is null once the fragment is
                        // detached.
                        score.open(getContext());
                    }
                });
            }
        }
    }

    /**
     * The bottom progress appears only when loadNextPage returns true. onScoresLoaded and onLoadError
     * both hide it.
     */
    public void loadMore(){
        if (presenter.loadNextPage(user)){
            showBottomProgress();
        }
    }

    @Override
    public void onLoadError(String error) {
        ViewUtils.hide(progressBar);
        hideBottomProgress();
        // If no adapter exists yet, nothing has been shown, so the error replaces the list area.
        // Otherwise a toast reports it and leaves the loaded rows visible.
        if (recyclerView.getAdapter() == null) {
            ViewUtils.show(textViewInfo);
            textViewInfo.setText(error);
        } else {
            Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
        }
    }

    public void showBottomProgress(){
        // Moves the indicator up by 1.5 times its height: for a 40 px view it ends 60 px above its
        // rest position. Starting hideBottomProgress cancels this translation and returns the view
        // to 0.
        progressBottom
                .animate()
                .setDuration(300)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .translationY(-progressBottom.getHeight()*1.5f)
                .start();
    }

    public void hideBottomProgress(){
        progressBottom
                .animate()
                .setDuration(300)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .translationY(0f)
                .start();
    }
}
