package klarna

import de.belnoza.belnoza.feature.account.ui.change.login.klarna.ChangeLoginMethodKlarnaActivity
import kotlinx.coroutines.rx2.await

/**
 * Log out before checking the credential and refreshing the wall, then report RESULT_OK.
 */
private suspend fun ChangeLoginMethodKlarnaActivity.fetchAndFinishSuccessful() {
    accountService.logout()
    accountService.hasValidCredential().await()
    renviZaService.refreshWallState()
    setResult(android.app.Activity.RESULT_OK)
    finish()
}
