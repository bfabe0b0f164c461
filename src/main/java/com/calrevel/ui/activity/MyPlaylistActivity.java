/*
 * Shows the playlists passed in the intent under playlists in a one-column grid. A tapped playlist
 * is opened through VideoActivity.launch, and the adapter reports taps to onItemClick.
 */
package com.calrevel.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calrevel.R;
import com.calrevel.model.VideoPlaylist;
import com.calrevel.rest.response.Meta;
import com.calrevel.ui.adapter.PlaylistAdapter;

import java.util.ArrayList;

public class MyPlaylistActivity extends BaseActivity implements PlaylistAdapter.OnItemClickListener {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_followed_artist_activity);

        ButterKnife.bind(this);

        // Both extras come from whatever started this activity, which must use these keys; the
        // meta key is the upper-case META.
        ArrayList<VideoPlaylist> playlists = getIntent().getParcelableArrayListExtra("playlists");
        Meta meta = getIntent().getParcelableExtra("META");

        GridLayoutManager layoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        setTitle(R.string.My_playlists);
        recyclerView.setLayoutManager(layoutManager);

        // A new adapter is built on every onCreate, with this activity as its item click listener.
        PlaylistAdapter playlistAdapter = new PlaylistAdapter(this, playlists, false);
        playlistAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(playlistAdapter);
        recyclerView.scheduleLayoutAnimation();

    }

    @Override
    public void onItemClick(PlaylistAdapter adapter, View view, int position, VideoPlaylist videoPlaylist) {
        // A null playlist is ignored instead of opening VideoActivity.
        if (videoPlaylist != null) {
            VideoActivity.launch(this, videoPlaylist, 0, false);
        }
    }
}
