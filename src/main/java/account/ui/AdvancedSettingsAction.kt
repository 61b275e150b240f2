/*
 * Click callback sending OpenAdvancedSettings; the fragment branch opens SettingsAdvancedActivity.
 */
package account.ui

class AdvancedSettingsAction(
  private val viewModel: SettingsMainViewModel,
) : () -> Unit {
  override fun invoke() {
    viewModel.sendAction(SettingsEvent.OpenAdvancedSettings)
  }
}
