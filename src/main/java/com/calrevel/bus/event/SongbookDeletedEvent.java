package com.calrevel.bus.event;

import com.calrevel.model.Songbook;

/**
 * Bus event carrying the songbook the user just deleted.
 */
public class SongbookDeletedEvent {

	Songbook songbook;

	public SongbookDeletedEvent(Songbook songbook) {
		this.songbook = songbook;
	}

	public Songbook getSongbook() {
		return songbook;
	}
}
