package com.calrevel.bus.event;

/**
 * Bus event: the print download of a score has ended, whether the file arrived or not.
 */
public class DownloadResultEvent {

	String scoreId;

	public DownloadResultEvent(String scoreId) {
		this.scoreId = scoreId;
	}

	public String getScoreId() {
		return scoreId;
	}
}
