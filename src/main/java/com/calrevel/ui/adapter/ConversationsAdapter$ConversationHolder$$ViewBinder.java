/*
 * Assigns the username, last-message, avatar and date views of a ConversationHolder from its row.
 * Unbind clears all four fields so the holder no longer points at those views.
 */
package com.calrevel.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calrevel.R;

public class ConversationsAdapter$ConversationHolder$$ViewBinder<T extends ConversationsAdapter.ConversationHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.textViewUsername, "field 'textViewUsername'");
        target.textViewUsername = finder.castView(view, R.id.textViewUsername, "field 'textViewUsername'");
        // Layout id lastMessage fills the field textViewLastMessage; the quoted text names that
        // field in the error raised when the id is absent.
        view = finder.findRequiredView(source, R.id.lastMessage, "field 'textViewLastMessage'");
        target.textViewLastMessage = finder.castView(view, R.id.lastMessage, "field 'textViewLastMessage'");
        view = finder.findRequiredView(source, R.id.imageViewAvatar, "field 'imageViewAvatar'");
        target.imageViewAvatar = finder.castView(view, R.id.imageViewAvatar, "field 'imageViewAvatar'");
        view = finder.findRequiredView(source, R.id.textViewDate, "field 'textViewDate'");
        target.textViewDate = finder.castView(view, R.id.textViewDate, "field 'textViewDate'");
    }

    @Override
    public void unbind(T target) {
        target.textViewUsername = null;
        target.textViewLastMessage = null;
        target.imageViewAvatar = null;
        target.textViewDate = null;
    }
}
