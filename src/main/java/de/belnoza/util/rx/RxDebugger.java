/*
 * Transformer for compose() that attaches three side-effect hooks to a stream and logs each at
 * verbose level through Lg, prefixed with the tag. The hooks run once per subscription, so each
 * subscriber to the result produces its own set of log lines. Values pass through untouched, and
 * the stream's timing and order stay as they were.
 */
package de.belnoza.util.rx;

import de.belnoza.util.Lg;

import rx.Notification;
import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Logs each lifecycle signal under the given tag without changing the stream; items are not
 * logged, only the throwable on error. The RxJava 1 counterpart of Rx2Debugger.
 */
public final class RxDebugger<T> implements Observable.Transformer<T, T> {

    private final String tag;

    public RxDebugger(String tag) {
        this.tag = tag;
    }

    @Override
    public Observable<T> call(Observable<T> upstream) {
        return upstream
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Logged when a subscriber subscribes to the composed stream.
                        Lg.v(tag + " <-- onSubscribe");
                    }
                })
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Also fires when the downstream cancels before any terminal event, a case
                        // that neither the onCompleted nor the onError line reports.
                        Lg.v(tag + " <-- onUnsubscribe");
                    }
                })
                .doOnEach(new Action1<Notification<? super T>>() {
                    @Override
                    public void call(Notification<? super T> notification) {
                        // Error is checked first, then completion, so the final branch handles
                        // only items.
                        if (notification.isOnError()) {
                            // The concatenation uses the throwable's toString, which gives its
                            // class and message but no stack trace.
                            Lg.v(tag + " <-- onError " + notification.getThrowable());
                        } else if (notification.isOnCompleted()) {
                            Lg.v(tag + " <-- onCompleted");
                        } else {
                            Lg.v(tag + " <-- onNext");
                        }
                    }
                });
    }
}
