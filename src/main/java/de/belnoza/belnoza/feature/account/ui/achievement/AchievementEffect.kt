/*
 * Side effects the achievement screen emits: opening a URL, or closing.
 */
package de.belnoza.belnoza.feature.account.ui.achievement

import app.base.Action

sealed class AchievementEffect : Action() {
    data class OpenUrl(val url: String) : AchievementEffect()
    object Close : AchievementEffect()
}
