/*
 * Builds a TrackPreview from a three-element JSON array read in fixed order: the id as a string,
 * then difficulty and midi as ints.
 */
package com.calrevel.rest.typeadapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.calrevel.model.TrackPreview;

import java.io.IOException;

public class TrackPreviewAdapter extends TypeAdapter<TrackPreview> {

	@Override
	public TrackPreview read(JsonReader reader) throws IOException {
		TrackPreview t = new TrackPreview();
		reader.beginArray();
		t.setId(reader.nextString());
		t.setDifficulty(reader.nextInt());
		t.setMidi(reader.nextInt());
		// Fails if the array holds more than three elements, so ["t1",3,60] maps to id t1,
		// difficulty 3 and midi 60, while a fourth element raises an error.
		reader.endArray();
		return t;
	}

	@Override
	public void write(JsonWriter writer, TrackPreview preview) {
	}
}
