/*
 * Activity result contract that opens the request list activity for a category id and reports
 * whether it finished with RESULT_OK.
 */
package customersupport.requests.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import de.belnoza.belnoza.feature.account.ui.customer_support.requests.CustomerSupportRequestListActivity

class CustomerSupportRequestListContract : ActivityResultContract<
    @JvmSuppressWildcards Int,
    @JvmSuppressWildcards Boolean
    >() {
    override fun createIntent(context: Context, input: @JvmSuppressWildcards Int): Intent =
        Intent(context, CustomerSupportRequestListActivity::class.java).apply {
            // The category id is passed as an Int extra under this exact key.
            putExtra("customer_support_request_category_id", input)
        }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        // Any other code, including a cancel, gives false; the returned intent is ignored.
        return resultCode == Activity.RESULT_OK
    }
}
