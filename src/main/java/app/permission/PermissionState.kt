/*
 * Orders the three location states as Denied < ForegroundOnly < BackgroundGranted through
 * stateOrder, so maxOf(Denied, ForegroundOnly) returns ForegroundOnly.
 */
package app.permission

sealed class PermissionState : Comparable<PermissionState> {
    override fun compareTo(other: PermissionState): Int =
        stateOrder(this).compareTo(stateOrder(other))

    // Lower values mean a worse permission state.
    private fun stateOrder(state: PermissionState): Int = when (state) {
        is Denied -> 1
        is ForegroundOnly -> 2
        is BackgroundGranted -> 3
    }

    object Denied : PermissionState()

    object ForegroundOnly : PermissionState()

    object BackgroundGranted : PermissionState()
}
