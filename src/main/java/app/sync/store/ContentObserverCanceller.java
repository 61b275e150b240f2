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
        sl.m_2.f(watcher, "this$0");
        SyncChangeObserver syncChangeObserver = this.observer;
        sl.m_2.f(syncChangeObserver, "$observer");
        ((ContentResolver) watcher.contentResolver).unregisterContentObserver(syncChangeObserver);
    }
}
