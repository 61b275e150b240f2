package app.factory

import Lk.H_2
import Lk.M_2
import Lk.S_2
import account.AccountService
import app.model.AchievementReference
import app.settings2.CardListOrderingMode
import app.settings2.SettingsService
import app.sync.store.SyncedDataStore
import app.usage.UsageTrackingService
import common.monad.Option
import de.belnoza.syncclient.path.CollectionPath
import de.belnoza.syncclient.path.ResourcePath
import reactive.combineLatestAll
import java.util.concurrent.TimeUnit

class GiftCardServiceImpl(
    val syncStore: SyncedDataStore,
    val accountService: AccountService,
    val settingsService: SettingsService,
    val usageTrackingService: g9.a_2<UsageTrackingService>,
) : GiftCardService {

    // Shared stream of the user's gift cards with their usage profiles.
    val giftCards: S_2<List<GiftCardPlus>>

    /**
     * Each gift card is joined with its own usage stream, and the per-card streams are merged
     * through combineLatestAll. All reads below share this one stream.
     */
    init {
        // The collection path needs a user id. With no account or no id, the !! below throws
        // NullPointerException while the service is being constructed.
        val user = accountService.getAccount()?.user?.id as String?
        giftCards = syncStore.loadCollection(
            CollectionPath(paths.PathSegments.of("users", user!!, "gift-cards")),
            schemas.Schemas.GIFT_CARD,
        ).o(GiftCardListLogger, Hk.a_2.d, Hk.a_2.c)
            .D { data ->
                data.map { giftCard ->
                    usageTrackingService.get()
                        .observeGiftCardUsage(giftCard.path)
                        .v(GiftCardPlusFunction(0, giftCard))
                }.combineLatestAll()
            }
            .o(GiftCardPlusListLogger, Hk.a_2.d, Hk.a_2.c)
            .x()
            .G(30L, TimeUnit.SECONDS, Yk.a_2.b)
    }

    /**
     * A given mode overrides the setting. Null falls back to the ordering mode flow from
     * settingsService.
     */
    override fun getGiftCardsOrdered(mode: CardListOrderingMode?): Bk.f_2<List<GiftCardPlus>> =
        Bk.f_2.g(
            giftCards,
            mode?.let { Bk.f_2.u(it) } ?: settingsService.cardListOrderingModeFlow(),
            GiftCardOrderingCombiner,
        )

    /**
     * Reuses the shared giftCards stream instead of loading the collection again.
     */
    override fun findGiftCard(path: ResourcePath): H_2<List<GiftCardPlus>, Option<GiftCardPlus>> =
        giftCards.v(GiftCardByPathFinder(path))

    override fun deleteGiftCard(giftCardIdentity: ResourcePath) {
        // Deletion goes through the sync store; no local list is edited here.
        syncStore.delete(giftCardIdentity)
    }

    override fun getLogo(logoIdentity: AchievementReference): M_2<Option<*>> {
        val logoReference = paths.ErrorFactory.resourcePathOf(logoIdentity)
        // LogoErrorHandler logs a load failure with the logo id. LogoErrorFallback then maps any
        // Throwable to an empty option.
        return M_2(
            syncStore.load(logoReference, schemas.Schemas.GIFT_CARD_LOGO)
                .v(PairLogoExtractor)
                .o(
                    Hk.a_2.d,
                    LogoErrorHandler(
                        0,
                        logoIdentity,
                    ),
                    Hk.a_2.c,
                ),
            LogoErrorFallback,
        )
    }

    /**
     * Returns the same shared stream on every read; it does not start a new load.
     */
    override val all: S_2<List<GiftCardPlus>>
        get() = giftCards

    private object GiftCardListLogger : Fk.f_2<List<*>> {
        override fun accept(items: List<*>) {
            app.logging.Logger2.a("GiftCardServiceImpl: got ${items.size} gift cards from data store")
        }
    }

    private object GiftCardPlusListLogger : Fk.f_2<List<*>> {
        override fun accept(items: List<*>) {
            app.logging.Logger2.a("GiftCardServiceImpl: got ${items.size} GiftCardPlus")
        }
    }

    /**
     * sortedWith builds a new list, so the list that was emitted is left unchanged.
     */
    private object GiftCardOrderingCombiner : Fk.b_2<List<GiftCardPlus>, CardListOrderingMode, List<GiftCardPlus>> {
        override fun apply(
            giftCards: List<GiftCardPlus>,
            mode: CardListOrderingMode,
        ): List<GiftCardPlus> = giftCards.sortedWith(CardDetailAction(mode))
    }
}
