/*
 * Assigns the avatar, comment text and username views of a CommentViewHolder from its row, and
 * sets all three fields back to null on unbind.
 */
package com.calrevel.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calrevel.R;

public class CommentsAdapter$CommentViewHolder$$ViewBinder<T extends CommentsAdapter.CommentViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ivUserAvatar, "field 'ivUserAvatar'");
        target.ivUserAvatar = finder.castView(view, R.id.ivUserAvatar, "field 'ivUserAvatar'");
        view = finder.findRequiredView(source, R.id.tvComment, "field 'tvComment'");
        target.tvComment = finder.castView(view, R.id.tvComment, "field 'tvComment'");
        // The layout id is tvUserName while the field is tvUsername; the quoted text names the
        // field in the error raised if the view is missing.
        view = finder.findRequiredView(source, R.id.tvUserName, "field 'tvUsername'");
        target.tvUsername = finder.castView(view, R.id.tvUserName, "field 'tvUsername'");
    }

    @Override
    public void unbind(T target) {
        target.ivUserAvatar = null;
        target.tvComment = null;
        target.tvUsername = null;
    }
}
