package quatevo

import couponconfig.LoginCredentials
import app.model.ParameterType
import couponconfig.ReceivedCouponCode
import de.belnoza.ui.cards.detail.coupons.CardDetailCouponsViewModel
import app.alrelin.AlreLinState

/**
 * Submits login credentials for a card-linked coupon, using the coupon state captured when the
 * handler was built.
 */
internal class CardLinkedCouponsLoginHandler(
    private val viewModel: CardDetailCouponsViewModel,
    private val couponState: AlreLinState,
    private val coupon: ReceivedCouponCode?
) : (LoginCredentials) -> Unit {

    override fun invoke(args: LoginCredentials) {
        // Throws ClassCastException unless the captured state is RequestLogin.
        val requiredState = (couponState as AlreLinState.RequestLogin)
        val config = requiredState.syncedConfig
        val requiredParamTypes = config
            .data
            .requiredParams
            .map { it.type }
        val card = viewModel.card
        // The store number and coupon code are sent only when the synced config requires them.
        // Otherwise they are null, whatever the caller passed.
        val requiredStoreNumber = if (requiredParamTypes.contains(ParameterType.StoreNumber)) {
            card.cardData.details.storeNumber
        } else {
            null
        }
        val receivedCouponCode = if (requiredParamTypes.contains(ParameterType.CouponCode) && coupon != null) {
            coupon.code
        } else {
            null
        }
        val credentials = args.copy(
            storeNumber = requiredStoreNumber,
            couponCode = receivedCouponCode
        )
        val couponService = viewModel.alreLinService
        // Login starts first. Points and coupon states are then combined to report the submission,
        // and failures are only logged.
        couponService.get().login(card, config, credentials)
        val points = viewModel.pointsService.get()
        val coupons = couponService.get()
        val disposable = Bk.s_2.o(points.getState(card).p(), coupons.getState(card).p(), Ji.c_2.a)
            .l(Yk.a_2.b)
            .i(Ak.a_2.a())
            .j(
                LoginSubmittedReporter(viewModel),
                LoginSubmittedErrorLogger.instance
            )
        Kl.g0_2.l(viewModel.disposables, disposable)
    }
}
