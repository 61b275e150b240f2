/*
 * Maps a restore token response to a RestoreStatus. A 200 yields Success with the token from a
 * RestoreTokenBody, and a 400 reads an ErrorCodeBody from response.c and picks a status by
 * errorCode. Every other code yields Pending.
 */
package app.identity

import auth.body.ErrorCodeBody
import auth.body.RestoreTokenBody
import b50.n_2
import q80.h0_2
import status.RestoreStatus
import java.io.IOException

class RestoreTokenMapper2(
    val owner: RetrofitIdentityServiceClient): n_2<h0_2<*>, RestoreStatus> {
    override fun apply(response: h0_2<*>): RestoreStatus {
        return when (response.a.e) {
            // Only exactly 200 is accepted, so 201 or 204 fall to the final Pending branch. A null
            // body or a null restoreToken throws IllegalStateException.
            200 -> when (val restoreTokenBody = response.b as RestoreTokenBody?) {
                null -> throw IllegalStateException("restore_token missing")
                else -> when (val restoreToken = restoreTokenBody.restoreToken) {
                    null -> throw IllegalStateException("restore_token missing")
                    else -> RestoreStatus.Success(restoreToken = restoreToken)
                }
            }
            400 -> {
                // A 400 without error text throws IOException instead of returning Pending.
                val errorCodeBody = owner.gson.c(
                    ErrorCodeBody::class.java,
                    response.c?.e() ?: throw IOException("expected a body"))
                // Unlisted codes, e.g. "foo", give Pending, the same as any status code not
                // handled above.
                when (errorCodeBody.errorCode) {
                    "wrong_user" -> RestoreStatus.Cancelled
                    "bad_otp" -> RestoreStatus.Idle
                    "process_expired" -> RestoreStatus.Finished
                    "unknown_process_id" -> RestoreStatus.Failed
                    else -> RestoreStatus.Pending
                }
            }
            else -> RestoreStatus.Pending
        }
    }
}
