package y80

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/**
 * Starts the add-funding-card screen; its result is the added card's path (null when none was
 * added) and whether adding it succeeded.
 */
class AddFundingCardContract : ActivityResultContract<Intent, Pair<String?, Boolean>>() {
    override fun createIntent(context: Context, input: Intent): Intent = input

    override fun parseResult(resultCode: Int, intent: Intent?): Pair<String?, Boolean> =
        intent?.getStringExtra("result_key_added_funding_path") to (resultCode == Activity.RESULT_OK)
}
