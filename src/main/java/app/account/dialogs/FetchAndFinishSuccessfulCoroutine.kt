/*
 * Closes the Google login-method change activity with RESULT_OK after withdrawing the prepared
 * login flow and suspending until isAccountAvailable completes.
 */
package app.account.dialogs

import android.app.Activity
import de.belnoza.belnoza.feature.account.ui.change.login.google.ChangeLoginMethodGoogleActivity
import kotlinx.coroutines.rx3.await

suspend fun fetchAndFinishSuccessful(activity: ChangeLoginMethodGoogleActivity) {
    activity.accountService.withdrawLoginFlowCurrentlyPrepared()
    // If this source fails, the exception propagates and the activity is neither given a result
    // nor finished.
    activity.accountService.isAccountAvailable.await()
    activity.setResult(Activity.RESULT_OK)
    activity.finish()
}
