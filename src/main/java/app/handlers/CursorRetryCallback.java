/*
 * Serves two roles through source, whose type depends on the role: as a SingleOnSubscribe it runs
 * an OkHttp Call asynchronously and ties the Call to the emitter's disposal, and as a RetryQueue
 * function it records every cursor row as dropped after its retry limit.
 */
package app.handlers;

import android.database.Cursor;

import com.facebook.login.LoginClient;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import app.asset.CallDisposable;
import app.asset.DeferredCallback;
import app.events.DroppedEvent;
import app.retry.RetryQueue;
import app.rx.SingleOnSubscribe;
import app.rx.internal.CancellableDisposable;
import app.rx.internal.DisposableHelper;
import app.rx.single.SingleCreate;

import checks.Intrinsics;

import okhttp3.Call;

public final class CursorRetryCallback implements LoginClient.OnCompletedListener, RetryQueue.Function, SingleOnSubscribe {

    public final Object source;

    public CursorRetryCallback(final Object source) {
        this.source = source;
    }

    @Override
    public void subscribe(final SingleCreate.Emitter emitter) {
        final Call call = (Call) this.source;
        if (call == null) {
            Intrinsics.throwParameterIsNullNPE("$this_executeAsSingle");
            throw null;
        }
        // The call is enqueued through the Firebase performance wrapper, and DeferredCallback
        // passes its outcome to the emitter; the CallDisposable set next lets disposing the
        // emitter reach the call.
        FirebasePerfOkHttpClient.enqueue(call, new DeferredCallback(emitter));
        final CallDisposable cancellable = new CallDisposable(call);
        DisposableHelper.set(emitter, new CancellableDisposable(cancellable));
    }

    @Override
    public Object apply(final Object o) {
        final RetryQueue queue = (RetryQueue) this.source;
        final Cursor cursor = (Cursor) o;
        // Column 0 is the count and column 1 the name, so a row (3, "a") calls recordDropped(3,
        // MAX_RETRIES_REACHED, "a"); an empty cursor records nothing.
        while (cursor.moveToNext()) {
            final int count = cursor.getInt(0);
            final String name = cursor.getString(1);
            queue.recordDropped(count, DroppedEvent.RetryStatus.MAX_RETRIES_REACHED, name);
        }
        return null;
    }
}
