/*
 * Shows Comment rows, each with an avatar, the comment text and a username-and-date line, and
 * animates rows the first time they appear. onBindViewHolder runs animateItem before filling the
 * row, loads the avatar through the shared ImageLoader and builds a styled header. Two fields
 * govern the entrance animation. lastAnimatedPosition keeps a position from animating twice, and
 * animationsFinished stops new entrances once any animation has ended. resetAnimation and
 * setAnimationsFinished let callers rearm them.
 */
package com.calrevel.ui.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calrevel.R;
import com.calrevel.model.Comment;
import com.calrevel.utils.DateFormatter;
import com.calrevel.utils.RoundedAvatarBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class CommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Avatars are cached on disk but not in memory, and drawn through
     * RoundedAvatarBitmapDisplayer.
     */
    DisplayImageOptions imageOptions;
    private Context context;
    /**
     * -1 means no row has animated yet, so position 0 qualifies on the first bind.
     */
    private int lastAnimatedPosition = -1;
    private boolean animationsFinished = false;
    private boolean staggerEnabled = true;
    ArrayList<Comment> comments;

    public CommentsAdapter(Context context, ArrayList<Comment> comments) {
        this.comments = comments;
        this.context = context;
        imageOptions = new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(false).displayer(new RoundedAvatarBitmapDisplayer()).build();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view = LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false);
        viewHolder = new CommentViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        animateItem(holder.itemView, position);

        Comment comment = comments.get(position);
        CommentViewHolder commentViewHolder = (CommentViewHolder) holder;

        commentViewHolder.tvComment.setText(comment.getText());
        ImageLoader.getInstance().displayImage(comment.getUser().getAvatarUrl(), commentViewHolder.ivUserAvatar, imageOptions);
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        String date = DateFormatter.formatDate(context, comment.getDate());

        spannable.append(comment.getUser().getUsername() + " - " + date);
        // Both spans cover only the username, from 0 to its length. For a four-letter name,
        // characters 0 to 3 are colored and scaled 1.2 times, and " - " plus the date keep the
        // default style.
        spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue_calrevel)), 0, comment.getUser().getUsername().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new RelativeSizeSpan(1.2f), 0, comment.getUser().getUsername().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        commentViewHolder.tvUsername.setText(spannable);
    }


    private void animateItem(View view, int position) {
        // A row animates only while no animation has ended and only when its position is past the
        // highest one already animated, so scrolling back does not replay it.
        if (!animationsFinished && position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            view.setTranslationY(100);
            view.setAlpha(0);
            view.animate()
                    .translationY(0).alpha(1)
                    .setStartDelay(staggerEnabled ? (position * 20) : 0)
                    .setInterpolator(new DecelerateInterpolator(2))
                    .setDuration(300)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The first animation to end blocks entrances for every row bound
                            // after it.
                            animationsFinished = true;
                        }
                    })
                    .start();
        }
    }


    @Override
    public int getItemCount() {
        return comments != null ? comments.size() : 0;
    }

    /**
     * Clears only the position marker. If animationsFinished is already true, nothing animates
     * until setAnimationsFinished(false) is called.
     */
    public void resetAnimation() {
        lastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    public static class CommentViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tvComment)
        TextView tvComment;
        @Bind(R.id.tvUserName)
        TextView tvUsername;
        @Bind(R.id.ivUserAvatar)
        ImageView ivUserAvatar;

        public CommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void addComment(Comment comment) {
        comments.add(comment);
        // The new comment is the last element. With 4 comments before the add, it is reported as
        // inserted at index 4.
        notifyItemInserted(comments.size() - 1);
    }

    public void setAnimationsFinished(boolean animationsFinished) {
        this.animationsFinished = animationsFinished;
    }

    public ArrayList<Comment> getComments() {
        // Returns the adapter's own list, so changes made through it bypass the notify calls.
        return comments;
    }
}
