/*
 * Handles a Throwable for AccountLoginFacebookActivity: it shows a generic error toast, logs the
 * error at debug level and closes the activity without an exit animation.
 */
package app.account.recovery

import android.widget.Toast
import io.reactivex.rxjava3.functions.Consumer
import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.account.ui.auth.login.AccountLoginFacebookActivity
import logging.Logger

class FacebookLoginErrorHandler(private val activity: AccountLoginFacebookActivity) : Consumer<Throwable> {
    override fun accept(err: Throwable) {
        Toast.makeText(activity, R.string.account_mgt_generic_error_message, Toast.LENGTH_SHORT).show()
        Logger.d(err)
        activity.finish()
        // Zero for both animation ids removes the close transition. The call follows finish() so
        // it applies to this exit.
        activity.overridePendingTransition(0, 0)
    }
}
