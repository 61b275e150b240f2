/*
 * Six singleton cases plus two data cases: Error with a nullable message and OtpRequested with a
 * non-null processId.
 */
package app.auth.flow

// Estados de request
sealed class Request {
    object Idle : Request()
    object Queued : Request()
    object Sent : Request()
    object Retried : Request()
    object Completed : Request()
    data class Error(val msg: String?) : Request()
    data class OtpRequested(val processId: String) : Request()
    object Cancelled : Request()
}
