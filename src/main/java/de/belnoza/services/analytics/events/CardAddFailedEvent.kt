/*
 * Reports a failed card add together with its input type. The token and error type default to null
 * when the caller has none, and they are passed on as null.
 */
package de.belnoza.services.analytics.events

import de.belnoza.services.analytics.Reporter
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface

class CardAddFailedEvent(
    private val inputType: MixpanelInterface.CardAddFailedInputType,
    private val token: String? = null,
    private val errorType: MixpanelInterface.CardAddFailedErrorType? = null
) : AnalyticsEvent {
    override fun report(reporter: Reporter) {
        reporter.reportCardAddFailed(
            inputType,
            token,
            errorType
        )
    }
}
