/*
 * Sealed response kinds: seven singletons and Error, whose message may be null.
 */
package app.auth.flow

sealed class Response {
    object Ok : Response()
    object Accepted : Response()
    object Pending : Response()
    object Rejected : Response()
    object Declined : Response()
    object Closed : Response()
    object Empty : Response()
    data class Error(val msg: String?) : Response()
}
