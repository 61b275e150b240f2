/*
 * Wraps one card tokenisation call as a SingleOnSubscribe. Each subscribe installs a fresh
 * callback bound to that subscriber's emitter, then sends the card's number, holder name, expiry
 * and security code to the client.
 */
package app.payment.checkout

import app.payment.carddata.CardData
import cards.CardResult
import com.checkout.android_sdk.CheckoutAPIClient
import com.checkout.android_sdk.Request.CardTokenisationRequest
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleOnSubscribe

/**
 * Asks the client for a token for the card on each subscription; CheckoutTokenCallback hands the outcome to the
 * subscriber.
 */
class TokenisationSource(
    private val apiClient: CheckoutAPIClient,
    private val tokenRequest: CardData,
) : SingleOnSubscribe<CardResult> {
    override fun subscribe(emitter: SingleEmitter<CardResult>) {
        // The listener is set before generateToken, so the callback for this emitter is in place
        // when the client reports the outcome.
        apiClient.setTokenListener(CheckoutTokenCallback(emitter))
        apiClient.generateToken(
            CardTokenisationRequest(
                tokenRequest.account_number,
                tokenRequest.card_holder_name,
                tokenRequest.expiration_month,
                tokenRequest.expiration_year,
                tokenRequest.card_security_code,
            )
        )
    }
}
