package com.calrevel.bus.event;

/**
 * Bus event: the print download of a score has started.
 */
public class DownloadStartedEvent {

	String scoreId;

	public DownloadStartedEvent(String scoreId) {
		this.scoreId = scoreId;
	}

	public String getScoreId() {
		return scoreId;
	}
}
