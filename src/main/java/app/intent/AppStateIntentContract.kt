/*
 * Activity result contract with no input or output: it launches the Intent from
 * IntentFactory.create and ignores whatever result comes back.
 */
package app.intent

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

internal class AppStateIntentContract : ActivityResultContract<Unit, Unit>() {

    override fun createIntent(context: Context, input: Unit): Intent =
        IntentFactory.create(context)

    override fun parseResult(resultCode: Int, intent: Intent?) {
    }
}
