package app.account.restore

import de.belnoza.ui.main.account.RestoreAccountViewModel

class PendingCheckAction(private val viewModel: RestoreAccountViewModel) : () -> Unit {

    override fun invoke() = with(viewModel) {
        // only fire a check when the network is available
        if (networkManager.get().isNetworkAvailable) {
            // When offline, nothing is queued; the check is just skipped.
            accountService.checkAccountStatus()
        }
    }

}
