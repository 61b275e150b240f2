package offer.display

/**
 * Where an offer list was shown; reported by onOfferListDisplayed.
 */
enum class OfferDisplaySource
