/*
 * Client side of a binder interface for permission checks and auth info. Proxy2 turns each call
 * into one transaction on remote: it writes the interface token, then the arguments in a fixed
 * order, sends them under a per-method code, rethrows any exception the reply reports, then reads
 * the result. Both Parcels are recycled in finally on success or failure, and remote must be
 * assigned before any call.
 */
package wear;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.wearengine.auth.Permission;

import wearauth.AuthCallback;

public interface AuthManager extends IInterface {
    int checkPermissions(AuthCallback authCallback, Permission[] permissionArr) throws RemoteException;

    String queryAuthInfo(AuthCallback authCallback) throws RemoteException;

    boolean hasPermission(Permission permission) throws RemoteException;

    public static abstract class Stub extends Binder implements AuthManager {
        public static final int FLAGS = 0;

        public static final class Proxy2 implements AuthManager {
            /**
             * Binder of the remote service; every call transacts through it and asBinder returns
             * it.
             */
            public IBinder remote;

            @Override
            public final String queryAuthInfo(AuthCallback authCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.wearengine.AuthManager");
                    // A null callback is sent as a null binder.
                    data.writeStrongBinder(authCallback != null ? authCallback.asBinder() : null);
                    if (!remote.transact(4, data, reply, FLAGS)) {
                        int ignored = Stub.FLAGS;
                    }
                    // Reads the exception header first; a reply carrying an error throws here
                    // instead of returning a result.
                    reply.readException();
                    return reply.readString();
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
            public final int checkPermissions(AuthCallback callback, Permission[] permissions) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.wearengine.AuthManager");
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Permission objects are written as a typed array with flags 0, after the
                    // callback binder.
                    data.writeTypedArray(permissions, 0);
                    // Code 1; each code must match the service's numbering or a different method
                    // runs there.
                    if (!remote.transact(1, data, reply, FLAGS)) {
                        int ignored = Stub.FLAGS;
                    }
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final boolean hasPermission(Permission permission) throws RemoteException {
                boolean result = true;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.wearengine.AuthManager");
                    // An int 1 or 0 marks whether a Permission follows, so the service can read a
                    // null argument.
                    if (permission != null) {
                        data.writeInt(1);
                        permission.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    if (!remote.transact(2, data, reply, FLAGS)) {
                        int ignored = Stub.FLAGS;
                    }

                    reply.readException();
                    // Any nonzero reply int means true; only 0 gives false.
                    if (reply.readInt() == 0) {
                        result = false;
                    }

                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
