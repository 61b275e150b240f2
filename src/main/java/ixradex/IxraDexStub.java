/*
 * Binder-side base for IxraDex, plus the usual converter from a raw IBinder to the interface.
 */
package ixradex;

import android.os.IBinder;
import android.os.IInterface;

public abstract class IxraDexStub extends RemoteStub implements IxraDex {

    protected IxraDexStub() {
        super(null);
    }

    public static IxraDex asInterface(IBinder binder) {
        if (binder == null) {
            // A null binder yields null rather than a proxy.
            return null;
        }

        // A binder from this process that already implements IxraDex is returned as is; otherwise
        // calls go through a new proxy that uses the same descriptor.
        IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IIxraDex");
        if (iInterface instanceof IxraDex) {
            return (IxraDex) iInterface;
        }

        return new IxraDexProxy(binder, "com.google.android.gms.maps.model.internal.IIxraDex");
    }
}
