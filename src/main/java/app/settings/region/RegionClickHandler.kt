/*
 * Click callback for one row that hands onEnabled the entry and the negation of its current
 * enabled flag.
 */
package app.settings.region

import app.region.RegionEntry

internal class RegionClickHandler(
    private val uiState: SettingsRegionUiState,
    private val region: RegionEntry
) : () -> Unit {
    public override fun invoke(): Unit {
        uiState.onEnabled(!region.enabled, region)
    }
}
