package com.calrevel.bus.event;

/**
 * Bus event for the player's tick: the score line it is on and the rectangle it covers in that
 * line, in the line's pixels.
 */
public class TickEvent {

	int position;
	int x;
	int y;
	int w;
	int h;

	public TickEvent(int position, int startX, int endX, int startY, int endY) {
		this.position = position;
		this.x = startX;
		this.y = startY;
		this.w = endX - startX;
		this.h = endY - startY;
	}

	public int getPosition() {
		return position;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getW() {
		return w;
	}

	public int getH() {
		return h;
	}
}
