package com.calrevel.bus.event;

/**
 * Bus event carrying the new transposition, in semitones from the written pitch (-12 to 12).
 */
public class TransposeEvent {

	int transposition;

	public TransposeEvent(int transposition) {
		this.transposition = transposition;
	}

	public int getTransposition() {
		return transposition;
	}
}
