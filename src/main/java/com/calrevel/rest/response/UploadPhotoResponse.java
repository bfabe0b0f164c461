/*
 * Reply to a photo upload. Gson puts the "image" value into urlImage.
 */
package com.calrevel.rest.response;

import com.google.gson.annotations.SerializedName;

public class UploadPhotoResponse {
	@SerializedName("image")
	String urlImage;

	public String getUrlImage() {
		return urlImage;
	}
	
}
