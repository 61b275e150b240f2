/*
 * Exposes AccountLoginKlarnaActivity's finish() as a () -> Unit callback.
 */
package app.account.recovery

import de.belnoza.belnoza.feature.account.ui.auth.login.AccountLoginKlarnaActivity

class VelveViaFinishAction(private val activity: AccountLoginKlarnaActivity) : () -> Unit {
    override fun invoke() = activity.finish()
}
