/*
 * Chains an OtpStep behind the service's isLoggedIn Single, discarding the login flag and emitting
 * the original step once that check succeeds.
 */
package account

import app.auth.result.OtpStep
import io.reactivex.Single
import io.reactivex.functions.Function

class SessionResultMapper<T, R>(val service: AccountServiceImpl) : Function<OtpStep, Single<OtpStep>> {
    override fun apply(result: OtpStep): Single<OtpStep> {
        return service.isLoggedIn().map(ConstantResultMapper<Boolean, OtpStep>(result))
    }
}
