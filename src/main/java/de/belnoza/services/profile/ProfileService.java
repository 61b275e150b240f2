/*
 * Declares usage tracking for cards: feeds of CardProfile values for a store card or a pass, and a
 * call that records one display of a card by its UUID.
 */
package de.belnoza.services.profile;

import de.belnoza.db.StoreCard;
import de.belnoza.db.pass.Pass;

import java.util.UUID;

import rx.Observable;

public interface ProfileService {

    Observable<CardProfile> getProfileFeed(StoreCard scard);

    Observable<CardProfile> getProfileFeed(Pass pass);

    void trackCardDisplayed(UUID cardUuid);

}
