/*
 * Completion observer that sends the terminal signal to one of two callbacks and doubles as its
 * own disposable, keeping the upstream handle in the AtomicReference it extends. A non-fatal
 * exception from either callback is reported to ErrorHooks, and the stored handle is then replaced
 * by the disposed marker.
 */
package reactive;

import app.functions.ThrowingConsumer;
import app.functions.ThrowingRunnable;

import disposal.HandleState;

import errors.FatalErrors;

import handles.StreamHandle;

import hooks.ErrorHooks;

import streams.CompletionObserver;

import java.util.concurrent.atomic.AtomicReference;

public final class CallbackCompletableObserver
        extends AtomicReference<StreamHandle>
        implements CompletionObserver, StreamHandle {

    public final ThrowingConsumer<? super Throwable> onErrorAction;
    public final ThrowingRunnable onCompleteAction;

    public CallbackCompletableObserver(
            ThrowingConsumer<? super Throwable> onErrorAction,
            ThrowingRunnable onCompleteAction
    ) {
        this.onErrorAction = onErrorAction;
        this.onCompleteAction = onCompleteAction;
    }

    @Override
    public final void onComplete() {
        try {
            onCompleteAction.run();
        } catch (Throwable e) {
            FatalErrors.throwIfFatal(e);
            ErrorHooks.report(e);
        }
        // Set only after the callback, so a dispose() made from inside onCompleteAction still
        // reaches the upstream handle.
        lazySet(HandleState.DISPOSED);
    }

    @Override
    public final void onSubscribe(StreamHandle disposable) {
        HandleState.setOnce(this, disposable);
    }

    @Override
    public final void dispose() {
        HandleState.dispose(this);
    }

    @Override
    public final void onError(Throwable e) {
        try {
            onErrorAction.accept(e);
        } catch (Throwable e1) {
            FatalErrors.throwIfFatal(e1);
            ErrorHooks.report(e1);
        }
        lazySet(HandleState.DISPOSED);
    }
}
