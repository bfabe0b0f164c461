/*
 * Feeds a RecyclerView with one grid item per user and asks a listener for another page whenever
 * the last position is bound. Holders are inflated with a selector foreground. Binding hands the
 * user to the item view and makes a tap open that user's profile. New pages come in through
 * addUsers, which keeps the list and the RecyclerView's positions in step. setListener must be
 * called before the last item can be bound.
 */
package com.calrevel.ui.adapter;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calrevel.R;
import com.calrevel.model.User;
import com.calrevel.ui.activity.social.OtherUserProfileActivity;
import com.calrevel.ui.view.SocialUserGridItem;

import java.util.ArrayList;

public class NearbyUserAdapter extends RecyclerView.Adapter {

    ArrayList<User> users;
    OnLoadMoreListener listener;

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { bindUserViewHolder((UserViewHolder) holder, position); }
    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) { return createUserViewHolder(parent, viewType); }

    public NearbyUserAdapter(ArrayList<User> users) {
        this.users = users;
    }

    /**
     * Appends at the end. With 10 users held and 5 added, the list grows to 15 and positions 10 to
     * 14 are announced as inserted. A null list is replaced by an empty one first.
     */
    public void addUsers(ArrayList<User> users) {
        if (this.users == null) {
            this.users = new ArrayList<>();
        }
        this.users.addAll(users);
        notifyItemRangeInserted(this.users.size() - users.size(), users.size());
    }

    public UserViewHolder createUserViewHolder(ViewGroup parent, int viewType) {
        // The root of social_user_grid_item must be a FrameLayout for the foreground cast below.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.social_user_grid_item, parent, false);
        ((FrameLayout) v).setForeground(ContextCompat.getDrawable(parent.getContext(), R.drawable.white_list_selector));
        return new UserViewHolder(v);
    }

    public void bindUserViewHolder(final UserViewHolder holder, int position) {
        // binding the last item asks for the next page
        if (position == users.size() -1) {
            listener.onLoadMore();
        }
        User user = getUser(position);
        holder.bindUser(user);
        // The click reads the holder's current adapter position, not the bound one, so the profile
        // opened still matches the item after later inserts have moved it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                holder.itemView.getContext().startActivity(
                        new Intent(holder.itemView.getContext(), OtherUserProfileActivity.class).putExtra("user", users.get(holder.getAdapterPosition()))
                );
            }
        });

    }

    public User getUser(int position) {
        // A negative position gives null instead of an exception, while a position past the end
        // still makes ArrayList.get throw.
        return position >= 0? users.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public void setListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    public class UserViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.text_username) TextView textViewUsername;
        @Bind(R.id.text_distance) TextView textViewDistance;
        @Bind(R.id.image) ImageView imageView;
        public UserViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The item root must be a SocialUserGridItem, which shows the user itself; the three bound
         * fields are not written here.
         */
        public void bindUser(User user) {
            ((SocialUserGridItem)itemView).setUser(user);
        }

    }


    /**
     * Fires each time the last position is bound, so re-binding that item asks again.
     */
    public static interface OnLoadMoreListener {
        void onLoadMore();
    }
}
