/*
 * Adds or removes a region through the view model's region service, then tracks the matching
 * analytics event.
 */
package app.account.region

import app.analytics.events.RegionAddedEvent
import app.analytics.events.RegionRemovedEvent
import de.belnoza.belnoza.feature.account.ui.region.SettingsRegionViewModel
import kotlinx.coroutines.rx2.await
import app.model.Region2

suspend fun regionsToggled(enabled: Boolean, viewModel: SettingsRegionViewModel, regionSettings: Region2) {
    if (enabled) {
        // await suspends until the Rx call finishes, so the event is tracked only after success;
        // an error is thrown here and skips the tracking.
        viewModel.regionService.addRegion(regionSettings).await()
        viewModel.analytics.track(RegionAddedEvent(regionSettings))
    } else {
        viewModel.regionService.removeRegion(regionSettings).await()
        viewModel.analytics.track(RegionRemovedEvent(regionSettings))
    }
}
