/*
 * Shows a horizontal strip of collection avatars and a more-collections button. The owner passes a
 * CollectionListResponse to setCollections, which stores it and calls refreshAdapter. The first
 * refresh builds a CollectionAdapter over the response, and later refreshes swap the adapter's
 * response and notify it. Tapping an avatar opens CollectionActivity for that collection along
 * with the tapped image. Tapping the button calls the registered OnMoreCollectionsClickListener.
 */
package com.calrevel.ui.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrevel.R;
import com.calrevel.model.Collection;
import com.calrevel.rest.response.CollectionListResponse;
import com.calrevel.ui.activity.CollectionActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class TopFragmentCollectionContainerView extends RelativeLayout implements AdapterView.OnItemClickListener {

    /**
     * ButterKnife.bind fills this in onFinishInflate, so refreshAdapter and the adapter need
     * inflation to have finished.
     */
    @Bind(R.id.gridView) RecyclerView recyclerView;

    OnMoreCollectionsClickListener listener;
    DisplayImageOptions displayOptions;

    /**
     * The latest response given to setCollections; the adapter holds the same reference until the
     * next refresh replaces it.
     */
    CollectionListResponse collections;

    public TopFragmentCollectionContainerView(Context context) {
        super(context);
    }

    public TopFragmentCollectionContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopFragmentCollectionContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        // The manager is horizontal and not reversed, so avatars run left to right in a single
        // row.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // A response stored before this point is shown now that recyclerView is bound.
        if(collections != null)
            refreshAdapter();
        // Avatar images are kept in the disk cache but not in memory, and the adapter reads these
        // options each time it binds an item.
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .build();
    }

    @OnClick(R.id.textViewMoreCollections)
    public void onButtonMoreCollectionClick(View v){
        // Without a listener the click does nothing.
        if(listener != null)
            listener.onMoreCollectionsClick();
    }

    public void setListener(OnMoreCollectionsClickListener listener) {
        this.listener = listener;
    }

    public void setCollections(CollectionListResponse collections) {
        this.collections = collections;
        refreshAdapter();
    }

    /**
     * The first call wraps the current response in a new adapter. Later calls hand it the current
     * response and notify it.
     */
    public void refreshAdapter(){
        // adapter stays null until the first refresh, so one adapter instance serves the view from
        // then on.
        if(adapter == null) {
            adapter = new CollectionAdapter(collections);
            recyclerView.setAdapter(adapter);
        }else{
            adapter.collectionResponse = collections;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    CollectionAdapter adapter;

    class CollectionAdapter extends RecyclerView.Adapter<CollectionAdapter.CollectionViewHolder> {

        CollectionListResponse collectionResponse;

        public CollectionAdapter(CollectionListResponse collectionResponse) {
            this.collectionResponse = collectionResponse;
        }

        @Override
        public CollectionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new CollectionViewHolder(
                    LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.collection_bubble_layout,viewGroup,false));
        }

        @Override
        public void onBindViewHolder(CollectionViewHolder collectionViewHolder, final int i) {
            // Each item view is itself the ImageView. A load still pending for a recycled view is
            // cancelled before the new URL is requested, so an old image cannot land on the new
            // position.
            ImageLoader.getInstance().cancelDisplayTask((ImageView) collectionViewHolder.itemView);
            ImageLoader.getInstance().displayImage(collectionResponse.getCollections().get(i).getAvatarImageUrl(),
                    (ImageView) collectionViewHolder.itemView, displayOptions);

            collectionViewHolder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // i is the position captured at bind time. The click opens that collection and
                    // passes the tapped view, cast to ImageView.
                    CollectionActivity.start(getContext(), collectionResponse.getCollections().get(i),(ImageView)v);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count follows the list in the current response, so notifyDataSetChanged after a
            // response swap resizes the strip.
            return collectionResponse.getCollections().size();
        }

        public class CollectionViewHolder extends RecyclerView.ViewHolder{

            public CollectionViewHolder(View itemView) {
                super(itemView);
            }
        }

    }

    /**
     * The owner implements this to react to the more-collections button.
     */
    public interface OnMoreCollectionsClickListener{

        public void onMoreCollectionsClick();

    }

}
