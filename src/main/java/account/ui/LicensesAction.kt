/*
 * Click callback sending OpenLicenses; the fragment branch opens SettingsLicensesActivity.
 */
package account.ui

class LicensesAction(
  private val viewModel: SettingsMainViewModel,
) : () -> Unit {
  override fun invoke() {
    viewModel.sendAction(SettingsEvent.OpenLicenses)
  }
}
