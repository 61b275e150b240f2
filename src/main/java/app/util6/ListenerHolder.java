/*
 * Wraps a one-shot callback for a GmsClient. deliver dispatches the callback if the listener is
 * still set, marks the holder delivered and removes it from the client's callbackProxies. fail
 * followed by unregister is the path for messages that cannot be delivered. clearListener nulls
 * the listener under the holder's lock, so a later deliver skips dispatch.
 */
package app.util6;

import android.util.Log;

public abstract class ListenerHolder {
    public final GmsClient client;
    public boolean delivered;
    public Object listener;

    public ListenerHolder(GmsClient gmsClient, Boolean listener) {
        this.client = gmsClient;
        this.listener = listener;
        this.delivered = false;
    }

    public final void deliver() {
        Object obj;
        synchronized (this) {
            obj = this.listener;
            // A repeated delivery is only logged, not blocked; dispatch still runs if the listener
            // is still set.
            if (this.delivered) {
                Log.w("GmsClient", "Callback proxy " + toString() + " being reused. This is not safe.");
            }
        }
        if (obj != null) {
            // dispatch runs outside the synchronized blocks, so subclass callbacks run without
            // holding this holder's monitor.
            dispatch();
        }
        synchronized (this) {
            this.delivered = true;
        }
        unregister();
    }

    public abstract void dispatch();

    public final void clearListener() {
        synchronized (this) {
            this.listener = null;
        }
    }

    public abstract void fail();

    public final void unregister() {
        clearListener();
        // The client's callbackProxies collection also serves as its own lock, so this removal is
        // serialized with other code that locks it.
        synchronized (this.client.callbackProxies) {
            this.client.callbackProxies.remove(this);
        }
    }
}
