package app.intent

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/**
 * Opens the system file picker for any file; the pass import retries with its own data whatever
 * comes back, so the picked file is handed on only as the result.
 */
class FilePickContract : ActivityResultContract<Unit, android.net.Uri?>() {

    override fun createIntent(context: Context, input: Unit): Intent =
        Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*")

    override fun parseResult(resultCode: Int, intent: Intent?): android.net.Uri? = intent?.data
}
