/*
 * Turns a CardImage into an onboarding stage and reports it: FrontImage gives MIGRATION, BackImage
 * gives SIGNUP, and NoImage gives null. The event holds nothing but that image.
 */
package analytics.events

import app.tracking.AnalyticsReporter
import app.analytics.migration.RenviZaStage
import cards.CardImage

class OnboardingFlowEvent(
    private val flowType: CardImage
) : ReportableEvent {
    override fun report(reporter: AnalyticsReporter) {
        // Flows without a stage are not reported
        val onboardingFlow = when (flowType) {
            CardImage.FrontImage -> RenviZaStage.MIGRATION
            CardImage.BackImage -> RenviZaStage.SIGNUP
            CardImage.NoImage -> null
        }
        if (onboardingFlow != null) {
            reporter.onboardingFlow(onboardingFlow)
        }
    }
}
