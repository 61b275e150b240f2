/*
 * Lets a caller launch ChangePhoneNumberActivity through the Activity Result API with no input,
 * and maps how that activity finished to a Boolean.
 */
package app.phone

import android.app.Activity
import android.content.Intent
import android.content.Context
import androidx.activity.result.contract.ActivityResultContract
import de.belnoza.belnoza.feature.account.ui.change.phonenumber.ChangePhoneNumberActivity

internal class ChangePhoneNumberContract : ActivityResultContract<Unit, Boolean>() {

    override fun createIntent(context: Context, input: Unit): Intent {
        return Intent(context, ChangePhoneNumberActivity::class.java)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        // True only for RESULT_OK; any other code, including a cancel, gives false, and the result
        // intent is ignored.
        return resultCode == Activity.RESULT_OK
    }
}
