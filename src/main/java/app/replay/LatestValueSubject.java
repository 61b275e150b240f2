package app.replay;

import disposables.Releasable;

import reactive.PaymentChoiceFragment;

import streams.StreamSubscriber;

import streams.StreamSubscription;

/**
 * Stores the most recent value so that it can be replayed to new subscribers.
 * Completion and errors reset it to the initial value.
 */
public final class LatestValueSubject<T> implements PaymentChoiceFragment<T>, StreamSubscriber<T> {

    /**
     * Completion and errors restore this value; if it is null, nothing is replayed until the next
     * onNext.
     */
    public final T initialValue;
    /**
     * Volatile because onNext writes it while subscribers read it from their own request calls.
     */
    public volatile T currentValue;

    public LatestValueSubject(T initialValue) {
        this.initialValue = initialValue;
        this.currentValue = initialValue;
    }

    @Override
    public final void onComplete() {
        // On completion, reset to initial value
        currentValue = initialValue;
    }

    @Override
    public final void onSubscribe(Releasable disposable) {
        // No subscription management needed
    }

    @Override
    public final void onNext(T value) {
        // A null value here makes later subscribers skip the replay.
        this.currentValue = value;
    }

    @Override
    public final void onSubscribe(StreamSubscription subscription) {
        // No upstream subscription needed
    }

    @Override
    public final void onError(Throwable error) {
        // On error, reset to initial value
        currentValue = initialValue;
    }
}
