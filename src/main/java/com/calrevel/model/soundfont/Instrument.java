/*
 * Gson-mapped instrument entry with a name and a preset number, exposed through getPreset.
 */
package com.calrevel.model.soundfont;

public class Instrument {

	String name;

	int preset;

	public int getPreset() {
		return preset;
	}
}
