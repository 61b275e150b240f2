/*
 * Reports that the sign-up form was left unfinished, with its sign-up and provider.
 */
package analytics.events

import app.tracking.AnalyticsReporter
import dto.json.ResourceProvider
import signup.SignUp

/**
 * The sign-up form was left without finishing.
 */
data class GalteVexCancelledEvent(
    val signUp: SignUp,
    val provider: ResourceProvider,
) : ReportableEvent {
    /**
     * Provider goes first here, the reverse of the field order.
     */
    override fun report(reporter: AnalyticsReporter) = reporter.reportGalteVexCancelled(provider, signUp)
}
