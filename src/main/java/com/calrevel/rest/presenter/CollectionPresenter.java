package com.calrevel.rest.presenter;

import android.content.Context;

import com.calrevel.R;
import com.calrevel.rest.JellyRestClient;
import com.calrevel.rest.response.CollectionListResponse;
import com.calrevel.rest.service.SongbookService;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Loads the list of collections for its view.
 */
public class CollectionPresenter extends JellyRestClient {

	public interface CollectionView {
		void onCollectionsLoaded(CollectionListResponse response);

		void onError(String errorMessage);

		/**
		 * The shown collections are being loaded again.
		 */
		void onRefresh();
	}

	private final SongbookService songbookService = restAdapter.create(SongbookService.class);
	CollectionView view;
	CollectionListResponse response;

	public CollectionPresenter(Context context) {
		super(context);
	}

	@Override
	protected String dateFormat() {
		// Songbook timestamps, as in SongbookClient.
		return SONGBOOK_DATE_FORMAT;
	}

	public void setView(CollectionView view) {
		this.view = view;
	}

	/**
	 * True when the last page came full, so another one may follow.
	 */
	public boolean canLoadMore() {
		return response != null && response.getMeta() != null
				&& response.getCollections().size() >= response.getMeta().getLimit();
	}

	/**
	 * Loads the first page of collections.
	 */
	public void load() {
		if (response != null && view != null) {
			view.onRefresh();
		}
		if (isNetworkDisconnected()) {
			if (view != null) {
				view.onError(getString(R.string.network_disconnected));
			}
			return;
		}
		songbookService.getCollections(0, new Callback<CollectionListResponse>() {
			@Override
			public void success(CollectionListResponse collectionListResponse, Response httpResponse) {
				response = collectionListResponse;
				if (view != null) {
					view.onCollectionsLoaded(collectionListResponse);
				}
			}

			@Override
			public void failure(RetrofitError error) {
				if (view != null) {
					view.onError(getString(R.string.Oops_error_occured));
				}
			}
		});
	}
}
