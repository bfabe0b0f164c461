/*
 * Root of the instrument JSON: a list of categories Gson reads from the "category" key.
 */
package com.calrevel.model.soundfont;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Instruments {

	@SerializedName("category")
	ArrayList<Category> categories;

}
