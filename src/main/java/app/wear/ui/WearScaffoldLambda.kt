/*
 * Body content that receives padding values, applies them to a Box and draws the settings screen
 * inside it with the state captured at construction.
 */
package app.wear.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import de.belnoza.belnoza.feature.account.ui.wear.SettingsScreen
import de.belnoza.belnoza.feature.account.ui.wear.SettingsWearablesUiState

internal class WearScaffoldLambda(
    val state: SettingsWearablesUiState,
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // The padding goes on the Box rather than to SettingsScreen, which gets a null modifier
        // and lays out inside the inset area; if it is smaller than the box, it sits in the
        // top-start corner.
        Box(
            modifier = Modifier.padding(paddingValues),
            contentAlignment = Alignment.TopStart,
        ) {
            SettingsScreen(state, null)
        }
    }
}
