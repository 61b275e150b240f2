/*
 * Opens a session for one device through the view model's connector and writes each load state it
 * emits into the view model's device subject, paired with the device's source.
 */
package app.wear.ui

import de.belnoza.belnoza.feature.account.ui.wear.SettingsWearablesViewModel
import huawei.wear.NotificationSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.rx3.asFlow
import ui.state.LoadState

class TriggerDataSyncSuspend (
    val viewModel: SettingsWearablesViewModel,
    val device: NotificationSource,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Collect returns only when the Rx stream completes, so the coroutine runs for the whole
        // session, and a stream error ends it with that exception.
        viewModel.wearEngineConnector.createSession(device).asFlow().collect(DataSyncCollector(viewModel, device))
    }

    class DataSyncCollector(
        val viewModel: SettingsWearablesViewModel,
        val device: NotificationSource,
    ) : FlowCollector<LoadState> {
        override suspend fun emit(value: LoadState) {
            // The current value plus the new pair is assigned back as a new value; the !! throws
            // if the subject holds null.
            viewModel.devicesSubject.value = viewModel.devicesSubject.value!! + Pair(device.source, value)
        }
    }
}
