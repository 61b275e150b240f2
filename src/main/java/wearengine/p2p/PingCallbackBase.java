/*
 * Binder that receives a ping result from the remote service. On transaction code 1 it checks the
 * interface token, reads one int, hands it to the owning PingTask's listener and writes an empty
 * success reply; the descriptor query returns the interface name, and other codes go to Binder's
 * default handling.
 */
package wearengine.p2p;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class PingCallbackBase extends Binder implements IInterface {
    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                data.enforceInterface("com.huawei.wearengine.p2p.P2pPingCallback");
                int error = data.readInt();
                ((PingCallbackStub) this).pingTask.callback.onResult(error);
                reply.writeNoException();
                return true;
            // IBinder.INTERFACE_TRANSACTION
            case 1598968902:
                reply.writeString("com.huawei.wearengine.p2p.P2pPingCallback");
                return true;
        }
        return super.onTransact(code, data, reply, flags);
    }
}
