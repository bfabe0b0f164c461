/*
 * Shows a dialog where the user picks a level from 1 to 3 for each instrument in a two-level list
 * read from a bundled JSON asset. Picks live in selectedLevels, keyed by facet term. Callers may
 * seed the map through setUser or loadLevels before the dialog is built. Tapping a leaf row opens
 * a three-row popup, and the list is redrawn to colour picked rows. Done either merges the map
 * into the user and sends an update, or hands the map to the listener, then closes the dialog.
 */
package com.calrevel.ui.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.ListPopupWindow;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.calrevel.R;
import com.calrevel.model.Facet;
import com.calrevel.model.FacetValue;
import com.calrevel.model.InstrumentLevel;
import com.calrevel.model.User;
import com.calrevel.rest.client.ProfileApi;
import com.calrevel.ui.view.InstrumentIconView;
import com.calrevel.utils.DimenUtils;
import com.calrevel.utils.ErrorReporter;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

public class InstrumentUserDialogFragment extends DialogFragment implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, ProfileApi.ProfileLoadListener {

    /**
     * Bound in onCreateDialog; loadFacets and the click listeners need it, so they run only after
     * that bind.
     */
    @Bind(android.R.id.list) ExpandableListView expandableListView;

    /**
     * Instrument key to level 1–3, shared by the popup, the row holders and submitSelection.
     * Whichever of setUser, loadLevels or onCreateDialog runs first creates it, so seeded picks
     * carry into the dialog.
     */
    HashMap<String, Integer> selectedLevels;

    Facet facet;

    private SelectionListener selectionListener;

    /**
     * Set only by setUser with a non-null user; while null, submitSelection takes the levels-only
     * path.
     */
    private User user;

    /**
     * Created in onCreate, which the fragment lifecycle runs before onCreateDialog, so it exists
     * before Done can be tapped.
     */
    ProfileApi userRequest;

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.instrument_user_dialog_fragment, null);
        ButterKnife.bind(this, view);

        if(selectedLevels == null) {
            selectedLevels = new HashMap<>();
        }
        // The positive button gets a null listener here and its real handler is attached in
        // onShow. Skip keeps the default behaviour and closes the dialog without submitting
        // anything.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setCancelable(true)
                .setNegativeButton(R.string.Skip, null)
                .setPositiveButton(R.string.Done, null)
                .setView(view)
                .create();

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {

                // The button is fetched once the dialog is shown. Setting its click listener
                // replaces the dialog's own handler, so Done no longer closes the dialog by
                // itself; submitSelection calls dismiss.
                Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        submitSelection();
                    }
                });

            }
        });

        // Installs the adapter, so it needs the bound list view; if loading fails the list stays
        // empty.
        loadFacets();

        expandableListView.setOnChildClickListener(this);
        expandableListView.setOnGroupClickListener(this);

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        userRequest = new ProfileApi(getActivity());
        userRequest.setProfileLoadListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Detaching stops a late profile callback from reaching this destroyed fragment.
        userRequest.setProfileLoadListener(null);
    }

    /**
     * Parses the facet asset as UTF-8 JSON into facet, flattens one nesting level per group, and
     * installs the adapter. Any exception, such as a missing asset or malformed JSON, is reported
     * and leaves the list without an adapter. The stream is closed either way.
     */
    private void loadFacets() {
        AssetManager manager = getActivity().getAssets();
        InputStream stream = null;
        try {
            stream = manager.open(Facet.getAssetPath());
            JsonReader reader = new JsonReader(new InputStreamReader(stream, "UTF-8"));
            JsonParser parser = new JsonParser();
            JsonElement root = parser.parse(reader);
            facet = new Gson().fromJson(root, Facet.class);

            // Flattening keeps the data to two levels for the adapter. Only the last child that
            // has children is replaced, and its children go to the end: [A, B(x), C(y, z)] becomes
            // [A, B(x), y, z]. B keeps its own children, which the list never shows.
            for(FacetValue facetValue : facet.getFacetValues()) {

                if(facetValue.hasChildren()) {
                    // Replace the last child that has children of its own by those children
                    FacetValue child = null;
                    for(FacetValue candidateChild : facetValue.getFacetChildren().getFacetValues()) {
                        if(candidateChild.hasChildren()) {
                            child = candidateChild;
                        }
                    }
                    if(child != null) {
                        facetValue.getFacetChildren().getFacetValues().remove(child);
                        facetValue.getFacetChildren().getFacetValues().addAll(child.getFacetChildren().getFacetValues());
                    }
                }
            }

            expandableListView.setAdapter(new InstrumentLevelAdapter(facet));
        } catch (Exception e) {
            ErrorReporter.report(e);
        } finally {
            if(stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Updates each existing level whose instrument name is a key, removes every existing name from
     * the map, then appends each leftover key as a new InstrumentLevel. Example: user [guitar 1,
     * piano 2] with map {guitar 3, piano 2, drums 1} gives [guitar 3, piano 2, drums 1] and leaves
     * map {drums 1}.
     */
    private void applyLevelsToUser() {
        for(int i = 0; i < user.getInstrumentLevels().size(); i ++) {
            InstrumentLevel instrumentLevel = user.getInstrumentLevels().get(i);
            Integer selectedLevel = selectedLevels.get(instrumentLevel.getInstrumentName());
            if(selectedLevel != null) {
                user.getInstrumentLevels().get(i).setLevel(selectedLevel);
            }
            // Removal happens whether or not the name had a pick, so the loop below adds only
            // names the user did not have yet.
            selectedLevels.remove(instrumentLevel.getInstrumentName());
        }

        for(String id : selectedLevels.keySet()) {
            user.getInstrumentLevels().add(new InstrumentLevel(selectedLevels.get(id), id));
        }
    }

    /**
     * With a user, the picks go into the user, which is saved through userRequest and passed to
     * onUserSelected. Without one, the map goes to onLevelsSelected. The listener may be null on
     * either path.
     */
    private void submitSelection() {
        if(user != null) {
            applyLevelsToUser();

            // The outcome arrives later through onUserSaved or onSaveError.
            userRequest.updateUser(user);

            if(selectionListener != null) {
                selectionListener.onUserSelected(user);
            }
        } else {
            if(selectionListener != null) {
                selectionListener.onLevelsSelected(selectedLevels);
            }
        }

        // Closes on both paths without waiting for the save result.
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        expandableListView.setOnChildClickListener(null);
        expandableListView.setOnGroupClickListener(null);

    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
        // The adapter's child is a FacetValue; returning true marks the click handled.
        showLevelPopup(view, (FacetValue) expandableListView.getExpandableListAdapter().getChild(groupPosition, childPosition));
        return true;
    }

    private void showLevelPopup(View view, final FacetValue facetValue) {
        final ListPopupWindow popup = new ListPopupWindow(getActivity(), null, 0, R.style.JellyDialogTheme);
        popup.setAdapter(new DifficultyAdapter());
        popup.setAnchorView(view);
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // Positions 0 to 2 become levels 1 to 3, so Expert at position 2 stores 3,
                // replacing any earlier level for this term. The list is then redrawn so the row
                // shows its new colour.
                selectedLevels.put(facetValue.getTerm(), position + 1);
                popup.dismiss();

                ((InstrumentLevelAdapter) expandableListView.getExpandableListAdapter()).notifyDataSetChanged();
            }
        });
        popup.show();
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
        // A group without children is itself a leaf, so it opens the popup, and returning true
        // keeps the list from handling the click. Groups with children return false so the list
        // expands or collapses them.
        if(((InstrumentLevelAdapter)expandableListView.getExpandableListAdapter()).getChildrenCount(groupPosition) == 0) {
            showLevelPopup(view, ((InstrumentLevelAdapter)expandableListView.getExpandableListAdapter()).getGroupItem(groupPosition));
            return true;
        }
        return false;
    }

    /**
     * Stores a non-null user and copies each of its levels into the map, overwriting equal names;
     * a null user only ensures the map exists. Calling this before Done makes Done take the user
     * path.
     */
    public void setUser(User user) {
        if(selectedLevels == null) {
            selectedLevels = new HashMap<>();
        }
        if(user != null) {
            this.user = user;
            for(InstrumentLevel level : user.getInstrumentLevels()) {
                selectedLevels.put(level.getInstrumentName(), level.getLevel());
            }
        }
    }

    /**
     * Seeds the map without setting a user, so Done reports the map through onLevelsSelected
     * unless setUser was also called.
     */
    public void loadLevels(ArrayList<InstrumentLevel> levels) {
        if(selectedLevels == null) {
            selectedLevels = new HashMap<>();
        }
        for(InstrumentLevel level : levels) {
            selectedLevels.put(level.getInstrumentName(), level.getLevel());
        }
    }


    @Override
    public void onUserSaved(User user) {
        dismiss();
    }

    @Override
    public void onSaveError(String message) {

    }

    /**
     * At most one method fires per Done tap, chosen by whether a user was set.
     */
    public interface SelectionListener {
        void onUserSelected(User user);
        void onLevelsSelected(HashMap<String, Integer> levels);
    }

    /**
     * Three fixed rows, Beginner, Intermediate and Expert, each with its icon. getItem and
     * getItemId carry no data, so the popup's click handler works from the position alone.
     */
    public class DifficultyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null) {
                // Padding is set only when a row is inflated; recycled rows already have it.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_list_item_1, parent, false);
                ((TextView)convertView).setCompoundDrawablePadding(DimenUtils.dpToPx(15));
            }

            Drawable drawable = null;
            // getCount limits positions to 0, 1 and 2, so one case always sets the text and icon.
            switch(position) {
                case 0:
                    ((TextView)convertView).setText(parent.getContext().getString(R.string.Beginner));
                    drawable = ContextCompat.getDrawable(parent.getContext(), R.drawable.icon_easy);
                    break;
                case 1:
                    ((TextView)convertView).setText(parent.getContext().getString(R.string.Intermediate));
                    drawable = ContextCompat.getDrawable(parent.getContext(), R.drawable.icon_medium);
                    break;
                case 2:
                    ((TextView)convertView).setText(parent.getContext().getString(R.string.Expert));
                    drawable = ContextCompat.getDrawable(parent.getContext(), R.drawable.icon_hard);
                    break;
            }
            ((TextView)convertView).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

            return convertView;
        }
    }

    /**
     * Two-level list of facet values and their sub-facet values. getChildrenCount reads
     * getFacetChildren for every group, including groups where hasChildren is false.
     */
    public class InstrumentLevelAdapter extends BaseExpandableListAdapter {

        Facet facet;

        public InstrumentLevelAdapter(Facet facet) {
            this.facet = facet;
        }

        @Override
        public int getGroupCount() {
            return facet.getFacetValues().size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return facet.getFacetValues().get(groupPosition).getFacetChildren().getFacetValues().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return getGroupItem(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return getChildItem(groupPosition, childPosition);
        }

        public FacetValue getGroupItem(int groupPosition) {
            return facet.getFacetValues().get(groupPosition);
        }

        public FacetValue getChildItem(int groupPosition, int childPosition) {
            return facet.getFacetValues().get(groupPosition).getFacetChildren().getFacetValues().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return 0;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            InstrumentLevelHolder holder;
            // The holder created at inflation is kept as the view's tag and reused when the row is
            // recycled.
            if(convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.instrument_level_list_item, parent, false);
                holder = new InstrumentLevelHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (InstrumentLevelHolder) convertView.getTag();
            }

            FacetValue facetValue = getGroupItem(groupPosition);
            holder.bindValue(facetValue, true, isExpanded);

            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            InstrumentLevelHolder holder;
            if(convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.instrument_level_list_item, parent, false);
                // Child rows are indented 40dp; like the holder, this happens only at inflation.
                convertView.setPadding(DimenUtils.dpToPx(40), 0, 0, 0);
                holder = new InstrumentLevelHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (InstrumentLevelHolder) convertView.getTag();
            }

            FacetValue facetValue = getChildItem(groupPosition, childPosition);
            holder.bindValue(facetValue, false, false);
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Returning true lets child taps reach onChildClick.
            return true;
        }

        @Override
        public void onGroupExpanded(int groupPosition) {
            super.onGroupExpanded(groupPosition);
        }

        @Override
        public void onGroupCollapsed(int groupPosition) {
            super.onGroupCollapsed(groupPosition);
        }

        public class InstrumentLevelHolder {

            @Bind(R.id.indicator) View indicator;
            @Bind(R.id.instrumentName) TextView textViewInstrument;
            @Bind(R.id.instrumentIconView) InstrumentIconView instrumentIconView;

            View itemView;

            public InstrumentLevelHolder(View itemView) {
                this.itemView = itemView;
                ButterKnife.bind(this, itemView);
            }

            /**
             * Shows the indicator only on groups that have children, turned 90 degrees while
             * expanded. On other rows it is invisible but still takes space, so labels line up.
             * Then sets the label, icon and colours for the picked level.
             */
            public void bindValue(FacetValue facetValue, boolean isGroup, boolean isExpanded) {

                if(isGroup) {
                    indicator.setVisibility(facetValue.hasChildren() ? View.VISIBLE : View.INVISIBLE);
                    indicator.setRotation(isExpanded ? 90 : 0);
                } else {
                    indicator.setVisibility(View.INVISIBLE);
                }
                textViewInstrument.setText(facetValue.getLabel());

                // No pick gives null: the icon gets -1 and the text and icon stay white, while a
                // picked row uses the light blue colour.
                Integer level = findSelectedLevel(facetValue.getTerm());
                instrumentIconView.setFacetValue(facetValue, level == null ? -1 : level);
                instrumentIconView.setInstrumentIsAlone(false);

                textViewInstrument.setTextColor(level == null ? Color.WHITE : ContextCompat.getColor(itemView.getContext(), R.color.blue_calrevel_light));
                instrumentIconView.setDrawingColor(level == null ? Color.WHITE : ContextCompat.getColor(itemView.getContext(), R.color.blue_calrevel_light));
            }

            private Integer findSelectedLevel(String id) {
                // Reads the fragment's shared map, so picks made in the popup show once the
                // adapter is notified.
                return selectedLevels.get(id);
            }

        }
    }
}
