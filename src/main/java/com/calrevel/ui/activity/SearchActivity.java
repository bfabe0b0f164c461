/*
 * Keeps one Search object as the query state and sends it through SearchClient with runSearch.
 * Filter changes, submitted words, a closed picker and the grid's last cell all lead back to that
 * call. Each successful answer replaces the object, so later changes and page requests build on
 * the server's version. The loading flag and the progress view are set before every request, and
 * each of the three SearchClient callbacks clears them. Suggestions take a separate path through
 * AlgoliaClient, matched to the latest query by reference. Only the instrument tree goes into the
 * saved state; the search is rebuilt by Search.load on each onCreate.
 */
package com.calrevel.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.calrevel.R;
import com.calrevel.model.AlgoliaResultScore;
import com.calrevel.model.AlgoliaSearch;
import com.calrevel.model.Facet;
import com.calrevel.model.FacetValue;
import com.calrevel.model.Score;
import com.calrevel.model.Search;
import com.calrevel.rest.client.AlgoliaClient;
import com.calrevel.rest.client.SearchClient;
import com.calrevel.ui.adapter.AutoCompleteSearchAdapter;
import com.calrevel.ui.fragment.search.ScoreGridFragment;
import com.calrevel.ui.fragment.search.SearchFragment;
import com.calrevel.ui.view.InstrumentView;
import com.calrevel.ui.view.LastViewAdapterListener;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Score search: a text field with suggestions in the toolbar, the filters in a drawer
 * (SearchFragment), the instrument picker over the screen and the results in a grid
 * (ScoreGridFragment) that asks for the next page when its last cell shows. It starts from the
 * saved search, with the word of the extra "search_word" when one is given.
 */
public class SearchActivity extends BaseActivity implements SearchFragment.Listener, SearchClient.Listener,
        InstrumentView.Listener, LastViewAdapterListener, AlgoliaClient.Listener {

    /**
     * Public so a caller can put a word in the launching intent; onCreate reads it once, and a
     * present value replaces the saved search's word.
     */
    public static final String EXTRA_SEARCH_WORD = "search_word";
    /**
     * Bundle key that onSaveInstanceState writes the instrument tree under and onCreate reads it
     * back from.
     */
    private static final String KEY_INSTRUMENTS = "instruments";

    AutoCompleteTextView editTextSearch;
    View progress;
    TextView emptyView;
    InstrumentView instrumentView;
    SearchFragment searchFragment;
    ScoreGridFragment scoreGridFragment;
    AutoCompleteSearchAdapter autoCompleteAdapter;

    Search search;
    /**
     * The instrument tree of the picker. It is the search's instruments facet until a result
     * brings the server's, and is set on the search again when the picker closes after a change.
     */
    Facet rootInstrumentFacet;
    SearchClient searchClient;
    AlgoliaClient algoliaClient;
    /**
     * The latest suggestion query; answers to older ones are dropped.
     */
    AlgoliaSearch suggestionSearch;
    /**
     * Cleared when the picker opens and set by any selection change; onLastInstrumentPop sends a
     * request only when it is set, so opening and closing the picker without a change costs
     * nothing.
     */
    boolean instrumentsChanged;
    /**
     * Set while a search is under way, so the last cell, bound again and again, asks for the next
     * page once.
     */
    boolean loading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findById below, or each lookup finds nothing.
        setContentView(R.layout.search_activity);

        Toolbar toolbar = ButterKnife.findById(this, R.id.searchbar);
        setSupportActionBar(toolbar);
        // The title is hidden so the toolbar's room goes to the search field.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        progress = ButterKnife.findById(this, R.id.progressCenter);
        emptyView = ButterKnife.findById(this, android.R.id.empty);
        searchFragment = (SearchFragment) getSupportFragmentManager().findFragmentById(R.id.search_fragment);
        scoreGridFragment = (ScoreGridFragment) getSupportFragmentManager().findFragmentById(R.id.score_grid_fragment);
        // The fragment reports facet changes, resets, instrument taps and drawer slides back to
        // this activity.
        searchFragment.setListener(this);
        searchFragment.setUp(R.id.search_fragment, (DrawerLayout) ButterKnife.findById(this, R.id.drawer_layout), toolbar);

        // After a restart, the tree and the picks made in the picker come back from the bundle. On
        // a first start it is parsed from the JSON asset, and a read failure ends in
        // IllegalStateException.
        rootInstrumentFacet = savedInstanceState != null
                ? (Facet) savedInstanceState.getParcelable(KEY_INSTRUMENTS) : loadInstrumentFacet();
        instrumentView = ButterKnife.findById(this, R.id.instrument_view);
        instrumentView.setInstrumentFacet(rootInstrumentFacet);
        instrumentView.setListener(this);

        searchClient = new SearchClient(this);
        searchClient.setListener(this);
        algoliaClient = new AlgoliaClient();
        algoliaClient.setListener(this);

        // Search.load supplies the saved search. A non-null intent word then overrides its word
        // before the first request.
        search = Search.load(this);
        String word = getIntent().getStringExtra(EXTRA_SEARCH_WORD);
        if (word != null) search.setWord(word);
        // The picker's tree becomes the search's instruments facet before the first request goes
        // out.
        search.setInstrumentFacet(rootInstrumentFacet);

        // This must follow Search.load, because initSearchField writes the search's word into the
        // field.
        initSearchField();
        searchFragment.displayFacets(search);
        runSearch();
    }

    private void initSearchField() {
        editTextSearch = ButterKnife.findById(this, R.id.editTexSearch);
        // This fires afterTextChanged, but the text equals the search word, so no suggestion
        // request goes out.
        editTextSearch.setText(search.getWord());
        // The list starts empty; onSuggestions fills it with the answer to the latest query.
        autoCompleteAdapter = new AutoCompleteSearchAdapter(new ArrayList<AlgoliaResultScore>());
        editTextSearch.setAdapter(autoCompleteAdapter);
        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // No suggestions for the word already searched, nor while the field puts in a
                // picked suggestion.
                String text = s.toString();
                // Example: after a search for "blues", retyping "blues" returns here, while "blue"
                // sends a suggestion request.
                if (text.isEmpty() || text.equals(search.getWord()) || editTextSearch.isPerformingCompletion()) return;
                // A new query object is built from the preferences on each change and limited to
                // the current instrument tree. onSuggestions compares the answer by reference
                // against this field.
                suggestionSearch = AlgoliaSearch.loadFromPreferences(SearchActivity.this);
                suggestionSearch.setWord(text);
                suggestionSearch.addFacet(rootInstrumentFacet);
                algoliaClient.suggest(suggestionSearch);
            }
        });
        editTextSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The picked suggestion's track name becomes the search word.
                String word = autoCompleteAdapter.getItem(position).getTrackName();
                search.setWord(word);
                // The word is set on the search first. The afterTextChanged this causes then sees
                // equal text and sends no suggestion request, and filter=false keeps the dropdown
                // from filtering again.
                editTextSearch.setText(word, false);
                startNewSearch();
            }
        });
        editTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Handles the keyboard's search action or a hardware Enter key going down. The
                // event is null for keyboard actions, so it is checked before use. Enter key-up
                // falls through to false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // Trimmed, so "  jazz " searches for "jazz".
                    search.setWord(view.getText().toString().trim());
                    startNewSearch();
                    return true;
                }
                return false;
            }
        });
        ButterKnife.findById(this, R.id.buttonClearSearchBar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the field is cleared, not the search's word. The watcher skips empty text,
                // so no suggestion request follows.
                editTextSearch.setText("");
            }
        });
    }

    private Facet loadInstrumentFacet() {
        try {
            // The asset is read as UTF-8 and Gson parses it into the Facet tree. The finally block
            // closes the reader even when parsing throws.
            InputStreamReader reader = new InputStreamReader(getAssets().open(Facet.getAssetPath()), "UTF-8");
            try {
                return new Gson().fromJson(reader, Facet.class);
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("instrument facets unreadable", e);
        }
    }

    public Facet getRootInstrumentFacet() {
        return rootInstrumentFacet;
    }

    private void hideKeyboard() {
        // The suggestion dropdown is dismissed together with the soft keyboard.
        editTextSearch.dismissDropDown();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editTextSearch.getWindowToken(), 0);
    }

    /**
     * From the first page, after the word changed.
     */
    private void startNewSearch() {
        // The previous word's paging position is dropped before the new request.
        search.clearMeta();
        hideKeyboard();
        runSearch();
    }

    private void runSearch() {
        // While set, onLastViewDisplayed asks for no page; each SearchClient callback clears it.
        loading = true;
        progress.setVisibility(View.VISIBLE);
        // The answer comes back through onSearchCallback, onSearchGiveNoResult or onSearchError.
        searchClient.search(search);
    }

    @Override
    public void onBackPressed() {
        // Back first walks up the picker's levels. When InstrumentView has no level left, it
        // returns false, and the picker closes through onLastInstrumentPop, which may search. Next
        // back closes the drawer, and only then the activity.
        if (instrumentView.getVisibility() == View.VISIBLE) {
            if (!instrumentView.onBackPressed()) onLastInstrumentPop();
        } else if (!searchFragment.closeDrawer()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the tree is kept; the search itself is reloaded by Search.load in onCreate.
        outState.putParcelable(KEY_INSTRUMENTS, rootInstrumentFacet);
    }

    // region SearchFragment.Listener

    @Override
    public void onFacetsChanged(Search search) {
        // The passed Search is not used; the activity's own search is the one sent.
        runSearch();
    }

    @Override
    public void onSearchReset(Search search) {
        // The field is emptied and the search sent as it stands. The watcher ignores empty text,
        // so no suggestions follow.
        editTextSearch.setText("");
        runSearch();
    }

    @Override
    public void onInstrumentButtonClick() {
        searchFragment.closeDrawer();
        // Only changes made during this opening of the picker cause a new request.
        instrumentsChanged = false;
        instrumentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDrawerSlide() {
        // The keyboard is hidden as soon as the drawer moves.
        hideKeyboard();
    }

    // endregion

    // region SearchClient.Listener

    /**
     * The answer is a new Search holding the server's facets; it replaces the current one. A page
     * after the first is added to the grid.
     */
    @Override
    public void onSearchCallback(Search result) {
        loading = false;
        progress.setVisibility(View.GONE);
        // No meta, or offset 0, means a first page and replaces the grid. An answer with offset 20
        // is appended after the cells already shown.
        if (result.getMeta() == null || result.getMeta().getOffset() == 0) {
            scoreGridFragment.setScores(result.getScores());
        } else {
            scoreGridFragment.addScores(result.getScores());
        }
        // Set again on every answer, so the grid can ask for the next page once scores are in.
        scoreGridFragment.setLastViewListener(this);
        // From here, nextPage and filter changes start from the server's Search and its paging
        // meta.
        search = result;
        searchFragment.displayFacets(search);
    }

    @Override
    public void onSearchGiveNoResult() {
        loading = false;
        progress.setVisibility(View.GONE);
        // The previous search is kept, and the grid is emptied beside the no-result text.
        emptyView.setText(R.string.search_no_result);
        scoreGridFragment.setScores(new ArrayList<Score>());
    }

    @Override
    public void onSearchError(String errorMessage) {
        loading = false;
        progress.setVisibility(View.GONE);
        // The search and the grid's scores stay as they were; only the message shows.
        Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
    }

    // endregion

    @Override
    public void onLastViewDisplayed(BaseAdapter adapter) {
        // Example: the last cell bound three times during one request passes here only the first
        // time.
        if (!loading) {
            loading = true;
            // An error answers before nextPage returns, so loading is cleared only when no page is left.
            if (!searchClient.nextPage(search)) loading = false;
        }
    }

    // region InstrumentView.Listener

    @Override
    public void onInstrumentSelectionChange(FacetValue value) {
        // The value is not read; any change marks the search for a new request on close.
        instrumentsChanged = true;
    }

    @Override
    public void onLastInstrumentPop() {
        instrumentView.setVisibility(View.GONE);
        searchFragment.updateInstrumentButton(rootInstrumentFacet);
        if (instrumentsChanged) {
            // A server answer may have replaced search since the picker opened, so the tree is set
            // on the current one before the request.
            search.setInstrumentFacet(rootInstrumentFacet);
            runSearch();
        }
    }

    // endregion

    @Override
    public void onSuggestions(AlgoliaSearch query, ArrayList<AlgoliaResultScore> resultScores) {
        // Compared by reference, so an older answer is dropped even when its text matches the
        // current query.
        if (query == suggestionSearch) autoCompleteAdapter.setResultScores(resultScores);
    }
}
