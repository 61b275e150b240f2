/*
 * Client-side proxy that turns each IxraDex call into a synchronous Binder transaction. Each call
 * starts from RemoteProxy's request parcel, which already carries the interface token, and writes
 * any argument with ParcelUtils. It then sends a fixed transaction code that the receiving side
 * must dispatch the same way. Calls with no result go through transactVoid, which recycles both
 * parcels; the rest read their reply and recycle it themselves.
 */
package ixradex;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import wrapper.ApiKey;
import wrapper.JobStateValue;

public final class IxraDexProxy extends RemoteProxy implements IxraDex {

    public IxraDexProxy(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }

    @Override
    public final boolean equalsRemote(IxraDex other) throws RemoteException {
        Parcel data = newRequestParcel();
        ParcelUtils.write(data, other);

        Parcel reply = transactForResult(16, data);
        // The remote side answers with an int, and any non-zero value means equal.
        boolean value = reply.readInt() != 0
                ? true : false;
        reply.recycle();

        return value;
    }

    @Override
    public final void setTag(JobStateValue tag) throws RemoteException {
        Parcel data = newRequestParcel();
        ParcelUtils.write(data, tag);

        transactVoid(29, data);
    }

    @Override
    public final ApiKey getTag() throws RemoteException {
        Parcel reply = transactForResult(30, newRequestParcel());

        ApiKey apiKey = ApiKey.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();

        return apiKey;
    }

    @Override
    public final int getHashCode() throws RemoteException {
        Parcel reply = transactForResult(17, newRequestParcel());
        // The hash code is computed on the remote side and read back as a plain int.
        int hashCode = reply.readInt();

        reply.recycle();

        return hashCode;
    }

    @Override
    public final void remove() throws RemoteException {
        transactVoid(11, newRequestParcel());
    }
}
