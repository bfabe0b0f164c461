/*
 * Backs a grid of songs bound to SongGridItem cells. addSongs appends and refreshes, setSongs
 * swaps the whole list, and a listener is told when the last cell is bound.
 */
package com.calrevel.ui.adapter.profile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calrevel.R;
import com.calrevel.model.Song;
import com.calrevel.ui.view.LastViewAdapterListener;
import com.calrevel.ui.view.adapterItem.SongGridItem;

import java.util.ArrayList;

public class SongsGridAdapter extends BaseAdapter
{
  LastViewAdapterListener listener;
  ArrayList<Song> songs;
  
  public SongsGridAdapter(ArrayList<Song> songs)
  {
    this.songs = songs;
  }
  
  public void addSongs(ArrayList<Song> list)
  {
    if (this.songs == null) {
      this.songs = new ArrayList();
    }
    this.songs.addAll(list);
    notifyDataSetChanged();
  }
  
  public int getCount()
  {
    if (this.songs == null) {
      return 0;
    }
    return this.songs.size();
  }
  
  public Song getItem(int position)
  {
    return this.songs.get(position);
  }
  
  public long getItemId(int position)
  {
    return 0L;
  }
  
  public View getView(int position, View convertView, ViewGroup parent)
  {
    // The listener is checked first, so getCount is not called when no listener is set.
    if ((this.listener != null) && (position == getCount() - 1)) {
      this.listener.onLastViewDisplayed(this);
    }
    if (convertView == null) {
      convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song_grid, parent, false);
    }
    ((SongGridItem)convertView).setSong(getItem(position));
    return convertView;
  }
  
  public void setListener(LastViewAdapterListener listener)
  {
    this.listener = listener;
  }
  
  public void setSongs(ArrayList<Song> songs)
  {
    // This replaces the list reference itself, and unlike addSongs it does not call
    // notifyDataSetChanged.
    this.songs = songs;
  }
}
