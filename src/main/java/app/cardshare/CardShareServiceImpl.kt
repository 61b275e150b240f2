/*
 * Talks to the SyncApi backend to publish a card and to redeem a share id, authenticating each
 * call with the account's basic credentials. share builds a SharedCardDto and maps the reply
 * through ShareResponseMapper. fetch maps the reply's status and, on success, resolves the
 * provider by legacy id and hands off to SharedCardFetchMapper. That mapper reuses this service's
 * loyaltyCardService to reuse or add the card. Backend and account service are Lazy and are
 * obtained only when a call runs.
 */
package app.cardshare

import account.AccountService
import app.cards.CardTypeRepository
import app.loyalty.LoyaltyCardPlus
import app.loyalty.LoyaltyCardService
import dagger.Lazy
import de.belnoza.belnoza.library.communication.dto.share.SharedCardDto
import dto.json.ResourceProvider
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import net.dalvetec.SyncApi
import okhttp3.Credentials
import retrofit2.Response
import store.info.StoreInfoErrorMapper
import timber.log.Timber

class CardShareServiceImpl(
        val backend: Lazy<SyncApi>,
        val accountService: Lazy<AccountService>,
        val loyaltyCardService: LoyaltyCardService,
        val providerManager: CardTypeRepository
) : CardShareService {

    override fun share(card: LoyaltyCardPlus): Single<ShareResult> {
        // A custom provider throws here, when share is called and before any Single exists, so the
        // onErrorReturn below does not turn it into ShareResult.Error; canShare returns false for
        // such providers.
        val resourceKey = card.provider
                .let {
                    if (it is ResourceProvider.PredefinedProvider) it else throw IllegalArgumentException("Can not share custom provider cards")
                }.resourceName

        val inputId = card.loyaltyCard.data.inputId

        val dto = SharedCardDto(
                resourceKey,
                inputId,
                card.loyaltyCard.data.showLeadingZero,
                card.loyaltyCard.data.inputBarcodeFormat?.name,
        )

        return accountService
                .get()
                .getAccount()!!
                .let { account ->
                    backend.get().shareCard(
                            token = Credentials.basic(account.id.value, account.secret),
                            sharedCard = dto
                    ).map(ShareResponseMapper)
                }.onErrorReturn { error ->
                    Timber.e(error, "CardShareService: sharing card failed")
                    // Request errors and exceptions from ShareResponseMapper, such as a 201 reply
                    // without a Location header, are logged and become a plain Error.
                    ShareResult.Error()
                }
    }

    override fun fetch(shareId: String): Single<CardShareResult> =
            accountService.get().getAccount()
                    ?.let {
                        // An unregistered account is treated like a missing one: the chain yields
                        // null, and the elvis at the end returns Single.error, which lies outside
                        // onErrorReturn.
                        if (it.registered) it else null
                    }?.let { account ->
                                backend.get().getSharedCard(
                                        token = Credentials.basic(account.id.value, account.secret),
                                        sharingSecret = shareId
                                ).flatMap(
                                Function<Response<SharedCardDto>, SingleSource<CardShareResult>> { response ->
                                    when (response.raw().code) {
                                        // A 200 reply without a body throws inside flatMap; RxJava
                                        // delivers that as an error, which onErrorReturn then
                                        // maps.
                                        200 -> response.body()!!
                                                .let { dto ->
                                                    Timber.i("CardShareService: received a shared card for store ${dto.providerId}")

                                                    // A blank inputId makes takeIf yield null, giving
                                                    // InvalidCardResult without any provider lookup.
                                                    // Otherwise providerId is looked up as a legacy id,
                                                    // and this refers to the enclosing service.
                                                    return@let dto.providerId
                                                            .takeIf { !dto.inputId.isBlank() }
                                                            ?.let { storeId ->
                                                                providerManager.getProviderByLegacyId(storeId)
                                                                        .flatMap(SharedCardFetchMapper(this, dto))
                                                            } ?: Single.just<CardShareResult>(CardShareResult.InvalidCardResult)
                                                }
                                        // 404 and 410 are distinct results rather than errors.
                                        404 -> Single.just<CardShareResult>(CardShareResult.NotFoundResult)
                                        410 -> Single.just<CardShareResult>(CardShareResult.GoneResult)

                                        else -> {
                                            "Unknown status : ${response.raw().code}"
                                                    .also { failMessage ->
                                                        Timber.e(
                                                                IllegalStateException(failMessage),
                                                                "CardShareService: retrieve resulted in ${response.raw().code}")
                                                    }
                                            // Any other status, including other 2xx codes, is
                                            // logged with its code and reported as
                                            // UnknownErrorResult.
                                            Single.just<CardShareResult>(CardShareResult.UnknownErrorResult)
                                        }
                                    }
                                }
                        )
                    }?.onErrorReturn { StoreInfoErrorMapper(5).apply(it) as CardShareResult }
                    ?: Single.error(IllegalStateException("account was null or not registered, cannot fetch shared item"))


    /**
     * A predefined provider can be shared unless its resourcePath equals an entry of
     * CardProviderPaths.providerPaths; a custom provider never can.
     */
    override fun canShare(provider: ResourceProvider): Boolean = when (provider) {
        is ResourceProvider.PredefinedProvider -> !CardProviderPaths.providerPaths
                .any { it == provider.resourcePath }
        is ResourceProvider.CustomProvider -> false
    }

}
