/*
 * An aggregate reply whose keys nest other response types: history, collections, followed artists,
 * playlists, lessons and a print count. Gson fills each nested object from its key. Getters expose
 * every field except lessons.
 */
package com.calrevel.rest.response;

import com.google.gson.annotations.SerializedName;

public class MyJResponse {

	@SerializedName("history")
	HistoryResponse historyListResponse;

	@SerializedName("collections")
	CollectionListResponse collectionListResponse;

	@SerializedName("followed_artists")
	ArtistListResponse artistListResponse;

	/**
	 * Playlists arrive in the same shape as a songbook list response.
	 */
	@SerializedName("playlists")
	SongbookListResponse playlistListResponse;

	@SerializedName("lessons")
	VideosResponse lessonListResponse;

	/**
	 * Stays 0 when "print_number" is missing from the JSON.
	 */
	@SerializedName("print_number")
	int printNumber;

	public HistoryResponse getHistory() {
		return historyListResponse;
	}
	public CollectionListResponse getCollectionList() {
		return collectionListResponse;
	}
	public ArtistListResponse getArtistList() {
		return artistListResponse;
	}
	public SongbookListResponse getPlaylists() {
		return playlistListResponse;
	}
	public int getPrintNumber() {
		return printNumber;
	}

}
