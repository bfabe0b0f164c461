/*
 * Onboarding screen where the user picks instruments and a skill level for each. Tapping an
 * instrument button opens an OnboardingAuthLevelFragment, whose onLevelSelected callback adds or
 * updates an InstrumentLevel in the adapter, marks that button selected and shows the save button.
 * The more button opens InstrumentUserDialogFragment, whose onLevelsSelected sends each entry
 * through the same path. The adapter's list is the shared state: the horizontal list shows it with
 * a trailing placeholder row, each row's delete button removes its entry and deselects the button,
 * and save hands the list to the SaveListener.
 */
package com.calrevel.ui.fragment.onboarding;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrevel.R;
import com.calrevel.model.InstrumentLevel;
import com.calrevel.model.User;
import com.calrevel.ui.fragment.BaseFragment;
import com.calrevel.ui.fragment.InstrumentUserDialogFragment;
import com.calrevel.ui.view.OnboardingInstrumentButton;
import com.calrevel.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class OnboardingAuthInstrumentFragment extends BaseFragment implements InstrumentUserDialogFragment.SelectionListener, OnboardingAuthLevelFragment.LevelListener {

    @Bind(R.id.buttonGuitarClassic)
    OnboardingInstrumentButton buttonGuitar;

    @Bind(R.id.buttonViolin)
    OnboardingInstrumentButton buttonViolin;

    @Bind(R.id.buttonPiano)
    OnboardingInstrumentButton buttonPiano;

    @Bind(R.id.buttonBass)
    OnboardingInstrumentButton buttonBass;

    @Bind(R.id.buttonDrums)
    OnboardingInstrumentButton buttonDrums;

    @Bind(R.id.buttonUkulele)
    OnboardingInstrumentButton buttonUkulele;

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    @Bind(R.id.buttonSave)
    Button buttonSave;

    /**
     * May stay null; in that case a save click does nothing.
     */
    SaveListener listener;

    /**
     * Created in onCreateView, so every callback that touches it assumes the view has already been
     * created.
     */
    InstrumentAdapter adapter;

    public void setListener(SaveListener listener){
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.onboarding_auth_instrument_fragment, container, false);
        // Must come before the next line, which uses the bound recyclerView field.
        ButterKnife.bind(this,view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new InstrumentAdapter();
        recyclerView.setAdapter(adapter);


        return view;
    }

    /**
     * Called from a row's delete listener after the entry has left the list; maps the name back to
     * its button, and names outside the six cases only affect the save button check below.
     */
    private void deselectInstrument(InstrumentLevel instrument){
        switch (instrument.getInstrumentName()){
            case "guitar":
                buttonGuitar.setSelected(false);
                break;
            case "piano":
                buttonPiano.setSelected(false);
                break;
            case "ukulele":
                buttonUkulele.setSelected(false);
                break;
            case "violin":
                buttonViolin.setSelected(false);
                break;
            case "bass":
                buttonBass.setSelected(false);
                break;
            case "drums":
                buttonDrums.setSelected(false);
                break;
        }
        // Checked after removal, so deleting the only remaining entry leaves size 0 and hides
        // save, the reverse of what onLevelSelected does.
        if(adapter.getItems().isEmpty()){
            ViewUtils.hide(buttonSave);
        }
    }

    @OnClick(R.id.buttonMore)
    public void onButtonMoreClick(){
        InstrumentUserDialogFragment fragment = new InstrumentUserDialogFragment();
        // Passes the adapter's own list object, not a copy made here.
        fragment.loadLevels(adapter.getItems());
        fragment.setSelectionListener(this);
        // The class name serves as the fragment tag.
        fragment.show(getFragmentManager(), InstrumentUserDialogFragment.class.getName());
    }

    @OnClick(R.id.buttonSave)
    public void onButtonSaveClick(){
        if (listener != null) {
            // Hands over the adapter's live list; later adds or deletes on this screen change the
            // same object.
            listener.saveInstruments(adapter.getItems());
        }
    }

    /**
     * Receives a level from either dialog; addItem runs first so the selection and save visibility
     * reflect the updated list.
     */
    @Override
    public void onLevelSelected(String instrument, int level) {
        // If this instrument is already listed, addItem changes its level in place instead of
        // adding a second row.
        adapter.addItem(new InstrumentLevel(level, instrument));
        // Uses the same name strings as deselectInstrument, so a name must match in both switches
        // for select and deselect to stay paired.
        switch (instrument){
            case "guitar":
                buttonGuitar.setSelected(true);
                break;
            case "piano":
                buttonPiano.setSelected(true);
                break;
            case "ukulele":
                buttonUkulele.setSelected(true);
                break;
            case "bass":
                buttonBass.setSelected(true);
                break;
            case "violin":
                buttonViolin.setSelected(true);
                break;
            case "drums":
                buttonDrums.setSelected(true);
                break;
        }
        // After addItem the list holds at least this instrument, so this branch runs on every
        // call.
        if(adapter.getItems().size() > 0){
            buttonSave.setVisibility(View.VISIBLE);
            ViewUtils.show(buttonSave);
        }
    }

    @OnClick(R.id.buttonGuitarClassic)
    public void onButtonGuitarClick(View v){

        // Each tap builds a fresh level dialog and hands it the name it will report back, which
        // onLevelSelected then maps to this button.
        OnboardingAuthLevelFragment fragment = new OnboardingAuthLevelFragment();
        fragment.setListener(this);
        fragment.setInstrumentName("guitar");
        fragment.show(getFragmentManager(), null);
    }

    @OnClick(R.id.buttonPiano)
    public void onButtonPianoClick(View v){
        OnboardingAuthLevelFragment fragment = new OnboardingAuthLevelFragment();
        fragment.setListener(this);
        fragment.setInstrumentName("piano");
        fragment.show(getFragmentManager(), null);
    }

    @OnClick(R.id.buttonUkulele)
    public void onButtonUkuleleClick(View v){
        OnboardingAuthLevelFragment fragment = new OnboardingAuthLevelFragment();
        fragment.setListener(this);
        fragment.setInstrumentName("ukulele");
        fragment.show(getFragmentManager(), null);
    }

    @OnClick(R.id.buttonViolin)
    public void onButtonViolinClick(View v){
        OnboardingAuthLevelFragment fragment = new OnboardingAuthLevelFragment();
        fragment.setListener(this);
        fragment.setInstrumentName("violin");
        fragment.show(getFragmentManager(), null);
    }

    @OnClick(R.id.buttonDrums)
    public void onButtonDrumsClick(View v){
        OnboardingAuthLevelFragment fragment = new OnboardingAuthLevelFragment();
        fragment.setListener(this);
        fragment.setInstrumentName("drums");
        fragment.show(getFragmentManager(), null);
    }

    @OnClick(R.id.buttonBass)
    public void onButtonBassClick(View v){
        OnboardingAuthLevelFragment fragment = new OnboardingAuthLevelFragment();
        // Order of these two setters does not matter, since the dialog reads both only after show.
        fragment.setInstrumentName("bass");
        fragment.setListener(this);
        fragment.show(getFragmentManager(), null);
    }



    /**
     * Inner non-static class so row delete clicks can call the fragment's deselectInstrument.
     * Positions 0 to size-1 show entries and position size shows the placeholder; with two entries
     * the count is 3, positions 0 and 1 are items and 2 is the placeholder.
     */
    public class InstrumentAdapter extends RecyclerView.Adapter {

        private static final int INSTRUMENT_TYPE_ITEM = 1;
        private static final int INSTRUMENT_TYPE_ADD_MORE = 0;

        /**
         * Ordered by when each instrument was first added; a level change keeps the entry's
         * position.
         */
        ArrayList<InstrumentLevel> items = new ArrayList<>();

        InstrumentAdapter() {
        }

        /**
         * Returns the backing list itself, so callers see and change the same data the adapter
         * draws.
         */
        ArrayList<InstrumentLevel> getItems(){
            return items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            switch (viewType) {

                case INSTRUMENT_TYPE_ITEM:
                    viewHolder = new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.onboarding_instrument_item_view, parent, false));
                    break;

                case INSTRUMENT_TYPE_ADD_MORE:
                default:
                    // Any unrecognized view type falls back to the placeholder layout.
                    viewHolder = new UselessViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.onboarding_instrument_useless_view, parent, false));
                    break;
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            switch (getItemViewType(position)) {
                case INSTRUMENT_TYPE_ITEM:
                    // getItemViewType gives this type only for positions below items.size(), so
                    // the get stays in range.
                    final InstrumentLevel instrument = items.get(position);
                    OnboardingInstrumentButton button = ButterKnife.findById(viewHolder.itemView, R.id.instrumentButton);
                    button.setInstrument(instrument.getInstrumentName());
                    View deleteButton = ButterKnife.findById(viewHolder.itemView, R.id.deleteButton);
                    // Captures the entry object rather than the position and looks up its current
                    // index on click, because removing earlier rows shifts positions without
                    // rebinding this holder.
                    deleteButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int index = items.indexOf(instrument);
                            // A second tap on an entry that is already gone finds no index and
                            // stops here.
                            if (index < 0) {
                                return;
                            }
                            items.remove(index);
                            // Uses the same index that was removed so the row animation matches
                            // the list; the placeholder stays last.
                            notifyItemRemoved(index);
                            deselectInstrument(instrument);
                        }
                    });

                    break;

            }
        }

        // The last position always holds the trailing placeholder view
        @Override
        public int getItemViewType(int position) {
            // Example: with one entry the count is 2, so position 1 is the placeholder and
            // position 0 an item.
            return position == getItemCount()-1 ? INSTRUMENT_TYPE_ADD_MORE : INSTRUMENT_TYPE_ITEM;
        }

        @Override
        public int getItemCount() {
            return items.size() + 1;
        }

        /**
         * Matches on instrument name only. An unknown name is appended at the old size, which was
         * the placeholder's position; with two entries it is inserted at 2 and the placeholder
         * moves to 3.
         */
        public void addItem(InstrumentLevel instrumentLevel){
            boolean found = false;
            for(InstrumentLevel item : items){
                if(item.getInstrumentName().equals(instrumentLevel.getInstrumentName())){
                    item.setLevel(instrumentLevel.getLevel());
                    found = true;
                    break;
                }
            }
            if(!found) {
                int index = items.size();
                items.add(instrumentLevel);
                notifyItemInserted(index);
            }
        }


        /**
         * Plain holder; onBindViewHolder finds the row's views by id on every bind.
         */
        class ItemViewHolder extends RecyclerView.ViewHolder {

            ItemViewHolder(View itemView) {
                super(itemView);
            }
        }

        /**
         * Holder for the trailing placeholder row, which onBindViewHolder leaves untouched.
         */
        class UselessViewHolder extends RecyclerView.ViewHolder {
            UselessViewHolder(View itemView) {
                super(itemView);
            }
        }

    }


    /**
     * User selections from the dialog are ignored on this screen.
     */
    @Override
    public void onUserSelected(User user) {
    }

    @Override
    public void onLevelsSelected(HashMap<String, Integer> selectionMap) {
        // Each entry goes through onLevelSelected so selection and save visibility follow one
        // path; HashMap order is unspecified, so new entries may be appended in any order.
        for(String instrument : selectionMap.keySet()){
            onLevelSelected(instrument, selectionMap.get(instrument));
        }
    }

    /**
     * Receives the chosen instruments when save is tapped.
     */
    public interface SaveListener{
        void saveInstruments(ArrayList<InstrumentLevel> instruments);
    }
}
