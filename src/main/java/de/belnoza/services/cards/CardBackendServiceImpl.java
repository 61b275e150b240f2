/*
 * Keeps the backend's copy of the user's cards in step with the local card database and publishes
 * the outcome as one shared feed of synced cards. setupCardSyncFeed turns each local card list
 * into CardDTOs, leaving out cards of custom stores, and hands it to syncCardList together with
 * the synced list persisted by the previous run. syncCardList classifies every card id as created,
 * changed, unmodified or deleted, runs the matching put, fetch or delete requests, and merges the
 * results. The merged list is stored under "list_of_synced_cards", and the next run compares
 * against it. Request failures end in null or in the previous card through fallback suppliers, so
 * one failing card does not drop the others.
 */
package de.belnoza.services.cards;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.belnoza.common.util.Logger;
import de.belnoza.communication.AuthenticationManager;
import de.belnoza.communication.BelnozaBackend;
import de.belnoza.communication.dto.cards.CardDTO;
import de.belnoza.db.StoreCard;
import de.belnoza.db.StoreCardService;
import de.belnoza.services.storage.StorageService;
import de.belnoza.services.stores.StoreManager;
import de.belnoza.util.ScUtils;
import de.belnoza.util.rx.ReportToCrashlytics;
import de.belnoza.util.rx.RxCrashlytics;
import de.belnoza.util.rx.RxPublishTimeoutCache;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Single;

import unnamed.ajt;
import unnamed.alv;
import unnamed.aly;
import unnamed.alz;
import unnamed.amc;
import unnamed.asg;
import unnamed.jw;
import unnamed.o;
import unnamed.ui;

/**
 * Implements the {@link de.belnoza.services.cards.CardBackendService} interface.
 * This service encapsulates all networking tasks related to managing cards.
 * synchronizing all cards currently used by the user
 *
 */
public class CardBackendServiceImpl implements CardBackendService {

    /**
     * Passed together with TimeUnit.SECONDS in the constructor's chain, giving a value of 2
     * seconds there.
     */
    private static final int DELAYED_AUTO_SYNC_SECONDS = 2;

    private final StorageService storageService;
    /**
     * Kept as ui<BelnozaBackend> and resolved through get() only when a request is made, never in
     * the constructor.
     */
    private final ui<BelnozaBackend> backend;
    private final AuthenticationManager auth;
    private final Logger lg;
    private final StoreCardService cardService;
    private final StoreManager storeManager;

    /**
     * Built once in the constructor by setupCardSyncFeed. It is returned by getSyncedCardListFeed
     * and read by getSyncedCardSingle, so every caller shares this one chain.
     */
    private final Observable<List<SyncedCard>> currentlySyncedCardsFeed;
    /**
     * The same Type is given to storageService.put and storageService.get for the
     * "list_of_synced_cards" key, so the stored list is written and read as List<SyncedCard>.
     */
    private final Type listOfSyncedCardsType = new jw<List<SyncedCard>>() {
    }.getType();

    /**
     * Package-private, so instances are built by CardBackendServiceImpl_Factory or by other
     * classes in this package.
     */
    CardBackendServiceImpl(Logger lg, StoreCardService cardService, StoreManager storeManager,
                           ui<BelnozaBackend> backend, AuthenticationManager auth, StorageService storageService) {
        this.lg = lg;
        this.cardService = cardService;
        this.storeManager = storeManager;
        this.backend = backend;
        this.auth = auth;
        this.storageService = storageService;
        // All fields must be assigned before this call. setupCardSyncFeed reads storageService at
        // once through loadCurrentlySyncedCards, and its lambdas capture cardService,
        // storeManager, backend and auth.
        currentlySyncedCardsFeed = setupCardSyncFeed();
        // cause the card sync to run automatically
        currentlySyncedCardsFeed
                .d(DELAYED_AUTO_SYNC_SECONDS, TimeUnit.SECONDS)
                .b(asg.c())
                .a(new alv<List<SyncedCard>>() {
                    @Override
                    public void call(List<SyncedCard> syncedCards) {
                        // Only logs how many cards the list passed to this callback holds.
                        lg.d("card-backend-service: currently has " + syncedCards.size() + " cards at the backend");
                    }
                }, RxCrashlytics.createWithName("card sync").buildAction());
    }


    @Override
    public Single<SyncedCard> getSyncedCardSingle(final UUID cardId) {
        // Looks the id up in a list taken from currentlySyncedCardsFeed. Ids are compared as
        // strings against String.valueOf(cardId), which is the lowercase hyphenated UUID form, so
        // a stored id in a different letter case is not found. The first match wins, and null
        // results when nothing matches, for example for a card whose creation failed and was
        // filtered out.
        return currentlySyncedCardsFeed.k()
                .a()
                .b(new alz<List<SyncedCard>, SyncedCard>() {
                    @Override
                    public SyncedCard call(List<SyncedCard> allCurrentlySyncedCards) {
                        for (SyncedCard card : allCurrentlySyncedCards) {
                            if (card.getCardId().equals(String.valueOf(cardId))) {
                                return card;
                            }
                        }
                        return null;
                    }
                });
    }

    @Override
    public Observable<List<SyncedCard>> getSyncedCardListFeed() {
        // Returns the shared field rather than a new chain, so every caller gets the same
        // read-only lists.
        return currentlySyncedCardsFeed;
    }

    /**
     * sets up the feed that pushes local card changes to the backend and emits the resulting
     * synced cards to all listeners
     */
    private Observable<List<SyncedCard>> setupCardSyncFeed() {
        // The loadCurrentlySyncedCards() passed to e(...) further down is evaluated once, here
        // during construction. The call inside the sync lambda reads storage anew for every local
        // list.
        return cardService.getAllUnsortedFeed()
                .g(new alz<List<StoreCard>, List<CardDTO>>() {
                    @Override
                    public List<CardDTO> call(List<StoreCard> storeCards) {
                        // Cards whose store reports getIsCustom() are left out and never reach the
                        // backend. If such a card had been synced earlier, its stored copy has no
                        // local partner and is classified DELETED.
                        List<CardDTO> withoutCustomCards = new ArrayList<CardDTO>();
                        for (StoreCard storeCard : storeCards) {
                            if (!storeManager.getById(storeCard.storeId()).getIsCustom()) {
                                withoutCustomCards.add(CardDTO.createFromCard(storeCard));
                            }
                        }
                        return withoutCustomCards;
                    }
                })
                .m()
                .a(new alz<List<CardDTO>, Observable<List<SyncedCard>>>() {
                    @Override
                    public Observable<List<SyncedCard>> call(List<CardDTO> localCards) {
                        // This is the list the previous run persisted below, so each run compares
                        // against the last result and not against a fresh backend listing.
                        final List<SyncedCard> currentlySyncedCards = loadCurrentlySyncedCards();
                        return syncCardList(localCards, currentlySyncedCards)
                                .b(new alv<List<SyncedCard>>() {
                                    @Override
                                    public void call(List<SyncedCard> syncedCards) {
                                        // Saved so the next local list is compared against this
                                        // result. Failed creations are missing from it and come up
                                        // as CREATED again. Failed updates keep the old copy and
                                        // come up as CHANGED again.
                                        persistCurrentlySyncedCards(syncedCards);
                                    }
                                })
                                .a();
                    }
                }, 1)
                .e(loadCurrentlySyncedCards())
                .g(new alz<List<SyncedCard>, List<SyncedCard>>() {
                    @Override
                    public List<SyncedCard> call(List<SyncedCard> syncedCards) {
                        // Listeners get a read-only view; any attempt to change it throws
                        // UnsupportedOperationException.
                        return Collections.unmodifiableList(syncedCards);
                    }
                })
                .a(new RxPublishTimeoutCache(30L, TimeUnit.SECONDS));
    }

    /**
     * syncs an entire list of local cards to the backend
     * at first it determines what cards don't need to be synced, and then sends the rest to the
     * backend
     * returns the same list but with updated fields (because the server might change the card)
     */
    private Single<List<SyncedCard>> syncCardList(List<CardDTO> localCards, List<SyncedCard> backendCards) {
        // all local cards
        Map<String, CardDTO> cardsReadyForSyncCheck = createCardIdToCardDtoMap(localCards);
        // all cards that were synced to the backend before
        Map<String, SyncedCard> syncedCardsLookupCache = createCardIdToSyncedCardMap(backendCards);
        // make sure there are no duplicates in here
        Set<String> combinedCardIds = new HashSet<>();
        // The set ensures that an id present both locally and in the synced list is visited only
        // once. Example: local {A,B,C} and synced {B,C,D} give {A,B,C,D}. A is CREATED, D is
        // DELETED, and B and C are UNMODIFIED or CHANGED depending on sameContent.
        combinedCardIds.addAll(cardsReadyForSyncCheck.keySet());
        combinedCardIds.addAll(syncedCardsLookupCache.keySet());

        // cards grouped by sync state
        List<CardDTO> cardsToPut = new ArrayList<>();
        // CHANGED cards keep their previous synced copy next to the local one, so a failed update
        // can fall back to it.
        List<CardSyncPair> cardsToPutAndGetBack = new ArrayList<>();
        List<SyncedCard> cardsToDelete = new ArrayList<>();
        List<SyncedCard> cardsMatching = new ArrayList<>();

        // Each id comes from one of the two key sets, and map values are never null. So at least
        // one of local and syncedCard is set, and the both-null exception in determineSyncState is
        // not reached from here.
        for (String combinedCardId : combinedCardIds) {

            final CardDTO local = cardsReadyForSyncCheck.get(combinedCardId);
            final SyncedCard syncedCard = syncedCardsLookupCache.get(combinedCardId);

            // All four enum values have a case, so every id lands in exactly one list. The log
            // lines read from local for the first three cases, where it is non-null, and from
            // syncedCard for DELETED.
            switch (determineSyncState(local, syncedCard)) {
                case CREATED:
                    cardsToPut.add(local);
                    lg.d("card-backend-service: created card    id: " + local.getCardId() + " provider: " + local.getProviderId() + " inputId: " + local.getInputId());
                    continue;
                case CHANGED:
                    cardsToPutAndGetBack.add(new CardSyncPair(local, syncedCard));
                    lg.d("card-backend-service: changed card    id: " + local.getCardId() + " provider: " + local.getProviderId() + " inputId: " + local.getInputId());
                    continue;
                case UNMODIFIED:
                    cardsMatching.add(syncedCard);
                    lg.d("card-backend-service: unmodified card id: " + local.getCardId() + " provider: " + local.getProviderId() + " inputId: " + local.getInputId());
                    continue;
                case DELETED:
                    cardsToDelete.add(syncedCard);
                    lg.d("card-backend-service: deleted card    id: " + syncedCard.getCardId() + " provider: " + syncedCard.getProviderId() + " inputId: " + syncedCard.getInputId());
                    continue;
            }
        }

        // The combiner concatenates the four results in this order: refreshed unmodified cards,
        // created cards, modified cards, and cards whose deletion did not go through. Cards that
        // were deleted successfully, or whose creation failed, are absent from the merged list.
        return Single.a(
                syncUnchangedCards(cardsMatching),
                syncCreatedCards(cardsToPut),
                syncModifiedCards(cardsToPutAndGetBack),
                syncDeletedCards(cardsToDelete),
                new amc<List<SyncedCard>, List<SyncedCard>, List<SyncedCard>, List<SyncedCard>, List<SyncedCard>>() {
                    @Override
                    public List<SyncedCard> call(List<SyncedCard> synchedUnchanged, List<SyncedCard> synchedCreated, List<SyncedCard> synchedModified, List<SyncedCard> deleted) {
                        List<SyncedCard> cards = new ArrayList<>();
                        cards.addAll(synchedUnchanged);
                        cards.addAll(synchedCreated);
                        cards.addAll(synchedModified);
                        cards.addAll(deleted);
                        return cards;
                    }
                });
    }

    /**
     * If two local cards share an id, the later one in the list overwrites the earlier, so only
     * one of them is synced.
     */
    private static Map<String, CardDTO> createCardIdToCardDtoMap(List<CardDTO> localCards) {
        Map<String, CardDTO> fooMap = new HashMap<>(localCards.size());
        for (CardDTO card : localCards) {
            fooMap.put(card.getCardId(), card);
        }
        return fooMap;
    }

    /**
     * Duplicate ids follow the same last-one-wins rule as the local map.
     */
    private Map<String, SyncedCard> createCardIdToSyncedCardMap(List<SyncedCard> backendCards) {
        Map<String, SyncedCard> syncedCardMap = new HashMap<>(backendCards.size());
        for (SyncedCard syncedCard : backendCards) {
            syncedCardMap.put(syncedCard.getCardId(), syncedCard);
        }
        return syncedCardMap;
    }

    private static CardSyncState determineSyncState(@Nullable CardDTO localCard, @Nullable SyncedCard syncedCard) {

        final boolean hasLocal = localCard != null;
        final boolean hasSynced = syncedCard != null;

        final CardSyncState result;
        if (hasLocal && !hasSynced) {
            result = CardSyncState.CREATED;
        } else if (!hasLocal && hasSynced) {
            result = CardSyncState.DELETED;
        } else if (hasLocal && hasSynced) {
            // When both cards exist, only sameContent decides, so a difference in the backend's
            // config or points URL never makes a card CHANGED.
            result = sameContent(localCard, syncedCard) ? CardSyncState.UNMODIFIED : CardSyncState.CHANGED;
        } else {
            throw new RuntimeException("local and synced card are both null. Something is horribly broken");
        }

        return result;
    }

    /**
     * Compares the six fields that CardDTO and SyncedCard share, in order. configUrl and pointsUrl
     * are left out of the comparison.
     */
    private static boolean sameContent(@NonNull CardDTO localCard, @NonNull SyncedCard syncedCard) {
        return ScUtils.equalsSave(localCard.getCardId(), syncedCard.getCardId()) &&
                ScUtils.equalsSave(localCard.getProviderId(), syncedCard.getProviderId()) &&
                ScUtils.equalsSave(localCard.getInputId(), syncedCard.getInputId()) &&
                ScUtils.equalsSave(localCard.isScanned(), syncedCard.isScanned()) &&
                ScUtils.equalsSave(localCard.getBarcodeFormat(), syncedCard.getBarcodeFormat()) &&
                ScUtils.equalsSave(localCard.getInputSource(), syncedCard.getInputSource());
    }

    /**
     * Each unmodified card is fetched again, so its stored copy, including the URLs taken from the
     * Link header, follows the backend. If the fetch yields null, the stored copy is kept, so no
     * card in this group is lost.
     */
    private Single<List<SyncedCard>> syncUnchangedCards(List<SyncedCard> cardsMatching) {
        return Observable.a(cardsMatching)
                // fetches the current backend state of every card, falling back to the stored one
                .a(new alz<SyncedCard, Observable<SyncedCard>>() {
                    @Override
                    public Observable<SyncedCard> call(final SyncedCard originalUnchangedCard) {
                        return syncUnchangedCard(originalUnchangedCard).a();
                    }
                }, 1)
                .t()
                .a();
    }

    /**
     * If the backend returns content that differs from the local card, that version is stored as
     * it is. The next run then classifies the card CHANGED and puts the local version again.
     */
    private Single<SyncedCard> syncUnchangedCard(final SyncedCard originalUnchangedCard) {
        return fetchCardFromBackend(originalUnchangedCard.getCardId())
                .b(new alz<SyncedCard, SyncedCard>() {
                    @Override
                    public SyncedCard call(SyncedCard backendCard) {
                        return backendCard == null ? originalUnchangedCard : backendCard;
                    }
                });
    }

    /**
     * Null results, from a rejected put or a failed fetch, are removed by the filter below. The
     * card is then missing from the stored list and counts as CREATED again on the next run.
     */
    private Single<List<SyncedCard>> syncCreatedCards(List<CardDTO> cardsToPut) {
        return Observable.a(cardsToPut)
                .a(new alz<CardDTO, Observable<SyncedCard>>() {
                    @Override
                    public Observable<SyncedCard> call(CardDTO localCard) {
                        return syncCreatedCard(localCard).a();
                    }
                }, 1)
                .d(new alz<SyncedCard, Boolean>() {
                    @Override
                    public Boolean call(SyncedCard card) {
                        return card != null;
                    }
                })
                .t()
                .a();
    }

    private Single<SyncedCard> syncCreatedCard(CardDTO localCard) {
        // Creation and update use the same put-then-fetch call; only the callers' handling of a
        // null result differs.
        return putAndGetCardDTO(localCard);
    }

    private Single<List<SyncedCard>> syncModifiedCards(List<CardSyncPair> cardsToPutAndGetBack) {
        return Observable.a(cardsToPutAndGetBack)
                .a(new alz<CardSyncPair, Observable<SyncedCard>>() {
                    @Override
                    public Observable<SyncedCard> call(CardSyncPair cardSyncPair) {
                        return syncModifiedCard(cardSyncPair).a();
                    }
                }, 1)
                .t()
                .a();
    }

    /**
     * A null result keeps the previous synced copy, whose content still differs from the local
     * card, so the update is retried as CHANGED on the next run.
     */
    private Single<SyncedCard> syncModifiedCard(final CardSyncPair cardSyncPair) {
        return putAndGetCardDTO(cardSyncPair.localCard)
                .b(new alz<SyncedCard, SyncedCard>() {
                    @Override
                    public SyncedCard call(SyncedCard updatedSyncedCard) {
                        return updatedSyncedCard == null ? cardSyncPair.syncedCard : updatedSyncedCard;
                    }
                });
    }

    /**
     * Takes every card that is not present locally anymore and tries to delete it from the backend.
     * Cards whose deletion failed stay in the synced list, so the deletion is retried later.
     */
    private Single<List<SyncedCard>> syncDeletedCards(List<SyncedCard> cardsToDelete) {
        return Observable.a(cardsToDelete)
                .a(new alz<SyncedCard, Observable<SyncedCard>>() {
                    @Override
                    public Observable<SyncedCard> call(SyncedCard deletedCard) {
                        return syncDeletedCard(deletedCard).a();
                    }
                }, 1)
                .d(new alz<SyncedCard, Boolean>() {
                    @Override
                    public Boolean call(SyncedCard syncedCard) {
                        return syncedCard != null;
                    }
                })
                .t()
                .a();
    }

    /**
     * called for every deleted card. Emits null if the card is gone at the backend, otherwise the
     * card itself so that it stays in the synced list.
     */
    private Single<SyncedCard> syncDeletedCard(final SyncedCard deletedCard) {
        return backend.get().deleteCardDTO(auth.getCredentials(), deletedCard.getCardId())
                .b(new alz<ajt<Void>, SyncedCard>() {
                    @Override
                    public SyncedCard call(ajt<Void> patchCardDTOResponse) {
                        // Emits null when e() is true or b() equals 404, and the filter in
                        // syncDeletedCards then drops the card. Any other response keeps the card
                        // in the list.
                        return patchCardDTOResponse.e() || patchCardDTOResponse.b() == 404 ? null : deletedCard;
                    }
                })
                .c(ReportToCrashlytics.<SyncedCard>as("deleted card sync").swallowNetworkingErrors()
                        .andFallbackTo(new aly<SyncedCard>() {
                            @Override
                            public SyncedCard call() {
                                // this will be replayed next time an update happens
                                return deletedCard;
                            }

                        })
                );
    }


    /**
     * Send a card dto to the backend. wait for a response. Then load the current card state from
     * the backend.
     */
    private Single<SyncedCard> putAndGetCardDTO(final CardDTO cardDto) {
        // Each successful put is followed by a fresh fetch, so the result reflects the backend's
        // version of the card and its Link header, not the DTO that was sent.
        return backend.get().putCardDTO(auth.getCredentials(), cardDto.getCardId(), cardDto)
                .a(new alz<ajt<Void>, Single<SyncedCard>>() {
                    @Override
                    public Single<SyncedCard> call(ajt<Void> patchCardDTOResponse) {
                        // When e() is false, no fetch is made and null is emitted; callers treat
                        // null as a failed sync.
                        if (!patchCardDTOResponse.e()) {
                            return Single.a((SyncedCard) null);
                        }
                        return fetchCardFromBackend(cardDto.getCardId());
                    }
                })
                .c(ReportToCrashlytics.<SyncedCard>as("card sync put get").swallowNetworkingErrors()
                        .andFallbackTo(new aly<SyncedCard>() {
                            @Override
                            public SyncedCard call() {
                                // Errors from either request also end as null, so callers handle
                                // rejected responses and request failures through the same null
                                // case.
                                return null;
                            }

                        })
                );
    }

    /**
     * this will return a card that was fetched from the backend or null
     */
    private Single<SyncedCard> fetchCardFromBackend(final String cardId) {
        return backend.get().getCardDTO(auth.getCredentials(), cardId)
                .b(new alz<ajt<CardDTO>, SyncedCard>() {
                    @Override
                    public SyncedCard call(ajt<CardDTO> patchCardDTOResponse) {
                        // b() values from 500 up to 599 are logged as a temporary backend problem
                        // and give null without the o.a call made in the next branch.
                        if (patchCardDTOResponse.b() >= 500 && patchCardDTOResponse.b() < 600) {
                            lg.e("card-backend-service: there seems to be a temporary problem with the backend (" + patchCardDTOResponse.b() + ") for GET card");
                            return null;
                        }
                        if (!patchCardDTOResponse.e()) {
                            lg.e("card-backend-service: backend responded unexpectedly for card: " + cardId);
                            o.a(new Throwable("unexpected response from backend getting card: " + patchCardDTOResponse.b()));
                            return null;
                        }
                        // The config and points URLs come from the rel entries of the Link header.
                        // If either rel is missing, links.get returns null and that URL stays
                        // null.
                        CardDTO dto = patchCardDTOResponse.f();
                        Map<String, String> links = parseLinkHeaders(patchCardDTOResponse.d().a("Link"));
                        // Arguments follow the SyncedCard constructor's order; several are
                        // Strings, so swapping two of them would still compile.
                        return new SyncedCard(dto.getCardId(),
                                dto.getProviderId(),
                                dto.getInputId(),
                                dto.isScanned(),
                                dto.getBarcodeFormat(),
                                dto.getInputSource(),
                                links.get("config"),
                                links.get("points")
                        );
                    }

                })
                .c(ReportToCrashlytics.<SyncedCard>as("card sync get").swallowNetworkingErrors().andFallbackTo(new aly<SyncedCard>() {
                    @Override
                    public SyncedCard call() {
                        return null;
                    }
                }));
    }

    /* parses the Link header into a map from rel to url */
    private static Map<String, String> parseLinkHeaders(String linkHeader) {
        // Example: the header </c/1>; rel="config", </p/1>; rel=points is split on commas into two
        // links, and each link on semicolons into its url and parameters. The result is
        // {config=/c/1, points=/p/1}; quotes around the rel value are optional. A null header
        // gives an empty map.
        Map<String, String> result = new HashMap<>();
        if (linkHeader != null) {
            for (String linkString : linkHeader.split(",")) {
                String[] linkFields = linkString.split(";");
                // Links without any parameter, or whose first field is not wrapped in angle
                // brackets, are skipped.
                if (linkFields.length >= 2) {
                    String url = linkFields[0].trim();
                    if (!url.startsWith("<") || !url.endsWith(">")) {
                        continue;
                    }
                    url = url.substring(1, url.length() - 1);
                    for (int i = 1; i < linkFields.length; i++) {
                        // Only the whole field is trimmed, so a parameter must read rel=value with
                        // no space before the "=". A later link with the same rel overwrites the
                        // earlier url.
                        String[] fields = linkFields[i].trim().split("=");
                        if (fields.length >= 2) {
                            if ("rel".equals(fields[0])) {
                                String value = fields[1];
                                if (value.startsWith("\"") && value.endsWith("\"")) {
                                    value = value.substring(1, value.length() - 1);
                                }
                                result.put(value, url);
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Sync state for a single card.
     * Used inside of {@link de.belnoza.services.cards.CardBackendServiceImpl#syncCardList(java.util.List, java.util.List)}.
     */
    private enum CardSyncState {
        /**
         * CREATED means only a local card exists, DELETED means only a stored synced card exists,
         * and UNMODIFIED or CHANGED means both exist, split by sameContent.
         */
        CREATED, CHANGED, UNMODIFIED, DELETED
    }

    /**
     * Pairs a changed local card with its last synced copy; syncModifiedCard falls back to that
     * copy when the update yields null.
     */
    private class CardSyncPair {

        @NonNull
        final CardDTO localCard;

        @NonNull
        final SyncedCard syncedCard;

        CardSyncPair(@NonNull CardDTO localCard, @NonNull SyncedCard syncedCard) {
            this.localCard = localCard;
            this.syncedCard = syncedCard;
        }
    }

    private void persistCurrentlySyncedCards(List<SyncedCard> syncedCards) {
        // Replaces the whole stored list; loadCurrentlySyncedCards reads it back with the same key
        // and Type.
        storageService.put("list_of_synced_cards", listOfSyncedCardsType, syncedCards);
    }

    /**
     * Returns a new empty list when nothing is stored yet. On a first run every local card
     * therefore counts as CREATED and none counts as DELETED.
     */
    private List<SyncedCard> loadCurrentlySyncedCards() {
        List<SyncedCard> currentlySyncedCards = (List<SyncedCard>) storageService.get("list_of_synced_cards", listOfSyncedCardsType);
        return currentlySyncedCards == null ? new ArrayList<SyncedCard>() : currentlySyncedCards;
    }
}
