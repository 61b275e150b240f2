/*
 * Local binder that serves as its own interface and answers a single transaction code with the
 * token descriptor string.
 */
package wear;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class TokenBinder extends Binder implements IInterface {
  @Override
  public final IBinder asBinder() {
    return this;
  }

  @Override
  public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    // Every other code falls through to Binder's default handling.
    if (code != 1598968902) {
      return super.onTransact(code, data, reply, flags);
    }
    reply.writeString("com.huawei.wearengine.ClientToken");
    return true;
  }
}
