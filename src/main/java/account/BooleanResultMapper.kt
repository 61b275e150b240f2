/*
 * Maps any Boolean to the OtpStep fixed at construction, ignoring the input.
 */
package account

import app.auth.result.OtpStep
import io.reactivex.functions.Function

class BooleanResultMapper<T, R>(val result: OtpStep) : Function<Boolean, OtpStep> {
    override fun apply(it: Boolean): OtpStep {
        return result
    }
}
