/*
 * Logs a failed card add and dispatches a CardAddFailedEvent whose input type is chosen from the
 * notification source.
 */
package deeplink2

import Fk.f_2
import analytics.cardadd.InputType
import analytics.events.CardAddFailedEvent
import logging.Logger
import notifications.NotificationSource

class AddSchemeErrorHandler(private val processor: LoyaltyCardDeepLinkProcessor, private val source: NotificationSource?) : f_2<Throwable> {

    override fun accept(e: Throwable) {
        Logger.error(e, "CardDeepLinkProcessor: card add scheme failed with ${e.message}")

        val typeParam = when (source) {
            NotificationSource.URL_SCHEME -> InputType.URL_SCHEME
            NotificationSource.ADD_TO_APP -> InputType.BRIDERA
            NotificationSource.SHARE -> InputType.SHARE
            // A null source and any unlisted source both give a null input type. Only the unlisted
            // case is also reported as an error.
            null -> null
            else -> {
                Logger.report(IllegalStateException("The Source $source is not supported in the LoyaltyCardInputType"))
                null
            }
        }
        val event = CardAddFailedEvent(typeParam, null, null)

        processor.analytics.get().dispatch(event)
    }
}
