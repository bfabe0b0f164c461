/*
 * Holds the state of one search: the query word, five type and difficulty flags, the facet list,
 * paging counters, the result scores and a server-side filter tree. Gson fills the result and
 * paging fields from a response, and updateFrom copies those into the live search. getSearchParams
 * turns the word-independent state into a parameter map. The flags and the word survive restarts
 * through SharedPreferences, and the whole object moves between components as a Parcelable. Every
 * filter setter and addFacet calls resetPaging, so any change to the criteria starts again at page
 * 0.
 */
package com.calrevel.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AlgoliaSearch implements Parcelable {
    /**
     * Name of the SharedPreferences file shared by loadFromPreferences and saveToPreferences.
     */
    private static final String KEY_PREF_SEARCH = "search";
    @SerializedName("hits")
    ArrayList<Score> scores;

    @SerializedName("fake")
    ArrayList<Facet> facets;

    @SerializedName("nbPages")
    int pageNumber;

    @SerializedName("nbHits")
    int hitsNumber;

    @SerializedName("page")
    int currentPage;

    /**
     * Filter tree returned by the server; it stays null until updateFrom copies one in, which
     * hasFilters reports.
     */
    @SerializedName("facets")
    Filters filters;

    private static final String KEY_PREF_WORD = "word";
    String word;

    boolean filterEasyActive;

    boolean filterMediumActive;

    boolean filterHardActive;

    boolean filterChordsActive;

    boolean filterScoreActive;

    /**
     * Empty lists and an empty word let getSearchParams and addFacet iterate without null checks.
     */
    public AlgoliaSearch() {
        scores = new ArrayList<>();
        facets = new ArrayList<>();
        word = "";
    }

    public Filters getFilters() {
        return filters;
    }

    /**
     * Values go through the setters, so order matters: chords is applied before score, and
     * setFilterScoreActive(true) clears chords again. The difficulty flags are read after chords,
     * so their stored values win over the reset that setFilterChordsActive(true) performs. Each
     * setter also resets paging, so a loaded search starts at page 0 with 0 pages and a hit count
     * of 20.
     */
    public static AlgoliaSearch loadFromPreferences(Context context) {
        AlgoliaSearch search = new AlgoliaSearch();
        SharedPreferences preferences = context.getSharedPreferences(KEY_PREF_SEARCH, Context.MODE_APPEND);
        search.setFilterChordsActive(preferences.getBoolean("1", false));
        search.setFilterScoreActive(preferences.getBoolean("0", false));
        search.setFilterMediumActive(preferences.getBoolean("medium", false));
        search.setFilterEasyActive(preferences.getBoolean("easy", false));
        search.setFilterHardActive(preferences.getBoolean("hard", false));
        search.setWord(preferences.getString("word", ""));
        return search;
    }

    /**
     * clear() drops any key not written below. The keys "1" and "0" hold the chords and score
     * flags, matching the score_type values that getSearchParams sends. apply() writes in the
     * background.
     */
    public void saveToPreferences(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(KEY_PREF_SEARCH, Context.MODE_APPEND);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.clear();
        edit.putBoolean("medium", isFilterMediumActive());
        edit.putBoolean("hard", isFilterHardActive());
        edit.putBoolean("easy", isFilterEasyActive());
        edit.putBoolean("1", isFilterChordsActive());
        edit.putBoolean("0", isFilterScoreActive());
        edit.putString("word", word);
        edit.apply();
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    /**
     * Keys collide, so later puts win. With chords and score both on, score_type ends as "0". With
     * easy and hard both on, only difficulties=hard survives. Facet values are added last through
     * putAll and can overwrite either key.
     */
    public Map<String, String> getSearchParams() {
        Map<String, String> params = new HashMap<>();

        // the instruments facet is skipped while the chords filter is on
        boolean chordsFilterActive = isFilterChordsActive();

        if (filterChordsActive) {
            params.put("score_type", "1");
        }

        if (filterScoreActive) {
            params.put("score_type", "0");
        }

        if (filterEasyActive) {
            params.put("difficulties", "easy");
        }

        if (filterMediumActive) {
            params.put("difficulties", "medium");
        }

        if (filterHardActive) {
            params.put("difficulties", "hard");
        }

        // A facet's active values are skipped only when its id is "instruments", compared without
        // case, and chords is on.
        for (Facet f : facets) {
            if (f.getId().equalsIgnoreCase("instruments")) {
                if (chordsFilterActive) {
                    continue;
                }
            }
            params.putAll(f.getActiveFacetsValuesAsMap());
        }

        return params;
    }

    public ArrayList<Score> getScores() {
        return scores;
    }

    public void setScores(ArrayList<Score> scores) {
        this.scores = scores;
    }

    // region PARCELABLE

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor exactly. Booleans travel as 1 or
        // 0 ints.
        dest.writeTypedList(facets);
        dest.writeTypedList(scores);
        dest.writeString(word);
        dest.writeInt(filterScoreActive ? 1 : 0);
        dest.writeInt(filterChordsActive ? 1 : 0);
        dest.writeInt(filterEasyActive ? 1 : 0);
        dest.writeInt(filterMediumActive ? 1 : 0);
        dest.writeInt(filterHardActive ? 1 : 0);
        dest.writeInt(currentPage);
        dest.writeInt(pageNumber);
        dest.writeInt(hitsNumber);
        dest.writeParcelable(filters, flags);
    }

    public static final Creator<AlgoliaSearch> CREATOR = new Creator<AlgoliaSearch>() {
        @Override
        public AlgoliaSearch[] newArray(int size) {
            return newArrayOf(size);
        }

        @Override
        public AlgoliaSearch createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        public AlgoliaSearch readFromParcel(Parcel source) {
            return new AlgoliaSearch(source);
        }

        public AlgoliaSearch[] newArrayOf(int size) {
            return new AlgoliaSearch[size];
        }
    };

    /**
     * Reads fields in the same order writeToParcel wrote them. Facets and scores are rebuilt with
     * their own CREATORs, and filters with the Filters class loader.
     */
    public AlgoliaSearch(Parcel source) {
        facets = new ArrayList<>();
        source.readTypedList(facets, Facet.CREATOR);
        scores = new ArrayList<>();
        source.readTypedList(scores, Score.CREATOR);
        word = source.readString();
        filterScoreActive = source.readInt() == 1;
        filterChordsActive = source.readInt() == 1;
        filterEasyActive = source.readInt() == 1;
        filterMediumActive = source.readInt() == 1;
        filterHardActive = source.readInt() == 1;
        currentPage = source.readInt();
        pageNumber = source.readInt();
        hitsNumber = source.readInt();
        filters = source.readParcelable(Filters.class.getClassLoader());
    }

    /**
     * Removes at most one facet, the first with id "instruments", whatever the new facet's id is.
     * It then appends the new facet, so adding any facet also drops an existing instruments facet.
     */
    public void addFacet(Facet facet) {
        Facet instrumentFacet = null;
        for (Facet f : facets) {
            if (f.getId().equalsIgnoreCase("instruments")) {
                instrumentFacet = f;
                break;
            }
        }
        if (instrumentFacet != null) {
            facets.remove(instrumentFacet);
        }

        facets.add(facet);
        resetPaging();
    }

    public boolean isFilterChordsActive() {
        return filterChordsActive;
    }

    /**
     * Turning chords on clears score and all three difficulty flags, and each of those setters
     * resets paging again. Turning it off leaves the other flags alone.
     */
    public void setFilterChordsActive(boolean filterChordsActive) {
        this.filterChordsActive = filterChordsActive;
        if (filterChordsActive) {
            filterScoreActive = false;
            setFilterMediumActive(false);
            setFilterEasyActive(false);
            setFilterHardActive(false);
        }
        resetPaging();
    }

    /**
     * Clears chords through the field, not the setter, so the difficulty flags stay as they are.
     */
    public void setFilterScoreActive(boolean filterScoreActive) {
        this.filterScoreActive = filterScoreActive;
        if (filterScoreActive) {
            filterChordsActive = false;
        }
        resetPaging();
    }

    public boolean isFilterEasyActive() {
        return filterEasyActive;
    }

    public void setFilterEasyActive(boolean filterEasyActive) {
        this.filterEasyActive = filterEasyActive;
        resetPaging();
    }

    public boolean isFilterMediumActive() {
        return filterMediumActive;
    }

    public void setFilterMediumActive(boolean filterMediumActive) {
        this.filterMediumActive = filterMediumActive;
        resetPaging();
    }

    public boolean isFilterHardActive() {
        return filterHardActive;
    }

    public void setFilterHardActive(boolean filterHardActive) {
        this.filterHardActive = filterHardActive;
        resetPaging();
    }

    public boolean isFilterScoreActive() {
        return filterScoreActive;
    }

    public boolean hasFilters() {
        return filters != null;
    }

    // endregion

    // region PAGING

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * The hit count resets to 20 while the page count resets to 0, so advancePage returns false
     * until a response supplies a page count.
     */
    public void resetPaging() {
        currentPage = 0;
        pageNumber = 0;
        hitsNumber = 20;
    }

    // returns isAdvancing;
    public boolean advancePage() {
        // With pageNumber 3, successive calls move currentPage 0→1→2 and return true, then return
        // false and stay on 2.
        boolean isAdvancing = false;
        if (currentPage < pageNumber - 1) {
            currentPage++;
            isAdvancing = true;
        }
        return isAdvancing;
    }

    // endregion

    public void updateFrom(AlgoliaSearch search) {
        // Paging comes from the incoming response, while the word and the flags of this search are
        // kept.
        this.currentPage = search.currentPage;
        this.pageNumber = search.pageNumber;
        this.hitsNumber = search.hitsNumber;

        // mergeFilters runs on the current tree with the incoming one as its argument. The field
        // then points at the incoming object, so only what mergeFilters changed in its argument is
        // kept here.
        if (filters != null && search.filters != null) {
            filters.mergeFilters(search.filters);
        }
        filters = search.filters;
        if (filters != null) {
            filters.removeBlankArtistFilters();
        }

        // Scores are replaced, not appended, so each response's hits replace the previous list.
        setScores(search.getScores());
    }
}
