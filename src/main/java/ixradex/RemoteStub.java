/*
 * Binder base for the receiving side: it registers itself as its own local interface and routes
 * each incoming transaction to dispatch.
 */
package ixradex;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public class RemoteStub extends android.os.Binder implements IInterface {

    public RemoteStub(String descriptor) {
        // Lets queryLocalInterface on this binder return this object when the descriptor matches.
        attachInterface(this, descriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws RemoteException {
        // Codes above the last user transaction belong to the framework.
        if (code > 0x00FFFFFF) {
            // Framework codes that Binder does not handle still fall through to dispatch.
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            // Rejects a call whose request does not start with this stub's interface token.
            data.enforceInterface(getInterfaceDescriptor());
        }

        return dispatch(code, data, reply);
    }

    public boolean dispatch(int code, android.os.Parcel data, android.os.Parcel reply) throws RemoteException {
        throw null;
    }

}
