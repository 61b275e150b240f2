/*
 * Immutable state of the region screen: the ordered entries, a flag for whether any is enabled
 * (which gates back navigation), and the toggle callback that rows invoke.
 */
package app.settings.region

import app.base.UiState
import app.region.RegionEntry
import de.belnoza.belnoza.feature.account.ui.region.RegionsToggledHandler

public data class SettingsRegionUiState public constructor(
    public val regions: List<RegionEntry>,
    public val atLeastOneRegionEnabled: Boolean,
    public val onEnabled: RegionsToggledHandler
) : UiState()
