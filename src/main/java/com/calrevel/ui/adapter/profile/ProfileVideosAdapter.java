/*
 * Backs a grid of videos, binding each one to a ProfileVideoGridItem. The listener hears whenever
 * the last cell is bound, and addvideos appends more videos and refreshes the grid.
 */
package com.calrevel.ui.adapter.profile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calrevel.R;
import com.calrevel.model.Video;
import com.calrevel.ui.view.LastViewAdapterListener;
import com.calrevel.ui.view.adapterItem.profile.ProfileVideoGridItem;

import java.util.ArrayList;

public class ProfileVideosAdapter extends BaseAdapter
{
  LastViewAdapterListener listener;
  ArrayList<Video> videos;
  
  public ProfileVideosAdapter(ArrayList<Video> videos)
  {
    this.videos = videos;
  }
  
  public void addvideos(ArrayList<Video> list)
  {
    // A null list starts out empty, so appending works even when the adapter was built with null;
    // getCount likewise reports 0 for a null list.
    if (this.videos == null) {
      this.videos = new ArrayList();
    }
    this.videos.addAll(list);
    notifyDataSetChanged();
  }
  
  public int getCount()
  {
    if (this.videos == null) {
      return 0;
    }
    return this.videos.size();
  }
  
  public Video getItem(int position)
  {
    return this.videos.get(position);
  }
  
  public long getItemId(int position)
  {
    return 0L;
  }
  
  public ArrayList<Video> getVideos()
  {
    return this.videos;
  }
  
  public View getView(int position, View convertView, ViewGroup parent)
  {
    if ((position == getCount() - 1) && (this.listener != null)) {
      this.listener.onLastViewDisplayed(this);
    }
    // A new cell is inflated only when no recycled view is offered; otherwise the recycled cell is
    // bound to the new video.
    if (convertView == null) {
      convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profile_video_grid, parent, false);
    }
    ((ProfileVideoGridItem)convertView).setVideo(getItem(position));
    return convertView;
  }
  
  public void setListener(LastViewAdapterListener listener)
  {
    this.listener = listener;
  }
}
