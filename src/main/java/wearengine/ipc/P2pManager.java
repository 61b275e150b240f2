/*
 * Proxy for peer-to-peer messaging with a wearable. startP2pSession (code 1) and registerApp (code
 * 6) identify a device and a package. sendMessage (code 2) and sendMessageExtra (code 5) serialize
 * a device, a message, and source and target identities, plus a callback binder through which the
 * service reports progress. Each nullable parcelable is preceded by an int marker, 1 for present
 * and 0 for null, which the service reads to decide whether to parse the object. The int each call
 * returns is the service's result code.
 */
package wearengine.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.p2p.PingCallbackStub;
import app.p2p.SendCallbackStub;

import com.huawei.wearengine.device.Device;
import com.huawei.wearengine.p2p.IdentityInfo;
import com.huawei.wearengine.p2p.MessageParcel;
import com.huawei.wearengine.p2p.MessageParcelExtra;

public interface P2pManager extends IInterface {

	public static abstract class P2pManagerStub extends Binder implements P2pManager {

		public static final int defaultCode = 0;
		
		public static final class P2pManagerProxy implements P2pManager {

			/**
			 * Binder of the service; it must be assigned before any method runs.
			 */
			public IBinder remote;

			@Override
			public final int startP2pSession(Device targetDevice, String appId, String packageName, PingCallbackStub callback) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();

				try {
					data.writeInterfaceToken("com.huawei.wearengine.P2pManager");
					// The marker lets a null device be sent; a present device is followed by its
					// own serialized fields.
					if (targetDevice != null) {
						data.writeInt(1);
						targetDevice.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					data.writeString(appId);
					data.writeString(packageName);
					// The ping callback goes as a live binder, so the service can invoke it after
					// this call returns.
					data.writeStrongBinder(callback);
					
					if (!remote.transact(1, data, reply, 0)) {
						int code = P2pManagerStub.defaultCode;
					}
					reply.readException();
					
					return reply.readInt();
					
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public final int registerApp(Device targetDevice, String packageName) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();

				try {
					data.writeInterfaceToken("com.huawei.wearengine.P2pManager");
					if (targetDevice != null) {
						data.writeInt(1);
						targetDevice.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					data.writeString(packageName);
					// A fixed string follows the package name, in place of a second parameter, as
					// the second string the service reads.
					data.writeString("com.example.wearable");
					
					if (!remote.transact(6, data, reply, 0)) {
						int code = P2pManagerStub.defaultCode;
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
				return remote;
			}

			@Override
			public final int sendMessageExtra(Device targetDevice, MessageParcelExtra message, IdentityInfo sourceIdentityInfo, IdentityInfo targetIdentityInfo, SendCallbackStub callback) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();

				try {
					data.writeInterfaceToken("com.huawei.wearengine.P2pManager");
					// targetDevice, sourceIdentityInfo and targetIdentityInfo are written with an
					// unconditional 1 marker and dereferenced directly, so callers must pass
					// non-null values or a NullPointerException is thrown before transact.
					data.writeInt(1);
					targetDevice.writeToParcel(data, 0);
					if (message != null) {
						data.writeInt(1);
						// a(data) writes the base message fields, and g is appended right after.
						// The extended layout is therefore the base message followed by one extra
						// string.
						message.a(data);
						data.writeString(message.g);
					} else {
						data.writeInt(0);
					}
					data.writeInt(1);
					sourceIdentityInfo.writeToParcel(data, 0);
					data.writeInt(1);
					targetIdentityInfo.writeToParcel(data, 0);
					data.writeStrongBinder(callback);
					
					if (!remote.transact(5, data, reply, 0)) {
						int code = P2pManagerStub.defaultCode;
					}
					
					reply.readException();
					return reply.readInt();

				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public final int sendMessage(Device device, MessageParcel message, IdentityInfo sourceIdentityInfo, IdentityInfo targetIdentityInfo, SendCallbackStub callback) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
	
				try {
					data.writeInterfaceToken("com.huawei.wearengine.P2pManager");
					// Same precondition as in sendMessageExtra: device and both identities must be
					// non-null.
					data.writeInt(1);
					device.writeToParcel(data, 0);
					
					// Only the message may be null here; it is then sent as a lone 0 marker.
					if (message != null) {
						data.writeInt(1);
						message.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					
					data.writeInt(1);
					sourceIdentityInfo.writeToParcel(data, 0);
					data.writeInt(1);
					targetIdentityInfo.writeToParcel(data, 0);
					data.writeStrongBinder(callback);
					
					if (!remote.transact(2, data, reply, 0)) {
						int code = P2pManagerStub.defaultCode;
					}
					
					reply.readException();
					return reply.readInt();
					
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
	}
	
	int startP2pSession(Device device, String appId, String packageName, PingCallbackStub callback) throws RemoteException;
	int sendMessage(Device device, MessageParcel message, IdentityInfo sourceIdentityInfo, IdentityInfo targetIdentityInfo, SendCallbackStub callback) throws RemoteException;
	int sendMessageExtra(Device device, MessageParcelExtra message, IdentityInfo sourceIdentityInfo, IdentityInfo targetIdentityInfo, SendCallbackStub callback) throws RemoteException;
	int registerApp(Device device, String packageName) throws RemoteException;
}
