package com.calrevel.utils;

import android.content.Context;

import com.calrevel.database.DatabaseManager;
import com.calrevel.model.Score;
import com.calrevel.model.Songbook;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * Empties what the local database caches for the signed-in user, its songbooks and their scores,
 * when the user changes or the songbooks are about to be stored again. The Top's cached scores
 * belong to no user and stay.
 */
public class AppCleaner {

    public static void clean() {
        try {
            DeleteBuilder<Score, String> scores = DatabaseManager.getInstance().getHelper().getScoreDao().deleteBuilder();
            scores.where().isNull("topResponse_id");
            scores.delete();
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
