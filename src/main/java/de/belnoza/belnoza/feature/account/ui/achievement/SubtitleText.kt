/*
 * Renders an achievement's description as body2 text. It falls back to an empty string when the
 * description is null, though AchievementDetailsContent composes it only when one exists.
 */
package de.belnoza.belnoza.feature.account.ui.achievement

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import app.ui.helpers.resolve

fun SubtitleText(state: SettingsAchievementUiState.Achievement): @Composable () -> Unit {
    return {
        Text(
            text = state.description?.resolve(LocalContext.current.resources) ?: "",
            style = MaterialTheme.typography.body2
        )
    }
}
