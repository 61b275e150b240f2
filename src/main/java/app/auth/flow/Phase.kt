/*
 * Sealed set of eight phase singletons; no case carries any data.
 */
package app.auth.flow

sealed class Phase {
    object Idle : Phase()
    object Pending : Phase()
    object Active : Phase()
    object Expired : Phase()
    object Locked : Phase()
    object Verified : Phase()
    object Closed : Phase()
    object Cancelled : Phase()
}
