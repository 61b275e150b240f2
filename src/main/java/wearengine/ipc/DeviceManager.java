/*
 * Proxy for device queries on the wear engine service. isEnabled uses transaction code 2,
 * getBondedDevices code 1 and getConnectedDevices code 4. Each call sends only the interface
 * token, rethrows any service failure through readException, and then decodes the reply.
 */
package wearengine.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.wearengine.device.Device;

import java.util.List;

public interface DeviceManager extends IInterface {

	public static abstract class DeviceManagerStub extends Binder implements DeviceManager {

		public static final int defaultCode = 0;

		public static final class DeviceManagerProxy implements DeviceManager {

			/**
			 * Binder of the service; it must be set before any call.
			 */
			public IBinder remote;

			@Override
			public final boolean isEnabled() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();

				try {
					data.writeInterfaceToken("com.huawei.wearengine.DeviceManager");
					if (!remote.transact(2, data, reply, 0)) {
						int code = DeviceManagerStub.defaultCode;
					}
					reply.readException();
					
					// Any nonzero int reads as enabled.
					return reply.readInt() != 0;
					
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
					if (!remote.transact(1, data, reply, 0)) {
						int code = DeviceManagerStub.defaultCode;
					}
					reply.readException();
					// createTypedArrayList reads a count and then each Device through CREATOR. A
					// count of -1 yields null rather than an empty list, so callers need a null
					// check.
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
					if (!remote.transact(4, data, reply, 0)) {
						int code = DeviceManagerStub.defaultCode;
					}
					
					reply.readException();
					return reply.createTypedArrayList(Device.CREATOR);
					
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
	}

	boolean isEnabled() throws RemoteException;
	List<Device> getBondedDevices() throws RemoteException;
	List<Device> getConnectedDevices() throws RemoteException;
}
