/*
 * Wraps a Subscriber so that its onNext and terminal signals are serialized. The inherited
 * AtomicInteger serves as the emission counter: onNext emits only when it moves from 0 to 1. A
 * terminal signal that arrives during an emission raises the counter, and the emitting thread
 * delivers it after onNext returns. Demand requested before the upstream arrives is kept in
 * requested and flushed in onSubscribe.
 */
package app.reactive.operators;

import app.reactive.FlowableSubscriber;
import app.reactive.internal.RequestMath;
import app.reactive.plugins.RxErrorHandler;
import app.reactive.streams.Subscriber;
import app.reactive.streams.Subscription;
import app.reactive.subscriptions.SubscriptionHelper;
import app.reactive.util.AtomicError;
import app.reactive.util.ErrorUtil;
import app.text.StringConcat;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class SerializedSubscriber<T> extends AtomicInteger implements FlowableSubscriber<T>, Subscription {

    public final Subscriber<? super T> downstream;
    /**
     * Collects the terminal error. ErrorUtil.terminate extracts it when the terminal event is
     * delivered.
     */
    public final AtomicError errors;
    /**
     * Demand gathered while no upstream subscription is set yet.
     */
    public final AtomicLong requested;
    public final AtomicReference<Subscription> subscription;
    /**
     * Makes only the first onSubscribe call take effect.
     */
    public final AtomicBoolean once;

    /**
     * Set by either terminal method. Once true, cancel does nothing.
     */
    public volatile boolean done;

    public SerializedSubscriber(Subscriber<? super T> downstream) {
        this.downstream = downstream;
        this.errors = new AtomicError();
        this.requested = new AtomicLong();
        this.subscription = new AtomicReference<>();
        this.once = new AtomicBoolean();
    }

    @Override
    public final void onSubscribe(Subscription s) {
        if (once.compareAndSet(false, true)) {
            downstream.onSubscribe(this);
            if (SubscriptionHelper.setOnce(this.subscription, s)) {
                // Forward any demand that arrived before the upstream was set.
                long pending = requested.getAndSet(0L);
                if (pending != 0L) {
                    s.request(pending);
                }
            }
        } else {
            // A second subscription is cancelled along with the current one. The violation is then
            // reported through onError.
            s.cancel();
            cancel();

            onError(new IllegalStateException("\u00a72.12 violated: onSubscribe must be called at most once"));
        }
    }

    @Override
    public final void onNext(T t) {
        // An onNext that finds the counter above 0 is not delivered. That happens when another
        // emission is running or a terminal signal has already taken the counter.
        if (get() == 0 && compareAndSet(0, 1)) {

            downstream.onNext(t);

            // A non-zero result means a terminal signal arrived while downstream.onNext ran. This
            // thread delivers it: the stored error if there is one, otherwise completion.
            if (decrementAndGet() != 0) {
                AtomicError e = errors;
                e.getClass();
                Throwable ex = ErrorUtil.terminate(e);
                if (ex != null) {
                    downstream.onError(ex);
                } else {
                    downstream.onComplete();
                }
            }
        }
    }

    @Override
    public final void onError(Throwable t) {
        done = true;

        Subscriber<? super T> actual = downstream;
        AtomicError e = errors;
        e.getClass();
        // If addError does not accept the error, it is handed to RxErrorHandler.
        if (ErrorUtil.addError(e, t)) {
            // Only the caller that moves the counter from 0 delivers the error. If an onNext is
            // running, it delivers the error after its own value.
            if (getAndIncrement() == 0) {
                actual.onError(ErrorUtil.terminate(e));
            }
        } else {
            RxErrorHandler.onError(t);
        }
    }

    @Override
    public final void onComplete() {
        done = true;

        Subscriber<? super T> actual = downstream;
        AtomicError e = errors;
        // Same handoff as in onError. Completion is replaced by the stored error if one was
        // recorded.
        if (getAndIncrement() == 0) {
            e.getClass();
            Throwable ex = ErrorUtil.terminate(e);
            if (ex != null) {
                actual.onError(ex);
            } else {
                actual.onComplete();
            }
        }
    }

    @Override
    public final void request(long n) {
        // A zero or negative amount cancels the subscription and signals IllegalArgumentException;
        // for example, request(0) ends the stream with an error.
        if (n <= 0L) {
            cancel();
            onError(new IllegalArgumentException(StringConcat.concat(n,
                    "\u00a73.9 violated: positive request amount required but it was ")));
        } else {
            Subscription current = subscription.get();
            if (current != null) {
                current.request(n);
            } else if (SubscriptionHelper.validate(n)) {
                RequestMath.addRequested(requested, n);
                Subscription arrived = subscription.get();
                if (arrived != null) {
                    long pending = requested.getAndSet(0L);
                    if (pending != 0L) {
                        arrived.request(pending);
                    }
                }
            }
        }
    }

    @Override
    public final void cancel() {
        // getAndSet ensures that only one caller sees the live subscription and cancels it. A null
        // previous value means there was nothing to cancel.
        if (!done) {
            Subscription current = subscription.get();
            SubscriptionHelper cancelled = SubscriptionHelper.CANCELLED;
            if (current != cancelled) {
                Subscription previous = subscription.getAndSet(cancelled);
                if (previous != cancelled && previous != null) {
                    previous.cancel();
                }
            }
        }
    }
}
