/*
 * A click handler that sends OpenPrivacyAction to the settings view model each time it is invoked.
 */
package account.settings

class OpenPrivacyPolicyClick(
    private val settingsViewModel: SettingsMainViewModel
) : () -> Unit {
    override fun invoke() {
        settingsViewModel.sendAction(SettingsAction.OpenPrivacyAction)
    }
}
