/*
 * Maps the response to a restore-token request into a RestoreResult. Any 2xx status yields
 * Success, with a RestoreRequest built from the returned user id and secret and
 * immediatelyTransferred set to true. Status 412 yields MfaRequired.
 */
package account.recovery

import account.dto.UserCredentials
import account.restore.RestoreRequest
import account.restore.RestoreResult
import io.reactivex.functions.Function
import app.logging.Logger2
import app.auth.flow.Response
import wall.migration.UserId

object RestoreTokenMapper : Function<Response<UserCredentials>, RestoreResult> {
    override fun apply(t: Response<UserCredentials>): RestoreResult {
        // Unlike AccountRestoreMapper, the success branch accepts the whole 200..299 range, so 201
        // succeeds too.
        return when (t.raw().code) {
            in 200..299 -> {
                // A 2xx response without a body throws NullPointerException.
                val userCredentials = t.body()!!
                Logger2.i("Account successfully restored")
                RestoreResult.Success(
                    RestoreRequest(
                        userId = UserId(userCredentials.userId),
                        userSecret = userCredentials.userSecret,
                        immediatelyTransferred = true
                    )
                )
            }

            412 -> {
                // MfaRequired carries no data from the response.
                Logger2.i("Account requires mfa")
                RestoreResult.MfaRequired
            }

            401 -> {
                Logger2.i("restore token unknown by the server")
                TODO("server doesn't know restore token")
            }

            else -> {
                Logger2.e("Unknown error code ${t.raw().code}")
                TODO("unknown")
            }
        }
    }
}
