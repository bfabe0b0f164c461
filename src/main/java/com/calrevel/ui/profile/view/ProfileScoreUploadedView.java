/*
 * Shows the first uploaded scores of a user in a profile section and links to the full list.
 * setUser hands the user to a CollectionRequester, which reports back through onScoresLoaded or
 * onLoadError. Those callbacks hide the progress bar and then either fill the list or show a
 * message. The list shows at most five scores. The More button appears only when more than five
 * arrive and opens ScoreListActivity with the user, the requester's meta and every loaded score.
 */
package com.calrevel.ui.profile.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrevel.R;
import com.calrevel.model.Score;
import com.calrevel.model.User;
import com.calrevel.rest.api.CollectionRequester;
import com.calrevel.ui.activity.ScoreListActivity;
import com.calrevel.ui.view.CircularProgressBar;
import com.calrevel.ui.view.adapterItem.SongbookScoreItemView;
import com.calrevel.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class ProfileScoreUploadedView extends LinearLayout implements CollectionRequester.CollectionCallback {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.textViewTitle)
    TextView textViewTitle;
    @Bind(R.id.buttonMore)
    Button buttonMore;
    @Bind(R.id.textViewError)
    TextView textViewError;
    @Bind(android.R.id.progress)
    CircularProgressBar progressBar;

    /**
     * Created lazily by whichever of onAttachedToWindow or setUser runs first, with this view as
     * its callback.
     */
    CollectionRequester loader;
    User user;
    /**
     * Holds the full list from the last successful load. The adapter shows only part of it, while
     * onButtonMore passes all of it on.
     */
    List<Score> scores;

    private boolean editable;

    public ProfileScoreUploadedView(Context context) {
        super(context);
    }

    public ProfileScoreUploadedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileScoreUploadedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only a true value changes the title. A false value stores the flag and leaves whatever title
     * the layout set.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        if (editable) {
            String title = getContext().getString(R.string.MY_SCORES);
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(title);
            stringBuilder.append(" ");


            String mention = getContext().getString(R.string.PUBLIC);
            stringBuilder.append(mention);
            Typeface typeface = TypefaceUtils.load(getContext().getAssets(), getContext().getString(R.string.font_calrevel_bold));
            // The bold span starts after the title and the space and ends at the end of the
            // mention. A 9-character title with a 6-character mention gives indices 10 to 16.
            stringBuilder.setSpan(new CalligraphyTypefaceSpan(typeface), title.length() + 1, title.length() + 1 + mention.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            textViewTitle.setText(stringBuilder);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        ButterKnife.bind(this);

        // With nested scrolling off, an enclosing scroll container moves the list as part of the
        // page.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The null check keeps a single requester even when setUser has already created one before
        // attach.
        if (loader == null) {
            loader = new CollectionRequester(getContext());
            loader.setCallback(this);
        }
    }

    public void setUser(User user) {
        this.user = user;

        if (loader == null) {
            loader = new CollectionRequester(getContext());
            loader.setCallback(this);
        }

        // Each call starts a new load, and its results arrive through the callback methods below.
        loader.load(user);
    }

    @Override
    public void onScoresLoaded(List<Score> scores) {
        this.scores = scores;

        // The layout manager is set once, on the first result, and reused for later loads.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }

        ViewUtils.hideView(progressBar);
        // An empty result still gets an adapter, so rows from an earlier load are replaced before
        // the no-scores message is shown.
        if (scores.isEmpty()) {
            buttonMore.setVisibility(View.GONE);
            recyclerView.setAdapter(new ScoreAdapter(scores));
            textViewError.setText(getContext().getString(R.string.No_uploaded_score_yet));
            textViewError.setVisibility(View.VISIBLE);
            ViewUtils.showView(textViewError);
        } else {
            // More appears only when there are more than five scores. Five scores give GONE, and
            // six give VISIBLE with five rows shown.
            buttonMore.setVisibility(scores.size() <= 5 ? View.GONE : View.VISIBLE);
            recyclerView.setAdapter(new ScoreAdapter(scores));
            ViewUtils.hideView(textViewError);
        }
    }

    @Override
    public void onLoadError(String message) {
        // The list keeps whatever adapter it already had; only More, the progress bar and the
        // message change.
        buttonMore.setVisibility(View.GONE);

        ViewUtils.hideView(progressBar);
        textViewError.setText(message);
        ViewUtils.showView(textViewError);
    }

    @OnClick(R.id.buttonMore)
    public void onButtonMore() {
        // Requires a finished load, because user, loader and scores are all read here. The button
        // is made visible only in onScoresLoaded.
        Intent scoreListIntent = new Intent(getContext(), ScoreListActivity.class);
        scoreListIntent.putExtra("user", user);
        scoreListIntent.putExtra("meta", loader.getMeta());
        // Copied into an ArrayList because this extra requires that type.
        scoreListIntent.putParcelableArrayListExtra("scoreList", new ArrayList<Score>(scores));
        getContext().startActivity(scoreListIntent);
    }

    /**
     * An inner, non-static class, so that rows can open scores with the outer view's context.
     */
    public class ScoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        List<Score> scores;

        public ScoreAdapter(List<Score> scores) {
            this.scores = scores;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ScoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mysongbook_score_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((ScoreViewHolder)holder).bind(scores.get(position));
        }

        @Override
        public int getItemCount() {
            // Caps the row count at five: 3 scores give 3 rows, and 8 scores give 5.
            return scores.size() <= 5 ? scores.size() : 5;
        }

        class ScoreViewHolder extends RecyclerView.ViewHolder {

            ScoreViewHolder(View itemView) {
                super(itemView);
            }

            /**
             * The item layout's root must be a SongbookScoreItemView for the cast to succeed. The
             * click listener is set again on every bind because holders are reused for other
             * positions.
             */
            void bind(final Score score) {
                ((SongbookScoreItemView)itemView).setScore(score);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        score.open(getContext());
                    }
                });
            }
        }
    }
}
