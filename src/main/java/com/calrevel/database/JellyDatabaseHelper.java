/*
 * OrmLite SQLite helper for calrevel.db. It creates one table per model class on a fresh install,
 * alters version-1 databases on upgrade, and hands out DAOs that are built lazily and cached in
 * fields after the first successful lookup. Every DAO getter except getTrackPreviewDao catches
 * SQLException and returns the field, which is still null after a failure. DatabaseManager gets
 * this helper through OpenHelperManager.
 */
package com.calrevel.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.calrevel.model.Artist;
import com.calrevel.model.ChordPreview;
import com.calrevel.model.Score;
import com.calrevel.model.Songbook;
import com.calrevel.model.Track;
import com.calrevel.model.TrackPreview;
import com.calrevel.model.User;
import com.calrevel.rest.response.TopResponse;

import java.sql.SQLException;

public class JellyDatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "calrevel.db";
    /**
     * Raising this above 2 makes SQLite call onUpgrade with the stored old number, and onUpgrade
     * only acts on an old version of 1.
     */
    private static final int DATABASE_VERSION = 2;

    /**
     * Each DAO field stays null until its getter's first lookup succeeds.
     */
    Dao<Songbook, String> songbookDao;
    Dao<Score, String> scoreDao;
    Dao<Track, String> trackDao;
    Dao<TrackPreview, String> trackPreviewDao;
    Dao<User, String> userDao;
    Dao<Artist, String> artistDao;
    Dao<TopResponse, String> topResponseDao;
    Dao<ChordPreview, String> chordPreviewDao;

    public JellyDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public Dao<Artist, String> getArtistDao() {
        // A failed lookup leaves the field null, so the next call tries again.
        if (artistDao == null) {
            try {
                artistDao = getDao(Artist.class);
            } catch (SQLException e) {
            }
        }
        return artistDao;
    }

    public Dao<ChordPreview, String> getChordPreviewDao() {
        if (chordPreviewDao == null) {
            try {
                chordPreviewDao = getDao(ChordPreview.class);
            } catch (SQLException e) {
            }
        }
        return chordPreviewDao;
    }

    public Dao<Score, String> getScoreDao() {
        if (scoreDao == null) {
            try {
                scoreDao = getDao(Score.class);
            } catch (SQLException e) {
            }
        }
        return scoreDao;
    }

    public Dao<Songbook, String> getSongbookDao() {
        if (songbookDao == null) {
            try {
                songbookDao = getDao(Songbook.class);
            } catch (SQLException e) {
            }
        }
        return songbookDao;
    }

    public Dao<TopResponse, String> getTopResponseDao() {
        if (topResponseDao == null) {
            try {
                topResponseDao = getDao(TopResponse.class);
            } catch (SQLException e) {
            }
        }
        return topResponseDao;
    }

    public Dao<Track, String> getTrackDao() {
        if (trackDao == null) {
            try {
                trackDao = getDao(Track.class);
            } catch (SQLException e) {
            }
        }
        return trackDao;
    }

    /**
     * Unlike the other getters, this one passes lookup failures to the caller as SQLException.
     */
    public Dao<TrackPreview, String> getTrackPreviewDao() throws SQLException {
        if (trackPreviewDao == null) {
            trackPreviewDao = getDao(TrackPreview.class);
        }
        return trackPreviewDao;
    }

    public Dao<User, String> getUserDao() {
        if (userDao == null) {
            try {
                userDao = getDao(User.class);
            } catch (SQLException e) {
            }
        }
        return userDao;
    }

    /**
     * This runs only when the database file does not exist yet. Tables are created in the listed
     * order, and an exception stops at that table, leaving the later ones uncreated with the error
     * only logged.
     */
    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, Songbook.class);
            TableUtils.createTable(connectionSource, Score.class);
            TableUtils.createTable(connectionSource, Track.class);
            TableUtils.createTable(connectionSource, TrackPreview.class);
            TableUtils.createTable(connectionSource, User.class);
            TableUtils.createTable(connectionSource, Artist.class);
            TableUtils.createTable(connectionSource, TopResponse.class);
            TableUtils.createTable(connectionSource, ChordPreview.class);
        } catch (SQLException e) {
            Log.e(JellyDatabaseHelper.class.getSimpleName(), "Unable to create databases", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Only a database at version 1 is altered: it gains an isDmcaKiller INTEGER column on the
        // scores table.
        if (oldVersion == 1){
            Log.e("DATABASE HELPER", "onUpgrade " + oldVersion);
            // The Score DAO here only serves to run raw SQL on the open connection.
            Dao<Score, String> dao = getScoreDao();
            try {
                dao.executeRaw("ALTER TABLE 'scores' ADD COLUMN isDmcaKiller INTEGER;");
            } catch (SQLException e) {
                // An error, such as the column already existing, is logged and the upgrade goes on
                // as if it had finished.
                Log.e("DATABASE HELPER", "onUpgrade ERROR", e);
            }
        }
    }

}
