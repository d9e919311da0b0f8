// Stand-in for the Google+ client of Google Play services. Play services are missing here, so a
// client never connects and never signs anyone in: connecting ends in a failure (service missing,
// no resolution), heard on the main looper as from the real client; calls that need a connection
// throw IllegalStateException.
package com.google.android.gms.plus;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient.ConnectionCallbacks;
import com.google.android.gms.common.GooglePlayServicesClient.OnConnectionFailedListener;
import com.google.android.gms.plus.model.people.PersonBuffer;

public final class PlusClient {

    private final OnConnectionFailedListener connectionFailedListener;

    private PlusClient(OnConnectionFailedListener connectionFailedListener) {
        this.connectionFailedListener = connectionFailedListener;
    }

    public void connect() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                connectionFailedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_MISSING));
            }
        });
    }

    public String getAccountName() {
        throw new IllegalStateException("Not connected");
    }

    public void clearDefaultAccount() {
        throw new IllegalStateException("Not connected");
    }

    /** There is no access to revoke: the listener hears that the service is missing. */
    public void revokeAccessAndDisconnect(final OnAccessRevokedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAccessRevoked(new ConnectionResult(ConnectionResult.SERVICE_MISSING));
            }
        });
    }

    public interface OnAccessRevokedListener {
        void onAccessRevoked(ConnectionResult status);
    }

    public interface OnPeopleLoadedListener {
        void onPeopleLoaded(ConnectionResult status, PersonBuffer personBuffer, String nextPageToken);
    }

    public static final class Builder {

        private final OnConnectionFailedListener connectionFailedListener;

        /** The connection callbacks are never called: the client never connects. */
        public Builder(Context context, ConnectionCallbacks connectionCallbacks,
                OnConnectionFailedListener connectionFailedListener) {
            this.connectionFailedListener = connectionFailedListener;
        }

        public Builder setActions(String... actions) {
            return this;
        }

        public PlusClient build() {
            return new PlusClient(connectionFailedListener);
        }
    }
}
