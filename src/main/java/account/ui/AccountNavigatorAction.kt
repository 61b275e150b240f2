/*
 * Click callback sending OpenAccount, which AccountFragment.onUiAction turns into the account
 * intent.
 */
package account.ui

class AccountNavigatorAction(
  private val viewModel: SettingsMainViewModel,
) : () -> Unit {
  override fun invoke() {
    viewModel.sendAction(SettingsEvent.OpenAccount)
  }
}
