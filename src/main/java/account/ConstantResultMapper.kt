/*
 * Returns the same stored OtpStep for every Boolean, whether true or false.
 */
package account

import app.auth.result.OtpStep
import io.reactivex.functions.Function

class ConstantResultMapper<T, R>(val result: OtpStep) : Function<Boolean, OtpStep> {
    override fun apply(it: Boolean): OtpStep {
        return result
    }
}
