/*
 * Completes a pending ForegroundLocationRequest by calling onComplete(true) on each registered
 * callback and then clearing the shared inProgress flag; any throwable is handed to fa.a_2.a.
 */
package app.misc;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CleanupTask implements Runnable {
    @Override
    public final void run() {
        AtomicBoolean inProgress = ForegroundLocationRequest.inProgress;
        // When fa.a_2.b returns true for this class, the task returns at once and leaves the flag
        // and callbacks untouched.
        if (fa.a_2.b(ForegroundLocationRequest.class)) {
            return;
        }
        try {
            try {
                Iterator it = ForegroundLocationRequest.callbacks.iterator();
                while (it.hasNext()) {
                    ((ForegroundLocationRequest.Callback) it.next()).onComplete(true);
                }
            } finally {
                // In finally, so a callback that throws cannot leave the request marked as in
                // progress.
                inProgress.set(false);
            }
        } catch (Throwable th) {
            fa.a_2.a(ForegroundLocationRequest.class, th);
        }
    }
}
