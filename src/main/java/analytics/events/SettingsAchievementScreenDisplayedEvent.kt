package analytics.events

import app.model.RewardProgram
import app.reward.RewardProgramGroupedProperties
import app.tracking.AnalyticsReporter

/**
 * Only the reward program is stored. The reported properties are built each time report runs.
 */
data class SettingsAchievementScreenDisplayedEvent(
    val rewardProgram: RewardProgram,
) : ReportableEvent {
    public override fun report(reporter: AnalyticsReporter) {
        // The title fallback is always sent. Description, validFrom and validTo become null when
        // their source is null.
        reporter.reportSettingsAchievementScreenDisplayed(
            RewardProgramGroupedProperties(
                name = rewardProgram.title.fallback,
                description = rewardProgram.description?.fallback,
                validFrom = rewardProgram.validFrom?.value,
                validTo = rewardProgram.validTo?.value,
            ),
        )
    }
}
