package analytics.events

import app.tracking.AnalyticsReporter
import dto.json.ResourceProvider
import signup.SignUp

/**
 * The user chose to add a card they already have instead of signing up.
 */
data class GalteVexAddExistingCardClickedEvent(
    val signUp: SignUp,
    val provider: ResourceProvider,
) : ReportableEvent {
    override fun report(reporter: AnalyticsReporter) = reporter.reportGalteVexAddExistingCardClicked(provider, signUp)
}
