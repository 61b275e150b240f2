/*
 * Reads and writes the current account's funding data in the synced store and turns stored funding
 * cards into logo-carrying CardLogo values. Every path derives from one lazily built
 * funding-sources path. A card's logo comes from the brand logo source when the card has a brand.
 * Otherwise, or when that fetch yields nothing, a bundled drawable is chosen by the first digit of
 * the card number.
 */
package app.funding

import Bk.f_2
import Fk.n_2
import account.AccountService
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.brand.toResourcePath
import app.combine.ArrayHashCombiner
import app.funding.model.CardLogo
import app.logging.Logger2
import app.model.FundingCard
import app.model.FundingCardStateCode
import app.model.FundingSourcePreference
import app.sync.resources.DtoAdapters
import app.sync.store.SyncedDataStore
import common.monad.Option
import de.belnoza.belnoza.R
import de.belnoza.syncclient.path.CollectionPath
import de.belnoza.syncclient.path.ResourcePath
import logo.LogoSource
import sync.SyncedData

class FundingCardRepositoryImpl(
    private val accountService: AccountService,
    private val syncStore: SyncedDataStore,
    private val brandManager: LogoSource,
    private val context: Context
) : FundingCardRepository {

    /**
     * This is built on first access and then cached, so the account id is read only once. If no
     * account is set at that moment, the !! throws NullPointerException.
     */
    private val fundingSourcesPath: Lazy<CollectionPath> = lazy {
        CollectionPath(
            "users",
            accountService.account!!.accountId.value,
            "funding-sources"
        )
    }

    private val preferencePath = lazy {
        fundingSourcesPath.value.c("funding-source-preference")
    }

    private val fundingCardsPath = lazy {
        fundingSourcesPath.value.b("funding-cards")
    }

    private val defaultAccountPath = lazy {
        fundingSourcesPath.value.b("virtual-bank-accounts").c("default")
    }

    private val defaultAsyncOpenRequestPath = lazy {
        fundingSourcesPath.value.b("virtual-bank-accounts").b("default")
            .c("virtual-bank-opening-request")
    }

    override fun deleteFundingCard(fundingCard: SyncedData<FundingCard>) {
        syncStore.delete(fundingCard.path)
    }

    override fun observeLogosForPath(resourcePath: ResourcePath): f_2<Option<CardLogo.FundingCard>> {
        return syncStore
            .load(resourcePath, DtoAdapters.fundingCardAdapter)
            .D { (path, fundingCard) ->
                if (fundingCard == null) {
                    // A card absent at this path emits an empty option instead of a logo.
                    f_2.u(Option.none())
                } else {
                    val fc = SyncedData(path, fundingCard)
                    // Rewraps the card with its path so the loaded logo keeps both, then marks the
                    // logo as present.
                    loadCardLogo(fc).v(LogoPresentWrapper)
                }
            }
    }

    /**
     * Saves the given preference, null included, under the preference path; no funding card is
     * written here.
     */
    override fun addFundingCard(preference: FundingSourcePreference?) {
        val c = SyncedData(preferencePath.value, preference)
        syncStore.save(c, DtoAdapters.fundingSourcePreferenceAdapter)
    }

    /**
     * Builds the virtual bank account logo from the default account entry, then hands the card
     * logo list, that logo and the stored preference to ArrayHashCombiner.
     */
    override fun observeAllLogos(): f_2<Option<CardLogo>> {
        val virtualBankAccount = syncStore
            .load(defaultAccountPath.value, DtoAdapters.virtualBankAccountAdapter)
            .D(VirtualBankAccountLogoMapper)
        return f_2.f(
            listCardLogos(),
            virtualBankAccount,
            syncStore.load(preferencePath.value, DtoAdapters.fundingSourcePreferenceAdapter),
            ArrayHashCombiner())
    }

    override fun listCardLogos(): f_2<List<CardLogo.FundingCard>> {
        return syncStore
            .loadCollection(fundingCardsPath.value, DtoAdapters.fundingCardAdapter)
            .v(ActiveCardFilter)
            .D { fundingCards ->
                if (fundingCards.isEmpty()) {
                    // When filtering leaves no cards, this yields an empty list directly, so no
                    // logo is fetched.
                    f_2.u(listOf())
                } else {
                    val all = fundingCards.map { loadCardLogo(it) }
                    // Loads one logo per remaining card; CardLogoListFilter keeps the
                    // CardLogo.FundingCard entries from the gathered array.
                    f_2.i(all, CardLogoListFilter)
                }
            }
    }

    /**
     * For a branded card, the brand logo is fetched and BrandLogoFallback substitutes the fallback
     * when that fetch yields none. An unbranded card decodes its fallback immediately, on the
     * calling thread. CardLogoMapper then attaches the bitmap to the card.
     */
    private fun loadCardLogo(fundingCard: SyncedData<FundingCard>): f_2<CardLogo.FundingCard> {
        val inner = fundingCard.data
        val brandLogo = inner.brand?.let {
            brandManager
                .fetchLogo(it.toResourcePath())
                .v(BrandLogoFallback(this, inner))
        } ?: f_2.u(fallbackLogo(inner))
        return brandLogo.v(CardLogoMapper(fundingCard))
    }

    fun fallbackLogo(card: FundingCard): Bitmap {
        // The drawable is picked by the masked PAN's first character: a PAN starting with '5' gets
        // the Mastercard drawable. An empty PAN makes first() throw NoSuchElementException.
        val drawableId = when (card.maskedPan.first()) {
            '4' -> R.drawable.pac_visa
            '5' -> R.drawable.pac_mastercard
            else -> {
                // Unknown prefixes are reported but not thrown, and the wallet drawable is used
                // instead.
                Logger2.report(IllegalStateException("No mapping for ${card.maskedPan}"))
                R.drawable.pac_wallet_white
            }
        }
        return BitmapFactory.decodeResource(context.resources, drawableId)
    }

    /**
     * Keeps cards whose state is active, requested by client or fatally expired; every other state
     * is dropped from the logo list.
     */
    private object ActiveCardFilter : n_2<List<SyncedData<FundingCard>>, List<SyncedData<FundingCard>>> {
        override fun apply(list: List<SyncedData<FundingCard>>): List<SyncedData<FundingCard>> {
            return list.filter {
                when (it.data.state.code) {
                    FundingCardStateCode.FundingCardStateActive.instance -> true
                    FundingCardStateCode.FundingCardStateRequestedByClient.instance -> true
                    FundingCardStateCode.FundingCardStateFatalExpired.instance -> true
                    else -> false
                }
            }
        }
    }
}
