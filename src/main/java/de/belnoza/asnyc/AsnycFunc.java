/*
 * Contract for one asynchronous step: take an input, report through a callback.
 */
package de.belnoza.asnyc;

public abstract class AsnycFunc<T1, T2> {
    public abstract void apply(T1 in, Callback<T2> callback);
}
