/*
 * Shows a paged list of a user's history and opens an entry's score when it is tapped.
 * onCreateView binds the views, creates the HistoryClient and registers on the bus, then starts a
 * load from the arguments or from saved state. handleUser chooses between loading and showing the
 * login view. Results come back through onHistoryRetrieve or onHistoryServiceError: the first page
 * creates the adapter, and later pages are appended to it, requested when the adapter reports its
 * last row. Login and logout bus events reset user and reload.
 */
package com.calrevel.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.calrevel.JellyApp;
import com.calrevel.R;
import com.calrevel.auth.AccountUtil;
import com.calrevel.bus.BusProvider;
import com.calrevel.bus.event.LogOutEvent;
import com.calrevel.bus.event.LoginEvent;
import com.calrevel.model.History;
import com.calrevel.model.User;
import com.calrevel.rest.client.HistoryClient;
import com.calrevel.rest.response.Meta;
import com.calrevel.ui.activity.AuthActivity;
import com.calrevel.ui.adapter.HistoryListAdapter;
import com.calrevel.ui.view.CircularProgressBar;
import com.calrevel.ui.view.LastViewAdapterListener;
import com.calrevel.utils.ViewUtil;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class HistoryFragment extends Fragment implements View.OnClickListener, HistoryClient.Listener, LastViewAdapterListener {

    //region View binding

    ListView listView;
    ViewStub viewStubLogin;
    CircularProgressBar progressBar;
    CircularProgressBar progressBottom;
    TextView textViewInfo;

    //endregion

    //region constants

    private static final String KEY_INTENT_USER = "fragment";
    private static final String KEY_INTENT_HISTORIES = "histories";

    //endregion

    //region internal variables

    HistoryClient historyClient;

    private User user;

    //endregion

    //region Views

    View loginView;

    //endregion

    public HistoryFragment() {
        // Empty constructor required for fragment subclasses
    }

    /**
     * Needs historyClient, so it only works between onCreateView and onDestroyView. With no user,
     * the history is fetched by the account's path, e.g. account id 42 gives /api/v1.1/user/42. If
     * the login view was ever inflated, it is hidden.
     */
    private void handleUser() {
        if (AccountUtil.isLogged(getActivity())) {
            ViewUtil.fadeIn(progressBar);
            if (user == null) {
                historyClient.getUserHistory("/api/v1.1/user/" + AccountUtil.getAccountId(getActivity()));
            } else {
                historyClient.getUserHistory(user);
            }
            if (loginView != null) {
                loginView.setVisibility(View.GONE);
            }
        } else {
            showLoginView();
            ViewUtil.fadeOut(progressBar);
            ViewUtil.fadeOut(textViewInfo);
        }
    }

    /**
     * The user is stored under KEY_INTENT_USER; onCreateView reads it back and loads at once.
     */
    public static HistoryFragment newInstance(User user) {
        HistoryFragment fragment = new HistoryFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_INTENT_USER, user);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Saved histories are shown again without a request. Only when none were saved does it load
     * anew, and then user is null, because user is saved only together with the histories.
     */
    private void restoreState(Bundle savedInstanceState) {
        user = savedInstanceState.getParcelable(KEY_INTENT_USER);
        ArrayList<History> histories = savedInstanceState.getParcelableArrayList(KEY_INTENT_HISTORIES);
        if (histories != null) {
            onHistoryRetrieve(histories);
        } else {
            handleUser();
        }
    }

    /**
     * Loads the history of the given user, or of the logged-in account when user is null.
     */
    public void loadHistory(User user) {
        this.user = user;
        handleUser();
    }

    /**
     * Shows a first page of the logged-in account's history that was already loaded; later pages
     * follow from meta.
     */
    public void showHistory(ArrayList<History> histories, Meta meta) {
        // Uses the stored account user, and hands meta to the client so that later nextPage calls
        // continue from this first page.
        user = AccountUtil.loadUser(getActivity());
        historyClient.setMeta(user, meta);
        onHistoryRetrieve(histories);
    }

    private void showLoginView() {
        // A ViewStub can be inflated only once, so the inflated view is kept and reused on later
        // calls.
        if (loginView == null) {
            loginView = viewStubLogin.inflate();
            View buttonLogin = ButterKnife.findById(loginView, R.id.button_login);
            buttonLogin.setOnClickListener(this);
        }
        // Alpha is reset to zero so each fade starts from fully transparent.
        loginView.setAlpha(0f);
        ViewUtil.fadeIn(loginView);
    }

    public void hideProgressBottom() {
        // Moves the bottom bar back to its laid-out position; showProgressBottom lifts it.
        progressBottom.animate()
                .setDuration(300)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .translationY(0)
                .start();
    }

    //region Override methods

    //region Item click

    public void onItemClick(int position) {
        // Launch the score of the clicked history entry
        HistoryListAdapter adapter = (HistoryListAdapter) listView.getAdapter();
        // The cast relies on the adapter set in onHistoryRetrieve, whose rows are the only source
        // of these clicks.
        History history = adapter.getItem(position);
        history.getScore().launch(getActivity());
    }

    //endregion

    //region OnClickListener loginButton

    @Override
    public void onClick(View v) {
        // Only the login button inside the inflated stub registers this listener.
        switch (v.getId()) {
            case R.id.button_login:
                JellyApp.sendEvent(getActivity(), R.string.a_category_navigation, R.string.a_action_click, R.string.a_label_login_button);
                startActivity(new Intent(getActivity(), AuthActivity.class));
                break;
        }
    }

    //endregion

    //region Fragment override

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setup view first
        View rootView = inflater.inflate(R.layout.fragment_list, container, false);
        // Fields must be bound before handleUser or restoreState use them below.
        ButterKnife.bind(this, rootView);

        // create client
        historyClient = new HistoryClient(getActivity());
        historyClient.setListener(this);

        if (savedInstanceState == null) {
            // read user from arguments. A fragment declared in a layout has none; its activity
            // then calls loadHistory or showHistory.
            if (getArguments() != null) {
                user = getArguments().getParcelable(KEY_INTENT_USER);
                handleUser();
            }
        } else {
            restoreState(savedInstanceState);
        }

        // listen bus
        BusProvider.getInstance().register(this);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        JellyApp.sendFragmentView(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Remove listeners
        historyClient.setListener(null);
        // Clearing the listener and then the client pairs with their creation in onCreateView,
        // which makes new ones for the next view.
        historyClient = null;

        // unregister bus
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved until a list has been shown, so a restore in that case goes through
        // handleUser with a null user.
        if (listView.getAdapter() != null) {
            List<History> histories = ((HistoryListAdapter) listView.getAdapter()).getHistories();
            // Copied into an ArrayList because putParcelableArrayList requires one.
            outState.putParcelableArrayList(KEY_INTENT_HISTORIES, new ArrayList<>(histories));
            outState.putParcelable(KEY_INTENT_USER, user);
        }
    }

    //endregion

    //region Listener historyClient

    @Override
    public void onHistoryRetrieve(List<History> histories) {
        ViewUtil.fadeOut(progressBar);
        hideProgressBottom();
        // An empty result shows the no-history text; an existing adapter, if any, is left as it
        // is.
        if (histories.isEmpty()) {
            ViewUtil.fadeIn(textViewInfo);
            textViewInfo.setText(getString(R.string.info_no_history));
        } else {
            ViewUtil.fadeOut(textViewInfo);
            // check if adapter exists
            if (listView.getAdapter() == null) {
                // The first non-empty result creates the adapter and registers for last-row
                // callbacks. Later results are further pages, which addHistories appends.
                HistoryListAdapter adapter = new HistoryListAdapter(histories);
                adapter.setListener(this);
                listView.setAdapter(adapter);
            } else { // ... otherwise update it
                ((HistoryListAdapter) listView.getAdapter()).addHistories(histories);
            }
        }
    }

    @Override
    public void onHistoryServiceError(String message) {
        ViewUtil.fadeOut(progressBar);
        hideProgressBottom();
        // Without an adapter, the error takes the place of the empty list as text. With rows
        // already shown, it appears only as a toast, so the rows stay visible.
        if (listView.getAdapter() == null) {
            ViewUtil.fadeIn(textViewInfo);
            textViewInfo.setText(message);
        } else {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    //endregion

    //region LastViewDisplayed listener

    @Override
    public void onLastViewDisplayed(BaseAdapter adapter) {
        // The bottom spinner is shown only when nextPage returns true; the next result or error
        // hides it again.
        if (historyClient.nextPage()) {
            showProgressBottom();
        }
    }

    //endregion

    //endregion

    //region Subscribers

    @Subscribe
    public void onUserLogin(LoginEvent loginEvent) {
        // Arrives over the bus; the new user's history is loaded right away.
        user = loginEvent.getUser();
        handleUser();
    }

    @Subscribe
    public void onUserLogout(LogOutEvent logOutEvent) {
        user = null;
        // Dropping the adapter makes the next result build a fresh list instead of appending to
        // the old rows. handleUser then shows the login view when no account is logged in.
        listView.setAdapter(null);
        handleUser();
    }

    public void showProgressBottom() {
        // Lifts the bar by one and a half times its height, e.g. a 40 px bar moves to translationY
        // -60.
        progressBottom.animate()
                .setDuration(300)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .translationY(-(progressBottom.getHeight() * 1.5f))
                .start();
    }

    //endregion
}
