/*
 * Converts Dates to and from text in a single pattern, using the device's default time zone for
 * both directions. The serialized text therefore has no zone, and it reads back as the same local
 * time.
 */
package com.calrevel.rest.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the server writes them, "2016-03-01T18:30:00" (JellyRestClient's pattern); what follows
 * the seconds (a fraction, a zone) is not read.
 */
public class JsonDateAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {

	static final String PATTERN = "yyyy-MM-dd'T'HH:mm:ss";

	@Override
	public JsonElement serialize(Date date, Type type, JsonSerializationContext context) {
		// A new SimpleDateFormat is made per call because that class is not thread-safe.
		return new JsonPrimitive(new SimpleDateFormat(PATTERN, Locale.US).format(date));
	}

	@Override
	public Date deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
		try {
			return new SimpleDateFormat(PATTERN, Locale.US).parse(json.getAsString());
		} catch (ParseException e) {
			// Text shorter than the pattern, such as "2016-03-01", fails here and reaches Gson as
			// a JsonParseException.
			throw new JsonParseException("not a date: " + json, e);
		}
	}
}
