/*
 * Collects transfer states from a device sync and publishes each one into the view model's
 * per-device state map, keyed by the device id.
 */
package account.wearables

import app.transfer.HuaweiDevice
import app.transfer.TransferState
import de.belnoza.belnoza.feature.account.ui.wear.SettingsWearablesViewModel
import kotlinx.coroutines.reactive.asFlow
import java.util.Collections
import java.util.LinkedHashMap

class DataSyncCoroutine(private val viewModel: SettingsWearablesViewModel, private val device: HuaweiDevice) {

  suspend fun triggerDataSyncWithDevice() {

    viewModel.huaweiWearEngineConnector
      .syncData(device)
      .asFlow()
      .collect {
        // The !! means the subject must already hold a map; a null value throws.
        val currentStates = viewModel.deviceStatesSubject.value!!
        val updatedStates = if (currentStates.isEmpty()) {
          Collections.singletonMap(device.id, it)
        } else {
          // Copies into a new ordered map rather than changing the current one, which may be the
          // immutable singleton map; any earlier entry for this id is replaced.
          LinkedHashMap<String, TransferState>(currentStates).apply {
            put(device.id, it)
          }
        }
        viewModel.deviceStatesSubject.onNext(updatedStates)
      }
  }
}
