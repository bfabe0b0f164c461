package com.calrevel.rest.client;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;

import com.google.gson.JsonObject;
import com.calrevel.R;
import com.calrevel.auth.AuthHelper;
import com.calrevel.model.User;
import com.calrevel.rest.JellyRestClient;
import com.calrevel.rest.response.UploadPhotoResponse;
import com.calrevel.rest.service.UserService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * Loads and edits a user's profile: details, genres, instruments, avatar and photos, plus report
 * and block. The screens of several app versions call it (some under the name AuthService), each
 * with its own names for the same events, so the listeners report each event under all of them.
 */
public class ProfileApi extends JellyRestClient {

	/**
	 * A profile fetched by id, and the outcome of edits. A screen overrides the names it uses.
	 */
	public interface ProfileActionListener {

		default void openUserProfile(User user) {
		}

		default void onUserChanged(User user) {
		}

		default void onUserLoaded(User user) {
		}

		default void onProfileError(String message) {
		}

		default void onStatusMessage(String message) {
		}

		default void refreshUser(User user) {
		}

		default void onStatusText(String message) {
		}

		default void onAboutStatus(String message) {
		}

		default void onUploadError(String message) {
		}
	}

	/**
	 * The displayed profile as the server has it, and whether an edit was saved.
	 */
	public interface ProfileLoadListener {

		default void onSocialProfileLoaded(User user) {
		}

		default void onUserSaved(User user) {
		}

		default void onSaveError(String message) {
		}
	}

	/**
	 * The outcome of reporting or blocking a user.
	 */
	public interface ProfileAuthListener {

		void showErrorToast(String message);

		void showMessageToast(String message);
	}

	/**
	 * Gets the address of an uploaded image.
	 */
	public interface AvatarUploadListener {

		void onUploadStatus(String url);
	}

	interface ProfileService {

		@GET("/api/v1.1/user/{id}/")
		void getUser(@Header("x_token") String token, @Path("id") String userId, Callback<User> callback);

		/**
		 * The image goes as {"image": base64 bytes, "content_type": its MIME type}.
		 */
		@POST("/api/v1.1/user/{id}/avatar/")
		void uploadAvatar(@Path("id") String userId, @Body JsonObject image, Callback<User> callback);

		@POST("/api/v1.1/user/{id}/photos/")
		void uploadPhoto(@Path("id") String userId, @Body JsonObject image, Callback<UploadPhotoResponse> callback);

		@DELETE("/api/v1.1/user/{id}/photos/")
		void deletePhoto(@Header("x_token") String token, @Path("id") String userId, @Query("url") String url, Callback<Void> callback);

		@POST("/api/v1.1/user/{id}/report/")
		void reportUser(@Path("id") String userId, Callback<Void> callback);

		@POST("/api/v1.1/user/{id}/block/")
		void blockUser(@Path("id") String userId, Callback<Void> callback);
	}

	ProfileActionListener actionListener;
	ProfileLoadListener profileLoadListener;
	ProfileAuthListener authListener;
	AvatarUploadListener avatarUploadListener;
	UserService userService = restAdapter.create(UserService.class);
	ProfileService profileService = restAdapter.create(ProfileService.class);

	public ProfileApi(Context context) {
		super(context);
	}

	public void setListener(ProfileActionListener listener) {
		this.actionListener = listener;
	}

	public void setProfileActionListener(ProfileActionListener listener) {
		this.actionListener = listener;
	}

	public void setProfileLoadListener(ProfileLoadListener listener) {
		this.profileLoadListener = listener;
	}

	public void setProfileAuthListener(ProfileAuthListener listener) {
		this.authListener = listener;
	}

	public boolean hasAuthListener() {
		return authListener != null;
	}

	public void setAvatarUploadListener(AvatarUploadListener listener) {
		this.avatarUploadListener = listener;
	}

	// region loading

	/**
	 * Fetches a user by id, for a link to a profile or a missing cached user.
	 */
	public void loadProfile(String userId) {
		userService.getUserDetail(userUri(userId), profileCallback());
	}

	/**
	 * Fetches the signed-in user with the given access token.
	 */
	public void loadUser(String authToken) {
		profileService.getUser(authToken, AuthHelper.getUserId(context), profileCallback());
	}

	/**
	 * Fetches the server's copy of a displayed user.
	 */
	public void loadUser(User user) {
		userService.getUserDetail(user.getResourceUri(), socialProfileCallback());
	}

	public void loadUserById(String userId) {
		userService.getUserDetail(userUri(userId), socialProfileCallback());
	}

	private Callback<User> profileCallback() {
		return new Callback<User>() {
			@Override
			public void success(User user, Response response) {
				if (actionListener != null) {
					actionListener.openUserProfile(user);
					actionListener.onUserChanged(user);
					actionListener.onUserLoaded(user);
				}
			}

			@Override
			public void failure(RetrofitError error) {
				onProfileError();
			}
		};
	}

	private Callback<User> socialProfileCallback() {
		return new Callback<User>() {
			@Override
			public void success(User user, Response response) {
				if (profileLoadListener != null) {
					profileLoadListener.onSocialProfileLoaded(user);
				}
			}

			@Override
			public void failure(RetrofitError error) {
				onProfileError();
			}
		};
	}

	private void onProfileError() {
		String message = getString(R.string.calrevel_error_user_refresh);
		if (actionListener != null) {
			actionListener.onProfileError(message);
			actionListener.onStatusMessage(message);
			actionListener.onStatusText(message);
		}
	}

	// endregion

	// region editing

	/**
	 * Sends the whole user (instruments and levels, genres, profile fields) to the server. The saved
	 * user replaces the cached one when it is the signed-in user.
	 */
	public void updateUser(User user) {
		userService.updateUser(user.getId(), user, saveCallback());
	}

	public void updateGenres(User user, List<String> genres) {
		user.setGenres(new ArrayList<>(genres));
		updateUser(user);
	}

	/**
	 * Sends the user's fields, then the avatar when one was picked. The listener, when given, gets
	 * the new avatar's address.
	 */
	public void updateUser(final User user, final Uri avatarUri, final AvatarUploadListener listener) {
		userService.updateUser(user.getId(), user, new Callback<User>() {
			@Override
			public void success(User savedUser, Response response) {
				onSaved(savedUser);
				if (avatarUri != null) {
					uploadAvatar(savedUser, avatarUri, listener);
				}
			}

			@Override
			public void failure(RetrofitError error) {
				onSaveError();
			}
		});
	}

	private Callback<User> saveCallback() {
		return new Callback<User>() {
			@Override
			public void success(User savedUser, Response response) {
				onSaved(savedUser);
			}

			@Override
			public void failure(RetrofitError error) {
				onSaveError();
			}
		};
	}

	private void onSaved(User user) {
		if (AuthHelper.isCurrentUser(context, user.getId())) {
			AuthHelper.saveUser(context, user);
		}
		if (actionListener != null) {
			actionListener.refreshUser(user);
		}
		if (profileLoadListener != null) {
			profileLoadListener.onUserSaved(user);
		}
	}

	private void onSaveError() {
		String message = getString(R.string.Oops_unknow_error_occurred);
		if (actionListener != null) {
			actionListener.onStatusText(message);
			actionListener.onAboutStatus(message);
		}
		if (profileLoadListener != null) {
			profileLoadListener.onSaveError(message);
		}
	}

	// endregion

	// region images

	/**
	 * Uploads the picked image as the user's avatar; the avatar listener gets its address.
	 */
	public void uploadAvatar(User user, Uri imageUri) {
		uploadAvatar(user, imageUri, avatarUploadListener);
	}

	private void uploadAvatar(User user, Uri imageUri, final AvatarUploadListener listener) {
		JsonObject image = read(imageUri);
		if (image == null) {
			onUploadError();
			return;
		}
		profileService.uploadAvatar(user.getId(), image, new Callback<User>() {
			@Override
			public void success(User savedUser, Response response) {
				onSaved(savedUser);
				if (listener != null) {
					listener.onUploadStatus(savedUser.getAvatarUrl());
				}
			}

			@Override
			public void failure(RetrofitError error) {
				onUploadError();
			}
		});
	}

	/**
	 * Adds the picked image to the user's photos; the given listener gets its address.
	 */
	public void uploadPhoto(User user, Uri imageUri, final AvatarUploadListener listener) {
		JsonObject image = read(imageUri);
		if (image == null) {
			onUploadError();
			return;
		}
		profileService.uploadPhoto(user.getId(), image, new Callback<UploadPhotoResponse>() {
			@Override
			public void success(UploadPhotoResponse uploadPhotoResponse, Response response) {
				listener.onUploadStatus(uploadPhotoResponse.getUrlImage());
			}

			@Override
			public void failure(RetrofitError error) {
				onUploadError();
			}
		});
	}

	/**
	 * Removes one of the signed-in user's photos, named by its address.
	 */
	public void deletePhoto(String authToken, String photoUrl) {
		profileService.deletePhoto(authToken, AuthHelper.getUserId(context), photoUrl, new Callback<Void>() {
			@Override
			public void success(Void aVoid, Response response) {
			}

			@Override
			public void failure(RetrofitError error) {
				onUploadError();
			}
		});
	}

	/**
	 * The image's bytes, base64-encoded, with its type; null when it cannot be read.
	 */
	private JsonObject read(Uri imageUri) {
		try (InputStream in = context.getContentResolver().openInputStream(imageUri)) {
			if (in == null) {
				return null;
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
			}
			String type = context.getContentResolver().getType(imageUri);
			JsonObject image = new JsonObject();
			image.addProperty("image", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
			image.addProperty("content_type", type == null ? "image/jpeg" : type);
			return image;
		} catch (IOException | SecurityException e) {
			return null;
		}
	}

	private void onUploadError() {
		String message = getString(R.string.error_uploading_image);
		if (actionListener != null) {
			actionListener.onUploadError(message);
			actionListener.onStatusText(message);
		}
	}

	// endregion

	// region report and block

	public void reportUser(User user) {
		profileService.reportUser(user.getId(), authCallback(R.string.user_reported));
	}

	public void blockUser(User user) {
		profileService.blockUser(user.getId(), authCallback(R.string.user_blocked));
	}

	private Callback<Void> authCallback(final int doneMessage) {
		return new Callback<Void>() {
			@Override
			public void success(Void aVoid, Response response) {
				if (authListener != null) {
					authListener.showMessageToast(getString(doneMessage));
				}
			}

			@Override
			public void failure(RetrofitError error) {
				if (authListener != null) {
					authListener.showErrorToast(getString(R.string.Oops_error_occured));
				}
			}
		};
	}

	// endregion

	private static String userUri(String userId) {
		return "/api/v1.1/user/" + userId;
	}
}
