/*
 * Shared base for Binder proxies: it holds the remote binder and its interface descriptor and
 * wraps the parcel handling that every transaction needs. Callers build a request with
 * newRequestParcel, fill it, then pass it to transactVoid or transactForResult, which always
 * recycle the request parcel.
 */
package ixradex;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public class RemoteProxy implements IInterface {

    public final IBinder binder;
    public final String descriptor;

    public RemoteProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    public final android.os.Parcel newRequestParcel() {
        android.os.Parcel data = android.os.Parcel.obtain();
        // The remote side checks this token before handling the call, so every request has to
        // start here.
        data.writeInterfaceToken(descriptor);
        return data;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }

    public final void transactVoid(int code, android.os.Parcel data) throws RemoteException {
        android.os.Parcel reply = android.os.Parcel.obtain();

        try {
            binder.transact(code, data, reply, 0);
            // Flags 0 make the call wait for the reply; readException then rethrows any exception
            // that the remote side wrote into it.
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    // The caller recycles the returned reply.
    public final android.os.Parcel transactForResult(int code, android.os.Parcel data) throws RemoteException {
        android.os.Parcel reply = android.os.Parcel.obtain();

        try {
            binder.transact(code, data, reply, 0);
            reply.readException();
        } catch (RemoteException | RuntimeException e) {
            // On failure the reply is recycled here, because it never reaches the caller.
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }

        return reply;
    }

}
