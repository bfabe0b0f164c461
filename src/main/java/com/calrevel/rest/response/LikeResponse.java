/*
 * Gson target for like and dislike counts and the liked and disliked flags.
 */
package com.calrevel.rest.response;

import com.google.gson.annotations.SerializedName;

public class LikeResponse {

	@SerializedName("like_count")
	int likeCount;

	@SerializedName("dislike_count")
	int dislikeCount;

	boolean liked;

	boolean disliked;
}
