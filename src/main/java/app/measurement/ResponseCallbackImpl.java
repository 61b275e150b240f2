/*
 * Forwards each network response to the dispatcher, along with the URL and pending-callback list
 * captured when the callback was built.
 */
package app.measurement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ResponseCallbackImpl implements ResponseCallback {
    public final NetworkDispatcher host;
    public final List pendingCallbacks;
    public final String url;

    public ResponseCallbackImpl(NetworkDispatcher host, String url, ArrayList pendingCallbacks) {
        this.url = url;
        this.pendingCallbacks = pendingCallbacks;
        this.host = host;
    }

    @Override
    public final void onResponse(String requestUrl, int status, IOException error, byte[] body, Map headers) {
        // The stored url is passed instead of requestUrl, headers are dropped, and the first
        // argument is always true.
        this.host.handleResponse(true, status, error, body, this.url, this.pendingCallbacks);
    }
}
