/*
 * Carries the result of a device eligibility check across a Binder boundary as one of two
 * callbacks: onSuccess with an EligibilityResponse and a string, or onFailure with a Failure. The
 * caller wraps an IBinder with asInterface, which hands back the local Stub subclass or a
 * DeviceEligibilityCallbackStubProxy. The proxy packs each call into a Parcel and calls transact,
 * and Stub.onTransact unpacks it and calls the matching abstract method. Both sides must write and
 * read the interface token, a presence flag, the object and then any string in the same order.
 * Static branchState and branchCounter fields are shared by every method of each class and are
 * updated on each call.
 */
package com.cysafen.cbp.usecase.enrollment.eligibility.check.callback;

import strings.CharCipher;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.usecase.enrollment.eligibility.check.model.EligibilityResponse;

/**
 * Each method may throw RemoteException because calls made through the proxy cross a process
 * boundary.
 */
public interface DeviceEligibilityCallback extends IInterface {

	/**
	 * The failure argument may be null; the proxy sends that as a 0 flag and the stub passes null
	 * on.
	 */
	void onFailure(Failure failure) throws RemoteException;

	/**
	 * The response may be null, marshalled the same way as in onFailure; the string is written
	 * after it and read back in that order.
	 */
	void onSuccess(EligibilityResponse eligibilityResponse, String str) throws RemoteException;

	/**
	 * Local-side IPC implementation stub class.
	 */

	public static abstract class Stub extends Binder
			implements DeviceEligibilityCallback {
		/**
		 * These codes are the shared contract between the proxy's transact calls and the stub's
		 * onTransact dispatch, so both sides must use the same values.
		 */
		static final int TRANSACTION_onSuccess = 1;
		private static final String DESCRIPTOR = null;
		/**
		 * Key passed to CharCipher.decode and also mixed into each character after the first four
		 * in decode.
		 */
		private static long cipherKey = 9174564473703441070L;
		/**
		 * These two counters are static, so all Stub instances update the same values; the data
		 * written to or read from parcels never depends on them.
		 */
		private static int branchCounter;
		private static int branchState = 1;
		static final int TRANSACTION_onFailure = 2;

		/**
		 * attachInterface makes queryLocalInterface on this Binder return this object, which lets
		 * asInterface skip the proxy in the same process.
		 */
		public Stub() {
			attachInterface(this,
					decode("")
					.intern());
		}

		/**
		 * Cast an IBinder object into an DeviceEligibilityCallback interface,
		 * generating a proxy if needed.
		 */
		public static DeviceEligibilityCallback asInterface(
				IBinder obj) {
			// With the starting branchState of 1, i1 is 1 + 10 - 1 = 10, branchCounter becomes 10,
			// and 10 % 2 == 0 takes the lookup path below.
			int i = branchState;
			int i1 = i + 10 - 1;
			branchCounter = i1 % 128;
			if (i1 % 2 == 0) {
				// A null binder skips the lookup and goes to the branch that can return null.
				if (obj != null) {
					IInterface queryLocalInterface = obj.queryLocalInterface(decode("")
							.intern());
					if (queryLocalInterface != null) {
						int i3 = branchCounter;
						int i4 = (i3 & 0x67) + (i3 | 0x67);
						int i5 = i4 % 128;
						branchState = i5;
						int i6 = i4 % 2;
						// A local object that implements the interface is returned as is, so its
						// calls run directly with no parceling.
						if (queryLocalInterface instanceof DeviceEligibilityCallback) {
							int i7 = i5 | 0x65;
							int i8 = i7 << 1;
							int i9 = -(i7 & ~(i5 & 0x65));
							int i10 = ((i8 | i9) << 1) - (i9 ^ i8);
							branchCounter = i10 % 128;
							int i11 = i10 % 2;
							DeviceEligibilityCallback callback = (DeviceEligibilityCallback) queryLocalInterface;
							int i12 = (i5 ^ 0x6d) - ~((i5 & 0x6d) << 1) - 1;
							branchCounter = i12 % 128;
							int i13 = i12 % 2;
							return callback;
						}
					}
					// Any other binder, such as one from another process, is wrapped so that each
					// call is sent through transact.
					DeviceEligibilityCallback deviceEligibilityCallbackStubProxy = new DeviceEligibilityCallbackStubProxy(obj);
					int i3 = branchCounter;
					int i4 = i3 & 0x4f;
					int i5 = (i3 | 0x4f) & ~i4;
					int i6 = -(-(i4 << 1));
					int i7 = (i5 ^ i6) + ((i5 & i6) << 1);
					branchState = i7 % 128;
					if (i7 % 2 != 0) {
						return deviceEligibilityCallbackStubProxy;
					}
					try {
						throw null;
					} catch (Throwable th) {
						throw th;
					}
				}
				int i3 = i & ~0x19 | ~i & 0x19;
				int i4 = (i & 0x19) << 1;
				int i5 = (i3 ^ i4) + ((i3 & i4) << 1);
				branchCounter = i5 % 128;
				int i6 = i5 % 2;
				i += 44;
				int i7 = i - 1;
				branchCounter = i7 % 128;
				if (i7 % 2 == 0) {
					return null;
				}
				try {
					throw null;
				} catch (Throwable th) {
					throw th;
				}
			}
			try {
				throw null;
			} catch (Throwable th) {
				throw th;
			}
		}

		/**
		 * Decodes an obfuscated string.
		 */
		private static String decode(String str) {
			// A null input skips toCharArray, and the null array is then handed to
			// CharCipher.decode.
			Object source = str;
			if (str != null) {
				int i = branchState + 91;
				branchCounter = i % 128;
				if (i % 2 != 0) {
					str.toCharArray();
					try {
						throw null;
					} catch (Throwable th) {
						throw th;
					}
				}
				source = str.toCharArray();
			}
			char[] cArr = (char[]) source;
			char[] decoded = CharCipher.decode(cipherKey, cArr);
			// The first four characters act as a repeating mask: each later character is XORed
			// with one of them, chosen by i2 % 4, and with its offset times cipherKey.
			for (int i2 = 4; i2 < decoded.length; i2++) {
				int i3 = branchState + 79;
				branchCounter = i3 % 128;
				int i4 = i3 % 2;
				decoded[i2] = (char) (int) (decoded[i2] ^ decoded[i2 % 4] ^ (i2 - 4) * cipherKey);
			}
			// Only the characters after the four-character mask form the result.
			return new String(decoded, 4, decoded.length - 4);
		}

		/**
		 * The stub is itself the Binder, so it returns this.
		 */
		@Override // android.os.IInterface
		public IBinder asBinder() {
			int i = branchState + 20 - 1;
			branchCounter = i % 128;
			if (i % 2 != 0) {
				try {
					int i1 = 75 / 0;
				} catch (Throwable th) {
					throw th;
				}
			}
			return this;
		}

		@Override // android.os.Binder
		public boolean onTransact(int i, Parcel parcel, Parcel parcel2,
								  int i2) throws RemoteException {
			// The mask and OR with 0xffffffff add -1, so i4 is branchState + 123; with branchState
			// 1 that gives 124, which is even and takes the dispatch path.
			int i3 = branchState + 125 - 1;
			int i4 = (i3 & ~0) + (i3 | 0xffffffff);
			branchCounter = i4 % 128;
			int i5 = i4 % 2;
			Failure failure = null;
			EligibilityResponse eligibilityResponse = null;
			if (i5 == 0) {
				String str = decode("")
						.intern();
				// Dispatches on the transaction code; codes other than the two callbacks and the
				// constant below go to Binder's own onTransact.
				if (i != TRANSACTION_onSuccess) {
					if (i != TRANSACTION_onFailure) {
						if (i != 1598968902) {
							boolean onTransact = super.onTransact(i, parcel, parcel2, i2);
							int i6 = branchCounter;
							int i7 = (i6 ^ 0x61) + ((i6 & 0x61) << 1);
							branchState = i7 % 128;
							int i8 = i7 % 2;
							return onTransact;
						}
						// For this code the descriptor string is written to the reply and nothing
						// is read from the request.
						parcel2.writeString(str);
						int i6 = branchState;
						int i7 = ((i6 | 0x4e) << 1) - (i6 ^ 0x4e);
						int i8 = ((i7 | 0xffffffff) << 1) - ~i7;
						branchCounter = i8 % 128;
						int i9 = i8 % 2;
						return true;
					}
					// enforceInterface checks the interface token the proxy wrote first; the flag
					// and object are read only after it.
					parcel.enforceInterface(str);
					// A non-zero flag means the proxy wrote a Failure; a zero flag leaves failure
					// null.
					if (parcel.readInt() != 0) {
						int i6 = branchState;
						int i7 = (i6 & 0x51) - ~-(-(i6 | 0x51)) - 1;
						branchCounter = i7 % 128;
						if (i7 % 2 != 0) {
							failure = Failure.CREATOR.createFromParcel(parcel);
							try {
								int i8 = 60 / 0;
							} catch (Throwable th) {
								throw th;
							}
						} else {
							failure = Failure.CREATOR.createFromParcel(parcel);
						}
						int i8 = branchCounter;
						int i9 = (i8 ^ 0x57) + ((i8 & 0x57) << 1);
						branchState = i9 % 128;
						int i10 = i9 % 2;
					} else {
						int i6 = branchState;
						int i7 = i6 & 0x77;
						int i8 = i7 - ~(i6 ^ 0x77 | i7) - 1;
						branchCounter = i8 % 128;
						int i9 = i8 % 2;
					}
					// writeNoException is written only after onFailure returns, so the proxy's
					// readException sees success only once the callback has run.
					onFailure(failure);
					parcel2.writeNoException();
					int i6 = branchState + 65 - 1;
					int i7 = (i6 & ~0) + (i6 | 0xffffffff);
					branchCounter = i7 % 128;
					int i8 = i7 % 2;
					return true;
				}
				// Same token check as the failure path, followed by the flag, the optional
				// response and then the string.
				parcel.enforceInterface(str);
				if (parcel.readInt() == 0) {
					int i6 = branchState;
					int i7 = (i6 ^ 0x47) + ((i6 & 0x47) << 1);
					branchCounter = i7 % 128;
					int i8 = i7 % 2;
				} else {
					int i6 = branchState;
					int i7 = (i6 & 0x5f) + (i6 | 0x5f);
					branchCounter = i7 % 128;
					if (i7 % 2 != 0) {
						EligibilityResponse.CREATOR.createFromParcel(parcel);
						try {
							throw null;
						} catch (Throwable th) {
							throw th;
						}
					}
					eligibilityResponse = EligibilityResponse.CREATOR.createFromParcel(parcel);
				}
				// The string is read after the response, matching the order the proxy writes them.
				onSuccess(eligibilityResponse, parcel.readString());
				parcel2.writeNoException();
				int i6 = branchState + 88 - 1;
				branchCounter = i6 % 128;
				int i7 = i6 % 2;
				return true;
			}
			decode("")
					.intern();
			try {
				throw null;
			} catch (Throwable th) {
				throw th;
			}
		}

		/**
		 * Client side of the callback: it keeps the remote binder and turns each interface call
		 * into a transact with request and reply parcels.
		 */
		public static class DeviceEligibilityCallbackStubProxy implements DeviceEligibilityCallback {
			private static int branchState = 1;
			private static int branchCounter;
			/**
			 * Key mixed into every decoded character by this class's decode.
			 */
			private static long cipherKey = -4291598514021945239L;
			/**
			 * Set once in the constructor and used by asBinder and by both transact calls.
			 */
			private IBinder mRemote;

			public DeviceEligibilityCallbackStubProxy(IBinder iBinder) {
				this.mRemote = iBinder;
			}

			/**
			 * Decodes an obfuscated string.
			 */
			private static String decode(String str) {
				// A null input is cast and indexed as is, so cArr[0] is read from a null array.
				Object source = str;
				int i = 1;
				if (str != null) {
					int i1 = branchCounter + 7;
					branchState = i1 % 128;
					int i2 = i1 % 2;
					source = str.toCharArray();
				}
				char[] cArr = (char[]) source;
				// The first character is a seed: each later character at index i is XORed with i *
				// seed and with cipherKey, and the output is one character shorter than the input.
				char c = cArr[0];
				char[] cArr2 = new char[cArr.length - 1];
				int i1 = branchState + 57;
				branchCounter = i1 % 128;
				int i2 = i1 % 2;
				for (; i < cArr.length; i++) {
					cArr2[i - 1] = (char) (int) (cArr[i] ^ i * c ^ cipherKey);
				}
				return new String(cArr2);
			}

			@Override
			public IBinder asBinder() {
				int i = branchState;
				int i1 = i & 0x4b;
				int i2 = (i ^ 0x4b | i1) << 1;
				int i3 = -((i | 0x4b) & ~i1);
				int i4 = (i2 ^ i3) + ((i3 & i2) << 1);
				int i5 = branchCounter = i4 % 128;
				int i6 = i4 % 2;
				// Returns the wrapped remote binder, not the proxy, so asInterface on it gives a
				// new proxy rather than this one.
				IBinder binder = this.mRemote;
				int i7 = i5 + 38 - 1;
				branchState = i7 % 128;
				int i8 = i7 % 2;
				return binder;
			}

			@Override
			public void onFailure(Failure failure) throws RemoteException {
				int i = branchCounter;
				int i1 = i & 3;
				int i2 = i1 - ~-(-(i ^ 3 | i1)) - 1;
				branchState = i2 % 128;
				// Two pooled parcels are taken, one for the request and one for the reply, and
				// both are recycled in the finally block.
				Parcel obtain = Parcel.obtain();
				Parcel obtain2 = Parcel.obtain();
				try {
					// The token is written first because the stub's enforceInterface reads it
					// before anything else.
					obtain.writeInterfaceToken(decode("")
							.intern());
					if (i2 % 2 == 0) {
						int i3 = 66 / 0;
					}
					// The 1 or 0 presence flag lets the stub tell a null failure from one written
					// by writeToParcel.
					if (failure != null) {
						int i3 = branchState;
						int i4 = i3 & 0x1f;
						int i5 = ((i3 ^ 0x1f | i4) << 1) - ~-((i3 | 0x1f) & ~i4) - 1;
						branchCounter = i5 % 128;
						int i6 = i5 % 2;
						obtain.writeInt(1);
						failure.writeToParcel(obtain, 0);
						int i7 = branchCounter;
						int i8 = i7 & 0x4d;
						int i9 = -(-(i7 ^ 0x4d | i8));
						int i10 = (i8 ^ i9) + ((i9 & i8) << 1);
						branchState = i10 % 128;
						int i11 = i10 % 2;
					} else {
						obtain.writeInt(0);
						int i3 = branchCounter;
						int i4 = (i3 ^ 0x14) + ((i3 & 0x14) << 1) - 0 - 1;
						branchState = i4 % 128;
						int i5 = i4 % 2;
					}
					// Flags 0 makes the call wait for the reply, so the reply parcel can be read
					// right after.
					this.mRemote.transact(TRANSACTION_onFailure, obtain, obtain2, 0);
					// readException rethrows an exception sent back by the remote side, so a
					// failure in the remote onFailure reaches this caller.
					obtain2.readException();
				} finally {
					// Recycling in finally returns both parcels to the pool even when transact or
					// readException throws.
					obtain2.recycle();
					obtain.recycle();
				}
				int i3 = branchCounter;
				int i4 = (i3 ^ 0x66) + ((i3 & 0x66) << 1);
				int i5 = (i4 & ~0) + (i4 | 0xffffffff);
				int i6 = i5 % 128;
				branchState = i6;
				int i7 = i5 % 2;
				int i8 = ((i6 ^ 0xb | i6 & 0xb) << 1) - (i6 & ~0xb | ~i6 & 0xb);
				branchCounter = i8 % 128;
				int i9 = i8 % 2;
			}

			@Override
			public void onSuccess(EligibilityResponse eligibilityResponse,
								  String str) throws RemoteException {
				int i = branchState;
				int i1 = i & ~0x79 | ~i & 0x79;
				int i2 = (i & 0x79) << 1;
				int i3 = (i1 & i2) + (i2 | i1);
				branchCounter = i3 % 128;
				int i4 = i3 % 2;
				Parcel obtain = Parcel.obtain();
				Parcel obtain2 = Parcel.obtain();
				try {
					obtain.writeInterfaceToken(decode("")
							.intern());
					if (eligibilityResponse != null) {
						int i5 = branchCounter;
						int i6 = i5 & 7;
						int i7 = i5 ^ 7 | i6;
						int i8 = (i6 & i7) + (i7 | i6);
						branchState = i8 % 128;
						int i9 = i8 % 2;
						obtain.writeInt(1);
						eligibilityResponse.writeToParcel(obtain, 0);
					} else {
						obtain.writeInt(0);
						int i5 = branchCounter;
						int i6 = (i5 ^ 0x48) + ((i5 & 0x48) << 1);
						int i7 = (i6 & ~0) + (i6 | 0xffffffff);
						branchState = i7 % 128;
						int i8 = i7 % 2;
					}
					// The string is written after the response, the order in which the stub reads
					// them.
					obtain.writeString(str);
					this.mRemote.transact(TRANSACTION_onSuccess, obtain, obtain2, 0);
					obtain2.readException();
				} finally {
					obtain2.recycle();
					obtain.recycle();
				}
				int i5 = branchState;
				int i6 = ((i5 | 0x76) << 1) - (i5 ^ 0x76);
				int i7 = ((i6 | 0xffffffff) << 1) - ~i6;
				int i8 = i7 % 128;
				branchCounter = i8;
				int i9 = i7 % 2;
				int i10 = (i8 ^ 0x51) + ((i8 & 0x51) << 1);
				branchState = i10 % 128;
				if (i10 % 2 != 0) {
					return;
				}
				try {
					throw null;
				} catch (Throwable th) {
					throw th;
				}
			}

			/**
			 * Returns the token string built by this class's decode, the same call used for
			 * writeInterfaceToken.
			 */
			public String getInterfaceDescriptor() {
				int i = branchCounter;
				int i1 = (i ^ 0x5b | i & 0x5b) << 1;
				int i2 = -(~i & 0x5b | i & ~0x5b);
				int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
				branchState = i3 % 128;
				int i4 = i3 % 2;
				String descriptor = decode("")
						.intern();
				int i5 = branchState + 18 - 1;
				branchCounter = i5 % 128;
				int i6 = i5 % 2;
				return descriptor;
			}
		}
	}
}
