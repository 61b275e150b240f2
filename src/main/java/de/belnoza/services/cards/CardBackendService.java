package de.belnoza.services.cards;

import java.util.List;
import java.util.UUID;

import rx.Observable;
import rx.Single;

/**
 * Mirrors the local card database on the backend.
 *
 * Serves an Observable<List<SyncedCard>> with all cards on the backend for the current user.
 * It can also be asked for a single synced card by its id.
 */
public interface CardBackendService {

    /**
     * @return a single that emits the synced card with the given id, or null if there is none.
     */
    Single<SyncedCard> getSyncedCardSingle(UUID id);

    /**
     * emits a new list of all synced cards every time one is available. Only cards that are
     * already synced are returned and it might take a while.
     */
    Observable<List<SyncedCard>> getSyncedCardListFeed();

}
