/*
 * Tokenises card data with the default client, then hands the result to TokenResultMapper, which
 * may repeat tokenisation with a regional client.
 */
package app.payment.checkout

import com.checkout.android_sdk.CheckoutAPIClient
import app.card.CardData
import card.validation.CardErrorMapper
import card.validation.CardValidationResult
import u50.Schedulers
import x40.Single

class CheckoutClientRouter(
    val defaultClient: CheckoutAPIClient,
    val ukClient: CheckoutAPIClient,
    val auClient: CheckoutAPIClient
) : CardErrorMapper {
    override fun map(cardData: CardData): Single<CardValidationResult> = createTokenSingle(defaultClient, cardData)
            .flatMap(TokenResultMapper(this, cardData))

    companion object {
        // Shared with TokenResultMapper so every tokenisation attempt, default or regional, is
        // built and scheduled the same way on the computation scheduler.
        fun createTokenSingle(
            client: CheckoutAPIClient,
            cardData: CardData
        ): Single<CardValidationResult> {
            return Single.create(BackPressedReference(client, cardData))
                .subscribeOn(Schedulers.computation)
                .observeOn(Schedulers.computation)
        }
    }
}
