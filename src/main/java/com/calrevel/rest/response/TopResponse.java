/*
 * Holds the combined top lists of artists, scores and users. ORMLite stores it as one row keyed by
 * a timestamp, with eager foreign collections for the three kinds of child, and it travels between
 * components as a Parcelable. Only the three collections go through the Parcel, in the order
 * users, scores, artists, on both the write and the read side. deleteFromDabatase removes the row
 * and then every child it holds.
 */
package com.calrevel.rest.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.calrevel.database.DatabaseManager;
import com.calrevel.database.Entity;
import com.calrevel.model.Artist;
import com.calrevel.model.Score;
import com.calrevel.model.User;

import java.sql.SQLException;
import java.util.Collection;

public class TopResponse extends Entity {

    /**
     * id = true makes this the primary key, so responses stored with equal timestamps share one
     * row; setTimestamp is its only setter.
     */
    @DatabaseField(id = true)
    long timestamp;

    /**
     * eager = true makes ORMLite load these children whenever the parent row is read.
     */
    @ForeignCollectionField(eager = true)
    Collection<Artist> artists;

    @ForeignCollectionField(eager = true)
    Collection<Score> scores;

    @ForeignCollectionField(eager = true)
    Collection<User> users;

    public TopResponse() {
    }

    /**
     * True only when all three collections are null or empty; a single artist makes it false.
     */
    public boolean isEmpty() {
        return (artists == null || artists.isEmpty()) && (users == null || users.isEmpty()) && (scores == null || scores.isEmpty());
    }

    /**
     * Deletes this row first, then each user and artist through their DAOs, while each score
     * removes itself through deleteFromDatabase. An SQLException skips the deletions left and is
     * printed, not thrown.
     */
    public void deleteFromDabatase() {
        try {
            DatabaseManager.getInstance().getHelper().getTopResponseDao().delete(this);
            if (users != null)
                for (User user : users)
                    DatabaseManager.getInstance().getHelper().getUserDao().delete(user);
            if (artists != null)
                for (Artist artist : artists)
                    DatabaseManager.getInstance().getHelper().getArtistDao().delete(artist);
            if (scores != null)
                for (Score score : scores)
                    score.deleteFromDatabase();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads users, scores, then artists, the order writeToParcel writes them; changing one order
     * without the other mixes up the collections.
     */
    public TopResponse(Parcel source) {
        users = unparcelCollection(source, User.CREATOR);
        scores = unparcelCollection(source, Score.CREATOR);
        artists = unparcelCollection(source, Artist.CREATOR);
    }

    public static final Parcelable.Creator<TopResponse> CREATOR = new TopResponseCreator();

    public Collection<Artist> getArtists() {
        return artists;
    }

    public Collection<Score> getScores() {
        return scores;
    }

    public Collection<User> getUsers() {
        return users;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        parcelCollection(dest, users);
        parcelCollection(dest, scores);
        parcelCollection(dest, artists);
    }

}
