/*
 * Pairs an achievement with an optional reward program balance and forwards both to the reporter
 * when a settings achievement claim is clicked.
 */
package app.analytics.events

import achievements.Achievement
import app.factories.EventReporter
import model.RewardProgramBalance

data class SettingsAchievementClaimClickedEvent(
        val wrappedAchievement: Achievement,
        val rewardProgramBalance: RewardProgramBalance?
) : ReportableEvent {
    override fun report(reporter: EventReporter)
            = reporter.reportSettingsAchievementClaimClicked(wrappedAchievement, rewardProgramBalance)
}
