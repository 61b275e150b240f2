/*
 * Closed set of process results: Success holds a non-null process id, and the three idle cases
 * hold nothing.
 */
package app.auth.result

sealed class ProcessResult {
    data class Success(val processId: String) : ProcessResult()
    object ResultIdleA : ProcessResult()
    object ResultIdleB : ProcessResult()
    object ResultIdleC : ProcessResult()
}
