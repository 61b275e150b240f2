package app.sync.store;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Handler;

import dl.p_2;

import Bk.h_2;

import Lk.f_2;

import content.ContentWatcher;

public final class ContentObserverSubscriber implements h_2 {
    public final ContentWatcher owner;
    public final Uri uri;
    public final boolean notifyDescendants;

    public ContentObserverSubscriber(ContentWatcher watcher, Uri uri, boolean notifyDescendants) {
        this.owner = watcher;
        this.uri = uri;
        this.notifyDescendants = notifyDescendants;
    }

    @Override
    public final void a(f_2.a_2 emitter) {
        ContentWatcher watcher = this.owner;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(watcher, "this$0");
        Uri uri = this.uri;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(uri, "$uri");
        // The observer is built with the Handler held in the watcher's lazy field.
        SyncChangeObserver syncChangeObserver = new SyncChangeObserver(emitter, (Handler) ((p_2) watcher.lazyHandler).getValue());
        ((ContentResolver) watcher.contentResolver).registerContentObserver(uri, this.notifyDescendants, syncChangeObserver);
        // ContentObserverCanceller unregisters this exact observer instance, so registration and
        // removal stay paired.
        emitter.h(new ContentObserverCanceller(watcher, syncChangeObserver));
        // This call runs only after the observer is registered and the canceller is attached.
        emitter.d(0L);
    }
}
