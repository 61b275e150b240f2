/*
 * Chooses what to build from the kind code fixed at construction. Kind 0 wraps the inner provider
 * itself in an ApiTrackingReporter without calling it, kind 1 turns a resolved OfferService into
 * an OfferRepositoryImpl, and any other value turns a resolved TypedStore into a
 * SnoozeServiceImpl.
 */
package app.di.providers;

import app.di.core.ScopedProvider;

import app.offers.OfferService;

import app.snooze.SnoozeServiceImpl;

import datastore.TypedStore;

import offers.OfferRepositoryImpl;

import provision.Provider;

public final class SwitchingProvider implements ScopedProvider {

    public final int kind;
    public final Provider inner;

    public SwitchingProvider(Provider inner, int kind) {
        this.kind = kind;
        this.inner = inner;
    }

    @Override
    public final Object get() {
        int kind = this.kind;
        Provider provider = inner;
        switch (kind) {
            case 0: {
                return new ApiTrackingReporter(provider);
            }
            case 1: {
                OfferService couponService = (OfferService) provider.get();
                return new OfferRepositoryImpl(couponService);
            }
            // Every kind other than 0 or 1, negatives included, lands here, so the inner provider
            // must then supply a TypedStore or the cast fails.
            default:{
                TypedStore dataStore = (TypedStore) provider.get();
                return new SnoozeServiceImpl(dataStore);
            }
        }
    }
}
