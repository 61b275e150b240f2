/*
 * Holds the ResultSink that the callback subclasses deliver one result to and then clear.
 */
package app.analytics.callbacks;

import api.client.ResultSink;

public class CallbackHolder extends ListenerBase {
    public ResultSink callback;

    public CallbackHolder(ResultSink callback) {
        this.callback = callback;
    }
}
