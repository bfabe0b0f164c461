/*
 * List adapter that shows a score's tracks as TrackListItem rows. The track list is copied once in
 * the constructor, so later changes to the score's tracks are not shown. A score without tracks
 * leaves the list null, which getCount reports as zero rows.
 */
package com.calrevel.ui.view.score;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calrevel.R;
import com.calrevel.model.Score;
import com.calrevel.model.Track;

import java.util.ArrayList;

public class ScoreTrackAdapter extends BaseAdapter {

	Score score;

	ArrayList<Track> tracks;

	TrackListItem.CheckListener checkCallback;

	public ScoreTrackAdapter(Score score) {
		this.score = score;

		if(score.hasTracks()){
			tracks = new ArrayList<>(score.getTracks());
		}
	}

	@Override
	public int getCount() {
		return tracks != null ? tracks.size() : 0;
	}

	@Override
	public Track getItem(int position) {
		return tracks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;

		if(rowView == null) {
			// The check callback is handed over only when a row is first inflated, so
			// setCheckCallback must be called before the list builds rows; recycled rows keep the
			// callback they got then.
			rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_track, parent, false);
			((TrackListItem) rowView).setCheckCallback(checkCallback);
		}

		((TrackListItem) rowView).setTrack(getItem(position));

		return rowView;
	}

	public void setCheckCallback(TrackListItem.CheckListener checkCallback) {
		this.checkCallback = checkCallback;
	}
}
