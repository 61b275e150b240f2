/*
 * Produces a RestoreToken from a response by delegating entirely to converter.parseRestoreToken,
 * adding no handling of its own.
 */
package app.identity

import accountrecovery.RestoreToken
import b50.n_2
import q80.h0_2

class FacebookRecoveryMapper(val converter: RetrofitIdentityServiceClient) :
        n_2<h0_2<*>, RestoreToken> {

    override fun apply(response: h0_2<*>): RestoreToken {
        return converter.parseRestoreToken(response)
    }
}
