/*
 * Shows the comments for one score, lets the user post a new one and animates the screen in and
 * out. onCreate takes the score URI and title from saved state or the launching intent and asks
 * CommentsPresenter for the comments. The presenter answers through onCommentsLoaded,
 * onCommentPosted or onCommentError. setupComments owns the adapter, which also carries the
 * comment list into saved state and the comment count into the result that finish sets. The send
 * button slides away and a spinner shows while a post is pending, and resetSendButton restores it
 * whichever way the post ends.
 */
package com.calrevel.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calrevel.R;
import com.calrevel.model.Comment;
import com.calrevel.rest.presenter.CommentsPresenter;
import com.calrevel.ui.adapter.CommentsAdapter;
import com.calrevel.ui.view.CircularProgressBar;
import com.calrevel.utils.DimenUtils;
import com.calrevel.utils.ViewUtils;

import java.util.ArrayList;

public class CommentsActivity extends BaseActivity implements CommentsPresenter.CommentsListener {
    @Bind(R.id.contentRoot)
    LinearLayout contentRoot;
    @Bind(R.id.editText)
    EditText editText;
    @Bind(R.id.progress)
    CircularProgressBar progressBar;
    @Bind(R.id.buttonSend)
    ImageButton buttonSend;
    @Bind(R.id.llAddComment)
    LinearLayout llAddComment;
    @Bind(R.id.rvComments)
    RecyclerView recyclerView;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.progressCenter)
    CircularProgressBar centerProgress;

    CommentsPresenter commentsPresenter;
    /**
     * Stays null until the first setupComments call, so each use first checks it, because comments
     * may not have arrived yet.
     */
    private CommentsAdapter adapter;
    String scoreResUri;
    String scoreTitle;
    /**
     * Y position in contentRoot around which the enter animation scales the content; it comes from
     * the intent extra arg_drawing_start_location and defaults to 0, which makes the content grow
     * downward from its top edge.
     */
    private int drawingStartLocation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comments_activity);

        ButterKnife.bind(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        commentsPresenter = new CommentsPresenter(this);
        commentsPresenter.setListener(this);
        // On recreation the title, URI, typed text and any already loaded comments come from the
        // saved bundle instead of the intent, so a saved list shows before the reload answers.
        if (savedInstanceState != null) {
            scoreTitle = savedInstanceState.getString("scoreTitle");
            scoreResUri = savedInstanceState.getString("scoreResUri");
            ArrayList<Comment> comments = savedInstanceState.getParcelableArrayList("comments");
            if (comments != null) {
                setupComments(comments);
            }
            editText.setText(savedInstanceState.getString("text"));
        } else {
            scoreTitle = getIntent().getStringExtra("scoreTitle");
            scoreResUri = getIntent().getStringExtra("scoreResUri");
        }
        setSupportActionBar(toolbar);
        setTitle(R.string.Comments);
        toolbar.setSubtitle(scoreTitle);

        // Comments are requested on both paths; when onCommentsLoaded answers, setupComments
        // replaces any restored adapter with one over the new list.
        commentsPresenter.loadComments(scoreResUri);
        drawingStartLocation = getIntent().getIntExtra("arg_drawing_start_location", 0);
        // The enter animation plays only on a first start, not after the activity is recreated.
        if (savedInstanceState == null) {
            // Start the enter animation once the layout has been measured
            contentRoot.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {

                        @Override
                        public boolean onPreDraw() {
                            // The listener removes itself first so animateIn runs only once, at
                            // the first frame when the toolbar and content sizes are known;
                            // returning true lets that frame draw.
                            contentRoot.getViewTreeObserver().removeOnPreDrawListener(this);
                            animateIn();
                            return true;
                        }
                    });
        }


    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("scoreResUri", scoreResUri);
        outState.putString("scoreTitle", scoreTitle);
        if (adapter != null) {
            outState.putParcelableArrayList("comments", adapter.getComments());
        }
        outState.putString("text", editText.getText().toString());
        super.onSaveInstanceState(outState);
    }

    private void animateIn() {
        // The toolbar starts one full height above its place, for example 56 px up for a 56 px
        // toolbar, and slides down in 200 ms. Its elevation stays 0 during the entrance and
        // becomes 8 dp only when the content animation ends.
        toolbar.setTranslationY(-toolbar.getHeight());
        toolbar.animate().translationY(0).setDuration(200).setInterpolator(new AccelerateInterpolator()).start();
        ViewCompat.setElevation(toolbar, 0f);

        // The content starts at a tenth of its height, pivoting at drawingStartLocation. The
        // add-comment bar waits 200 px below its place until revealAddComment slides it back after
        // the content reaches full height.
        contentRoot.setScaleY(0.1f);
        contentRoot.setPivotY(drawingStartLocation);
        llAddComment.setTranslationY(200);

        contentRoot.animate()
                .scaleY(1)
                .setDuration(200)
                .setInterpolator(new AccelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        ViewCompat.setElevation(toolbar, DimenUtils.dpToPx(8));
                        revealAddComment();
                    }
                })
                .start();
    }

    private void revealAddComment() {
        // resetAnimation is called only when comments have already arrived; otherwise only the
        // add-comment bar is revealed.
        if (adapter != null) {
            adapter.resetAnimation();
        }
        llAddComment.animate().translationY(0).setInterpolator(new DecelerateInterpolator()).setDuration(200).start();
    }

    @Override
    public void onBackPressed() {
        // Exit reverses the entrance: the toolbar rises by its height and the content slides down
        // by the screen height, both in 200 ms. Only when the content animation ends does the
        // normal back handling run, and overridePendingTransition(0, 0) drops the default window
        // transition because the slide has already moved the content off screen.
        ViewCompat.setElevation(toolbar, 0f);
        toolbar.animate().translationY(-toolbar.getHeight()).setDuration(200).start();
        contentRoot.animate()
                .translationY(DimenUtils.getScreenHeight(this))
                .setDuration(200)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        CommentsActivity.super.onBackPressed();
                        CommentsActivity.this.overridePendingTransition(0, 0);
                    }
                }).start();
    }

    @Override
    public void finish() {
        // Report the current comment count back to the caller
        if (adapter != null) {
            // Without an adapter no result is set, so the caller gets the default canceled result.
            // With one, the count includes comments posted here: for example, 5 loaded plus 1
            // posted gives commentNumber 6.
            Intent intent = new Intent();
            intent.putExtra("commentNumber", adapter.getComments().size());
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is detached before the presenter reference is dropped, so the presenter no
        // longer holds this activity as its listener.
        commentsPresenter.setListener(null);
        commentsPresenter = null;
    }

    /**
     * An empty text shakes the clicked view v instead of posting. Only a zero-length text counts
     * as empty, so a text made of spaces is still sent.
     */
    public void onButtonSendClick(View v) {

        if (TextUtils.isEmpty(editText.getText().toString())) {
            ViewUtils.shake(v);
        } else {
            animateSend();
            commentsPresenter.postComment(scoreResUri, editText.getText().toString());
        }
    }

    private void animateSend() {
        // The button moves right by twice its width over 400 ms, for example 96 px for a 48 px
        // button. Only after that does the progress bar become visible, starting from alpha 0, and
        // get handed to ViewUtils.startSpin.
        buttonSend.animate().translationX(buttonSend.getWidth() * 2).setInterpolator(new AccelerateInterpolator()).setDuration(400).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                progressBar.setAlpha(0f);
                progressBar.setVisibility(View.VISIBLE);
                ViewUtils.startSpin(progressBar);
            }
        }).start();
    }

    private void resetSendButton() {
        // Stops a slide that is still running. The progress bar then fades to alpha 0 and becomes
        // INVISIBLE, which keeps its space in the layout.
        buttonSend.animate().cancel();
        progressBar.clearAnimation();
        buttonSend.clearAnimation();
        progressBar.animate().alpha(0f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                progressBar.setVisibility(View.INVISIBLE);
            }
        }).start();
        // The button jumps back to its resting x at zero scale and bounces up to full size, so it
        // reappears in place rather than sliding back.
        buttonSend.setScaleX(0f);
        buttonSend.setScaleY(0f);
        buttonSend.setTranslationX(0);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(buttonSend, "scaleX",0f, 1f),
                ObjectAnimator.ofFloat(buttonSend, "scaleY",0f, 1f));
        set.setInterpolator(new BounceInterpolator());
        set.start();
    }


    @Override
    public void onCommentPosted(Comment comment) {
        resetSendButton();
        DimenUtils.hideKeyboard(editText);
        editText.setText("");
        // With an adapter, the new comment is appended and the list scrolls to it, for example to
        // index 5 when it becomes the sixth item. Before any list exists, a one-item list is built
        // instead.
        if (adapter != null) {
            adapter.addComment(comment);
            recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
        } else {
            ArrayList<Comment> comments = new ArrayList<>();
            comments.add(comment);
            setupComments(comments);
        }
    }

    private void setupComments(ArrayList<Comment> comments) {
        centerProgress.setVisibility(View.INVISIBLE);
        // Each call builds a new adapter over the given list and replaces any earlier adapter and
        // its scroll listener.
        adapter = new CommentsAdapter(this, comments);
        recyclerView.setAdapter(adapter);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // When the user starts dragging, the adapter's animations are marked finished; the
                // settling and idle states change nothing.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    adapter.setAnimationsFinished(true);
                }
            }
        });
    }

    @Override
    public void onCommentError(String errorMessage) {
        // A failed post restores the send button but keeps the typed text in the field, and shows
        // the presenter's message in a long toast.
        resetSendButton();
        Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCommentsLoaded(ArrayList<Comment> comments) {
        // The center spinner is handed to ViewUtils.fadeOut, and setupComments then sets it
        // INVISIBLE at once.
        ViewUtils.fadeOut(centerProgress);
        setupComments(comments);
    }
}
