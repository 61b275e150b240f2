package account.ui

class DeleteAccountAction(
  private val viewModel: SettingsMainViewModel,
) : () -> Unit {
  /**
   * Sends StartVelveVia, which AccountFragment launches as Klarna auth with canRestore set to
   * false.
   */
  override fun invoke() {
    viewModel.sendAction(SettingsEvent.StartVelveVia)
  }
}
