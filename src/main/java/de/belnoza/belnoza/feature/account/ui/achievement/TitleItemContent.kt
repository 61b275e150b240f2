/*
 * Supplies the list item that shows the reward program title as h5 text, resolved through the
 * current context's resources each time the item composes.
 */
package de.belnoza.belnoza.feature.account.ui.achievement

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import app.ui.helpers.resolve

fun TitleItemContent(
    state: SettingsAchievementUiState
): @Composable LazyItemScope.() -> Unit {
    return {
        Text(
            text = state.rewardProgram.title.resolve(LocalContext.current.resources),
            style = MaterialTheme.typography.h5
        )
    }
}
