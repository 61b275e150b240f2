/*
 * Turns the coupon feed for one resource path into view states and one-off actions for the detail
 * screen. initialize must run first: it stores the card, path and style provider that observe and
 * the callbacks read, and then starts observe. Each emitted value becomes a Coupon state, while a
 * missing value or a feed error sets FinishDetailActivity instead. The first displayed coupon also
 * triggers one analytics event built from the points and coupon state, and the activation and
 * analytics subscriptions are handed to disposables, which onCleared clears.
 */
package de.belnoza.ui.cards.detail.fragments.alrelin.detail

import androidx.lifecycle.LiveDataReactiveStreams

import de.belnoza.base.BaseViewModel
import de.belnoza.services.analytics.Analytics
import de.belnoza.services.analytics.events.AlreLinDisplayedEvent
import de.belnoza.services.cardlinkedcoupons.AlreLin
import de.belnoza.services.cardlinkedcoupons.AlreLinService
import de.belnoza.services.cardlinkedcoupons.AlreLinState
import de.belnoza.services.cardlinkedcoupons.requestActivation
import de.belnoza.services.priderel.LoyaltyCardPlus
import de.belnoza.services.points.PointsService
import de.belnoza.services.points.PointsState
import de.belnoza.syncclient.path.ResourcePath
import de.belnoza.ui.cards.StoreStyleProvider
import de.belnoza.util.analytics.PointsAndAlreLinSingleComposer

import logging.Logger
import unnamed.bak
import unnamed.bbl
import unnamed.bbj
import unnamed.bcd
import unnamed.bkd
import unnamed.bkg

/**
 * [BaseViewModel] that is responsible for all the logic needed to display the [AlreLinDetailState]
 * @property analytics needed service to trigger events
 * @property pointsService needed service for the points service feed
 * @property alreLinService needed service to get the coupon state feed as well as the coupon feed
 */
class AlreLinDetailViewModel(
    private val analytics: Analytics,
    private val pointsService: PointsService,
    private val alreLinService: AlreLinService
) : BaseViewModel<AlreLinDetailAction, AlreLinDetailState>() {

    companion object {
        private const val LOG_TAG = "AlreLinDetailViewModel"
    }

    /**
     * Set only by initialize; reading any of these three before that throws.
     */
    private lateinit var card: LoyaltyCardPlus
    private lateinit var couponPath: ResourcePath
    private lateinit var styleProvider: StoreStyleProvider

    /**
     * Guards reportAlreLinDisplayed so that the displayed event fires once per view model, even
     * when the feed emits again.
     */
    private var couponDisplayedReported = false

    /**
     * Reads card, so it may run only after initialize; the subscription from requestActivation is
     * handed to disposables.
     */
    val onRequest: (AlreLin) -> Unit = {
        disposables.a(requestActivation(it, card, pointsService, alreLinService, analytics))
    }

    val onTermsAndConditions: (AlreLin) -> Unit =
        { setAction(AlreLinDetailAction.ToAlreLinTermsAndConditions(it)) }

    /**
     * Declared after onRequest, but it is read only when a lambda runs, so it is initialized by
     * then.
     */
    private var disposables = bbl()

    override fun observe() {
        // LiveDataReactiveStreams turns the reactive feed into LiveData and subscribes only while
        // that LiveData is observed.
        addStateFeed(
            LiveDataReactiveStreams.fromPublisher(
                alreLinService.getAlreLin(couponPath)
                    .g {
                        val value = it.value
                        // A null value means no coupon exists at couponPath; finish sends the
                        // finish action and still returns NoCoupon, so the mapping has a state to
                        // emit.
                        if (value != null) {
                            reportAlreLinDisplayed(value)
                            AlreLinDetailState.Coupon(value, styleProvider)
                        } else {
                            finish()
                        }
                    }
                    .h(
                        bcd<Throwable, bak<AlreLinDetailState>> { error ->
                            Logger.log(error, "${AlreLinDetailState::class.java.simpleName} feed failed")
                            Logger.log("$LOG_TAG to Live Data Error")
                            // Any feed error closes the screen, the same as for a missing coupon.
                            setAction(AlreLinDetailAction.FinishDetailActivity)
                            // keep the feed open without emitting after an error
                            bak.c()
                        }
                    )
            )
        )
    }

    override fun onCleared() {
        super.onCleared()
        disposables.c()
    }

    /**
     * Calling this a second time calls observe again with the new values.
     */
    fun initialize(card: LoyaltyCardPlus, couponPath: ResourcePath, styleProvider: StoreStyleProvider) {
        this.couponPath = couponPath
        this.card = card
        this.styleProvider = styleProvider
        observe()
    }

    private fun finish(): AlreLinDetailState {
        setAction(AlreLinDetailAction.FinishDetailActivity)
        // The exception is created only so that it can be logged; it is never thrown.
        Logger.log(
            NullPointerException("Coupon does not exist"),
            "AlreLinDetailViewModel: tried to open a coupon that does not exists"
        )
        return AlreLinDetailState.NoCoupon
    }

    private fun reportAlreLinDisplayed(coupon: AlreLin) {
        // Example: the feed emits three times; only the first emission sets the flag and
        // subscribes, so exactly one event is sent.
        if (!couponDisplayedReported) {
            couponDisplayedReported = true
            // The composer combines the points and coupon state for the card. An error is only
            // logged, and on success the pair is unpacked into the event together with the
            // displayed coupon.
            disposables.a(
                bkd.a(
                    PointsAndAlreLinSingleComposer.compose(card, pointsService, alreLinService)
                        .b(bkg.a())
                        .a(bbj.a()),
                    { Logger.log(it, "AlreLinDetailViewModel: card linked coupon displayed event error") },
                    { (pointsState: PointsState, alreLinState: AlreLinState) ->
                        analytics.trigger(
                            AlreLinDisplayedEvent(
                                card,
                                pointsState,
                                alreLinState,
                                coupon
                            )
                        )
                    }
                )
            )
        }
    }
}
