/*
 * Lets the user pick a songbook to add one video of a playlist to. onCreateDialog either restores
 * the songbook list from saved state, or shows the progress bar and asks PlaylistApi to load the
 * songbooks, which then arrive in onSongbooksLoaded. Picking a row hides the list, finds the video
 * at the stored position and asks SongbookVideoAdder to add it. The outcome arrives in
 * onScoreAdded or onSongbookAddError. onDetach clears both listeners so that late answers no
 * longer reach the fragment.
 */
package com.calrevel.ui.fragment.songbook;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.calrevel.R;
import com.calrevel.auth.AuthHelper;
import com.calrevel.model.Songbook;
import com.calrevel.model.VideoMedia;
import com.calrevel.model.VideoPlaylist;
import com.calrevel.rest.api.PlaylistApi;
import com.calrevel.rest.request.ScoreRequest;
import com.calrevel.rest.request.SongbookVideoAdder;
import com.calrevel.ui.adapter.SongbookAdapter;
import com.calrevel.ui.view.CircularProgressBar;
import com.calrevel.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AddVideoToSongbookDialogFragment extends DialogFragment implements PlaylistApi.PlaylistListener,
		SongbookVideoAdder.SongbookAddCallback {

	@Bind(android.R.id.list)
	ListView listView;

	@Bind(android.R.id.progress)
	CircularProgressBar progressBar;

	PlaylistApi songbookListLoader;

	SongbookVideoAdder songbookVideoAdder;

	ScoreRequest scoreRequest;

	VideoPlaylist playlist;

	int position;

	boolean selected;

	/**
	 * The arguments carry the playlist, the index of the video inside it, and the selected flag,
	 * which is stored as 1 or 0 under the "songbooks" key.
	 */
	public static AddVideoToSongbookDialogFragment newInstance(VideoPlaylist playlist, int position,
															   boolean selected) {
		AddVideoToSongbookDialogFragment fragment = new AddVideoToSongbookDialogFragment();
		Bundle arguments = new Bundle();
		arguments.putParcelable("video", playlist);
		arguments.putInt("position", position);
		arguments.putInt("songbooks", selected ? 1 : 0);
		fragment.setArguments(arguments);
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.add_score_to_songbook_fragment, null);
		ButterKnife.bind(this, view);

		songbookListLoader = new PlaylistApi(getActivity());
		songbookListLoader.setListener(this);

		songbookVideoAdder = new SongbookVideoAdder(getActivity());
		songbookVideoAdder.setListener(this);

		// Saved state is used only when it holds a songbook list. Otherwise the arguments are read
		// again and the list is reloaded, for example when the dialog was recreated before the
		// first load had finished.
		ArrayList<Songbook> songbooks = null;
		if (savedInstanceState != null) {
			songbooks = savedInstanceState.getParcelableArrayList("songbooks");
			playlist = savedInstanceState.getParcelable("video");
			position = savedInstanceState.getInt("position");
			selected = getArguments().getInt("songbooks") == 1;
		}

		if (songbooks == null) {
			playlist = getArguments().getParcelable("video");
			position = getArguments().getInt("position");
			selected = getArguments().getInt("songbooks") == 1;
			ViewUtils.show(progressBar);
			songbookListLoader.loadSongbooks(AuthHelper.getAuthToken(getActivity()), playlist);
		} else {
			ViewUtils.hide(progressBar);
			listView.setAdapter(new SongbookAdapter(songbooks));
		}

		// show dialog
		return new AlertDialog.Builder(getActivity()).setTitle(R.string.Add_to_songbook).setView(view)
				.setNegativeButton(R.string.Cancel, null).create();
	}

	@OnItemClick(android.R.id.list)
	public void onItemClick(int position) {
		// Row 0 does not add the video. Instead the dialog closes and AddSongbookDialogFragment
		// opens.
		if (position == 0) {
			this.dismiss();
			AddSongbookDialogFragment.newInstance().show(((FragmentActivity) getActivity()).getSupportFragmentManager(),
					SongbookAdapter.class.getName());
		} else {
			// The list stays hidden until an add callback runs: onSongbookAddError shows it again,
			// and onScoreAdded dismisses the dialog.
			ViewUtils.hide(listView);
			ViewUtils.show(progressBar);
			Songbook songbook = (Songbook) listView.getAdapter().getItem(position);
			// Walks the media to the stored index. The first next() yields index 0 and each loop
			// step advances one, so position 2 takes three next() calls and lands on the third
			// item. The playlist must hold more than position items, or next() throws
			// NoSuchElementException.
			Iterator<VideoMedia> medias = playlist.getMedia().iterator();
			VideoMedia media = medias.next();
			for(int i = 0; i < this.position; i++){
				media = medias.next();
			}
			songbookVideoAdder.addVideo(media.getId(), playlist.getPlaylistId(), songbook.getId(), selected, this);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The list is saved only once an adapter exists. This is what lets onCreateDialog tell a
		// finished load from one that was still running.
		if (listView.getAdapter() != null) {
			List<Songbook> songbooks = ((SongbookAdapter) listView.getAdapter()).getSongbooks();
			outState.putParcelableArrayList("songbooks", new ArrayList<>(songbooks));
		}
		outState.putParcelable("video", playlist);
		outState.putInt("position", position);
		outState.putInt("songbooks", selected ? 1 : 0);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Clearing the listeners stops the loader and the adder from calling back into a detached
		// fragment.
		songbookListLoader.setListener((PlaylistApi.PlaylistListener) null);
		songbookListLoader = null;

		songbookVideoAdder.setListener((SongbookVideoAdder.SongbookAddCallback) null);
		songbookVideoAdder = null;

		if (scoreRequest != null) {
			scoreRequest.setListener((ScoreRequest.ScoreListener) null);
			scoreRequest = null;
		}
	}

	@Override
	public void onSongbooksLoaded(List<Songbook> songbooks) {
		// isAdded guards against a load that finishes after the fragment has left its activity.
		if (isAdded()) {
			ViewUtils.hide(progressBar);
			SongbookAdapter adapter = new SongbookAdapter(songbooks);
			listView.setAdapter(adapter);
		}
	}

	@Override
	public void onSongbookAddError(String message, int songbookId) {
		if (isAdded()) {
			ViewUtils.show(listView);
			ViewUtils.hide(progressBar);
			Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onScoreAdded() {
		Toast.makeText(getActivity(), getString(R.string.Score_has_been_successfully_added), Toast.LENGTH_SHORT).show();
		dismiss();
	}

	@Override
	public void onLoadError(String message) {
		ViewUtils.show(listView);
		ViewUtils.hide(progressBar);
		Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
	}
}
