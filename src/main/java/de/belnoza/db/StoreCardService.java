/*
 * Declares the card data operations: lookups by row id, UUID or store, sorted and unsorted
 * listings, counts, inserts, updates, deletes and a restore that replaces all cards. Results use
 * RxJava 1 types: Single for one value and Observable for methods named as feeds. Some methods
 * take a StoreCard value and others a StoreCardModel.Marshal.
 */
package de.belnoza.db;

import android.support.annotation.NonNull;

import de.belnoza.StoreCardModel;
import de.belnoza.services.cards.CardOrderingMode;

import java.util.List;
import java.util.UUID;

import rx.Observable;
import rx.Single;

public interface StoreCardService {

    Single<StoreCard> getByIdSingle(@NonNull Long id);

    Observable<StoreCard> getByIdFeed(@NonNull Long id);

    Single<StoreCard> getByUuidSingle(UUID uuid);

    Observable<StoreCard> getByUuidFeed(@NonNull UUID uuid);

    Observable<List<StoreCard>> getByStore(String storeId);
    /**
     * Deprecated String-keyed overload; the overload below takes a long node id instead.
     */
    @Deprecated
    Observable<List<StoreCard>> getByStoreFeed(String storeId);
    Observable<List<StoreCard>> getByStoreFeed(long nodeId);
    Single<List<StoreCard>> getByStore(long storeId);

    Observable<List<StoreCard>> getAllSortedFeed();

    Observable<List<StoreCard>> getAllSortedFeed(CardOrderingMode mode);
    Observable<List<StoreCard>> getAllUnsortedFeed();

    void removeAll();

    Single<StoreCard> insert(@NonNull StoreCard storeCard);

    Single<StoreCard> insertFromMarshal(@NonNull StoreCardModel.Marshal storeCard);

    /**
     * Takes both a row id and an input id and answers with a single Boolean.
     */
    Single<Boolean> exists(@NonNull Long id, @NonNull String inputId);

    Observable<List<StoreCard>> findByStoreIdAndLabelFeed(@NonNull Long id, @NonNull String inputId);

    void delete(@NonNull StoreCard storeCard);

    void update(@NonNull StoreCard storeCard);

    /**
     * Takes the new values as a Marshal plus the UUID of the card to change, and emits a
     * StoreCard.
     */
    Single<StoreCard> update(@NonNull StoreCardModel.Marshal m, UUID uuid);

    /**
     * Takes Marshal rows rather than StoreCard values for the cards that replace the current ones.
     */
    void deleteAllAndRestoreFromBackup(List<StoreCardModel.Marshal> cards);

    Single<Integer> getCardCount();
    Single<Integer> getCardCountForStore(String id);
}
