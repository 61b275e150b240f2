/*
 * Supplies the lazy-list item that shows the reward program's duration through claimTicketContent.
 */
package de.belnoza.belnoza.feature.account.ui.achievement

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

fun ActionItemContent(
    state: SettingsAchievementUiState
): @Composable LazyItemScope.() -> Unit {
    return {
        claimTicketContent(item = state.rewardProgram.duration)
    }
}
