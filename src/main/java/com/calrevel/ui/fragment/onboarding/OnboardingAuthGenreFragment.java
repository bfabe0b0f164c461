/*
 * Lets the user pick music genres during onboarding, by toggling eight genre buttons or through a
 * multi-choice dialog, and hands the picked genres to a listener on save. A single map from genre
 * key to selected flag is the shared state. Button handlers and dialog clicks write into it,
 * updateButtonStates copies it back onto the buttons, and the save handler reads it. The map is
 * created in onCreateView, so it starts empty each time the view is built.
 */
package com.calrevel.ui.fragment.onboarding;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrevel.R;
import com.calrevel.ui.fragment.BaseFragment;
import com.calrevel.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class OnboardingAuthGenreFragment extends BaseFragment {

    @Bind(R.id.buttonMetal)
    Button buttonMetal;

    @Bind(R.id.buttonRock)
    Button buttonRock;

    @Bind(R.id.buttonElectro)
    Button buttonElectro;

    @Bind(R.id.buttonClassic)
    Button buttonClassic;

    @Bind(R.id.buttonHipHop)
    Button buttonHipHop;

    @Bind(R.id.buttonFolk)
    Button buttonFolk;

    @Bind(R.id.buttonPop)
    Button buttonPop;

    @Bind(R.id.buttonSave)
    Button buttonSave;

    @Bind(R.id.buttonMore)
    Button buttonMore;

    @Bind(R.id.buttonJazz)
    Button buttonJazz;

    /**
     * Receives the chosen genres on save; it may be null, in which case saving does nothing beyond
     * the empty check.
     */
    GenreSelectionListener listener;

    /**
     * Keys are genre strings; a false value means the genre was toggled off, which differs from
     * absent but is treated the same by every reader.
     */
    HashMap<String, Boolean> selectedGenres;

    public interface GenreSelectionListener {
        void onGenresSelected(ArrayList<String> selected);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.onboarding_auth_genre_fragment, container, false);

        ButterKnife.bind(this, view);

        selectedGenres = new HashMap<>();

        return view;
    }

    @OnClick(R.id.buttonSave)
    public void onButtonSaveClick() {
        ArrayList<String> selected = new ArrayList<>();

        // Only keys mapped to true are collected; for example a map of metal to true and rock to
        // false yields a list holding just metal. Order follows HashMap iteration, not click
        // order.
        for (String genre : selectedGenres.keySet()) {
            // Each value was put from a primitive boolean, so get never returns null for a key
            // taken from keySet.
            if (selectedGenres.get(genre)) {
                selected.add(genre);
            }
        }

        // With nothing selected the save button shakes, a toast explains, and the listener is not
        // called.
        if (selected.isEmpty()) {
            ViewUtils.shake(buttonSave);
            Toast.makeText(getActivity(), R.string.No_gender_selected_yet, Toast.LENGTH_LONG).show();
        } else {
            if (listener != null) {
                listener.onGenresSelected(selected);
            }
        }
    }

    public void setListener(GenreSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the map onto the eight buttons, treating a missing key as not selected; the dialog
     * calls it after each check change so the buttons mirror the dialog.
     */
    public void updateButtonStates() {
        buttonMetal.setSelected(selectedGenres.get("metal") != null ? selectedGenres.get("metal") : false);
        buttonJazz.setSelected(selectedGenres.get("jazz") != null ? selectedGenres.get("jazz") : false);
        buttonClassic.setSelected(selectedGenres.get("classical") != null ? selectedGenres.get("classical") : false);
        buttonRock.setSelected(selectedGenres.get("rock") != null ? selectedGenres.get("rock") : false);
        buttonElectro.setSelected(selectedGenres.get("electronic") != null ? selectedGenres.get("electronic") : false);
        buttonHipHop.setSelected(selectedGenres.get("hiphop") != null ? selectedGenres.get("hiphop") : false);
        buttonPop.setSelected(selectedGenres.get("pop") != null ? selectedGenres.get("pop") : false);
        buttonFolk.setSelected(selectedGenres.get("folk") != null ? selectedGenres.get("folk") : false);
    }

    @OnClick(R.id.buttonMetal)
    public void onButtonMetalClick(View view) {
        // Flips the button's selected state first and then stores the new state, so the map and
        // button stay in step; the other genre handlers do the same through their fields.
        view.setSelected(!view.isSelected());
        selectedGenres.put("metal", view.isSelected());
    }

    @OnClick(R.id.buttonRock)
    public void onButtonRockClick(View view) {
        buttonRock.setSelected(!buttonRock.isSelected());
        selectedGenres.put("rock", view.isSelected());
    }

    @OnClick(R.id.buttonElectro)
    public void onButtonElectroClick(View view) {
        buttonElectro.setSelected(!buttonElectro.isSelected());
        selectedGenres.put("electronic", view.isSelected());
    }

    @OnClick(R.id.buttonClassic)
    public void onButtonClassicClick(View view) {
        buttonClassic.setSelected(!buttonClassic.isSelected());
        selectedGenres.put("classical", view.isSelected());
    }

    @OnClick(R.id.buttonHipHop)
    public void onButtonHipHopClick(View view) {
        buttonHipHop.setSelected(!buttonHipHop.isSelected());
        selectedGenres.put("hiphop", view.isSelected());
    }

    @OnClick(R.id.buttonFolk)
    public void onButtonFolkClick(View view) {
        buttonFolk.setSelected(!buttonFolk.isSelected());
        selectedGenres.put("folk", view.isSelected());
    }

    @OnClick(R.id.buttonPop)
    public void onButtonPopClick(View view) {
        buttonPop.setSelected(!buttonPop.isSelected());
        selectedGenres.put("pop", view.isSelected());
    }

    @OnClick(R.id.buttonJazz)
    public void onButtonJazzClick(View view) {
        buttonJazz.setSelected(!buttonJazz.isSelected());
        selectedGenres.put("jazz", view.isSelected());
    }

    @OnClick(R.id.buttonMore)
    public void onButtonMore(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Dialog entries come from a string array and are used directly as map keys, so an entry
        // mirrors a button only when its string equals that button's key, such as rock.
        final String[] genres = getResources().getStringArray(R.array.genres_array_id);

        boolean[] checked = new boolean[genres.length];

        for ( int i = 0 ; i < genres.length ; i++) {
            // Boolean.TRUE.equals turns a missing or false entry into an unchecked item.
            checked[i] = Boolean.TRUE.equals(selectedGenres.get(genres[i]));
        }

        builder.setTitle(R.string.Pick_your_favorite_genres);
        builder.setMultiChoiceItems(genres, checked,
                        new DialogInterface.OnMultiChoiceClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                                String genre = genres[which];
                                // Each check change is written at once and the buttons refreshed,
                                // so the OK button needs no listener and closing the dialog keeps
                                // the changes.
                                selectedGenres.put(genre, isChecked);
                                updateButtonStates();
                            }
                        }).setPositiveButton(R.string.OK, null);

        builder.show();
    }

}
