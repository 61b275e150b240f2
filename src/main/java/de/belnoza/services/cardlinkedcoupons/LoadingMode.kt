package de.belnoza.services.cardlinkedcoupons

/**
 * Mode carried only by the AlreLinState.Loading state.
 */
enum class LoadingMode {
    Normal,
    FailedWillRetry

}
