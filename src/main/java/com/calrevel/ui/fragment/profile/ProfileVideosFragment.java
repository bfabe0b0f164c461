/*
 * Shows a profile's videos in a multi-column header grid and asks for more pages as the user
 * reaches the end. VideoClient is created in onAttach with this fragment as its listener.
 * onViewCreated adds the header, then either requests videos or restores the saved videos and the
 * client's meta. Each delivered page goes through displayVideos, which creates a
 * ProfileVideosAdapter on the first non-empty page and appends later ones. The adapter reports its
 * last view through onLastViewDisplayed, which asks the client for the next page.
 */
package com.calrevel.ui.fragment.profile;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import com.calrevel.R;
import com.calrevel.model.Video;
import com.calrevel.rest.client.VideoClient;
import com.calrevel.rest.response.Meta;
import com.calrevel.ui.adapter.profile.ProfileVideosAdapter;
import com.calrevel.ui.view.LastViewAdapterListener;
import com.calrevel.ui.view.common.HeaderGridView;

import java.util.ArrayList;

public class ProfileVideosFragment extends BaseProfileFragment implements VideoClient.Listener, LastViewAdapterListener {

    private static final String KEY_INTENT_VIDEOS = "videos";


    VideoClient videoClient;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_videos, container, false);

        HeaderGridView gridView = (HeaderGridView) view.findViewById(android.R.id.list);
        // The column count comes from an integer resource, so it can differ by device
        // configuration.
        gridView.setNumColumns(getResources().getInteger(R.integer.video_fragment_num_column));
        return view;

    }


    /**
     * The grid may hand back a WrapperListAdapter around ours, so it is unwrapped first. If no
     * adapter is set the result is null, which onSaveInstanceState checks.
     */
    public ProfileVideosAdapter getAdapter() {
        ListAdapter listAdapter = adapterView.getAdapter();
        if (listAdapter instanceof WrapperListAdapter) {
            return (ProfileVideosAdapter) ((WrapperListAdapter) listAdapter).getWrappedAdapter();
        } else {
            return (ProfileVideosAdapter) adapterView.getAdapter();
        }
    }
//    --------------------------------------------------------------------------------------------
    //    region just fragment main stuff (lifecycle)
    //    --------------------------------------------------------------------------------------------

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        videoClient = new VideoClient(activity);
        videoClient.setListener(this);

    }



    @Override
    public void onDetach() {
        super.onDetach();
        videoClient.setListener(null);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        addHeaderView((HeaderGridView) adapterView);

        // A fresh view requests the videos and shows the progress. A restored one redisplays the
        // saved list, which may be null, and then puts back the client's meta.
        if (savedInstanceState == null) {
            videoClient.getVideos(profileDisplayer);
            showProgress();
        } else {
            ArrayList<Video> videosParcelable = savedInstanceState.getParcelableArrayList(KEY_INTENT_VIDEOS);
            displayVideos(videosParcelable);
            videoClient.setMeta(savedInstanceState.getParcelable("meta"));
        }

    }

    @Override
    public void onLastViewDisplayed(BaseAdapter baseAdapter) {
        // The bottom progress appears only when nextPage returns true.
        if(videoClient.nextPage(profileDisplayer)){
            showProgressBottom();
        }
    }

    //    --------------------------------------------------------------------------------------------
    //    endregion
    //    --------------------------------------------------------------------------------------------


//    --------------------------------------------------------------------------------------------
    //    region videoClient
    //    --------------------------------------------------------------------------------------------

    @Override
    public void onVideosRetrieved(ArrayList<Video> videos) {
        displayVideos(videos);
    }

    @Override
    public void onVideoClientError(String s) {
        // Both indicators are hidden, since the error may follow either the first request or a
        // next-page request.
        hideProgress();
        hideProgressBottom();
        showErrorMessage(s);
    }

    //    --------------------------------------------------------------------------------------------
    //    endregion
    //    --------------------------------------------------------------------------------------------




    public void displayVideos(ArrayList<Video> videos) {
        hideProgress();
        hideProgressBottom();
        // For example, a first page of 12 videos creates the adapter, and a next page of 12 is
        // appended for 24. An empty first page shows the no-video text and sets no adapter.
        if (adapterView.getAdapter() == null) {
            if (videos == null || videos.size() == 0) {
                showText((String.format(getString(R.string.message_no_video), profileDisplayer.getTitle())));
            } else {
                ProfileVideosAdapter profileVideosAdapter = new ProfileVideosAdapter(videos);
                adapterView.setAdapter(profileVideosAdapter);
                // This is what routes the adapter's last-view signal to onLastViewDisplayed, which
                // drives paging.
                profileVideosAdapter.setListener(this);
            }
        } else {
            getAdapter().addvideos(videos);
        }
    }



    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(getAdapter()!=null){
            // getVideos already returns an ArrayList, so it is stored without a copy. The meta is
            // saved whether or not videos exist.
            outState.putParcelableArrayList(KEY_INTENT_VIDEOS, getAdapter().getVideos());
        }
        outState.putParcelable("meta", videoClient.getMeta());
    }






}
