/*
 * Shows a profile user's songbooks in a list under the profile header, loading them through
 * SongbookClient and loading a songbook's scores on demand through ScoreClient. Both clients are
 * created in onAttach with this fragment as their listener, and the listeners are cleared in
 * onDetach. onViewCreated either requests the songbooks or restores them and the client's meta
 * from saved state. Each delivered batch goes through displaySongbooks, which builds the adapter
 * on the first non-empty batch and appends later ones. Clicking a row either starts a score load
 * for a songbook row or launches a score row.
 */
package com.calrevel.ui.fragment.profile;

import android.app.Activity;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.calrevel.R;
import com.calrevel.model.Score;
import com.calrevel.model.Songbook;
import com.calrevel.model.User;
import com.calrevel.rest.client.ScoreClient;
import com.calrevel.rest.client.SongbookClient;
import com.calrevel.ui.adapter.profile.ProfileSongBookAdapter;
import com.calrevel.ui.view.adapterItem.profile.SongbookLoaderListItem;

import java.util.ArrayList;
import java.util.List;

public class ProfileSongbookFragment extends BaseProfileFragment implements AdapterView.OnItemClickListener, SongbookClient.Listener, ScoreClient.Listener {

    private static final String KEY_INTENT_SONGBOOKS = "songbooks";

    SongbookClient songbookClient;
    ProfileSongBookAdapter adapter;
    ScoreClient scoreClient;



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Created at attach rather than with the view, so the clients survive view recreation.
        songbookClient = new SongbookClient(activity);
        songbookClient.setListener(this);
        scoreClient = new ScoreClient(activity);
        scoreClient.setListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile_listview, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        songbookClient.setListener(null);
        scoreClient.setListener(null);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        // position 0 is the header view
        i--;

        // Type 2 rows are songbook loader rows and type 1 rows are scores; any other type is
        // ignored. For example, a click at list position 3 reads adapter item 2.
        switch (adapter.getItemViewType(i)) {
            case 2:

                Songbook songbook = (Songbook) adapter.getItem(i);
                // The row's reload is called right after the request, before any result arrives.
                scoreClient.getScoresForSongbook(songbook);
                ((SongbookLoaderListItem) view).reload();

                break;
            case 1:
                Score item = (Score) adapter.getItem(i);
                item.launch(getActivity());
                break;

        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(adapter!=null){
            // The songbooks are copied into an ArrayList for the bundle. Without an adapter
            // nothing is stored, and the restore branch then reads null.
            outState.putParcelableArrayList(KEY_INTENT_SONGBOOKS, new ArrayList<>(adapter.getSongbooks()));
        }
        // The meta is saved even when no adapter exists, and onViewCreated puts it back on
        // restore.
        outState.putParcelable("meta", songbookClient.getMeta());
    }

    @Override
    public void onScoresRetrieved(List<Score> list) {
        // The adapter is redrawn here; onScoreClientError does the same and then toasts the
        // message.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onScoreClientError(String s) {
        adapter.notifyDataSetChanged();
        Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT).show();
    }







    //    --------------------------------------------------------------------------------------------
    //    region SongbookClient Listener
    //    --------------------------------------------------------------------------------------------

    @Override
    public void onSongbookRetrieved(List<Songbook> songbooks) {
        displaySongbooks(songbooks);
    }


    @Override
    public void onSongbookClientError(String errorMessage) {
        hideProgress();
        showErrorMessage(errorMessage);
    }
    //    --------------------------------------------------------------------------------------------
    //    endregion
    //    --------------------------------------------------------------------------------------------


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new list view starts without an adapter, so the next page delivered is a first page.
        adapter = null;
        // The client's meta is cleared together with the adapter and is set again only in the
        // restore branch below.
        songbookClient.setMeta(null);

        // The header is added before any adapter is set, which ListView requires on older Android
        // versions.
        addHeaderView((ListView) adapterView);

        ((ListView) adapterView).setDividerHeight(0);
        // An empty StateListDrawable gives rows no pressed or focused highlight.
        adapterView.setSelector(new StateListDrawable());

        if (savedInstanceState == null) {
            showProgress();
            // profileDisplayer must be a User here, or this cast fails.
            songbookClient.getSongbookForUser((User) profileDisplayer);
        } else {
            // A bundle saved without a songbook list yields null, and displaySongbooks then shows
            // the no-songbooks text.
            List<Songbook> songbooks = savedInstanceState.getParcelableArrayList(KEY_INTENT_SONGBOOKS);
            displaySongbooks(songbooks);
            songbookClient.setMeta(savedInstanceState.getParcelable("meta"));
        }

        adapterView.setOnItemClickListener(this);
    }


    private void displaySongbooks(List<Songbook> songbooks) {
        hideProgress();
        // For example, a first batch of 10 songbooks creates the adapter with 10 rows, and a
        // second batch of 5 is appended for 15. An empty first batch shows the message and leaves
        // adapter null, so a later non-empty batch still creates it.
        if (adapter == null) {
            if (songbooks == null || songbooks.size() == 0) {
                String title = profileDisplayer.getTitle();
                // message_no_songbooks is formatted with the profile's title.
                showText(String.format(getString(R.string.message_no_songbooks), title));
            } else {
                adapter = new ProfileSongBookAdapter(songbooks);
                adapterView.setAdapter(adapter);
            }
        } else {
            adapter.addSongbooks(songbooks);
        }
    }







}
