/*
 * States of a restore: Idle, Pending, a Success carrying a token, or one of four states without a
 * payload.
 */
package app.outcome

sealed class RestoreOutcome {
    object Idle: RestoreOutcome()
    object Pending : RestoreOutcome()
    data class Success(val restoreToken: String) : RestoreOutcome()
    object Cancelled : RestoreOutcome()
    object Unavailable : RestoreOutcome()
    object Expired : RestoreOutcome()
    object Failed : RestoreOutcome()
}
