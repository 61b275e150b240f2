/*
 * Click callback sending OpenLogin; the fragment starts the login activity without awaiting a
 * result.
 */
package account.ui

class LoginAction(
  private val viewModel: SettingsMainViewModel,
) : () -> Unit {
  override fun invoke() {
    viewModel.sendAction(SettingsEvent.OpenLogin)
  }
}
