/*
 * Manages one sign-in client connection for a context. connectSignIn disconnects any previous
 * client and writes this object's identity hash into the settings. It then builds a new client
 * through the factory on the handler's looper, passing this object as both connection listeners,
 * and stores the callback. It connects only when scopes were requested; otherwise it posts a
 * failure report. Connection events then forward to the client or the callback.
 */
package api.client;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.common.ConnectionResult;

import java.util.Set;

public final class SignInClientImpl extends bd.c_2 implements wb.e_2.a_2, wb.e_2.b_2 {

    public static final ad.b_2 DEFAULT_CLIENT_FACTORY = ad.e_2.a;
    public final Handler handler;
    public final ad.b_2 clientFactory;
    public ad.f_2 client;
    public final Set scopes;
    public final Context context;
    public final zb.b_2 clientSettings;
    public SignInCallback callback;

    public SignInClientImpl(Context context, nc.i_2 handler, zb.b_2 clientSettings) {
        // Binds this object as the local implementation of the given binder interface descriptor.
        attachInterface(this, "com.google.android.gms.signin.internal.ISignInCallbacks");
        this.context = context;
        this.handler = handler;
        this.clientSettings = clientSettings;
        this.scopes = clientSettings.b;
        this.clientFactory = DEFAULT_CLIENT_FACTORY;
    }

    public final void connectSignIn(BarcodeDoubleTapHandler callback) {
        wb.a_2.e_2 current = this.client;
        if (current != null) {
            current.disconnect();
        }
        // The identity hash is written into the shared settings as h before the new client is
        // built from them.
        Integer sessionId = System.identityHashCode(this);
        zb.b_2 settings = this.clientSettings;
        settings.h = sessionId;
        ad.b_2 factory = this.clientFactory;
        Context context = this.context;
        Handler handler = this.handler;
        this.client = (ad.f_2) factory.a(context, handler.getLooper(), settings, settings.g, this, this);
        this.callback = callback;
        Set scopes = this.scopes;
        if (scopes != null && !scopes.isEmpty()) {
            this.client.a();
            return;
        }
        // No scopes requested: report a failed connection on the handler.
        handler.post(new ConnectionFailureRunnable(this));
    }

    public final void disconnectSignIn() {
        wb.a_2.e_2 current = this.client;
        if (current != null) {
            current.disconnect();
        }
    }

    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        ((BarcodeDoubleTapHandler) this.callback).handleConnectionFailure(result);
    }

    @Override
    public final void onConnected() {
        // On connect, this object is passed to the client's f.
        this.client.f(this);
    }

    @Override
    public final void onConnectionSuspended(int i) {
        // A suspension disconnects the client, and reconnecting takes another connectSignIn.
        this.client.disconnect();
    }
}
