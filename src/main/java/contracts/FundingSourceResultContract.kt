package contracts

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/**
 * Starts a screen that adds a funding source; its result is the new source's path (null when none
 * was added) and whether it is a new source.
 */
class FundingSourceResultContract : ActivityResultContract<Intent, Pair<String?, Boolean>>() {
    override fun createIntent(context: Context, input: Intent): Intent = input

    override fun parseResult(resultCode: Int, intent: Intent?): Pair<String?, Boolean> {
        val path = intent?.getStringExtra("result_key_added_funding_path")?.takeIf { resultCode == Activity.RESULT_OK }
        return path to (path != null)
    }
}
