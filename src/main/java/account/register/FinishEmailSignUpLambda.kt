/*
 * A callback that closes its AccountRegisterEmailActivity by calling finish each time.
 */
package account.register

import de.belnoza.belnoza.feature.account.ui.auth.register.AccountRegisterEmailActivity

class FinishEmailSignUpLambda(private val activity: AccountRegisterEmailActivity) : () -> Unit {
  override fun invoke() {
    activity.finish()
  }
}
