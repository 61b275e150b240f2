/*
 * Decides from a first tokenisation result whether to repeat the request on another of the
 * processor's clients.
 */
package app.payment.checkout

import app.payment.carddata.CardData
import cards.CardResult
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

class TokenisationRouter(
    val gbRouter: CheckoutAcquirerProcessor,
    val tokenRequest: CardData
) : Function<CardResult, Single<CardResult>> {

    /**
     * Errors and countries other than GB or AU give a null or unmatched key, so the result passes
     * through unchanged. GB reruns the request on auClient, and AU reruns it on otherClient.
     */
    override fun apply(firstRunResult: CardResult): Single<CardResult> = when ((firstRunResult as? CardResult.Success)?.issuerCountry) {
        "GB" -> CheckoutAcquirerProcessor.createTokenSingle(gbRouter.auClient, tokenRequest)
        "AU" -> CheckoutAcquirerProcessor.createTokenSingle(gbRouter.otherClient, tokenRequest)
        else -> Single.just(firstRunResult)
    }

}
