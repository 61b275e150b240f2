package accountrecovery

/**
 * The first sync round trip of an account, reduced to done, failed or still running.
 */
enum class RoundTripState {
    SUCCESS,
    FAILED,
    RUNNING,
}
