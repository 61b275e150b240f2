/*
 * Click callback sending OpenAccountSettings; the fragment branch opens AccountSettingsActivity.
 */
package account.ui

class AccountSettingsAction(
  private val viewModel: SettingsMainViewModel,
) : () -> Unit {
  override fun invoke() {
    viewModel.sendAction(SettingsEvent.OpenAccountSettings)
  }
}
