package com.calrevel;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrevel.auth.AccountAuthenticator;
import com.calrevel.auth.AccountUtil;
import com.calrevel.model.User;
import com.calrevel.stub.StubServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helper: the backend stand-in, starting screens as the system would, waiting for their data, reading and drawing them. */
public final class Screens {
	private static StubServer server;
	private static Object serverApp;

	private Screens() {
	}

	/** Starts the backend stand-in from its seed once per test (app) and points the app's REST client and chat socket at it. */
	public static StubServer server() {
		if (serverApp != RuntimeEnvironment.getApplication()) {
			if (server != null) {
				server.stop();
			}
			serverApp = RuntimeEnvironment.getApplication();
			server = StubServer.start(0);
			System.setProperty("calrevel.baseUrl", server.baseUrl());
			System.setProperty("calrevel.socketUrl", server.social().socketUrl());
		}
		return server;
	}

	/** An explicit class name, or a URL that the manifest's intent filters resolve. */
	public static Intent intentFor(String target) {
		if (target.contains(":")) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
			ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
			if (info == null) {
				throw new IllegalArgumentException("no activity of the manifest opens " + target);
			}
			return intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
		}
		return new Intent().setClassName("com.calrevel", target.startsWith(".") ? "com.calrevel" + target : target);
	}

	@SuppressWarnings("unchecked")
	public static <T extends Activity> T launch(Intent intent) throws ClassNotFoundException {
		// The host has no Play services, whose advertising-id service the Facebook SDK's event logging binds.
		shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
		Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(cls, intent).setup().visible().get();
		settle();
		return activity;
	}

	/** Lets network threads answer and runs what they post to the main thread, until nothing is left for a while. */
	public static void settle() {
		long end = System.currentTimeMillis() + 8000;
		int quiet = 0;
		while (quiet < 5 && System.currentTimeMillis() < end) {
			boolean ran = !shadowOf(Looper.getMainLooper()).isIdle();
			shadowOf(Looper.getMainLooper()).idle();
			quiet = ran ? 0 : quiet + 1;
			try {
				Thread.sleep(60);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		}
	}

	/** The texts of the shown TextViews (and Buttons), in layout order. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<>();
		collect(view, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}

	public static File render(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target", name + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** One request to the backend stand-in, as a user of the given token (null: none); its JSON answer. */
	public static JsonElement call(String method, String path, String token, String body, String contentType) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(server().baseUrl() + path).openConnection();
			c.setRequestMethod(method);
			if (token != null) {
				c.setRequestProperty("Authorization", "Token " + token);
			}
			if (body != null) {
				c.setDoOutput(true);
				c.setRequestProperty("Content-Type", contentType);
				try (OutputStream out = c.getOutputStream()) {
					out.write(body.getBytes(StandardCharsets.UTF_8));
				}
			}
			try (InputStream in = c.getInputStream()) {
				String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
				return text.isEmpty() ? null : new JsonParser().parse(text);
			}
		} catch (Exception e) {
			throw new IllegalStateException(method + " " + path + " at the stub server failed", e);
		}
	}

	public static String enc(String s) {
		return URLEncoder.encode(s, StandardCharsets.UTF_8);
	}

	/** Keeps a signed-in user's account on the device as the app's sign-in does (AccountManager and the cached user). */
	public static void keepAccount(Context context, String accountName, User user, String token) {
		AccountManager accountManager = AccountManager.get(context);
		Account account = new Account(accountName, context.getString(R.string.account_type));
		accountManager.addAccountExplicitly(account, null, null);
		accountManager.setAuthToken(account, AccountAuthenticator.KEY_USER_ID, user.getId());
		accountManager.setAuthToken(account, AccountAuthenticator.KEY_X_TOKEN, token);
		AccountUtil.saveUser(context, user);
	}
}
