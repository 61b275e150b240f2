/*
 * Undoes the registration made by ContentObserverSubscriber. When the RxJava emitter is cancelled,
 * cancel() unregisters that same SyncChangeObserver from the data source's ContentResolver, so the
 * observer stops getting change notifications after the subscription ends.
 */
package app.sync.store;

import app.sync5.SyncedDataSource;

public final class ContentObserverCanceller implements io.reactivex.rxjava3.functions.Cancellable {
    public final SyncedDataSource owner;
    public final SyncChangeObserver observer;

    public ContentObserverCanceller(SyncedDataSource watcher, SyncChangeObserver syncChangeObserver) {
        this.owner = watcher;
        this.observer = syncChangeObserver;
    }

    @Override
    public final void cancel() {
        SyncedDataSource watcher = this.owner;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(watcher, "this$0");
        SyncChangeObserver syncChangeObserver = this.observer;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(syncChangeObserver, "$observer");
        watcher.getContentResolver().unregisterContentObserver(syncChangeObserver);
    }
}
