/*
 * Bus event that carries a LineView from its poster to subscribers.
 */
package com.calrevel.bus.event;

import com.calrevel.ui.view.score.LineView;

public class DrawLineEvent {

	LineView lineView;

	public DrawLineEvent(int track, LineView line) {

		this.lineView = line;
	}

	public LineView getLineView() {
		return lineView;
	}
}
