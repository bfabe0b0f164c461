package com.calrevel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import com.facebook.appevents.AppEventsLogger;
import com.calrevel.JellyApp;
import com.calrevel.R;
import com.calrevel.auth.AccountUtil;
import com.calrevel.model.User;
import com.calrevel.ui.fragment.HistoryFragment;
import com.calrevel.ui.fragment.MenuFragment;
import com.calrevel.ui.fragment.artist.BrowseArtistFragment;
import com.calrevel.ui.fragment.score.ScoreTopFragment;
import com.calrevel.ui.fragment.songbook.SongbookFragment;
import com.calrevel.utils.ActivityUtil;

public class HomeActivity extends BaseActivity implements MenuFragment.MenuFragmentCallbacks {

	private static final String OLD_POSITION = "oldPosition";

    private MenuFragment menuFragment;

	/**
	 * Index of the drawer item currently shown (position - 1), or -1 before any selection. It is
	 * saved across recreation.
	 */
	int oldPosition;

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and only leaves the screen when the drawer is shut.
        if (menuFragment.isDrawerOpen()){
            menuFragment.closeDrawer();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        oldPosition = -1;
        if (savedInstanceState != null) {
            oldPosition = savedInstanceState.getInt(OLD_POSITION);
        }

        setContentView(R.layout.activity_home);

        menuFragment = (MenuFragment) getSupportFragmentManager().findFragmentById(
                R.id.menu_fragment);

        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Layouts without a drawer skip setUp.
        if (drawerLayout != null) {
            menuFragment.setUp(R.id.menu_fragment, drawerLayout);
        }

	    JellyApp.saveReferrerIfExists(this, getIntent().getData());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!menuFragment.isDrawerOpen()) {
            // Only show items in the action bar relevant to this screen
            // if the drawer is not showing. Otherwise, let the drawer
            // decide what to show in the action bar.
            getMenuInflater().inflate(R.menu.home, menu);
            restoreActionBar();
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onHeaderClick(User user, ImageView profileImageView) {
        if (AccountUtil.isLogged(this)) {
            Intent intent = new Intent(this, ProfileActivity.class);
            // Passes the loaded user when known, else only the account id, for the profile screen
            // to load.
            if (user != null) {
                intent.putExtra("profile", user);
            } else {
                intent.putExtra("userId", AccountUtil.getAccountId(this));
            }

	        ActivityUtil.start(this, intent, getString(R.string.key_transition_profile_picture), profileImageView);

	        JellyApp.sendEvent(this, R.string.category_menu, R.string.action_menu_clicked, R.string.label_menu_logged);

        } else {
	        // if user is not logged -> start Login Activity
	        JellyApp.sendEvent(this, R.string.category_menu, R.string.action_menu_clicked, R.string.label_menu_not_logged);
	        startActivity(new Intent(this, AuthActivity.class));
        }
    }

    @Override
    public void onNavigationDrawerItemSelected(int position) {
        // update the main content by replacing fragments
        FragmentManager fragmentManager = getSupportFragmentManager();

        // Drawer positions are offset by one: position 1 opens the top list (index 0), and
        // position 0 gives -1, which matches no case.
        int i = position - 1;
        // Selecting the item already shown, or the restored one after recreation, does not rebuild
        // the fragment.
        if (i != oldPosition) {
            switch (i) {
	            case 0:
		            JellyApp.sendEvent(this, R.string.category_menu, R.string.action_menu_clicked, R.string.label_menu_top);
			        fragmentManager.beginTransaction().replace(R.id.container, new ScoreTopFragment()).commit();
			        getSupportActionBar().setTitle(R.string.title_top);
			        break;

	            case 1:
		            JellyApp.sendEvent(this, R.string.category_menu, R.string.action_menu_clicked, R.string.label_menu_browse_artists);
		            fragmentManager.beginTransaction().replace(R.id.container, new BrowseArtistFragment()).commit();
			        getSupportActionBar().setTitle(R.string.title_browse_artists);
			        break;

	            case 2:
		            JellyApp.sendEvent(this, R.string.category_menu, R.string.action_menu_clicked, R.string.label_menu_songbook);
		            fragmentManager.beginTransaction().replace(R.id.container, SongbookFragment.newInstance(menuFragment.getUser())).commit();
			        getSupportActionBar().setTitle(R.string.title_songbook);
			        break;

                case 3:
                    JellyApp.sendEvent(this, R.string.category_menu, R.string.action_menu_clicked, R.string.label_menu_history);
                    fragmentManager.beginTransaction().replace(R.id.container, HistoryFragment.newInstance(menuFragment.getUser())).commit();
                    getSupportActionBar().setTitle(R.string.title_history);
                    break;
            }
        }
        // Stored even when no case matched, so an unknown index also counts as current.
        oldPosition = i;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        int id = item.getItemId();
        if (id == R.id.action_search) {
            JellyApp.sendEvent(this, R.string.category_menu, R.string.action_menu_clicked, R.string.label_menu_action_search);
            startActivity(new Intent(this, SearchActivity.class));
            handled = true;
        }

        if (!handled) handled = super.onOptionsItemSelected(item);
        return handled;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with activateApp in onResume, so Facebook app events see each foreground session.
        AppEventsLogger.deactivateApp(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(OLD_POSITION, oldPosition);
    }

    /**
     * Called only when the drawer is closed, to return the action bar to standard mode with the
     * screen title.
     */
    public void restoreActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setDisplayShowTitleEnabled(true);
    }
}
