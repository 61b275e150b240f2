/*
 * Records a click on an achievement's action in settings. It passes the wrapped achievement and
 * the reward program balance unchanged to the reporter's action-clicked call.
 */
package analytics.events

import app.achievement.WrappedAchievement
import app.model.RewardProgramBalance
import app.tracking.AnalyticsReporter

data class SettingsAchievementActionClickedEvent(
    val wrappedAchievement: WrappedAchievement,
    val rewardProgramBalance: RewardProgramBalance,
) : ReportableEvent {
    public override fun report(reporter: AnalyticsReporter) {
        reporter.reportSettingsAchievementActionClicked(wrappedAchievement, rewardProgramBalance)
    }
}
