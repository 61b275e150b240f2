/*
 * Binder stub that receives ping results for a PingTask over IPC and hands each result to that
 * task's PingCallback.
 */
package app.p2p;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class PingCallbackStub extends Binder implements IInterface {
    public final PingTask task;

    public PingCallbackStub(PingTask task) {
        super();
        this.task = task;
        attachInterface(this, "com.huawei.wearengine.p2p.P2pPingCallback");
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Transaction 1 carries one int result; the interface check runs before the read, so data
        // written for another descriptor is rejected.
        if (code == 1) {
            data.enforceInterface("com.huawei.wearengine.p2p.P2pPingCallback");
            int readInt = data.readInt();
            this.task.pingCallback.onResult(readInt);
            reply.writeNoException();
            return true;
        }
        // Any other code goes to Binder's default handling, except this one, which is answered
        // with the descriptor string alone.
        if (code != 1598968902) {
            return super.onTransact(code, data, reply, flags);
        }
        reply.writeString("com.huawei.wearengine.p2p.P2pPingCallback");
        return true;
    }
}
