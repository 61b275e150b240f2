/*
 * Draws one wearable device row in a lazy list. The item lambda looks up the device at the given
 * index and passes it to DeviceItem. It skips recomposition only when the flags mark the inputs as
 * unchanged and the composer is skipping.
 */
package account.wearables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import de.belnoza.belnoza.feature.account.ui.wear.DeviceItem
import de.belnoza.belnoza.feature.account.ui.wear.SettingsWearablesUiState

class WearablesDeviceListItem(
  private val devices: List<SettingsWearablesUiState.WearableDevice>
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

  override fun invoke(
    scope: LazyItemScope,
    index: Int,
    composer: Composer,
    changed: Int
  ) {
    // Marks the scope and index as changed unless the caller already knows their state
    var dirty = changed
    // Nonzero bits here mean the caller has already reported the scope's state, so
    // composer.changed is not called for it.
    if ((changed and 14) == 0) {
      dirty = (if (composer.changed(scope)) 4 else 2) or changed
    }
    if ((changed and 112) == 0) {
      dirty = dirty or (if (composer.changed(index)) 32 else 16)
    }
    // Example: changed = 0 with scope and index unchanged gives dirty = 2 or 16 = 18. Since 18 and
    // 731 is 18, not 146, the row is drawn.
    if ((dirty and 731) == 146 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      // An index outside devices makes the list lookup throw.
      val device = devices[index]
      DeviceItem(
        wearableDevice = device,
        modifier = null,
        composer,
        8,
        2
      )
    }
  }
}
