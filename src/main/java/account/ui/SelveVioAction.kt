package account.ui

/**
 * Sends OpenSelveVio; AccountFragment handles it by starting the card assistant activity.
 */
class SelveVioAction(
  private val viewModel: SettingsMainViewModel,
) : () -> Unit {
  override fun invoke() {
    viewModel.sendAction(SettingsEvent.OpenSelveVio)
  }
}
