/*
 * Both lists share one Meta and one callback shape. Each successful page replaces meta, and the
 * next request reads limit and offset back from it, using 20 and 0 before any page has arrived.
 * getMeta and the setters let a screen save and restore this paging state, so nextPage can go on
 * without a fresh first request.
 */
package com.calrevel.rest.client;

import android.content.Context;

import com.calrevel.R;
import com.calrevel.model.User;
import com.calrevel.rest.JellyRestClient;
import com.calrevel.rest.response.Meta;
import com.calrevel.rest.response.UsersResponse;
import com.calrevel.rest.service.UserService;
import com.calrevel.ui.displayer.ProfileDisplayer;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Pages through the users following a profile, or the users it follows. The two flags say which
 * list was asked for last, so nextPage goes on with the same one.
 */
public class FollowsClient extends JellyRestClient {

	public interface Listener {

		void onUsersRetrieve(ArrayList<User> users);

		void onUserClientFailed(String errorMessage);
	}

	Listener listener;
	Meta meta;
	boolean followersRequested;
	boolean followingsRequested;
	UserService service = restAdapter.create(UserService.class);

	public FollowsClient(Context context) {
		super(context);
	}

	public void getFollowers(ProfileDisplayer profile) {
		// The flags are set before the network check, so even an offline attempt records which
		// list nextPage should continue.
		followersRequested = true;
		followingsRequested = false;
		if (isNetworkDisconnected()) {
			onError(getString(R.string.calrevel_error_network_disconnected));
			return;
		}
		service.getFollowers(profile.getResourceUri(), limit(), offset(), callback());
	}

	public void getFollowings(ProfileDisplayer profile) {
		followersRequested = false;
		followingsRequested = true;
		if (isNetworkDisconnected()) {
			onError(getString(R.string.calrevel_error_network_disconnected));
			return;
		}
		service.getFollowings(profile.getResourceUri(), limit(), offset(), callback());
	}

	private int limit() {
		// With no page yet, the first request asks for 20 users from offset 0; after that,
		// whatever limit the server's meta reports is reused.
		return meta == null ? 20 : meta.getLimit();
	}

	private int offset() {
		return meta == null ? 0 : meta.getOffset();
	}

	private Callback<UsersResponse> callback() {
		return new Callback<UsersResponse>() {
			@Override
			public void success(UsersResponse usersResponse, Response response) {
				// The page's meta replaces the stored one before the listener runs, so a listener
				// that calls nextPage already sees this page's position.
				meta = usersResponse.getMeta();
				if (listener != null) {
					listener.onUsersRetrieve(usersResponse.getUsers());
				}
			}

			@Override
			public void failure(RetrofitError error) {
				onError(getString(R.string.error_getting_users));
			}
		};
	}

	/**
	 * Offline and failed requests both end here, each with its own message, and are dropped when
	 * no listener is set.
	 */
	private void onError(String message) {
		if (listener != null) {
			listener.onUserClientFailed(message);
		}
	}

	/**
	 * Returns false without a request before the first page, when meta reports no further page or
	 * when neither list was asked for.
	 */
	public boolean nextPage(ProfileDisplayer profile) {
		if ((followersRequested || followingsRequested) && meta != null && meta.nextPage()) {
			// Followers wins when both flags are true, which only the public setters can cause,
			// since getFollowers and getFollowings each clear the other flag.
			if (followersRequested) {
				getFollowers(profile);
			} else {
				getFollowings(profile);
			}
			return true;
		}
		return false;
	}

	public Meta getMeta() {
		return meta;
	}

	public void setMeta(Meta meta) {
		this.meta = meta;
	}

	public void setFollowersRequested(boolean followersRequested) {
		this.followersRequested = followersRequested;
	}

	public void setFollowingsRequested(boolean followingsRequested) {
		this.followingsRequested = followingsRequested;
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}
}
