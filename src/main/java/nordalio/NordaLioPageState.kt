package nordalio

import app.hints.HintWithInteraction

/**
 * Hint is optional; when present, it is rendered after every offer.
 */
data class NordaLioPageState(
    val hint: HintWithInteraction?,
    val offerItems: List<RelatedOfferItem>
)
