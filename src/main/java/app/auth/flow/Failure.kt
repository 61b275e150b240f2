/*
 * Sealed set of failure kinds: seven singleton cases plus Error, which carries an optional
 * message.
 */
package app.auth.flow

sealed class Failure {
    object Timeout : Failure()
    object Offline : Failure()
    object Expired : Failure()
    object Locked : Failure()
    object Invalid : Failure()
    object Rejected : Failure()
    object Unknown : Failure()
    data class Error(val msg: String?) : Failure()
}
