/*
 * Abstract base for fused operators with a plain Subscriber downstream. It registers itself as the
 * downstream's Subscription and keeps a typed queue view of the upstream when queue fusion is
 * possible. A done flag allows one terminal event. Demand, cancellation and clear pass straight
 * through to upstream.
 */
package app.reactive.operators;

import app.reactive.FlowableSubscriber;
import app.reactive.fuseable.QueueSubscription;
import app.reactive.plugins.RxErrorHandler;
import app.reactive.streams.Subscriber;
import app.reactive.streams.Subscription;
import app.reactive.subscriptions.SubscriptionHelper;

public abstract class FuseableSubscriber<T, R> implements FlowableSubscriber<T>, QueueSubscription<R> {

    public final Subscriber<? super R> downstream;

    /**
     * Assigned once in onSubscribe. request and cancel dereference it, so they must not be called
     * before subscription.
     */
    public Subscription subscription;

    /**
     * Holds the upstream cast to QueueSubscription, or null when the upstream does not support
     * fusion.
     */
    public QueueSubscription<T> queue;

    public boolean done;

    public FuseableSubscriber(Subscriber<? super R> downstream) {
        this.downstream = downstream;
    }

    @Override
    public final void onSubscribe(Subscription subscription) {
        if (SubscriptionHelper.validate(this.subscription, subscription)) {
            this.subscription = subscription;
            if (subscription instanceof QueueSubscription) {
                queue = (QueueSubscription<T>) subscription;
            }
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onComplete() {
        // Repeated completions are silently ignored once done is set.
        if (done) {
            return;
        }
        done = true;

        downstream.onComplete();
    }

    @Override
    public void onError(Throwable t) {
        // A second terminal error goes to RxErrorHandler so it is not lost.
        if (done) {
            RxErrorHandler.onError(t);
            return;
        }
        done = true;

        downstream.onError(t);
    }

    @Override
    public final void request(long n) {
        subscription.request(n);
    }

    @Override
    public final void cancel() {
        subscription.cancel();
    }

    @Override
    public final void clear() {
        queue.clear();
    }

    @Override
    public final boolean offer(R value) {
        throw new UnsupportedOperationException("Should not be called!");
    }
}
