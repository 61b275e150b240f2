/*
 * Single-value observer that passes a success value or an error to its callbacks and serves as the
 * disposable returned to callers, holding the upstream handle in its own AtomicReference. Each
 * terminal signal first swaps in the disposed marker and then runs its callback.
 */
package reactive;

import app.functions.ThrowingConsumer;

import disposal.HandleState;

import errors.CombinedException;
import errors.FatalErrors;

import handles.StreamHandle;

import hooks.ErrorHooks;

import streams.SingleValueObserver;

import java.util.concurrent.atomic.AtomicReference;

public final class CallbackConsumerObserver<T>
        extends AtomicReference<StreamHandle>
        implements SingleValueObserver<T>, StreamHandle {

    public final ThrowingConsumer<? super T> onNextAction;
    public final ThrowingConsumer<? super Throwable> onErrorAction;

    public CallbackConsumerObserver(
            ThrowingConsumer<? super T> onNextAction,
            ThrowingConsumer<? super Throwable> onErrorAction
    ) {
        this.onNextAction = onNextAction;
        this.onErrorAction = onErrorAction;
    }

    @Override
    public final void onSuccess(T value) {
        // Marked as disposed before the callback runs.
        this.lazySet(HandleState.DISPOSED);
        try {
            onNextAction.accept(value);
        } catch (Throwable e) {
            FatalErrors.throwIfFatal(e);
            // A failing success callback is reported rather than routed to onError, because the
            // stream has already terminated.
            ErrorHooks.report(e);
        }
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
        // Marked as disposed before the error callback runs as well.
        this.lazySet(HandleState.DISPOSED);
        try {
            onErrorAction.accept(e);
        } catch (Throwable t) {
            FatalErrors.throwIfFatal(t);
            // The original error and the callback's own failure are combined so neither is lost
            // when reported.
            ErrorHooks.report(new CombinedException(e, t));
        }
    }
}
