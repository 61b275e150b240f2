/*
 * Turns ContentResolver change notifications for one Uri into a Flowable of Long. Each
 * subscription registers a new SyncChangeObserver, built from the emitter and the source's
 * observer handler, and attaches a ContentObserverCanceller that unregisters it.
 */
package app.sync.store;

import android.net.Uri;

import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;

import app.sync5.SyncedDataSource;

public final class ContentObserverSubscriber implements FlowableOnSubscribe<Long> {
    public final SyncedDataSource owner;
    public final Uri uri;
    public final boolean notifyDescendants;

    public ContentObserverSubscriber(SyncedDataSource watcher, Uri uri, boolean notifyDescendants) {
        this.owner = watcher;
        this.uri = uri;
        this.notifyDescendants = notifyDescendants;
    }

    @Override
    public final void subscribe(FlowableEmitter<Long> emitter) {
        SyncedDataSource watcher = this.owner;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(watcher, "this$0");
        Uri uri = this.uri;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(uri, "$uri");
        SyncChangeObserver syncChangeObserver = new SyncChangeObserver(emitter, watcher.getObserverHandler());
        watcher.getContentResolver().registerContentObserver(uri, this.notifyDescendants, syncChangeObserver);
        // The cancellable is set right after registration so that disposing of the subscription
        // removes this exact observer; without it the observer would stay registered.
        emitter.setCancellable(new ContentObserverCanceller(watcher, syncChangeObserver));
        // Emits 0 straight away, so a subscriber gets one item before any content change happens.
        emitter.onNext(0L);
    }
}
