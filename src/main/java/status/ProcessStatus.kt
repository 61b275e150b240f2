package status

/**
 * Only Success carries data; the other states are singletons.
 */
sealed class ProcessStatus {
    object Idle : ProcessStatus()

    object Pending : ProcessStatus()

    object Stopped : ProcessStatus()

    /** The process has completed successfully. */
    data class Success(val processId: String) : ProcessStatus()
}
