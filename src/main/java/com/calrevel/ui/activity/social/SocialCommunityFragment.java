/*
 * Lists users near the device's last known location in a two-column grid. It starts from the
 * hosting HomeActivity's location; if there is none, it requests a fix over the bus, but only when
 * fine-location permission is granted, and then reacts to LocationEvent or LocationErrorEvent.
 * NearbyUsersLoader reports to onUsersLoaded or onUsersLoadFailed, which switch between the
 * progress bar, the grid and the message text. The bus registration and the loader's listener last
 * from onCreateView to onDetach.
 */
package com.calrevel.ui.activity.social;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrevel.R;
import com.calrevel.bus.BusProvider;
import com.calrevel.bus.event.LocationErrorEvent;
import com.calrevel.bus.event.LocationEvent;
import com.calrevel.bus.event.LocationRequestEvent;
import com.calrevel.model.User;
import com.calrevel.rest.loader.NearbyUsersLoader;
import com.calrevel.ui.activity.HomeActivity;
import com.calrevel.ui.adapter.NearbyUserAdapter;
import com.calrevel.ui.fragment.BaseFragment;
import com.calrevel.ui.view.CircularProgressBar;
import com.calrevel.ui.view.gridview.GridRecyclerView;
import com.calrevel.utils.ViewUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class SocialCommunityFragment extends BaseFragment implements NearbyUsersLoader.NearbyUsersListener,
        NearbyUserAdapter.OnLoadMoreListener {

    Location lastLocation;
    NearbyUsersLoader nearbyUsersLoader;

    @Bind(R.id.recyclerView)
    GridRecyclerView gridRecyclerView;

    @Bind(R.id.progress)
    CircularProgressBar progressBar;

    @Bind(R.id.textViewMessage)
    TextView textViewMessage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.social_community_fragment, container, false);

        ButterKnife.bind(this, v);

        gridRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        nearbyUsersLoader = new NearbyUsersLoader(getActivity());
        nearbyUsersLoader.setListener(this);
        BusProvider.getBus().register(this);

        // The cast requires the fragment to be hosted by HomeActivity.
        lastLocation = ((HomeActivity) getActivity()).getLocation();
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With no location and no permission, nothing is requested or loaded here.
        int permissionCheck = ContextCompat.checkSelfPermission(getActivity(),
                                          Manifest.permission.ACCESS_FINE_LOCATION);
        if (lastLocation == null) {
            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                BusProvider.getBus().post(new LocationRequestEvent());
            }
        } else {
            nearbyUsersLoader.loadNearbyUsers(lastLocation.getLatitude(), lastLocation.getLongitude());
        }
    }

    @Subscribe
    public void onLocationReceive(LocationEvent event) {
        lastLocation = event.getLocation();
        // A null location from the event is ignored, and the loader check skips the load once
        // onDetach has cleared the field.
        if (lastLocation != null && nearbyUsersLoader != null) {
            nearbyUsersLoader.loadNearbyUsers(lastLocation.getLatitude(), lastLocation.getLongitude());
        }
    }

    @Subscribe
    public void onLocationError(LocationErrorEvent event) {
        ViewUtils.hide(progressBar);
        ViewUtils.show(textViewMessage);
        // Codes 1, 3 and 4 get their own texts; any other code falls to the generic message.
        switch (event.getErrorCode()) {
            case 1:
                textViewMessage.setText(R.string.An_error_occurred_during_the_Google_Play_Services_request);
                break;
            case 3:
                textViewMessage.setText(R.string.you_previously_disallowed_calrevel_to_access_your_location);
                break;
            case 4:
                textViewMessage.setText(R.string.GPS_network_is_not_activated);
                break;
            default:
                textViewMessage.setText(R.string.Unable_to_get_your_location);
                break;
        }
    }

    @Override
    public void onUsersLoaded(ArrayList<User> users) {
        ViewUtils.hide(progressBar);
        ViewUtils.hide(textViewMessage);

        // Once an adapter exists, later results are appended to it, so the empty-result message
        // can only appear on the first load.
        if (gridRecyclerView.getAdapter() != null) {
            ((NearbyUserAdapter) gridRecyclerView.getAdapter()).addUsers(users);
        } else {
            if (users.isEmpty()) {
                ViewUtils.show(textViewMessage);
                textViewMessage.setText(R.string.No_active_users_around_you_yet);
            } else {
                // The adapter is created only for a non-empty first result, and its load-more
                // callback returns to onLoadMore.
                NearbyUserAdapter nearbyUserAdapter = new NearbyUserAdapter(users);
                nearbyUserAdapter.setListener(this);
                gridRecyclerView.setAdapter(nearbyUserAdapter);
            }
        }
    }

    @Override
    public void onUsersLoadFailed() {
        ViewUtils.show(textViewMessage);
        textViewMessage.setText(R.string.error_occurred_during_nearby_users_search);
        ViewUtils.hide(progressBar);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        BusProvider.getBus().unregister(this);
        // Clears the loader's reference to this fragment before dropping the loader.
        nearbyUsersLoader.setListener(null);
        nearbyUsersLoader = null;
    }

    @OnClick(R.id.buttonAddPerson)
    public void onButtonAddPersoClick() {
        // Opens the system share flow with a plain-text invitation.
        Intent sendIntent = new Intent();

        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey! Check out Tunebox, it's awesome! - http://www.tunebox.example/");
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    @Override
    public void onLoadMore() {
        if(nearbyUsersLoader.canLoadMore()){
        }
    }

}
