/*
 * Shares loyalty cards through the backend in both directions. Sending: share turns a card of a
 * predefined provider into a SharedCardDto, posts it with a basic-auth header built from the
 * account id and secret, and maps the HTTP status to a SharedCardState; a 201 turns its Location
 * header into the share Uri. Receiving: retrieveSharedCard fetches a card by token,
 * handleRetrieveCardResponse maps the status, handleFetchedSharedCard checks the input id and
 * finds the provider by legacy id, and loadOrPersistSharedCard returns a stored card with the same
 * input id or persists a new one. Errors raised inside each backend chain become Failed or Error
 * values instead of error signals.
 */
package de.belnoza.services.share

import android.net.Uri
import de.belnoza.common.data.WrappedProvider
import de.belnoza.communication.BelnozaBackend
import de.belnoza.data.dtos.BarcodeFormat
import de.belnoza.data.dtos.LoyaltyCard
import de.belnoza.data.dtos.LoyaltyCardInputType
import de.belnoza.data.dtos.SyncObjectReference
import de.belnoza.services.account.AccountService
import de.belnoza.services.priderel.LoyaltyCardPlus
import de.belnoza.services.priderel.LoyaltyCardService
import de.belnoza.services.stores.ProviderManager
import de.belnoza.syncclient.data.SyncedData
import de.belnoza.util.logging.isNetworkError
import java.net.HttpURLConnection
import unnamed.BasicAuth
import unnamed.DiagnosticLog
import unnamed.Lazy
import unnamed.Response
import unnamed.Single

class CardShareServiceImpl(private val backend: Lazy<BelnozaBackend>,
                           private val accountService: Lazy<AccountService>,
                           private val loyaltyCardService: LoyaltyCardService,
                           private val providerManager: ProviderManager
) : CardShareService {

    override fun retrieveSharedCard(token: String): Single<ReceivedCardState> {
        // Receiving needs a registered account; otherwise an error Single is returned at once and
        // the backend is never called.
        val account = accountService.get().account
        if (account == null || !account.isRegistered()) {
            return Single.error(IllegalStateException("account was null or not registered, cannot fetch shared item"))
        }
        val basicAuthString = BasicAuth.header(account.id.value, account.secret)
        // flatMap is used because handling a 200 goes on to a provider lookup and possibly a
        // persist, both asynchronous.
        return backend.get().getSharedCard(basicAuthString, token)
                .flatMap(this::handleRetrieveCardResponse)
                .onErrorReturn { error ->
                    if (error.isNetworkError()) {
                        DiagnosticLog.verbose("CardShareService: receiving card failed because of netowrk")
                    } else {
                        DiagnosticLog.warning(error, "CardShareService: receiving card failed")
                    }
                    ReceivedCardState.Failed
                }
    }

    override fun share(card: LoyaltyCardPlus): Single<SharedCardState> {
        // require throws IllegalArgumentException when the method is called, before any Single
        // exists, so callers get no SharedCardState for custom-provider cards.
        require(card.provider is WrappedProvider.PredefinedProvider) { "Can not share custom provider cards" }
        // The cast cannot fail once the require above has passed.
        return convertLoyaltyCardToSharedCard(card, (card.provider as WrappedProvider.PredefinedProvider)).let { share(it) }
    }

    fun share(card: SharedCardDto): Single<SharedCardState> {
        // Precondition: an account must be present; the !! runs when the method is called, outside
        // the Single chain, so onErrorReturn below does not catch it.
        return accountService.get().account!!.run { BasicAuth.header(id.value, secret) }
                .let { basicAuthString -> backend.get().shareCard(basicAuthString, card) }
                .map { response ->
                    val status = response.code()
                    DiagnosticLog.warning("CardShareService: share card status: $status")
                    when (status) {
                        // 201 Created is the only success; the Location header must be present,
                        // and its value is the share link.
                        HttpURLConnection.HTTP_CREATED -> {
                            val shareUrl = response.headers()["Location"]!!
                            SharedCardState.Success(Uri.parse(shareUrl))
                        }
                        // 403 gets its own state so callers can tell a refused share from a
                        // general error.
                        HttpURLConnection.HTTP_FORBIDDEN -> SharedCardState.Forbidden()
                        // 401 is reported like any other failure, only without the extra logging.
                        HttpURLConnection.HTTP_UNAUTHORIZED -> SharedCardState.Error()
                        else -> {
                            DiagnosticLog.debug("CardShareService: error message: ${response.errorBody()?.string()}")
                            DiagnosticLog.error(IllegalStateException("Unhandled status code: $status"))
                            SharedCardState.Error()
                        }
                    }
                }
                .onErrorReturn { error ->
                    if (error.isNetworkError()) {
                        DiagnosticLog.verbose("CardShareService: sharing card failed because of network")
                    } else {
                        DiagnosticLog.warning(error, "CardShareService: sharing card failed because of unexpected error")
                    }
                    SharedCardState.Error()
                }
    }

    override fun isSharingAllowed(provider: WrappedProvider): Boolean {
        // Only predefined providers can be shared, and only if their legacy id is not among the
        // blacklist entries' legacy ids; a custom provider always gets false. The blacklist ids
        // are mapped again on each call.
        return provider is WrappedProvider.PredefinedProvider
                && provider.legacyId !in SHARE_BLACKLIST.map { it.legacyId }
    }


    // -- HANDLING INCOMING NETWORK RESPONSES --

    private fun handleRetrieveCardResponse(retrievedCard: Response<SharedCardDto>): Single<ReceivedCardState> {
        // 200 goes on to validation and storage; 404 means no card is known for the token and 410
        // means the share has expired. Any other code yields Failed.
        return when (retrievedCard.code()) {
            // A 200 response is expected to carry a body.
            HttpURLConnection.HTTP_OK -> retrievedCard.body()!!.let {
                DiagnosticLog.info("CardShareService: received a shared card for store ${it.providerId}")
                handleFetchedSharedCard(it)
            }
            HttpURLConnection.HTTP_NOT_FOUND -> Single.just(ReceivedCardState.NotFound)
            HttpURLConnection.HTTP_GONE -> Single.just(ReceivedCardState.Expired)
            else -> {
                DiagnosticLog.warning(IllegalStateException("Unknown status : " + retrievedCard.code()), "CardShareService: retrieve resulted in ${retrievedCard.code()}")
                Single.just(ReceivedCardState.Failed)
            }
        }
    }

    private fun handleFetchedSharedCard(card: SharedCardDto): Single<ReceivedCardState> {

        val providerId = card.providerId
        val inputId = card.inputId

        // A blank input id, such as an empty or whitespace-only string, makes the card Invalid
        // before any provider lookup.
        if (inputId.isBlank()) return Single.just<ReceivedCardState>(ReceivedCardState.Invalid)

        // The lookup emits an option; an empty value means no provider has this legacy id, so the
        // card is Invalid.
        return providerManager.findViaLegacyProviderId(providerId).flatMap { providerOption ->
            val provider = providerOption.value
            if (provider == null) {
                DiagnosticLog.warning("CardShareService: provider for shard card not found")
                Single.just<ReceivedCardState>(ReceivedCardState.Invalid)
            } else {
                DiagnosticLog.info("CardShareService: Shared card is valid (has provider and inputId)")
                loadOrPersistSharedCard(card, provider)
            }
        }
    }

    private fun loadOrPersistSharedCard(card: SharedCardDto, provider: WrappedProvider): Single<ReceivedCardState> {
        // firstOrError uses only the first emission of the provider's cards, and it fails if the
        // stream completes without emitting.
        return loyaltyCardService.find(provider)
                .firstOrError()
                .flatMap { prideRel ->
                    val existingCard = prideRel.find { it.inputId() == card.inputId }
                    if (existingCard == null) {
                        DiagnosticLog.warning("CardShareService: Card does not exist, adding it")
                        persistSharedCard(provider, card)
                    } else {
                        DiagnosticLog.info("CardShareService: existing card with same inputId and same provider: $existingCard")
                        Single.just(ReceivedCardState.Existing(existingCard))
                    }
                }
    }

    private fun persistSharedCard(wrappedProvider: WrappedProvider, sharedCardDto: SharedCardDto): Single<ReceivedCardState.Success> {
        // A fresh identity is created for each received card, so every persisted share is a new
        // record.
        val identity = loyaltyCardService.createNewCardIdentity()
        // The card is marked as created by sharing and points at the provider by the raw path of
        // its identity; the barcode format may be null.
        val data = LoyaltyCard(
                input_barcode_format = barcodeFormat(sharedCardDto),
                input_id = sharedCardDto.inputId,
                input_provider = SyncObjectReference(wrappedProvider.identity().toRawPath()),
                input_type = LoyaltyCardInputType.SHARE,
                show_leading_zero = sharedCardDto.showLeadingZero
        ).let { card -> SyncedData(identity, card) }
        // The persisted result is wrapped as Success for the caller.
        return loyaltyCardService.persist(data).map { ReceivedCardState.Success(it) }
    }


    // -- PRIVATE UTILITY FUNCTIONS --

    private fun convertLoyaltyCardToSharedCard(loyaltyCard: LoyaltyCardPlus, provider: WrappedProvider.PredefinedProvider) =
            SharedCardDto(
                    providerId = provider.legacyId,
                    inputId = loyaltyCard.loyaltyCard.data.input_id,
                    formatName = loyaltyCard.loyaltyCard.data.input_barcode_format?.let { it.value },
                    showLeadingZero = loyaltyCard.loyaltyCard.data.show_leading_zero
            )

    /**
     * A missing format gives null silently. A present name is matched case-insensitively against
     * the known formats; an unknown name logs a warning and also gives null, so the card is still
     * saved, just without a format.
     */
    private fun barcodeFormat(sharedCardDto: SharedCardDto): BarcodeFormat? {
        return sharedCardDto.formatName?.let { formatName ->
            val formats = BarcodeFormat.knownValues
            formats.firstOrNull { it.value.equals(formatName, ignoreCase = true) }
                    ?: run {
                        DiagnosticLog.warning(IllegalArgumentException("unexpected barcode format $formatName"), "CardShareService: shared card has bad barcode format")
                        null
                    }
        }
    }

    companion object {
        private const val LOG_TAG = "CardShareService"
    }
}
