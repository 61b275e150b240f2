/*
 * Launches the change-login-method screen with no input and turns its result code into a Boolean.
 */
package app.accountlogin

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import de.belnoza.belnoza.feature.account.ui.change.login.ChangeLoginMethodActivity

class ChangeLoginMethodContract : ActivityResultContract<Unit, Boolean>() {

    override fun createIntent(
        context: Context,
        input: Unit,
    ): Intent {
        return Intent(context, ChangeLoginMethodActivity::class.java)
    }

    override fun parseResult(
        resultCode: Int,
        intent: Intent?,
    ): Boolean {
        // Only RESULT_OK gives true; any other code, such as RESULT_CANCELED, gives false, and the
        // returned intent is never read.
        return when (resultCode) {
            Activity.RESULT_OK -> true
            else -> false
        }
    }
}
