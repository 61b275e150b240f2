/*
 * Moves the subscription to the source onto a scheduler: subscribeActual hands the downstream
 * observer a wrapper first, then schedules a task that subscribes the source with that wrapper.
 * The wrapper forwards every signal unchanged, on whatever thread the source emits, and holds two
 * disposables: the scheduled task in itself and the source's subscription in upstream.
 */
package app.observe;

import app.rx.ObservableSource;
import app.rx.Observer;
import app.rx.Scheduler;
import app.rx.disposable.Disposable;
import app.rx.internal.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Subscribes to the source ObservableSource on the specified Scheduler.
 *
 * @param <T> the value type
 */
public final class ObservableSubscribeOn<T> extends AbstractObservableWithUpstream<T, T> {
    public final Scheduler scheduler;

    public ObservableSubscribeOn(ObservableSource<T> source, Scheduler scheduler) {
        super(source);
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(final Observer<? super T> observer) {
        final SubscribeOnObserver<T> parent = new SubscribeOnObserver<T>(observer);

        // onSubscribe comes before scheduling so the downstream can dispose the wrapper even
        // before the source is subscribed.
        observer.onSubscribe(parent);

        // setOnce stores the scheduled task's Disposable in the wrapper itself, so dispose also
        // cancels a task that has not run yet.
        DisposableHelper.setOnce(parent, scheduler.scheduleDirect(new SubscribeTask(parent)));
    }

    public static final class SubscribeOnObserver<T>
            extends AtomicReference<Disposable> implements Observer<T>, Disposable {

        public final Observer<? super T> downstream;

        public final AtomicReference<Disposable> upstream;

        public SubscribeOnObserver(Observer<? super T> downstream) {
            this.downstream = downstream;
            this.upstream = new AtomicReference<Disposable>();
        }

        @Override
        public final void onComplete() {
            downstream.onComplete();
        }

        @Override
        public final void onSubscribe(Disposable d) {
            DisposableHelper.setOnce(upstream, d);
        }

        @Override
        public final void onNext(T t) {
            downstream.onNext(t);
        }

        @Override
        public final void dispose() {
            DisposableHelper.dispose(upstream);
            DisposableHelper.dispose(this);
        }

        @Override
        public final void onError(Throwable t) {
            downstream.onError(t);
        }

    }

    public final class SubscribeTask implements Runnable {
        public final SubscribeOnObserver<T> observer;

        public SubscribeTask(SubscribeOnObserver<T> observer) {
            this.observer = observer;
        }

        @Override
        public final void run() {
            // source is the outer class's upstream field, which is why SubscribeTask is an inner,
            // non-static class.
            source.subscribe(observer);
        }
    }
}
