/*
 * Builds a ChordPreview from a single JSON string value, storing that string as its preview text,
 * so the JSON token must be a bare string rather than an object or array.
 */
package com.calrevel.rest.typeadapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.calrevel.model.ChordPreview;

import java.io.IOException;

public class ChordPreviewAdapter extends TypeAdapter<ChordPreview> {

	@Override
	public ChordPreview read(JsonReader reader) throws IOException {
		ChordPreview c = new ChordPreview();
		c.setPreview(reader.nextString());
		return c;
	}

	@Override
	public void write(JsonWriter writer, ChordPreview preview) {
	}
}
