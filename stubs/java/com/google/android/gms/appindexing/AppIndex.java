package com.google.android.gms.appindexing;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.zzf;
import com.google.android.gms.common.internal.zzp;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for Google Play services app indexing's AppIndex (not the real library, which no
 * registry serves at 8.x). APP_INDEX_API can be added to a GoogleApiClient of the served
 * play-services-base; its client connects at once, as it needs no remote service. AppIndexApi keeps
 * the actions that were started and not yet ended, in the order they started.
 */
public final class AppIndex {

	public static final Api<Api.ApiOptions.NoOptions> APP_INDEX_API = new Api<>("AppIndex.API",
			new Api.zza<IndexClient, Api.ApiOptions.NoOptions>() {
				@Override
				public IndexClient zza(Context context, Looper looper, zzf settings, Api.ApiOptions.NoOptions options,
						GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failedListener) {
					return new IndexClient();
				}
			}, new Api.zzc<IndexClient>());

	public static final AppIndexApi AppIndexApi = new AppIndexApi() {
		final List<Action> started = new ArrayList<>();

		@Override
		public PendingResult<Status> start(GoogleApiClient apiClient, Action action) {
			synchronized (started) {
				started.add(action);
			}
			return PendingResults.immediatePendingResult(new Status(CommonStatusCodes.SUCCESS));
		}

		@Override
		public PendingResult<Status> end(GoogleApiClient apiClient, Action action) {
			boolean wasStarted;
			synchronized (started) {
				int index = indexOf(action);
				wasStarted = index >= 0;
				if (wasStarted) {
					started.remove(index);
				}
			}
			return PendingResults.immediatePendingResult(new Status(wasStarted ? CommonStatusCodes.SUCCESS : CommonStatusCodes.ERROR));
		}

		/**
		 * An ended action is rebuilt by the caller, so it is matched by its type and object's URL.
		 */
		private int indexOf(Action action) {
			for (int i = 0; i < started.size(); i++) {
				Action a = started.get(i);
				if (a.getType().equals(action.getType()) && String.valueOf(a.getObject().getUrl()).equals(String.valueOf(action.getObject().getUrl()))) {
					return i;
				}
			}
			return -1;
		}
	};

	private AppIndex() {
	}

	/**
	 * The client GoogleApiClient holds for this API. Indexing is local, so connecting succeeds at
	 * once and there is no service to bind.
	 */
	static class IndexClient implements Api.zzb {
		boolean connected;

		@Override
		public void zza(GoogleApiClient.zza connectionCallback) {
			connected = true;
			connectionCallback.zza(new ConnectionResult(ConnectionResult.SUCCESS, null));
		}

		@Override
		public void disconnect() {
			connected = false;
		}

		@Override
		public boolean isConnected() {
			return connected;
		}

		@Override
		public void zza(zzp accountAccessor, Set<Scope> scopes) {
		}

		@Override
		public boolean zzmE() {
			return false;
		}

		@Override
		public boolean zznb() {
			return false;
		}

		@Override
		public Intent zznc() {
			return null;
		}

		@Override
		public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
			writer.append(prefix).append("AppIndex connected=").append(String.valueOf(connected)).println();
		}

		@Override
		public IBinder zzoT() {
			return null;
		}
	}
}
