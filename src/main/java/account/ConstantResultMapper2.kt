/*
 * Maps any Boolean, true or false, to the single result captured at construction.
 */
package account

import app.auth.result.CredentialResult
import io.reactivex.functions.Function

internal class ConstantResultMapper2(private val result: CredentialResult) :
    Function<Boolean, CredentialResult> {
    override fun apply(t: Boolean): CredentialResult {
        return result
    }
}
