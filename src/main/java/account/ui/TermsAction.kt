/*
 * Click callback sending OpenTerms; the fragment logs an event, then opens the terms page.
 */
package account.ui

class TermsAction(
  private val viewModel: SettingsMainViewModel,
) : () -> Unit {
  override fun invoke() {
    viewModel.sendAction(SettingsEvent.OpenTerms)
  }
}
