/*
 * Groups five injected service providers into one object, whose public final fields are set once
 * in the constructor and read directly by callers.
 */
package app.state;

import javax.inject.Provider;

import app.fence.FenceActionHandlerProvider;
import app.sync.store.SyncedDataStore;
import app.tracking.EventSink;
import floodgate.Gate;

/**
 * The providers of the services an AppStateRefreshWorker is built with; AppStateRefreshWorkerFactory
 * reads each of them once per worker.
 */
public final class AppStateRefreshWorkerDependencies {
    /**
     * Each field holds a Provider, not a service, so nothing is obtained until a caller invokes
     * get on it.
     */
    public final Provider<AppStateManager> appStateManagerProvider;
    public final Provider<Gate> gateProvider;
    public final Provider<SyncedDataStore> syncedDataStoreProvider;
    public final Provider<EventSink> eventSinkProvider;
    /**
     * A provider of a FenceActionHandlerProvider, so calling get yields another provider-type
     * object, not a handler itself.
     */
    public final Provider<FenceActionHandlerProvider> fenceActionHandlerProviderProvider;

    /**
     * Arguments are stored as given, with no null check, so a null provider shows up only when its
     * field is used.
     */
    public AppStateRefreshWorkerDependencies(Provider<AppStateManager> appStateManagerProvider,
                                             Provider<Gate> gateProvider,
                                             Provider<SyncedDataStore> syncedDataStoreProvider,
                                             Provider<EventSink> eventSinkProvider,
                                             Provider<FenceActionHandlerProvider> fenceActionHandlerProviderProvider) {
        this.appStateManagerProvider = appStateManagerProvider;
        this.gateProvider = gateProvider;
        this.syncedDataStoreProvider = syncedDataStoreProvider;
        this.eventSinkProvider = eventSinkProvider;
        this.fenceActionHandlerProviderProvider = fenceActionHandlerProviderProvider;
    }
}
