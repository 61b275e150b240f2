package de.belnoza.util.rx;

import logging.Logger;

import rx.functions.Action1;

/**
 * Error handler for subscriptions that have no other error path: the error is logged under the
 * subscription's name instead of crashing the app with OnErrorNotImplementedException.
 */
public final class RxCrashlytics {

    private final String name;

    private RxCrashlytics(String name) {
        this.name = name;
    }

    public static RxCrashlytics createWithName(String name) {
        return new RxCrashlytics(name);
    }

    public Action1<Throwable> buildAction() {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Logger.e("Rx error in " + name + ": " + throwable);
            }
        };
    }
}
