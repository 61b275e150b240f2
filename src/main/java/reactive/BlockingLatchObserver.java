/*
 * Turns a Single, Maybe or Completable into a blocking call. Each terminal callback stores a value
 * or error and releases a one-count latch, and blockingGet waits on that latch, then returns the
 * value or rethrows the error. An interrupt while waiting sets disposed and disposes the upstream.
 */
package reactive;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.util.ExceptionHelper;

import java.util.concurrent.CountDownLatch;

public final class BlockingLatchObserver<T> extends CountDownLatch
        implements SingleObserver<T>, CompletableObserver, MaybeObserver<T> {

    public T value;
    public Throwable error;
    public Disposable upstreamDisposable;
    public volatile boolean disposed;

    public BlockingLatchObserver() {
        super(1);
    }

    @Override
    public final void onComplete() {
        countDown();
    }

    @Override
    public final void onSuccess(T value) {
        this.value = value;
        countDown();
    }

    @Override
    public final void onSubscribe(Disposable d) {
        this.upstreamDisposable = d;
        // Covers an interrupt that arrived before the subscription did, so the late upstream is
        // disposed at once.
        if (this.disposed) {
            d.dispose();
        }
    }

    public final T blockingGet() {
        // A count of zero means a terminal callback already ran, so the wait is skipped.
        if (getCount() != 0) {
            try {
                await();
            } catch (InterruptedException ex) {
                disposed = true;
                Disposable d = this.upstreamDisposable;
                if (d != null) {
                    d.dispose();
                }
                throw ExceptionHelper.wrapOrThrow(ex);
            }
        }
        Throwable throwable = this.error;
        if (throwable != null) {
            throw ExceptionHelper.wrapOrThrow(throwable);
        }
        // A Maybe that completes empty, or any Completable, leaves value null, so null is
        // returned.
        return value;
    }

    @Override
    public final void onError(Throwable throwable) {
        this.error = throwable;
        countDown();
    }
}
