/*
 * Turns the tokenisation client's callbacks into one validation-result emission: a token becomes
 * ValidationSuccess, while error codes and network errors become ValidationFailure values
 * delivered through onSuccess, so callers handle them as ordinary results; a response lacking a
 * token, or a failure lacking codes, fails the Single instead.
 */
package app.payment.checkout

import com.checkout.android_sdk.CheckoutAPIClient
import com.checkout.android_sdk.Response.CardTokenisationFail
import com.checkout.android_sdk.Response.CardTokenisationResponse
import com.checkout.android_sdk.network.NetworkError
import card.validation.CardError
import card.validation.CardValidationResult
import logging.Logger
import x40.SingleEmitter

class TokenCallback(private val callback: SingleEmitter<CardValidationResult>) : CheckoutAPIClient.OnTokenGenerated {
    override fun onTokenGenerated(response: CardTokenisationResponse) {
        Logger.debug("AcquirerProcessor: token generated successfully")
        val token = response.token
        // Without a token there is nothing to pass on, so the Single fails rather than reporting a
        // success.
        if (token != null) {
            Logger.debug("AcquirerProcessor: token submitted successfully")
            // The bin field joins the leading digits and last four with a fixed mask, e.g. bin
            // 424242 and last4 4242 give 424242*****4242.
            val paymentSuccess = CardValidationResult.ValidationSuccess(
                token = response.token,
                bin = "${response.bin}*****${response.last4}",
                issuerCountry = response.issuerCountry,
                name = response.name,
                issuer = response.issuer,
                cardCategory = response.cardCategory,
                cardType = response.cardType,
                productType = response.productType,
                scheme = response.scheme
            )
            callback.onSuccess(paymentSuccess)
        } else {
            callback.onError(IllegalStateException("error without data"))
        }
    }

    override fun onError(fail: CardTokenisationFail) {
        Logger.error("AcquirerProcessor: error with token generation with response ${fail.errorType}")
        // Each code maps to its CardError type and unrecognised codes keep their text as
        // UnknownError, so one failure can carry several errors in the order the codes arrived.
        if (fail.errorCodes.any()) {
            val mappedErrors = fail.errorCodes.map {
                when (it) {
                    "card_expiry_year_invalid" -> CardError.YearError(it)
                    "card_number_invalid" -> CardError.CardNumberError(it)
                    "payment_type_invalid" -> CardError.CardTypeError(it)
                    "card_expiry_month_invalid" -> CardError.MonthError(it)
                    "amount_exceeds_balance" -> CardError.InsufficientBalanceError(it)
                    "card_expired" -> CardError.CardExpiredError(it)
                    "card_holder_invalid" -> CardError.CardHolderError(it)
                    else -> CardError.UnknownError(it)
                }
            }
            callback.onSuccess(CardValidationResult.ValidationFailure(mappedErrors))
        } else {
            // An empty code list gives no reason for the decline, so it is raised as an error
            // rather than as an empty failure.
            callback.onError(IllegalStateException("error without error codes"))
        }
    }

    override fun onNetworkError(e: NetworkError) {
        Logger.error("AcquirerProcessor: network error triggered with response $e")
        callback.onSuccess(
                CardValidationResult.ValidationFailure(
                        listOf(CardError.NetworkError2(e.localizedMessage))
                )
        )
    }
}
