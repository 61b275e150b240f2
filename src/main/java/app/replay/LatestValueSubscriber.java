/*
 * Forwards upstream signals unchanged, but the first nonzero request first emits the
 * LatestValueSubject's current value, if non-null and not cancelled, consuming one unit of demand
 * before the rest goes upstream. It is also the subscription handed downstream, so request and
 * cancel pass through it.
 */
package app.replay;

import streams.StreamSubscriber;

import streams.StreamSubscription;

/**
 * Subscriber wrapper that emits the latest cached value first,
 * then forwards all upstream values.
 */
public final class LatestValueSubscriber<T> implements StreamSubscriber<T>, StreamSubscription {

    public final StreamSubscriber<? super T> downstream;
    public final LatestValueSubject<T> source;
    public StreamSubscription upstreamSubscription;
    /**
     * Cleared on the first nonzero request even if nothing is emitted, so the cached value is
     * offered at most once.
     */
    public boolean firstItemPending = true;
    public volatile boolean cancelled;

    public LatestValueSubscriber(StreamSubscriber<? super T> downstream, LatestValueSubject<T> source) {
        this.downstream = downstream;
        this.source = source;
    }

    @Override
    public final void onComplete() {
        downstream.onComplete();
    }

    @Override
    public final void cancel() {
        StreamSubscription subscription = this.upstreamSubscription;
        cancelled = true;
        // onSubscribe must run first, since it sets the subscription read here.
        subscription.cancel();
    }

    @Override
    public final void onNext(T value) {
        downstream.onNext(value);
    }

    @Override
    public final void onSubscribe(StreamSubscription subscription) {
        this.upstreamSubscription = subscription;
        downstream.onSubscribe(this);
    }

    @Override
    public final void onError(Throwable error) {
        downstream.onError(error);
    }

    @Override
    public final void request(long l) {
        // A zero request is ignored and leaves the cached value pending.
        if (l == 0L) {
            return;
        }

        // Emit the latest value first (if available and first request)
        if (firstItemPending) {
            firstItemPending = false;
            T latestValue = source.currentValue;
            if (latestValue != null && !cancelled) {
                downstream.onNext(latestValue);
                // Decrement request count
                if (l != Long.MAX_VALUE) {
                    // E.g. request(3) emits the cached value and asks upstream for 2; request(1)
                    // asks upstream for nothing.
                    l--;
                    if (l == 0L) {
                        // No more items requested, don't request from upstream
                        return;
                    }
                }
            }
        }

        // Request from upstream
        upstreamSubscription.request(l);
    }
}
