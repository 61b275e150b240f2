/*
 * Declares a Binder interface for a card-wallet service and its server-side stub. The stub's
 * onTransact receives transaction codes 1 to 18, checks each Parcel's interface token and reads
 * the arguments. It then forwards each call either to an EntryPointService method or to a static
 * helper in the core package, and writes the result to the reply. The interface descriptor is
 * rebuilt from an encoded byte array on construction and on every transaction. Static int fields
 * on the stub and on other classes are stepped modulo 128 around most calls, and their parity
 * picks between branches.
 */
package com.cysafen.cbp.application;

import core.BackgroundTask;
import core.CallbackDispatcher;
import core.CardController;
import core.HelperRegistry;
import core.IdentifierChecker;
import core.StateController;
import core.TaskExecutor;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.cysafen.cbp.usecase.enrollment.eligibility.check.callback.DeviceEligibilityCallback;
import com.cysafen.cbp.wallet.common.model.CardInfo;
import com.cysafen.cbp.wallet.common.model.CardStatus;
import com.cysafen.cbp.wallet.common.model.MpaStatus;

import java.util.List;

public interface IServiceEntryPoint extends IInterface {

    /**
     * Served by transaction code 8, which writes the list with writeTypedList, so each CardInfo
     * must be Parcelable.
     */
    List<CardInfo> getCards() throws RemoteException;

    /**
     * Served by transaction code 4, which builds the callback from the incoming binder with
     * CallbackStub.asInterface.
     */
    void registerCallback(Callback callback) throws RemoteException;

    /**
     * Served by transaction code 12, where a null result is sent as a single int 0 and any other
     * result as int 1 followed by its parcel form.
     */
    MpaStatus getMpaStatus() throws RemoteException;

    /**
     * Served by transaction code 5; the reply carries only the no-exception header.
     */
    void reset() throws RemoteException;

    /**
     * Served by transaction code 11, which writes the returned string straight into the reply.
     */
    String getDescription() throws RemoteException;

    /**
     * Served by transaction code 3, which builds the callback from the incoming binder with
     * DeviceEligibilityCallbackStub.asInterface.
     */
    void checkEligibility(DeviceEligibilityCallback callback) throws RemoteException;

    /**
     * Server-side base for the interface. Codes 3, 4, 5, 8, 11 and 12 cast this to
     * EntryPointService before calling it, so a subclass of any other type gets a
     * ClassCastException on those codes.
     */
    abstract class EntryPointStub extends Binder implements IServiceEntryPoint {

        /**
         * Static state shared by every stub instance; buildDescriptor and asBinder each read one
         * of stubCounter and stubToggle and write the other, and codes 12 and 15 do the same.
         */
        public static int stubCounter;

        public static int stubToggle = 1;

        /**
         * buildDescriptor reads 48 entries from this array, from index 47 down to index 0.
         */
        public static final byte[] encodedDescriptor = {};

        public EntryPointStub() {
            // Registering this object under the descriptor lets queryLocalInterface return it
            // directly to callers in the same process instead of going through a proxy.
            this.attachInterface(this, buildDescriptor().intern());
        }

        // Decodes the interface descriptor from the encoded bytes.
        public static String buildDescriptor() {
            StringBuilder builder = new StringBuilder();
            byte[] encoded = encodedDescriptor;
            // Each call moves stubToggle to (stubCounter + 73) mod 128, so building the descriptor
            // also changes the shared state.
            int step = stubCounter + 73;
            stubToggle = step % 128;
            int parity = step % 2;
            // The first char is fixed; every later char is the previous char plus the byte at the
            // current index minus 92, so the string is a running sum over the bytes.
            char current = (char) 99;
            builder.append(current);
            int count = 1;
            int index = 47;
            while (count < 49) {
                int next = stubCounter + 35;
                stubToggle = next % 128;
                int nextParity = next % 2;
                // Char arithmetic wraps modulo 65536 and XOR with zero leaves the value as it is;
                // for example a previous char of 100 and a byte of 95 give 100 + 3 = 103.
                current += (byte) (encoded[index] - 92) ^ 0;
                builder.append(current);
                count++;
                index--;
            }
            // One fixed char plus 48 loop chars gives a 49-char string; callers intern it so that
            // equal descriptors share one instance.
            return builder.toString();
        }

        @Override
        public final IBinder asBinder() {
            // Before the binder is returned, stubCounter becomes (stubToggle + 105) mod 128.
            int step = stubToggle + 105;
            stubCounter = step % 128;
            if ((step % 2 != 0 ? 15 : 34) != 15) {
                return this;
            }
            throw null;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            try {
                // The descriptor is rebuilt on each transaction and is used for the token checks
                // and for the reply to the interface query.
                String descriptor = buildDescriptor().intern();
                boolean result;
                switch (code) {
                    // Returns the string from ServiceInfo.getInfo, written after the no-exception
                    // header.
                    case 1: {
                        data.enforceInterface(descriptor);
                        int step = EntryPointService.serviceToggle + 13;
                        EntryPointService.serviceCounter = step % 128;
                        int parity = step % 2;
                        String info = ServiceInfo.getInfo();
                        int next = EntryPointService.serviceToggle + 31;
                        EntryPointService.serviceCounter = next % 128;
                        // The reply is written when (serviceToggle + 31) is even.
                        if ((next % 2 != 0 ? 47 : 16) == 16) {
                            reply.writeNoException();
                            reply.writeString(info);
                            result = true;
                            break;
                        }
                        throw null;
                    }
                    // Reads a helper binder, turns it into an EntryPointHelper object and hands
                    // that object to HelperRegistry.register.
                    case 2: {
                        data.enforceInterface(descriptor);
                        IBinder binder = data.readStrongBinder();
                        int counter = EntryPointHelper.Stub.helperCounter;
                        // The bit expression equals counter + 0x51, because (a XOR b) + ((a AND b)
                        // << 1) is a + b; for example counter 5 gives 84 + 2 = 86.
                        int step = (counter & ~0x51 | ~counter & 0x51) + ((counter & 0x51) << 1);
                        EntryPointHelper.Stub.helperToggle = step % 128;
                        if ((step % 2 == 0 ? 1 : 0) != 1) {
                            EntryPointHelper helper;
                            // The branch that unpacks the helper descriptor runs only when the
                            // incoming binder is not null.
                            if ((binder == null ? 0 : 1) != 0) {
                                int[] layout = {};
                                counter += 21;
                                EntryPointHelper.Stub.helperToggle = counter % 128;
                                int parity = counter % 2;
                                byte[] bits = "".getBytes("ISO-8859-1");
                                // The layout holds offset, length, shift and rotation; length
                                // chars of helperChars, starting at offset, are copied into a
                                // fresh array.
                                int offset = layout[0];
                                int length = layout[1];
                                int shift = layout[2];
                                int rotation = layout[3];
                                char[] source = EntryPointHelper.Stub.helperChars;
                                char[] chars = new char[length];
                                System.arraycopy(source, offset, chars, 0, length);
                                // Unpacking step: each char becomes twice its stored value, plus
                                // an optional one, minus the previous output char; for example
                                // stored 50, plus one, previous 60 gives 100 + 1 - 60 = 41.
                                if ((bits != null ? 11 : 18) != 18) {
                                    int step2 = EntryPointHelper.Stub.helperCounter + 21;
                                    EntryPointHelper.Stub.helperToggle = step2 % 128;
                                    int parity2 = step2 % 2;
                                    char[] decoded = new char[length];
                                    char previous = '\0';
                                    for (int j = 0; j < length; j++) {
                                        int step3 = EntryPointHelper.Stub.helperToggle + 113;
                                        EntryPointHelper.Stub.helperCounter = step3 % 128;
                                        // The parity of the stepped counter decides which bit
                                        // value adds the one: when the step is even a bit of 1
                                        // adds it, and when it is odd a bit of 0 adds it.
                                        if ((step3 % 2 != 0 ? 33 : 80) != 33 ? (bits[j] == 1 ? 18 : 68) == 18
                                                : bits[j] == 0) {
                                            decoded[j] = (char) ((chars[j] << 1) + 1 - previous);
                                        } else {
                                            decoded[j] = (char) ((chars[j] << 1) - previous);
                                        }
                                        previous = decoded[j];
                                    }
                                    chars = decoded;
                                }
                                // Rotates the chars left by rotation places, so with length 5 and
                                // rotation 2 the order a b c d e becomes c d e a b.
                                if (rotation > 0) {
                                    int step2 = EntryPointHelper.Stub.helperCounter + 29;
                                    EntryPointHelper.Stub.helperToggle = step2 % 128;
                                    int parity2 = step2 % 2;
                                    char[] copy = new char[length];
                                    System.arraycopy(chars, 0, copy, 0, length);
                                    int split = length - rotation;
                                    System.arraycopy(copy, 0, chars, split, rotation);
                                    System.arraycopy(copy, rotation, chars, 0, split);
                                }
                                char[] reversed = new char[length];
                                int k = 0;
                                // Each pass through the loop body copies chars in reverse order
                                // into reversed, so x y z becomes z y x. Once k reaches length,
                                // the block above applies the shift, looks up the local interface
                                // and then leaves the loop.
                                while (true) {
                                    if ((k < length ? 82 : 2) != 82) {
                                        // Subtracts layout[2], which is the same value as shift,
                                        // from every reversed char.
                                        if (shift > 0) {
                                            for (int j = 0; j < length; j++) {
                                                int step2 = EntryPointHelper.Stub.helperToggle + 35;
                                                EntryPointHelper.Stub.helperCounter = step2 % 128;
                                                int parity2 = step2 % 2;
                                                reversed[j] -= layout[2];
                                            }
                                        }
                                        // Returns the object registered under this descriptor when
                                        // the binder belongs to this process, and null when it
                                        // does not.
                                        IInterface local = binder.queryLocalInterface(new String(reversed).intern());
                                        // Uses the local helper when the binder lives in this process.
                                        found: {
                                            if ((local != null ? 30 : 77) != 77) {
                                                int current = EntryPointHelper.Stub.helperCounter;
                                                int step2 = current + 113;
                                                EntryPointHelper.Stub.helperToggle = step2 % 128;
                                                if ((step2 % 2 == 0 ? 0 : 1) != 0) {
                                                    // A local object of another type leaves the labelled
                                                    // block, so the code below wraps the binder in a
                                                    // proxy instead.
                                                    if ((local instanceof EntryPointHelper ? 23 : 6) != 23) {
                                                        break found;
                                                    }
                                                } else {
                                                    boolean isHelper = local instanceof EntryPointHelper;
                                                    int unused = 28 / 0;
                                                    if (!isHelper) {
                                                        break found;
                                                    }
                                                }
                                                // The in-process object is used directly, so calls
                                                // to it skip Parcel marshalling.
                                                helper = (EntryPointHelper) local;
                                                int low = current & 0xf;
                                                // The expression equals current + 15, since it is
                                                // 2·(current OR 15) minus (current XOR 15); for
                                                // example current 3 gives 30 - 12 = 18.
                                                int step3 = ((current ^ 0xf | low) << 1) - (~low & (current | 0xf));
                                                EntryPointHelper.Stub.helperToggle = step3 % 128;
                                                int parity3 = step3 % 2;
                                                // Leaves the loop with the local helper, skipping
                                                // the proxy assignment below.
                                                break;
                                            }
                                        }
                                        // A binder from another process, or one whose local object
                                        // has another type, is wrapped in an EntryPointHelper
                                        // proxy.
                                        helper = new EntryPointHelper.Stub.Proxy(binder);
                                        int toggle = EntryPointHelper.Stub.helperToggle;
                                        int masked = toggle & 0x61;
                                        int mixed = toggle ^ 0x61 | masked;
                                        // The expression works out to toggle + 0x61; for example
                                        // toggle 2 gives 2·99 - 99 = 99.
                                        int step2 = ((masked | mixed) << 1) - (mixed ^ masked);
                                        EntryPointHelper.Stub.helperCounter = step2 % 128;
                                        int parity2 = step2 % 2;
                                        break;
                                    }
                                    reversed[k] = chars[length - k - 1];
                                    k++;
                                }
                            } else {
                                int mixed = counter ^ 0x11;
                                int doubled = (counter & 0x11 | mixed) << 1;
                                int negated = -mixed;
                                // The expression is (counter OR 17)·2 minus (counter XOR 17),
                                // which is counter + 17; for example counter 1 gives 34 - 16 = 18.
                                int step2 = (doubled & negated) + (negated | doubled);
                                EntryPointHelper.Stub.helperToggle = step2 % 128;
                                int parity2 = step2 % 2;
                                // A null binder leads to null being registered as the helper.
                                helper = null;
                            }
                            int step4 = EntryPointService.serviceToggle + 73;
                            EntryPointService.serviceCounter = step4 % 128;
                            int parity4 = step4 % 2;
                            // Registration happens whether the helper is a local object, a proxy
                            // or null.
                            HelperRegistry.register(helper);
                            int step5 = EntryPointService.serviceCounter + 67;
                            EntryPointService.serviceToggle = step5 % 128;
                            int parity5 = step5 % 2;
                            reply.writeNoException();
                            result = true;
                            break;
                        }
                        throw null;
                    }
                    case 3: {
                        data.enforceInterface(descriptor);
                        DeviceEligibilityCallback callback = DeviceEligibilityCallback.DeviceEligibilityCallbackStub.asInterface(data.readStrongBinder());
                        ((EntryPointService) this).checkEligibility(callback);
                        reply.writeNoException();
                        result = true;
                        break;
                    }
                    case 4: {
                        data.enforceInterface(descriptor);
                        Callback callback = Callback.CallbackStub.asInterface(data.readStrongBinder());
                        ((EntryPointService) this).registerCallback(callback);
                        reply.writeNoException();
                        result = true;
                        break;
                    }
                    // Asks the service to reset; nothing beyond the exception header is returned.
                    case 5:
                        data.enforceInterface(descriptor);
                        ((EntryPointService) this).reset();
                        reply.writeNoException();
                        result = true;
                        break;
                    // Starts BackgroundTask and replies with only the exception header.
                    case 6: {
                        data.enforceInterface(descriptor);
                        int step = EntryPointService.serviceCounter + 29;
                        EntryPointService.serviceToggle = step % 128;
                        int parity = step % 2;
                        BackgroundTask.start();
                        int next = EntryPointService.serviceToggle + 25;
                        EntryPointService.serviceCounter = next % 128;
                        int nextParity = next % 2;
                        reply.writeNoException();
                        result = true;
                        break;
                    }
                    // Passes the client callback to CallbackDispatcher.dispatch.
                    case 7: {
                        data.enforceInterface(descriptor);
                        Callback callback = Callback.CallbackStub.asInterface(data.readStrongBinder());
                        int step = EntryPointService.serviceCounter + 43;
                        EntryPointService.serviceToggle = step % 128;
                        int marker = step % 2 == 0 ? 93 : 10;
                        CallbackDispatcher.dispatch(callback);
                        // The marker is 10 when (serviceCounter + 43) is odd, and only then is the
                        // reply written.
                        if (marker == 10) {
                            reply.writeNoException();
                            result = true;
                            break;
                        }
                        throw null;
                    }
                    case 8: {
                        data.enforceInterface(descriptor);
                        List<CardInfo> cards = ((EntryPointService) this).getCards();
                        reply.writeNoException();
                        // writeTypedList writes each element's Parcelable form after the list
                        // length.
                        reply.writeTypedList(cards);
                        result = true;
                        break;
                    }
                    // Builds a ServiceCallback from the incoming binder and schedules its
                    // registration with the service on TaskExecutor.
                    case 9: {
                        data.enforceInterface(descriptor);
                        IBinder binder = data.readStrongBinder();
                        int step = ServiceCallback.Stub.callbackCounter + 29;
                        int reduced = step % 128;
                        ServiceCallback.Stub.callbackToggle = reduced;
                        int parity = step % 2;
                        ServiceCallback registered = null;
                        // With a null binder, registered stays null and a CallbackRegistration
                        // with a null callback is still scheduled.
                        if (binder == null) {
                            reduced += 125;
                            ServiceCallback.Stub.callbackCounter = reduced % 128;
                            if ((reduced % 2 == 0 ? 76 : 98) != 98) {
                                throw null;
                            }
                        } else {
                            // Unpacks the callback descriptor from callbackChars, using the same
                            // layout scheme as code 2 but with no final reversal.
                            int[] layout = {};
                            byte[] bits = "".getBytes("ISO-8859-1");
                            int offset = layout[0];
                            int length = layout[1];
                            int shift = layout[2];
                            int rotation = layout[3];
                            char[] source = ServiceCallback.Stub.callbackChars;
                            char[] chars = new char[length];
                            System.arraycopy(source, offset, chars, 0, length);
                            if (bits != null) {
                                int step2 = ServiceCallback.Stub.callbackCounter + 103;
                                ServiceCallback.Stub.callbackToggle = step2 % 128;
                                int parity2 = step2 % 2;
                                char[] decoded = new char[length];
                                char previous = '\0';
                                for (int j = 0; (j < length ? 0 : 1) == 0; j++) {
                                    int step3 = ServiceCallback.Stub.callbackCounter + 109;
                                    ServiceCallback.Stub.callbackToggle = step3 % 128;
                                    // Both parity branches test the same thing: a bit of 1 adds
                                    // one to twice the stored char and any other value adds
                                    // nothing, which differs from code 2.
                                    if ((step3 % 2 != 0 ? 1 : 0) != 0 ? bits[j] != 1
                                            : (bits[j] == 1 ? 0 : 1) != 0) {
                                        decoded[j] = (char) ((chars[j] << 1) - previous);
                                    } else {
                                        decoded[j] = (char) ((chars[j] << 1) + 1 - previous);
                                    }
                                    previous = decoded[j];
                                }
                                chars = decoded;
                            }
                            if ((rotation > 0 ? 1 : 0) != 0) {
                                char[] copy = new char[length];
                                System.arraycopy(chars, 0, copy, 0, length);
                                int split = length - rotation;
                                System.arraycopy(copy, 0, chars, split, rotation);
                                System.arraycopy(copy, rotation, chars, 0, split);
                            }
                            if ((shift > 0 ? 16 : 7) != 7) {
                                int step2 = ServiceCallback.Stub.callbackCounter + 123;
                                ServiceCallback.Stub.callbackToggle = step2 % 128;
                                int parity2 = step2 % 2;
                                for (int j = 0; (j < length ? 33 : 49) == 33; j++) {
                                    int step3 = ServiceCallback.Stub.callbackCounter + 87;
                                    ServiceCallback.Stub.callbackToggle = step3 % 128;
                                    int parity3 = step3 % 2;
                                    // The shift is subtracted from the chars directly, without
                                    // reversing them first.
                                    chars[j] -= layout[2];
                                }
                            }
                            String callbackDescriptor = new String(chars);
                            int step2 = ServiceCallback.Stub.callbackToggle + 15;
                            ServiceCallback.Stub.callbackCounter = step2 % 128;
                            if ((step2 % 2 == 0 ? 0 : 1) != 1) {
                                throw null;
                            }
                            IInterface local = binder.queryLocalInterface(callbackDescriptor.intern());
                            // An in-process ServiceCallback is used as it is; any other binder is
                            // wrapped in a ServiceCallback proxy.
                            registered = (local == null ? 1 : 0) != 1 && local instanceof ServiceCallback ? (ServiceCallback) local
                                    : new ServiceCallback.Stub.Proxy(binder);
                        }
                        EntryPointService service = (EntryPointService) this;
                        // The service and the callback are handed to TaskExecutor together as one
                        // CallbackRegistration.
                        TaskExecutor.execute(new CallbackRegistration(service, registered));
                        int next = EntryPointService.serviceToggle + 89;
                        EntryPointService.serviceCounter = next % 128;
                        if ((next % 2 != 0 ? 76 : 14) != 76) {
                            reply.writeNoException();
                            result = true;
                            break;
                        }
                        throw null;
                    }
                    case 10: {
                        data.enforceInterface(descriptor);
                        // The string is read before the callback binder, matching the order the
                        // client writes them in.
                        String value = data.readString();
                        Callback callback = Callback.CallbackStub.asInterface(data.readStrongBinder());
                        int step = EntryPointService.serviceToggle + 45;
                        EntryPointService.serviceCounter = step % 128;
                        int parity = step % 2;
                        // CardController.processCard receives the string and the callback; the
                        // reply carries only the exception header.
                        CardController.processCard(value, callback);
                        int next = EntryPointService.serviceToggle + 75;
                        EntryPointService.serviceCounter = next % 128;
                        if ((next % 2 != 0 ? 92 : 81) == 81) {
                            reply.writeNoException();
                            result = true;
                            break;
                        }
                        throw null;
                    }
                    case 11: {
                        data.enforceInterface(descriptor);
                        String description = ((EntryPointService) this).getDescription();
                        reply.writeNoException();
                        // The description is written after the exception header, in the order a
                        // client proxy reads them.
                        reply.writeString(description);
                        result = true;
                        break;
                    }
                    case 12: {
                        data.enforceInterface(descriptor);
                        MpaStatus status = ((EntryPointService) this).getMpaStatus();
                        reply.writeNoException();
                        // A leading int 0 or 1 tells the client whether a parcelled status
                        // follows.
                        if ((status != null ? 0 : 1) != 0) {
                            reply.writeInt(0);
                        } else {
                            int step = stubCounter + 93;
                            stubToggle = step % 128;
                            // The parity of (stubCounter + 93) picks the writeToParcel flags: 0
                            // when even, 1 when odd, where 1 is the flag for a return value.
                            if (step % 2 == 0) {
                                reply.writeInt(1);
                                status.writeToParcel(reply, 0);
                            } else {
                                reply.writeInt(1);
                                status.writeToParcel(reply, 1);
                            }
                        }
                        result = true;
                        break;
                    }
                    case 13: {
                        data.enforceInterface(descriptor);
                        int step = EntryPointService.serviceCounter + 13;
                        EntryPointService.serviceToggle = step % 128;
                        int parity = step % 2;
                        boolean ready = StateController.isReady();
                        int next = EntryPointService.serviceToggle + 75;
                        EntryPointService.serviceCounter = next % 128;
                        int nextParity = next % 2;
                        reply.writeNoException();
                        // The boolean from StateController.isReady is sent as int 1 when ready and
                        // 0 when not.
                        reply.writeInt((ready ? 4 : 90) == 4 ? 1 : 0);
                        result = true;
                        break;
                    }
                    case 14: {
                        data.enforceInterface(descriptor);
                        Callback callback = Callback.CallbackStub.asInterface(data.readStrongBinder());
                        int step = EntryPointService.serviceToggle + 25;
                        EntryPointService.serviceCounter = step % 128;
                        int parity = step % 2;
                        // Passes the client callback to StateController.prepare and replies with
                        // only the exception header.
                        StateController.prepare(callback);
                        int next = EntryPointService.serviceToggle + 101;
                        EntryPointService.serviceCounter = next % 128;
                        int nextParity = next % 2;
                        reply.writeNoException();
                        result = true;
                        break;
                    }
                    case 15: {
                        data.enforceInterface(descriptor);
                        Callback callback = Callback.CallbackStub.asInterface(data.readStrongBinder());
                        int step = EntryPointService.serviceToggle + 7;
                        EntryPointService.serviceCounter = step % 128;
                        int parity = step % 2;
                        // Passes the client callback to StateController.release.
                        StateController.release(callback);
                        int next = EntryPointService.serviceToggle + 35;
                        EntryPointService.serviceCounter = next % 128;
                        if ((next % 2 != 0 ? 1 : 0) == 1) {
                            int unused = 60 / 0;
                        }
                        reply.writeNoException();
                        int last = stubToggle + 97;
                        stubCounter = last % 128;
                        // The exception header is written first, and the call reports success when
                        // (stubToggle + 97) is even.
                        if (last % 2 == 0) {
                            result = true;
                            break;
                        }
                        throw null;
                    }
                    case 16: {
                        data.enforceInterface(descriptor);
                        String value = data.readString();
                        int step = EntryPointService.serviceToggle + 3;
                        EntryPointService.serviceCounter = step % 128;
                        if ((step % 2 != 0 ? 1 : 0) != 1) {
                            // IdentifierChecker.isValid's result is sent as int 1 or 0 after the
                            // exception header.
                            int valid = IdentifierChecker.isValid(value) ? 1 : 0;
                            int next = EntryPointService.serviceCounter + 113;
                            EntryPointService.serviceToggle = next % 128;
                            if ((next % 2 == 0 ? 6 : 46) != 6) {
                                reply.writeNoException();
                                reply.writeInt(valid);
                                result = true;
                                break;
                            }
                            throw null;
                        }
                        IdentifierChecker.isValid(value);
                        throw null;
                    }
                    case 17: {
                        data.enforceInterface(descriptor);
                        int step = EntryPointService.serviceToggle + 17;
                        EntryPointService.serviceCounter = step % 128;
                        int parity = step % 2;
                        CardStatus status = CardController.getCardStatus();
                        int next = EntryPointService.serviceCounter + 21;
                        EntryPointService.serviceToggle = next % 128;
                        int nextParity = next % 2;
                        reply.writeNoException();
                        // Same presence-flag scheme as code 12, but the status is always written
                        // with flags 1.
                        if ((status != null ? 1 : 0) != 0) {
                            reply.writeInt(1);
                            status.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        result = true;
                        break;
                    }
                    case 18: {
                        data.enforceInterface(descriptor);
                        // Reads the string and then the callback, and passes both to
                        // CardController.updateCard.
                        String value = data.readString();
                        Callback callback = Callback.CallbackStub.asInterface(data.readStrongBinder());
                        int step = EntryPointService.serviceToggle + 39;
                        EntryPointService.serviceCounter = step % 128;
                        int marker = step % 2 != 0 ? 76 : 68;
                        CardController.updateCard(value, callback);
                        if (marker != 76) {
                            reply.writeNoException();
                            result = true;
                            break;
                        }
                        throw null;
                    }
                    // This value is Binder's interface transaction code; it replies with the
                    // descriptor and, unlike the other branches, checks no token.
                    case 1598968902:
                        reply.writeString(descriptor);
                        result = true;
                        break;
                    default:
                        // Any other code is handled by Binder.onTransact.
                        result = super.onTransact(code, data, reply, flags);
                }

                return result;
            } catch (Throwable thrown) {
                // Any throwable, checked ones included, leaves onTransact as it is, through
                // rethrow.
                throw rethrow(thrown);
            }
        }

        // Rethrows any throwable unchanged without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // Type erasure turns the cast into a no-op, so the original throwable is thrown as it
            // is; the RuntimeException return type lets callers write throw rethrow(...) so their
            // code still ends in a throw.
            throw (T) thrown;
        }
    }
}
