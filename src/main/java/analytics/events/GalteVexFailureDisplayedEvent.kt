package analytics.events

import app.tracking.AnalyticsReporter
import dto.json.ResourceProvider
import signup.SignUp

/**
 * The sign-up form could not be shown (network or page error).
 */
data class GalteVexFailureDisplayedEvent(
    val signUp: SignUp,
    val provider: ResourceProvider,
) : ReportableEvent {
    override fun report(reporter: AnalyticsReporter) = reporter.reportGalteVexFailureDisplayed(provider, signUp)
}
