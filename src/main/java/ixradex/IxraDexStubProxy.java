/*
 * Proxy that exposes a remote binder as a MarkerHandle and adds nothing to RemoteProxy.
 */
package ixradex;

import android.os.IBinder;

public final class IxraDexStubProxy extends RemoteProxy implements MarkerHandle {

    public IxraDexStubProxy(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }

}
