/*
 * Builds the launch intent for one of three account screens, chosen by the kind value fixed at
 * construction, and turns the screen's result into a Boolean. As an ActivityResultContract,
 * createIntent runs when a launch is requested and parseResult runs when the launched activity
 * returns. The input type is Any, so only kinds other than 0 read it, and those need a Number.
 */
package account.ui.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import de.belnoza.belnoza.feature.account.ui.change.login.ChangeLoginMethodActivity
import de.belnoza.belnoza.feature.account.ui.customer_support.request.CustomerSupportRequestActivity
import de.belnoza.belnoza.feature.account.ui.customer_support.requests.CustomerSupportRequestListActivity

/**
 * [kind] 0 opens the login method change, 1 a single support request (input: request id),
 * anything else the support request list (input: category id).
 */
class AccountIntentFactory(val kind: Int) : ActivityResultContract<Any, Boolean>() {

    override fun createIntent(context: Context, input: Any): Intent {
        when (kind) {
            0 -> return Intent(context, ChangeLoginMethodActivity::class.java)
            1 -> return Intent(context, CustomerSupportRequestActivity::class.java).apply {
                // A non-Number input throws ClassCastException here; a Long or Double is narrowed
                // by toInt, so 7.9 becomes 7.
                putExtra("customer_support_request_id", (input as Number).toInt())
            }
            else -> return Intent(context, CustomerSupportRequestListActivity::class.java).apply {
                // Any kind other than 0 or 1, for example 2 or -1, reaches this branch and needs a
                // Number category id.
                putExtra("customer_support_request_category_id", (input as Number).toInt())
            }
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        // Every other code, including RESULT_CANCELED, gives false; the returned intent's extras
        // are not read.
        return resultCode == Activity.RESULT_OK
    }

}
