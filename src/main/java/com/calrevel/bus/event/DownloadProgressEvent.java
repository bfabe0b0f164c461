package com.calrevel.bus.event;

/**
 * Bus event: the print download of a score has reached a percentage.
 */
public class DownloadProgressEvent {

	String scoreId;
	int progress;

	public DownloadProgressEvent(String scoreId, int progress) {
		this.scoreId = scoreId;
		this.progress = progress;
	}

	public String getScoreId() {
		return scoreId;
	}

	public int getProgress() {
		return progress;
	}
}
