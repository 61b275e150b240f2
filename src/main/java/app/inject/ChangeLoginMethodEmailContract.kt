/*
 * Starts ChangeLoginMethodEmailActivity with the input string stored as the "restore_token" extra.
 * It reports true only for RESULT_OK, and the returned Intent is ignored.
 */
package app.inject

import android.app.Activity
import android.content.Context
import android.content.Intent
import de.belnoza.belnoza.feature.account.ui.change.login.email.ChangeLoginMethodEmailActivity
import androidx.activity.result.contract.ActivityResultContract

class ChangeLoginMethodEmailContract : ActivityResultContract<String, Boolean>() {

    override fun createIntent(context: Context, input: String): Intent {
        return Intent(context, ChangeLoginMethodEmailActivity::class.java).putExtra("restore_token", input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        return resultCode == Activity.RESULT_OK
    }
}
