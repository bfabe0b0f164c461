/*
 * Flattens songbooks into ListView rows. Each songbook gets a header row, then one row per score
 * once its scores are downloaded, or a single loader row while they are not. getCount, getItem and
 * getItemViewType repeat the same walk over the songbooks to turn a flat position into a songbook
 * or a score, so any change to the row layout must be made in all three. Loader and score rows can
 * be clicked and headers cannot, and the listener is told when the final row is bound.
 */
package com.calrevel.ui.adapter.profile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calrevel.R;
import com.calrevel.model.Score;
import com.calrevel.model.Songbook;
import com.calrevel.ui.view.LastViewAdapterListener;
import com.calrevel.ui.view.adapterItem.profile.ScoreListItemView;
import com.calrevel.ui.view.adapterItem.profile.SongbookHeaderItem;
import com.calrevel.ui.view.adapterItem.profile.SongbookLoaderListItem;

import java.util.ArrayList;
import java.util.List;

public class ProfileSongBookAdapter extends BaseAdapter
{
  public static final int TYPE_ROW_FOOTER = 2;
  public static final int TYPE_ROW_HEADER = 0;
  public static final int TYPE_ROW_SCORE = 1;
  LastViewAdapterListener listener;
  List<Songbook> songbooks;
  
  public ProfileSongBookAdapter(List<Songbook> songbooks)
  {
    this.songbooks = songbooks;
  }
  
  private View getFooterView(int position, View convertView, ViewGroup parent)
  {
    if (convertView == null) {
      convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_songbook_footer, parent, false);
    }
    // A loader row is bound to its songbook, because getItem returns the songbook for that row.
    Songbook songbook = (Songbook)getItem(position);
    ((SongbookLoaderListItem)convertView).setSongbook(songbook);
    return convertView;
  }
  
  private View getHeaderView(int position, View convertView, ViewGroup parent)
  {
    if (convertView == null) {
      convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_songbook_header, parent, false);
    }
    convertView.setBackgroundResource(R.drawable.selector_premium_rect);
    Songbook songbook = (Songbook)getItem(position);
    ((SongbookHeaderItem)convertView).setSongbook(songbook);
    return convertView;
  }
  
  private View getScoreView(int position, View convertView, ViewGroup parent)
  {
    if (convertView == null) {
      convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_score_list, parent, false);
    }
    Score score = (Score)getItem(position);
    ((ScoreListItemView)convertView).setScore(score);
    return convertView;
  }
  
  public void addSongbooks(List<Songbook> list)
  {
    if (this.songbooks == null) {
      this.songbooks = new ArrayList();
    }
    this.songbooks.addAll(list);
  }
  
  public boolean areAllItemsEnabled()
  {
    return false;
  }
  
  public int getCount()
  {
    int count = 0;
    for (Songbook songbook : this.songbooks)
    {
      count++;
      // Example: one songbook with 2 downloaded scores and one not yet downloaded give (1 + 2) +
      // (1 + 1) = 5 rows.
      count = (songbook.isScoresDownloaded() ? songbook.getScores().size() : 1) + count;
    }
    return count;
  }
  
  // Each songbook is a header row followed by its scores, or by a single loader row while the scores are not downloaded.
  public Object getItem(int position)
  {
    int row = 0;
    for (int i = 0; i < this.songbooks.size(); i++)
    {
      Songbook songbook = this.songbooks.get(i);
      if (row == position) {
        return songbook;
      }
      row++;
      if (songbook.isScoresDownloaded())
      {
        if (position < row + songbook.getScores().size()) {
          // Scores are read by index through toArray, so the iteration order of the collection
          // sets the order of the score rows.
          return songbook.getScores().toArray()[position - row];
        }
        row += songbook.getScores().size();
      }
      else
      {
        // At this point row is the loader row that sits just after the header.
        if (row == position) {
          return songbook;
        }
        row++;
      }
    }
    return null;
  }
  
  public long getItemId(int position)
  {
    return 0L;
  }
  
  public int getItemViewType(int position)
  {
    int row = 0;
    int i = 0;
    while (i < this.songbooks.size())
    {
      Songbook songbook = this.songbooks.get(i);
      if (row == position) {
        return TYPE_ROW_HEADER;
      }
      row++;
      if (songbook.isScoresDownloaded())
      {
        if (position < row + songbook.getScores().size()) {
          return TYPE_ROW_SCORE;
        }
        row += songbook.getScores().size();
      }
      else
      {
        // Example using the 5-row layout from getCount, at position 4: the first songbook covers
        // rows 0 to 2 and the second's header is row 3. Row 4 is therefore its loader, and this
        // returns TYPE_ROW_FOOTER.
        if (row == position) {
          return TYPE_ROW_FOOTER;
        }
        row++;
      }
      i++;
    }
    // Positions past the last row are reported as headers.
    return TYPE_ROW_HEADER;
  }
  
  public List<Songbook> getSongbooks()
  {
    return this.songbooks;
  }
  
  public View getView(int position, View convertView, ViewGroup parent)
  {
    if ((position == getCount() - 1) && (this.listener != null)) {
      this.listener.onLastViewDisplayed(this);
    }
    switch (getItemViewType(position))
    {
    default: 
      return null;
    case TYPE_ROW_HEADER: 
      return getHeaderView(position, convertView, parent);
    case TYPE_ROW_SCORE: 
      return getScoreView(position, convertView, parent);
    case TYPE_ROW_FOOTER: 
      return getFooterView(position, convertView, parent);
    }
  }
  
  public int getViewTypeCount()
  {
    return 3;
  }
  
  public boolean isEnabled(int position)
  {
    int itemViewType = getItemViewType(position);
    return (itemViewType == TYPE_ROW_FOOTER) || (itemViewType == TYPE_ROW_SCORE);
  }
  
  public void setListener(LastViewAdapterListener listener)
  {
    this.listener = listener;
  }
}
