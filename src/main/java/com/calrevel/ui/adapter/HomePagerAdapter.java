package com.calrevel.ui.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.support.v13.app.FragmentPagerAdapter;

import com.calrevel.ui.LessonsListFragment;
import com.calrevel.ui.VideoListFragment;
import com.calrevel.ui.fragment.CollectionListFragment;
import com.calrevel.ui.fragment.MyJFragment;
import com.calrevel.ui.fragment.NewHomeFreshFragment;

/**
 * The pages of the home pager, in the order of its tabs: fresh, videos, lessons, collections and
 * "My J". HomePagerContainerFragment switches pages by these indexes.
 */
public class HomePagerAdapter extends FragmentPagerAdapter {

	Context context;

	public HomePagerAdapter(Context context, FragmentManager fm) {
		super(fm);
		this.context = context;
	}

	@Override
	public Fragment getItem(int position) {
		switch (position) {
			case 0:
				return new NewHomeFreshFragment();
			case 1:
				return new VideoListFragment();
			case 2:
				return new LessonsListFragment();
			case 3:
				return new CollectionListFragment();
			default:
				return new MyJFragment();
		}
	}

	@Override
	public int getCount() {
		return 5;
	}
}
