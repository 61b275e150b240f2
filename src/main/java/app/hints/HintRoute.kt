/*
 * Screens a hint can target; each route carries its placement keys, and card details also adds a
 * placement for one provider.
 */
package app.hints

import app.model.HintPlacement

sealed class HintRoute(placements: Array<HintPlacement>) {
    val screens: List<HintPlacement> = placements.toList()

    /**
     * Matches both the generic card-details placement and one tied to this provider identity, e.g.
     * "card-details#section=main#card-provider-identity=X".
     */
    data class CardDetails(val providerIdentity: String) : HintRoute(
        arrayOf(ScreenPaths.CARD_DETAILS, HintPlacement("card-details#section=main#card-provider-identity=$providerIdentity"))
    )

    object GiftCardStore : HintRoute(
        arrayOf(ScreenPaths.GIFT_CARDS_STORE)
    )

    object CardList : HintRoute(
        arrayOf(ScreenPaths.CARD_LIST)
    )

    object OfferList : HintRoute(
        arrayOf(ScreenPaths.OFFER_LIST)
    )

    object OfferDetails : HintRoute(
        arrayOf(ScreenPaths.OFFER_DETAILS)
    )
}
