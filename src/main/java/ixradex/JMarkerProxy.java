/*
 * Proxy that exposes a remote binder as a JMarkerHandle, with only RemoteProxy's behavior.
 */
package ixradex;

import android.os.IBinder;

public final class JMarkerProxy extends RemoteProxy implements JMarkerHandle {

    public JMarkerProxy(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }

}
