/*
 * Plays a list of videos held in a VideoPlaylist. launch packs the playlist, a start index and a
 * lesson flag into the intent. onCreate copies the playlist's media, takes the index from saved
 * state or the intent, lists the titles, and plays the clamped index. After that, play is the only
 * method that changes index, so the add button and onSaveInstanceState use the video on screen.
 * The WebView is destroyed in onDestroy.
 */
package com.calrevel.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calrevel.R;
import com.calrevel.model.VideoMedia;
import com.calrevel.model.VideoPlaylist;
import com.calrevel.ui.fragment.songbook.AddVideoToSongbookDialogFragment;

import java.util.ArrayList;

/**
 * Plays a video playlist or a lesson: the current video runs in the web player of the video host
 * (its embed page), the playlist's videos are listed below it, and a tap on one plays it. The
 * current video can be added to a songbook.
 */
public class VideoActivity extends BaseActivity {

	static final String EXTRA_PLAYLIST = "playlist";
	static final String EXTRA_INDEX = "index";
	static final String EXTRA_LESSON = "lesson";
	/**
	 * Each video's id is appended to this to form the page the WebView loads.
	 */
	static final String EMBED_URL = "https://www.youtube.com/embed/";

	VideoPlaylist playlist;
	ArrayList<VideoMedia> media;
	int index;
	WebView player;
	TextView titleView;

	public static void launch(Context context, VideoPlaylist playlist, int index, boolean isLesson) {
		Intent intent = new Intent(context, VideoActivity.class);
		intent.putExtra(EXTRA_PLAYLIST, playlist);
		intent.putExtra(EXTRA_INDEX, index);
		intent.putExtra(EXTRA_LESSON, isLesson);
		// A non-Activity context has no task to start into, so Android requires NEW_TASK there.
		if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_activity);

		playlist = getIntent().getParcelableExtra(EXTRA_PLAYLIST);
		// The titles below are built from this list in the same order, so a list position is a
		// media index.
		media = new ArrayList<>(playlist.getMedia());
		// After a restart, the last played video wins over the launch index.
		index = savedInstanceState != null ? savedInstanceState.getInt(EXTRA_INDEX) : getIntent().getIntExtra(EXTRA_INDEX, 0);
		if (getSupportActionBar() != null) {
			// Lessons get a fixed title; a playlist shows its own.
			getSupportActionBar().setTitle(getIntent().getBooleanExtra(EXTRA_LESSON, false) ? getString(R.string.Learn) : playlist.getTitle());
		}

		player = (WebView) findViewById(R.id.webView);
		// The embed page needs JavaScript to play.
		player.getSettings().setJavaScriptEnabled(true);
		titleView = (TextView) findViewById(R.id.title);

		ArrayList<String> titles = new ArrayList<>();
		for (VideoMedia m : media) titles.add(m.getTitle());
		ListView listView = (ListView) findViewById(android.R.id.list);
		listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				play(position);
			}
		});

		findViewById(R.id.buttonAdd).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// index is read at click time, so the dialog gets the video now playing.
				AddVideoToSongbookDialogFragment.newInstance(playlist, index, false)
						.show(getFragmentManager(), AddVideoToSongbookDialogFragment.class.getName());
			}
		});

		// With no video, the message shows the playlist title, the add button is hidden and
		// nothing loads.
		if (media.isEmpty()) {
			titleView.setText(getString(R.string.message_no_video, playlist.getTitle()));
			findViewById(R.id.buttonAdd).setVisibility(View.GONE);
		} else {
			// Clamped to the last video. Example: index 7 with 5 videos plays position 4.
			play(Math.min(index, media.size() - 1));
		}
	}

	void play(int position) {
		index = position;
		VideoMedia current = media.get(position);
		titleView.setText(current.getTitle());
		player.loadUrl(EMBED_URL + current.getYoutubeId());
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(EXTRA_INDEX, index);
	}

	@Override
	protected void onDestroy() {
		// The WebView is released before the activity goes.
		player.destroy();
		super.onDestroy();
	}
}
