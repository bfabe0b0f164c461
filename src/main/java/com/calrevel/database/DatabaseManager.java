/*
 * Process-wide holder of a single OrmLite helper. init must run before getInstance, which returns
 * null until then and again after release. release frees the helper through OpenHelperManager.
 */
package com.calrevel.database;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;

public class DatabaseManager {

	private static DatabaseManager instance;
	private JellyDatabaseHelper databaseHelper;

	private DatabaseManager(Context context) {
		// The application context keeps the helper from holding on to an Activity.
		databaseHelper = OpenHelperManager.getHelper(context.getApplicationContext(), JellyDatabaseHelper.class);
	}

	public static synchronized DatabaseManager getInstance() {
		return instance;
	}

	public static void init(Context context) {
		instance = new DatabaseManager(context);
	}

	public static void release() {
		OpenHelperManager.releaseHelper();
		instance = null;
	}

	public JellyDatabaseHelper getHelper() {
		return databaseHelper;
	}

}
