/*
 * Starts the email login-change screen with an optional restore token and reports whether it
 * finished successfully.
 */
package app.account.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import de.belnoza.belnoza.feature.account.ui.change.login.email.ChangeLoginMethodEmailActivity

internal class ChangeLoginMethodEmailContract : ActivityResultContract<String?, Boolean>() {

    override fun createIntent(context: Context, input: String?): Intent {
        return Intent(context, ChangeLoginMethodEmailActivity::class.java).apply {
            putExtra("restore_token", input)
        }
    }

    /**
     * Only RESULT_OK counts as success; cancellation or any other code gives false, and the result
     * intent is ignored.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        return resultCode == Activity.RESULT_OK
    }
}
