/*
 * Launches ChangeLoginMethodGoogleActivity with an optional restore token and turns its result
 * code into a success flag for the caller.
 */
package app.account.dialogs

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import de.belnoza.belnoza.feature.account.ui.change.login.google.ChangeLoginMethodGoogleActivity

class LoginMethodGoogleContract :
    ActivityResultContract<String?, Boolean>() {
    override fun createIntent(
        context: Context,
        restoreToken: String?
    ): Intent = Intent(context, ChangeLoginMethodGoogleActivity::class.java).apply {
        // A null token is still put, so the "restore_token" key is present with a null value.
        putExtra("restore_token", restoreToken)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        // Any other code, including RESULT_CANCELED, maps to false, and the returned intent is
        // never read.
        return resultCode == Activity.RESULT_OK
    }
}
