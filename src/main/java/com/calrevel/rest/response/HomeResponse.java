/*
 * Home payload that serves three roles: Gson maps it from JSON, ORMLite stores it with timestamp
 * as the key, and it is Parcelable. Its four foreign collections load eagerly with the row. The
 * parcel writes scores, collections, videos, lessons and then timestamp through Entity's
 * collection helpers, and the Parcel constructor reads them back in the same order. lastScore is
 * neither parceled nor marked as a database field, so it is null after a parcel round trip or a
 * database load.
 */
package com.calrevel.rest.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.calrevel.database.Entity;
import com.calrevel.model.Score;
import com.calrevel.model.VideoPlaylist;

import java.util.Collection;

public class HomeResponse extends Entity {

	@SerializedName("last_score")
	Score lastScore;

	@ForeignCollectionField(eager=true)
	Collection<Score> scores;

	@ForeignCollectionField(eager=true)
	Collection<com.calrevel.model.Collection> collections;

	@ForeignCollectionField(eager=true)
	Collection<VideoPlaylist> videos;

	@ForeignCollectionField(eager=true)
	Collection<VideoPlaylist> lessons;

	/**
	 * The timestamp is the primary key, so saving a payload with the same timestamp refers to the
	 * same row.
	 */
	@DatabaseField(id = true)
	long timestamp;

	public static final Parcelable.Creator<HomeResponse> CREATOR = new Parcelable.Creator<HomeResponse>() {		
		public HomeResponse createResponse(Parcel source) {return new HomeResponse(source);}		
		public HomeResponse[] createResponseArray(int size) {return new HomeResponse[size];}
		@Override
		public HomeResponse createFromParcel(Parcel parcel) {return createResponse(parcel);}
		@Override
		public HomeResponse[] newArray(int size) {return createResponseArray(size);}
	};

	/**
	 * No-argument constructor required by ORMLite and Gson.
	 */
	public HomeResponse() {
		super();
	}

	/**
	 * The read order must match writeToParcel exactly, or the fields will be filled with the wrong
	 * data.
	 */
	public HomeResponse(Parcel in) {
		scores = unparcelCollection(in, Score.CREATOR);
		collections = unparcelCollection(in, com.calrevel.model.Collection.CREATOR);
		videos = unparcelCollection(in, VideoPlaylist.CREATOR);
		lessons = unparcelCollection(in, VideoPlaylist.CREATOR);
		timestamp = in.readLong();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		parcelCollection(dest, scores);
		parcelCollection(dest, collections);
		parcelCollection(dest, videos);
		parcelCollection(dest, lessons);
		dest.writeLong(timestamp);
	}

	public Score getLastScore() {
		return lastScore;
	}

	public Collection<com.calrevel.model.Collection> getCollections() {
		return collections;
	}

	public Collection<Score> getScores() {
		return scores;
	}

	public Collection<VideoPlaylist> getVideos() {
		return videos;
	}

	public Collection<VideoPlaylist> getLessons() {
		return lessons;
	}
}
