/*
 * Draws the settings screen with the state and optional modifier captured at construction; a null
 * modifier is forwarded as it is.
 */
package app.wear.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.belnoza.belnoza.feature.account.ui.wear.SettingsScreen
import de.belnoza.belnoza.feature.account.ui.wear.SettingsWearablesUiState

internal class WearableContentLambda(
    val state: SettingsWearablesUiState,
    val modifier: Modifier?,
    val changed: Int,
) {
    @Composable
    operator fun invoke() {
        SettingsScreen(state, modifier)
    }
}
