/*
 * Handles login credentials entered for coupons. It fills in the card's input id and the partner
 * id only when the synced config requires them, then registers the credentials with the coupon
 * service. It then combines the card and coupon-state streams through StateCombiner, sending
 * results to CouponStateConsumer and errors to CouponLoadErrorHandler.
 */
package app.cardetail.observers

import app.alrelin.AlreLinState
import app.card.combine.StateCombiner
import de.belnoza.ui.cards.detail.coupons.CardDetailCouponsViewModel
import app.model.AlreLinCredentials
import app.model.AlreLinLoginParameterType
import model.Partner

class CouponCredentialsAction(
        val viewModel: CardDetailCouponsViewModel,
        val couponState: AlreLinState,
        val partner: Partner?)
    : (AlreLinCredentials) -> Unit {

    override fun invoke(credentials: AlreLinCredentials) {
        // couponState must be RequestLogin, or this cast throws.
        val syncedConfig = (couponState as AlreLinState.RequestLogin).syncedConfig
        val partner = partner
        with(viewModel) {
            val params = syncedConfig.config.requiredParams.map { it.type }
            // prepare the customer id param
            val inputId = if (params.contains(AlreLinLoginParameterType.InputId)) {
                card.loyaltyCard.input.id
            } else null
            // prepare the partner param
            val partnerId = if (params.contains(AlreLinLoginParameterType.PartnerId) && partner != null) {
                partner.id
            } else null
            // inject prepared credentials
            val preparedCredentials = credentials.copy(
                    inputId = inputId,
                    partnerId = partnerId)
            // register credentials with our service
            couponService.get().register(card, syncedConfig, preparedCredentials)
            val cards = cardService.get()
            val coupons = couponService.get()
            val disposable = x40.s_2.n(cards.observeCard(card).o(),
                    coupons.observeCouponState(card).o(),
                    StateCombiner)
                    .k(u50.a_2.b)
                    .h(w40.a_2.a())
                    .i(CouponStateConsumer(this), CouponLoadErrorHandler)
            // The new subscription is passed, together with the view model's disposables, to
            // td.b_2.o.
            td.b_2.o(disposables, disposable)
        }
    }
}
