/*
 * Wraps name as the account id in CopyAccountId, which the fragment puts on the clipboard.
 */
package account.ui

class ClipboardCopyAction(
  private val viewModel: SettingsMainViewModel,
  private val name: String,
) : () -> Unit {
  override fun invoke() {
    viewModel.sendAction(SettingsEvent.CopyAccountId(name))
  }
}
