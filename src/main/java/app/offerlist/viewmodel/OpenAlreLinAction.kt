/*
 * Click action of a logged-in coupon chip, which dispatches OpenAlreLin with the card's path
 * string as identity.
 */
package app.offerlist.viewmodel

import app.loyalty.LoyaltyCardPlus

internal class OpenAlreLinAction(
    private val viewModel: OfferListViewModel,
    private val source: LoyaltyCardPlus
) : () -> Unit {
    override fun invoke() {
        viewModel.dispatch(OfferListAction.OpenAlreLin(source.loyaltyCard.path.asString()))
    }
}
