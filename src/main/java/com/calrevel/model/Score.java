package com.calrevel.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;
import com.calrevel.JellyApp;
import com.calrevel.R;
import com.calrevel.database.DatabaseManager;
import com.calrevel.database.Entity;
import com.calrevel.database.JellyDatabaseHelper;
import com.calrevel.rest.response.TopResponse;
import com.calrevel.ui.activity.ChordsActivity;
import com.calrevel.ui.activity.ScoreActivity;

import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * A sheet music (score_type 0, drawn by ScoreActivity) or a chords sheet (score_type 1, shown by
 * ChordsActivity). Rows are keyed by the generated ormId, so the same server score can be stored
 * once per songbook and once in the top list; tracks and previews point back to that row.
 */
@DatabaseTable(tableName = "scores")
public class Score extends Entity {

    private static final int TYPE_CHORDS = 1;

    @DatabaseField(generatedId = true)
    long ormId;
    @DatabaseField
    String id;
    @SerializedName("resource_uri")
    @DatabaseField
    String resourceUri;
    @SerializedName("song_name")
    @DatabaseField
    String songName;
    @SerializedName("artist_name")
    @DatabaseField
    String artistName;
    @SerializedName("score_type")
    @DatabaseField
    int scoreType;
    @DatabaseField
    String slug;
    @SerializedName("image")
    @DatabaseField
    String imageUrl;
    @SerializedName("cover_image")
    @DatabaseField
    String coverUrl;
    @SerializedName("views")
    @DatabaseField
    int viewsCount;
    /**
     * The chords text of a chords sheet, null until the score detail is fetched.
     */
    @DatabaseField
    String chords;
    @SerializedName("is_dmca_killer")
    @DatabaseField(columnName = "isDmcaKiller")
    boolean dmcaKiller;
    @SerializedName("is_favorite")
    @DatabaseField
    boolean favorite;
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    User user;
    @ForeignCollectionField(eager = true)
    Collection<Track> tracks;
    @SerializedName("tracks_preview")
    @ForeignCollectionField(eager = true)
    Collection<TrackPreview> trackPreviews;
    @SerializedName("chords_preview")
    @ForeignCollectionField(eager = true)
    Collection<ChordPreview> chordsPreviews;
    /**
     * Practice segments; neither stored nor parcelled.
     */
    List<Segment> segments;
    /**
     * Owners of a stored row; Gson skips them. The column songbook_id is the one ScoreClient
     * deletes by.
     */
    @DatabaseField(foreign = true)
    transient Songbook songbook;
    @DatabaseField(foreign = true)
    transient TopResponse topResponse;

    public Score() {
    }

    /**
     * Reads in the same order writeToParcel writes. ormId, the owners and the segments are not
     * parcelled.
     */
    public Score(Parcel in) {
        id = in.readString();
        resourceUri = in.readString();
        songName = in.readString();
        artistName = in.readString();
        scoreType = in.readInt();
        slug = in.readString();
        imageUrl = in.readString();
        coverUrl = in.readString();
        viewsCount = in.readInt();
        chords = in.readString();
        dmcaKiller = in.readInt() == 1;
        favorite = in.readInt() == 1;
        user = in.readParcelable(User.class.getClassLoader());
        tracks = unparcelCollection(in, Track.CREATOR);
        trackPreviews = unparcelCollection(in, TrackPreview.CREATOR);
        chordsPreviews = unparcelCollection(in, ChordPreview.CREATOR);
    }

    /**
     * A score under a DMCA block cannot be opened.
     */
    public boolean canOpen() {
        return !dmcaKiller;
    }

    /**
     * Deletes the tracks, previews and this row. Any SQLException is printed and swallowed.
     */
    public void deleteFromDatabase() {
        try {
            JellyDatabaseHelper helper = DatabaseManager.getInstance().getHelper();
            if (tracks != null) {
                helper.getTrackDao().delete(tracks);
            }
            if (trackPreviews != null) {
                helper.getTrackPreviewDao().delete(trackPreviews);
            }
            if (chordsPreviews != null) {
                helper.getChordPreviewDao().delete(chordsPreviews);
            }
            helper.getScoreDao().delete(this);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Same as getArtistName.
     */
    public String getArtist() {
        return artistName;
    }

    public String getArtistName() {
        return artistName;
    }

    public String getChords() {
        return chords;
    }

    public Collection<ChordPreview> getChordsPreviews() {
        return chordsPreviews;
    }

    /**
     * Same as getChords: the text the chords engine parses.
     */
    public String getContent() {
        return chords;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getResourceUri() {
        return resourceUri;
    }

    /**
     * Same as getId.
     */
    public String getScoreId() {
        return id;
    }

    /**
     * Positions of the selected tracks in track order. For example, with the first and third of
     * three tracks selected: [0, 2].
     */
    public int[] getSelectedTrackIndexAsArray() {
        List<Integer> indexes = new ArrayList<>();
        int i = 0;
        for (Track track : tracks) {
            if (track.isSelected()) {
                indexes.add(i);
            }
            i++;
        }
        int[] result = new int[indexes.size()];
        for (int j = 0; j < result.length; j++) {
            result[j] = indexes.get(j);
        }
        return result;
    }

    public String getShareSubject(Context context, String packageName) {
        return context.getString(R.string.share_subject);
    }

    public String getShareText(Context context, String packageName) {
        return context.getString(R.string.share_calrevel_text) + " " + getShareUrl(context, packageName);
    }

    /**
     * The web link of this score, which WebIntentReceiverActivity opens again. With a package
     * name, the link tells the campaign source that JellyApp.saveReferrerIfExists records.
     */
    private String getShareUrl(Context context, String packageName) {
        Uri.Builder builder = Uri.parse(context.getString(R.string.score_share_url, id)).buildUpon();
        if (packageName != null) {
            builder.appendQueryParameter("utm_source", packageName).appendQueryParameter("utm_medium", "share");
        }
        return builder.build().toString();
    }

    public String getSlug() {
        return slug;
    }

    public String getSongName() {
        return songName;
    }

    /**
     * Same as getSongName.
     */
    public String getTitle() {
        return songName;
    }

    public Collection<TrackPreview> getTrackPreviews() {
        return trackPreviews;
    }

    public Collection<Track> getTracks() {
        return tracks;
    }

    /**
     * The note data of each track, in track order, for the native engine.
     */
    public String[] getTracksAsArray() {
        String[] result = new String[tracks.size()];
        int i = 0;
        for (Track track : tracks) {
            result[i++] = track.getContent();
        }
        return result;
    }

    public String[] getTracksIdAsArray() {
        String[] result = new String[tracks.size()];
        int i = 0;
        for (Track track : tracks) {
            result[i++] = track.getId();
        }
        return result;
    }

    public int[] getTracksMidiAsArray() {
        int[] result = new int[tracks.size()];
        int i = 0;
        for (Track track : tracks) {
            result[i++] = track.getMidi();
        }
        return result;
    }

    public int[] getTracksVolumeAsArray() {
        int[] result = new int[tracks.size()];
        int i = 0;
        for (Track track : tracks) {
            result[i++] = track.getVolume();
        }
        return result;
    }

    public User getUser() {
        return user;
    }

    /**
     * The view count with the locale's grouping, e.g. "12,345".
     */
    public String getViewsCountAsString() {
        return NumberFormat.getIntegerInstance().format(viewsCount);
    }

    public boolean hasChords() {
        return chords != null && !chords.isEmpty();
    }

    /**
     * True when a segment starts after the last selected one. Segments are taken in
     * expandTickFirst order; with none selected there is no next segment.
     */
    public boolean hasNextSegment() {
        if (segments == null) {
            return false;
        }
        List<Segment> sorted = new ArrayList<>(segments);
        Collections.sort(sorted);
        int lastSelected = -1;
        for (int i = 0; i < sorted.size(); i++) {
            if (sorted.get(i).isSelected()) {
                lastSelected = i;
            }
        }
        return lastSelected >= 0 && lastSelected < sorted.size() - 1;
    }

    public boolean hasTracks() {
        return tracks != null && !tracks.isEmpty();
    }

    public boolean isDmcaKiller() {
        return dmcaKiller;
    }

    public boolean isFavorite() {
        return favorite;
    }

    /**
     * Hands this score to the player through JellyApp.scoreToPlay: ChordsActivity for a chords
     * sheet, ScoreActivity otherwise. Each screen clears the handover in onCreate.
     */
    public void launch(Context context) {
        JellyApp.scoreToPlay = this;
        Intent intent = new Intent(context, scoreType == TYPE_CHORDS ? ChordsActivity.class : ScoreActivity.class);
        context.startActivity(intent);
    }

    /**
     * Same as launch.
     */
    public void open(Context context) {
        launch(context);
    }

    /**
     * Tracks and previews must be stored after this score has a row, or along with it: their
     * score field creates the row when ormId is still 0. The caller stores this score afterwards.
     */
    public void persistChordPreviews(Dao<ChordPreview, String> dao) throws SQLException {
        if (chordsPreviews != null) {
            for (ChordPreview preview : chordsPreviews) {
                preview.setScore(this);
                dao.createOrUpdate(preview);
            }
        }
    }

    public void persistTrack(Dao<Track, String> dao) throws SQLException {
        if (tracks != null) {
            for (Track track : tracks) {
                track.setScore(this);
                dao.createOrUpdate(track);
            }
        }
    }

    public void persistTrackPreview(Dao<TrackPreview, String> dao) throws SQLException {
        if (trackPreviews != null) {
            for (TrackPreview preview : trackPreviews) {
                preview.setScore(this);
                dao.createOrUpdate(preview);
            }
        }
    }

    public void persistUser(Dao<User, String> dao) throws SQLException {
        if (user != null) {
            // A stored uploader keeps its place in the cached Top users.
            User stored = dao.queryForId(user.getResourceUri());
            if (stored != null && user.topResponse == null) {
                user.topResponse = stored.topResponse;
            }
            dao.createOrUpdate(user);
        }
    }

    /**
     * Selects the first track, if any.
     */
    public void selectFirstTrack() {
        if (hasTracks()) {
            tracks.iterator().next().setSelected(true);
        }
    }

    public void setSongbook(Songbook songbook) {
        this.songbook = songbook;
    }

    public void setTopResponse(TopResponse topResponse) {
        this.topResponse = topResponse;
    }

    /**
     * Offers the share text to any app through the system chooser.
     */
    public void share(Activity activity) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getShareSubject(activity, null));
        sendIntent.putExtra(Intent.EXTRA_TEXT, getShareText(activity, null));
        activity.startActivity(Intent.createChooser(sendIntent, activity.getString(R.string.share_calrevel)));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(resourceUri);
        dest.writeString(songName);
        dest.writeString(artistName);
        dest.writeInt(scoreType);
        dest.writeString(slug);
        dest.writeString(imageUrl);
        dest.writeString(coverUrl);
        dest.writeInt(viewsCount);
        dest.writeString(chords);
        dest.writeInt(dmcaKiller ? 1 : 0);
        dest.writeInt(favorite ? 1 : 0);
        dest.writeParcelable(user, flags);
        parcelCollection(dest, tracks);
        parcelCollection(dest, trackPreviews);
        parcelCollection(dest, chordsPreviews);
    }

    public static final Parcelable.Creator<Score> CREATOR = new Parcelable.Creator<Score>() {
        public Score createFromParcel(Parcel in) {
            return new Score(in);
        }

        public Score[] newArray(int size) {
            return new Score[size];
        }
    };
}
