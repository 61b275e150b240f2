/*
 * Reads and writes a user's funding data through the synced store and exposes it as Flowables of
 * cards paired with logo bitmaps. Store paths are built lazily under the user's funding-sources
 * collection. Every card stream goes through loadCardWithLogo, which picks a logo and pairs it
 * with the card via small Function objects. observeFundingSources joins cards, the default virtual
 * account and the saved preference, leaving the final choice to FundingSourceSelector.
 */
package funding

import account.AccountService
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.brand.handler.LogoProvider
import app.model.FundingCard
import app.model.FundingSourcePreference
import app.model.FundingCardStateCode
import app.sync5.SyncedDataStoreApi
import app.sync6.SyncedData
import app.util.monad.Option
import app.util5.toResourcePath
import de.belnoza.belnoza.R
import de.belnoza.syncclient.path.CollectionPath
import de.belnoza.syncclient.path.ResourcePath
import funding2.FundingSource
import app.logging.Logger2
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function

internal class FundingCardRepositoryImpl(
    private val accountService: AccountService,
    private val syncStore: SyncedDataStoreApi,
    private val brandManager: LogoProvider,
    private val context: Context,
) : FundingCardRepository {
    /**
     * The first access to any of these paths reads sessionStore with !!, which throws if there is
     * no session, so use them only once a session exists.
     */
    private val fundingSourcesPath = lazy {
        CollectionPath("users", accountService.sessionStore!!.id.value, "funding-sources")
    }
    private val fundingSourcePreferencePath = lazy {
        fundingSourcesPath.value.resource("funding-source-preference")
    }
    private val fundingCardsPath = lazy {
        fundingSourcesPath.value.appendSegments("funding-cards")
    }
    private val defaultVirtualBankAccountPath = lazy {
        fundingSourcesPath.value.appendSegments("virtual-bank-accounts").resource("default")
    }
    private val virtualBankAccountOpeningRequestPath = lazy {
        fundingSourcesPath.value.appendSegments("virtual-bank-accounts", "default").resource("virtual-bank-opening-request")
    }

    override fun deleteCard(card: SyncedData<FundingCard>) {
        syncStore.delete(card.path)
    }

    /**
     * switchMap drops the previous logo stream whenever the resource is emitted again, so only the
     * newest card version's logo is observed.
     */
    override fun observeCardWithLogo(resourcePath: ResourcePath): Flowable<Option<FundingSource.FundingCardPlus>> =
        syncStore.load(resourcePath, FundingCodecs.FUNDING_CARDS)
            .switchMap { card ->
                val fundingCard: FundingCard? = card.data
                // A missing payload becomes a single Option.None instead of ending or failing the
                // stream.
                if (fundingCard == null) {
                    Flowable.just(Option.None)
                } else {
                    val syncedCard: SyncedData<FundingCard> = SyncedData(card.path, fundingCard)
                    val cardWithLogo: Flowable<FundingSource.FundingCardPlus> = loadCardWithLogo(syncedCard)
                    cardWithLogo.map(ResultWrapper)
                }
            }

    override fun saveCard(preference: FundingSourcePreference) {
        syncStore.save(
            SyncedData(fundingSourcePreferencePath.value, preference),
            FundingCodecs.FUNDING_SOURCE_PREFERENCES
        )
    }

    override fun observeFundingSources(): Flowable<Option<FundingSource>> {
        val fundingCards = observeSyncedFundingCards()
        val virtualAccounts = syncStore.load(
            defaultVirtualBankAccountPath.value,
            FundingCodecs.VIRTUAL_BANK_ACCOUNTS
        ).switchMap(
            VirtualBankAccountMapper
        )
        val preference = syncStore
            .load(fundingSourcePreferencePath.value, FundingCodecs.FUNDING_SOURCE_PREFERENCES)

        // combineLatest emits only after all three sources have emitted once, then again on any
        // later change.
        return Flowable.combineLatest(fundingCards, virtualAccounts, preference, FundingSourceSelector)
    }

    override fun observeSyncedFundingCards(): Flowable<List<FundingSource.FundingCardPlus>> {
        // Keeps only cards whose state code is active, requested by client or fatal-expired; cards
        // with no state are dropped.
        val supportedCards = syncStore.loadCollection(fundingCardsPath.value, FundingCodecs.FUNDING_CARDS)
            .map(SupportedCardFilter)
        return supportedCards.switchMap { cards ->
            if (cards.isEmpty()) {
                Flowable.just(emptyList())
            } else {
                // Emits once every card has a logo and again whenever any logo changes, keeping
                // the filtered order.
                Flowable.combineLatest(cards.map { loadCardWithLogo(it) }, CardCollector)
            }
        }
    }

    private fun loadCardWithLogo(card: SyncedData<FundingCard>): Flowable<FundingSource.FundingCardPlus> {
        // A brand-less card's logo is decoded right here, while the stream is assembled rather
        // than on subscription; otherwise BrandLogoFallback covers an empty provider result.
        val cardLogo: Flowable<Bitmap> = when (val brand = card.data.brand) {
            null -> Flowable.just(loadBrandLogo(card.data))
            else -> brandManager.getLogo(brand.toResourcePath())
                .map(BrandLogoFallback(this, card.data))
        }
        return cardLogo.map(
            CardWithBitmapMapper(
                card
            )
        )
    }

    internal object SupportedCardFilter :
        Function<List<SyncedData<FundingCard>>, List<SyncedData<FundingCard>>> {
        override fun apply(cards: List<SyncedData<FundingCard>>) = cards.filter {
            it.data.state?.code == FundingCardStateCode.FundingCardStateActive.instance ||
                    it.data.state?.code == FundingCardStateCode.FundingCardStateRequestedByClient.instance
                    ||
                    it.data.state?.code == FundingCardStateCode.FundingCardStateFatalExpired.instance
        }
    }

    /**
     * Chooses a bundled drawable by the first character of maskedPan, e.g. "4…" gives visa and
     * "5…" gives mastercard; a null maskedPan throws.
     */
    fun loadBrandLogo(fundingCard: FundingCard): Bitmap {
        val brandLogoRes = when (fundingCard.maskedPan!!.first()) {
            '4' -> R.drawable.visa
            '5' -> R.drawable.mastercard
            else -> {
                // An unmapped prefix is handed to Logger2.d, not thrown, and a generic black logo is
                // used.
                Logger2.d(IllegalStateException("No mapping for ${fundingCard.maskedPan}"))
                R.drawable.mastercard_black
            }
        }
        return BitmapFactory.decodeResource(context.resources, brandLogoRes)
    }
}
