/*
 * Shows a drill-down stack of ListViews inside a FrameLayout, one list per depth of a Facet tree,
 * and lets the user toggle leaf values. Tapping a value with children fills or reuses the next
 * list with its child facet and slides it in while the shallower lists shrink and fade. Back or
 * the toolbar navigation icon slides the current list out and restores the lists behind it. Leaf
 * taps flip the value's active flag and report it through Listener. ButterKnife must bind
 * listViewContainers and toolbar in onFinishInflate before init creates the root list, and
 * setInstrumentFacet needs that root list to exist.
 */
package com.calrevel.ui.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.calrevel.JellyApp;
import com.calrevel.R;
import com.calrevel.model.Facet;
import com.calrevel.model.FacetValue;
import com.calrevel.ui.view.adapterItem.InstrumentListItem;
import com.calrevel.utils.UIUtils;

import java.util.ArrayList;

public class InstrumentView extends RelativeLayout implements AdapterView.OnItemClickListener {

    /**
     * Per-depth offset in dip for a list's resting x and its width; at 0 every list slides to x 0
     * and deeper lists take this view's layout-param width unchanged.
     */
    private static final int MARGIN_DEEP = 0;
    /**
     * Each list already on screen is scaled by this once per list pushed above it, and divided by
     * it once per pop.
     */
    private static final float SCALE_FACTOR = 0.6f;
    /**
     * Alpha counterpart of SCALE_FACTOR, applied and undone the same way.
     */
    private static final float ALPHA_FACTOR = 0.3f;
    /**
     * Duration in ms of the leave slide; the enter slide uses 300 ms instead.
     */
    private static final int ANIM_DURATION = 400;

    /**
     * Set by the ButterKnife binder; holds every ListView, stacked in the order they were added.
     */
    FrameLayout listViewContainers;

    Toolbar toolbar;

    /**
     * The index in this list is the depth shown. Entries are never removed, so a popped list stays
     * off-screen to the right and is reused when that depth is shown again.
     */
    ArrayList<ListView> listViews;
    /**
     * Stays null until the first drill-down, so popListView sees index -1 at the root and reports
     * nothing to pop.
     */
    private ListView currentListView;
    Facet rootInstrumentFacet;
    Listener listener;

    public InstrumentView(Context context) {
        this(context, null);
        return;
    }

    public InstrumentView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
        return;
    }

    public InstrumentView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.listViews = new ArrayList<ListView>();
        return;
    }

    // Slides the list in from the right and shrinks and fades the lists behind it
    private void animateEnterListView(ListView listView)
    {
        // Slides from the right edge (x = this view's width) to depth × MARGIN_DEEP px; e.g. depth
        // 2 with MARGIN_DEEP 0 lands at x 0.
        ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(listView, "x", this.getWidth(), this.listViews.indexOf(listView) * UIUtils.dipToPixel(this.getContext(), InstrumentView.MARGIN_DEEP)).setDuration(300);
        slideAnimator.setInterpolator(new DecelerateInterpolator());
        slideAnimator.start();
        int index = this.listViews.indexOf(listView);
        int i = 0;
        // Each shallower list shrinks and dims by one more step: after two pushes the root goes
        // from scale 1.0 to 0.6 to 0.36 and alpha 1.0 to 0.3 to 0.09.
        while (i < index) {
            ListView previousListView = this.listViews.get(i);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(ObjectAnimator.ofFloat(previousListView, "scaleX", previousListView.getScaleX(), (previousListView.getScaleX() * InstrumentView.SCALE_FACTOR)), ObjectAnimator.ofFloat(previousListView, "scaleY", previousListView.getScaleY(), (previousListView.getScaleY() * InstrumentView.SCALE_FACTOR)), ObjectAnimator.ofFloat(previousListView, "alpha", previousListView.getAlpha(), (previousListView.getAlpha() * InstrumentView.ALPHA_FACTOR)));
            animatorSet.start();
            i++;
        }
        return;
    }

    // Slides the list out to the right and restores the lists behind it
    private void animateLeaveListView(ListView listView)
    {
        // Starts from the list's current x rather than a fixed value and ends at the right edge.
        ObjectAnimator.ofFloat(listView, "x", listView.getX(), this.getWidth()).setDuration(ANIM_DURATION).start();
        int index = this.listViews.indexOf(listView);
        int i = 0;
        // Dividing undoes one enter step, e.g. the root at scale 0.36 returns to 0.6 and alpha
        // 0.09 to 0.3, so pushes and pops must stay paired.
        while (i < index) {
            ListView previousListView = this.listViews.get(i);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(ObjectAnimator.ofFloat(previousListView, "scaleX", previousListView.getScaleX(), (previousListView.getScaleX() / InstrumentView.SCALE_FACTOR)), ObjectAnimator.ofFloat(previousListView, "scaleY", previousListView.getScaleY(), (previousListView.getScaleY() / InstrumentView.SCALE_FACTOR)), ObjectAnimator.ofFloat(previousListView, "alpha", previousListView.getAlpha(), (previousListView.getAlpha() / InstrumentView.ALPHA_FACTOR)));
            animatorSet.start();
            i++;
        }
        return;
    }

    private ListView createNewListView(Facet facet)
    {
        int width;
        ListView listView = new ListView(this.getContext());
        listView.setItemsCanFocus(true);
        // Added first so that indexOf below yields this list's depth, 0 for the root.
        this.listViews.add(listView);
        // The first list fills the container, deeper lists are narrowed by their depth
        if (this.listViews.indexOf(listView) != 0) {
            // Deeper lists use this view's layout-param width minus depth × MARGIN_DEEP px.
            width = (this.getLayoutParams().width - (this.listViews.indexOf(listView) * UIUtils.dipToPixel(this.getContext(), InstrumentView.MARGIN_DEEP)));
        } else {
            width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        listView.setLayoutParams(new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        // Opaque white, so this list covers the shallower ones behind it.
        listView.setBackgroundColor(Color.WHITE);
        listView.setOnItemClickListener(this);
        // A null facet leaves the list without an adapter; init relies on this, and
        // setInstrumentFacet attaches one later.
        if (facet != null) {
            this.linkFacetToListView(listView, facet);
        }
        this.listViewContainers.addView(listView);
        return listView;
    }

    /**
     * position is the depth of the tapped list, so the child facet goes to depth position + 1.
     */
    private void displayNextListView(FacetValue value, int position)
    {
        ListView listView;
        int nextIndex = (position + 1);
        // A list is created only when that depth has never been shown; otherwise the earlier list,
        // left off-screen by a pop, gets the new facet.
        if (nextIndex >= this.listViews.size()) {
            listView = this.createNewListView(value.getFacetChildren());
        } else {
            listView = this.listViews.get(nextIndex);
            this.linkFacetToListView(listView, value.getFacetChildren());
        }
        this.currentListView = listView;
        this.animateEnterListView(listView);
        // Below the root the title names the tapped list's facet and the subtitle the tapped
        // value; at the root the value's label becomes the title.
        if (position > 0) {
            ListView previousListView = this.listViews.get(position);
            this.toolbar.setTitle((((InstrumentAdapter) previousListView.getAdapter()).getFacet().getLabel()));
            this.toolbar.setSubtitle(value.getLabel());
        } else {
            this.toolbar.setTitle(value.getLabel());
        }
        return;
    }

    private void init()
    {
        // Uses toolbar and listViewContainers, so it may run only after ButterKnife has bound
        // them.
        this.toolbar.setTitle(R.string.Instruments);
        this.createNewListView(null);
        return;
    }

    private void linkFacetToListView(ListView listView, Facet facet)
    {
        // Reusing the adapter and swapping its facet triggers notifyDataSetChanged instead of
        // setting a new adapter.
        if (listView.getAdapter() != null) {
            ((InstrumentAdapter) listView.getAdapter()).setFacet(facet);
        } else {
            listView.setAdapter(new InstrumentAdapter(facet));
        }
        return;
    }

    final boolean popListView()
    {
        // Yields -1 while currentListView is still null and 0 at the root; both leave the stack
        // unchanged and return false.
        int index = this.listViews.indexOf(this.currentListView);
        boolean popped = false;
        if (index > 0) {
            // The leaving list stays in listViews; only currentListView moves back one depth, and
            // the toolbar shows that list's facet label with no subtitle.
            this.animateLeaveListView(this.listViews.get(index));
            this.currentListView = this.listViews.get((index - 1));
            this.toolbar.setTitle(((InstrumentAdapter) this.currentListView.getAdapter()).getFacet().getLabel());
            this.toolbar.setSubtitle(null);
            popped = true;
        }
        return popped;
    }

    public boolean onBackPressed()
    {
        // True when a level was popped, so the caller can consume the back press; false at the
        // root.
        return this.popListView();
    }

    public void onButtonOkClick()
    {
        // Closes through the same callback that navigation uses at the root.
        if (this.listener != null) {
            this.listener.onLastInstrumentPop();
        }
        return;
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // Fills listViewContainers and toolbar through InstrumentView$$ViewBinder and wires
        // buttonOk; init below needs those fields.
        ButterKnife.bind(this);
        this.init();
        this.toolbar.setNavigationIcon(R.drawable.ic_close_white);
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Navigation pops one level; only when nothing was popped, at the root, does it
                // ask the listener to close.
                if ((!InstrumentView.this.popListView()) && (InstrumentView.this.listener != null)) {
                    InstrumentView.this.listener.onLastInstrumentPop();
                }
                return;
            }
        });
        return;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        int i = 0;
        FacetValue item = ((InstrumentAdapter) parent.getAdapter()).getItem(position);
        // Depth of the tapped list, used both as the drill-down source and as the bound of the
        // shallower lists to refresh.
        int index = this.listViews.indexOf(parent);
        // Leaf value: it is toggled in place, and the cast requires the row to be an
        // InstrumentListItem that redraws from its value.
        if (!item.hasChildren()) {
            item.setActive(!item.isActive());
            ((InstrumentListItem) view).reload();
            JellyApp.sendEvent(this.getContext(), R.string.category_event_listitem, item.isActive() ? R.string.action_check : R.string.action_uncheck, R.string.event_search_instrument_item);
            if (this.listener != null) {
                this.listener.onInstrumentSelectionChange(item);
            }
            // Refreshes every shallower list so their rows redraw after the leaf's active state
            // changed.
            while (i < index) {
                ((InstrumentAdapter) this.listViews.get(i).getAdapter()).notifyDataSetChanged();
                i++;
            }
        } else {
            JellyApp.sendEvent(this.getContext(), R.string.category_event_listitem, R.string.action_click, R.string.event_search_instrument_item);
            this.displayNextListView(item, index);
        }
        return;
    }

    public void setInstrumentFacet(Facet rootInstrumentFacet)
    {
        this.rootInstrumentFacet = rootInstrumentFacet;
        // List 0 exists only after onFinishInflate ran init; called earlier, get(0) throws
        // IndexOutOfBoundsException.
        this.linkFacetToListView(this.listViews.get(0), rootInstrumentFacet);
        return;
    }

    public void setListener(Listener listener)
    {
        this.listener = listener;
        return;
    }

    /**
     * Serves the FacetValues of one Facet that setFacet can swap; getCount and getItem dereference
     * it, so it must be non-null while attached.
     */
    public class InstrumentAdapter extends BaseAdapter {
        Facet facet;

        public InstrumentAdapter(Facet facet) {
            super();
            this.facet = facet;
        }

        @Override
        public int getCount() {
            return facet.getFacetValues().size();
        }

        public Facet getFacet() {
            return facet;
        }

        @Override
        public FacetValue getItem(int position) {
            return facet.getFacetValues().get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0L;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycles convertView when given; each bind sets the row's value and a new checkbox
            // listener that reports the value at this position in the current facet.
            View itemView;
            if (convertView == null) {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.instrument_list_item, parent, false);
            } else {
                itemView = convertView;
            }
            ((InstrumentListItem) itemView).setFacetValue(getItem(position));
            ((InstrumentListItem) itemView).setListener(new InstrumentListItem.Listener() {
                @Override
                public void onCheckBoxChanged() {
                    if (InstrumentView.this.listener != null) {
                        InstrumentView.this.listener.onInstrumentSelectionChange(getItem(position));
                    }
                }
            });
            return itemView;
        }

        public void setFacet(Facet facet) {
            this.facet = facet;
            // Makes the ListView rebuild its rows from the new facet's values.
            notifyDataSetChanged();
        }
    }

    /**
     * Callbacks to the host: a leaf value changed its selection, or the user chose to close (OK
     * button, or navigation at the root).
     */
    public interface Listener {
        void onInstrumentSelectionChange(FacetValue value);

        void onLastInstrumentPop();
    }
}
