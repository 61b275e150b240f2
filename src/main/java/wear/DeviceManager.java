/*
 * Client side of a binder interface that reports whether the device service is available and lists
 * bonded and connected devices. Proxy2 sends only the interface token, transacts under codes 1
 * (bonded), 2 (availability) and 4 (connected), checks the reply for an exception, then reads the
 * result; both Parcels are recycled in finally.
 */
package wear;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.wearengine.device.Device;

import java.util.List;

public interface DeviceManager extends IInterface {
  List<Device> getBondedDevices() throws RemoteException;

  List<Device> getConnectedDevices() throws RemoteException;

  boolean isAvailable() throws RemoteException;

  public static abstract class Stub extends Binder implements DeviceManager {
    public static final int FLAGS = 0;

    public static final class Proxy2 implements DeviceManager {
      /**
       * Must be set before any call; each method transacts through it.
       */
      public IBinder remote;

      @Override
      public final boolean isAvailable() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.huawei.wearengine.DeviceManager");
          if (!remote.transact(2, data, reply, FLAGS)) {
            int ignored = Stub.FLAGS;
          }
          reply.readException();
          boolean result;
          // Any nonzero int reads as true.
          if (reply.readInt() != 0) {
            result = true;
          } else {
            result = false;
          }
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
      public final List<Device> getBondedDevices() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.huawei.wearengine.DeviceManager");
          if (!remote.transact(1, data, reply, FLAGS)) {
            int ignored = Stub.FLAGS;
          }
          // Throws if the service reported an error, before any list is read.
          reply.readException();

          // Builds a new list of Device objects from the reply with Device.CREATOR.
          return reply.createTypedArrayList(Device.CREATOR);
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public final List<Device> getConnectedDevices() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
          data.writeInterfaceToken("com.huawei.wearengine.DeviceManager");
          if (!remote.transact(4, data, reply, FLAGS)) {
            int ignored = Stub.FLAGS;
          }
          reply.readException();
          // Same reading as getBondedDevices; only the transaction code differs.
          return reply.createTypedArrayList(Device.CREATOR);
        } finally {
          reply.recycle();
          data.recycle();
        }
      }
    }

  }
}
