/*
 * Base for operators that sit between an upstream and a downstream observer and can also act as a
 * fused queue. onSubscribe validates the upstream handle, keeps it as a FusedQueue when it is one,
 * and hands this object downstream; queue calls, fusion requests and dispose then go straight to
 * that upstream. The done flag lets only the first terminal event through, and a later error goes
 * to ErrorHooks.
 */
package reactive;

import disposal.HandleState;

import fusion.Fuseable;
import fusion.FusedQueue;

import handles.StreamHandle;

import hooks.ErrorHooks;

import streams.StreamObserver;

public abstract class FuseableObserver<T, R> implements StreamObserver<T>, FusedQueue<R> {
    public final StreamObserver<? super R> downstream;
    public StreamHandle upstreamDisposable;
    public FusedQueue<T> queue;
    /**
     * Set by the first onComplete or onError; any later terminal call is absorbed.
     */
    public boolean done;

    /**
     * Nonzero only after the upstream accepted a fusion mode, and then equal to the mode it
     * returned.
     */
    public int sourceMode;

    public FuseableObserver(final StreamObserver<? super R> downstream) {
        this.downstream = downstream;
    }

    @Override
    public final void onComplete() {
        if (done) {
            return;
        }
        done = true;
        downstream.onComplete();
    }

    public final int requestFusion(final int mode) {
        Fuseable queue = this.queue;
        // Fusion is only passed upstream when flag 4 is not set in the requested mode.
        if (queue != null && (mode & 4) == 0) {
            // Example: a mode of 3 is passed upstream, while a mode of 7 has bit 4 set and returns
            // 0 without asking.
            final int m = queue.negotiateFusion(mode);
            if (m != 0) {
                this.sourceMode = m;
            }
            return m;
        }
        return 0;
    }

    @Override
    public final void onSubscribe(final StreamHandle d) {
        if (HandleState.validate(this.upstreamDisposable, d)) {
            this.upstreamDisposable = d;
            if (d instanceof FusedQueue) {
                // A plain handle leaves queue null, so requestFusion returns 0 and clear or
                // isEmpty must not be called.
                this.queue = (FusedQueue<T>) d;
            }
            downstream.onSubscribe(this);
        }
    }

    @Override
    public final void clear() {
        this.queue.clear();
    }

    @Override
    public final void dispose() {
        // upstreamDisposable is null until onSubscribe has run, so dispose must come after it.
        this.upstreamDisposable.dispose();
    }

    @Override
    public int negotiateFusion(final int mode) {
        return requestFusion(mode);
    }

    @Override
    public final boolean isEmpty() {
        return this.queue.isEmpty();
    }

    @Override
    public final boolean offer(R value) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public final void onError(final Throwable t) {
        if (done) {
            ErrorHooks.report(t);
            return;
        }
        done = true;
        downstream.onError(t);
    }
}
