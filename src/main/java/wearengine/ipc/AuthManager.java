/*
 * Client-side binder proxy for an authorization service. Each method writes the interface token
 * and its arguments into a pooled Parcel and calls transact on the remote binder with its own
 * code: 1 for checkPermissions, 2 for hasPermission and 4 for getAuthCode. It then rethrows any
 * exception the service reported through readException, and only after that reads the typed
 * result. The codes and the order of writes form the contract with the service, so reordering
 * writes or changing a code would make the service misread the call.
 */
package wearengine.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.wearengine.auth.AuthListenerBinder;

import com.huawei.wearengine.auth.Permission;

public interface AuthManager extends IInterface {

	public static abstract class AuthManagerStub extends Binder implements AuthManager {

		public static final int defaultCode = 0;

		public static final class AuthManagerProxy implements AuthManager {

			/**
			 * Binder of the service; it must be set before any method is called, because every
			 * method dereferences it without a check.
			 */
			public IBinder remote;

			@Override
			public final int checkPermissions(AuthListenerBinder authListener, Permission[] permissions) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();

				try {
					// The token lets the receiving side reject a parcel meant for a different
					// interface before it reads any argument.
					data.writeInterfaceToken("com.huawei.wearengine.AuthManager");
					data.writeStrongBinder(authListener);
					// With flags 0, writeTypedArray writes the array length and then, for each
					// element, a presence marker followed by the element's own fields.
					data.writeTypedArray(permissions, 0);
					if (!remote.transact(1, data, reply, 0)) {
						int code = AuthManagerStub.defaultCode;
					}
					
					// readException must come before reading the result: it consumes the status
					// header and throws if the service failed.
					reply.readException();
					return reply.readInt();

				} finally {
					// Both parcels are recycled in finally, so they return to the pool even when
					// transact or readException throws.
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public final IBinder asBinder() {
				return remote;
			}

			@Override
			public final String getAuthCode(AuthListenerBinder authListener) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				
				try {
					data.writeInterfaceToken("com.huawei.wearengine.AuthManager");
					data.writeStrongBinder(authListener);
					if (!remote.transact(4, data, reply, 0)) {
						int code = AuthManagerStub.defaultCode;
					}
					
					reply.readException();
					return reply.readString();
					
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public final boolean hasPermission(Permission permission) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();

				try {
					data.writeInterfaceToken("com.huawei.wearengine.AuthManager");
					// A null permission is sent as a single 0 marker, and a present one as 1
					// followed by its field a, so the service can tell null apart from a value.
					if (permission != null) {
						data.writeInt(1);
						data.writeString(permission.a);
					} else {
						data.writeInt(0);
					}
					
					if (!remote.transact(2, data, reply, 0)) {
						int code = AuthManagerStub.defaultCode;
					}
					
					reply.readException();
					// Any nonzero reply int counts as true.
					return reply.readInt() != 0;
					
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
	}

	int checkPermissions(AuthListenerBinder authListener, Permission[] permissions) throws RemoteException;
	String getAuthCode(AuthListenerBinder authListener) throws RemoteException;
	boolean hasPermission(Permission permission) throws RemoteException;
}
