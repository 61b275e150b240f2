package app.offerlist.viewmodel

/**
 * Whether the offer list is being refreshed; OfferListStateCombiner shows the spinner only while
 * REFRESHING.
 */
enum class LoadingState {
    INACTIVE,
    REFRESHING,
    ERROR
}
