/*
 * Looks up the flag value for the host's app id and stores it in the shared AtomicReference while
 * holding that reference's monitor, then calls notify on it.
 */
package app.analytics.events2;

import java.util.concurrent.atomic.AtomicReference;

public final class BlockingGetter implements Runnable
{
    public final AtomicReference result;
    public final AppMeasurementImpl2 owner;

    public BlockingGetter(AppMeasurementImpl2 service, AtomicReference result)
    {
        this.result = result;
        this.owner = service;
    }

    @Override
    public final void run() {
        // Holding result's monitor is required for notify, and a caller that waits on the same
        // reference cannot resume and read it until this block exits.
        synchronized (result) {
            // The waiting caller is woken up whether or not the lookup succeeded.
            try {
                AppMeasurementImpl2 service = owner;
                result.set(service.config().getFlagValue(service.host.appInfo().appId(), Constants.SYNC_VALUE_FLAG));
            } catch (Throwable th) {
                result.notify();
                throw th;
            }
            result.notify();
        }
    }
}
