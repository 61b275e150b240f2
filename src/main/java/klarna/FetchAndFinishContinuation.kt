/*
 * Ends the Klarna login change with RESULT_OK once the account is available; if that await throws,
 * neither setResult nor finish runs.
 */
package klarna

import de.belnoza.belnoza.feature.account.ui.change.login.klarna.ChangeLoginMethodKlarnaActivity
import kotlinx.coroutines.rx3.await

internal suspend fun ChangeLoginMethodKlarnaActivity.fetchAndFinishSuccessful() {
    accountService.withdrawLoginFlowCurrentlyPrepared()
    accountService.isAccountAvailable.await()
    renviZaController.userSignedUpWithKlarna()
    setResult(android.app.Activity.RESULT_OK)
    finish()
}
