/*
 * One asynchronous step: apply takes an input and reports back through the callback.
 */
package de.belnoza.asnyc;

public abstract class AsyncFunc<T1,T2> {
	
	public abstract void apply(T1 arg, Callback<T2> callback);
	
}
