/*
 * Holds one search query: the typed word, a list of facets whose values act as filters, the
 * returned scores and a paging meta object. The facet flags for score type ("0"), chords type
 * ("1"), the three difficulties and synchro are written to the "search" shared preferences by save
 * and replayed through the setters by load. The setters create a missing facet or value only when
 * activating it, and each facet change calls clearMeta so the offset goes back to 0. Score type
 * and chords type exclude each other, and activating chords also switches off every difficulty.
 * Parcel writes and reads must keep the same field order.
 */
package com.calrevel.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.calrevel.rest.response.Meta;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Search implements Parcelable {

	/**
	 * Lookups by id scan this list in order, match case-insensitively and take the first hit.
	 */
	ArrayList<Facet> facets;
	private static final String KEY_PREF_SEARCH = "search";
	private static final String KEY_PREF_WORD = "word";
	Meta meta;

	String word;
	/**
	 * The JSON key "objects" fills this list.
	 */
	@SerializedName("objects")
	ArrayList<Score> scores;

	/**
	 * Lists and word start non-null so the loops and getters below work before any data arrives;
	 * meta stays null until set from outside.
	 */
	public Search() {
		scores = new ArrayList<Score>();
		facets = new ArrayList<Facet>();
		word = "";
	}

	/**
	 * Reads facets, scores, meta and word in exactly the order writeToParcel writes them.
	 */
	public Search(Parcel parcel) {
		this.facets = new ArrayList<Facet>();
		parcel.readTypedList(facets, Facet.CREATOR);
		this.scores = new ArrayList<Score>();
		parcel.readTypedList(scores, Score.CREATOR);
		this.meta = parcel.readParcelable(Meta.class.getClassLoader());
		this.word = parcel.readString();
	}

	/**
	 * Chords is replayed before the difficulties, so the difficulties it clears are not yet
	 * present and stored difficulty flags survive. If both "1" and "0" were stored, score type
	 * wins: with no "0" value present, its setter empties the score_type values and adds only "0".
	 * Missing keys default to false, which adds nothing.
	 */
	public static Search load(Context context) {
		Search search = new Search();
		SharedPreferences preferences = context.getSharedPreferences(
				KEY_PREF_SEARCH, Context.MODE_APPEND);
		search.setChordsTypeActive(preferences.getBoolean("1", false));
		search.setScoreTypeActive(preferences.getBoolean("0", false));
		search.setDifficultyMediumActive(preferences.getBoolean("medium", false));
		search.setDifficultyEasyActive(preferences.getBoolean("easy", false));
		search.setDifficultyHardActive(preferences.getBoolean("hard", false));
		search.setVideoFacetActive(preferences.getBoolean("synchro", false));
		search.setWord(preferences.getString(KEY_PREF_WORD, ""));
		return search;
	}

	/**
	 * Only the offset is touched; a null meta is skipped.
	 */
	public void clearMeta() {
		if (this.meta != null) {
			this.meta.setOffset(0);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Each facet's active values are merged with putAll, so a later facet overwrites an equal key
	 * from an earlier one. The instruments facet is left out while chords type is active.
	 */
	public Map<String, String> getActiveFacetsValuesAsString() {
		Map<String, String> map = new HashMap<String, String>();
		boolean chordsType = isChordsTypeActive();
		for (Facet facet : facets) {
			if (facet.getId().equalsIgnoreCase("instruments") && chordsType) {
				continue;
			}
			map.putAll(facet.getActiveFacetsValuesAsMap());
		}
		return map;
	}

	public Facet getArtistFacet() {
		return getFacetById("artist");
	}

	/**
	 * The chords value is the score_type term "1"; null when the facet or that term is absent.
	 */
	public FacetValue getChordsFacetValue() {
		Facet facet = getScoreTypeFacet();
		if (facet != null) {
			for (FacetValue facetValue : facet.getFacetValues()) {
				if (facetValue.getTerm().equalsIgnoreCase("1")) {
					return facetValue;
				}
			}
		}
		return null;
	}

	public FacetValue getDifficultyByTerm(String term){
		Facet facet = getDifficultyFacet();
		if (facet != null) {
			for (FacetValue facetValue : facet.getFacetValues()) {
				// Calling equalsIgnoreCase on the argument tolerates a null term in a value, but
				// the argument itself must be non-null.
				if (term.equalsIgnoreCase(facetValue.getTerm())) {
					return facetValue;
				}
			}
		}
		return null;
	}

	public FacetValue getDifficultyEasy() {
		return getDifficultyByTerm("easy");
	}

	public Facet getDifficultyFacet() {
		return getFacetById("difficulties");
	}

	public FacetValue getDifficultyHard() {
		return getDifficultyByTerm("hard");
	}

	public FacetValue getDifficultyMedium() {
		return getDifficultyByTerm("medium");
	}

	public Facet getFacetById(String facetId) {
		for (Facet facet : facets) {
			if (facet.getId().equalsIgnoreCase(facetId)) {
				return facet;
			}
		}
		return null;
	}

	/**
	 * Returns the live list, so changes by the caller change this search.
	 */
	public ArrayList<Facet> getFacets() {
		return this.facets;
	}

	/**
	 * Flattens the values of every facet in list order into a new list.
	 */
	public ArrayList<FacetValue> getFacetsValues() {
		ArrayList<FacetValue> facetsValues = new ArrayList<FacetValue>();
		for (Facet facet : facets) {
			for (FacetValue facetValue : facet.getFacetValues()) {
				facetsValues.add(facetValue);
			}
		}
		return facetsValues;
	}

	public Facet getInstrumentFacet() {
		return getFacetById("instruments");
	}

	public Meta getMeta() {
		return this.meta;
	}

	public FacetValue getScoreFacetValue() {
		Facet facet = getScoreTypeFacet();
		if (facet != null) {
			for (FacetValue facetValue : facet.getFacetValues()) {
				if (facetValue.getTerm().equalsIgnoreCase("0")) {
					return facetValue;
				}
			}
		}
		return null;
	}

	public Facet getScoreTypeFacet() {
		return getFacetById("score_type");
	}

	public ArrayList<Score> getScores() {
		return scores;
	}

	public Facet getVideoFacet() {
		return getFacetById("synchro");
	}

	public String getWord() {
		return this.word;
	}

	public boolean isChordsTypeActive() {
		FacetValue chordsFacetValue = getChordsFacetValue();
		return chordsFacetValue != null
				&& chordsFacetValue.isActive();
	}

	public boolean isDifficultyEasyActive() {
		return getDifficultyEasy() != null && getDifficultyEasy().isActive();
	}

	public boolean isDifficultyHardActive() {
		return getDifficultyHard() != null && getDifficultyHard().isActive();
	}

	public boolean isDifficultyMediumActive() {
		return getDifficultyMedium() != null
				&& getDifficultyMedium().isActive();
	}

	public boolean isScoreValueTypeActive() {
		FacetValue scoreFacetValue = getScoreFacetValue();
		return scoreFacetValue != null
				&& scoreFacetValue.isActive();
	}

	/**
	 * When no artist facet exists, remove(null) finds nothing and the list is unchanged; the
	 * offset is still reset.
	 */
	public void removeArtistFacet() {
		Facet artistFacet = getArtistFacet();
		this.facets.remove(artistFacet);
		clearMeta();
	}

	/**
	 * Facets are kept and only their values are deactivated, recursively; scores are left as they
	 * are.
	 */
	public void reset() {
		this.word = "";
		for (Facet facet : this.facets) {
			for (FacetValue facetValue : facet.getFacetValues()) {
				facetValue.setActiveRecursive(false);
			}
		}
		clearMeta();
	}

	/**
	 * clear() runs first so a flag that is no longer active is removed instead of staying true;
	 * only true flags are written, matching load's false defaults. apply() writes asynchronously,
	 * and meta and scores are not saved.
	 */
	public void save(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				KEY_PREF_SEARCH, Context.MODE_APPEND);
		SharedPreferences.Editor editor = preferences.edit();
		editor.clear();
		if (synchroFacetIsActive()) {
			editor.putBoolean("synchro", true);
		}
		if (isDifficultyMediumActive()) {
			editor.putBoolean("medium", true);
		}
		if (isDifficultyHardActive()) {
			editor.putBoolean("hard", true);
		}
		if (isDifficultyEasyActive()) {
			editor.putBoolean("easy", true);
		}
		if (isChordsTypeActive()) {
			editor.putBoolean("1", true);
		}
		if (isScoreValueTypeActive()) {
			editor.putBoolean("0", true);
		}
		editor.putString(KEY_PREF_WORD, word);
		editor.apply();
	}

	/**
	 * Replaces the first artist facet by the given one, which is appended at the end of the list.
	 */
	public void setArtistFacet(Facet artistFacet) {
		Facet artistFacetToRemove = null;
		for (Facet facet : facets) {
			if (facet.getId().equalsIgnoreCase("artist")) {
				artistFacetToRemove = facet;
				break;
			}
		}
		if (artistFacetToRemove != null) {
			this.facets.remove(artistFacetToRemove);
		}
		this.facets.add(artistFacet);
		clearMeta();
	}

	/**
	 * Deactivating a value that does not exist adds nothing. Activating one that is missing
	 * empties the score_type values before adding "1", which also drops a "0" value.
	 */
	public void setChordsTypeActive(boolean active) {
		FacetValue chordsFacet = getChordsFacetValue();
		if (chordsFacet != null) {
			chordsFacet.setActive(active);
			if(active){
				// The nested call passes false, so it does not call back into this method.
				setScoreTypeActive(false);
			}
		} else {
			if (active) {
				Facet scoreTypeFacet = getScoreTypeFacet();
				if (scoreTypeFacet == null) {
					scoreTypeFacet = new Facet("score_type");
					facets.add(scoreTypeFacet);
				}
				scoreTypeFacet.getFacetValues().clear();
				scoreTypeFacet.add(new FacetValue("score_type", "1", true));
			}
		}
		if(active){
			// Each call deactivates an existing value and does nothing for a missing one.
			setDifficultyMediumActive(false);
			setDifficultyEasyActive(false);
			setDifficultyHardActive(false);
		}
		clearMeta();
	}

	/**
	 * The three difficulty setters differ only in their term; each adds a value to "difficulties",
	 * creating that facet when needed, and only when activating.
	 */
	public void setDifficultyEasyActive(boolean active) {
		FacetValue easyFacet = getDifficultyEasy();
		if (easyFacet != null) {
			easyFacet.setActive(active);
		} else {
			if (active) {
				Facet difficultiesFacet = getDifficultyFacet();
				if (difficultiesFacet == null) {
					difficultiesFacet = new Facet("difficulties");
					facets.add(difficultiesFacet);
				}
				difficultiesFacet.add(new FacetValue("difficulties",
						"easy", active));

			}
		}
		clearMeta();
	}

	public void setDifficultyHardActive(boolean active) {
		FacetValue hardFacet = getDifficultyHard();
		if (hardFacet != null) {
			hardFacet.setActive(active);
		} else {
			if (active) {
				Facet difficultiesFacet = getDifficultyFacet();
				if (difficultiesFacet == null) {
					difficultiesFacet = new Facet("difficulties");
					facets.add(difficultiesFacet);
				}
				difficultiesFacet.add(new FacetValue("difficulties",
						"hard", active));
			}
		}
		clearMeta();
	}

	public void setDifficultyMediumActive(boolean active) {
		FacetValue mediumFacet = getDifficultyMedium();
		if (mediumFacet != null) {
			mediumFacet.setActive(active);
		} else {
			if (active) {
				Facet difficultiesFacet = getDifficultyFacet();
				if (difficultiesFacet == null) {
					difficultiesFacet = new Facet("difficulties");
					facets.add(difficultiesFacet);
				}
				difficultiesFacet.add(new FacetValue("difficulties",
						"medium", active));
			}
		}
		clearMeta();
	}

	/**
	 * Same replace-and-append rule as setArtistFacet, keyed on "instruments".
	 */
	public void setInstrumentFacet(Facet instrumentFacet) {
		Facet instrumentFacetToRemove = null;
		for (Facet facet : facets) {
			if (facet.getId().equalsIgnoreCase("instruments")) {
				instrumentFacetToRemove = facet;
				break;
			}
		}
		if (instrumentFacetToRemove != null) {
			this.facets.remove(instrumentFacetToRemove);
		}
		this.facets.add(instrumentFacet);
		clearMeta();
	}

	/**
	 * Mirror of setChordsTypeActive for term "0", except that difficulties are left unchanged.
	 */
	public void setScoreTypeActive(boolean active) {
		FacetValue scoreValueFacet = getScoreFacetValue();
		if (scoreValueFacet != null) {
			scoreValueFacet.setActive(active);
			if(active){
				setChordsTypeActive(false);
			}
		} else {
			if (active) {
				Facet scoreTypeFacet = getScoreTypeFacet();
				if (scoreTypeFacet == null) {
					scoreTypeFacet = new Facet("score_type");
					facets.add(scoreTypeFacet);
				}
				scoreTypeFacet.getFacetValues().clear();
				scoreTypeFacet.add(new FacetValue("score_type", "0", true));
			}
		}
		clearMeta();
	}

	public void setScores(ArrayList<Score> scores) {
		this.scores = scores;
	}

	/**
	 * A new synchro facet gets one value with term "sync". An existing one must hold at least one
	 * value, because only its first value is toggled.
	 */
	public void setVideoFacetActive(boolean active) {
		if (getVideoFacet() == null) {
			Facet facet = new Facet("synchro");
			facet.add(new FacetValue("synchro", "sync", active));
			facets.add(facet);
		} else {
			getVideoFacet().getFacetValues().get(0).setActive(active);
		}
		clearMeta();
	}

	/**
	 * Unlike the facet setters, changing the word leaves the meta offset as it is.
	 */
	public void setWord(String word) {
		this.word = word;
	}

	public boolean synchroFacetIsActive() {
		Facet videoFacet = getVideoFacet();
		// True only when the synchro facet exists, has values and its first value is active.
		return videoFacet != null && videoFacet.getFacetValues().size() > 0 ? getVideoFacet().getFacetValues().get(0).isActive() : false;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order is the one the Parcel constructor reads back.
		dest.writeTypedList(facets);
		dest.writeTypedList(scores);
		dest.writeParcelable(meta, 0);
		dest.writeString(word);
	}

	public static final Parcelable.Creator<Search> CREATOR = new Parcelable.Creator<Search>() {
		public Search createFromParcel(Parcel in) {
			return new Search(in);
		}

		public Search[] newArray(int size) {
			return new Search[size];
		}
	};
}
