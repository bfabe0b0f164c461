/*
 * Shows a Spotify connect screen and reacts to Spotify authentication results delivered over the
 * app's event bus. The fragment registers on the bus in onCreateView and unregisters in
 * onDestroyView, so results reach it only while its view exists.
 */
package com.calrevel.ui.fragment.auth;

import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calrevel.R;
import com.calrevel.bus.BusProvider;
import com.calrevel.bus.event.SpotifyAuthResult;
import com.squareup.otto.Subscribe;

public class AuthConnectMusicFragment extends Fragment {

    @Bind(R.id.buttonSpotify)
    Button buttonSpotify;

    @Bind(R.id.textMessage)
    TextView textView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.auth_connect_music_fragment, container, false);

        ButterKnife.bind(this, view);

        // The Spotify button is hidden on API level 15 and below.
        if (Build.VERSION.SDK_INT <= 15) {
            buttonSpotify.setVisibility(View.GONE);
        }

        BusProvider.getBus().register(this);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        BusProvider.getBus().unregister(this);
    }

    @Subscribe
    public void onSpotifyResult(SpotifyAuthResult result) {
        // On success the token is shown in a long toast; on failure the error text replaces the
        // message view's text.
        if (result.isSuccess()) {
            Toast.makeText(getActivity(), "token " + result.getToken(), Toast.LENGTH_LONG).show();
        } else {
            textView.setText(result.getError());
        }
    }
}
