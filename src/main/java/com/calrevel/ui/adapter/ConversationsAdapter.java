/*
 * Lists Conversation rows with name, avatar and latest message, and handles two actions per row. A
 * tap opens ConversationActivity for that conversation, and the delete button asks for
 * confirmation before removing it. The adapter keeps the list passed to its constructor, so a
 * confirmed deletion also removes the item from the caller's list and reports the removal to the
 * RecyclerView. Deletion happens only when an OnConversationDeleteListener is set; it receives the
 * index and conversation before the removal.
 */
package com.calrevel.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calrevel.R;
import com.calrevel.model.meetandjam.Conversation;
import com.calrevel.ui.activity.social.ConversationActivity;
import com.calrevel.utils.DeviceUtils;
import com.calrevel.utils.RoundedAvatarBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ConversationsAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list itself, not a copy; deletions made from rows change it in place.
     */
    ArrayList<Conversation> conversations;

    DisplayImageOptions imageOptions;

    OnConversationDeleteListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindConversationHolder((ConversationHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createConversationHolder(viewGroup, i);
    }

    public ConversationsAdapter(ArrayList<Conversation> conversations) {
        this.conversations = conversations;
        // Avatars are cached in memory and on disk and drawn through RoundedAvatarBitmapDisplayer.
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).displayer(new RoundedAvatarBitmapDisplayer(true)).build();
    }

    public void setOnConversationDeleteListener(OnConversationDeleteListener listener) {
        this.listener = listener;
    }

    public ConversationHolder createConversationHolder(ViewGroup viewGroup, int i) {
        return new ConversationHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.conversation_list_item, viewGroup, false));
    }

    public void bindConversationHolder(ConversationHolder conversationHolder, int i) {
        conversationHolder.bind(conversations.get(i));
    }

    @Override
    public int getItemCount() {
        return conversations.size();
    }

    public class ConversationHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.textViewUsername)
        TextView textViewUsername;
        @Bind(R.id.lastMessage)
        TextView textViewLastMessage;
        @Bind(R.id.imageViewAvatar)
        ImageView imageViewAvatar;
        @Bind(R.id.textViewDate)
        TextView textViewDate;

        public ConversationHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The delete callback and notifyItemRemoved receive the adapter position read when the
         * deletion is confirmed.
         */
        public void bind(final Conversation conversation) {
            textViewUsername.setText(conversation.getDisplayName(itemView.getContext()));
            // Whatever getUserDetail returns is passed to ImageLoader as the avatar's image URI.
            ImageLoader.getInstance().displayImage(conversation.getUserDetail(itemView.getContext()), imageViewAvatar, imageOptions);
            if (conversation.hasMessages()) {
                textViewLastMessage.setText(conversation.getLastMessage().getText());
                textViewDate.setText(conversation.getLastMessage().formatDate(itemView.getContext()));
            } else {
                // Holders are recycled, so without clearing, a conversation with no messages would
                // show the previous conversation's text and date.
                textViewLastMessage.setText("");
                textViewDate.setText("");
            }

            // The delete button is looked up on every bind and its listener replaced, so it acts
            // on the conversation most recently bound.
            ButterKnife.findById(itemView, R.id.buttonDelete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new AlertDialog.Builder(itemView.getContext())
                            .setMessage(R.string.Are_you_sure_you_want_to_delete_this_conversation)
                            .setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    int index = getAdapterPosition();
                                    // With no listener nothing is removed. NO_POSITION rules out a
                                    // holder that no longer sits at any adapter position.
                                    if (listener != null && index != RecyclerView.NO_POSITION) {
                                        // The listener runs while the conversation is still in the
                                        // list. remove then drops the first element equal to it,
                                        // and notifyItemRemoved uses the same index.
                                        listener.onConversationDelete(index, conversation);
                                        conversations.remove(conversation);
                                        notifyItemRemoved(index);
                                    }
                                }
                            })
                            .setNegativeButton(R.string.Cancel, null).show();
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Context context = itemView.getContext();
                    Intent intent = new Intent(context, ConversationActivity.class).putExtra("conversation", conversation).putExtra("startWebSocket", true);
                    // The cast requires the row's context to be an Activity. The avatar is paired
                    // with the view named imageTransition in the started activity.
                    ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, imageViewAvatar, "imageTransition");

                    // The transition options are passed only where DeviceUtils reports support.
                    // Otherwise the plain start is used.
                    if (DeviceUtils.supportsActivityTransitions()) {
                        context.startActivity(intent, optionsCompat.toBundle());
                    } else {
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Receives the adapter index and conversation of a confirmed deletion; without a listener,
     * confirming the dialog changes nothing.
     */
    public interface OnConversationDeleteListener {
        void onConversationDelete(int index, Conversation conversation);
    }
}
