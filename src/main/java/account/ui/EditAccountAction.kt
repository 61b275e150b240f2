/*
 * Click callback sending StartEmailLogin; the fragment launches email auth through its result
 * launcher.
 */
package account.ui

class EditAccountAction(
  private val viewModel: SettingsMainViewModel,
) : () -> Unit {
  override fun invoke() {
    viewModel.sendAction(SettingsEvent.StartEmailLogin)
  }
}
