/*
 * Builds the intent that opens the customer support request screen with an integer id extra, and
 * turns the screen's result code into a success flag.
 */
package app.account.support

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import de.belnoza.belnoza.feature.account.ui.customer_support.request.CustomerSupportRequestActivity
import k.a_2

class CustomerSupportRequestIntents: a_2<Int, Boolean>() {
    override fun a(context: ComponentActivity, input: Int): Intent =
        Intent(context, CustomerSupportRequestActivity::class.java)
            .putExtra("customer_support_request_id", input)

    /**
     * Any code other than RESULT_OK, including cancel, gives false.
     */
    override fun c(resultCode: Int, intent: Intent?): Boolean =
        resultCode == Activity.RESULT_OK
}
