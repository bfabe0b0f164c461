/*
 * Gson-mapped category with an id, a name and its instruments, read from the "instrument" key.
 */
package com.calrevel.model.soundfont;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Category {

	int id;

	String name;

	@SerializedName("instrument")
	ArrayList<Instrument> instruments;

}
