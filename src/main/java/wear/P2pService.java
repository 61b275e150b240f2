/*
 * Client side of a binder interface for point-to-point messaging with a Device. Proxy2 writes the
 * interface token, which names P2pManager rather than this interface, then the arguments in the
 * order the service reads them, and transacts under codes 1 (requestWithCallback), 2
 * (sendMessage), 5 (sendMessageExtra) and 6 (request). Each call reads the reply's exception
 * header, then an int result, and recycles both Parcels in finally. Parcelable arguments are
 * preceded by a presence flag.
 */
package wear;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.wearengine.device.Device;
import com.huawei.wearengine.p2p.IdentityInfo;
import com.huawei.wearengine.p2p.MessageParcel;
import com.huawei.wearengine.p2p.MessageParcelExtra;

import wearp2p.P2pCallback;
import wearengine.p2p.SendCallbackStub;

public interface P2pService extends IInterface {
  int sendMessageExtra(Device device, MessageParcelExtra extra, IdentityInfo identityInfo, IdentityInfo identityInfo2, SendCallbackStub sendCallback) throws RemoteException;

  int requestWithCallback(Device device, String first, String second, P2pCallback callback) throws RemoteException;

  int sendMessage(Device device, MessageParcel message, IdentityInfo identityInfo, IdentityInfo identityInfo2, SendCallbackStub sendCallback) throws RemoteException;

  int request(Device device, String first, String second) throws RemoteException;

  public static abstract class Stub extends Binder implements P2pService {
    public static final int FLAGS = 0;

    public static final class Proxy2 implements P2pService {
      /**
       * Remote binder for all calls; asBinder returns it, and it must be set before use.
       */
      public IBinder remote;

      @Override
      public final int sendMessageExtra(Device device, MessageParcelExtra extra, IdentityInfo identityInfo, IdentityInfo identityInfo2, SendCallbackStub sendCallback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.huawei.wearengine.P2pManager");
          // Writes 1 then the Device, or just 0 for null, so the service knows whether a Device
          // follows.
          if (device != null) {
            data.writeInt(1);
            device.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          }

          // The extra payload follows the same presence flag rule as the Device.
          if (extra != null) {
            data.writeInt(1);
            extra.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          }
          // Both identity records are always flagged present, so each must be non-null; a null one
          // throws NullPointerException here, before any transaction.
          data.writeInt(1);
          identityInfo.writeToParcel(data, 0);
          data.writeInt(1);
          identityInfo2.writeToParcel(data, 0);
          // The send callback goes as a binder so the service can report back on it.
          data.writeStrongBinder(sendCallback);
          if (!remote.transact(5, data, reply, FLAGS)) {
            int ignored = Stub.FLAGS;
          }
          // Throws if the service reported an error, before the result int is read.
          reply.readException();

          return reply.readInt();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public final int requestWithCallback(Device device, String first, String second, P2pCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.huawei.wearengine.P2pManager");
          if (device != null) {
            data.writeInt(1);
            device.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          }
          // The two strings follow the Device in this order and the callback binder comes last.
          data.writeString(first);
          data.writeString(second);
          data.writeStrongBinder(callback);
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
      public final int sendMessage(Device device, MessageParcel message, IdentityInfo identityInfo, IdentityInfo identityInfo2, SendCallbackStub sendCallback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.huawei.wearengine.P2pManager");
          if (device != null) {
            data.writeInt(1);
            device.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          }

          // The message uses the same 1-or-0 presence flag as the Device.
          if (message != null) {
            data.writeInt(1);
            message.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          }
          // Identity records are written after the message exactly as in sendMessageExtra; only
          // the payload type and code 2 differ.
          data.writeInt(1);
          identityInfo.writeToParcel(data, 0);
          data.writeInt(1);
          identityInfo2.writeToParcel(data, 0);
          data.writeStrongBinder(sendCallback);
          if (!remote.transact(2, data, reply, FLAGS)) {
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
      public final IBinder asBinder() {
        return this.remote;
      }

      @Override
      public final int request(Device device, String first, String second) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.huawei.wearengine.P2pManager");
          if (device != null) {
            data.writeInt(1);
            device.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          }
          // Same layout as requestWithCallback without the callback binder, sent under code 6.
          data.writeString(first);
          data.writeString(second);
          if (!remote.transact(6, data, reply, FLAGS)) {
            int ignored = Stub.FLAGS;
          }
          reply.readException();

          // Returns the service's int result unchanged.
          return reply.readInt();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

    }
  }
}
