/*
 * Logs a failed card add with the error message and reports it as a CardAddFailedEvent through the
 * processor's analytics, mapping the app-start source to a card input type.
 */
package app.deeplink

import app.analytics.cardadd.CardInputType
import app.analytics.events.CardAddFailedEvent
import app.events.appstart2.AppStartSource
import logging.Logger

internal class CardAddFailureHandler(val processor: LoyaltyCardDeepLinkProcessor, val inputType: AppStartSource?) : b50.f_2<Throwable> {
    override fun accept(e: Throwable) {
        Logger.error(e, "CardDeepLinkProcessor: card add scheme failed with ${e.message}")
        processor.analytics.get().dispatch(
            CardAddFailedEvent(
                when (inputType) {
                    null -> null
                    AppStartSource.SHARE_CARD -> CardInputType.SHARE
                    AppStartSource.URL_SCHEME -> CardInputType.URL_SCHEME
                    AppStartSource.BRIDERA -> CardInputType.BRIDERA
                    else -> {
                        // Unsupported sources only trigger a warning, not a throw, so the failure
                        // event is still sent with a null input type.
                        Logger.warn(IllegalStateException("The Source $inputType is not supported in the LoyaltyCardInputType"))
                        null
                    }
                },
                null,
                null
            )
        )
    }
}
