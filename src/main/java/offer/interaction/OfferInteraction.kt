package offer.interaction

/**
 * What the user did with an offer; reported by onOfferInteraction.
 */
enum class OfferInteraction
