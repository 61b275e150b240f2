package app.loyalty

import app.cardtypes.provider.ProviderRepository
import logging.Logger
import app.model.LoyaltyCard
import app.model.LoyaltyCardNote
import app.region.RegionRepository
import app.settings4.CardListMode
import app.settings4.SettingsService
import app.sync5.SyncedDataStoreApi
import app.sync6.SyncedData
import app.syncdata.pairWithPath
import app.usage.UsageTrackingService
import app.util.monad.Option
import app.util5.toResourcePath
import account.AccountService
import barcode3.CardProcessor
import de.belnoza.syncclient.path.CollectionPath
import de.belnoza.syncclient.path.ResourcePath
import dto.json.ExtensionKeys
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
    private val cardProcessorCardTypes: CardProcessor,
    private val usageTrackingService: UsageTrackingService,
    private val regionService: RegionRepository
) : LoyaltyCardService {
    /**
     * Requires a session with an id; the !! throws otherwise. This runs while the cards property
     * is built, so constructing the service needs a session. It also runs on every newCardPath
     * call.
     */
    private fun collectionPath(): CollectionPath =
        CollectionPath("users", accountService.sessionStore?.id?.value!!, "loyalty-cards")

    // doOnNext(CardsLogger) -> switchMap -> map(NonNullCardsMapper) -> doOnNext(PlusCardsLogger) -> publish -> refCount
    private val cards = h50.k_2(
        h50.h0_2(
            h50.k_2(
                syncStore.loadCollection(collectionPath(), ExtensionKeys.LOYALTY_CARDS),
                CardsLogger,
                d50.a_2.d,
                d50.a_2.c
            )
                .C { cardList: List<SyncedData<LoyaltyCard>> ->
                    cardList
                        .map(::createCardFlow)
                        .let {
                            // With no cards, one empty list is emitted directly instead of
                            // combining zero per-card streams.
                            if (it.isEmpty()) {
                                x40.f_2.t(emptyList<Option<LoyaltyCardPlus>>())
                            } else {
                                // Each per-card stream yields one Option; CombinedCardsMapper
                                // turns the combined array into a list in card order.
                                x40.f_2.c(it, CombinedCardsMapper) as x40.f_2<List<Option<LoyaltyCardPlus>>>
                            }
                        }
                },
            NonNullCardsMapper
        ),
        PlusCardsLogger,
        d50.a_2.d,
        d50.a_2.c
    )
        .w()
        .F(CACHE_TIMEOUT_LENGTH, TimeUnit.SECONDS, u50.a_2.b)

    /**
     * Joins the provider, note text, usage and enabled regions for one card into an Option. A None
     * here is dropped later by NonNullCardsMapper, so an unprocessable card disappears from the
     * list.
     */
    private fun createCardFlow(card: SyncedData<LoyaltyCard>) =
        x40.f_2.h(
            providerManager.observeProviderByPath(card.data.inputProviderReference.toResourcePath()),
            h50.h0_2(
                syncStore.load(
                    card.path.asCollectionPath().append("notes").resource("default"),
                    ExtensionKeys.LOYALTY_CARD_NOTES
                ),
                { it.content }
            ),
            usageTrackingService.observeCardUsages(card.path),
            h50.h0_2(regionService.observeRegionStates(), RegionStateMapper),
            LoyaltyCardMapper(this, card)
        )
            .C(ResultUnwrapper)

    override fun observeCard(cardIdentity: ResourcePath): x40.f_2<LoyaltyCardPlus> =
        h50.h0_2(cards, CardByPath(cardIdentity))

    /**
     * Observe all cards, unsorted. Prefer [observeAllCards] to get the cards in the user's order.
     */
    override fun observeCards(): x40.f_2<List<LoyaltyCardPlus>> {
        return cards
    }

    override fun deleteCard(cardData: SyncedData<LoyaltyCard>) {
        Logger.debug("LoyaltyCardService: Deleting $cardData")
        syncStore.delete(cardData.path)
    }

    /**
     * @param sortBy, optional sort order. If no value is passed, the settings are queried
     */
    override fun observeCardsSortedBy(sortBy: CardListMode?): x40.f_2<List<LoyaltyCardPlus>> {
        // An explicit sortBy is emitted once; otherwise the ordering follows the settings stream.
        val orderByFlow = sortBy?.let { x40.f_2.t(it) }
            ?: settingsService.getCardListOrderingModeFlow()

        return x40.f_2.e(
            cards,
            orderByFlow,
            { cardList, sortMode -> cardList.sortedWith(LoyaltyCardComparator(sortMode)) }
        )
    }

    override fun observeAllCards(): x40.f_2<List<LoyaltyCardPlus>> {
        return observeCardsSortedBy(null)
    }

    /**
     * Only builds a new random path under the user's collection; nothing is stored until addCard.
     */
    override fun newCardPath(): ResourcePath = this.collectionPath().resource(UUID.randomUUID().toString())

    override fun observeCardsUnfiltered(): x40.f_2<List<LoyaltyCardPlus>> {
        return h50.h0_2(cards, UnfilteredCardsMapper)
    }

    override fun observeCardsForProvider(provider: ResourceProvider): x40.f_2<List<LoyaltyCardPlus>> {
        return h50.h0_2(observeCardsSortedBy(null), ProviderManager(provider))
    }

    override fun updateNote(loyaltyCardPlus: LoyaltyCardPlus, note: String) {
        val noteData = pairWithPath(
            loyaltyCardPlus.loyaltyCard.path.asCollectionPath()
                .append("notes")
                .resource("default"),
            LoyaltyCardNote(note)
        )
        syncStore.save(noteData, ExtensionKeys.LOYALTY_CARD_NOTES)
    }

    /**
     * The card is saved first, then the result waits for it to appear in the cards stream and
     * times out after 30 seconds.
     */
    override fun addCard(card: SyncedData<LoyaltyCard>): l50.r_2<LoyaltyCardPlus> {
        syncStore.save(card, ExtensionKeys.LOYALTY_CARDS)
        return h50.h0_2(
            h50.r_2(observeCard(card.path), SyncedCardMapper),
            CardStateMapper
        )
            .o()
            .l(30L, TimeUnit.SECONDS, u50.a_2.b, null)
    }

    companion object {
        /**
         * Timeout in seconds for the shared cards stream.
         */
        private const val CACHE_TIMEOUT_LENGTH: Long = 30
    }

    object CardsLogger : b50.f_2<List<SyncedData<LoyaltyCard>>> {
        override fun accept(list: List<SyncedData<LoyaltyCard>>) {
            Logger.debug("LoyaltyCardService: got ${list.size} cards from data store")
        }
    }

    /**
     * Removes entries whose processing gave None and keeps the order of the remaining cards.
     */
    object NonNullCardsMapper : b50.n_2<List<Option<LoyaltyCardPlus>>, List<LoyaltyCardPlus>> {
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

    object PlusCardsLogger : b50.f_2<List<LoyaltyCardPlus>> {
        override fun accept(list: List<LoyaltyCardPlus>) {
            Logger.debug("LoyaltyCardService: got ${list.size} LoyaltyCardPlus")
        }
    }
}
