/*
 * Submits coupon login credentials for the view model's card and reports the submission. The
 * credentials are copied with the region code, which is null when no region was given. They are
 * then registered with the coupon service, and the first points and coupon states are sent to
 * analytics.
 */
package quatevo

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.schedulers.Schedulers
import points.PointsState
import app.model.AlreLinCredentials
import app.model.Region2
import de.belnoza.ui.cards.detail.coupons.CardDetailCouponsViewModel
import app.alrelin.AlreLinState

internal class CardLinkedCouponsLoginHandler(
    private val viewModel: CardDetailCouponsViewModel,
    private val couponState: AlreLinState,
    private val region: Region2?
) : (AlreLinCredentials) -> Unit {

    override fun invoke(args: AlreLinCredentials) {
        // Throws ClassCastException unless the state given at construction is RequestLogin, so
        // this handler works only for that state.
        val requiredState = (couponState as AlreLinState.RequestLogin)
        val config = requiredState.syncedConfig
        val card = viewModel.card
        // The region is the first enabled region the config supports, or null when none overlap.
        val credentials = args.copy(
            region = region?.code
        )
        val couponService = viewModel.alreLinService
        couponService.get().register(card, config, credentials)
        val points = viewModel.pointsService.get()
        val coupons = couponService.get()
        // The zip starts only after register has been called. It pairs the first value of each
        // stream; an error, including an empty stream under firstOrError, goes to the logger.
        val disposable = Single.zip(
            points.getState(card).firstOrError(),
            coupons.observeState(card).firstOrError(),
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
