/*
 * Requests activation of this coupon once. It takes the first points state and the first feature
 * state for the card and pairs them with StateCombiner. On the main thread it then dispatches an
 * analytics event and writes the activation request. The loading runs on the io scheduler, and
 * failures are only logged. The caller must keep and dispose the returned Disposable.
 */
package app.alrelin

import app.tracking.EventSink
import app.loyalty.LoyaltyCardPlus
import points.PointsService
import app.card.combine.StateCombiner
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers

fun AlreLin.observeAlreLin(
    card: LoyaltyCardPlus,
    pointsService: PointsService,
    alreLinService: AlreLinService,
    analytics: EventSink
): Disposable {

    return Single.zip(
        pointsService.getState(card).firstOrError(),
        alreLinService.observeState(card).firstOrError(),
        StateCombiner
    )
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeBy(
            onError = ActivationErrorLogger,
            onSuccess = ActivationRequestHandler(analytics, card, this, alreLinService)
        )
}
