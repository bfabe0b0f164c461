/*
 * Shows a search drawer that copies a Search object's facet state onto toggle buttons, a switch,
 * an instrument label and a list of genre tags, and writes the user's toggles back into that
 * Search. The host calls setUp to attach the drawer and displayFacets to supply the Search. Every
 * click handler reads that shared field, so displayFacets must run before any control is used.
 * After each change the Search is passed to the Listener set through setListener, and an analytics
 * event goes through JellyApp.sendEvent. The drawer opens itself on setup only until the user has
 * opened it by hand once, which is remembered in the default SharedPreferences.
 */
package com.calrevel.ui.fragment.search;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrevel.JellyApp;
import com.calrevel.R;
import com.calrevel.model.Facet;
import com.calrevel.model.FacetValue;
import com.calrevel.model.Search;
import com.calrevel.ui.activity.SearchActivity;
import com.calrevel.ui.view.TagView;
import com.calrevel.ui.view.TagViewGroup;

import java.util.List;

public class SearchFragment extends Fragment implements TagView.SelectListener {

    /**
     * Preference key set to true on the first manual drawer open and read back in onCreateView.
     */
    private static final String PREF_USER_LEARNED_SEARCH_DRAWER = "navigation_drawer_search_learned";

    @Bind(R.id.layout_tag_view_group)            TagViewGroup tagViewGroup;
    @Bind(R.id.fragment_search_button_scores)           Button buttonScores;
    @Bind(R.id.fragment_search_button_chords)           Button buttonChords;
    @Bind(R.id.fragment_search_button_easy)             Button buttonEasy;
    @Bind(R.id.fragment_search_button_medium)           Button buttonMedium;
    @Bind(R.id.fragment_search_button_hard)             Button buttonHard;
    @Bind(R.id.fragment_search_button_synchro)          Button buttonSynchro;
    @Bind(R.id.fragment_search_switch_synchro)          Switch switchSynchro;
    @Bind(R.id.fragment_search_textview_instruments) TextView textViewInstruments;
    @Bind(R.id.fragment_search_button_instrument_container) View buttonInstrumentContainer;

    /**
     * Stays null when setUp receives no DrawerLayout.
     */
    ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;
    /**
     * The drawer's content view, looked up by id in the activity; it is the view that is opened,
     * closed and tested in closeDrawer.
     */
    private View fragmentContainerView;
    /**
     * Shared state for every handler below; it is null until displayFacets assigns it.
     */
    Search search;
    public Listener listener;

    boolean userLearnedDrawer;
    /**
     * Epoch milliseconds of the last accepted reset; starting at 0 means the first reset always
     * passes the 3000 ms check.
     */
    long lastResetButtonClickTime;

    /**
     * Needs the fragment attached to an activity, and should run after onCreateView so
     * userLearnedDrawer already holds the stored flag rather than its default false.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        fragmentContainerView = getActivity().findViewById(fragmentId);
        initDrawer(drawerLayout, toolbar);
    }

    /**
     * With a null drawerLayout nothing is set up, mDrawerLayout stays null, and closeDrawer then
     * returns false.
     */
    private void initDrawer(DrawerLayout drawerLayout, Toolbar toolbar) {
        if (drawerLayout != null) {
            mDrawerLayout = drawerLayout;
            mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
            mDrawerToggle = new ActionBarDrawerToggle(
                    getActivity(), mDrawerLayout, toolbar, R.string.open_search_drawer, R.string.close_search_drawer
            ) {
                @Override
                public void onDrawerClosed(View drawerView) {
                    super.onDrawerClosed(drawerView);
                    // Drawer callbacks can arrive after the fragment is detached, when getActivity
                    // would return null.
                    if (!isAdded()) return;
                    getActivity().invalidateOptionsMenu(); // calls onPrepareOptionsMenu()

                }
                @Override
                public void onDrawerOpened(View drawerView) {
                    super.onDrawerOpened(drawerView);
                    if (!isAdded()) return;

                    // Only the first open writes the preference; apply() stores it asynchronously.
                    if (!userLearnedDrawer) {
                        // The user manually opened the drawer; store this flag to prevent auto-showing
                        // the navigation drawer automatically in the future.
                        userLearnedDrawer = true;
                        SharedPreferences sp = PreferenceManager
                                .getDefaultSharedPreferences(getActivity());
                        sp.edit().putBoolean(PREF_USER_LEARNED_SEARCH_DRAWER, true).apply();
                    }

                    getActivity().invalidateOptionsMenu(); // calls onPrepareOptionsMenu()
                }

                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {
                    super.onDrawerSlide(drawerView, slideOffset);
                    if (listener != null) listener.onDrawerSlide();
                }
            };
            // Auto-opens the drawer for users who have never opened it themselves.
            if (!userLearnedDrawer)
                mDrawerLayout.openDrawer(fragmentContainerView);

            // Posting syncState defers it to a later pass of the UI message loop, so the toggle
            // icon is synced after the open requested above and any pending layout.
            mDrawerLayout.post(new Runnable() {
                @Override
                public void run() {
                    mDrawerToggle.syncState();
                }
            });

            // Replaces any listener already on the layout, so the toggle receives open, close and
            // slide events.
            mDrawerLayout.setDrawerListener(mDrawerToggle);
            // The host activity must be a SearchActivity, or this cast fails.
            ActionBar actionBar = ((SearchActivity) getActivity()).getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search, container, false);
        ButterKnife.bind(this, rootView);

        // setChecked from displayFacets or onButtonVideoClick also fires this callback. Comparing
        // with the Search state first makes those calls no-ops and avoids a duplicate
        // onFacetsChanged.
        switchSynchro.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (search.synchroFacetIsActive() != isChecked) {
                    search.setVideoFacetActive(isChecked);
                    buttonSynchro.setSelected(search.synchroFacetIsActive());
                    if (listener != null) listener.onFacetsChanged(search);
                }
            }
        });

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Read here, before setUp uses it to decide whether to auto-open the drawer.
        userLearnedDrawer = preferences.getBoolean(PREF_USER_LEARNED_SEARCH_DRAWER, false);

        return rootView;
    }

    /**
     * Stores the Search for later clicks, then refreshes every control from it.
     */
    public void displayFacets(Search search) {
        this.search = search;

        this.buttonSynchro.setSelected(search.synchroFacetIsActive());
        this.switchSynchro.setChecked(search.synchroFacetIsActive());
        boolean chordsActive = search.isChordsTypeActive();
        buttonChords.setSelected(chordsActive);
        buttonScores.setSelected(search.isScoreValueTypeActive());
        // Chords mode disables the difficulty buttons and leaves their selected state untouched.
        if (chordsActive) {
            setButtonsDifficultyEnable(false);
        } else {
            setButtonsDifficultyEnable(true);
            buttonEasy.setSelected(search.isDifficultyEasyActive());
            buttonMedium.setSelected(search.isDifficultyMediumActive());
            buttonHard.setSelected(search.isDifficultyHardActive());
        }

        updateInstrumentButton(((SearchActivity) getActivity()).getRootInstrumentFacet());

        // Only the facet with id "genre" is drawn; every other facet id is skipped.
        if (search != null)
            for (Facet facet : search.getFacets()) {
                switch (facet.getId()) {
                    case "genre":
                        displayGenres(facet);
                        break;
                }
            }
    }

    /**
     * Gives three outcomes: in chords mode a fixed label and a disabled container; with no active
     * terms the full label; otherwise the terms joined by commas. A null facet enables the
     * container and leaves the text as it was.
     */
    public void updateInstrumentButton(Facet instrumentFacet) {
        if (search.isChordsTypeActive()) {
            this.textViewInstruments.setText(getString(R.string.fragment_search_button_instrument_label_no_chords));
            this.buttonInstrumentContainer.setEnabled(false);
        } else {
            this.buttonInstrumentContainer.setEnabled(true);
            if (instrumentFacet != null) {
                List<String> activeInstrumentTerms = instrumentFacet.getActiveTermsAsList();
                if (activeInstrumentTerms.isEmpty()) {
                    this.textViewInstruments.setText(getString(R.string.fragment_search_button_instrument_label_full));
                } else {
                    StringBuilder str = new StringBuilder();
                    int i = 0;
                    for (String term : activeInstrumentTerms) {
                        // The test is true only for the first term, so ["Piano", "Guitar"] gives
                        // "Piano, Guitar".
                        str.append(i++ < 1 ? term : ", " + term);
                    }
                    this.textViewInstruments.setText(str.toString());
                }
            }
        }
    }

    /**
     * Reuses existing children by position and inflates only the extra ones. Example: 5 children
     * and genres A, B (active, 2 children), C: A goes to index 0, B to 1, B's children to 2 and 3,
     * C to 4, and nothing is removed. With 8 children, indices 7, 6 and 5 are removed.
     */
    private void displayGenres(Facet genreFacet) {
        int viewInCount = tagViewGroup.getChildCount();
        int viewOutCount = 0;
        for (FacetValue facetValue : genreFacet.getFacetValues()) {
            TagView tagView;
            if (viewOutCount < viewInCount) {
                tagView = (TagView) tagViewGroup.getChildAt(viewOutCount);
            } else {
                tagView = (TagView) LayoutInflater.from(getActivity()).inflate(R.layout.tag_view_genre, tagViewGroup, false);
                tagViewGroup.addView(tagView);
            }
            tagView.setFacetValue(facetValue);
            tagView.setListener(this);
            tagView.setBackgroundResource(R.drawable.bg_facet_value_parent);
            ++viewOutCount;
            // Sub-genres are shown only under a parent that is active or has an active sub-facet.
            if (facetValue.isActive() || facetValue.isSubFacetActive()) {
                if (facetValue.hasChildren()) {
                    displaySubGenre(facetValue.getFacetChildren(), viewOutCount, viewInCount);
                    // displaySubGenre gets the counter by value, so the caller advances it by the
                    // number of children it placed.
                    viewOutCount += facetValue.getFacetChildren().getFacetValues().size();
                }
            }
        }
        // Removes from the end backwards so the indices still to be removed stay valid.
        for (int i = viewInCount - 1; i >= viewOutCount; i--) {
            tagViewGroup.removeViewAt(i);
        }
    }

    /**
     * Fills positions starting at viewOutCount with the same reuse rule, marking each tag with the
     * child background.
     */
    private void displaySubGenre(Facet subGenreFacet, int viewOutCount, int viewInCount) {
        for (FacetValue facetValue : subGenreFacet.getFacetValues()) {
            TagView tagView;
            if (viewOutCount < viewInCount) {
                tagView = (TagView) tagViewGroup.getChildAt(viewOutCount);
            } else {
                tagView = (TagView) LayoutInflater.from(getActivity()).inflate(R.layout.tag_view_genre, tagViewGroup, false);
                tagViewGroup.addView(tagView);
            }
            tagView.setBackgroundResource(R.drawable.bg_facet_value_child);
            tagView.setFacetValue(facetValue);
            tagView.setListener(this);
            ++viewOutCount;
        }
    }

    /**
     * Returns true only when a drawer exists and was open and a close was requested; otherwise it
     * returns false.
     */
    public boolean closeDrawer() {
        if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(fragmentContainerView)) {
            mDrawerLayout.closeDrawer(fragmentContainerView);
            return true;
        } else {
            return false;
        }
    }

    /**
     * TagView callback: clears the Search meta data before passing the changed Search on to the
     * listener.
     */
    @Override public void onFacetValueStateChanged(FacetValue facetValue) {
        search.clearMeta();
        listener.onFacetsChanged(search);
    }

    @OnClick(R.id.fragment_search_button_instrument_container) public void onSelectInstrumentClick() {
        JellyApp.sendEvent(getActivity(), R.string.GA_search_category, R.string.GA_menu_action, R.string.GA_search_select_instruments_label);
        if (listener != null) listener.onInstrumentButtonClick();
    }

    /**
     * Chords state is read after the score toggle, so the buttons show whatever the Search reports
     * after the change. Difficulty buttons are enabled exactly when chords are off.
     */
    @OnClick(R.id.fragment_search_button_scores) public void onButtonScoresClick() {
        search.setScoreTypeActive(!search.isScoreValueTypeActive());
        boolean chordsActive = search.isChordsTypeActive();
        JellyApp.sendEvent(getActivity(), R.string.GA_search_category,
                search.isScoreValueTypeActive() ? R.string.GA_search_activate : R.string.GA_search_desactivate,
                R.string.GA_search_score_label);
        buttonChords.setSelected(chordsActive);
        buttonScores.setSelected(search.isScoreValueTypeActive());
        buttonEasy.setEnabled(!chordsActive);
        buttonMedium.setEnabled(!chordsActive);
        buttonHard.setEnabled(!chordsActive);
        // The instrument label depends on chords mode, so it is refreshed after every type change.
        updateInstrumentButton(((SearchActivity) getActivity()).getRootInstrumentFacet());
        if (listener != null) listener.onFacetsChanged(search);
    }

    /**
     * Turning chords on disables the difficulty buttons and switches the instrument label to its
     * no-chords text.
     */
    @OnClick(R.id.fragment_search_button_chords) public void onButtonChordsClick() {
        boolean active = !search.isChordsTypeActive();
        search.setChordsTypeActive(active);
        JellyApp.sendEvent(getActivity(), R.string.GA_search_category,
                active ? R.string.GA_search_activate : R.string.GA_search_desactivate,
                R.string.GA_search_chords_label);
        buttonChords.setSelected(active);
        buttonScores.setSelected(search.isScoreValueTypeActive());
        buttonEasy.setEnabled(!active);
        buttonMedium.setEnabled(!active);
        buttonHard.setEnabled(!active);
        updateInstrumentButton(((SearchActivity) getActivity()).getRootInstrumentFacet());
        if (listener != null) listener.onFacetsChanged(search);
    }

    /**
     * Unlike the type buttons, the difficulty handlers notify the listener before sending the
     * analytics event.
     */
    @OnClick(R.id.fragment_search_button_easy) public void onButtonEasyClick() {
        search.setDifficultyEasyActive(!search.isDifficultyEasyActive());
        buttonEasy.setSelected(search.isDifficultyEasyActive());
        if (listener != null) listener.onFacetsChanged(search);
        JellyApp.sendEvent(getActivity(), R.string.GA_search_category,
                search.isDifficultyEasyActive() ? R.string.GA_search_activate : R.string.GA_search_desactivate,
                R.string.GA_search_easy_label);
    }

    @OnClick(R.id.fragment_search_button_medium) public void onButtonMediumClick() {
        search.setDifficultyMediumActive(!search.isDifficultyMediumActive());
        buttonMedium.setSelected(search.isDifficultyMediumActive());
        if (listener != null) listener.onFacetsChanged(search);
        JellyApp.sendEvent(getActivity(), R.string.GA_search_category,
                search.isDifficultyMediumActive() ? R.string.GA_search_activate : R.string.GA_search_desactivate,
                R.string.GA_search_medium_label);
    }

    @OnClick(R.id.fragment_search_button_hard) public void onButtonHardClick() {
        search.setDifficultyHardActive(!search.isDifficultyHardActive());
        buttonHard.setSelected(search.isDifficultyHardActive());
        if (listener != null) listener.onFacetsChanged(search);
        JellyApp.sendEvent(getActivity(), R.string.GA_search_category,
                search.isDifficultyHardActive() ? R.string.GA_search_activate : R.string.GA_search_desactivate,
                R.string.GA_search_hard_label);
    }

    /**
     * setChecked below re-enters the switch callback, which does nothing because the Search
     * already matches.
     */
    @OnClick(R.id.fragment_search_button_synchro) public void onButtonVideoClick() {
        search.setVideoFacetActive(!search.synchroFacetIsActive());
        buttonSynchro.setSelected(search.synchroFacetIsActive());
        switchSynchro.setChecked(search.synchroFacetIsActive());

        JellyApp.sendEvent(getActivity(), R.string.GA_search_category,
                search.synchroFacetIsActive() ? R.string.GA_search_activate : R.string.GA_search_desactivate,
                R.string.GA_search_synchro_label);

        if (listener != null) listener.onFacetsChanged(search);
    }

    /**
     * Debounces resets to one every 3000 ms. With clicks at 10000, 11500 and 13000 ms, the first
     * and third reset and the second is ignored (1500 < 3000). The analytics event is sent on
     * every click.
     */
    @OnClick(R.id.fragment_search_button_reset) public void onButtonResetClick() {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastResetButtonClickTime >= 3000) {
            Log.e("search", "reset OK !");
            search.reset();
            // Only re-enables the difficulty buttons; the other controls are left for the listener
            // to refresh from onSearchReset.
            setButtonsDifficultyEnable(true);
            if (listener != null) listener.onSearchReset(search);
            lastResetButtonClickTime = currentTimeMillis;
        }

        JellyApp.sendEvent(getActivity(), R.string.GA_search_category, R.string.GA_menu_action, R.string.GA_search_reset_label);
    }

    /**
     * Changes only whether the buttons are enabled, not whether they are selected.
     */
    public void setButtonsDifficultyEnable(boolean enable) {
        buttonEasy.setEnabled(enable);
        buttonMedium.setEnabled(enable);
        buttonHard.setEnabled(enable);
    }

    public void setListener(Listener listener) { this.listener = listener; }

    /**
     * Implemented by the host to receive facet changes, resets, instrument-picker requests and
     * drawer slide updates.
     */
    public static interface Listener {
        public void onFacetsChanged(Search search);
        public void onSearchReset(Search search);
        public void onInstrumentButtonClick();
        public void onDrawerSlide();
    }
}
