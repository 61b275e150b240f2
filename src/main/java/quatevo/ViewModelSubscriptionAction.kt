/*
 * Logs the view model's card out of the coupon service and then reports the logout. After the
 * logout call, it zips the first points state with the first coupon state, subscribing on the
 * computation scheduler and delivering on the main thread. The pair goes to a new LogoutReporter,
 * or any error goes to LogoutFailureLogger.
 */
package quatevo

import app.alrelin.AlreLinState
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.schedulers.Schedulers
import points.PointsState
import de.belnoza.ui.cards.detail.coupons.CardDetailCouponsViewModel

internal class ViewModelSubscriptionAction(
    private val viewModel: CardDetailCouponsViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.apply {
            alreLinService
                .get()
                .logout(card)

            val points = pointsService.get()
            val coupons = alreLinService.get()
            val single = Single.zip(
                points.getState(card).firstOrError(),
                coupons.observeState(card).firstOrError(),
                BiFunction { pointsState: PointsState, couponState: AlreLinState -> Pair(pointsState, couponState) }
            )
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
            val disposable = single.subscribe(
                { LogoutReporter(this)(it) },
                { LogoutFailureLogger.instance(it) }
            )
            // The subscription is added to the view model's disposables, which then hold it.
            disposables.add(disposable)
        }
    }
}
