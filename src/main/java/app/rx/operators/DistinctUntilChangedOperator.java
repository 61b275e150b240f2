/*
 * Passes an item downstream only when its key differs from the key of the item just before it.
 * Keys here are the items themselves, compared through ObjectHelper.equals. Two subscriber classes
 * carry the same logic: onNext drops a repeat and requests one more item so downstream demand is
 * not lost, and poll does the same filtering when the upstream queue is fused. The constructor
 * takes a CombineLatestOperator as its source.
 */
package app.rx.operators;

import app.reactive.operators.ConditionalFuseableSubscriber;
import app.reactive.operators.FuseableSubscriber;
import app.rx.exceptions.Exceptions;
import app.rx.functions.BiPredicate;
import app.rx.functions.Function;
import app.rx.internal.functions.Functions;
import app.rx.internal.functions.ObjectHelper;
import app.rx.internal.subscribers.ConditionalSubscriber;
import app.rx.streams.Subscriber;

public final class DistinctUntilChangedOperator<T, K> extends UpstreamOperator<T, T> {

    public final Function<? super T, K> keySelector;

    public final BiPredicate<? super K, ? super K> comparer;

    @SuppressWarnings("unchecked")
    public DistinctUntilChangedOperator(CombineLatestOperator source) {
        super(source);
        this.keySelector = (Function<? super T, K>) Functions.IDENTITY;
        this.comparer = ObjectHelper.EQUALS_PREDICATE;
    }

    @Override
    public final void subscribeActual(Subscriber<? super T> s) {
        // A ConditionalSubscriber downstream is wrapped in DistinctUntilChangedSubscriber; any
        // other downstream is wrapped in DistinctUntilChangedConditionalSubscriber.
        if (s instanceof ConditionalSubscriber) {
            source.subscribe(new DistinctUntilChangedSubscriber<T, K>(
                    (ConditionalSubscriber<? super T>)s, keySelector, comparer));
        } else {
            source.subscribe(new DistinctUntilChangedConditionalSubscriber<T, K>(
                            s, keySelector, comparer));
        }
    }

    public static final class DistinctUntilChangedSubscriber<T, K> extends ConditionalFuseableSubscriber<T, T> {

        public final Function<? super T, K> keySelector;

        public final BiPredicate<? super K, ? super K> comparer;

        public K lastKey;

        /**
         * Tells "no item seen yet" apart from a stored null key, so the first item always passes.
         */
        public boolean hasValue;

        public DistinctUntilChangedSubscriber(ConditionalSubscriber<? super T> actual,
                                       Function<? super T, K> keySelector, BiPredicate<? super K, ? super K> comparer) {
            super(actual);
            this.keySelector = keySelector;
            this.comparer = comparer;
        }

        @Override
        public final void onNext(T t) {
            // A dropped item used up one unit of requested demand, so one more item is requested
            // to replace it.
            if (!tryEmit(t)) {
                upstream.request(1);
            }
        }

        public final boolean tryEmit(T t) {
            if (done) {
                return false;
            }
            // Null items pass straight through and leave lastKey untouched.
            if (t == null) {
                downstream.onNext(null);
                return true;
            }
            K key;
            try {
                key = keySelector.apply(t);

                if (hasValue) {
                    boolean equal = ObjectHelper.equals(lastKey, key);
                    // lastKey is updated even for a repeat, so each item is compared with its
                    // direct predecessor: keys A, A, B, A emit A, B, A.
                    lastKey = key;
                    if (equal) {
                        return false;
                    }
                } else {
                    hasValue = true;
                    lastKey = key;
                }

            } catch (Throwable ex) {
                // A failing key selector cancels upstream and errors downstream; true is returned
                // so onNext requests nothing more.
                Exceptions.throwIfFatal(ex);
                upstream.cancel();
                onError(ex);
                return true;
            }

            downstream.onNext(t);
            return true;
        }

        @Override
        public final T poll() throws Exception {
            // Drains the fused queue, skipping repeats and requesting one item for each one
            // skipped; null means the queue is empty for now.
            for (;;) {
                T v = qs.poll();

                if (v == null) {
                    return null;
                }

                K key = keySelector.apply(v);
                if (!hasValue) {
                    hasValue = true;
                    lastKey = key;
                    return v;
                }

                if (!ObjectHelper.equals(lastKey, key)) {
                    lastKey = key;
                    return v;
                }
                lastKey = key;
                upstream.request(1);
            }
        }

    }

    /**
     * Same filtering as DistinctUntilChangedSubscriber, built on FuseableSubscriber. It exposes
     * tryEmit as a ConditionalSubscriber, so an upstream can learn whether an item was kept.
     */
    public static final class DistinctUntilChangedConditionalSubscriber<T, K> extends FuseableSubscriber<T, T>
            implements ConditionalSubscriber<T> {

        public final Function<? super T, K> keySelector;

        public final BiPredicate<? super K, ? super K> comparer;

        public K lastKey;

        public boolean hasValue;

        public DistinctUntilChangedConditionalSubscriber(Subscriber<? super T> actual,
                Function<? super T, K> keySelector, BiPredicate<? super K, ? super K> comparer) {
            super(actual);
            this.keySelector = keySelector;
            this.comparer = comparer;
        }

        @Override
        public final void onNext(T t) {
            if (!tryEmit(t)) {
                upstream.request(1);
            }
        }

        public final boolean tryEmit(T t) {
            if (done) {
                return false;
            }
            if (t == null) {
                downstream.onNext(null);
                return true;
            }
            K key;
            try {
                key = keySelector.apply(t);

                if (hasValue) {
                    boolean equal = ObjectHelper.equals(lastKey, key);
                    lastKey = key;
                    if (equal) {
                        return false;
                    }
                } else {
                    hasValue = true;
                    lastKey = key;
                }

            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                upstream.cancel();
                onError(ex);
                return true;
            }

            downstream.onNext(t);
            return true;
        }

        @Override
        public final T poll() throws Exception {
            for (;;) {
                T v = qs.poll();

                if (v == null) {
                    return null;
                }

                K key = keySelector.apply(v);
                if (!hasValue) {
                    hasValue = true;
                    lastKey = key;
                    return v;
                }

                if (!ObjectHelper.equals(lastKey, key)) {
                    lastKey = key;
                    return v;
                }
                lastKey = key;
                upstream.request(1);
            }
        }

    }
}
