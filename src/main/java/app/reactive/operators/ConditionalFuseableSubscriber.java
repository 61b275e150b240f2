/*
 * Abstract base for fused conditional operators. It sits between an upstream Subscription and a
 * ConditionalSubscriber and acts as the downstream's subscription. Request, cancel and clear are
 * forwarded upstream, and the done flag lets at most one terminal signal reach downstream.
 * Concrete subclasses supply the remaining operator-specific methods.
 */
package app.reactive.operators;

import app.reactive.fuseable.ConditionalSubscriber;
import app.reactive.fuseable.QueueSubscription;
import app.reactive.plugins.RxErrorHandler;
import app.reactive.streams.Subscription;
import app.reactive.subscriptions.SubscriptionHelper;

public abstract class ConditionalFuseableSubscriber<T, R> implements ConditionalSubscriber<T>, QueueSubscription<R> {

    public final ConditionalSubscriber<? super R> downstream;

    public Subscription upstream;

    /**
     * Set only when the upstream subscription supports queue fusion; it stays null otherwise.
     */
    public QueueSubscription<T> queue;

    /**
     * Becomes true on the first terminal signal. Subclasses can check it to drop later items.
     */
    public boolean done;

    public ConditionalFuseableSubscriber(ConditionalSubscriber<? super R> downstream) {
        this.downstream = downstream;
    }

    @Override
    public final void onSubscribe(Subscription subscription) {
        // SubscriptionHelper.validate decides whether this subscription is accepted. Only then are
        // the fields set and downstream notified.
        if (SubscriptionHelper.validate(this.upstream, subscription)) {
            this.upstream = subscription;
            if (subscription instanceof QueueSubscription) {
                this.queue = (QueueSubscription<T>) subscription;
            }
            // The downstream receives this object rather than the upstream, so its request, cancel
            // and clear calls go through the methods below.
            this.downstream.onSubscribe(this);
        }
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        done = true;
        downstream.onComplete();
    }

    @Override
    public void onError(Throwable t) {
        // An error after termination is routed to the global RxErrorHandler instead of being
        // delivered twice.
        if (done) {
            RxErrorHandler.onError(t);
            return;
        }
        done = true;

        downstream.onError(t);
    }

    @Override
    public final void request(long n) {
        upstream.request(n);
    }

    @Override
    public final void cancel() {
        upstream.cancel();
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
