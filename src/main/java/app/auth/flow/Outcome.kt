/*
 * Closed set of outcomes: nine singleton cases plus Error, so a when over Outcome can be
 * exhaustive.
 */
package app.auth.flow

sealed class Outcome {
    object Granted : Outcome()
    object Denied : Outcome()
    object Retry : Outcome()
    object Expired : Outcome()
    object Locked : Outcome()
    object Blocked : Outcome()
    object Throttled : Outcome()
    object Unavailable : Outcome()
    /**
     * Being a data class, two Errors with equal messages, including both null, compare equal.
     */
    data class Error(val msg: String?) : Outcome()
    object Empty : Outcome()
}
