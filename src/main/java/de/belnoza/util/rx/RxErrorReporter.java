package de.belnoza.util.rx;

import java.io.IOException;

import logging.Logger;

import rx.Observable;
import rx.functions.Func1;

/**
 * Turns an error of a stream into its completion (for onErrorResumeNext) after logging it under
 * the stream's name. Networking errors (IOExceptions) can be left out of the log.
 */
public final class RxErrorReporter<T> {

    private final String name;
    private boolean ignoreNetworkingExceptions;

    private RxErrorReporter(String name) {
        this.name = name;
    }

    public static <T> RxErrorReporter<T> createWithName(String name) {
        return new RxErrorReporter<>(name);
    }

    public RxErrorReporter<T> ignoreNetworkingExceptions() {
        this.ignoreNetworkingExceptions = true;
        return this;
    }

    /** Logs the error (unless it is an ignored networking error) and completes the stream. */
    public <R extends T> Func1<Throwable, Observable<R>> andComplete() {
        return new Func1<Throwable, Observable<R>>() {
            @Override
            public Observable<R> call(Throwable throwable) {
                if (!(ignoreNetworkingExceptions && throwable instanceof IOException)) {
                    Logger.e("Rx error in " + name + ": " + throwable);
                }
                return Observable.empty();
            }
        };
    }
}
