/*
 * Re-tokenises with the UK or AU client when a success reports issuer country GB or AU; failures
 * and other countries pass through unchanged.
 */
package app.payment.checkout

import app.card.CardData
import b50.Function
import card.validation.CardValidationResult
import x40.Single

class TokenResultMapper(
        private val clients: CheckoutClientRouter,
        private val options: CardData
) : Function<CardValidationResult, Single<CardValidationResult>> {
    /**
     * The regional result is not fed back through this mapper, so at most one redirect happens.
     */
    override fun apply(result: CardValidationResult): Single<CardValidationResult> =
            when ((result as? CardValidationResult.ValidationSuccess)?.issuerCountry) {
                "GB" -> CheckoutClientRouter.createTokenSingle(clients.ukClient, options)
                "AU" -> CheckoutClientRouter.createTokenSingle(clients.auClient, options)
                else -> Single.just(result)
            }
}
