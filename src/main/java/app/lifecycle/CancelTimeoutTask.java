/*
 * Action that, when run, calls f() on the timeout object held in the watcher's field a, if there
 * is one.
 */
package app.lifecycle;

public final class CancelTimeoutTask implements b50.a_2 {
    public final o60.c0_2 watcher;

    public CancelTimeoutTask(o60.c0_2 tooSlowWatcher) {
        this.watcher = tooSlowWatcher;
    }

    @Override
    public final void run() {
        o60.c0_2 watcher = this.watcher;
        if (watcher == null) {
            o60.l_2.q("$tooSlowWatcher");
            throw null;
        }
        // The field is cast to y40.b_2. When it is null, run() does nothing.
        y40.b_2 timeout = (y40.b_2) watcher.a;
        if (timeout != null) {
            timeout.f();
        }
    }
}
