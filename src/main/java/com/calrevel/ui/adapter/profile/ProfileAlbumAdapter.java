/*
 * Flattens a list of albums into ListView rows, where each album gives a header row followed by
 * one row per song. getCount, getItem and getItemViewType each walk the albums in the same order
 * to turn a flat position into an album or a song, so all three must change together. Header rows
 * are disabled and song rows can be clicked, and the listener is told when the final row is bound.
 */
package com.calrevel.ui.adapter.profile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calrevel.R;
import com.calrevel.model.Album;
import com.calrevel.model.Song;
import com.calrevel.ui.view.LastViewAdapterListener;
import com.calrevel.ui.view.adapterItem.profile.AlbumHeaderItem;
import com.calrevel.ui.view.adapterItem.profile.SongListItem;

import java.util.ArrayList;

public class ProfileAlbumAdapter extends BaseAdapter
{
  public static final int TYPE_ROW_ALBUM = 0;
  public static final int TYPE_ROW_SONGS = 1;
  ArrayList<Album> albums;
  LastViewAdapterListener listener;
  
  public ProfileAlbumAdapter(ArrayList<Album> albums)
  {
    this.albums = albums;
  }
  
  private View getHeaderView(int position, View convertView, ViewGroup parent)
  {
    if (convertView == null) {
      convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album_header, parent, false);
    }
    Album album = (Album)getItem(position);
    ((AlbumHeaderItem)convertView).setAlbum(album);
    return convertView;
  }
  
  private View getScoreView(int position, View convertView, ViewGroup parent)
  {
    if (convertView == null) {
      convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song_list, parent, false);
    }
    Song song = (Song)getItem(position);
    ((SongListItem)convertView).setSong(song);
    return convertView;
  }
  
  public void addAlbums(ArrayList<Album> list)
  {
    if (this.albums == null) {
      this.albums = new ArrayList();
    }
    this.albums.addAll(list);
    notifyDataSetChanged();
  }
  
  /**
   * Returning false makes the ListView ask isEnabled for each row, which is how album headers end
   * up disabled.
   */
  public boolean areAllItemsEnabled()
  {
    return false;
  }
  
  public ArrayList<Album> getAlbums()
  {
    return this.albums;
  }
  
  public int getCount()
  {
    int count = 0;
    for (Album album : this.albums)
    {
      // Example: albums with 2 and 3 songs give (1 + 2) + (1 + 3) = 7 rows.
      count = count + 1 + album.getSongs().size();
    }
    return count;
  }
  
  // Rows are each album header followed by that album's songs.
  public Object getItem(int position)
  {
    if (position >= 0)
    {
      int row = 0;
      for (int i = 0; i < this.albums.size(); i++)
      {
        Album album = this.albums.get(i);
        if (row == position) {
          return album;
        }
        row++;
        // Example with albums of 2 and 3 songs, at position 4: album 0 covers rows 0 to 2, so row
        // reaches 3. Album 1's header is row 3, row then becomes 4, and since 4 < 4 + 3 the result
        // is song 4 - 4 = 0 of album 1.
        if (position < row + album.getSongs().size()) {
          return album.getSongs().get(position - row);
        }
        row += album.getSongs().size();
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
    for (int i = 0; i < this.albums.size(); i++)
    {
      Album album = this.albums.get(i);
      if (row == position) {
        return TYPE_ROW_ALBUM;
      }
      row++;
      if (position < row + album.getSongs().size()) {
        return TYPE_ROW_SONGS;
      }
      row += album.getSongs().size();
    }
    // Positions past the last row are treated as song rows.
    return TYPE_ROW_SONGS;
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
    case TYPE_ROW_ALBUM: 
      return getHeaderView(position, convertView, parent);
    case TYPE_ROW_SONGS: 
      return getScoreView(position, convertView, parent);
    }
  }
  
  public int getViewTypeCount()
  {
    return 2;
  }
  
  public boolean isEnabled(int position)
  {
    return getItemViewType(position) == TYPE_ROW_SONGS;
  }
  
  public void setListener(LastViewAdapterListener listener)
  {
    this.listener = listener;
  }
}
