package com.calrevel.premium;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.calrevel.R;
import com.calrevel.Screens;
import com.calrevel.auth.AccountAuthenticator;
import com.calrevel.auth.AccountUtil;
import com.calrevel.model.User;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Test helper: signs a seed user in at the stub server and keeps the account as the app's sign-in does. */
final class PremiumTestData {

	private PremiumTestData() {
	}

	static User logIn(Context context, String email, String password) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(Screens.server().baseUrl() + "/api/v1.1/user/auth/").openConnection();
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = c.getOutputStream()) {
				out.write(("email=" + URLEncoder.encode(email, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8")).getBytes(StandardCharsets.UTF_8));
			}
			JsonObject answer;
			try (InputStream in = c.getInputStream()) {
				answer = new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
			}
			User user = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create().fromJson(answer.get("info"), User.class);
			AccountManager accountManager = AccountManager.get(context);
			Account account = new Account(email, context.getString(R.string.account_type));
			accountManager.addAccountExplicitly(account, null, null);
			accountManager.setAuthToken(account, AccountAuthenticator.KEY_USER_ID, user.getId());
			accountManager.setAuthToken(account, AccountAuthenticator.KEY_X_TOKEN, answer.get("access_token").getAsString());
			AccountUtil.saveUser(context, user);
			return user;
		} catch (Exception e) {
			throw new IllegalStateException("sign-in at the stub server failed", e);
		}
	}
}
