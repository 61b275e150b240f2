/*
 * Maps a process start response to a ProcessStatus, taking the processId from a ProcessIdBody on
 * any code from 200 to 299.
 */
package app.identity

import b50.n_2
import q80.h0_2
import status.ProcessStatus
import auth.body.ProcessIdBody

object ProcessIdMapper2 : n_2<h0_2<*>, ProcessStatus> {
    override fun apply(response: h0_2<*>): ProcessStatus {
        return when (response.a.e) {
            in 200..299 -> when (val processIdBody = response.b as ProcessIdBody?) {
                // A 2xx with no body, or with a body whose processId is null, throws
                // IllegalStateException with the same message.
                null ->  throw IllegalStateException("process id missing")
                else -> when (val processId = processIdBody.processId) {
                    null -> throw IllegalStateException("process id missing")
                    else -> ProcessStatus.Success(processId = processId)
                }
            }
            // 404 gives Stopped, and every other non-2xx code, e.g. 500, gives Idle rather than
            // throwing.
            404 -> ProcessStatus.Stopped
            else -> ProcessStatus.Idle
        }
    }
}
