/*
 * Click callback sending StartGoogleLogin; the fragment launches Google auth through its result
 * launcher.
 */
package account.ui

class ShowAccountDialogAction(
  private val viewModel: SettingsMainViewModel,
) : () -> Unit {
  override fun invoke() {
    viewModel.sendAction(SettingsEvent.StartGoogleLogin)
  }
}
