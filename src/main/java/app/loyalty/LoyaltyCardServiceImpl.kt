/*
 * Stores the signed-in user's loyalty cards in the synced data store and serves them as one shared
 * stream of enriched cards. Each stored card is joined with its provider, note, usage profile and
 * enabled region codes through LoyaltyCardMapper. The sorted, per-card and per-provider views all
 * derive from that stream. Writes go straight to the store, and addCard then waits for the saved
 * card to come out of the stream.
 */
package app.loyalty

import app.cardtypes.provider.ProviderRepository
import logging.Logger
import app.model.LoyaltyCard
import app.model.LoyaltyCardNote
import app.model.LoyaltyCardInputType
import app.model.SyncObjectReference
import notifications.NotificationSource
import app.region.RegionRepository
import app.settings4.CardListMode
import app.settings4.SettingsService
import app.sync5.SyncedDataStoreApi
import app.sync6.SyncedData
import app.usage.UsageTrackingService
import app.util.monad.Option
import app.util5.toResourcePath
import account.AccountService
import barcode3.CardProcessor
import hu.akarnokd.rxjava3.bridge.RxJavaBridge
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import de.belnoza.syncclient.path.CollectionPath
import de.belnoza.syncclient.path.ResourcePath
import dto.json.LoyaltyCardCodecs
import dto.json.ResourceProvider
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Implementation of [LoyaltyCardService] that keeps the cards in the synced data store.
 * Cards that cannot be processed are left out.
 */
class LoyaltyCardServiceImpl(
    private val syncStore: SyncedDataStoreApi,
    private val providerManager: ProviderRepository,
    private val settingsService: SettingsService,
    private val accountService: AccountService,
    @JvmField val barcodeResolver: CardProcessor,
    private val usageTrackingService: UsageTrackingService,
    private val regionService: RegionRepository
) : LoyaltyCardService {
    /**
     * The cards field calls this while it is initialized, so a session id must exist when the
     * service is constructed. The non-null assertion throws otherwise.
     */
    private fun collectionPath(): CollectionPath =
        CollectionPath("users", accountService.sessionStore?.id?.value!!, "loyalty-cards")

    // doOnNext(CardsLogger) -> switchMap -> map(NonNullCardsMapper) -> doOnNext(PlusCardsLogger) -> replay(1) -> refCount: a late subscriber gets the current list
    private val cards =
                syncStore.loadCollection(collectionPath(), LoyaltyCardCodecs.LOYALTY_CARDS)
                .doOnNext(CardsLogger)
                .switchMap { cardList: List<SyncedData<LoyaltyCard>> ->
                    cardList
                        .map(::createCardFlow)
                        .let {
                            // combineLatest over no sources completes without emitting. An empty
                            // collection therefore needs an explicit empty list so that observers
                            // see zero cards.
                            if (it.isEmpty()) {
                                Flowable.just(emptyList<Option<LoyaltyCardPlus>>())
                            } else {
                                // This emits only after every card flow has emitted once. One card
                                // whose provider, note, usage or region stream is slow holds back
                                // the whole list.
                                Flowable.combineLatest(it, CombinedCardsMapper) as Flowable<List<Option<LoyaltyCardPlus>>>
                            }
                        }
                }
        .map(NonNullCardsMapper)
        .doOnNext(PlusCardsLogger)
        .replay(1)
        .refCount(CACHE_TIMEOUT_LENGTH, TimeUnit.SECONDS, Schedulers.io())

    /**
     * Emits once all four sources have emitted, and again whenever any of them changes. A missing
     * note document maps to an empty note. LoyaltyCardMapper yields a stream for each combination,
     * and switchMap keeps only the newest one.
     */
    private fun createCardFlow(card: SyncedData<LoyaltyCard>) =
        Flowable.combineLatest(
            providerManager.observeProviderByPath(card.data.inputProviderReference.toResourcePath()),
                syncStore.load(
                    card.path.toCollectionPath().appendSegments("notes").resource("default"),
                    LoyaltyCardCodecs.LOYALTY_CARD_NOTES
                )
                .map { it.data ?: LoyaltyCardNote("") },
            usageTrackingService.observeCardUsages(card.path),
            regionService.observeState().map(RegionStateMapper),
            LoyaltyCardMapper(this, card) as io.reactivex.rxjava3.functions.Function4<Option<ResourceProvider>, LoyaltyCardNote, app.usage.UsageProfile, Set<String>, Flowable<Option<LoyaltyCardPlus>>>
        )
            .switchMap(ResultUnwrapper)

    /**
     * Each emitted list runs through CardByPath, the SyncedCardMapper filter and CardStateMapper.
     * Lists that the filter rejects emit nothing, so this stream can stay silent.
     */
    override fun observeCard(cardIdentity: ResourcePath): Flowable<LoyaltyCardPlus> =
        cards.map(CardByPath(cardIdentity)).filter(SyncedCardMapper).map(CardStateMapper)

    /**
     * Observe all cards, unsorted. Prefer [observeAllCards] to get the cards in the user's order.
     */
    override fun observeCards(): Flowable<List<LoyaltyCardPlus>> {
        // All callers share one upstream subscription. After the last subscriber leaves, it stays
        // connected for CACHE_TIMEOUT_LENGTH seconds, and a subscriber that arrives within that
        // time gets the cached list at once.
        return cards
    }

    override fun deleteCard(cardData: SyncedData<LoyaltyCard>) {
        Logger.debug("LoyaltyCardService: Deleting $cardData")
        syncStore.delete(cardData.path)
    }

    /**
     * @param sortBy, optional sort order. If no value is passed, the settings are queried
     */
    override fun observeCardsSortedBy(sortBy: CardListMode?): Flowable<List<LoyaltyCardPlus>> {
        // An explicit mode becomes a one-value stream, so the list is re-sorted only when the
        // cards change. Null follows the settings stream live.
        val orderByFlow = sortBy?.let { Flowable.just(it) }
            ?: RxJavaBridge.toV3Flowable(settingsService.cardListOrderingMode)

        // Sorts a fresh copy on every emission from either source. With FREQUENCY, cards used 3
        // and 7 times come out as 7, then 3.
        return Flowable.combineLatest(
            cards,
            orderByFlow,
            { cardList: List<LoyaltyCardPlus>, sortMode: CardListMode -> cardList.sortedWith(LoyaltyCardComparator(sortMode)) }
        )
    }

    override fun observeAllCards(): Flowable<List<LoyaltyCardPlus>> {
        return observeCardsSortedBy(null)
    }

    override fun newCardPath(): ResourcePath = this.collectionPath().resource(UUID.randomUUID().toString())

    override fun observeCardsUnfiltered(): Flowable<List<LoyaltyCardPlus>> {
        return cards.map(UnfilteredCardsMapper)
    }

    override fun observeCardsForProvider(provider: ResourceProvider): Flowable<List<LoyaltyCardPlus>> {
        // Built on the setting-ordered list, so it emits again when the ordering setting changes
        // as well as when the cards change.
        return observeCardsSortedBy(null).map(ProviderManager(provider))
    }

    override fun updateNote(loyaltyCardPlus: LoyaltyCardPlus, note: String) {
        // This is the same notes/default path that createCardFlow loads, so each card has one
        // note, which this call overwrites.
        val noteData = SyncedData(
            loyaltyCardPlus.loyaltyCard.path.toCollectionPath()
                .appendSegments("notes")
                .resource("default"),
            LoyaltyCardNote(note)
        )
        syncStore.save(noteData, LoyaltyCardCodecs.LOYALTY_CARD_NOTES)
    }

    override fun addCard(card: SyncedData<LoyaltyCard>): Single<LoyaltyCardPlus> {
        // Saves first, then waits for the card in the processed stream. If the card never appears,
        // for example because it yields no enriched card, the Single fails with a timeout after 30
        // seconds.
        syncStore.save(card, LoyaltyCardCodecs.LOYALTY_CARDS)
        return observeCard(card.path)
            .firstOrError()
            .timeout(30L, TimeUnit.SECONDS, Schedulers.io())
    }

    /**
     * A card with the same provider and input id is reused instead of adding a duplicate; otherwise
     * a new card without label is stored, referencing the provider by its path.
     */
    override fun findOrAddCard(provider: ResourceProvider, inputId: String, source: NotificationSource?): Single<Pair<LoyaltyCardPlus, Boolean>> =
        observeCardsForProvider(provider)
            .firstOrError()
            .flatMap { cards ->
                val existing = cards.firstOrNull { it.loyaltyCard.data.inputId == inputId }
                // Input ids are matched on the raw card data. If several cards match, the first in
                // the user's sort order wins. Only the first emitted list is checked.
                if (existing != null) {
                    Single.just(existing to false)
                } else {
                    Logger.debug("LoyaltyCardService: adding card for ${provider.name} from $source")
                    val card = LoyaltyCard(
                        inputId = inputId,
                        inputProviderReference = SyncObjectReference(provider.resourcePath.asString()),
                        inputType = LoyaltyCardInputType.UrlSchemeInput
                    )
                    // The new card goes through addCard, so this Single can also fail on its
                    // 30-second timeout.
                    addCard(SyncedData(newCardPath(), card)).map { it to true }
                }
            }

    companion object {
        /**
         * Number of seconds the shared card stream stays connected after its last subscriber
         * leaves.
         */
        private const val CACHE_TIMEOUT_LENGTH: Long = 30
    }

    /**
     * Counts the raw cards before processing. Comparing this count with PlusCardsLogger shows how
     * many cards were dropped.
     */
    object CardsLogger : Consumer<List<SyncedData<LoyaltyCard>>> {
        override fun accept(list: List<SyncedData<LoyaltyCard>>) {
            Logger.debug("LoyaltyCardService: got ${list.size} cards from data store")
        }
    }

    /**
     * Drops None entries and keeps the order: [Some(a), None, Some(b)] becomes [a, b].
     */
    object NonNullCardsMapper : Function<List<Option<LoyaltyCardPlus>>, List<LoyaltyCardPlus>> {
        override fun apply(list: List<Option<LoyaltyCardPlus>>): List<LoyaltyCardPlus> {
            val result = ArrayList<LoyaltyCardPlus>()
            for (loyaltyCardPlusOption in list) {
                val loyaltyCardPlus = loyaltyCardPlusOption.getOrNull()
                if (loyaltyCardPlus != null) {
                    result.add(loyaltyCardPlus)
                }
            }
            return result
        }
    }

    object PlusCardsLogger : Consumer<List<LoyaltyCardPlus>> {
        override fun accept(list: List<LoyaltyCardPlus>) {
            Logger.debug("LoyaltyCardService: got ${list.size} LoyaltyCardPlus")
        }
    }
}
