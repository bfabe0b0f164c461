package com.calrevel.rest;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.calrevel.BuildConfig;
import com.calrevel.auth.AccountUtil;
import com.calrevel.model.ChordPreview;
import com.calrevel.model.TrackPreview;
import com.calrevel.rest.typeadapter.ChordPreviewAdapter;
import com.calrevel.rest.typeadapter.TrackPreviewAdapter;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

/**
 * Base of the rest/client classes: one Retrofit adapter per client, pointed at the backend named
 * by the system property calrevel.baseUrl (BuildConfig.WS_BASE_URL when unset). A signed-in user's
 * x_token goes with every request as "Authorization: Token <x_token>".
 */
public abstract class JellyRestClient {

	private static final String BASE_URL_PROPERTY = "calrevel.baseUrl";
	/**
	 * Songbook timestamps carry six fractional-second digits. They are left unread, as a
	 * millisecond field would read them as up to 999999 ms.
	 */
	protected static final String SONGBOOK_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	protected final Context context;
	protected final RestAdapter restAdapter;

	protected JellyRestClient(Context context) {
		this.context = context;
		Gson gson = new GsonBuilder()
				.setDateFormat(dateFormat())
				.registerTypeAdapter(ChordPreview.class, new ChordPreviewAdapter())
				.registerTypeAdapter(TrackPreview.class, new TrackPreviewAdapter())
				.create();
		restAdapter = new RestAdapter.Builder()
				.setEndpoint(System.getProperty(BASE_URL_PROPERTY, BuildConfig.WS_BASE_URL))
				.setConverter(new GsonConverter(gson))
				.setRequestInterceptor(new RequestInterceptor() {
					@Override
					public void intercept(RequestFacade request) {
						// Read on every request, so a login or logout after the client was built
						// is followed.
						String xToken = AccountUtil.getXToken(JellyRestClient.this.context);
						if (xToken != null) {
							request.addHeader("Authorization", "Token " + xToken);
						}
					}
				})
				.setLogLevel(BuildConfig.LOG_HTTP_REQUESTS ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE)
				.build();
	}

	/**
	 * The date pattern Gson uses for this client's responses. Called from the constructor, so an
	 * override must not read subclass fields.
	 */
	protected String dateFormat() {
		return "yyyy-MM-dd'T'HH:mm:ss";
	}

	protected String getString(int resId) {
		return context.getString(resId);
	}

	protected boolean isNetworkDisconnected() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		return networkInfo == null || !networkInfo.isConnected();
	}
}
