/*
 * A click handler that, on each call, sends a CopyAccountId action with its fixed account id to
 * the view model.
 */
package account.settings

class CopyAccountIdClick(
    private val settingsViewModel: SettingsMainViewModel,
    private val accountId: String,
) : () -> Unit {

    override fun invoke() {
        settingsViewModel.sendAction(SettingsAction.CopyAccountId(accountId))
    }

}
