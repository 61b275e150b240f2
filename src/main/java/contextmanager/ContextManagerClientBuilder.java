/*
 * Client builder registered in ContextManager.API; when a client is built, it forwards the
 * context, looper, settings, options and both callbacks, in that order, to a new z_2 and returns
 * it.
 */
package contextmanager;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.internal.contextmanager.z_2;

import api.Api;
import api.GoogleApiClient;
import common.ClientSettings;

public final class ContextManagerClientBuilder extends Api.AbstractClientBuilder<z_2, ContextManagerOptions> {

    @Override
    public final z_2 buildClient(Context context, Looper looper, ClientSettings clientSettings, ContextManagerOptions options, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        return new z_2(context, looper, clientSettings, options, connectionCallbacks, onConnectionFailedListener);
    }
}
