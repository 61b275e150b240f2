package app.sync.store;

import android.content.ContentResolver;

import content.ContentWatcher;

public final class ContentObserverCanceller implements Fk.e_2 {
    public final ContentWatcher owner;
    public final SyncChangeObserver observer;

    public ContentObserverCanceller(ContentWatcher watcher, SyncChangeObserver syncChangeObserver) {
        this.owner = watcher;
        this.observer = syncChangeObserver;
    }

    @Override
    public final void cancel() {
        ContentWatcher watcher = this.owner;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(watcher, "this$0");
        SyncChangeObserver syncChangeObserver = this.observer;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(syncChangeObserver, "$observer");
        ((ContentResolver) watcher.contentResolver).unregisterContentObserver(syncChangeObserver);
    }
}
