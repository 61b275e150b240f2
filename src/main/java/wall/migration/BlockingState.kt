package wall.migration

/**
 * Whether the wall blocks the app, or can be dismissed (for [remainingDays], or skipped while snoozed).
 */
sealed class BlockingState {
    object Blocking : BlockingState()
    data class Dismissible(val remainingDays: Long? = null, val isSnoozed: Boolean = false) : BlockingState() {
        val shouldSkipWall: Boolean
            get() = isSnoozed
    }
}
