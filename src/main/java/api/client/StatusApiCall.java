/*
 * Runs a pending API call against a connected client and reports problems into that call's status.
 * Remote errors produce status 8 with the exception message. Runtime errors produce status 10 with
 * the class name and message. A DeadObjectException is reported and then rethrown. track records
 * the call in a ResultStore and removes it once a status arrives.
 */
package api.client;

import android.os.DeadObjectException;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.common.api.Status;

import java.util.Map;

public final class StatusApiCall extends ApiCall {
    public final com.google.android.gms.common.api.internal.a_2 pendingCall;

    public StatusApiCall(int i, com.google.android.gms.common.api.internal.a_2 pendingCall) {
        super(i);
        this.pendingCall = pendingCall;
    }

    @Override
    public final void reportFailure(Status status) {
        try {
            this.pendingCall.c(status);
        } catch (IllegalStateException e) {
            Log.w("ApiCallRunner", "Exception reporting failure", e);
        }
    }

    @Override
    public final void reportException(RuntimeException e) {
        // The message joins the class name and the message, for example "IllegalArgumentException:
        // bad value".
        String message = androidx.appcompat.widget.l_2.a(e.getClass().getSimpleName(), ": ", e.getLocalizedMessage());
        Status status = new Status((int) 10, message, null, null);
        try {
            this.pendingCall.c(status);
        } catch (IllegalStateException e3) {
            Log.w("ApiCallRunner", "Exception reporting failure", e3);
        }
    }

    @Override
    public final void execute(BackgroundPermissionLambda holder) throws DeadObjectException {
        try {
            com.google.android.gms.common.api.internal.a_2 pendingCall = this.pendingCall;
            wb.a_2.e_2 client = holder.client;
            try {
                pendingCall.b(client);
            } catch (DeadObjectException e) {
                reportRemoteFailure(e);
                // Unlike other remote errors, a dead binder is rethrown to the caller after it is
                // reported.
                throw e;
            } catch (RemoteException e2) {
                reportRemoteFailure(e2);
            }
        } catch (RuntimeException e3) {
            reportException(e3);
        }
    }

    private void reportRemoteFailure(Throwable throwable) {
        this.pendingCall.c(new Status((int) 8, throwable.getLocalizedMessage(), null, null));
    }

    @Override
    public final void track(ResultStore store, boolean z) {
        Map map = store.resultsByPending;
        Boolean value = z;
        com.google.android.gms.common.api.internal.a_2 pendingCall = this.pendingCall;
        map.put(pendingCall, value);
        pendingCall.addStatusListener(new PendingResultRemover(store, pendingCall));
    }
}
