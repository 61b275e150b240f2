/*
 * Composable that passes the advanced-settings UI state and back-press reference unchanged to the
 * advanced settings screen.
 */
package account.settings.ui

import androidx.compose.runtime.Composable
import de.belnoza.belnoza.feature.account.ui.more.AdvancedSettingsScreen
import de.belnoza.belnoza.feature.account.ui.more.BackPressedReference
import de.belnoza.belnoza.feature.account.ui.more.SettingsAdvancedUiState

@Composable
fun MoreSettingsContent(
    state: SettingsAdvancedUiState,
    onBack: BackPressedReference
) {

    AdvancedSettingsScreen(state,
        onBack)
}
