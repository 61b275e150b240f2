/*
 * Wraps a registration activity as a no-argument callback that finishes that activity.
 */
package account.register

import de.belnoza.belnoza.feature.account.ui.auth.register.AccountRegisterEmailActivity

class FinishEmailRegisterLambda(
  private val activity: AccountRegisterEmailActivity
) : () -> Unit {

  override fun invoke() {
    activity.finish()
  }
}
