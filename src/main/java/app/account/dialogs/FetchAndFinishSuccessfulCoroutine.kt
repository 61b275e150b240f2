package app.account.dialogs

import android.app.Activity
import de.belnoza.belnoza.feature.account.ui.change.login.google.ChangeLoginMethodGoogleActivity
import kotlinx.coroutines.rx2.await

suspend fun fetchAndFinishSuccessful(activity: ChangeLoginMethodGoogleActivity) {
    activity.accountService.onLoggedOut()
    // Waits for the logged-in check to complete before reporting RESULT_OK and closing.
    activity.accountService.isLoggedIn().await()
    activity.setResult(Activity.RESULT_OK)
    activity.finish()
}
