/*
 * Describes a songbook that Gson fills from JSON, ORMLite stores in the "songbook" table keyed by
 * its resource URI, and Android parcels between components. Its scores come eagerly with the row
 * through a foreign collection and are linked back to it by setScores. Equality and hashing use
 * only the resource URI. Description, the loading flag and the user travel neither through the
 * database nor the parcel.
 */
package com.calrevel.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;
import com.calrevel.database.DatabaseManager;
import com.calrevel.database.Entity;

import java.sql.SQLException;
import java.util.Collection;
import java.util.Date;
import java.util.List;

@DatabaseTable(tableName = "songbook")
public class Songbook extends Entity {

    /**
     * Also names the id column, so the resource URI is the primary key.
     */
    public static final String TABLE_NAME_RES_URI = "resourceUri";
    /**
     * Loaded together with the row; transient keeps Gson from serializing or filling it.
     */
    @ForeignCollectionField(eager = true)
    transient Collection<Score> scores;
    @DatabaseField(columnName = "name")
    String name;
    /**
     * Set on playlists and collections; not stored and, for a plain songbook, not parcelled.
     */
    String description;
    /**
     * The JSON key "scores" holds the score count, not the score list.
     */
    @SerializedName("scores")
    @DatabaseField(columnName = "scoreCount")
    int scoreCount;
    @SerializedName("resource_uri")
    @DatabaseField(columnName = TABLE_NAME_RES_URI, id = true)
    String resourceUri;
    @SerializedName("last_modified")
    @DatabaseField(columnName = "lastModification")
    Date dateLastModification;
    /**
     * Filled from JSON and parcelled, but not stored.
     */
    @SerializedName("contains_score")
    boolean containsScoreToAdd;
    User user;
    boolean isLoadingScore;

    public Songbook() {
    }

    /**
     * A stored 0 means no date, matching writeToParcel; every read follows its write order.
     */
    public Songbook(Parcel in) {
        long date = in.readLong();
        this.dateLastModification = date > 0 ? new Date(date) : null;
        this.name = in.readString();
        this.resourceUri = in.readString();
        this.scoreCount = in.readInt();
        this.scores = unparcelCollection(in, Score.CREATOR);
        this.containsScoreToAdd = in.readInt() == 1;
    }

    public boolean containsScoreToAdd() {
        return containsScoreToAdd;
    }

    /**
     * The songbook row is deleted before its scores, so an SQLException there skips the score
     * deletions; the exception is printed and not rethrown.
     */
    public void deleteFromDatabase() {
        try {
            DatabaseManager.getInstance().getHelper().getSongbookDao().delete(this);
            if (this.scores != null) {
                for (Score score : scores) {
                    score.deleteFromDatabase();
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Compares resource URIs only, so this songbook's URI must be non-null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Songbook songbook = (Songbook) o;

        return resourceUri.equals(songbook.resourceUri);

    }

    public Date getDateLastModification() {
        return dateLastModification;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The last segment of the resource URI, e.g. "12" for "/api/v1.1/songbook/12/".
     */
    public String getId() {
        // Without any slash the whole string is kept: for "12", lastIndexOf gives -1, so substring
        // starts at 0.
        String uri = resourceUri.endsWith("/") ? resourceUri.substring(0, resourceUri.length() - 1) : resourceUri;
        return uri.substring(uri.lastIndexOf('/') + 1);
    }

    public String getName() {
        return name;
    }

    public String getResourceUri() {
        return resourceUri;
    }

    public int getScoreCount() {
        return scoreCount;
    }

    public Collection<Score> getScores() {
        return scores;
    }

    @Override
    public int hashCode() {
        return resourceUri.hashCode();
    }

    /**
     * True once the scores have been set, whether or not all of them have been downloaded.
     */
    public boolean isScoresLoaded() {
        return scores != null;
    }

    public boolean isLoadingScore() {
        return isLoadingScore;
    }

    public boolean isScoresDownloaded() {
        // With scoreCount 5 and 3 scores held this is false; a null list is also false.
        return scores != null && scoreCount == scores.size();
    }

    /**
     * Reads the stored row of this songbook back, with its stored scores.
     */
    public void refresh() throws SQLException {
        DatabaseManager.getInstance().getHelper().getSongbookDao().refresh(this);
    }

    public void setLoadingScore(boolean loadingScore) {
        isLoadingScore = loadingScore;
    }

    /**
     * The list must be non-null; each score gets this songbook as owner and the loading flag is
     * cleared.
     */
    public void setScores(List<Score> scores) {
        this.scores = scores;
        isLoadingScore = false;
        for (Score score : scores) {
            score.setSongbook(this);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null date is written as 0, which the Parcel constructor reads back as null.
        dest.writeLong(dateLastModification == null ? 0 : dateLastModification
                .getTime());
        dest.writeString(name);
        dest.writeString(resourceUri);
        dest.writeInt(scoreCount);
        parcelCollection(dest, scores);
        dest.writeInt(containsScoreToAdd ? 1 : 0);
    }

    public static final Parcelable.Creator<Songbook> CREATOR = new Parcelable.Creator<Songbook>() {
        public Songbook createFromParcel(Parcel in) {
            return new Songbook(in);
        }

        public Songbook[] newArray(int size) {
            return new Songbook[size];
        }
    };
}
