/*
 * Thin client type that fixes ApiClient's options type to ContextManagerOptions and passes every
 * constructor argument to ApiClient unchanged.
 */
package contextmanager;

import android.content.Context;
import api.Api;
import api.ApiClient;
import client.ClientOptions;

public final class ContextManagerClient extends ApiClient<ContextManagerOptions> {

    public ContextManagerClient(Context context, Api api, Api.ApiOptions contextManagerOptions, ClientOptions clientOptions) {
        super(context, api, contextManagerOptions, clientOptions);
    }
}
