/*
 * Starts the Google login-method change screen with an optional restore token. It reports back
 * only whether that screen finished with RESULT_OK.
 */
package account.login.google

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import de.belnoza.belnoza.feature.account.ui.change.login.google.ChangeLoginMethodGoogleActivity

class ChangeLoginMethodGoogleContract : ActivityResultContract<String?, Boolean>() {

    override fun createIntent(context: Context, restoreToken: String?): Intent {
        return Intent(context, ChangeLoginMethodGoogleActivity::class.java).apply {
            // The receiving activity reads the token under this exact key, and a null token is
            // passed along as it is.
            putExtra("restore_token", restoreToken)
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        // Any other result code, such as RESULT_CANCELED, gives false, and the returned intent's
        // data is ignored.
        return resultCode == Activity.RESULT_OK
    }
}
