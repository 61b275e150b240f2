/*
 * Records a click on an achievement's claim in settings. It passes the wrapped achievement and the
 * reward program balance unchanged to the reporter's claim-clicked call.
 */
package analytics.events

import app.achievement.WrappedAchievement
import app.model.RewardProgramBalance
import app.tracking.AnalyticsReporter

data class SettingsAchievementClaimClickedEvent(
    val wrappedAchievement: WrappedAchievement,
    val rewardProgramBalance: RewardProgramBalance,
) : ReportableEvent {
    public override fun report(reporter: AnalyticsReporter) {
        reporter.reportSettingsAchievementClaimClicked(wrappedAchievement, rewardProgramBalance)
    }
}
