/*
 * Shows a top-ranking response in one sticky-header grid made of three sections in a fixed order:
 * scores, then artists, then users. A flat position is mapped to its section by comparing it with
 * the score and artist counts. That section decides the view type, the cell layout and item class
 * in getView, the header id and the header title. The constructor copies the response's three
 * lists, which getItem indexes, while getCount and getItemViewType read their sizes from the
 * response itself.
 */
package com.calrevel.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrevel.R;
import com.calrevel.model.Artist;
import com.calrevel.model.Score;
import com.calrevel.model.User;
import com.calrevel.rest.response.TopResponse;
import com.calrevel.ui.view.adapterItem.ArtistGridItemView;
import com.calrevel.ui.view.adapterItem.ScoreGridItemView;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;
import com.calrevel.ui.view.profile.ProfileUserGridItem;

import java.util.ArrayList;

public class TopGridAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {

    final static int ID_HEADER_SCORE = 0;
    final static int ID_HEADER_ARTIST = 1;
    final static int ID_HEADER_USER = 2;
    TopResponse topResponse;
    ArrayList<User> users;
    ArrayList<Artist> artists;
    ArrayList<Score> scores;

    final static int ITEM_VIEW_TYPE_SCORE = 0;
    final static int ITEM_VIEW_TYPE_ARTIST = 1;
    final static int ITEM_VIEW_TYPE_USER = 2;

    public TopGridAdapter(TopResponse topResponse) {
        this.topResponse = topResponse;
        users = new ArrayList<>(topResponse.getUsers());
        artists = new ArrayList<>(topResponse.getArtists());
        scores = new ArrayList<>(topResponse.getScores());
    }

    @Override
    public int getViewTypeCount() {
        // Three types let the grid keep separate recycled views for score, artist and user cells.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 scores and 2 artists, positions 0 to 2 are scores, 3 and 4 are artists, and 5
        // onward are users.
        int scoreCount = topResponse.getScores().size();
        int artistCount = topResponse.getArtists().size();

        return position < scoreCount ? ITEM_VIEW_TYPE_SCORE : position < scoreCount + artistCount ? ITEM_VIEW_TYPE_ARTIST : ITEM_VIEW_TYPE_USER;
    }

    @Override
    public int getCount() {
        // 3 scores, 2 artists and 4 users give 9 cells.
        return topResponse == null ? 0 : topResponse.getUsers().size() + topResponse.getArtists().size() + topResponse.getScores().size();

    }

    @Override
    public Object getItem(int position) {
        int scoreCount = scores.size();
        int artistCount = artists.size();

        // In the 3-score, 2-artist example, position 4 gives artists.get(1) and position 6 gives
        // users.get(1).
        return position < scoreCount ? scores.get(position) : position < scoreCount + artistCount ? artists.get(position - scoreCount) : users.get(position - artistCount - scoreCount);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View itemView, ViewGroup parent) {
        View result = null;
        // Each case casts the recycled view to its section's item class. This holds because the
        // grid offers only a recycled view of the same view type.
        switch (getItemViewType(position)) {
            case (ITEM_VIEW_TYPE_SCORE):
                result = getScoreView(position, itemView, parent);
                break;
            case (ITEM_VIEW_TYPE_ARTIST):
                result = getArtistView(position, itemView, parent);
                break;
            case (ITEM_VIEW_TYPE_USER):
                result = getUserView(position, itemView, parent);
                break;
        }
        return result;
    }

    private View getScoreView(int position, View itemView, ViewGroup parent) {

        if (itemView == null) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.score_grid_item, parent, false);
        }

        ((ScoreGridItemView) itemView).setScore((Score) getItem(position));
        return itemView;
    }

    private View getArtistView(int position, View itemView, ViewGroup parent) {

        if (itemView == null) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.artist_grid_view_item, parent, false);
        }

        ((ArtistGridItemView) itemView).setArtist((Artist) getItem(position));
        return itemView;
    }

    private View getUserView(int position, View itemView, ViewGroup parent) {

        if (itemView == null) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_user_grid_item, parent, false);
        }

        ((ProfileUserGridItem) itemView).setUser((User) getItem(position));
        return itemView;
    }

    /**
     * The header id is the section's view type, so consecutive cells in one section share a
     * header, and a new header starts where the type changes.
     */
    @Override
    public long getHeaderId(int position) {
        return getItemViewType(position);
    }

    @Override
    public View getHeaderView(int position, View itemView, ViewGroup parent) {

        if (itemView == null) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_header, parent, false);
        }

        ((TextView) itemView).setText(getHeaderTitle(parent.getContext(), position));

        return itemView;
    }

    private String getHeaderTitle(Context context, int position) {
        String result = "";
        // Switches on the view type using the header ids. This works because ID_HEADER_SCORE,
        // ID_HEADER_ARTIST and ID_HEADER_USER hold the same values 0, 1 and 2 as the matching item
        // view types.
        switch (getItemViewType(position)) {
            case (ID_HEADER_SCORE):
                result = context.getString(R.string.header_top_scores);
                break;
            case (ID_HEADER_ARTIST):
                result = context.getString(R.string.header_top_artist);
                break;
            case (ID_HEADER_USER):
                result = context.getString(R.string.header_top_users);
                break;
        }

        return result;
    }
}
