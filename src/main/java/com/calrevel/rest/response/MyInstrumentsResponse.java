/*
 * An API page of physical instruments: meta plus the list that Gson reads from the "objects" key.
 */
package com.calrevel.rest.response;

import com.google.gson.annotations.SerializedName;
import com.calrevel.model.PhysicalInstrument;

import java.util.ArrayList;

public class MyInstrumentsResponse {

	Meta meta;

	@SerializedName("objects")
	ArrayList<PhysicalInstrument> instruments;

}
