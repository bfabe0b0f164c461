package com.calrevel.ui.fragment.songbook;

import com.calrevel.model.Songbook;

/**
 * Called with the songbook whose list asked for its deletion. SongbookFragment implements it.
 */
public interface SongbookListFragment$Listener {
		void onButtonDeleteSongbookClick(Songbook songbook);
}
