package de.belnoza.services.analytics.events

import de.belnoza.services.analytics.Reporter
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterfac0r

/**
 * Only inputType is required; token and errorType default to null and are passed on as null when
 * omitted.
 */
class CardAddFailedEvent(
    private val inputType: MixpanelInterfac0r.CardAddFailedInputType,
    private val token: String? = null,
    private val errorType: MixpanelInterfac0r.CardAddFailedErrorType? = null
) : AnalyticsEvent {
    override fun report(reporter: Reporter) {
        reporter.reportCardAddFailed(
            inputType,
            token,
            errorType
        )
    }
}
