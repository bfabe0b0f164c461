package com.calrevel.bus.event;

import com.calrevel.model.Songbook;

/**
 * Bus event carrying a songbook and the name the user just gave it.
 */
public class SongbookRenamedEvent {

	Songbook songbook;
	String name;

	public SongbookRenamedEvent(Songbook songbook, String name) {
		this.songbook = songbook;
		this.name = name;
	}

	public Songbook getSongbook() {
		return songbook;
	}

	public String getName() {
		return name;
	}
}
