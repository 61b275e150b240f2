/*
 * Wraps a recovery credentials response in s_2, using s_2.g with the body on a 2xx code and s_2.f
 * with an Error otherwise; nothing is thrown.
 */
package app.identity

import auth.body.RecoveryCredentialsState
import b50.n_2
import q80.h0_2
import x40.s_2

object RecoverCredentialMapper : n_2<h0_2<*>, s_2<RecoveryCredentialsState>> {
    override fun apply(response: h0_2<*>): s_2<RecoveryCredentialsState> {
        return when (response.a.e) {
            in 200..299 -> when (val recoverCredentialBody = response.b as RecoveryCredentialsState?) {
                // A 2xx without a body still goes to s_2.f. The range 500 to 599 and other codes,
                // e.g. 404, get separate messages, and only the last one names the code.
                null -> s_2.f(Error("RecoverCredential retrieval failed because of missing body"))
                else -> s_2.g(recoverCredentialBody)
            }
            in 500..599 -> s_2.f(Error("RecoverCredential retrieval failed because of backend error"))
            else -> s_2.f(Error("RecoverCredential retrieval failed with ${response.a.e}"))
        }
    }
}
