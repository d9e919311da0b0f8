/*
 * Receives the result of a Google+ access revocation and does nothing with it.
 */
package com.app.common;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.plus.PlusClient.OnAccessRevokedListener;

final class AccessRevokedListener implements OnAccessRevokedListener {
    @Override
    public final void onAccessRevoked(ConnectionResult status) {
    }    
}
