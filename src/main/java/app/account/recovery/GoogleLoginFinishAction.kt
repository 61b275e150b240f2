/*
 * Exposes AccountLoginGoogleActivity's finish() as a reusable () -> Unit callback.
 */
package app.account.recovery

import de.belnoza.belnoza.feature.account.ui.auth.login.AccountLoginGoogleActivity

class GoogleLoginFinishAction(private val activity: AccountLoginGoogleActivity) : () -> Unit {
    override fun invoke() = activity.finish()
}
