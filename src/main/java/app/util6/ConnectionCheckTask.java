/*
 * Validation step that reports straight to the client's resultCallbacks. validate reports the
 * constant ConnectionResult.e and returns true. onFailure passes the given result through
 * unchanged.
 */
package app.util6;

import com.google.android.gms.common.ConnectionResult;

public final class ConnectionCheckTask extends ValidationTask {
    public final GmsClient client;

    public ConnectionCheckTask(GmsClient gmsClient, int connectionId) {
        super(gmsClient, connectionId, null);
        this.client = gmsClient;
    }

    @Override // app.util6.ValidationTask
    public final void onFailure(ConnectionResult connectionResult) {
        GmsClient gmsClient = this.client;
        gmsClient.getClass();
        gmsClient.resultCallbacks.onResult(connectionResult);
        System.currentTimeMillis();
    }

    @Override // app.util6.ValidationTask
    public final boolean validate() {
        this.client.resultCallbacks.onResult(ConnectionResult.e);
        return true;
    }
}
