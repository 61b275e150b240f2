/*
 * Reduces a reward program to its fallback title, its fallback description and its raw valid-from
 * and valid-to values, then reports them as one grouped-properties object. The title is read
 * without a null check. The description and both dates become null when absent.
 */
package app.analytics.events

import app.analytics.reward.RewardProgramGroupedProperties
import app.factories.EventReporter
import app.model.RewardProgram

data class SettingsAchievementScreenDisplayedEvent(
    private val rewardProgram: RewardProgram
) : ReportableEvent {
    override fun report(reporter: EventReporter) {
        reporter.reportSettingsAchievementScreenDisplayed(
            RewardProgramGroupedProperties(
                rewardProgram.title.fallback,
                rewardProgram.description?.fallback,
                rewardProgram.validFrom?.value,
                rewardProgram.validTo?.value
            )
        )
    }
}
