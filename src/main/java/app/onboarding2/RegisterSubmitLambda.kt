/*
 * Registration result listener that calls onSubmit only when the result reports success and has a
 * non-null authMethod; otherwise it does nothing.
 */
package app.onboarding2

import de.belnoza.belnoza.feature.account.ui.auth.register.AccountRegisterContract

class RegisterSubmitLambda(val onSubmit: () -> Unit) : (AccountRegisterContract.ResultHolder) -> Unit {
    override fun invoke(it: AccountRegisterContract.ResultHolder) {
        if (it.success && it.authMethod != null) {
            onSubmit()
        }
    }
}
