/*
 * Tokenises card data with the Checkout SDK in up to two passes. map always runs a first request
 * on gbClient, and TokenisationRouter then decides from that result whether to repeat it on
 * another client. createTokenSingle wraps one callback-based request as a Single.
 */
package app.payment.checkout

import app.payment.carddata.CardData
import cards.CardResult
import cards.ResultMapper
import com.checkout.android_sdk.CheckoutAPIClient
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

class CheckoutAcquirerProcessor(
    val gbClient: CheckoutAPIClient,
    val auClient: CheckoutAPIClient,
    val otherClient: CheckoutAPIClient
) : ResultMapper {

    override fun map(tokenRequest: CardData): Single<CardResult> {
        return createTokenSingle(gbClient, tokenRequest).flatMap(TokenisationRouter(this, tokenRequest))
    }

    companion object {
        fun createTokenSingle(apiClient: CheckoutAPIClient, tokenRequest: CardData): Single<CardResult> {
            return Single.create(TokenisationSource(apiClient, tokenRequest))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
        }
    }

}
