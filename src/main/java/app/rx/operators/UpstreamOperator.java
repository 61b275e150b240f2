/*
 * Base for operators that wrap a single upstream Flowable; subclasses subscribe their own
 * subscriber to source in subscribeActual.
 */
package app.rx.operators;

import app.rx.core.Flowable;

public abstract class UpstreamOperator<T, R> extends Flowable<R> {
    public final Flowable<T> source;

    public UpstreamOperator(Flowable<T> source) {
        this.source = source;
    }
}
