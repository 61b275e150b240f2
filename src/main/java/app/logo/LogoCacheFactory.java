package app.logo;

import android.content.Context;
import app.sync5.SyncedDataStoreApi;

/**
 * Builds a new LogoCacheImpl on every get call from the synced store and the context.
 */
public final class LogoCacheFactory implements dagger.internal.Factory<LogoCacheImpl> {
    private final javax.inject.Provider<SyncedDataStoreApi> syncedDataStoreProvider;
    private final javax.inject.Provider<Context> contextProvider;

    public LogoCacheFactory(javax.inject.Provider<SyncedDataStoreApi> syncedDataStoreProvider, javax.inject.Provider<Context> contextProvider) {
        this.syncedDataStoreProvider = syncedDataStoreProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public LogoCacheImpl get() {
        return new LogoCacheImpl(syncedDataStoreProvider.get(), contextProvider.get());
    }
}
