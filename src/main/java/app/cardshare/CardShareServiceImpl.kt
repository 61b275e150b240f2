package app.cardshare

import Bk.s_2
import Fk.n_2
import Pk.h_2
import Pk.p_2
import account.AccountService
import app.account.ShareErrorMapper
import app.cards.CardTypeRepository
import app.errors.ShareResultFetchErrorMapper
import app.cardtype.HashUtils
import dagger.Lazy
import de.belnoza.belnoza.library.communication.dto.share.SharedCardDto
import de.belnoza.belnoza.library.core.common.data.WrappedProvider
import priderel.LoyaltyCardPlus
import priderel.LoyaltyCardService
import retrofit2.Response
import sync4.SyncApi
import timber.log.Timber

class CardShareServiceImpl(
        val backend: Lazy<SyncApi>,
        val accountService: Lazy<AccountService>,
        val loyaltyCardService: LoyaltyCardService,
        val providerManager: CardTypeRepository
) : CardShareService {

    /**
     * Only predefined providers can be shared. A custom-provider card throws
     * IllegalArgumentException synchronously, before any request is made.
     */
    override fun share(card: LoyaltyCardPlus): p_2<ShareResult> {
        val resourceKey = card.provider
                .let {
                    if (it is WrappedProvider.PredefinedProvider) it else throw IllegalArgumentException("Can not share custom provider cards")
                }.resourceKey

        val inputId = card.cardData.card.inputId

        // The barcode format is sent by name and is null when the card has none. The fetch side
        // then stores the card without a format.
        val dto = SharedCardDto(
                resourceKey,
                inputId,
                card.cardData.card.showLeadingZero,
                card.cardData.card.barcodeFormat?.name,
        )

        // Precondition: an account must exist, otherwise the !! below throws NullPointerException.
        return accountService
                .get()
                .account!!
                .let { account ->
                    backend.get().postSharedCard(
                            accountHash = HashUtils.hash(account.id.value, account.secret),
                            sharedCard = dto
                    ).h(ShareResponseMapper)
                }.let { p_2(it, ShareErrorMapper(4)) }
    }

    /**
     * Fetching needs a registered account. A missing or unregistered account yields the
     * IllegalStateException result at the bottom, and no request is sent.
     */
    override fun fetch(shareId: String): s_2<CardShareResult> =
            accountService.get().account
                    ?.let {
                        if (it.isRegistered) it else null
                    }?.let { account ->
                        h_2(
                                backend.get().getSharedCard(
                                        accountHash = HashUtils.hash(account.id.value, account.secret),
                                        cardId = shareId
                                ),
                                n_2<Response<SharedCardDto>, s_2<CardShareResult>> { response ->
                                    when (response.raw().code) {
                                        // A 200 must carry a body. A blank inputId makes the card
                                        // invalid; otherwise the provider is resolved by its
                                        // legacy id.
                                        200 -> response.body()!!
                                                .let { dto ->
                                                    Timber.i("CardShareService: received a shared card for store ${dto.providerId}")

                                                    return@let dto.providerId
                                                            .takeIf { !dto.inputId.isBlank() }
                                                            ?.let { storeId ->
                                                                h_2(providerManager.getProviderByLegacyId(storeId),
                                                                        SharedCardFetchMapper(this, dto))
                                                            } ?: s_2.g<CardShareResult>(CardShareResult.InvalidCardResult)
                                                }
                                        // Not found and gone are kept apart: gone means the share
                                        // existed but is no longer available.
                                        404 -> s_2.g<CardShareResult>(CardShareResult.NotFoundResult)
                                        410 -> s_2.g<CardShareResult>(CardShareResult.GoneResult)

                                        else -> {
                                            "Unknown status : ${response.raw().code}"
                                                    .also { failMessage ->
                                                        Timber.e(
                                                                IllegalStateException(failMessage),
                                                                "CardShareService: retrieve resulted in ${response.raw().code}")
                                                    }
                                            // Any other status is logged as an error with its code
                                            // and reported as UnknownErrorResult.
                                            s_2.g<CardShareResult>(CardShareResult.UnknownErrorResult)
                                        }
                                    }
                                }
                        )
                    }?.let { p_2(it, ShareResultFetchErrorMapper(5)) }
                    ?: s_2.f(IllegalStateException("account was null or not registered, cannot fetch shared item"))


    /**
     * Predefined providers whose path is listed in CardProviderPaths.providerPaths are excluded.
     * Custom providers are always refused.
     */
    override fun canShare(provider: WrappedProvider): Boolean = when (provider) {
        is WrappedProvider.PredefinedProvider -> !CardProviderPaths.providerPaths
                .any { it == provider.path }
        is WrappedProvider.CustomProvider -> false
    }

}
