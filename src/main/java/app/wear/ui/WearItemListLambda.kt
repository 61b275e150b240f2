/*
 * For a lazy list, draws the device row at a given index and passes no modifier, so the row uses
 * its own default layout.
 */
package app.wear.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import de.belnoza.belnoza.feature.account.ui.wear.DeviceItem
import de.belnoza.belnoza.feature.account.ui.wear.SettingsWearablesUiState.WearableDevice

internal class WearItemListLambda(
    val items: List<WearableDevice>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // An index outside items throws before anything is drawn.
        val wearableDevice: WearableDevice = items[index]
        DeviceItem(wearableDevice, null)
    }
}
