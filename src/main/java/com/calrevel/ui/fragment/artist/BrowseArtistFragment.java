/*
 * Shows a list of letters beside a child ArtistGridFragment and keeps the two in step. Each view
 * creation restores or adds the grid fragment, checks the letter position stored in shared
 * preferences and passes that letter to the grid as its filter. A click on a letter stores its
 * position and sends the new letter to the grid, so the choice survives restarts.
 */
package com.calrevel.ui.fragment.artist;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calrevel.JellyApp;
import com.calrevel.R;

public class BrowseArtistFragment extends Fragment {

    private static final String KEY_ARTIST = "key_pos_artist";
    private static final String KEY_INTENT_POSITION = "position";

    ArtistGridFragment artistGridFragment;

    /**
     * Indexed by list position, so selectedPosition must stay below its length.
     */
    String[] letters;

    ListView listViewLetter;

    int selectedPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_artist, container, false);
        ButterKnife.bind(this, view);

        letters = getActivity().getResources().getStringArray(R.array.alphabeth);
        // getView styles only newly inflated rows; a recycled row passed back as convertView
        // already carries the centred gravity, colours and background.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, letters) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                if (convertView == null) {
                    view.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                    view.setTextColor(getResources().getColorStateList(R.color.selector));
                    view.setBackgroundResource(R.drawable.selector_blue);
                }
                return view;
            }
        };

        if (savedInstanceState != null) {
            selectedPosition = savedInstanceState.getInt(KEY_INTENT_POSITION);
            // After recreation the child manager already holds the grid fragment under its
            // class-name tag, so it is reused rather than added a second time.
            Fragment fragment = getChildFragmentManager().findFragmentByTag(ArtistGridFragment.class.getName());
            if (fragment != null) {
                artistGridFragment = (ArtistGridFragment) fragment;
            }
        }

        if (artistGridFragment == null) {
            artistGridFragment = new ArtistGridFragment();
            // replace uses the same tag that the lookup above searches for.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fl_view, artistGridFragment, ArtistGridFragment.class.getName())
                    .commit();
        }


        listViewLetter.setAdapter(adapter);

        // The stored letter position takes precedence over the saved instance state
        selectedPosition = getActivity().getSharedPreferences(KEY_ARTIST, Context.MODE_APPEND).getInt(KEY_ARTIST, 0);

        listViewLetter.setItemChecked(selectedPosition, true);
        // Position 0 is the default when nothing is stored, so the first letter is selected on
        // first launch.
        String letter = letters[selectedPosition];
        artistGridFragment.selectFilterLetter(letter);
        // setSelection scrolls the list so the checked letter is in view.
        listViewLetter.setSelection(selectedPosition);


        return view;
    }


    public void onLetterClick(int position) {
        listViewLetter.setItemChecked(position, true);
        String letter = letters[position];

        JellyApp.sendEvent(getActivity(), R.string.ga_category_action, R.string.ga_action_username_click, letter);

        selectedPosition = position;
        // The position is written to the same preference file and key that onCreateView reads.
        getActivity().getSharedPreferences(KEY_ARTIST, Context.MODE_APPEND).edit().putInt(KEY_ARTIST, selectedPosition).apply();

        artistGridFragment.selectFilterLetter(letter);
    }

    @Override
    public void onResume() {
        super.onResume();
        JellyApp.sendFragmentView(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_INTENT_POSITION, selectedPosition);
    }
}
