/*
 * Base for the pages of a profile screen, each showing a list or grid with a text view and a
 * progress indicator. newInstance builds a subclass reflectively and puts the page position, the
 * profile displayer and optional extras in its arguments, which onCreate reads back. A page can
 * add an empty header view at the top, and it relays scroll events with its position to a
 * ScrollTabHolder. adjustScroll lets that holder set the page's offset so that pages line up.
 * Bottom progress is passed to the hosting ProfileActivity when there is one.
 */
package com.calrevel.ui.fragment.profile;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.calrevel.R;
import com.calrevel.ui.activity.ProfileActivity;
import com.calrevel.ui.displayer.ProfileDisplayer;
import com.calrevel.ui.view.CircularProgressBar;
import com.calrevel.ui.view.common.HeaderGridView;
import com.calrevel.utils.ViewUtil;

public class BaseProfileFragment extends Fragment implements AbsListView.OnScrollListener,ScrollTabHolder {

    protected static final String KEY_INTENT_BUNDLE = "bundle";
    protected static final String KEY_INTENT_POSITION = "position";
    protected static final String KEY_INTENT_META = "meta";
    protected static final String KEY_INTENT_PROFIL = "profil";



    protected AbsListView adapterView;
    protected TextView textView;
    protected CircularProgressBar progressBar;



    protected Listener listener;




    /**
     * The page index within the host, restored from saved state in preference to the arguments.
     */
    protected int position;
    ProfileDisplayer profileDisplayer;

    protected ScrollTabHolder scrollTabHolder;
    /**
     * Latest scroll state from onScrollStateChanged, forwarded with every onScroll call.
     */
    int scrollState;
    /**
     * Placeholder header set by addHeaderView; adjustScroll uses its measured height for grids.
     */
    View dummyHeaderView;



    public static BaseProfileFragment newInstance(Class classe, int position, ProfileDisplayer profileDisplayer) {
        return newInstance(classe, position, profileDisplayer, null);
    }

    public static BaseProfileFragment newInstance(Class classe, int position, ProfileDisplayer profileDisplayer, Bundle metaExtras) {
        BaseProfileFragment f = null;
        try {
            // Class.newInstance calls the no-argument constructor, so classe must be a
            // BaseProfileFragment subclass that has an accessible one.
            f = (BaseProfileFragment) classe.newInstance();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        Bundle args = new Bundle();
        args.putInt(KEY_INTENT_POSITION, position);
        args.putParcelable(KEY_INTENT_PROFIL, profileDisplayer);
        args.putBundle(KEY_INTENT_BUNDLE, metaExtras);
        f.setArguments(args);
        return f;
    }

    protected void addHeaderView(ListView listView) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        dummyHeaderView = inflater.inflate(R.layout.view_dummy, listView, false);
        listView.addHeaderView(dummyHeaderView);
    }

    protected void addHeaderView(HeaderGridView gridView) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        dummyHeaderView = inflater.inflate(R.layout.view_dummy, gridView, false);
        gridView.addHeaderView(dummyHeaderView, null, true);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void adjustScroll(int scrollHeight) {
        // A zero height with the list already scrolled past the header leaves the page as it is,
        // so a page the user scrolled keeps its place.
        if (scrollHeight == 0 && adapterView.getFirstVisiblePosition() >= 1) {
            return;
        }

        if(adapterView instanceof ListView) {
            ((ListView) adapterView).setSelectionFromTop(1,  scrollHeight);
        } else if(adapterView instanceof HeaderGridView) {
            HeaderGridView gridView = (HeaderGridView) adapterView;
            // Below KitKat the grid branch does nothing, since scrollListBy needs that level.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                int top = gridView.getGridScrollY();
                // While the header is partly visible, the grid scrolls by the header height minus
                // scrollHeight and the current offset. For example, 300 - 120 - 0 scrolls by 180 px.
                if (top >= 0 && top < gridView.getHeaderViewHeight()) {
                    gridView.scrollListBy(dummyHeaderView.getMeasuredHeight() - scrollHeight - top);
                } else {
                    gridView.scrollListBy(0);
                }
            }
        }
    }

    public void hideProgress(){
        ViewUtil.fadeOut(progressBar);
    }

    public void hideProgressBottom() {
        // getActivity is null once detached. Only ProfileActivity has a bottom progress; the
        // artist page hosts the discography without one.
        if(getActivity() instanceof ProfileActivity) {
            ((ProfileActivity) getActivity()).hideProgressBottom();
        }
    }

    public void hideText(){
        ViewUtil.fadeOut(textView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        if (savedInstanceState != null) {
            // Saved state takes precedence over the arguments, though both start from the position
            // given to newInstance.
            position = savedInstanceState.getInt(KEY_INTENT_POSITION);
        } else {
            position = getArguments().getInt(KEY_INTENT_POSITION);
        }

        // The displayer is read from the arguments on every creation, saved state or not.
        profileDisplayer = getArguments().getParcelable(KEY_INTENT_PROFIL);



    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_INTENT_POSITION, position);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        if(scrollTabHolder != null) {
            // The page position goes along so the holder can tell which page scrolled.
            scrollTabHolder.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, position, scrollState);
        }
    }

    /**
     * Empty here: a page only reports its scrolls through scrollTabHolder and does not act on this
     * variant.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition, int scrollState) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set in onStart, after onViewCreated has bound adapterView.
        adapterView.setOnScrollListener(this);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The view fields are bound here, so they are still null in onCreate.
        ButterKnife.bind(this, view);

    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setScrollTabHolder(ScrollTabHolder scrollTabHolder) {
        this.scrollTabHolder = scrollTabHolder;
    }

    public void showErrorMessage(String message){
        // An adapter-less view means no content yet, so the message takes the text view; otherwise
        // a toast keeps the content visible.
        if(adapterView.getAdapter() == null){
            showText(message);
        }else{
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        }
    }

    public void showProgress(){
        ViewUtil.fadeIn(progressBar);
    }

    public void showProgressBottom() {
        if(getActivity() instanceof ProfileActivity) {
            ((ProfileActivity) getActivity()).showProgressBottom();
        }
    }

    public void showText(String text) {
        textView.setText(text);
        ViewUtil.fadeIn(textView);
    }

    /**
     * Callback for a followers click, receiving the profile displayer and an image view.
     */
    public interface Listener {

        void onFollowersClick(ProfileDisplayer profileDisplayer, ImageView imageView);

    }
}
