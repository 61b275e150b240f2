/*
 * Forwards the f_2 outcome to the continuation: when a() returns true a failure is dropped and a
 * response closed, otherwise b gets the IOException and c the response.
 */
package app.asset

import v70.d0_2
import v70.e_2
import v70.f_2
import x40.t_2
import java.io.IOException

class DeferredCallback(private val continuation: t_2<d0_2>) :
    f_2 {
    override fun onFailure(call: e_2, e: IOException) {
        if (continuation.a()) {
            return
        }
        continuation.b(e)
    }

    override fun onResponse(call: e_2, response: d0_2) {
        if (continuation.a()) {
            response.close()
            return
        }
        continuation.c(response)
    }
}
