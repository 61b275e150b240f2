/*
 * Builds InitActivity intents for widget launches, and offers a helper that runs a suspend upload
 * function and rethrows its failure.
 */
package util

import android.content.Context
import android.content.Intent
import coroutines.AutoTopupState
import de.belnoza.ui.main.InitActivity
import login.intent.IntentFactory

class WidgetIntentFactory : IntentFactory {

    companion object {
        suspend fun <T> AutoTopupState.collectSafely(
            uploadFunction: suspend AutoTopupState.(cause: Throwable?) -> Unit,
            cause: Throwable?
        ) {
            try {
                uploadFunction(cause)
            } catch (t: Throwable) {
                // A failure other than the given cause gets that cause attached as suppressed;
                // skipping the same object avoids the IllegalArgumentException that Throwable
                // raises on self-suppression.
                if (cause != null && cause !== t) {
                    t.addSuppressed(cause)
                }
                throw t
            }
        }
    }

    override fun buildIntent(context: Context): Intent {
        return Intent(context, InitActivity::class.java).putExtra("COMES_FROM_WIDGET", true)
    }

    override fun buildIntentFor(context: Context, cardPath: String): Intent {
        // Carries the card path under LOYALTY_CARD_PATH instead of the widget flag.
        return Intent(context,InitActivity::class.java).putExtra("LOYALTY_CARD_PATH", cardPath)
    }


}
