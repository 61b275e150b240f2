/*
 * Click action of a logged-out coupon chip, which dispatches the same OpenAlreLin action with the
 * card path as OpenAlreLinAction.
 */
package app.offerlist.viewmodel

import app.loyalty.LoyaltyCardPlus

internal class OpenAlreLinFromHeader(
    private val viewModel: OfferListViewModel,
    private val source: LoyaltyCardPlus
) : () -> Unit {
    override fun invoke() {
        viewModel.dispatch(OfferListAction.OpenAlreLin(source.loyaltyCard.path.asString()))
    }
}
