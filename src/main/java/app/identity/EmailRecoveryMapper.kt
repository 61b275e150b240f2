/*
 * Maps a response to a RestoreToken by handing it unchanged to converter.parseRestoreToken.
 */
package app.identity

import accountrecovery.RestoreToken
import b50.n_2
import q80.h0_2

class EmailRecoveryMapper(val converter: RetrofitIdentityServiceClient) :
        n_2<h0_2<*>, RestoreToken> {

    override fun apply(response: h0_2<*>): RestoreToken {
        return converter.parseRestoreToken(response)
    }
}
