/*
 * Wraps the body of an SMS verification response in s_2 without looking at the status code.
 */
package app.identity

import b50.n_2
import mfa.MfaCollection
import q80.h0_2
import x40.s_2

object SmsVerificationMapper : n_2<h0_2<*>, s_2<MfaCollection>> {
    override fun apply(response: h0_2<*>): s_2<MfaCollection> {
        return when (val verifySmsBody = response.b as MfaCollection?) {
            // A null body yields s_2.f with an Error, while a body that is not an MfaCollection
            // fails the cast.
            null -> s_2.f(kotlin.Error("SMS verification failed because of missing body"))
            else -> s_2.g(verifySmsBody)
        }
    }
}
