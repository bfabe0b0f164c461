/*
 * Shows a collection's name and cover image in a grid cell, and hands its header layout to the
 * owner. setCollection does nothing when given the same instance again. Otherwise it updates the
 * name, clears the old cover and starts loading the new cover URL.
 */
package com.calrevel.ui.view.adapterItem;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calrevel.R;
import com.calrevel.model.Collection;
import com.calrevel.rest.client.CollectionService;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CollectionGridItemView extends RelativeLayout {

    @Bind(R.id.imageCover) ImageView imageViewCover;
    @Bind(R.id.collectionName) TextView textViewCollectionName;
    @Bind(R.id.header) RelativeLayout header;

    Collection collection;

    CollectionService requestHelper = new CollectionService(getContext());

    public CollectionGridItemView(Context context) {
        // The one- and two-argument constructors chain down with null attributes and style 0.
        this(context,null);
    }

    public CollectionGridItemView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CollectionGridItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    public void setCollection(Collection collection) {
        // The comparison is by reference. An equal but distinct Collection object still triggers a
        // full rebind, while the same object avoids restarting the image load.
        if(this.collection == collection)
            return;
        this.collection = collection;
        textViewCollectionName.setText(collection.getName());
        if(imageViewCover.getDrawable() != null)
            imageViewCover.setImageBitmap(null);
        // Cancelling any pending load for this view stops an earlier collection's cover from
        // landing after the new one is requested.
        ImageLoader.getInstance().cancelDisplayTask(imageViewCover);
        ImageLoader.getInstance().displayImage(collection.getCoverImageUrl(),imageViewCover);
    }

    public RelativeLayout getHeaderView() {
        return header;
    }

}
