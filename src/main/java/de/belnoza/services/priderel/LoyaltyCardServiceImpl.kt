/*
 * Turns the signed-in user's loyalty cards in the synced store into a shared live list of
 * LoyaltyCardPlus, sorted on request. Each stored card is joined with its provider, its note, its
 * usage profile and the enabled regions, then run through the card processor. Cards without a
 * provider, or whose processing reports a missing input id, are left out of the list. Writes go
 * straight to the store, and their effect returns through the same feed, which persist waits on.
 */
package de.belnoza.services.priderel

import de.belnoza.common.data.DtoMapper
import de.belnoza.common.data.WrappedProvider
import de.belnoza.common.monads.Optional
import de.belnoza.common.util.toResourcePath
import de.belnoza.data.dtos.LoyaltyCard
import de.belnoza.data.dtos.LoyaltyCardNote
import de.belnoza.data.dtos.Region
import de.belnoza.services.account.AccountService
import de.belnoza.services.card_processor.LoyaltyCardProcessor
import de.belnoza.services.card_processor.dtos.ProcessingResult
import de.belnoza.services.cards.CardComparator
import de.belnoza.services.regions.RegionService
import de.belnoza.services.settings.CardListOrderingMode
import de.belnoza.services.settings.SettingsService
import de.belnoza.services.stores.ProviderManager
import de.belnoza.services.usage_tracking.UsageProfile
import de.belnoza.services.usage_tracking.UsageTrackingService
import de.belnoza.syncclient.SyncedDataStore
import de.belnoza.syncclient.data.SyncedData
import de.belnoza.syncclient.data.withData
import de.belnoza.syncclient.path.CollectionPath
import de.belnoza.syncclient.path.ResourcePath
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function4
import io.reactivex.schedulers.Schedulers
import java.util.UUID
import java.util.concurrent.TimeUnit
import unnamed.DiagnosticLog

class LoyaltyCardServiceImpl(private val syncStore: SyncedDataStore,
                             private val providerManager: ProviderManager,
                             private val settingsService: SettingsService,
                             private val accountService: AccountService,
                             private val cardProcessor: LoyaltyCardProcessor,
                             private val usageTrackingService: UsageTrackingService,
                             private val regionService: RegionService
) : LoyaltyCardService {

    /**
     * switchMap drops the old per-card combination whenever the store emits a new list. replay(1)
     * hands late subscribers the last list, and refCount keeps upstream connected for 30 seconds
     * after the last unsubscribe. Example: with three stored cards, one of whose provider is
     * unknown, the list holds two entries. The path is resolved here at construction, so an
     * account must already exist.
     */
    private val cardListFeed: Flowable<List<LoyaltyCardPlus>> = syncStore
            .getAll(getLoyaltyCardPath(), DtoMapper.loyaltyCard)
            .doOnNext { DiagnosticLog.log("LoyaltyCardService: got ${it.size} cards from data store") }
            .switchMap { cards ->
                cards.map { composeCardPlusFeed(it) }
                        .combineLatestTyped()
            }
            .map { listOfCardsUnfiltered -> listOfCardsUnfiltered.mapNotNull { it.value } }
            .doOnNext { DiagnosticLog.log("LoyaltyCardService: got ${it.size} LoyaltyCardPlus") }
            .replay(1).refCount(30, TimeUnit.SECONDS)


    override fun getAllSortedFeed(mode: CardListOrderingMode?): Flowable<List<LoyaltyCardPlus>> {
        // A given mode fixes the order. Null follows the settings feed, so the list is re-sorted
        // each time that setting changes.
        val orderingFeed = mode?.let { Flowable.just(it) } ?: settingsService.orderingModeFeed()

        // Emits nothing until both the card list and the ordering have produced a value.
        return Flowable.combineLatest(cardListFeed, orderingFeed, BiFunction { cards, order ->
            cards.sortedWith(CardComparator(order))
        })
    }

    /**
     * Resolves to users/<account id>/loyalty-cards, and the non-null assertion throws when no
     * account or id is present.
     */
    private fun getLoyaltyCardPath() =
            CollectionPath("users", accountService.account?.id?.value!!, "loyalty-cards")

    /**
     * Each card has one note, at <card>/notes/default.
     */
    private fun ResourcePath.noteResource() =
            this.asCollection().containedCollection("notes").containedResource("default")

    companion object {
        private val LOG_TAG = "LoyaltyCardService"
    }

    override fun get(cardIdentity: ResourcePath) =
        cardListFeed.map { Optional.ofNullable(it.firstOrNull { it.loyaltyCard.path == cardIdentity }) }

    override fun getAll() = cardListFeed

    override fun putNote(loyaltyCardPlus: LoyaltyCardPlus, noteText: String) {
        // Writing overwrites the card's single default note, because the path never varies.
        val note = LoyaltyCardNote(content = noteText)
        syncStore.put(loyaltyCardPlus.loyaltyCard.path.noteResource() withData note, DtoMapper.loyaltyCardNote)
    }

    private fun getNoteForCard(cardPath: ResourcePath) =
            syncStore.get(cardPath.noteResource(), DtoMapper.loyaltyCardNote).map { it.component2() ?: LoyaltyCardNote(content = "") }

    override fun find(provider: WrappedProvider) =
        getAllSortedFeed().map { cards ->
            cards.filter { card -> card.provider == provider }
        }

    override fun delete(cardData: SyncedData<LoyaltyCard>) {
        DiagnosticLog.log("LoyaltyCardService: Deleting $cardData")
        syncStore.delete(cardData.path)
    }

    /**
     * Counts only processed cards, not raw store entries.
     */
    override fun getCardCount() = cardListFeed.map { it.size }

    /**
     * Only builds a fresh random path under the user's collection and writes nothing.
     */
    override fun createNewCardIdentity(): ResourcePath =
            getLoyaltyCardPath().containedResource(UUID.randomUUID().toString())

    override fun persist(card: SyncedData<LoyaltyCard>): Single<LoyaltyCardPlus> {
        syncStore.put(card, DtoMapper.loyaltyCard)
        // Waits until the card shows up as processed in the feed. A card that never qualifies, for
        // example one with no provider, ends in a TimeoutException after 30 seconds.
        return get(card.path)
                .filter { it is Optional.Some }
                .map { it.value!! }
                .firstOrError()
                .timeout(30, TimeUnit.SECONDS, Schedulers.computation())
    }

    private fun composeCardPlusFeed(loyaltyCard: SyncedData<LoyaltyCard>): Flowable<Optional<LoyaltyCardPlus>> {
        val providerFeed = providerManager[loyaltyCard.data.input_provider_reference.toResourcePath()]
        val noteFeed = getNoteForCard(loyaltyCard.path)
        val usageProfileFeed = usageTrackingService.getUsageProfileFeedForLoyaltyCard(loyaltyCard.path)
        val regions = regionService.regionStateFeed.map { it.enabledRegions }

        // Waits for all four feeds to emit. flatMapSingle merges the processing results as they
        // finish, which is not necessarily the order of the combinations.
        return Flowable.combineLatest(providerFeed, noteFeed, usageProfileFeed, regions,
                Function4 { providerOption, note, usageProfile, enabledRegions ->
                    providerOption.value?.let { provider ->
                        composeCardPlus(loyaltyCard, provider, enabledRegions, usageProfile, note)
                    } ?: Single.just<Optional<LoyaltyCardPlus>>(Optional.None)
                })
                .flatMapSingle { it }
    }

    private fun composeCardPlus(
            data: SyncedData<LoyaltyCard>,
            provider: WrappedProvider,
            enabledRegions: Set<Region>,
            usageProfile: UsageProfile,
            note: LoyaltyCardNote): Single<Optional<LoyaltyCardPlus>> =
            cardProcessor.process(provider,
                    data.data.input_id,
                    data.data.input_barcode_format,
                    data.data.show_leading_zero,
                    enabledRegions).map { result ->
                when (result) {
                    is ProcessingResult.ErrorInputIdMissing -> {
                        DiagnosticLog.logError(IllegalStateException("Got a card without an input id"))
                        Optional.None
                    }
                    is ProcessingResult.Ok -> {
                        Optional.of(LoyaltyCardPlus(
                                loyaltyCard = data,
                                provider = result.provider,
                                usageProfile = usageProfile,
                                note = note.content,
                                unexpectedInputHint = result.unexpectedInputHint,
                                barcode = result.barcode,
                                barcodeId = result.barcodeId,
                                customerId = result.customerId))
                    }
                }
            }

    // Combines the latest values of all feeds into one list; an empty input yields a single empty list.
    private fun <T> List<Flowable<T>>.combineLatestTyped(): Flowable<List<T>> =
        if (this.isEmpty()) {
            // RxJava's combineLatest over no sources completes without emitting, so an empty store
            // would otherwise never produce a list.
            Flowable.just(emptyList())
        } else {
            // The combiner receives Array<Any>, so each element is cast back to T unchecked.
            Flowable.combineLatest(this, { all -> all.map { it as T } })
        }

}
