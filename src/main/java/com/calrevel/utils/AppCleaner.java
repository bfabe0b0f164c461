package com.calrevel.utils;

import android.content.Context;

import com.calrevel.database.DatabaseManager;
import com.calrevel.model.Score;
import com.calrevel.model.Songbook;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * Empties what the local database caches for the signed-in user, its songbooks and their scores,
 * when the user changes or the songbooks are about to be stored again.
 */
public class AppCleaner {

    public static void clean() {
        try {
            TableUtils.clearTable(DatabaseManager.getInstance().getHelper().getConnectionSource(), Score.class);
            TableUtils.clearTable(DatabaseManager.getInstance().getHelper().getConnectionSource(), Songbook.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static void clean(Context context) {
        clean();
    }

    public static void clear() {
        clean();
    }
}
