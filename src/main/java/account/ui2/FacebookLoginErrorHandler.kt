/*
 * Handles a Facebook login failure: it shows a short toast, logs the exception, and closes the
 * login activity without an exit animation.
 */
package account.ui2

import android.widget.Toast
import app.functions.ThrowingConsumer
import app.logging.Logger2
import de.belnoza.belnoza.feature.account.ui.auth.login.AccountLoginFacebookActivity

class FacebookLoginErrorHandler<T>(
        private val activity: AccountLoginFacebookActivity
) : ThrowingConsumer<T> {
    override fun accept(exception: T) {
        exception as Throwable
        Toast.makeText(activity, 2131886217, Toast.LENGTH_SHORT).show()
        Logger2.logException(exception)
        // No setResult is called here, so the caller's LoginResultContract.parseResult sees the
        // default RESULT_CANCELED, unless a result was set earlier, and returns null.
        activity.finish()
        activity.overridePendingTransition(0, 0)
    }

}
