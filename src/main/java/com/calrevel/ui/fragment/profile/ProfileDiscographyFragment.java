package com.calrevel.ui.fragment.profile;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;
import android.widget.WrapperListAdapter;

import com.calrevel.R;
import com.calrevel.model.Album;
import com.calrevel.model.Score;
import com.calrevel.model.Song;
import com.calrevel.rest.client.AlbumsClient;
import com.calrevel.ui.adapter.ScoreGridAdapter;
import com.calrevel.ui.adapter.profile.ProfileAlbumAdapter;
import com.calrevel.ui.view.LastViewAdapterListener;

import java.util.ArrayList;

public class ProfileDiscographyFragment extends BaseProfileFragment implements AlbumsClient.Listener,
        LastViewAdapterListener {

    /**
     * Created in onAttach. Its listener is cleared in onDestroy.
     */
    AlbumsClient albumsClient;

    /**
     * The artist's scores, given by the artist page. Once some are shown they take the list's
     * place, and the albums arriving later are not shown.
     */
    ArrayList<Score> scores;

    private static final String KEY_INTENT_ALBUMS = "albums";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        // The header takes list position 0, so onListItemClick subtracts one.
        addHeaderView((ListView) adapterView);

        // decorate the listview
        ((ListView) adapterView).setDivider(null);
        ((ListView) adapterView).setDividerHeight(0);

        if (savedInstanceState != null) {
            // Restore shows the saved albums without a new request. A null list leads to the empty
            // text.
            displayAlbums(savedInstanceState.<Album>getParcelableArrayList(KEY_INTENT_ALBUMS));
            
        } else {
            albumsClient.getAlbums(profileDisplayer);
            showProgress();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        albumsClient = new AlbumsClient(activity);
        albumsClient.setListener(this);
    }

    private void displayAlbums(ArrayList<Album> albums) {
        hideProgress();
        hideProgressBottom();
        if (scores != null && !scores.isEmpty()) {
            return;
        }

        // if no adapter, then this is the first page
        // create the adapter and show the list
        if (adapterView.getAdapter() == null) {

            // An empty first page sets no adapter, so a later list is handled as a first page.
            if (albums == null || albums.size() == 0) {

                String message = String.format(getString(R.string.txt_discography_empty), profileDisplayer.getTitle());
                showText(message);

            } else {

                ProfileAlbumAdapter adapter = new ProfileAlbumAdapter(albums);
                adapterView.setAdapter(adapter);
                adapter.setListener(this);
            }

        } else {
            // add albums to adapter if we have an adapter
            getAdatpter().addAlbums(albums);

            // Nudges the list 50 px over 300 ms so the appended albums are visible.
            adapterView.smoothScrollBy(50, 300);
        }
    }

    /**
     * With a header, the ListView wraps the adapter in a WrapperListAdapter, so this unwraps it.
     * Returns null while no album adapter is set.
     */
    private ProfileAlbumAdapter getAdatpter() {
        ListAdapter adapter = adapterView.getAdapter() instanceof WrapperListAdapter ? ((WrapperListAdapter) adapterView
                .getAdapter()).getWrappedAdapter() : adapterView.getAdapter();
        return adapter instanceof ProfileAlbumAdapter ? (ProfileAlbumAdapter) adapter : null;
    }

    /**
     * Lists the artist's scores in place of the albums. An empty list changes nothing.
     */
    public void setScores(ArrayList<Score> scores) {
        if (scores.isEmpty()) {
            return;
        }
        this.scores = scores;
        hideProgress();
        hideText();
        adapterView.setAdapter(new ScoreGridAdapter(scores));
    }

    @Override
    public void onAlbumsRetrieve(ArrayList<Album> albums) {
        displayAlbums(albums);
    }

    @Override
    public void onServiceAlbumsError(String errorMessage) {
        hideProgress();
        hideProgressBottom();

        showErrorMessage(errorMessage);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        albumsClient.setListener(null);
    }

    /**
     * Reached through the click listener bound in the view binder. The incoming position counts
     * the header.
     */
    public void onListItemClick(int position) {

        // A score row (the artist page's list) opens the score.
        Object item = adapterView.getAdapter().getItem(position);
        if (item instanceof Score) {
            ((Score) item).launch(getActivity());
            return;
        }

        // adjust position since header takes one item
        position = position - 1;

        Song song = (Song) getAdatpter().getItem(position);

        if (song != null) {

            // Checked in order. A song with no sheet music shows a toast. Several sheets, any
            // scores or any chords open the dialog. A song matching none of these does nothing.
            if (song.hasNoSheetMusic()) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.txt_no_sheetmusic), Toast.LENGTH_SHORT)
                        .show();

            } else if (song.hasSeveralSheetMusic()) {

                ProfileSongDialogFragment fragment = ProfileSongDialogFragment.newInstance(song);
                fragment.show(getChildFragmentManager(), ProfileSongDialogFragment.class.getName());

            } else if (song.getScoresCount() > 0) {

                ProfileSongDialogFragment fragment = ProfileSongDialogFragment.newInstance(song);
                fragment.show(getChildFragmentManager(), ProfileSongDialogFragment.class.getName());

            } else if (song.getChordsCount() > 0) {

                ProfileSongDialogFragment fragment = ProfileSongDialogFragment.newInstance(song);
                fragment.show(getChildFragmentManager(), ProfileSongDialogFragment.class.getName());
                
            }

        }
    }

    @Override
    public void onLastViewDisplayed(BaseAdapter adapter) {
        if (albumsClient.nextPage(profileDisplayer)) {
            showProgressBottom();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved while no adapter is set, so a restore shows the empty text.
        if (getAdatpter() != null) {
            outState.putParcelableArrayList(KEY_INTENT_ALBUMS, getAdatpter().getAlbums());
        }
    }

}
