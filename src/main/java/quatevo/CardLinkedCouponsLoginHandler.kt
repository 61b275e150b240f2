package quatevo

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.schedulers.Schedulers
import points.PointsState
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
        val disposable = Single.zip(
            points.getState(card).firstOrError(),
            coupons.getState(card).firstOrError(),
            BiFunction { pointsState: PointsState, alreLinState: AlreLinState -> Pair(pointsState, alreLinState) }
        )
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                LoginSubmittedReporter(viewModel),
                LoginSubmittedErrorLogger.instance
            )
        viewModel.disposables.add(disposable)
    }
}
