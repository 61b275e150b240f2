/*
 * Calling this function object finishes the AccountRegisterEmailActivity it was built with.
 */
package account.register

import de.belnoza.belnoza.feature.account.ui.auth.register.AccountRegisterEmailActivity

class FinishEmailLoginLambda(private val activity: AccountRegisterEmailActivity) : () -> Unit {
  override fun invoke() {
    activity.finish()
  }
}
