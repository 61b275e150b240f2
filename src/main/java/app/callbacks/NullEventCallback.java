/*
 * Provides an EventCallback that rejects every event it receives by throwing instead of handling
 * it.
 */
package app.callbacks;

import events.Event2;
import events.EventCallback;

public final class NullEventCallback implements EventCallback {
    @Override
    public final void onEvent(Event2 event) {
        // Always fails with a NullPointerException.
        throw null;
    }
}
