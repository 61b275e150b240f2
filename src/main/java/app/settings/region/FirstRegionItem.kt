/*
 * Renders regions[0], which must exist, as a row with no divider; tapping asks onEnabled to flip
 * its flag.
 */
package app.settings.region

import androidx.compose.runtime.Composable

@Composable
internal fun FirstRegionItem(
    uiState: SettingsRegionUiState
) {
    val region = uiState.regions[0]
    RegionItemRow(region = region, onClick = { uiState.onEnabled(!region.enabled, region) },
        enabled = false)
}
