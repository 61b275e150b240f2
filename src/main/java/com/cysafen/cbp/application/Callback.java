/*
 * Defines a two-method Binder interface that reports success, or a possibly null Failure, across
 * process boundaries. CallbackStub turns incoming transactions back into calls on an implementer's
 * onSuccess and onFailure. CallbackProxy turns those same calls into transactions on a held
 * IBinder. asInterface connects the two: callers wrap a received binder and get back either the
 * local stub or a new proxy. Both sides take the interface descriptor from a private decodeString
 * helper, and the proxy's token must match what the stub's enforceInterface expects. Each class
 * keeps its own static counters and key parts, shared by all of its instances.
 */
package com.cysafen.cbp.application;

import core.CharArrayMixer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface Callback extends IInterface {
    void onSuccess() throws RemoteException;
    /**
     * failure may be null; the proxy sends a 0/1 presence flag ahead of the parcelled object so
     * the stub can rebuild the null.
     */
    void onFailure(Failure failure) throws RemoteException;

    /**
     * Subclasses supply onSuccess and onFailure; the constructor registers the object under the
     * descriptor so a same-process queryLocalInterface finds it.
     */
    abstract class CallbackStub extends Binder implements Callback {
        private static final String descriptorPlaceholder;
        // Rolling counters that only drive the parity checks
        private static int stateIndex;
        /**
         * Together with the rotating key array, these parts are XORed into every character that
         * decodeString produces.
         */
        private static long decodeKeyLong;
        private static int stateCounter;
        private static int decodeKeyInt;
        private static char decodeKeyChar;
        /**
         * Codes 1 and 2 equal IBinder.FIRST_CALL_TRANSACTION and the next code, and onTransact and
         * CallbackProxy must use the same pair.
         */
        static final int TRANSACTION_onSuccess = 1;
        static final int TRANSACTION_onFailure = 2;

        static {
            stateIndex = 1;
            decodeKeyLong = 0;
            decodeKeyChar = '\u2f86';
            descriptorPlaceholder = null;
        }

        public CallbackStub() {
            // attachInterface ties this object to the descriptor, which is what lets asInterface
            // hand back the stub itself instead of a proxy.
            this.attachInterface(this, decodeString("\0\0\0\0", "", -1281759623, '\u4f7a', "").intern());
        }

        /**
         * A null binder gives null. A binder whose local interface is a Callback yields that
         * object, and any other binder is wrapped in a new CallbackProxy. The counter update runs
         * before the null check.
         */
        public static Callback asInterface(IBinder binder) {
            int step = stateIndex + 19;
            stateCounter = step % 128;

            if (binder == null) {
                return null;
            }
            // Non-null only for a binder in this process that was registered under the same
            // descriptor string.
            IInterface local = binder.queryLocalInterface(decodeString("\0\0\0\0", "", -1281759623, '\u4f7a', "").intern());
            if (local != null && local instanceof Callback) {
                Callback callback = (Callback) local;
                int next = stateCounter + 87;
                stateIndex = next % 128;

                if (next % 2 != 0) {
                    return callback;
                }
                throw null;
            }
            // Each method call on the wrapper becomes a transact on this binder.
            return new CallbackProxy(binder);
        }

        // Decodes an embedded string with the mixer and the static key parts
        private static String decodeString(String salt1Param, String dataParam, int saltParam, char xorKeyChar, String xorKeyParam) {
            int step = stateIndex + 23;
            int next = step % 128;
            stateCounter = next;

            char[] keyArray = null;
            if (xorKeyParam != null) {
                next += 125;
                stateIndex = next % 128;
                keyArray = xorKeyParam.toCharArray();
            }

            char[] dataArray = null;
            if (dataParam != null) {
                dataArray = dataParam.toCharArray();
                int dataStep = stateCounter + 101;
                stateIndex = dataStep % 128;
            }

            char[] saltArray = salt1Param != null ? salt1Param.toCharArray() : null;

            // The clones leave the callers' char arrays untouched, since the next lines and the
            // mixer modify the copies in place. A null key or salt string fails here.
            char[] copyKeyArray = keyArray.clone();
            char[] copySaltArray = saltArray.clone();

            // The key copy is seeded with xorKeyChar in slot 0, and saltParam, narrowed to its low
            // 16 bits, is added to salt slot 2, so the salt needs at least three chars.
            copyKeyArray[0] = (char) (xorKeyChar ^ copyKeyArray[0]);
            copySaltArray[2] += (char) saltParam;

            int dataLength = dataArray.length;
            char[] result = new char[dataLength];

            int loopStep = stateCounter + 1;
            stateIndex = loopStep % 128;

            // Output length equals dataParam's length. For each index, mix first advances the key
            // and salt copies, then slot (index + 3) % 4 is read, giving slots 3, 0, 1, 2 in turn,
            // so a non-empty input needs a key of at least four chars.
            for (int index = 0; index < dataLength; index++) {
                CharArrayMixer.mix(copyKeyArray, copySaltArray, index);

                // XOR with the long promotes the expression to long, and the char cast keeps only
                // the low 16 bits.
                result[index] = (char) (dataArray[index] ^ copyKeyArray[(index + 3) % 4] ^ decodeKeyLong ^ decodeKeyInt ^ decodeKeyChar);
            }

            return new String(result);
        }

        @Override
        public IBinder asBinder() {
            // The stub is its own binder object, so it returns this; the counter steps only
            // rewrite the shared statics.
            int counter = stateCounter;
            int step = counter + 25;
            stateIndex = step % 128;

            if (step % 2 == 0) {
                int trap = 27 / 0;
            }
            counter += 79;
            stateIndex = counter % 128;
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Decoded on each transaction. INTERFACE_TRANSACTION replies with it, and codes 1 and
            // 2 pass it to enforceInterface, which throws SecurityException when the caller's
            // token differs. Other codes go to Binder.onTransact.
            String desc = decodeString("\0\0\0\0", "", -1281759623, '\u4f7a', "").intern();
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(desc);
                    return true;
                case TRANSACTION_onSuccess:
                    data.enforceInterface(desc);
                    onSuccess();
                    // This empty exception header is what lets the proxy's reply.readException
                    // return normally.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onFailure:
                    data.enforceInterface(desc);
                    Failure failure;
                    // A nonzero leading int means a Failure body follows; zero mirrors the proxy
                    // writing 0 for a null argument.
                    if (data.readInt() != 0) {
                        failure = Failure.CREATOR.createFromParcel(data);
                    } else {
                        int step = stateCounter + 31;
                        stateIndex = step % 128;

                        failure = null;
                    }
                    onFailure(failure);
                    reply.writeNoException();
                    return true;
                default:
                    boolean handled = super.onTransact(code, data, reply, flags);
                    int step = stateCounter + 53;
                    stateIndex = step % 128;
                    return handled;
            }
        }

        @Override
        public abstract void onSuccess() throws RemoteException;

        @Override
        public abstract void onFailure(Failure failure) throws RemoteException;

        /**
         * Client-side wrapper. Each call is a transact with flags 0, which is not FLAG_ONEWAY, so
         * the caller blocks until the reply arrives.
         */
        public static class CallbackProxy implements Callback {
            private static long decodeKeyLong;
            private static int decodeKeyInt;
            private static int stateIndex;
            private static int stateCounter;
            private static char decodeKeyChar;
            /**
             * Set once by the constructor and used by every outgoing call and by asBinder.
             */
            private IBinder remote;

            static {
                stateCounter = 0;
                stateIndex = 1;
                // Key parts for this class's decodeString, separate from the stub's fields of the
                // same names.
                decodeKeyInt = 1338824297;
                decodeKeyChar = 0;
                decodeKeyLong = 0;
            }

            public CallbackProxy(IBinder remote) {
                this.remote = remote;
            }

            // Decodes an embedded string with the mixer and the static key parts
            private static String decodeString(String salt1, String data, int globalIndex, char charVal, String salt2) {
                char[] keyArray = null;
                if (salt2 != null) {
                    int step = stateIndex + 109;
                    stateCounter = step % 128;
                    if (step % 2 != 0) {
                        salt2.toCharArray();
                        throw null;
                    }
                    keyArray = salt2.toCharArray();
                }

                char[] dataArray = data != null ? data.toCharArray() : null;

                char[] salt1Array = null;
                if (salt1 != null) {
                    int step = stateIndex + 31;
                    stateCounter = step % 128;
                    salt1Array = salt1.toCharArray();
                }

                // These are the same steps as the stub's decoder, but they use this class's
                // arguments and key parts. Stub and proxy descriptors therefore agree only if both
                // produce the same characters.
                char[] copyKeyArray = keyArray.clone();
                char[] copySalt1Array = salt1Array.clone();

                copyKeyArray[0] = (char) (charVal ^ copyKeyArray[0]);
                copySalt1Array[2] += (char) globalIndex;

                int dataLength = dataArray.length;
                char[] result = new char[dataLength];

                for (int index = 0; index < dataLength; index++) {
                    CharArrayMixer.mix(copyKeyArray, copySalt1Array, index);

                    result[index] = (char) (dataArray[index] ^ copyKeyArray[(index + 3) % 4] ^ decodeKeyLong ^ decodeKeyInt ^ decodeKeyChar);
                }

                return new String(result);
            }

            @Override
            public IBinder asBinder() {
                int step = stateCounter + 115;
                int current = stateIndex = step % 128;

                // Returns the wrapped remote binder, not the proxy object.
                IBinder binder = this.remote;

                int next = current + 27;
                stateCounter = next % 128;
                if (next % 2 == 0) {
                    return binder;
                }
                throw null;
            }

            @Override
            public void onFailure(Failure failure) throws RemoteException {
                int step = stateIndex + 113;
                stateCounter = step % 128;

                if (step % 2 == 0) {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        // Marshalling order is the interface token, then the presence flag, then
                        // Failure.writeToParcel. It must match the reads in the stub's onTransact
                        // case 2.
                        String desc = decodeString("\0\0\0\0", "", -1533691788, '\ud9d7', "").intern();
                        data.writeInterfaceToken(desc);

                        if (failure != null) {
                            data.writeInt(1);
                            failure.writeToParcel(data, 0);
                            int next = stateCounter + 35;
                            stateIndex = next % 128;
                        } else {
                            data.writeInt(0);
                            int next = stateCounter + 119;
                            stateIndex = next % 128;
                        }
                        remote.transact(TRANSACTION_onFailure, data, reply, 0);
                        // Rethrows any exception the stub side wrote into the reply.
                        reply.readException();
                    } finally {
                        // Both parcels return to the pool even when transact or readException
                        // throws.
                        reply.recycle();
                        data.recycle();
                    }
                } else {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        String desc = decodeString("\0\0\0\0", "", -1533691788, '\ud9d7', "").intern();
                        data.writeInterfaceToken(desc);

                        throw null;
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                }
            }

            @Override
            public void onSuccess() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // Only the interface token is sent with code 1; the reply carries just the
                    // exception header.
                    String desc = decodeString("\0\0\0\0", "", -1533691788, '\ud9d7', "").intern();
                    data.writeInterfaceToken(desc);
                    this.remote.transact(TRANSACTION_onSuccess, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                // The counter steps run after the parcels are recycled, so they also run when the
                // transaction succeeded.
                int current = stateIndex;
                int step = current + 25;
                stateCounter = step % 128;
                int next = current + 15;
                stateCounter = next % 128;
                if (next % 2 == 0) {
                    return;
                }
                throw null;
            }

            public String getInterfaceDescriptor() {
                int step = stateIndex + 27;
                stateCounter = step % 128;

                // This is the same descriptor that both outgoing calls write as their interface
                // token.
                String desc = decodeString("\0\0\0\0", "", -1533691788, '\ud9d7', "").intern();

                int next = stateIndex + 13;
                stateCounter = next % 128;
                if (next % 2 == 0) {
                    return desc;
                }
                throw null;
            }
        }
    }
}
