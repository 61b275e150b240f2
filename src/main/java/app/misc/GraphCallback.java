/*
 * Handles a Graph API response for one access token: an error goes to the callback's onFailure,
 * while a JSON body is stored in ProfileInfoCache under that token and then passed to onSuccess.
 */
package app.misc;

import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;

import j$.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class GraphCallback implements GraphRequest.b_2 {
    public final GraphUtil.Callback callback;
    public final String accessToken;

    public GraphCallback(GraphUtil.Callback callback, String accessToken) {
        this.callback = callback;
        this.accessToken = accessToken;
    }

    @Override
    public final void b(l9.d0_2 response) {
        GraphUtil.Callback callback = this.callback;
        if (callback == null) {
            o60.l_2.q("$callback");
            throw null;
        }
        String token = this.accessToken;
        if (token != null) {
            // The error is checked first, so a response carrying both an error and JSON counts as
            // a failure and nothing is cached.
            FacebookRequestError error = response.c;
            if (error != null) {
                callback.onFailure(error.i);
                return;
            }
            JSONObject json = response.d;
            if (json != null) {
                ConcurrentHashMap<String, JSONObject> cache = ProfileInfoCache.cache;
                // Stored before onSuccess runs, so the entry already exists when the callback
                // fires; a later response for the same token replaces it.
                ProfileInfoCache.cache.put(token, json);
                callback.onSuccess(json);
                return;
            }
            // A response with neither an error nor JSON fails with IllegalStateException.
            throw new IllegalStateException("Required value was null.".toString());
        }
        o60.l_2.q("$accessToken");
        throw null;
    }
}
