/*
 * Launches RestoreAccountActivity with no input and reports whether it finished successfully, as a
 * Boolean.
 */
package app.account.restore

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import de.belnoza.ui.main.account.RestoreAccountActivity

internal class RestoreAccountContract : ActivityResultContract<Unit, Boolean>() {
    override fun createIntent(context: Context, input: Unit) = Intent(context, RestoreAccountActivity::class.java)

    /**
     * True only for RESULT_OK; any other code, such as RESULT_CANCELED, yields false, and the
     * returned intent is ignored.
     */
    override fun parseResult(resultCode: Int, intent: Intent?) = resultCode == Activity.RESULT_OK
}
