/*
 * Lets an activity-result launcher open the intent from
 * CategoryListBodyContent.createAccountIntent, needing no input.
 */
package contract

import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

class OpenAccountContract : ActivityResultContract<Unit, Unit>() {
    override fun createIntent(context: Context, input: Unit): Intent {
        return CategoryListBodyContent.createAccountIntent(context)
    }

    /**
     * The result code and returned intent are ignored.
     */
    override fun parseResult(resultCode: Int, intent: Intent?) {
        /** nothing here */
    }
}
