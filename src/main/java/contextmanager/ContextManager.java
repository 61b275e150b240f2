/*
 * Exposes the ContextManager API descriptor and a factory that builds a ContextManagerClient for
 * the caller's package, using default client options and filling the options' client tag from the
 * new client.
 */
package contextmanager;

import android.content.Context;
import api.Api;
import client.ClientOptions;
import com.google.android.gms.internal.contextmanager.z_2;

public final class ContextManager {

    /**
     * API descriptor that pairs the client builder below with its client key.
     */
    @Deprecated
    public static final Api<ContextManagerOptions> API = new Api<>("ContextManager.API",
            new ContextManagerClientBuilder(), new Api.ClientKey<z_2>());

    public static ContextManagerClient getClient(Context context) {
        // The options are keyed to the calling app's package name.
        String packageName = context.getPackageName();
        ContextManagerOptions options = new ContextManagerOptions(packageName);
        ContextManagerClient client = new ContextManagerClient(context,
                API,
                options,
                new ClientOptions(0));
        // Options without a tag take the one of the new client.
        if (options.clientTag == null) {
            options.clientTag = client.tag;
        }
        return client;
    }
}
