package app.giftcard.ui

/**
 * State of the store's product refresh: inactive when no sync runs (or it finished), refreshing
 * while the sync job runs, error when it failed or could not start.
 */
enum class SyncState {
    INACTIVE,
    REFRESHING,
    ERROR
}
