/*
 * Holds a store card together with its CardProfile and the Store it belongs to, and returns them
 * unchanged through the Profileable getters and getStore.
 */
package de.belnoza.services.cards;

import android.support.annotation.NonNull;

import de.belnoza.db.StoreCard;
import de.belnoza.greendomain.Store;
import de.belnoza.services.profile.CardProfile;

/**
 * An implementation of the {@link Profileable} specialized for Cards and CardProfiles.
 */
public class CardWithProfile implements Profileable<StoreCard, CardProfile> {

    private StoreCard card;
    private CardProfile profile;
    private Store store;

    public CardWithProfile(StoreCard card, @NonNull Store store, CardProfile profile) {
        this.card = card;
        this.store = store;
        this.profile = profile;
    }

    @Override
    public StoreCard getItem() {
        return card;
    }

    @Override
    public CardProfile getProfile() {
        return profile;
    }

    public Store getStore() {
        return store;
    }
}
