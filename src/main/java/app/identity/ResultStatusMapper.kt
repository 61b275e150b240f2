/*
 * Maps response.a.e to a RegisterResult: 200 is SUCCESS and 409 CONFLICT. Every other value,
 * including 201, is ERROR.
 */
package app.identity

import accountrecovery.RegisterResult
import b50.n_2
import q80.h0_2

object ResultStatusMapper : n_2<h0_2<*>, RegisterResult> {
    override fun apply(response: h0_2<*>): RegisterResult {
        with(response) {
            return when (a.e) {
                200 -> RegisterResult.SUCCESS
                409 -> RegisterResult.CONFLICT
                else -> RegisterResult.ERROR
            }
        }
    }
}
