/*
 * A composable that only forwards the achievement id to AchievementHeader and adds no layout of
 * its own.
 */
package app.achievement.settings

import androidx.compose.runtime.Composable
import de.belnoza.belnoza.feature.account.ui.achievement.AchievementHeader

@Composable
fun AchievementCountWrapper(achievementId: Long) {
    AchievementHeader(achievementId)
}
