/*
 * States of a restore; only Success carries data (a restore token); the others are singletons.
 */
package status

sealed class RestoreStatus {
    object Idle : RestoreStatus()

    object Pending : RestoreStatus()

    object Stopped : RestoreStatus()

    object Finished : RestoreStatus()

    data class Success(val restoreToken: String) : RestoreStatus()

    object Failed : RestoreStatus()

    object Cancelled : RestoreStatus()
}
