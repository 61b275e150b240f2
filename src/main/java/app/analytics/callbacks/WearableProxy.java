/*
 * Passes the remote IBinder and its interface descriptor straight to the a_2 superclass, adding
 * nothing.
 */
package app.analytics.callbacks;

import android.os.IBinder;

public final class WearableProxy extends com.google.android.gms.internal.wearable.a_2 {
    public WearableProxy(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }
}
