/*
 * Implements the loyalty card service on top of one shared stream, cards. For each stored card,
 * that stream combines its card types, note, usage and region state into an optional
 * LoyaltyCardPlus, then keeps only the cards that loaded. Lookup, count and sorted views map this
 * stream. Save, delete and note writes go straight to the synced store, and their effects reach
 * readers only through the cards stream.
 */
package priderel

import app.cards.CardTypeLoadMapper
import app.cards.CardTypeRepository
import app.model.LoyaltyCard
import app.model.LoyaltyCardNote
import app.region.RegionRepository
import app.settings2.CardListOrderingMode
import app.settings2.SettingsService
import app.sync.resources.ResourceConverters
import app.sync.resources.ResourceProvider
import app.sync.store.SyncedDataStore
import app.usage.UsageTrackingService
import account.AccountService
import card.rewrite.CardProcessorCardTypes
import common.monad.Option
import de.belnoza.syncclient.path.CollectionPath
import de.belnoza.syncclient.path.ResourcePath
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.UUID
import java.util.concurrent.TimeUnit
import app.logging.Logger2
import resourcepaths.ErrorFactory
import sorting.ArgumentChecks
import sync.SyncedData
import app.cardtype.HashUtils

class LoyaltyCardServiceImpl(
    private val syncStore: SyncedDataStore,
    private val providerManager: CardTypeRepository,
    private val settingsService: SettingsService,
    private val accountService: AccountService,
    private val cardProcessorCardTypes: CardProcessorCardTypes,
    private val usageTrackingService: UsageTrackingService,
    private val regionService: RegionRepository
) : LoyaltyCardService {

    /**
     * Built at construction and calling cardsCollectionPath, so constructing the service requires
     * a signed-in account.
     */
    private val cards = syncStore
        .loadCollection(cardsCollectionPath(), ResourceConverters.loyaltyCard)
        .doOnNext(LogCardsLoaded)
        .switchMap { allRawCards ->
            allRawCards
                // map each raw card to an observable of its LoyaltyCardPlus
                .mapTo(ArrayList(allRawCards.size)) { card ->
                    Observable.combineLatest(
                        providerManager.loadCardTypes(ErrorFactory.providerPath(card.data.inputProviderReference)),
                        syncStore
                            .load(
                                card
                                    .path
                                    .toCollectionPath()
                                    .appendSegments("notes")
                                    .resource("default"),
                                ResourceConverters.loyaltyCardNote
                            )
                            .map(DefaultNotes),
                        usageTrackingService.observeCardUsages(card.path),
                        regionService.observeState().map(ExtractRegion),
                        CardDetailAction(this, card)
                    )
                        .switchMap(UnwrapObservable)
                }.let { items ->
                    if (items.isEmpty()) {
                        // combineLatest over no sources completes without emitting, so an empty
                        // list is emitted explicitly for users with no cards.
                        Observable.just(emptyList())
                    } else {
                        // Re-emits the full list whenever any single card's observable changes,
                        // once every card has emitted at least once.
                        Observable.combineLatest(items, ArrayToList<Option<LoyaltyCardPlus>>())
                    }
                }
        }
        .map(FilterLoadedCards)
        .doOnNext(LogPrideRelFiltered)
        .replay(1)
        .refCount(30, TimeUnit.SECONDS, Schedulers.io())

    /**
     * Emits None while the card is missing and Some once it appears, on every change of the list.
     */
    override fun observeCard(cardIdentity: ResourcePath): Observable<Option<LoyaltyCardPlus>> {
        return cards.map(FindCardByIdentity(cardIdentity))
    }

    /**
     * Only the path is used, so deletion goes by path.
     */
    override fun deleteCard(cardData: SyncedData<LoyaltyCard>) {
        Logger2.info("LoyaltyCardService: Deleting $cardData")
        syncStore.delete(cardData.path)
    }

    override fun observeAllSorted(sortBy: CardListOrderingMode?): Observable<List<LoyaltyCardPlus>> {
        // A given mode is fixed. Without one, the settings flow is followed, so the list re-emits
        // when that setting changes.
        val sortOrder = sortBy
            ?.let { Observable.just(it) }
            ?: settingsService
                .cardListOrderingModeFlow()

        // Emits nothing until both the card list and the ordering mode have emitted; the pair is
        // combined by ArgumentChecks.
        return Observable.combineLatest(cards, sortOrder, ArgumentChecks())
    }

    override fun observeCards(): Observable<List<LoyaltyCardPlus>> = observeAllSorted(null)

    /**
     * Creates only a fresh random path under the user's collection and saves nothing.
     */
    override fun newCardPath(): ResourcePath = cardsCollectionPath()
        .resource(UUID.randomUUID().toString())

    override fun observeCardCount(): Observable<Int> {
        return cards.map(CountCards)
    }

    /**
     * The store write happens on call, while the wait starts only on subscription. Because cards
     * replays its latest list, a card already present is found at once. Otherwise the Single fails
     * with a TimeoutException after 30 seconds.
     */
    override fun saveCard(card: SyncedData<LoyaltyCard>): Single<LoyaltyCardPlus> {
        syncStore.save(card, ResourceConverters.loyaltyCard)

        return observeCard(card.path)
            .filter(IsCardFound)
            .map(UnwrapCard)
            .firstOrError()
            .timeout(30, TimeUnit.SECONDS, Schedulers.io())
    }

    override fun getAll(): Observable<List<LoyaltyCardPlus>> = cards

    override fun observeCardsByProvider(provider: ResourceProvider): Observable<List<LoyaltyCardPlus>> {
        return observeAllSorted(null)
            .map(CardTypeLoadMapper(provider, 1))
    }

    override fun setNote(loyaltyCardPlus: LoyaltyCardPlus, note: String) {
        // This is the same notes/default path the cards stream loads notes from.
        val notesResourcePath = loyaltyCardPlus.cardData.path.toCollectionPath()
            .appendSegments("notes")
            .resource("default")

        // The note is wrapped together with its path, with no extra note data, before saving.
        val noteData = HashUtils.wrap(notesResourcePath, LoyaltyCardNote(note))

        syncStore.save(noteData, ResourceConverters.loyaltyCardNote)
    }

    /**
     * The non-null assertion throws NullPointerException when there is no account, identity or
     * user id.
     */
    private fun cardsCollectionPath() = accountService.account?.identity?.userId!!.let { userId ->
        CollectionPath("users", userId, "loyalty-cards")
    }

}
