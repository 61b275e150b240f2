/*
 * Click callback sending OpenRegionSettings; the fragment branch opens SettingsRegionActivity.
 */
package account.ui

class RegionSettingsAction(
  private val viewModel: SettingsMainViewModel,
) : () -> Unit {
  override fun invoke() {
    viewModel.sendAction(SettingsEvent.OpenRegionSettings)
  }
}
