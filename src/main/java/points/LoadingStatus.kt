package points

/**
 * Why the points of a card are loading: the client asked for them, or a failed request is being
 * retried.
 */
enum class LoadingStatus {
    REQUESTED_BY_CLIENT,
    FAILED_WILL_RETRY,
}
