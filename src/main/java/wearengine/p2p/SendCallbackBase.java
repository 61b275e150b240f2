/*
 * Binder that receives send outcomes from the remote service and forwards them to the listener
 * held by its SendCallbackStub. Transaction 1 carries an int error code for onError, and
 * transaction 2 carries a long message id for onSent. Each one checks the interface token first
 * and writes an empty success reply. The descriptor query returns the interface name, and other
 * codes fall through to Binder.
 */
package wearengine.p2p;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class SendCallbackBase extends Binder implements IInterface {
    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                data.enforceInterface("com.huawei.wearengine.p2p.P2pSendCallback");
                int error = data.readInt();
                ((SendCallbackStub) this).callback.onError(error);
                reply.writeNoException();
                return true;
            case 2:
                data.enforceInterface("com.huawei.wearengine.p2p.P2pSendCallback");
                long id = data.readLong();
                ((SendCallbackStub) this).callback.onSent(id);
                reply.writeNoException();
                return true;
            // IBinder.INTERFACE_TRANSACTION
            case 1598968902:
                reply.writeString("com.huawei.wearengine.p2p.P2pSendCallback");
                return true;
        }
        return super.onTransact(code, data, reply, flags);
    }
}
