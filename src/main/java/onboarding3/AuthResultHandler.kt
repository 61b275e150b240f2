/*
 * Registration result callback that calls onConfirm only when the result is a success and carries
 * a non-null auth method; any other result is ignored.
 */
package onboarding3

import de.belnoza.belnoza.feature.account.ui.auth.register.AccountRegistrationContract

internal class AuthResultHandler(
    private val onConfirm: () -> Unit
) : (AccountRegistrationContract.ResultHolder) -> Unit {

    override fun invoke(
        it: AccountRegistrationContract.ResultHolder
    ) {
        if (it.isSuccess && it.authMethod != null) {
            onConfirm()
        }
    }
}
