/*
 * Declares the card store contract: insert, update and delete of StoreCard entities, lookups by
 * store, an Observable that emits the full card list, and a block of deprecated synchronous
 * queries by id, store, label and count. updateWithOfferRelevantChanges sits beside update as a
 * separate write path.
 */
package de.belnoza.services.cards;

import de.belnoza.greendomain.StoreCard;

import java.util.List;

import rx.Observable;

public interface StoreCardManager {

	StoreCard persist(StoreCard storeCard);

	StoreCard update(StoreCard storeCard);

	StoreCard updateWithOfferRelevantChanges(StoreCard storeCard);

	void remove(StoreCard storeCard);

	List<StoreCard> getByStore(Long storeId);

	Observable<List<StoreCard>> getAllCardsFeed();

	@Deprecated
	List<StoreCard> getAllCards();

	@Deprecated
	List<StoreCard> getAllCards(CardOrderingMode mode);

	@Deprecated
	long getCardCount();

	@Deprecated
	boolean existsById(Long id);

	@Deprecated
	StoreCard getByStoreAndCustomLabel(Long storeId, String storeName);

	@Deprecated
	long getCardCountForStore(Long storeId);

	@Deprecated
	boolean existsCardWithStoreAndLabel(Long storeId, String storeName);

	@Deprecated
	StoreCard findLastUsedCardByStore(String storeIdString);

	@Deprecated
	StoreCard getById(long id);

	void removeAll();

}
