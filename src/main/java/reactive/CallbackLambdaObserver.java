/*
 * Multi-value stream observer that feeds items, errors and completion to lambda callbacks and acts
 * as its own disposable through the AtomicReference it extends. Once the disposed marker is in
 * place, later onNext and onComplete calls are dropped and later errors go to ErrorHooks. A
 * failure in the item callback disposes the upstream and becomes an onError call, so the error
 * callback sees it.
 */
package reactive;

import app.functions.ThrowingConsumer;
import app.functions.ThrowingRunnable;

import callbacks.Callbacks;

import disposal.HandleState;

import errors.CombinedException;
import errors.FatalErrors;

import handles.StreamHandle;

import hooks.ErrorHooks;

import streams.StreamObserver;

import java.util.concurrent.atomic.AtomicReference;

public final class CallbackLambdaObserver<T>
        extends AtomicReference<StreamHandle>
        implements StreamObserver<T>, StreamHandle {

    public final ThrowingConsumer<? super T> onNextAction;
    public final ThrowingConsumer<? super Throwable> onErrorAction;
    public final ThrowingRunnable onCompleteAction;
    public final ThrowingConsumer<? super StreamHandle> onSubscribeAction;

    public CallbackLambdaObserver(
            ThrowingConsumer<? super T> onNextAction,
            ThrowingConsumer<? super Throwable> onErrorAction,
            ThrowingRunnable onCompleteAction
    ) {
        this.onNextAction = onNextAction;
        this.onErrorAction = onErrorAction;
        this.onCompleteAction = onCompleteAction;
        // The subscribe callback is always the no-op consumer, since the constructor takes no
        // argument for it.
        this.onSubscribeAction = Callbacks.NO_OP_CONSUMER;
    }

    @Override
    public final void onComplete() {
        if (!isDisposed()) {
            // Marked first so an onComplete or onError re-entered from the callback is not
            // delivered to the callbacks again.
            lazySet(HandleState.DISPOSED);
            try {
                onCompleteAction.run();
            } catch (Throwable e) {
                FatalErrors.throwIfFatal(e);
                ErrorHooks.report(e);
            }
        }
    }

    public final boolean isDisposed() {
        return get() == HandleState.DISPOSED;
    }

    @Override
    public final void onSubscribe(StreamHandle disposable) {
        // The subscribe callback runs only for the handle that setOnce accepted.
        if (HandleState.setOnce(this, disposable)) {
            try {
                onSubscribeAction.accept(this);
            } catch (Throwable e) {
                FatalErrors.throwIfFatal(e);
                // The upstream is disposed before onError so it stops sending while the error is
                // handled.
                disposable.dispose();
                onError(e);
            }
        }
    }

    @Override
    public final void onNext(T value) {
        if (!isDisposed()) {
            try {
                onNextAction.accept(value);
            } catch (Throwable e) {
                // The isDisposed check above means get() is not the disposed marker here, so the
                // next line disposes the live upstream.
                FatalErrors.throwIfFatal(e);
                get().dispose();
                onError(e);
            }
        }
    }

    @Override
    public final void dispose() {
        HandleState.dispose(this);
    }

    @Override
    public final void onError(Throwable e) {
        if (!isDisposed()) {
            // Marking disposed before the callback sends an onError re-entered from the callback
            // to ErrorHooks instead of back into onErrorAction.
            lazySet(HandleState.DISPOSED);
            try {
                onErrorAction.accept(e);
            } catch (Throwable t) {
                FatalErrors.throwIfFatal(t);
                ErrorHooks.report(new CombinedException(e, t));
            }
        } else {
            // Already disposed: the error is passed to the global error hook.
            ErrorHooks.report(e);
        }
    }
}
