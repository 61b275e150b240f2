/*
 * Combines several publishers so that, once every source has emitted at least once, each further
 * item from any source makes the combiner run on a snapshot of the latest item from every source.
 * Inner subscribers write into the coordinator's shared latest array under its lock and enqueue
 * subscriber and snapshot as a pair in one queue. drain is the single consumer: it applies the
 * combiner within downstream demand and returns one unit of credit to the source of each pair. The
 * first error cancels every source.
 */
package app.rx.operators;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import app.rx.core.Flowable;
import app.rx.core.FlowableSubscriber;
import app.rx.exceptions.Exceptions;
import app.rx.functions.Function;
import app.rx.internal.backpressure.BackpressureHelper;
import app.rx.internal.functions.Functions;
import app.rx.internal.functions.ObjectHelper;
import app.rx.internal.queue.SpscArrayQueue;
import app.rx.internal.subscriptions.BasicQueueSubscription;
import app.rx.internal.subscriptions.EmptySubscription;
import app.rx.internal.subscriptions.SubscriptionHelper;
import app.rx.internal.util.ExceptionHelper;
import app.rx.plugins.RxPlugins;
import app.rx.streams.Publisher;
import app.rx.streams.Subscriber;
import app.rx.streams.Subscription;

public final class CombineLatestOperator<T, R> extends Flowable<R> {

    public final Publisher<? extends T>[] sources;

    public final Function<? super Object[], ? extends R> combiner;

    public final int bufferSize;

    /**
     * Always false from the only constructor, so onError and checkTerminated take their
     * non-delaying paths.
     */
    public final boolean delayErrors;

    public CombineLatestOperator(Publisher[] sources, Functions.ArrayFunction
            combiner, int bufferSize) {
        this.sources = sources;
        this.combiner = combiner;
        this.bufferSize = bufferSize;
        this.delayErrors = false;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void subscribeActual(Subscriber<? super R> s) {

        Publisher<? extends T>[] sources = this.sources;

        int n;
        // A null array becomes a NullPointerException delivered through onSubscribe and then
        // onError, rather than being thrown to the caller.
        if(sources == null) {
            try {
                throw new NullPointerException();

            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                s.onSubscribe(EmptySubscription.INSTANCE);
                s.onError(ex);
                return;
            }
        }
        else {
            n = sources.length;
        }

        // With no sources the result completes at once with no items.
        if(n == 0) {
            s.onSubscribe(EmptySubscription.INSTANCE);
            s.onComplete();
            return;
        }
        // One source needs no coordinator: each item is wrapped in a one-element array for the
        // combiner, so item x becomes combiner.apply([x]).
        if(n == 1) {
            sources[0].subscribe(new SingleCombineSubscriber<>(s, new CombinerMapper()));
            return;
        }

        CombineCoordinator<T, R> coordinator = new CombineCoordinator<>(s, combiner, n, bufferSize, delayErrors);

        // Downstream gets the coordinator before any source is subscribed, so it can request or
        // cancel during setup. The loop re-checks done and cancelled on each pass, so if source 0
        // fails synchronously, the later sources are never subscribed.
        s.onSubscribe(coordinator);
        CombineInnerSubscriber<T>[] subscribers = coordinator.subscribers;

        for(int i = 0; i < n && !coordinator.done && !coordinator.cancelled; ++i) {

                sources[i].subscribe(subscribers[i]);
            }
        }

    public final class CombinerMapper implements Function<T, R> {
        @Override
        public final R apply(T v) throws Exception {
            return combiner.apply(new Object[] { v });
        }
    }

    /**
     * Extends AtomicReference to hold its own upstream Subscription, which lets cancelAll swap in
     * CANCELLED. Every item is reported to the shared coordinator by index.
     */
    public static final class CombineInnerSubscriber<T> extends AtomicReference<Subscription> implements FlowableSubscriber<T> {

        public final CombineCoordinator<T, ?> parent;
        public final int index;
        public final int bufferSize;
        public final int limit;

        public int produced;

        public CombineInnerSubscriber(CombineCoordinator<T, ?> parent, int index, int bufferSize) {
            this.parent = parent;
            this.index = index;
            this.bufferSize = bufferSize;
            // The replenish threshold is three quarters of bufferSize. For 128 it is 128 - 32 =
            // 96, so after 96 consumed items the subscriber requests 96 more; for bufferSize 1 it
            // is 1.
            this.limit = bufferSize - (bufferSize >> 2);
        }

        @Override
        public final void onSubscribe(Subscription s) {
            long prefetch = bufferSize;
            if (SubscriptionHelper.setOnce(this, s)) {
                s.request(prefetch);
            }
        }

        @Override
        public final void onNext(T t) {
            CombineCoordinator<T, ?> parent = this.parent;
            int index = this.index;

            boolean go;

            synchronized (parent) {
                Object[] latest = parent.latest;
                int c = parent.valueCount;
                go = false;
                // Only the first item from a source raises valueCount; later items just overwrite
                // the slot.
                if (latest[index] == null) {
                    c++;
                    parent.valueCount = c;
                }

                latest[index] = t;

                // A snapshot is queued only once every slot is filled, and it is cloned so later
                // writes cannot change rows already queued. With three sources, A then B emitting
                // queues nothing; C then queues [a, b, c], and a new a2 from A queues [a2, b, c].
                if (latest.length == c) {
                    parent.queue.offer(parent.subscribers[index], latest.clone());
                    go = true;
                }
            }

            if (go) {
                parent.drain();
            } else {
                // An item that produced no snapshot counts as consumed at once, so its source
                // still earns back request credit.
                parent.subscribers[index].onItemConsumed();
            }
        }

        @Override
        public final void onError(Throwable t) {
            CombineCoordinator<T, ?> parent = this.parent;
            int index = this.index;
            // addThrowable fails once the error holder is terminated; such a late error goes to
            // the RxPlugins handler.
            if (ExceptionHelper.addThrowable(parent.errors, t)) {
                if (!parent.delayErrors) {
                    parent.cancelAll();
                    parent.done = true;
                    parent.drain();
                } else {
                    parent.innerComplete(index);
                }
            } else {
                RxPlugins.onError(t);
            }
        }

        @Override
        public final void onComplete() {
            parent.innerComplete(index);
        }

        public final void onItemConsumed() {
            int p = produced + 1;
            if(p == limit) {
                produced = 0;
                get().request(p);
            } else {
                produced = p;
            }
        }

    }

    /**
     * Serves both as the downstream Subscription and as the fused queue. Its inherited counter,
     * used through getAndIncrement and addAndGet, is the work-in-progress guard for drain.
     */
    public static final class CombineCoordinator<T, R> extends BasicQueueSubscription<R> {

        public final Subscriber<? super R> downstream;

        public final Function<? super Object[], ? extends R> combiner;

        public final CombineInnerSubscriber<T>[] subscribers;

        public final Object[] latest;

        /**
         * Capacity is n * bufferSize * 2 because each source has at most bufferSize unconsumed
         * items and each item takes two slots. For example, 3 sources at 128 give 768.
         */
        public final SpscArrayQueue<Object> queue;

        public final AtomicLong requested;

        public final AtomicReference<Throwable> errors;

        public final boolean delayErrors;

        public volatile boolean cancelled;

        public volatile boolean done;

        /**
         * Counts the non-null slots in latest; valueCount and completedCount change only while
         * this object's monitor is held.
         */
        public int valueCount;

        public int completedCount;

        @SuppressWarnings("unchecked")
        public CombineCoordinator(Subscriber<? super R> downstream, Function<? super Object[], ? extends
                R> combiner, int n, int bufferSize, boolean delayErrors) {
            this.downstream = downstream;
            this.combiner = combiner;
            CombineInnerSubscriber<T>[] s = new CombineInnerSubscriber[n];
            for (int i = 0; i < n; i++) {
                s[i] = new CombineInnerSubscriber<T>(this, i, bufferSize);
            }
            this.subscribers = s;
            this.latest = new Object[n];
            this.queue = new SpscArrayQueue<Object>(n * (bufferSize << 1));
            this.requested = new AtomicLong();
            this.errors = new AtomicReference<Throwable>();
            this.delayErrors = delayErrors;
        }

        public final void cancelAll() {
            CombineInnerSubscriber<T>[] subscribers = this.subscribers;
            int length = subscribers.length;
            for (int i = 0; i < length; i++) {
                // getAndSet cancels each upstream at most once even if cancelAll runs on several
                // threads. A null slot belongs to a source not yet subscribed.
                AtomicReference<Subscription> reference = subscribers[i];
                Subscription current = reference.get();
                if (current != SubscriptionHelper.CANCELLED) {
                    Subscription previous = reference.getAndSet(SubscriptionHelper.CANCELLED);
                    if (previous != SubscriptionHelper.CANCELLED && previous != null) {
                        previous.cancel();
                    }
                }
            }
        }

        @Override
        public final void request(long n) {
            if (SubscriptionHelper.validate(n)) {
                BackpressureHelper.add(requested, n);
                drain();
            }
        }

        @Override
        public final void cancel() {
            cancelled = true;
            cancelAll();
        }

        public final void drain() {
            // Only the caller that moves the counter from 0 runs the loop; other callers just add
            // to it, and the loop repeats until addAndGet brings missed back to 0.
            if (getAndIncrement() != 0) {
                return;
            }

            int missed = 1;
            Subscriber<? super R> downstream = this.downstream;
            SpscArrayQueue<Object> queue = this.queue;

            for (; ; ) {

                long r = requested.get();
                long e = 0L;

                while (e != r) {
                    boolean d = done;

                    @SuppressWarnings("unchecked")
                    CombineInnerSubscriber<T> s = (CombineInnerSubscriber<T>)queue.poll();

                    boolean empty = s == null;

                    // Terminal state is checked before the empty break so that completion, or an
                    // error with an empty queue, still reaches downstream.
                    if (checkTerminated(d, empty, downstream, queue)) {
                        return;
                    }

                    if (empty) {
                        break;
                    }


                    // Entries are always offered in pairs, so the poll after a subscriber yields
                    // that subscriber's snapshot.
                    Object[] array = (Object[])queue.poll();

                    R v;

                    try {
                        v = combiner.apply(array);
                        ObjectHelper.requireNonNull(v, "The combiner returned a null value");
                    } catch (Throwable ex) {
                        Exceptions.throwIfFatal(ex);
                        cancelAll();
                        ExceptionHelper.addThrowable(errors, ex);
                        downstream.onError(ExceptionHelper.terminate(errors));
                        return;
                    }

                    downstream.onNext(v);

                    s.onItemConsumed();

                    e++;
                }

                if (e == r) {

                    boolean d = done;

                    if (checkTerminated(d, queue.isEmpty(), downstream, queue)) {
                        return;
                    }
                }

                // Demand of Long.MAX_VALUE is treated as unbounded and never reduced.
                if (e != 0L && r != Long.MAX_VALUE) {
                    requested.addAndGet(-e);
                }

                missed = addAndGet(-missed);

                if (missed == 0) {
                    break;
                }
            }
        }

        public final boolean checkTerminated(boolean d, boolean empty, Subscriber<?> s, SpscArrayQueue<?> q) {
            // Cancellation wins over everything else. Without delayed errors, a stored error is
            // sent at once and queued items are dropped, while completion waits until the queue is
            // empty.
            if (cancelled) {
                cancelAll();
                q.clear();
                return true;
            }
            if (d) {
                if (delayErrors) {
                    if (empty) {
                        cancelAll();
                        Throwable e = ExceptionHelper.terminate(errors);
                        if (e == null || e == ExceptionHelper.TERMINATED) {
                            s.onComplete();
                        } else {
                            s.onError(e);
                        }
                        return true;
                    }
                } else {
                    Throwable e = ExceptionHelper.terminate(errors);
                    if (e != null && e != ExceptionHelper.TERMINATED) {
                        cancelAll();
                        q.clear();
                        s.onError(e);
                        return true;
                    } else if (empty) {
                        cancelAll();
                        s.onComplete();
                        return true;
                    }
                }
            }
            return false;
        }

        public final void innerComplete(int index) {
            synchronized (this) {
                // A source that completes before ever emitting leaves a slot that can never be
                // filled, so the result is done at once. Otherwise done is set only when every
                // source has completed. With three sources that all emitted, the first two
                // completions raise completedCount to 1 and 2 and return, and the third sets done.
                Object[] os = latest;
                if (os[index] == null) {
                    done = true;
                } else {
                    int i = completedCount + 1;
                    if (i == os.length) {
                        done = true;
                    } else {
                        completedCount = i;
                        return;
                    }
                }
            }
            drain();
        }

        @Override
        public final R poll() throws Exception {
            SpscArrayQueue<Object> q = queue;
            CombineInnerSubscriber<T> is;
            do {
                is = (CombineInnerSubscriber<T>)q.poll();
                if (is == null) {
                    return null;
                }
                Object[] o = (Object[])q.poll();
                R v = combiner.apply(o);
                ObjectHelper.requireNonNull(v, "The combiner returned a null value");
                is.onItemConsumed();
                return v;
            } while (true);
        }

        @Override
        public final void clear() {
            queue.clear();
        }


    }
}
