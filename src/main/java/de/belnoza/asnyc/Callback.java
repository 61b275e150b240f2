/*
 * Abstract callback whose done method receives a Throwable and a result of type T.
 */
package de.belnoza.asnyc;

public abstract class Callback<T> {

    public abstract void done(Throwable e, T loyaltyCard);

}
