/*
 * Backs a grid of users, binding each one to a ProfileUserGridItem and telling the listener when
 * the final cell is bound. addUsers appends a page of users and refreshes the grid.
 */
package com.calrevel.ui.adapter.profile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calrevel.R;
import com.calrevel.model.User;
import com.calrevel.ui.view.LastViewAdapterListener;
import com.calrevel.ui.view.profile.ProfileUserGridItem;

import java.util.ArrayList;

public class ProfileUsersAdapter extends BaseAdapter
{
  LastViewAdapterListener listener;
  ArrayList<User> users;
  
  public ProfileUsersAdapter(ArrayList<User> users)
  {
    this.users = users;
  }
  
  public void addUsers(ArrayList<User> list)
  {
    if (this.users == null) {
      this.users = new ArrayList();
    }
    this.users.addAll(list);
    notifyDataSetChanged();
  }
  
  public int getCount()
  {
    if (this.users == null) {
      return 0;
    }
    return this.users.size();
  }
  
  public User getItem(int position)
  {
    // Positions below zero return null rather than reaching the list.
    if (position >= 0) {
      return this.users.get(position);
    }
    return null;
  }
  
  public long getItemId(int position)
  {
    // Every row reports id 0, so ids do not tell rows apart.
    return 0L;
  }
  
  public ArrayList<User> getUsers()
  {
    return this.users;
  }
  
  public View getView(int position, View convertView, ViewGroup parent)
  {
    // This fires on each bind of the last cell, including repeats when that cell scrolls back into
    // view.
    if ((position == getCount() - 1) && (this.listener != null)) {
      this.listener.onLastViewDisplayed(this);
    }
    if (convertView == null) {
      convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profile_user_grid, parent, false);
    }
    ((ProfileUserGridItem)convertView).setUser(getItem(position));
    return convertView;
  }
  
  public void setListener(LastViewAdapterListener listener)
  {
    this.listener = listener;
  }
}
