/*
 * Runs the validation step once a service binder arrives. It checks that the binder's interface
 * descriptor matches the client's expected service descriptor, wraps the binder in a service
 * interface, and moves the client into state 4. When any check fails, validate returns false.
 * onFailure passes the given result to the client's failure listener when one is registered.
 */
package app.util6;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

public final class BinderConnectTask extends ValidationTask {
    public final GmsClient client;
    public final IBinder binder;

    public BinderConnectTask(GmsClient gmsClient, int connectionId, IBinder iBinder, Bundle bundle) {
        super(gmsClient, connectionId, bundle);
        this.client = gmsClient;
        this.binder = iBinder;
    }

    @Override // app.util6.ValidationTask
    public final void onFailure(ConnectionResult connectionResult) {
        GmsClient.OnConnectionFailedListener onConnectionFailedListener = this.client.connectionFailedListener;
        if (onConnectionFailedListener != null) {
            onConnectionFailedListener.onConnectionFailed(connectionResult);
        }
        System.currentTimeMillis();
    }

    @Override // app.util6.ValidationTask
    public final boolean validate() {
        try {
            IBinder iBinder = this.binder;
            Checks.checkNotNull(iBinder);
            String interfaceDescriptor = iBinder.getInterfaceDescriptor();
            GmsClient gmsClient = this.client;
            // A mismatched descriptor means the binder exposes a different interface, so it is
            // rejected instead of being wrapped.
            if (!gmsClient.getServiceDescriptor().equals(interfaceDescriptor)) {
                Log.w("GmsClient", "service descriptor mismatch: " + gmsClient.getServiceDescriptor() + " vs. " + interfaceDescriptor);
                return false;
            }
            IInterface service = this.client.createServiceInterface(this.binder);
            // The state moves to 4 only from state 2 or 3. If the client is in any other state,
            // the new service is discarded and validation fails.
            if (service == null || !(GmsClient.compareAndSetState(this.client, 2, 4, service) || GmsClient.compareAndSetState(this.client, 3, 4, service))) {
                return false;
            }
            // Clearing the stored result means no earlier connection error is reported after this
            // success.
            this.client.connectionResult = null;
            GmsClient.ConnectionListener connectionListener = this.client.connectionListener;
            if (connectionListener != null) {
                connectionListener.onConnected();
            }
            return true;
        } catch (RemoteException e) {
            Log.w("GmsClient", "service probably died");
            return false;
        }
    }
}
