/*
 * Wraps a DeviceManagerImpl so that loading or creating its installation id can run as a Callable,
 * for example on an executor.
 */
package app.providers;

import java.util.concurrent.Callable;

public final class CacheLoadCallable implements Callable {

    public final DeviceManagerImpl deviceManager;

    public CacheLoadCallable(DeviceManagerImpl deviceManagerImpl) {
        this.deviceManager = deviceManagerImpl;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        DeviceManagerImpl manager = this.deviceManager;
        // A null manager is rejected here with an exception before any load is attempted.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(manager, "this$0");
        return manager.loadOrCreateInstallationId();
    }
}
