/*
 * Renders the reward program description as justified body2 text. It returns a plain composable,
 * not a LazyItemScope one, so LazyListContent wraps it in its own item lambda and invokes it
 * there.
 */
package de.belnoza.belnoza.feature.account.ui.achievement

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.platform.LocalContext
import app.ui.helpers.resolve

fun DescriptionItemContent(
    state: SettingsAchievementUiState
): @Composable () -> Unit {
    return {
        Text(
            textAlign = TextAlign.Justify,
            text = state.rewardProgram.description.resolve(LocalContext.current.resources),
            style = MaterialTheme.typography.body2
        )
    }
}
