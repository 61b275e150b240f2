/*
 * Runnable that reports a failed connection to the sign-in client's current callback, using a
 * ConnectionResult with code 4.
 */
package api.client;

import com.google.android.gms.common.ConnectionResult;

public final class ConnectionFailureRunnable implements Runnable {
    public final SignInClientImpl signInClient;

    public ConnectionFailureRunnable(SignInClientImpl signInClient) {
        this.signInClient = signInClient;
    }

    @Override
    public final void run() {
        // The callback is read when the task runs, not when it is posted, so it reflects the last
        // connectSignIn.
        SignInCallback callback = this.signInClient.callback;
        ConnectionResult result = new ConnectionResult(4);
        ((BarcodeDoubleTapHandler) callback).handleConnectionFailure(result);
    }
}
