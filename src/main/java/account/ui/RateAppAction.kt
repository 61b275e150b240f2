/*
 * kind decides how owner is cast: 0 treats it as the settings view model, logs BinaryStateEvent(1)
 * and sends RateApp. Any other value treats it as GiftCardTransactionDetailsUiState and calls
 * onShareAgainClicked if that is set. A mismatched owner throws ClassCastException.
 */
package account.ui

import analytics.events.BinaryStateEvent

class RateAppAction(
  private val kind: Int,
  private val owner: Any,
) : () -> Unit {
  override fun invoke() {
    when (kind) {
      0 -> {
        val viewModel = owner as SettingsMainViewModel
        viewModel.analytics.get().dispatch(BinaryStateEvent(1))
        viewModel.sendAction(SettingsEvent.RateApp)
      }
      else -> {
        (owner as GiftCardTransactionDetailsUiState).onShareAgainClicked?.invoke()
      }
    }
  }
}
