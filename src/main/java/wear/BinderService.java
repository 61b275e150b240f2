/*
 * Client side of the binder service that hands out other service binders, reports an API level and
 * accepts client tokens and data listeners. Proxy2 sends each call as one transaction on remote:
 * interface token, arguments in order, a method code (1 getServiceBinder, 2 bindClient, 3
 * registerListener, 4 getApiLevel), then reads the reply's exception header before any result.
 * Both Parcels are recycled in finally, and remote must be set before use.
 */
package wear;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface BinderService extends IInterface {
    void bindClient(String packageName, ClientToken token) throws RemoteException;

    int getApiLevel(int version) throws RemoteException;

    IBinder getServiceBinder(int serviceType) throws RemoteException;

    void registerListener(String packageName, String listenerId, DataListener listener) throws RemoteException;

    public static abstract class Stub extends Binder implements BinderService {
        public static final int FLAGS = 0;

        public static final class Proxy2 implements BinderService {
            /**
             * Remote binder all four calls go through; asBinder returns it too.
             */
            public IBinder remote;

            @Override
            public final int getApiLevel(int version) throws RemoteException {
                int result = 0;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.wearengine.BinderService");
                    // The caller's version is sent as the only argument.
                    data.writeInt(version);
                    if (!remote.transact(4, data, reply, FLAGS)) {
                        int ignored = Stub.FLAGS;
                    }
                    // Throws here if the service reported an error, before the int is read.
                    reply.readException();
                    result = reply.readInt();
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            @Override
            public final IBinder getServiceBinder(int serviceType) throws RemoteException {
                IBinder result = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.wearengine.BinderService");
                    data.writeInt(serviceType);
                    if (!remote.transact(1, data, reply, FLAGS)) {
                        int ignored = Stub.FLAGS;
                    }
                    reply.readException();
                    // Returns the binder the service placed in the reply for this type, which can
                    // be null.
                    result = reply.readStrongBinder();
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void registerListener(String packageName, String listenerId, DataListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.wearengine.BinderService");
                    data.writeString(packageName);
                    data.writeString(listenerId);
                    // The listener object itself is sent as a binder, so the service can call back
                    // into this process.
                    data.writeStrongBinder(listener);

                    if (!remote.transact(3, data, reply, FLAGS)) {
                        int ignored = Stub.FLAGS;
                    }

                    // No return value; this call only checks the exception header.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void bindClient(String packageName, ClientToken token) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.wearengine.BinderService");
                    // The package name is written before the token; the service reads them in this
                    // order.
                    data.writeString(packageName);
                    // The token is passed as a binder; its TokenBinder base answers the descriptor
                    // query.
                    data.writeStrongBinder(token);
                    if (!remote.transact(2, data, reply, FLAGS)) {
                        int ignored = Stub.FLAGS;
                    }

                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
