package com.calrevel.premium;

import android.content.Context;

import com.calrevel.Screens;
import com.calrevel.model.User;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

/** Test helper: signs a seed user in at the stub server and keeps the account as the app's sign-in does. */
final class PremiumTestData {

	private PremiumTestData() {
	}

	static User logIn(Context context, String email, String password) {
		JsonObject answer = Screens.call("POST", "/api/v1.1/user/auth/", null,
				"email=" + Screens.enc(email) + "&password=" + Screens.enc(password), "application/x-www-form-urlencoded").getAsJsonObject();
		User user = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create().fromJson(answer.get("info"), User.class);
		Screens.keepAccount(context, email, user, answer.get("access_token").getAsString());
		return user;
	}
}
