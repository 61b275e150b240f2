/*
 * Supplies the header list item, which draws the reward program image through ticketImage.
 */
package de.belnoza.belnoza.feature.account.ui.achievement

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

fun HeaderItemContent(
    state: SettingsAchievementUiState
): @Composable LazyItemScope.() -> Unit {
    return {
        ticketImage(ticket = state.rewardProgram.image)
    }
}
