/*
 * Supplies the footer list item, which shows the reward program's ticket count through
 * emphasizedArea.
 */
package de.belnoza.belnoza.feature.account.ui.achievement

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

fun FooterItemContent(
    state: SettingsAchievementUiState
): @Composable LazyItemScope.() -> Unit {
    return {
        emphasizedArea(value = state.rewardProgram.numOfTickets)
    }
}
