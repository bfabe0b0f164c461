package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for Google Play services app indexing's AppIndexApi (not the real library, which no
 * registry serves at 8.x): a screen reports when the user starts and stops looking at something.
 */
public interface AppIndexApi {

	PendingResult<Status> start(GoogleApiClient apiClient, Action action);

	PendingResult<Status> end(GoogleApiClient apiClient, Action action);
}
