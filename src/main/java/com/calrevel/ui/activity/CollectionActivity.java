/*
 * Shows one collection, passed as a parcel under the key "Collection", with its details fragment,
 * cover, name and follow button. Without that extra it shows the list of collections and takes the
 * follow button out of the layout. Following is optimistic: a click flips the local flag and sends
 * the request, but the button text changes only when the service calls back. onFollowChanged sets
 * the flag from the result and redraws, while showError flips the flag back and shows a snackbar.
 */
package com.calrevel.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrevel.JellyApp;
import com.calrevel.R;
import com.calrevel.model.Collection;
import com.calrevel.rest.client.CollectionService;
import com.calrevel.ui.fragment.CollectionListFragment;
import com.calrevel.ui.fragment.songbook.CollectionDetailsFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CollectionActivity extends BaseActivity implements CollectionService.CollectionListener {

    @Bind(R.id.imageCover)
    ImageView imageViewCover;
    @Bind(R.id.collectionName)
    TextView textViewTitle;
    @Bind(R.id.buttonFollow)
    Button buttonFollow;
    Collection collection;
    CollectionService collectionService;
    @Bind(R.id.rootView)
    View rootView;

    public static void start(Context context, Collection collection) {
        start(context, collection, null);
    }

    @TargetApi(16)
    public static void start(Context context, Collection collection, View sharedElement) {
        Intent intent = new Intent(context, CollectionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("Collection", collection);
        intent.putExtras(bundle);
        if (sharedElement != null) {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context,
                    sharedElement,
                    "headerCollection");
            context.startActivity(intent, options.toBundle());
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collection_activity);
        ButterKnife.bind(this);
        collectionService = new CollectionService(this);
        collectionService.setListener(this);
        if (getIntent().hasExtra("Collection")) {
            collection = getIntent().getExtras().getParcelable("Collection");
            getIntent().getExtras().clear();
            CollectionDetailsFragment fragment = CollectionDetailsFragment.newInstance(collection, true);

            // On recreation the fragment manager restores the earlier fragment, so a new one is
            // added only on a fresh start.
            if (savedInstanceState == null) {
                getFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
            }

            textViewTitle.setText(collection.getName());
            ImageLoader.getInstance().displayImage(collection.getCoverImageUrl(), imageViewCover);
            updateFollowButton();
            JellyApp.trackEvent(this, "Collection_page visit", new String[][]{{"Collection_name", collection.getName()}});
        } else {
            JellyApp.trackEvent(this, "view collections");
            // replace runs whatever the saved state, so each recreation swaps in a new list
            // fragment.
            getFragmentManager().beginTransaction().replace(R.id.container, new CollectionListFragment()).commit();
            ViewGroup parent = (ViewGroup) buttonFollow.getParent();
            // In list mode the follow button is removed from its parent entirely rather than
            // hidden.
            parent.removeView(buttonFollow);
            textViewTitle.setText(getResources().getString(R.string.Collections));
        }
    }

    private void updateFollowButton() {
        // The button shows the action a tap would take: Unfollow while following, Follow
        // otherwise.
        if (collection != null) {
            buttonFollow.setText(collection.isFollowing() ? getResources().getString(R.string.Unfollow) :
                    getResources().getString(R.string.Follow));
        } else {
            buttonFollow.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.buttonFollow)
    public void onButtonFollowClick() {
        // The flag flips after the request is sent, and the button text stays as it is until
        // onFollowChanged or showError redraws it. collection must be non-null here, which holds
        // in single-collection mode, the only mode where the button stays attached.
        if (collection.isFollowing()) {
            collectionService.unfollow(collection);
            collection.setFollowing(false);
        } else {
            collectionService.follow(collection);
            collection.setFollowing(true);
        }
    }

    @Override
    public void onFollowChanged(boolean followed) {
        // The service's answer overrides the flag that onButtonFollowClick set ahead of the
        // request.
        collection.setFollowing(followed);
        updateFollowButton();
    }

    @Override
    public void showError(String message) {
        // The request failed, so the flag set on click is reverted before redrawing.
        if (collection != null) {
            collection.setFollowing(!collection.isFollowing());
        }
        updateFollowButton();
        Snackbar.make(rootView, message, Snackbar.LENGTH_SHORT).show();
    }
}
