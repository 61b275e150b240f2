/*
 * Turns the coupon at couponPath into UI state: each emission of alreLinService.observe becomes
 * either a Coupon state, with the style provider attached, or MissingCouponState. The first time a
 * coupon exists, it fires one analytics event built from the first points state and the first
 * coupon state of the card. A failing feed is logged, the screen is told to close, and the stream
 * ends without an error. Subscriptions made here and by the handlers go into one
 * CompositeDisposable that is disposed in onCleared.
 */
package de.belnoza.ui.cards.detail.coupons.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import app.coupon.CouponDetailState as CouponDetailStylingProvider
import app.alrelin.AlreLin
import app.alrelin.AlreLinService
import app.alrelin.observeAlreLin
import app.analytics.events.AlreLinDisplayedEvent
import app.loyalty.LoyaltyCardPlus
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import de.belnoza.syncclient.path.ResourcePath
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.Singles
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import logging.logE
import app.base.BaseViewModel
import points.PointsService
import app.tracking.EventSink

class CardDetailCouponDetailViewModel @AssistedInject constructor(
    private val analytics: EventSink,
    private val pointsService: PointsService,
    private val alreLinService: AlreLinService,
    @Assisted couponPath: ResourcePath,
    @Assisted private val card: LoyaltyCardPlus,
    @Assisted private val styleProvider: CouponDetailStylingProvider,
) : BaseViewModel<CouponDetailAction, CouponDetailState>() {

    /**
     * Disposed once in onCleared; anything added after that is disposed at once by
     * CompositeDisposable.
     */
    private val disposables = CompositeDisposable()

    /**
     * Keeps the analytics fetch to one per view model, even when the feed emits again or
     * toLiveData subscribes again after the observer was inactive.
     */
    private var fetchStarted: Boolean = false

    /**
     * Each call adds a new subscription, so calling it twice for the same coupon keeps two running
     * until onCleared.
     */
    val couponLoadedHandler: (AlreLin) -> Unit = { coupon ->
        disposables.add(
            coupon.observeAlreLin(
                card = card,
                pointsService = pointsService,
                alreLinService = alreLinService,
                analytics = analytics
            )
        )
    }

    /**
     * A coupon without content or terms sends nothing; the color comes from the style provider,
     * which is the activity.
     */
    val termsClickHandler: (AlreLin) -> Unit = { coupon ->
        coupon.value.data.content?.terms?.let {
            val color = styleProvider.primaryColor()
            sendAction(CouponDetailAction.ToAlreLinTermsAndConditions(termsText = it, primaryColor = color))
        }
    }

    /**
     * toLiveData subscribes while the LiveData has an active observer and cancels when it has
     * none, so the map below may run again on resubscription.
     */
    override val uiStates: LiveData<CouponDetailState> =
        alreLinService
            .observe(couponPath)
            .map { option ->

                val coupon = option.getOrNull()
                if (coupon != null) {
                    if (!fetchStarted) {
                        fetchStarted = true

                        // Both sources take only their first item; if either completes empty,
                        // firstOrError fails with NoSuchElementException, onError runs and no
                        // event is dispatched.
                        disposables.add(
                            Singles.zip(
                                pointsService.getState(card).firstOrError(),
                                alreLinService.observeState(card).firstOrError(),
                            ).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeBy(
                                    onError = {},
                                    onSuccess = { (pointsState, alreLinState) ->
                                        analytics.dispatch(AlreLinDisplayedEvent(card, pointsState, alreLinState, coupon))
                                    }
                                )
                        )
                    }

                    CouponDetailState.Coupon(alreLin = coupon, styleProvider = styleProvider)
                } else {
                    // The error is only logged, not thrown, and the screen gets
                    // MissingCouponState.
                    AssertionError("Coupon does not exist!").logE(
                        "CardDetailCouponDetailViewModel: tried to open a coupon that does not exist"
                    )
                    CouponDetailState.MissingCouponState
                }
            }
            .onErrorResumeNext { error: Throwable ->
                error.logE("${CouponDetailState::class.simpleName} feed failed")
                error.logE("CardDetailCouponDetailViewModel to Live Data Error")
                sendAction(CouponDetailAction.CloseAction)
                Flowable.empty<CouponDetailState>()
            }.subscribeOn(Schedulers.io()).toLiveData()

    override fun onCleared() {
        disposables.dispose()
    }

    /**
     * Dagger generates this factory; it supplies the injected services and takes the path, card
     * and style provider as runtime arguments.
     */
    @AssistedFactory
    interface Factory {
        fun create(
            couponPath: ResourcePath,
            card: LoyaltyCardPlus,
            styleProvider: CouponDetailStylingProvider,
        ): CardDetailCouponDetailViewModel
    }
}
