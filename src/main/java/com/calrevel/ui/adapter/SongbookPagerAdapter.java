package com.calrevel.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.calrevel.model.Songbook;
import com.calrevel.ui.fragment.songbook.SongbookListFragment;

import java.util.List;

/**
 * FragmentPagerAdapter caches fragments by getItemId. Together with POSITION_NONE, changing the
 * ids forces pages to be rebuilt.
 */
public class SongbookPagerAdapter extends FragmentPagerAdapter {

    SongbookListFragment.Listener deleteSongbookListener;

    private long baseId = 0;
    List<Songbook> songbooks;

    public SongbookPagerAdapter(FragmentManager fm, List<Songbook> songbooks) {
        super(fm);
        this.songbooks = songbooks;
    }

    /**
     * baseId is not shifted here. Existing pages keep their ids, and the new page gets baseId plus
     * its index.
     */
    public void addSongbook(Songbook songbook) {
        songbooks.add(songbook);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // This is called only when no fragment is cached for the page's id. The delete listener is
        // therefore set only on fragments created after setDeleteSongbookListener.
        SongbookListFragment songbookListFragment = SongbookListFragment.newInstance(songbooks.get(position));
        songbookListFragment.setDeleteListener(deleteSongbookListener);
        return songbookListFragment;
    }

    @Override
    public int getCount() {
        return songbooks.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return songbooks.get(position).getName();
    }

    public List<Songbook> getSongbooks() {
        return songbooks;
    }

    /**
     * The index is read before removal. baseId is shifted before notifyDataSetChanged so the pager
     * sees new ids. If the songbook is absent, the index is -1 and nothing is removed, but the ids
     * still shift.
     */
    public void removeSongbook(Songbook songbook) {
        int indexOfSongbook = songbooks.indexOf(songbook);
        songbooks.remove(songbook);
        // For example, with 3 songbooks and index 1 removed, baseId goes from 0 to 0 + 2 + 1 + 1 = 4.
        // The new ids 4 and 5 do not collide with the old ids 0, 1 and 2.
        notifyChangeInPosition(indexOfSongbook);
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object){
        // Every page is treated as changed after a data change, so the pager asks for each one
        // again.
        return POSITION_NONE;
    }

    @Override
    public long getItemId(int position) {
        // give an ID different from position when position has changed
        return baseId + position;
    }

    /**
     * Notify that the position of a fragment has been changed.
     * Create a new ID for each position to force recreation of the fragment
     * @param n position of the item which has been changed
     */
    public void notifyChangeInPosition(int n) {
        // shift the ID returned by getItemId outside the range of all previous fragments
        baseId += getCount() + n + 1;
    }

    public void setDeleteSongbookListener(SongbookListFragment.Listener deleteSongbookListener) {
        this.deleteSongbookListener = deleteSongbookListener;
    }
}
