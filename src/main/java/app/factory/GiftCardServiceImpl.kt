/*
 * Serves the signed-in user's gift cards from the synced data store, each joined with its live
 * usage profile, as one shared stream built once at construction. The stream loads the user's
 * gift-card collection and, on every collection change, switches to the combined usage streams of
 * the current cards. It keeps the latest list for new subscribers. Ordering, lookup by path and
 * the all property derive from that stream, while deletion and logo loading go straight to the
 * store.
 */
package app.factory

import account.AccountService
import app.model.AchievementReference
import de.belnoza.services.settings.CardListOrderingMode
import app.settings4.SettingsService
import app.sync.resources.ResourceTypes
import app.sync.store.SyncedDataStore
import app.usage.UsageTrackingService
import common.monad.Option
import de.belnoza.syncclient.path.CollectionPath
import de.belnoza.syncclient.path.ResourcePath
import app.util5.toResourcePath
import app.rx.combineLatestList
import dagger.Lazy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class GiftCardServiceImpl(
    val syncStore: SyncedDataStore,
    val accountService: AccountService,
    val settingsService: SettingsService,
    val usageTrackingService: Lazy<UsageTrackingService>,
) : GiftCardService {

    // Shared stream of the user's gift cards with their usage profiles.
    val giftCards: Flowable<List<GiftCardPlus>>

    init {
        // An account with an id must exist when the service is created; user!! throws a
        // NullPointerException otherwise, so construction fails.
        val user = accountService.getAccount()?.id?.value
        // switchMap drops the usage subscriptions of the previous card list on each store
        // emission. replay(1) with refCount keeps the last list and the upstream connected for 30
        // seconds after the last subscriber leaves, so a quick resubscribe reuses them.
        giftCards = syncStore.loadCollection(
            CollectionPath(listOf("users", user!!, "gift-cards")),
            ResourceTypes.GIFT_CARD,
        ).doOnNext(GiftCardListLogger)
            .switchMap { data ->
                data.map { giftCard ->
                    usageTrackingService.get()
                        .observeGiftCardUsage(giftCard.path)
                        .map { GiftCardPlus(giftCard, it) }
                }.combineLatestList()
            }
            .doOnNext(GiftCardPlusListLogger)
            .replay(1)
            .refCount(30L, TimeUnit.SECONDS, Schedulers.computation())
    }

    /**
     * Re-sorts whenever either the card list or the mode emits, and emits nothing until both have
     * emitted. An explicit mode stays fixed, while null follows the settings stream.
     */
    override fun getGiftCardsOrdered(mode: CardListOrderingMode?): Flowable<List<GiftCardPlus>> =
        Flowable.combineLatest(
            giftCards,
            mode?.let { Flowable.just(it) } ?: Flowable.fromPublisher(settingsService.cardListOrderingMode),
            GiftCardOrderingCombiner,
        )

    /**
     * Emits again on every list change, so subscribers see the card appear, change or vanish.
     */
    override fun findGiftCard(path: ResourcePath): Flowable<Option<GiftCardPlus>> =
        giftCards.map(GiftCardByPathFinder(path))

    override fun deleteGiftCard(giftCardIdentity: ResourcePath) {
        syncStore.delete(giftCardIdentity)
    }

    /**
     * Errors are logged with the reference's identifier and then replaced by an empty option,
     * after which the stream completes instead of failing.
     */
    override fun getLogo(logoIdentity: AchievementReference): Flowable<Option<*>> {
        val logoReference = logoIdentity.toResourcePath()
        return syncStore.load(logoReference, ResourceTypes.LOGO)
                .map(PairLogoExtractor)
                .doOnError(
                    LogoErrorHandler(
                        0,
                        logoIdentity,
                    ),
                )
                .onErrorReturn(LogoErrorFallback)
    }

    override val all: Flowable<List<GiftCardPlus>>
        get() = giftCards

    /**
     * Logs only the list size, never the items.
     */
    private object GiftCardListLogger : Consumer<List<*>> {
        override fun accept(items: List<*>) {
            app.logging.Logger2.d("GiftCardServiceImpl: got ${items.size} gift cards from data store")
        }
    }

    private object GiftCardPlusListLogger : Consumer<List<*>> {
        override fun accept(items: List<*>) {
            app.logging.Logger2.d("GiftCardServiceImpl: got ${items.size} GiftCardPlus")
        }
    }

    /**
     * sortedWith returns a new sorted list, so the replayed source list is never reordered.
     */
    private object GiftCardOrderingCombiner : BiFunction<List<GiftCardPlus>, CardListOrderingMode, List<GiftCardPlus>> {
        override fun apply(
            giftCards: List<GiftCardPlus>,
            mode: CardListOrderingMode,
        ): List<GiftCardPlus> = giftCards.sortedWith(GiftCardPlusComparator(mode))
    }
}
