/*
 * Adapts one delegate object to two roles. As a ThrowingFunction, apply pairs the delegate, cast
 * to LoyaltyCardPlus, with a ShareResult state in a ResultPair. As a Factory, get treats the
 * delegate as a Provider2 of a Context and wraps that Context in a new NotificationHelper.
 */
package app.p2p;

import android.content.Context;

import app.cardshare.ShareResult;
import checks.NullChecks;
import app.functions.ThrowingFunction;

import provider.Provider2;

import result.ResultPair;

import factory.Factory;

import priderel.LoyaltyCardPlus;

import notifications.NotificationHelper;

public final class ClientFactory implements ThrowingFunction, Factory {
    /**
     * Its runtime type must match the method called, or the cast throws ClassCastException; the
     * no-argument constructor leaves it null.
     */
    public Object delegate;


    @Override
    public Object apply(Object state) {
        ShareResult shareResult = (ShareResult) state;
        NullChecks.checkNotNullParameter(shareResult, "state");
        return new ResultPair<>((LoyaltyCardPlus) this.delegate, shareResult);
    }


    @Override
    public Object get() {
        Context context = (Context) ((Provider2) this.delegate).get();
        NullChecks.checkNotNullParameter(context, "context");
        return new NotificationHelper(context);
    }


    public static ClientFactory of(Provider2 provider) {
        return new ClientFactory(provider);
    }

    public ClientFactory(Object obj) {
        this.delegate = obj;
    }

    public ClientFactory() {
    }

}
