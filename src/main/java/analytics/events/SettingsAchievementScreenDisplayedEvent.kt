/*
 * Records that the settings achievement screen was shown. Unlike the other events, its report
 * method first turns the reward program into grouped properties before calling the reporter.
 */
package analytics.events

import app.model.RewardProgram
import app.analytics.reward.RewardProgramGroupedProperties
import app.tracking.AnalyticsReporter

data class SettingsAchievementScreenDisplayedEvent(
    val rewardProgram: RewardProgram,
) : ReportableEvent {
    public override fun report(reporter: AnalyticsReporter) {
        // Each property is reached through safe calls, so a missing title, description or date
        // becomes null. Title and description use their fallback text, and the dates use their
        // value.
        reporter.reportSettingsAchievementScreenDisplayed(
            RewardProgramGroupedProperties(
                rewardTitle = rewardProgram.title?.fallback,
                rewardDescription = rewardProgram.description?.fallback,
                rewardValidFrom = rewardProgram.validFrom?.value,
                rewardValidTo = rewardProgram.validTo?.value,
            ),
        )
    }
}
