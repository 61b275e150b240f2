/*
 * Declares the binder interface for auth results, together with a stub that decodes incoming
 * transactions. Code 1 reads a typed Permission array and passes it to the listener's onGranted,
 * and code 2 calls onCancel. IBinder.INTERFACE_TRANSACTION (1598968902) replies with the
 * descriptor, and any other code falls back to Binder. The stub reads its listener through a cast
 * to AuthListenerBinder, so any other subclass would fail that cast.
 */
package app.wearengine.auth;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.wearengine.auth.Permission;

public interface AuthListener extends IInterface {

    abstract class AuthListenerStub extends Binder implements AuthListener {

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    // Throws SecurityException if the caller did not write this descriptor first.
                    data.enforceInterface("com.huawei.wearengine.auth.AuthListener");
                    Permission[] permissions = data.createTypedArray(Permission.CREATOR);
                    ((AuthListenerBinder) this).listener.onGranted(permissions);
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.huawei.wearengine.auth.AuthListener");
                    ((AuthListenerBinder) this).listener.onCancel();
                    reply.writeNoException();
                    return true;
                case 1598968902:
                    reply.writeString("com.huawei.wearengine.auth.AuthListener");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
