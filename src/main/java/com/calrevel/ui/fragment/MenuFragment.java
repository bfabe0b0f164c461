/*
 * Runs the navigation drawer's contents: a header with the signed-in user's profile above a list
 * of four menu entries, reporting choices to the host activity through MenuFragmentCallbacks. The
 * host must be a HomeActivity, because its support action bar is used, and it must implement the
 * callbacks. It must also call setUp with its DrawerLayout; until then the drawer-related methods
 * skip their drawer work. onAttach creates the UserClient, onCreateView builds the header and list
 * and registers this fragment as the client's listener, and onResume calls reloadHeader.
 * reloadHeader shows cached profile data and asks the client for a refresh, whose reply arrives in
 * onUsersRetrieve, is saved and redraws the header. The selected position and user are kept across
 * recreation in the saved-state bundle.
 */
package com.calrevel.ui.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import static butterknife.ButterKnife.findById;

import com.calrevel.R;
import com.calrevel.auth.AccountUtil;
import com.calrevel.model.User;
import com.calrevel.rest.client.UserClient;
import com.calrevel.rest.client.UserClient.Listener;
import com.calrevel.ui.activity.HomeActivity;
import com.calrevel.utils.CrashlyticsUtil;
import com.calrevel.utils.RoundedAvatarBitmapDisplayer;
import com.calrevel.utils.ScrimUtil;
import com.calrevel.utils.UIUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

/**
 * Fragment used for managing interactions for and presentation of a navigation
 * drawer.
 */
public class MenuFragment extends Fragment implements OnClickListener, Listener {

    /**
     * Bundle key for the current user; onCreate reads the same key written as a literal, so both
     * spellings must change together.
     */
    private static final String KEY_INTENT_USER = "user";
    /**
     * Helper component that ties the action bar to the navigation drawer.
     */
    ActionBarDrawerToggle mDrawerToggle;
    /**
     * Bound by ButterKnife in onCreateView; the header view becomes its first row, so every menu
     * entry's list position is one higher than its adapter position.
     */
    ListView listView;
    View gradientView;
    Button buttonLogin;
    /**
     * Remember the position of the selected item.
     */
    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";
    /**
     * A list position, where 0 is the header row; onViewCreated treats 0 as nothing chosen yet and
     * selects position 1, the first menu entry.
     */
    private int mCurrentSelectedPosition = 0;
    /**
     * A pointer to the current callbacks instance (the Activity).
     */
    private MenuFragmentCallbacks mCallbacks;
    /**
     * Assigned only through setUp and initDrawer; it stays null when setUp is never called or gets
     * a null layout, and every use here checks for that.
     */
    private DrawerLayout drawerLayout;
    /**
     * The fragment's container view inside the drawer layout.
     */
    private View mFragmentContainerView;
    /**
     * Inflated by initHeaderView and added to listView; the widget fields below are looked up
     * inside this header, not in the fragment layout.
     */
    View headerView;
    ImageView imageViewAvatar;
    ImageView imageViewCover;
    TextView textViewUsername;
    TextView textViewPoint;
    TextView textViewFollowers;
    TextView textViewFollowing;
    /**
     * Created in onAttach, so it already exists when onCreateView registers this fragment as its
     * listener.
     */
    UserClient userClient;
    /**
     * Null means no profile is loaded; filled from saved state, from AccountUtil's cache or from
     * the server reply in onUsersRetrieve.
     */
    User user;
    DisplayImageOptions avatarImageOptions;
    DisplayImageOptions coverImageOption;

    /**
     * Casts the host to HomeActivity, so any other host activity makes this throw
     * ClassCastException.
     */
    private ActionBar getActionBar() {
        return ((HomeActivity) getActivity()).getSupportActionBar();
    }

    /**
     * With a null drawerLayout nothing is set up: mDrawerToggle and this.drawerLayout stay null,
     * and the action bar flags are left unchanged.
     */
    private void initDrawer(DrawerLayout drawerLayout) {
        if (drawerLayout != null) {
            this.drawerLayout = drawerLayout;
            // set a custom shadow that overlays the main content when the drawer
            // opens
            this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
            // ActionBarDrawerToggle ties together the the proper interactions
            // between the navigation drawer and the action bar app icon.
            mDrawerToggle = new ActionBarDrawerToggle(getActivity(), /* host Activity */
                    drawerLayout, /* DrawerLayout object */
                    R.string.navigation_drawer_open, /*
													 * "open drawer" description for accessibility
													 */
                    R.string.navigation_drawer_close /*
													 * "close drawer" description for accessibility
													 */
            ) {
                @Override
                public void onDrawerClosed(View drawerView) {
                    super.onDrawerClosed(drawerView);
                    if (!isAdded()) {
                        return;
                    }
                }

                @Override
                public void onDrawerOpened(View drawerView) {
                    super.onDrawerOpened(drawerView);
                    if (!isAdded()) {
                        return;
                    }
                }
            };

            // Defer code dependent on restoration of previous instance state.
            this.drawerLayout.post(new Runnable() {
                @Override
                public void run() {
                    mDrawerToggle.syncState();
                }
            });

            // Registering the toggle as the drawer listener lets it follow the drawer's slide; the
            // two action bar flags make the home icon tappable so onOptionsItemSelected can hand
            // those taps to the toggle.
            this.drawerLayout.setDrawerListener(mDrawerToggle);
            ActionBar actionBar = getActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);

            actionBar.setHomeButtonEnabled(true);
        }
    }

    @SuppressLint("InflateParams")
    private void initHeaderView() {
        // Inflated without a parent because onCreateView attaches it to the list with
        // addHeaderView.
        headerView = getActivity().getLayoutInflater().inflate(
                R.layout.header_for_navigation_drawer, null);

        imageViewAvatar = (ImageView) findById(headerView, R.id.imageViewAvatar);
        imageViewCover = (ImageView) findById(headerView, R.id.imageViewCover);

        textViewUsername = (TextView) findById(headerView, R.id.textViewUsername);
        textViewPoint = (TextView) findById(headerView, R.id.textViewPoint);
        textViewFollowers = (TextView) findById(headerView, R.id.textViewFollowers);
        textViewFollowing = (TextView) findById(headerView, R.id.textViewFollowing);
        gradientView = findById(headerView, R.id.viewGradient);
        buttonLogin = (Button) findById(headerView, R.id.buttonLogin);
        // Login button clicks reach onButtonLoginClick; clicks on the cover, avatar and name fall
        // to the default branch of onClick and reach onHeaderClick.
        buttonLogin.setOnClickListener(this);

        imageViewCover.setOnClickListener(this);
        imageViewAvatar.setOnClickListener(this);
        textViewUsername.setOnClickListener(this);
    }

    private void initMenuAdapter() {
        // The four labels in display order; within this adapter title_section1 is position 0,
        // while the list reports it as position 1 because of the header.
        listView.setAdapter(new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_list_item_activated_1, android.R.id.text1, new String[]{
                getString(R.string.title_section1), getString(R.string.title_section4),
                getString(R.string.title_section2), getString(R.string.title_section3),
        }
        ) {
            @SuppressWarnings("deprecation")
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Normally convertView is `null` for the first few rows we are returning
                // to the OS for display. In that case we will inflate our cell view.
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.fragment_navigation_drawer_item, parent, false);
                }
                ((TextView) convertView).setText(getItem(position));
                // On API 17 and up the drawable is fetched by resource id and sized to its
                // intrinsic bounds; the older branch loads it itself.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    ((TextView) convertView).setCompoundDrawablesWithIntrinsicBounds(
                            drawableResIdFromPosition(position), 0, 0, 0);
                } else {
                    final Drawable drawable = getResources().getDrawable(
                            drawableResIdFromPosition(position));
                    // setCompoundDrawables draws using the drawable's existing bounds, so they are
                    // set explicitly to 25 via UIUtils.dipToPixel.
                    drawable.setBounds(0, 0, UIUtils.dipToPixel(getActivity(), 25),
                            UIUtils.dipToPixel(getActivity(), 25));

                    ((TextView) convertView).setCompoundDrawables(drawable, null, null, null);
                }
                return convertView;
            }

            @DrawableRes
            private int drawableResIdFromPosition(int position) {
                int r;
                switch (position) {
                    case 0:
                        r = R.drawable.ic_menu_favorites;
                        break;
                    case 1:
                        r = R.drawable.ic_menu_new;
                        break;
                    case 2:
                        r = R.drawable.ic_menu_free;
                        break;
                    case 3:
                        r = R.drawable.ic_menu_following;
                        break;
                    default:
                        r = R.drawable.ic_menu_users;

                }
                return r;
            }

        });
    }

    /**
     * Reconciles the header with the stored account id: account but no user loads and refreshes
     * it, no account clears the header, and user plus account fills the widgets. The recursive
     * calls step from one case into another.
     */
    private void reloadHeader() {
        String userId = AccountUtil.getAccountId(getActivity());
        if (user == null) {
            if (userId != null) {
                // When a cached user exists, the recursive call takes the user != null branch and
                // fills the header at once, before the refresh request below is sent.
                user = AccountUtil.loadUser(getActivity());
                if (user != null) reloadHeader();
                // The refresh reply arrives later in onUsersRetrieve, which stores the user and
                // calls this method again to redraw.
                String path = "/api/v1.1/user/" + userId;
                buttonLogin.setVisibility(View.INVISIBLE);
                userClient.refresh(path);
            } else {
                // Signed-out state: texts and avatar are emptied, the default cover is shown and
                // the login button appears.
                textViewUsername.setText("");
                textViewPoint.setText("");
                textViewFollowers.setText("");
                textViewFollowing.setText("");
                imageViewAvatar.setImageBitmap(null);
                imageViewCover.setImageResource(R.drawable.default_cover);
                buttonLogin.setVisibility(View.VISIBLE);

                // Clearing the remembered cover URL makes the next signed-in pass load the cover
                // again instead of treating it as unchanged.
                imageViewCover.setTag(null);
            }
        } else {
            buttonLogin.setVisibility(View.INVISIBLE);
            // A held user with no stored account id means the account was signed out; dropping the
            // user and recursing clears the header.
            if (userId == null) {
                user = null;
                reloadHeader();
            } else {
                textViewUsername.setText(user.getName());
                textViewPoint.setText(String.format(getString(R.string.format_points), user.getPoints()));
                textViewFollowers.setText(String.format(getString(R.string.format_followers), user.getFollowersCount()));
                textViewFollowing.setText(String.format(getString(R.string.format_following), user.getFollowingCount()));
                // The tag holds the cover URL already shown, so repeated reloads on each resume
                // and each refresh do not restart the fade-in for the same image; the avatar is
                // requested every time.
                if (!user.getCoverImageUrl().equals(imageViewCover.getTag())) {
                    ImageLoader.getInstance().displayImage(user.getCoverImageUrl(),
                            imageViewCover, coverImageOption);
                    imageViewCover.setTag(user.getCoverImageUrl());
                }
                ImageLoader.getInstance().displayImage(user.getAvatarImageUrl(), imageViewAvatar,
                        avatarImageOptions);
            }
        }
    }

    /**
     * Records the position, checks that row, closes the drawer and tells the host; each step is
     * skipped when its target is still null, so this works before setUp or after detach.
     */
    final void selectItem(int position) {
        mCurrentSelectedPosition = position;
        if (listView != null) {
            listView.setItemChecked(mCurrentSelectedPosition, true);
        }
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(mFragmentContainerView);
        }
        if (mCallbacks != null) {
            mCallbacks.onNavigationDrawerItemSelected(mCurrentSelectedPosition);
        }
    }

    /**
     * Updates the action bar to show the global app 'context', rather than
     * just what's in the current screen.
     */
    private void showGlobalContextActionBar() {
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setTitle(R.string.app_name);
    }

    /**
     * Closes whatever drawer sits at the start edge, unlike selectItem, which closes
     * mFragmentContainerView specifically.
     */
    public void closeDrawer() {
        if (drawerLayout != null)
            drawerLayout.closeDrawer(GravityCompat.START);
    }

    public User getUser() {
        return user;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        // Binds listView through the generated view binder; it must run before the header and
        // adapter calls below touch listView.
        ButterKnife.bind(this, view);

        initHeaderView();
        // The header goes in before initMenuAdapter sets the adapter, because older ListView
        // versions reject addHeaderView after setAdapter. This is also why list positions are
        // offset by one.
        listView.addHeaderView(headerView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // HeaderView is 0 position
                selectItem(position);
            }
        });

        initMenuAdapter();
        // Restores the user a second time here, after onCreate, under the same key.
        if (savedInstanceState != null) {
            user = savedInstanceState.getParcelable(KEY_INTENT_USER);

        }
        // Paired with onDetach, which clears the listener again.
        userClient.setListener(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Both branches build the same bottom scrim; setBackground exists only from API 16, so
            // older platforms use the deprecated setBackgroundDrawable.
            gradientView.setBackground(ScrimUtil.makeCubicGradientScrimDrawable(0xaa000000, 8,
                    Gravity.BOTTOM));
        } else {

            gradientView.setBackgroundDrawable(ScrimUtil.makeCubicGradientScrimDrawable(0xaa000000,
                    8, Gravity.BOTTOM));
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this, onOptionsItemSelected is never called for the fragment and the toggle
        // would not see taps on the home icon.
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Built here rather than in onCreateView so the client outlives view recreation while the
        // fragment stays attached.
        userClient = new UserClient(getActivity());
        try {
            // A host that does not implement MenuFragmentCallbacks fails at attach time rather
            // than on the first click.
            mCallbacks = (MenuFragmentCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    public void onButtonLoginClick() {
        if (mCallbacks != null)
            mCallbacks.onHeaderClick(user, null);
    }

    @Override
    public void onClick(View v) {
        // Only the login button has its own branch; every other view that registered this listener
        // is treated as a header click.
        switch (v.getId()) {
            case R.id.buttonLogin:
                onButtonLoginClick();
                break;
            default:
                onHeaderClick(v);
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forward the new configuration the drawer toggle component.
        if (mDrawerToggle != null)
            mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // getInt returns 0 when the key is absent, which onViewCreated then replaces with
            // position 1.
            mCurrentSelectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
            user = savedInstanceState.getParcelable("user");

        }

        // Avatar options: cached in memory and on disk, ic_no_avatar for an empty URL or a failed
        // load, drawn by RoundedAvatarBitmapDisplayer with a one-dp size and white.
        avatarImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .showImageForEmptyUri(R.drawable.ic_no_avatar)
                .showImageOnFail(R.drawable.ic_no_avatar)
                .displayer(
                        new RoundedAvatarBitmapDisplayer(UIUtils.dipToPixel(getActivity(), 1),
                                Color.WHITE)).cacheOnDisk(true).build();
        // Cover options: default_cover while loading, default_cover_empty for an empty URL or a
        // failure, and a 300 ms fade-in.
        coverImageOption = new DisplayImageOptions.Builder().cacheInMemory(true)
                .showImageOnLoading(R.drawable.default_cover)
                .showImageForEmptyUri(R.drawable.default_cover_empty)
                .showImageOnFail(R.drawable.default_cover_empty)
                .displayer(new FadeInBitmapDisplayer(300, true, true, true)).cacheOnDisk(true)
                .build();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (drawerLayout != null && isDrawerOpen()) {
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    public void onDetach() {
        super.onDetach();
        // Detaching the client's listener keeps late refresh replies from reaching
        // onUsersRetrieve, which calls getActivity, once the fragment has left its activity.
        mCallbacks = null;
        if (userClient != null)
            userClient.setListener(null);
    }

    public void onHeaderClick(View v) {
        if (mCallbacks != null)
            mCallbacks.onHeaderClick(user, imageViewAvatar);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Pass the event to ActionBarDrawerToggle, if it returns
        // true, then it has handled the app icon touch event
        if (mDrawerToggle != null && mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a sign-in or sign-out made on another screen shows up here,
        // because reloadHeader compares the stored account id with the held user.
        reloadHeader();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_SELECTED_POSITION, mCurrentSelectedPosition);
        // Saves the user even when it is null; both onCreate and onCreateView read it back.
        outState.putParcelable(KEY_INTENT_USER, user);
    }

    @Override
    public void onUserRefreshError(String error) {
    }

    @Override
    public void onUsersRetrieve(User user) {
        // Assumes a non-null user: its id and name go to CrashlyticsUtil and it is cached through
        // AccountUtil before the header is redrawn.
        this.user = user;
        CrashlyticsUtil.setUserIdentifier(user.getId());
        CrashlyticsUtil.setUserName(user.getName());
        AccountUtil.saveUser(getActivity(), user);
        reloadHeader();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mCurrentSelectedPosition == 0) {
            // Position 0 is the header view; default to the first menu item.
            selectItem(1);
        }
    }

    /**
     * Users of this fragment must call this method to set up the navigation
     * drawer interactions.
     *
     * @param fragmentId   The android:id of this fragment in its activity's layout.
     * @param drawerLayout The DrawerLayout containing this fragment's UI.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        // Looks the container up in the activity's view tree, so the activity layout must already
        // be set; selectItem and isDrawerOpen use this view.
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        initDrawer(drawerLayout);
    }

    public boolean isDrawerOpen() {
        // Returns false whenever setUp was not given a drawer layout.
        return drawerLayout != null && drawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    /**
     * Positions passed to onNavigationDrawerItemSelected are list positions, so menu entries
     * arrive as 1 to 4 and 0 is the header.
     */
    public static interface MenuFragmentCallbacks {
        /**
         * Called when an item in the navigation drawer is selected.
         */
        void onNavigationDrawerItemSelected(int position);

        void onHeaderClick(User user, ImageView imageView);
    }
}
