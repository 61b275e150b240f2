/*
 * Closed set of recovery failures; only Error carries data, an optional message.
 */
package accountrecovery

sealed class RecoveryError {
    data class Error(val msg: String?) : RecoveryError()
    object Locked : RecoveryError()
    object Expired : RecoveryError()
    object Rejected : RecoveryError()
    object Unavailable : RecoveryError()
}
