package app.replay;

import flows.Flow2;

import reactive.LoadResult;

import streams.StreamSubscriber;

/**
 * A Flowable that subscribes upstream and replays the latest value
 * from the connected LatestValueSubject before passing through subsequent values.
 */
public final class LatestValueFlowable<T> extends LoadResult<T> {

    public final LoadResult<T> upstream;
    public final LatestValueSubject<T> subject;

    public LatestValueFlowable(Flow2 source, LatestValueSubject subject) {
        this.upstream = source;
        // The subject is not subscribed here, so something else must feed it values.
        this.subject = subject;
    }

    @Override
    public final void subscribeActual(StreamSubscriber<? super T> subscriber) {
        // Each subscriber gets its own wrapper, so the cached value is read at that subscriber's
        // first non-zero request.
        LatestValueSubscriber<T> wrapper = new LatestValueSubscriber<>(subscriber, subject);
        upstream.subscribe(wrapper);
    }
}
