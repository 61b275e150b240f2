/*
 * Used as a coroutine body, it suspends until the view model's connector permission request
 * completes and rethrows its error if it fails.
 */
package app.wear.ui

import de.belnoza.belnoza.feature.account.ui.wear.SettingsWearablesViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx3.await

class RequestHuaweiPermissionSuspend(
    val viewModel: SettingsWearablesViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.wearEngineConnector.requestPermissions().await()
    }
}
