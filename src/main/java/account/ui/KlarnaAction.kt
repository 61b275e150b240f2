/*
 * Logs KlarnaOpenedEvent before sending OpenKlarna, so the event is recorded even if the page
 * fails to open.
 */
package account.ui

import analytics.events.KlarnaOpenedEvent

class KlarnaAction(
  private val viewModel: SettingsMainViewModel,
) : () -> Unit {
  override fun invoke() {
    viewModel.analytics.get().dispatch(KlarnaOpenedEvent())
    viewModel.sendAction(SettingsEvent.OpenKlarna)
  }
}
