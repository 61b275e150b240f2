/*
 * Placement keys for each screen section, used by the hint routes.
 */
package app.hints

import app.model.HintPlacement

object ScreenPaths {
    val CARD_LIST = HintPlacement("card-list#section=main")
    val CARD_DETAILS = HintPlacement("card-details#section=main")
    val OFFER_LIST = HintPlacement("offer-list#section=main")
    /**
     * Offer details targets the related-offers section, not main.
     */
    val OFFER_DETAILS = HintPlacement("offer-details#section=related-offers")
    val GIFT_CARDS_STORE = HintPlacement("gift-cards-store#section=main")
}
