/*
 * Client-side proxy that turns ConfigService calls into binder transactions. Each method obtains a
 * request parcel, writes its arguments, and transacts with a fixed code: 5 for bindService, 6 for
 * queryFeatures and 7 for isEnabled. It then reads the result from the reply and recycles the
 * reply.
 */
package app.util6;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.zzo;
import com.google.android.gms.common.zzq;
import com.google.android.gms.common.zzs;

import binder.BinderProxyBase;
import binder.ParcelHelper;
import wrapper.ObjectWrapper;

public final class ServiceBrokerProxy extends BinderProxyBase implements ConfigService {
    public ServiceBrokerProxy(IBinder iBinder, String descriptor) {
        super(iBinder, descriptor);
    }

    @Override // app.util6.ConfigService
    public final zzq queryFeatures(zzo request) throws RemoteException {
        Parcel data = obtainRequest();
        int i = ParcelHelper.initMarker;
        // Writing 1 before the request marks the parcelable as present, which the receiving side
        // reads ahead of the object body.
        data.writeInt(1);
        request.writeToParcel(data, 0);
        Parcel reply = transactAndRead(6, data);
        zzq features = (zzq) ParcelHelper.readParcelable(reply, zzq.CREATOR);
        reply.recycle();
        return features;
    }

    @Override // app.util6.ConfigService
    public final boolean isEnabled() throws RemoteException {
        Parcel reply = transactAndRead(7, obtainRequest());
        int i = ParcelHelper.initMarker;
        // The boolean comes back as an int, and any non-zero value means true.
        boolean result = reply.readInt() != 0;
        reply.recycle();
        return result;
    }

    @Override // app.util6.ConfigService
    public final boolean bindService(zzs request, ObjectWrapper wrapper) throws RemoteException {
        Parcel data = obtainRequest();
        int i = ParcelHelper.initMarker;
        data.writeInt(1);
        request.writeToParcel(data, 0);
        // The wrapper is sent as a strong binder interface after the request, matching the order
        // the receiver reads.
        ParcelHelper.writeStrongInterface(data, wrapper);
        Parcel reply = transactAndRead(5, data);
        boolean result = reply.readInt() != 0;
        reply.recycle();
        return result;
    }
}
