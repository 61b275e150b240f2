/*
 * Turns a credentials response into a RestoreResult. Status 200 yields Success with a
 * RestoreRequest built from the returned user id and secret, 400 yields MfaMismatch, and any other
 * status throws.
 */
package account.recovery

import account.dto.UserCredentials
import account.restore.RestoreRequest
import account.restore.RestoreResult
import io.reactivex.functions.Function
import app.logging.Logger2
import app.auth.flow.Response
import wall.migration.UserId

object AccountRestoreMapper : Function<Response<UserCredentials>, RestoreResult> {

    override fun apply(apiResponse: Response<UserCredentials>): RestoreResult =
        when (apiResponse.raw().code) {
            200 -> {
                // A 200 without a body throws NullPointerException here.
                val userCredentials = apiResponse.body()!!
                Logger2.i("Account successfully restored")
                RestoreResult.Success(
                    RestoreRequest(
                        UserId(userCredentials.userId),
                        userCredentials.userSecret,
                        true
                    )
                )
            }

            400 -> {
                Logger2.i("MFA mismatch")
                RestoreResult.MfaMismatch
            }

            else -> {
                Logger2.e("Could not restore account")
                // error() throws IllegalStateException naming the status code and error body.
                // Inside an RxJava map, this surfaces as the stream's error.
                error("Could not restore account ${apiResponse.raw().code} ${apiResponse.errorBody()}")
            }
        }
}
