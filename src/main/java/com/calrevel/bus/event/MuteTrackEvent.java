/*
 * Bus event that carries the Track a mute action refers to.
 */
package com.calrevel.bus.event;

import com.calrevel.model.Track;

public class MuteTrackEvent {

	Track track;

	public MuteTrackEvent(Track track) {
		this.track = track;
	}

	public Track getTrack(){
		return track;
	}

}
