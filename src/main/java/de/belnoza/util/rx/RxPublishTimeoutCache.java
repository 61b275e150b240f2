package de.belnoza.util.rx;

import java.util.concurrent.TimeUnit;

import rx.Observable;

/**
 * Shares one subscription to the source among all subscribers and replays its latest value to
 * late subscribers, but only while that value is younger than the timeout. The source is
 * unsubscribed when the last subscriber leaves, and subscribed again by the next one.
 */
public final class RxPublishTimeoutCache<T> implements Observable.Transformer<T, T> {

    private final long timeout;
    private final TimeUnit unit;

    public RxPublishTimeoutCache(long timeout, TimeUnit unit) {
        this.timeout = timeout;
        this.unit = unit;
    }

    @Override
    public Observable<T> call(Observable<T> source) {
        return source.replay(1, timeout, unit).refCount();
    }
}
