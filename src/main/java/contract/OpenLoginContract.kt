/*
 * Lets an activity-result launcher open the intent from CategoryListBodyContent.createLoginIntent,
 * needing no input.
 */
package contract

import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

class OpenLoginContract : ActivityResultContract<Unit, Unit?>() {
    override fun createIntent(context: Context, input: Unit): Intent {
        return CategoryListBodyContent.createLoginIntent(context)
    }

    /**
     * Always yields Unit, never null, whatever code or intent comes back.
     */
    override fun parseResult(resultCode: Int, intent: Intent?) {
        /** nothing here */
    }
}
