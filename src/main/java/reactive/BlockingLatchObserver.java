package reactive;

import handles.StreamHandle;

import streams.CompletionObserver;
import streams.MaybeValueObserver;
import streams.SingleValueObserver;

import util.ExceptionUtil;

import java.util.concurrent.CountDownLatch;

/**
 * Count of one: any terminal signal releases blockingGet.
 */
public final class BlockingLatchObserver<T> extends CountDownLatch
        implements SingleValueObserver<T>, CompletionObserver, MaybeValueObserver<T> {

    public T value;
    public Throwable error;
    public StreamHandle upstreamDisposable;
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
    public final void onSubscribe(StreamHandle d) {
        this.upstreamDisposable = d;
        // If blockingGet was interrupted before the handle arrived, the handle is disposed on
        // arrival.
        if (this.disposed) {
            d.dispose();
        }
    }

    public final T blockingGet() {
        // Skips await once counted down, so later calls return at once.
        if (getCount() != 0) {
            try {
                await();
            } catch (InterruptedException ex) {
                disposed = true;
                StreamHandle d = this.upstreamDisposable;
                if (d != null) {
                    d.dispose();
                }
                throw ExceptionUtil.wrapOrThrow(ex);
            }
        }
        Throwable throwable = this.error;
        if (throwable != null) {
            throw ExceptionUtil.wrapOrThrow(throwable);
        }
        // onComplete leaves value null, so a completed source returns null.
        return value;
    }

    @Override
    public final void onError(Throwable throwable) {
        this.error = throwable;
        countDown();
    }
}
