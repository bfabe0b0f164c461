package com.calrevel.ui.view.common;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;

/**
 * GridView with header views above the items. Each header fills one whole row: it takes the first
 * cell of the row and the other cells of that row are empty, so the first item sits at position
 * numColumns times the number of headers. Headers must be added before setAdapter.
 */
public class HeaderGridView extends GridView {

    private final ArrayList<Header> headers = new ArrayList<>();
    private int numColumns;

    public HeaderGridView(Context context) {
        super(context);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * data is what the grid's adapter returns for the header's cell; isSelectable says whether
     * that cell can be clicked.
     */
    public void addHeaderView(View view, Object data, boolean isSelectable) {
        if (getAdapter() != null) {
            throw new IllegalStateException("headers must be added before setAdapter");
        }
        Header header = new Header();
        header.container = new FullWidthLayout(getContext());
        header.container.addView(view);
        header.data = data;
        header.isSelectable = isSelectable;
        headers.add(header);
    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        // GridView only knows its column count after a layout pass; the header rows need it now.
        this.numColumns = numColumns > 0 ? numColumns : 1;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(headers.isEmpty() || adapter == null ? adapter : new HeaderAdapter(adapter));
    }

    /**
     * The total height of the header rows, 0 before they are laid out.
     */
    public int getHeaderViewHeight() {
        return headersHeight(headers.size());
    }

    /**
     * How far the content is scrolled, in pixels. Item rows are taken to be as high as the first
     * one shown.
     */
    public int getGridScrollY() {
        View first = getChildAt(0);
        return first == null ? 0 : scrollY(first, first.getHeight());
    }

    /**
     * How far the content is scrolled, in pixels, with item rows of the given height.
     */
    public int getGridScrollY(int rowHeight) {
        View first = getChildAt(0);
        return first == null ? 0 : scrollY(first, rowHeight);
    }

    private int scrollY(View first, int rowHeight) {
        int row = getFirstVisiblePosition() / numColumns;
        if (row < headers.size()) {
            return headersHeight(row) - first.getTop();
        }
        return getHeaderViewHeight() + (row - headers.size()) * (rowHeight + getVerticalSpacing()) - first.getTop();
    }

    private int headersHeight(int count) {
        int height = 0;
        for (int i = 0; i < count; i++) {
            height += headers.get(i).container.getHeight();
        }
        return height;
    }

    static class Header {
        FrameLayout container;
        Object data;
        boolean isSelectable;
    }

    /**
     * Measures its header across the grid's whole width instead of one column.
     */
    class FullWidthLayout extends FrameLayout {

        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft() - HeaderGridView.this.getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    /**
     * An empty cell beside a header, as high as that header so the row keeps its height.
     */
    static class Filler extends View {
        final View header;

        Filler(Context context, View header) {
            super(context);
            this.header = header;
            setVisibility(INVISIBLE);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), header.getMeasuredHeight());
        }
    }

    /**
     * Puts the header rows in front of the wrapped adapter's items.
     */
    class HeaderAdapter extends BaseAdapter implements WrapperListAdapter {
        final ListAdapter adapter;

        HeaderAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        private int headerCells() {
            return headers.size() * numColumns;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public int getCount() {
            return headerCells() + adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            if (position < headerCells()) {
                return position % numColumns == 0 ? headers.get(position / numColumns).data : null;
            }
            return adapter.getItem(position - headerCells());
        }

        @Override
        public long getItemId(int position) {
            return position < headerCells() ? -1 : adapter.getItemId(position - headerCells());
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position < headerCells()) {
                View header = headers.get(position / numColumns).container;
                return position % numColumns == 0 ? header : new Filler(parent.getContext(), header);
            }
            return adapter.getView(position - headerCells(), convertView, parent);
        }

        @Override
        public int getItemViewType(int position) {
            // Header cells are never recycled.
            return position < headerCells() ? AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER : adapter.getItemViewType(position - headerCells());
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            if (position < headerCells()) {
                return position % numColumns == 0 && headers.get(position / numColumns).isSelectable;
            }
            return adapter.isEnabled(position - headerCells());
        }

        @Override
        public boolean isEmpty() {
            return false;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // The grid listens to the wrapped adapter, whose owners add items to it directly.
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }
    }
}
