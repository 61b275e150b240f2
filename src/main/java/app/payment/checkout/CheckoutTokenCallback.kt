/*
 * Translates the SDK's tokenisation callbacks into a CardResult or an error on the given
 * SingleEmitter. Rejected fields become CardResult.Error values holding mapped ValidationErrors,
 * and network failures become a NetworkError result. Failures without codes and responses without
 * a token fail the Single instead.
 */
package app.payment.checkout

import cards.CardResult
import cards.ValidationError
import com.checkout.android_sdk.CheckoutAPIClient
import com.checkout.android_sdk.Response.CardTokenisationFail
import com.checkout.android_sdk.Response.CardTokenisationResponse
import com.checkout.android_sdk.network.NetworkError
import io.reactivex.rxjava3.core.SingleEmitter
import app.logging.Logger2

class CheckoutTokenCallback(private val emitter: SingleEmitter<CardResult>) : CheckoutAPIClient.OnTokenGenerated {

    override fun onError(error: CardTokenisationFail) {
        Logger2.warn("AcquirerProcessor: error with token generation with response ${error.errorType}")
        // A failure with no codes is emitted as an error on the Single rather than as a
        // CardResult, so subscribers receive it in onError.
        if (error.errorCodes.isEmpty()) {
            emitter.onError(IllegalStateException("error without error codes"))
        } else {
            // Each code maps to one ValidationError, keeping the original order and any
            // duplicates. Codes not listed here fall into UnknownError, which carries the raw
            // code.
            val errors = error.errorCodes.map { errorCode ->
                when (errorCode) {
                    "card_number_invalid" -> ValidationError.CardNumberError(errorCode)
                    "payment_type_invalid" -> ValidationError.CardTypeError(errorCode)
                    "card_expiry_month_invalid" -> ValidationError.MonthError(errorCode)
                    "card_expiry_year_invalid" -> ValidationError.YearError(errorCode)
                    "card_holder_invalid" -> ValidationError.CardHolderError(errorCode)
                    "amount_exceeds_balance" -> ValidationError.InsufficientBalanceError(errorCode)
                    "card_expired" -> ValidationError.CardExpiredError(errorCode)
                    else -> ValidationError.UnknownError(errorCode)
                }
            }
            emitter.onSuccess(CardResult.Error(errors = errors))
        }
    }

    override fun onNetworkError(error: NetworkError) {
        Logger2.warn("AcquirerProcessor: network error triggered with response $error")
        // Network failures are delivered as a successful Single holding an Error result, so
        // callers handle them the same way as validation errors.
        val validationError = ValidationError.NetworkError(error.localizedMessage)
        emitter.onSuccess(CardResult.Error(errors = listOf(validationError)))
    }

    override fun onTokenGenerated(response: CardTokenisationResponse) {
        Logger2.info("AcquirerProcessor: token generated successfully")
        response.token?.let { token ->
            Logger2.info("AcquirerProcessor: token submitted successfully")
            emitter.onSuccess(
                CardResult.Success(
                    registrationProcessId = token,
                    maskedAccountNumber = "${response.bin}*****${response.last4}",
                    issuerCountry = response.issuerCountry,
                    cardHolderName = response.name,
                    issuer = response.issuer,
                    cardCategory = response.cardCategory,
                    cardType = response.cardType,
                    productType = response.productType,
                    cardScheme = response.scheme
                )
            )
        } ?: kotlin.run {
            // A response with a null token fails the Single rather than producing a Success.
            emitter.onError(IllegalStateException("error without data"))
        }
    }
}
