/*
 * A paged collection list from the API. Gson maps the list from "objects", and the class is
 * Parcelable so it can be passed in Bundles. The parcel holds meta followed by the typed
 * collection list, and the Parcel constructor must read them in the same order that writeToParcel
 * writes them.
 */
package com.calrevel.rest.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.calrevel.model.Collection;

import java.util.ArrayList;

public class CollectionListResponse implements Parcelable {

	Meta meta;

	@SerializedName("objects")
	ArrayList<Collection> collections;

	/**
	 * Android finds this field by the name CREATOR. The extra helper methods only forward to the
	 * Parcel constructor and to array allocation.
	 */
	public static final Creator<CollectionListResponse> CREATOR = new Creator<CollectionListResponse>() {		
		public CollectionListResponse createResponse(Parcel source) {return new CollectionListResponse(source);}		
		public CollectionListResponse[] createResponseArray(int size) {return new CollectionListResponse[size];}
		@Override
		public CollectionListResponse createFromParcel(Parcel parcel) {return createResponse(parcel);}
		@Override
		public CollectionListResponse[] newArray(int size) {return createResponseArray(size);}
	};

	/**
	 * No-argument constructor, used when Gson builds the object from JSON.
	 */
	public CollectionListResponse() {
		super();
	}

	public CollectionListResponse(Parcel in) {
		meta = in.readParcelable(Meta.class.getClassLoader());
		// readTypedList fills an existing list, so a fresh one is created first.
		collections = new ArrayList<Collection>();
		in.readTypedList(collections, Collection.CREATOR);
	}

	public Meta getMeta() {
		return meta;
	}

	public ArrayList<Collection> getCollections() {
		return collections;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeParcelable also records the class name, which is why the reader supplies Meta's
		// class loader.
		dest.writeParcelable(meta, 0);
		dest.writeTypedList(collections);
	}
}
