/*
 * Waits for the account-activation check to emit, then returns the incoming credential result
 * unchanged, whatever the activation flag is.
 */
package account

import app.auth.result.CredentialResult
import io.reactivex.Single
import io.reactivex.functions.Function

internal class AccountStateAfterResultMapper(private val accountService: AccountServiceImpl) :
    Function<CredentialResult, Single<CredentialResult>> {
    override fun apply(result: CredentialResult): Single<CredentialResult> {
        val isActivated = accountService.isAccountActivated()
        val returnResult = ConstantResultMapper2(result)
        // The result is emitted only after isAccountActivated succeeds; if that Single fails, its
        // error propagates instead.
        return isActivated.map(returnResult)
    }
}
