/*
 * Turns an OtpStep into a Single that waits for the service's isLoggedIn result, then emits that
 * same step unchanged.
 */
package account

import app.auth.result.OtpStep
import io.reactivex.Single
import io.reactivex.functions.Function

class ExtendedResultMapper<T, R>(val service: AccountServiceImpl) : Function<OtpStep, Single<OtpStep>> {
    override fun apply(result: OtpStep): Single<OtpStep> {
        // If isLoggedIn fails, the error passes through instead of the step.
        return service.isLoggedIn().map(BooleanResultMapper<Boolean, OtpStep>(result))
    }
}
