/*
 * Defines a two-method Binder callback that delivers either a result string or a Failure, plus the
 * local stub and remote proxy that carry those calls between processes. The receiving side
 * subclasses TransactionCallbackStub and implements onSuccess and onFailure. The sending side
 * turns an IBinder into a GetTransactionCallback with asInterface, which yields either the local
 * object or a TransactionCallbackProxy. The proxy packs each call into a Parcel under transaction
 * code 1 or 2, and the stub's onTransact unpacks the same layout and calls the matching method.
 * Both classes keep two static counters reduced mod 128 whose parity picks branches in many
 * methods, and each derives its interface descriptor through its own decoder.
 */
package com.cysafen.cbp.usecase.lifecycle.transaction.rf.callback;

import codec.CharCodec;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.cysafen.cbp.application.Failure;

/**
 * Declares the two calls a remote party can make on this callback; as an IInterface, every
 * implementation must also supply asBinder so the object can travel through Binder.
 */
public interface GetTransactionCallback
extends IInterface {
    /**
     * The proxy sends a null Failure as a 0 flag, and the stub then passes null through, so
     * implementations must accept null.
     */
    public void onFailure(Failure failure) throws RemoteException;

    /**
     * The proxy writes the result with writeString and the stub reads it back with readString, so
     * a null string survives the round trip.
     */
    public void onSuccess(String result) throws RemoteException;

    /**
     * Receiving side of the callback: a Binder whose onTransact turns incoming parcels into
     * onSuccess or onFailure calls on the concrete subclass, which must implement both.
     */
    public static abstract class TransactionCallbackStub
    extends Binder
    implements GetTransactionCallback {
        // The two counters only steer the opaque control flow.
        private static int primaryCounter;
        /**
         * Together with useByteInput, selects which source decodeString reads; neither flag is
         * reassigned in this class, so the byte source is the one used.
         */
        private static boolean useCharInput = true;
        private static final String UNUSED_DESCRIPTOR = null;
        /**
         * The proxy passes these same values to transact as literals, and onTransact compares
         * against literals too, so changing a code means changing both sides.
         */
        static final int onFailureCode = 2;
        static final int onSuccessCode = 1;
        private static int secondaryCounter = 1;
        /**
         * Subtracted from every table entry in decodeString, so each output char is a table value
         * minus 250, cast to char.
         */
        private static int charOffset = 250;
        private static boolean useByteInput = true;
        /**
         * Indexed in decodeString by a source code shifted by the shift argument; an index outside
         * the table throws, and decodeString rethrows it unchanged.
         */
        private static char[] charTable = {};

        public TransactionCallbackStub() {
            // Registers this object under the decoded descriptor so that asInterface in the same
            // process finds it through queryLocalInterface and skips the proxy.
            attachInterface(this,
                    decodeString(null,
                    "",
                    null, 127).intern());
        }

        /**
         * Returns null for a null binder, the object itself when the binder is a local
         * GetTransactionCallback, and a new proxy around the binder otherwise.
         */
        public static GetTransactionCallback asInterface(IBinder binder) {
            int counter = primaryCounter;
            int mixed = counter & ~0x5b | ~counter & 0x5b;
            int carry = (counter & 0x5b) << 1;
            // Since (a XOR b) plus (a AND b) shifted left is a + b, this is primaryCounter + 91;
            // starting from 0, secondaryCounter becomes 91.
            int sum = (mixed & carry) + (mixed | carry);
            secondaryCounter = sum % 128;
            int parity = sum % 2;
            int zero = 0;
            int marker = 32;
            if ((binder == null ? 0 : 1) != 0) {
                // A non-null answer means the binder belongs to this process and holds the stub
                // itself rather than a handle to another process.
                IInterface local = binder.queryLocalInterface(decodeString(null,
                        "",
                        null, 127).intern());
                if ((local != null ? 1 : 0) == 1) {
                    int step = primaryCounter + 18;
                    // ((step | -1) << 1) - ~step reduces to step - 1, so next is primaryCounter +
                    // 17.
                    int next = ((step | 0xffffffff) << 1) - ~step;
                    int nextCounter = next % 128;
                    secondaryCounter = nextCounter;
                    if ((next % 2 == 0 ? 32 : 28) == 32) {
                        boolean isCallback = local instanceof GetTransactionCallback;
                        try {
                            throw null;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                    // Only an object that really implements GetTransactionCallback is returned as
                    // it is; any other local interface under the same descriptor falls through to
                    // being wrapped.
                    if ((!(local instanceof GetTransactionCallback) ? 1 : zero) == 0) {
                        GetTransactionCallback callback = (GetTransactionCallback) local;
                        // Same addition pattern as above, giving nextCounter + 57.
                        int after = (nextCounter ^ 0x39) + ((nextCounter & 0x39) << 1);
                        primaryCounter = after % 128;
                        int afterParity = after % 2;
                        return callback;
                    }
                }
                // Wrapping routes every later call through transact on this binder.
                TransactionCallbackProxy proxy = new TransactionCallbackProxy(binder);
                int step = secondaryCounter;
                // Adds 17 to secondaryCounter.
                int next = (step ^ 0x11) + ((step & 0x11) << 1);
                primaryCounter = next % 128;
                if ((next % 2 != 0 ? 10 : 20) == 20) {
                    return proxy;
                }
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
            int mixedNull = counter ^ 0x6f;
            int carryNull = (counter & 0x6f) << 1;
            // Doubling the OR and subtracting the XOR also adds, so sumNull is primaryCounter +
            // 111.
            int sumNull = ((mixedNull | carryNull) << 1) - (mixedNull ^ carryNull);
            int nullCounter = sumNull % 128;
            secondaryCounter = nullCounter;
            if ((sumNull % 2 != 0 ? 77 : marker) != 77) {
                try {
                    int trap = 54 / 0;
                } catch (Throwable e) {
                    throw e;
                }
            }
            nullCounter += 14;
            // ~n + 2n equals n - 1, so last is sumNull % 128 + 13.
            int last = ~nullCounter + ((nullCounter & ~0) << 1);
            primaryCounter = last % 128;
            if ((last % 2 != 0 ? 21 : 59) == 59) {
                return null;
            }
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }

        // Rebuilds a string from the character table, reading the source backwards.
        private static String decodeString(int[] indices, String byteSource, String charSource, int shift) {
            try {
                char[] chars = (char[]) (charSource != null ? charSource.toCharArray() : charSource);
                byte[] bytes = (byte[]) (byteSource != null ? byteSource.getBytes("") : byteSource);
                char[] table = charTable;
                int offset = charOffset;
                // With useByteInput true, the block below is skipped and the byte loop at the end
                // builds the result.
                boolean byteInput = TransactionCallbackStub.useByteInput;
                int index = 0;
                if ((byteInput ? 0 : 1) != 0) {
                    if ((useCharInput ? 1 : 0) != 1) {
                        int length = indices.length;
                        char[] result = new char[length];
                        for (; (index < length ? 11 : 90) != 90; index++) {
                            // Reads indices from the end, subtracting shift from each one before
                            // the table lookup.
                            result[index] = (char) (table[indices[length - 1 - index] - shift] - offset);
                        }
                        return new String(result);
                    }
                    int step = primaryCounter + 107;
                    secondaryCounter = step % 128;
                    int length;
                    char[] result;
                    int position;
                    if (step % 2 == 0) {
                        length = chars.length;
                        result = new char[length];
                        position = 1;
                    } else {
                        length = chars.length;
                        result = new char[length];
                        position = 0;
                    }
                    while ((position < length ? 43 : 98) != 98) {
                        int loopStep = primaryCounter + 9;
                        secondaryCounter = loopStep % 128;
                        if ((loopStep % 2 == 0 ? 0 : 1) != 0) {
                            result[position] = (char) (table[chars[length - 1 - position] - shift] - offset);
                            position++;
                            continue;
                        }
                        result[position] = (char) (table[chars[length >>> 0 >>> position] / shift] % offset);
                        position += 103;
                    }
                    return new String(result);
                }
                int step = primaryCounter + 23;
                secondaryCounter = step % 128;
                int parity = step % 2;
                int length = bytes.length;
                char[] result = new char[length];
                for (; index < length; index++) {
                    int loopStep = secondaryCounter + 67;
                    primaryCounter = loopStep % 128;
                    int loopParity = loopStep % 2;
                    // For a two-byte source {b0, b1} with shift 127, result[0] is table[b1 + 127]
                    // - 250 and result[1] is table[b0 + 127] - 250, each cast to char.
                    result[index] = (char) (table[bytes[length - 1 - index] + shift] - offset);
                }
                return new String(result);
            } catch (Throwable thrown) {
                // Any checked exception raised above leaves through sneakyRethrow, so this method
                // needs no throws clause.
                throw sneakyRethrow(thrown);
            }
        }

        /**
         * Returns the stub itself, because the Binder is the object; first primaryCounter is set
         * to (secondaryCounter + 67) % 128, then to (secondaryCounter + 75) % 128.
         */
        @Override
        public IBinder asBinder() {
            int counter = secondaryCounter;
            int zero = 0;
            int sum = ((counter | 0x44) << 1) - (counter ^ 0x44) - 0 - 1;
            primaryCounter = sum % 128;
            if ((sum % 2 != 0 ? 64 : 74) != 74) {
                try {
                    int trap = 1 / 0;
                } catch (Throwable e) {
                    throw e;
                }
            }
            counter += 75;
            primaryCounter = counter % 128;
            if ((counter % 2 != 0 ? 1 : zero) != 1) {
                return this;
            }
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }

        /**
         * Code 1 reads a string and calls onSuccess, code 2 reads a flag and an optional Failure
         * and calls onFailure, 1598968902 writes the descriptor to the reply, and any other code
         * goes to Binder.onTransact. The labelled blocks act as a switch: breaking out of a label
         * resumes after that block, so break handleSuccess reaches the success handling at the
         * end.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            int entry = primaryCounter + 125;
            secondaryCounter = entry % 128;
            int entryParity = entry % 2;
            int zero = 0;
            int marker = 27;
            Failure failure = null;
            String descriptor;
            handleSuccess: {
                handleFailure: {
                    handleInterface: {
                        // The two arms differ only in the shift handed to decodeString: 127 when
                        // primaryCounter + 125 is odd, 27 when it is even.
                        if ((entryParity == 0 ? 1 : 0) != 1) {
                            descriptor = decodeString(null,
                                    "",
                                    null, 127).intern();
                            if (code == 1) {
                                break handleSuccess;
                            }
                            if (code == 2) {
                                break handleFailure;
                            }
                            if (code == 1598968902) {
                                break handleInterface;
                            }
                        } else {
                            descriptor = decodeString(null,
                                    "",
                                    null, 27).intern();
                            if (code == 1) {
                                break handleSuccess;
                            }
                            if (code == 2) {
                                break handleFailure;
                            }
                            if (code == 1598968902) {
                                break handleInterface;
                            }
                        }
                        // Binder's default handling decides unknown codes, and its result says
                        // whether the code was handled.
                        boolean handled = super.onTransact(code, data, reply, flags);
                        int counter = primaryCounter;
                        int sum = (counter & 0x6f) + (counter | 0x6f);
                        secondaryCounter = sum % 128;
                        if ((sum % 2 == 0 ? 1 : 0) != 1) {
                            return handled;
                        }
                        try {
                            int trap = 91 / 0;
                            return handled;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                    // Replies with the same decoded descriptor that the other branches pass to
                    // enforceInterface.
                    reply.writeString(descriptor);
                    int counter = secondaryCounter;
                    int sum = (counter ^ 0x49) + ((counter & 0x49) << 1);
                    primaryCounter = sum % 128;
                    if ((sum % 2 != 0 ? 70 : marker) != 70) {
                        return true;
                    }
                    try {
                        throw null;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                // Checks the interface token the proxy wrote first; on a mismatch Parcel throws
                // before anything else is read.
                data.enforceInterface(descriptor);
                // The proxy writes 1 before a non-null Failure and 0 for null; any non-zero value
                // is taken as present, and the Failure is rebuilt through its CREATOR.
                if ((data.readInt() != 0 ? 9 : 43) != 43) {
                    int counter = primaryCounter + 18 - 1;
                    secondaryCounter = counter % 128;
                    int parity = counter % 2;
                    failure = Failure.CREATOR.createFromParcel(data);
                    int after = secondaryCounter + 57 - 1 - 0 - 1;
                    primaryCounter = after % 128;
                    int afterParity = after % 2;
                } else {
                    int counter = primaryCounter;
                    int sum = (counter & 0x3e) + (counter | 0x3e);
                    int next = (sum & ~0) + (sum | 0xffffffff);
                    secondaryCounter = next % 128;
                    int nextParity = next % 2;
                }
                onFailure(failure);
                // Lets the proxy's readException return normally; if onFailure throws, this line
                // is skipped and the exception leaves onTransact.
                reply.writeNoException();
                int counter = primaryCounter + 96 - 1;
                secondaryCounter = counter % 128;
                int parity = counter % 2;
                return true;
            }
            data.enforceInterface(descriptor);
            // Reads exactly the one string the proxy wrote after the token.
            onSuccess(data.readString());
            reply.writeNoException();
            int counter = primaryCounter;
            int shared = counter & 0x4d;
            int mixed = counter ^ 0x4d | shared;
            // Doubling the OR and subtracting the XOR again adds, so this is primaryCounter + 77.
            int sum = ((shared | mixed) << 1) - (mixed ^ shared);
            secondaryCounter = sum % 128;
            if ((sum % 2 != 0 ? 1 : zero) != 0) {
                return true;
            }
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }

        // Throws any throwable without declaring it.
        private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        /**
         * Sending side: each call writes the interface token and its arguments into pooled
         * Parcels, calls transact on the wrapped binder, and rethrows any exception the stub
         * reported.
         */
        public static class TransactionCallbackProxy
        implements GetTransactionCallback {
            private static int primaryCounter;
            /**
             * Passed to CharCodec.decode and also multiplied by the position in decode's XOR loop.
             */
            private static long decodeKey = 8482932919821919656L;
            private static int secondaryCounter = 1;
            /**
             * Handle of the receiving stub, set once in the constructor and used by both transact
             * calls.
             */
            private IBinder remote;

            public TransactionCallbackProxy(IBinder binder) {
                remote = binder;
            }

            private static String decode(String source) {
                Object value = source;
                if ((source != null ? 0 : 1) == 0) {
                    value = source.toCharArray();
                    int step = secondaryCounter + 115;
                    primaryCounter = step % 128;
                    int parity = step % 2;
                }
                char[] chars = (char[]) value;
                // CharCodec.decode runs first on the raw chars with decodeKey; the loop below then
                // works on its output.
                char[] decoded = CharCodec.decode(decodeKey, chars);
                // The first four characters seed the XOR of the rest.
                for (int index = 4; (index < decoded.length ? 2 : 54) != 54; index++) {
                    int step = secondaryCounter + 79;
                    primaryCounter = step % 128;
                    int parity = step % 2;
                    // At index 6 the char is XORed with decoded[2] and with 2 * decodeKey; the int
                    // and char casts keep only the low 16 bits of that long, so the value fits a
                    // char.
                    decoded[index] = (char) (int) (decoded[index] ^ decoded[index % 4] ^ (index - 4) * decodeKey);
                }
                // The four seed chars are dropped, so n decoded chars give a string of n - 4;
                // fewer than four makes the count negative and the String constructor throws.
                return new String(decoded, 4, decoded.length - 4);
            }

            /**
             * Returns the wrapped remote binder, not the proxy, so passing the proxy on hands over
             * the original handle; the first step computes primaryCounter + 29.
             */
            @Override
            public IBinder asBinder() {
                int counter = primaryCounter;
                int low = counter & 0x1d;
                int high = -(-(counter | 0x1d));
                int sum = ((low | high) << 1) - (low ^ high);
                secondaryCounter = sum % 128;
                if ((sum % 2 == 0 ? 1 : 0) == 0) {
                    IBinder binder = remote;
                    int shared = counter & 0x47;
                    int next = ((counter ^ 0x47 | shared) << 1) - ~-((counter | 0x47) & ~shared) - 1;
                    secondaryCounter = next % 128;
                    if ((next % 2 == 0 ? 17 : 43) != 17) {
                        return binder;
                    }
                    try {
                        throw null;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }

            /**
             * Writes a presence flag followed by the Failure, in the order the stub's code-2
             * branch reads them.
             */
            @Override
            public void onFailure(Failure failure) throws RemoteException {
                try {
                    int counter = primaryCounter;
                    int zero = 0;
                    int sum = (counter & 0x2e) + (counter | 0x2e) - 0 - 1;
                    secondaryCounter = sum % 128;
                    Parcel data;
                    Parcel reply;
                    Throwable error;
                    if ((sum % 2 == 0 ? 1 : 0) == 0) {
                        data = Parcel.obtain();
                        reply = Parcel.obtain();
                        int next;
                        written: {
                            withFailure: {
                                try {
                                    // The token must come first because the stub's
                                    // enforceInterface reads it before the flag.
                                    data.writeInterfaceToken(decode("")
                                            .intern());
                                    if ((failure != null ? 1 : 0) != 0) {
                                        data.writeInt(1);
                                        // Flag 0 asks for an ordinary write of the parcelable.
                                        failure.writeToParcel(data, 0);
                                        break withFailure;
                                    }
                                    data.writeInt(0);
                                } catch (Throwable caught) {
                                    error = caught;
                                    // Both parcels go back to the pool before the error leaves,
                                    // because Parcel.obtain hands out pooled objects.
                                    reply.recycle();
                                    data.recycle();
                                    throw error;
                                }
                                int step = secondaryCounter + 33 - 1;
                                // ~step + 2 * step is step - 1, so next is secondaryCounter + 31.
                                next = ~step + ((step & ~0) << 1);
                                primaryCounter = next % 128;
                                break written;
                            }
                            int step = primaryCounter;
                            // Works out to primaryCounter + 81.
                            next = (step & ~0x51 | ~step & 0x51) - ~((step & 0x51) << 1) - 1;
                            secondaryCounter = next % 128;
                        }
                        int parity = next % 2;
                        try {
                            // Flags 0 make the call synchronous, so reply is filled before
                            // readException reads it.
                            remote.transact(2, data, reply, 0);
                            // Rethrows an exception the stub wrote into reply, or returns when the
                            // stub wrote writeNoException.
                            reply.readException();
                        } catch (Throwable caught) {
                            error = caught;
                            reply.recycle();
                            data.recycle();
                            throw error;
                        }
                        // Recycling waits until after readException so the reply is still
                        // readable.
                        reply.recycle();
                        data.recycle();
                        int after = primaryCounter;
                        int merged = after | 0x35;
                        // Twice the OR minus the XOR again adds, so this is primaryCounter + 53.
                        int total = (merged << 1) - (~(after & 0x35) & merged);
                        int totalCounter = total % 128;
                        secondaryCounter = totalCounter;
                        int totalParity = total % 2;
                        int mixed = totalCounter & ~0x45 | ~totalCounter & 0x45;
                        int carry = (totalCounter & 0x45) << 1;
                        // Adds 69 to the counter just computed.
                        int result = (mixed ^ carry) + ((carry & mixed) << 1);
                        primaryCounter = result % 128;
                        if ((result % 2 == 0 ? 1 : zero) == 1) {
                            return;
                        }
                        try {
                            throw null;
                        } catch (Throwable caught) {
                            throw caught;
                        }
                    }
                    data = Parcel.obtain();
                    reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(decode("")
                                .intern());
                        throw null;
                    } catch (Throwable caught) {
                        error = caught;
                    }
                    reply.recycle();
                    data.recycle();
                    throw error;
                } catch (Throwable thrown) {
                    throw sneakyRethrow(thrown);
                }
            }

            @Override
            public void onSuccess(String result) throws RemoteException {
                int counter = secondaryCounter;
                int shared = counter & 5;
                int mixed = -(-(counter ^ 5 | shared));
                // Adds 5 to secondaryCounter.
                int sum = ((shared | mixed) << 1) - (mixed ^ shared);
                primaryCounter = sum % 128;
                int parity = sum % 2;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(decode("")
                            .intern());
                    // The string follows the token directly, matching the stub's readString after
                    // enforceInterface.
                    data.writeString(result);
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                int after = secondaryCounter;
                // Adds 85 to secondaryCounter.
                int next = (after & ~0x55 | ~after & 0x55) + ((after & 0x55) << 1);
                int nextCounter = primaryCounter = next % 128;
                int nextParity = next % 2;
                int last = nextCounter + 119;
                secondaryCounter = last % 128;
                if ((last % 2 == 0 ? 99 : 83) != 99) {
                    return;
                }
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }

            /**
             * Returns the same decoded string the proxy writes as its interface token; apart from
             * that call, only the counters change.
             */
            public String getInterfaceDescriptor() {
                int step = secondaryCounter + 79 - 1;
                // ((step | -1) << 1) - ~step is step - 1, so next is secondaryCounter + 77.
                int next = ((step | 0xffffffff) << 1) - ~step;
                primaryCounter = next % 128;
                int parity = next % 2;
                String descriptor = decode("")
                        .intern();
                int counter = secondaryCounter;
                int mixed = counter & ~0x39 | ~counter & 0x39;
                int carry = -(-((counter & 0x39) << 1));
                int sum = (mixed ^ carry) + ((carry & mixed) << 1);
                primaryCounter = sum % 128;
                int sumParity = sum % 2;
                return descriptor;
            }

            // Throws any throwable without declaring it.
            private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
                // onFailure wraps its whole body in a catch that ends here, so any throwable
                // leaves with its original type.
                throw (T) thrown;
            }
        }
    }
}
