/*
 * Proxy for the entry-point service of the wear engine. getService exchanges an int id for another
 * service's raw IBinder, which the caller wraps in the matching proxy. bindCallback and
 * registerReceiver hand local binder objects to the service so that it can reach back into this
 * process. getStatus returns an int for a device type. The codes are 1 for getService, 2 for
 * bindCallback, 3 for registerReceiver and 4 for getStatus, and they must match the service's
 * dispatch table.
 */
package wearengine.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface BinderService extends IInterface {

	public static abstract class BinderServiceStub extends Binder implements BinderService {

		public static final int defaultCode = 0;
		
		public static final class BinderServiceProxy implements BinderService {

			/**
			 * Binder of the service; it must be assigned before the first call, since no method
			 * checks it for null.
			 */
			public IBinder remote;

			@Override
			public final int getStatus(int deviceType) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();

				try {
					data.writeInterfaceToken("com.huawei.wearengine.BinderService");
					data.writeInt(deviceType);
					if (!remote.transact(4, data, reply, 0)) {
						int code = BinderServiceStub.defaultCode;
					}
					
					// For void calls readException is still needed: it is the only point where a
					// failure on the service side surfaces as a local exception.
					reply.readException();
					return reply.readInt();
					
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public final void registerReceiver(String packageName, String deviceUUID, ReceiverCallback listener) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();

				try {
					data.writeInterfaceToken("com.huawei.wearengine.BinderService");
					// The service reads these in order: package name, device UUID, then the
					// listener binder. Swapping two strings would go undetected and silently mix
					// up the values.
					data.writeString(packageName);
					data.writeString(deviceUUID);
					// writeStrongBinder sends the listener as a live reference, so the service can
					// call back into it for as long as it holds it.
					data.writeStrongBinder(listener);
					if (!remote.transact(3, data, reply, 0)) {
						int code = BinderServiceStub.defaultCode;
					}
					
					reply.readException();
					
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
			public final IBinder getService(int serviceId) throws RemoteException {

				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				
				try {
					data.writeInterfaceToken("com.huawei.wearengine.BinderService");
					data.writeInt(serviceId);
					
					if (!remote.transact(1, data, reply, 0)) {
						int code = BinderServiceStub.defaultCode;
					}
					
					reply.readException();
					// readStrongBinder yields null when the service wrote a null binder, so
					// callers must check before wrapping the result.
					return reply.readStrongBinder();

				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public final void bindCallback(String packageName, ClientTokenBinder listener) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();

				try {
					data.writeInterfaceToken("com.huawei.wearengine.BinderService");
					data.writeString(packageName);
					// The token binder gives the service a handle tied to this process, associated
					// with the package name written just before it.
					data.writeStrongBinder(listener);
					
					if (!remote.transact(2, data, reply, 0)) {
						int code = BinderServiceStub.defaultCode;
					}
					reply.readException();
					
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
	}

	IBinder getService(int serviceId) throws RemoteException;
	void bindCallback(String packageName, ClientTokenBinder listener) throws RemoteException;
	int getStatus(int deviceType) throws RemoteException;
	void registerReceiver(String packageName, String deviceUUID, ReceiverCallback listener) throws RemoteException;
}
