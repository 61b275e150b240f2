package com.cysafen.cbp.usecase.lifecycle.cvm.wallet.check.callback;

import cipher.GridCipher;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.cysafen.cbp.application.Failure;

public interface CheckWalletCvmCallback extends IInterface {
    void onFailure(Failure failure) throws RemoteException;

    void onSuccess(String first, String second) throws RemoteException;

    abstract class Stub extends Binder implements CheckWalletCvmCallback {
        private static final String DESCRIPTOR = null;
        static final int TRANSACTION_onFailure = 2;
        static final int TRANSACTION_onSuccess = 1;
        // Counters stirred on every call; their parity guards each path.
        private static int sequence = 0;
        private static char key = '\u0005';
        private static int state = 1;
        private static char[] table = {};

        public Stub() {
            attachInterface(this, decode(85, (byte) 93, "").intern());
        }

        public static CheckWalletCvmCallback asInterface(IBinder binder) {
            int step = state + 69;
            sequence = step % 128;
            if (step % 2 != 0) {
                throw null;
            }
            if (binder == null) {
                int next = sequence + 51;
                state = next % 128;
                if (next % 2 != 0) {
                    return null;
                }
                throw null;
            }
            IInterface queryLocalInterface = binder.queryLocalInterface(decode(85, (byte) 93, "").intern());
            if (queryLocalInterface != null) {
                int current = state;
                int next = current + 21;
                sequence = next % 128;
                if (next % 2 != 0) {
                    throw null;
                }
                if (queryLocalInterface instanceof CheckWalletCvmCallback) {
                    int after = current + 19;
                    sequence = after % 128;
                    CheckWalletCvmCallback callback = (CheckWalletCvmCallback) queryLocalInterface;
                    int last = sequence + 33;
                    state = last % 128;
                    if (last % 2 != 0) {
                        return callback;
                    }
                    throw null;
                }
            }
            Proxy proxy = new Proxy(binder);
            int next = state + 107;
            sequence = next % 128;
            if (next % 2 == 0) {
                return proxy;
            }
            throw null;
        }

        private static String decode(int length, byte offset, String encoded) {
            char[] source = null;
            if (encoded != null) {
                int step = state + 65;
                sequence = step % 128;
                if (step % 2 != 0) {
                    source = encoded.toCharArray();
                    int fault = 14 / 0;
                } else {
                    source = encoded.toCharArray();
                }
            }
            char[] alphabet = table;
            char c = key;
            char[] result = new char[length];
            if (length % 2 != 0) {
                state = (sequence + 33) % 128;
                length--;
                result[length] = (char) (source[length] - offset);
            }
            if (length > 1) {
                int step = sequence + 65;
                state = step % 128;
                for (int pos = step % 2 == 0 ? 1 : 0; pos < length; pos += 2) {
                    char first = source[pos];
                    int next = pos + 1;
                    char second = source[next];
                    if (first == second) {
                        result[pos] = (char) (first - offset);
                        result[next] = (char) (second - offset);
                    } else {
                        int row1 = GridCipher.row(first, c);
                        int column1 = GridCipher.column(first, c);
                        int row2 = GridCipher.row(second, c);
                        int column2 = GridCipher.column(second, c);
                        if (column1 == column2) {
                            // same column: move both one row on
                            int shiftedRow1 = GridCipher.next(row1, c);
                            int shiftedRow2 = GridCipher.next(row2, c);
                            int index1 = GridCipher.cell(shiftedRow1, column1, c);
                            int index2 = GridCipher.cell(shiftedRow2, column2, c);
                            result[pos] = alphabet[index1];
                            result[next] = alphabet[index2];
                        } else if (row1 != row2) {
                            // rectangle: swap the columns
                            int index1 = GridCipher.cell(row1, column2, c);
                            int index2 = GridCipher.cell(row2, column1, c);
                            result[pos] = alphabet[index1];
                            result[next] = alphabet[index2];
                        } else {
                            // same row: move both one column on
                            int shiftedColumn1 = GridCipher.next(column1, c);
                            int shiftedColumn2 = GridCipher.next(column2, c);
                            int index1 = GridCipher.cell(row1, shiftedColumn1, c);
                            int index2 = GridCipher.cell(row2, shiftedColumn2, c);
                            result[pos] = alphabet[index1];
                            result[next] = alphabet[index2];
                        }
                    }
                }
            }
            return new String(result);
        }

        @Override
        public IBinder asBinder() {
            int current = state;
            int step = current + 103;
            sequence = step % 128;
            if (step % 2 == 0) {
                sequence = (current + 123) % 128;
                return this;
            }
            throw null;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            int step = sequence + 9;
            state = step % 128;
            String descriptor = (step % 2 == 0 ? decode(34, (byte) 54, "") : decode(85, (byte) 93, "")).intern();
            if (code == 1) {
                data.enforceInterface(descriptor);
                onSuccess(data.readString(), data.readString());
                reply.writeNoException();
                state = (sequence + 29) % 128;
                return true;
            }
            if (code == 2) {
                data.enforceInterface(descriptor);
                Failure failure;
                if (data.readInt() == 0) {
                    state = (sequence + 87) % 128;
                    failure = null;
                } else {
                    int next = sequence + 5;
                    state = next % 128;
                    failure = Failure.CREATOR.createFromParcel(data);
                    if (next % 2 == 0) {
                        int fault = 44 / 0;
                    }
                }
                onFailure(failure);
                reply.writeNoException();
                state = (sequence + 83) % 128;
                return true;
            }
            // IBinder.INTERFACE_TRANSACTION
            if (code == 1598968902) {
                reply.writeString(descriptor);
                int next = sequence + 81;
                state = next % 128;
                if (next % 2 != 0) {
                    return true;
                }
                int fault = 18 / 0;
                return true;
            }
            boolean onTransact = super.onTransact(code, data, reply, flags);
            sequence = (state + 119) % 128;
            return onTransact;
        }

        public static class Proxy implements CheckWalletCvmCallback {
            private static int sequence = 0;
            private static int state = 1;
            private static long cipherKey = -2813834697979730331L;
            private IBinder mRemote;

            public Proxy(IBinder binder) {
                this.mRemote = binder;
            }

            private static String decode(String encoded) {
                char[] source = null;
                if (encoded != null) {
                    source = encoded.toCharArray();
                    sequence = (state + 77) % 128;
                }
                char c = source[0];
                char[] result = new char[source.length - 1];
                sequence = (state + 5) % 128;
                int i = 1;
                while (i < source.length) {
                    int step = state + 25;
                    sequence = step % 128;
                    if (step % 2 != 0) {
                        result[i >>> 0] = (char) (int) (source[i] & i >> c | cipherKey);
                        i += 100;
                        continue;
                    }
                    result[i - 1] = (char) (int) (source[i] ^ i * c ^ cipherKey);
                    i++;
                }
                return new String(result);
            }

            @Override
            public IBinder asBinder() {
                int step = state + 107;
                int current = step % 128;
                sequence = current;
                if (step % 2 == 0) {
                    IBinder binder = this.mRemote;
                    state = (current + 47) % 128;
                    return binder;
                }
                throw null;
            }

            @Override
            public void onFailure(Failure failure) throws RemoteException {
                state = (sequence + 103) % 128;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(decode("").intern());
                    if (failure == null) {
                        data.writeInt(0);
                        sequence = (state + 125) % 128;
                    } else {
                        int step = sequence + 81;
                        state = step % 128;
                        if (step % 2 != 0) {
                            data.writeInt(1);
                        } else {
                            data.writeInt(0);
                        }
                        failure.writeToParcel(data, 0);
                    }
                    this.mRemote.transact(Stub.TRANSACTION_onFailure, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                int current = sequence;
                state = (current + 11) % 128;
                int step = current + 23;
                state = step % 128;
                if (step % 2 != 0) {
                    return;
                }
                throw null;
            }

            @Override
            public void onSuccess(String first, String second) throws RemoteException {
                state = (sequence + 77) % 128;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(decode("").intern());
                    data.writeString(first);
                    data.writeString(second);
                    this.mRemote.transact(Stub.TRANSACTION_onSuccess, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                int current = sequence;
                state = (current + 75) % 128;
                int step = current + 85;
                state = step % 128;
                if (step % 2 != 0) {
                    return;
                }
                throw null;
            }

            public String getInterfaceDescriptor() {
                state = (sequence + 31) % 128;
                String descriptor = decode("").intern();
                sequence = (state + 91) % 128;
                return descriptor;
            }
        }
    }
}
