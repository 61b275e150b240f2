/*
 * Click callback sending OpenPrivacyPolicy; the fragment logs an event, then opens the policy
 * page.
 */
package account.ui

class PrivacyPolicyAction(
  private val viewModel: SettingsMainViewModel,
) : () -> Unit {
  override fun invoke() {
    viewModel.sendAction(SettingsEvent.OpenPrivacyPolicy)
  }
}
