/*
 * Local binder object sent to the service as a client token. It defines no calls of its own: it
 * reports its interface descriptor and leaves every other transaction code to Binder's default
 * handling.
 */
package wearengine.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class ClientTokenBinder extends Binder implements IInterface {

   @Override
   public final IBinder asBinder() {
      // Returning itself means writeStrongBinder passes this very object across the process
      // boundary.
      return this;
   }

   @Override
   public final boolean onTransact(int transactCode, Parcel data, Parcel reply, int flags) throws RemoteException {
      // 1598968902 is INTERFACE_TRANSACTION: answer with the interface descriptor
      if (transactCode != 1598968902) {
         return super.onTransact(transactCode, data, reply, flags);
      }
      reply.writeString("com.huawei.wearengine.ClientToken");
      return true;
   }
}
