/*
 * Logs the exception when a Google sign-out task fails, and offers static helpers for hash mixing,
 * recorder updates and null checks.
 */
package signIn;

import callbacks.BinaryCallback;
import hashing.LongHasher;
import logging.Logger;
import runtime.RecorderImpl;
import tasks.Callback;

public final class GoogleSignOutHandler implements Callback {

    /**
     * Adds the long's hash to i, then multiplies by i1. For example, a hash of 5 with i=2 and
     * i1=31 yields 217.
     */
    public static int hashStep(long l, int i, int i1) {
        return (LongHasher.hash(l) + i) * i1;
    }

    public static void throwNull() {
        throw null;
    }

    public static void invokeAndRecord(int i, BinaryCallback callback, RecorderImpl recorder, boolean z, boolean z1) {
        callback.invoke(recorder, i);
        recorder.changed(z);
        recorder.changed(z1);
    }

    public static void checkNull(Object o) {
        if (o != null) {
            throw new ClassCastException();
        }
    }

    @Override
    public void onFailure(Exception exception) {
        Logger.log("Google sign in client fail to perform sign out Not implemented with exception " + exception);
    }

}
