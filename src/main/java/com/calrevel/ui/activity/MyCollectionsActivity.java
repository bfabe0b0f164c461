/*
 * Lists the collections handed over in the launch intent and opens one when it is tapped. launch
 * packs a CollectionListResponse's collections and meta into the intent. onCreate reads the
 * collections back into a CollectionAdapter shown in a one-column grid. The adapter reports taps
 * to onCollectionClick, which starts CollectionActivity with the tapped collection and view.
 */
package com.calrevel.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calrevel.R;
import com.calrevel.model.Collection;
import com.calrevel.rest.response.CollectionListResponse;
import com.calrevel.rest.response.Meta;
import com.calrevel.ui.adapter.CollectionAdapter;
import com.calrevel.ui.view.CollectionSelectionListener;
import com.calrevel.utils.AppUtils;

import java.util.ArrayList;

public class MyCollectionsActivity extends BaseActivity implements CollectionAdapter.CollectionClickListener, CollectionSelectionListener {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    CollectionAdapter collectionsAdapter;

    /**
     * The extra keys collections and meta must match the keys that onCreate reads.
     */
    public static final void launch(Context context, CollectionListResponse response) {
        Intent intent = new Intent(context, MyCollectionsActivity.class).putExtra("collections", response.getCollections()).putExtra("meta", response.getMeta());
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_collections_activity);

        ButterKnife.bind(this);

        ArrayList<Collection> collections = getIntent().getParcelableArrayListExtra("collections");
        Meta meta = getIntent().getParcelableExtra("meta");

        // A span count of 1 makes the grid a single vertical column.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        setTitle(R.string.My_collections);
        recyclerView.setLayoutManager(layoutManager);
        // The field is null on each new instance, so the adapter and both listeners are set up
        // once per onCreate; scheduleLayoutAnimation makes the list play its layout animation on
        // the next layout.
        if (collectionsAdapter == null) {
            collectionsAdapter = new CollectionAdapter(this, collections, AppUtils.getColumnWidth(this));
            collectionsAdapter.setCollectionClickListener(this);
            collectionsAdapter.setSelectionListener(this);
            recyclerView.setAdapter(collectionsAdapter);
            recyclerView.scheduleLayoutAnimation();
        }
    }

    @Override
    public void onCollectionClick(CollectionAdapter adapter, View view, int position, Collection collection) {
        // A null collection is ignored instead of opening CollectionActivity.
        if (collection != null) {
            CollectionActivity.start(MyCollectionsActivity.this, collection, view);
        }
    }

    @Override
    public void onDataEmpty() {

    }
}
