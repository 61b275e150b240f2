/*
 * Reads the current account and device id, sends StartReportProblem with both, then logs
 * SupportEmailRequestedEvent. getAccount() must return an account here, since !! throws
 * NullPointerException on null.
 */
package account.ui

import analytics.events.SupportEmailRequestedEvent

class SupportCategoriesAction(
  private val viewModel: SettingsMainViewModel,
) : () -> Unit {
  override fun invoke() {
    val account = viewModel.accountService.get().getAccount()!!
    val deviceId = viewModel.deviceManager.get().deviceId()
    viewModel.sendAction(SettingsEvent.StartReportProblem(account.accountInfo, deviceId))
    viewModel.analytics.get().dispatch(SupportEmailRequestedEvent())
  }
}
