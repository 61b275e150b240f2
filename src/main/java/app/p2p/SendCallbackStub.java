/*
 * Binder stub that turns incoming send-callback transactions into calls on a SendCallback: code 1
 * delivers a final int result, and code 2 delivers a long progress value.
 */
package app.p2p;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import huawei.wear.SendProgressCallback;

public final class SendCallbackStub extends Binder implements IInterface {
    public final SendCallback callback;

    public SendCallbackStub(SendProgressCallback sendProgressCallback) {
        super();
        this.callback = sendProgressCallback;
        attachInterface(this, "com.huawei.wearengine.p2p.P2pSendCallback");
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            data.enforceInterface("com.huawei.wearengine.p2p.P2pSendCallback");
            int readInt = data.readInt();
            this.callback.onSendResult(readInt);
            reply.writeNoException();
            return true;
        }
        // Codes other than 1 and 2 fall through to Binder's default handling, apart from this one,
        // which is answered with the descriptor string alone.
        if (code != 2) {
            if (code != 1598968902) {
                return super.onTransact(code, data, reply, flags);
            }
            reply.writeString("com.huawei.wearengine.p2p.P2pSendCallback");
            return true;
        }
        // As with code 1, the descriptor is checked before the payload is read, here a single
        // long.
        data.enforceInterface("com.huawei.wearengine.p2p.P2pSendCallback");
        long readLong = data.readLong();
        this.callback.onSendProgress(readLong);
        reply.writeNoException();
        return true;
    }
}
