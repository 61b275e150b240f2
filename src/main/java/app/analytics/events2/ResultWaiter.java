/*
 * Runnable that, while holding the shared AtomicReference's monitor, stores the config value for
 * the owner's app id under Constants.RESULT_FLAG.
 */
package app.analytics.events2;

import java.util.concurrent.atomic.AtomicReference;

public final class ResultWaiter implements Runnable {
    public final AtomicReference result;
    public final AppMeasurementImpl2 owner;

    public ResultWaiter(AppMeasurementImpl2 download, AtomicReference binderReference) {
        this.result = binderReference;
        this.owner = download;
    }

    @Override
    public final void run() {
        synchronized (this.result) {
            // notify sits in finally, so the waiter wakes even when the lookup throws; the
            // reference then keeps its earlier value.
            try {
                this.result.set(this.owner.getConfig().getValue(this.owner.dependencies.getAppInfo().getAppId(), Constants.RESULT_FLAG));
            } finally {
                // wakes the thread waiting on the reference
                this.result.notify();
            }
        }
    }
}
