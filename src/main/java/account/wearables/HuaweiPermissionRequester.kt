/*
 * Suspends until the Huawei connector's permission request task completes; if the task fails,
 * await rethrows its exception.
 */
package account.wearables

import de.belnoza.belnoza.feature.account.ui.wear.SettingsWearablesViewModel
import kotlinx.coroutines.tasks.await

class HuaweiPermissionRequester(private val viewModel: SettingsWearablesViewModel) {

  suspend fun requestHuaweiPermission() {
    viewModel.huaweiConnector.requestPermission().await()
  }
}
