/*
 * Completes a successful Google login-method change: it clears the prepared login flow, awaits a
 * credential check, and then marks the activity RESULT_OK and finishes it.
 */
package account.login.google

import android.app.Activity
import de.belnoza.belnoza.feature.account.ui.change.login.google.ChangeLoginMethodGoogleActivity
import kotlinx.coroutines.rx3.await

class FetchAndFinishSuccessfulCoroutine(private val activity: ChangeLoginMethodGoogleActivity) {

    suspend operator fun invoke() {

        activity.accountService.withdrawLoginFlowCurrentlyPrepared()

        // If the awaited check fails, the exception propagates, so the activity is neither given a
        // result nor finished.
        activity.accountService.hasValidCredential().await()

        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
