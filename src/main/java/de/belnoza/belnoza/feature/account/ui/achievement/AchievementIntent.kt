/*
 * User intents for the achievement screen. The URL and claim intents carry the WrappedAchievement
 * they act on, while Dismiss carries nothing.
 */
package de.belnoza.belnoza.feature.account.ui.achievement

import app.achievement.WrappedAchievement
import ui.mvi.UiIntent

sealed class AchievementIntent: UiIntent() {
    data class UrlIntent(val url: String, val wrappedAchievement: WrappedAchievement) : AchievementIntent()
    data class ClaimTicketIntent(val wrappedAchievement: WrappedAchievement) : AchievementIntent()
    object Dismiss : AchievementIntent()
}
