package app.contracts

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.activity.result.contract.ActivityResultContract
import app.intent.IntentFactory
import contract.CategoryListBodyContent

/**
 * Opens the system notification settings of this app (before API 26: the app's details page).
 * The settings screen gives no result, so a launch only reports that it returned.
 * [source] tells which screen opened the settings; callers pass 0 from onboarding.
 */
class NotificationSettingsContract(val source: Int) : ActivityResultContract<Unit, Unit>() {

    override fun createIntent(context: Context, input: Unit): Intent =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CategoryListBodyContent.createLoginIntent(context)
        } else {
            IntentFactory.create(context)
        }

    override fun parseResult(resultCode: Int, intent: Intent?) {
    }
}
