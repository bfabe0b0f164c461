/*
 * Feeds a list of profile activities to a ListView. Each activity is sorted into one of four row
 * kinds by its lowercased type string and bound to a matching item view. getView asks
 * getItemViewType for the kind, then one of four private builders inflates a layout when no
 * recycled view is given and binds the activity. addActivities appends activities and refreshes
 * the list, and the listener is told whenever the final row is bound. The profileContext value set
 * from outside is handed to each profile row at bind time.
 */
package com.calrevel.ui.adapter.profile;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrevel.R;
import com.calrevel.model.Activity;
import com.calrevel.ui.view.LastViewAdapterListener;
import com.calrevel.ui.view.adapterItem.profile.ActivityProfileItemView;
import com.calrevel.ui.view.adapterItem.profile.ActivityScoreItemView;

import java.util.ArrayList;

public class ActivitiesListAdapter extends BaseAdapter
{
  
  /**
   * The type constants are view type indexes, so each must stay below the count returned by
   * getViewTypeCount.
   */
  private static final int TYPE_PROFILE = 0;
  private static final int TYPE_SCORE = 2;
  private static final int TYPE_UNKNOWN = 3;
  private static final int TYPE_VIDEO = 1;
  ArrayList<Activity> activities;
  LastViewAdapterListener listener;
  int profileContext;
  
  public ActivitiesListAdapter(ArrayList<Activity> activities)
  {
    this.activities = activities;
  }
  
  /**
   * The context is set again on every bind, so a recycled row never keeps the value it had for an
   * earlier activity.
   */
  private View getProfileView(View convertView, Activity activity, ViewGroup parent)
  {
    if (convertView == null) {
      convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_profile, parent, false);
    }
    ((ActivityProfileItemView)convertView).setProfileContext(this.profileContext);
    ((ActivityProfileItemView)convertView).setActivity(activity);
    return convertView;
  }
  
  private View getScoreView(View convertView, Activity activity, ViewGroup parent)
  {
    if (convertView == null) {
      convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_score, parent, false);
    }
    ((ActivityScoreItemView)convertView).setActivity(activity);
    return convertView;
  }
  
  private View getUnknownView(View convertView, Activity activity, ViewGroup parent)
  {
    if (convertView == null) {
      convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
    }
    ((TextView)convertView).setText(activity.getType());
    return convertView;
  }
  
  /**
   * Video rows use the same plain text layout as unknown rows and show the raw type string. They
   * still have their own view type value, so the list recycles them in a separate pool.
   */
  private View getVideoView(View convertView, Activity activity, ViewGroup parent)
  {
    if (convertView == null) {
      convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
    }
    ((TextView)convertView).setText(activity.getType());
    return convertView;
  }
  
  public void addActivities(ArrayList<Activity> list)
  {
    if (this.activities == null) {
      this.activities = new ArrayList();
    }
    this.activities.addAll(list);
    notifyDataSetChanged();
  }
  
  public ArrayList<Activity> getActivities()
  {
    return this.activities;
  }
  
  public int getCount()
  {
    if (this.activities == null) {
      return 0;
    }
    return this.activities.size();
  }
  
  /**
   * A negative position gives null instead of an index error.
   */
  public Activity getItem(int position)
  {
    if (position >= 0) {
      return this.activities.get(position);
    }
    return null;
  }
  
  public long getItemId(int position)
  {
    return 0L;
  }
  
  @SuppressLint({"all"})
  public int getItemViewType(int position)
  {
    // The type is lowercased first, so matching ignores case: "ActFollow" becomes "actfollow" and
    // maps to TYPE_PROFILE. "actarticlepublished" is listed but ends at TYPE_UNKNOWN, the same as
    // any unlisted type.
    switch (getItem(position).getType().toLowerCase())
    {
    default: 
      return TYPE_UNKNOWN;
    case "actfollowartist": 
    case "actfollow": 
      return TYPE_PROFILE;
    case "actvideocomment": 
      return TYPE_VIDEO;
    case "actarticlepublished": 
      return TYPE_UNKNOWN;
    case "actsongbook": 
    case "actcomment": 
    case "actpractice": 
    case "actplay": 
    case "actshare": 
    case "actupload": 
      return TYPE_SCORE;
    }
  }
  
  public int getProfileContext()
  {
    return this.profileContext;
  }
  
  public View getView(int position, View convertView, ViewGroup parent)
  {
    // This fires each time the last position is bound, not only once, so the listener gets a call
    // every time the end of the list is shown again.
    if ((position == getCount() - 1) && (this.listener != null)) {
      this.listener.onLastViewDisplayed(this);
    }
    Activity activity = getItem(position);
    switch (getItemViewType(position))
    {
    default: 
      return getUnknownView(convertView, activity, parent);
    case TYPE_PROFILE: 
      return getProfileView(convertView, activity, parent);
    case TYPE_VIDEO: 
      return getVideoView(convertView, activity, parent);
    case TYPE_SCORE: 
      return getScoreView(convertView, activity, parent);
    }
  }
  
  public int getViewTypeCount()
  {
    // Types 0 to 3: the unknown type has a row of its own.
    return 4;
  }
  
  public boolean isEnabled(int position)
  {
    return true;
  }
  
  public void setListener(LastViewAdapterListener listener)
  {
    this.listener = listener;
  }
  
  public void setProfileContext(int profileContext)
  {
    this.profileContext = profileContext;
  }
}
