/*
 * Exposes the activity's finish() as a () -> Unit callback, which the Cancelled dialog uses as its
 * OK action.
 */
package app.account.recovery

import de.belnoza.belnoza.feature.account.ui.auth.login.AccountLoginFacebookActivity

class FacebookLoginFinishAction(private val activity: AccountLoginFacebookActivity) : () -> Unit {
    override fun invoke() = activity.finish()
}
