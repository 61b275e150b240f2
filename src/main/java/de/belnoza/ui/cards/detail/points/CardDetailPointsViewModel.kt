/*
 * Builds the points screen's UI state from two reactive feeds: the points state of one card and
 * the region state. Each time either feed emits once both have emitted, a new CardPointsController
 * maps the pair to a CardDetailTorraTraState. The work is subscribed on the IO scheduler and
 * exposed as LiveData through uiStates. Views send actions back through sendAction, which
 * OpenUrlCallback uses. A feed error is logged and the stream completes.
 */
package de.belnoza.ui.cards.detail.points

import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import app.base.BaseViewModel
import app.cards.points.CardPointsController
import app.alrelin.AlreLinService
import logging.Logger
import javax.inject.Provider
import app.region.RegionRepository
import app.coupon.CouponDetailState
import app.tracking.EventSink
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import app.loyalty.LoyaltyCardPlus
import points.PointsState
import app.region.RegionState
import org.reactivestreams.Publisher
import points.PointsService

class CardDetailPointsViewModel @AssistedInject constructor(
    val analytics: Provider<EventSink>,
    val pointsService: Provider<PointsService>,
    val alreLinService: Provider<AlreLinService>,
    val regionService: Provider<RegionRepository>,
    @Assisted val card: LoyaltyCardPlus,
    @Assisted val styleProvider: CouponDetailState
) : BaseViewModel<CardDetailPointsAction, CardDetailTorraTraState>() {

    /**
     * Dagger supplies the injected providers, and the caller passes the card and style provider at
     * runtime; PointsViewModelFactory passes the activity as the style provider.
     */
    @AssistedFactory
    fun interface Factory {
        fun create(card: LoyaltyCardPlus, styleProvider: CouponDetailState): CardDetailPointsViewModel
    }

    var isPointsLoaded = false
    var isRegionLoaded = false

    val disposables = CompositeDisposable()

    /**
     * combineLatest emits nothing until both feeds have produced a value; after that, a new points
     * state or region state alone triggers a fresh mapping with the latest value of the other.
     * toLiveData subscribes while the LiveData has active observers.
     */
    private val state = Flowable.combineLatest(
        pointsService.get().getState(card),
        regionService.get().observeState()
    ) { pointsState: PointsState, regionState: RegionState ->
        CardPointsController(this).apply(pointsState, regionState) as CardDetailTorraTraState
    }
        .onErrorResumeNext(FeedErrorHandler<CardDetailTorraTraState>())
        .subscribeOn(Schedulers.io())
        .toLiveData()

    override fun onCleared() {
        disposables.clear()
    }

    override val uiStates: LiveData<CardDetailTorraTraState>
        get() = state

    // Logs a failed feed and ends it without emitting further states.
    private class FeedErrorHandler<T : Any> : Function<Throwable, Publisher<T>> {

        override fun apply(error: Throwable): Publisher<T> {
            Logger.e(error, "${CardDetailTorraTraState::class.java.simpleName} feed failed")
            Logger.e(error, "CardDetailPointsViewModel: points state feed error")
            // An empty Flowable completes the stream with no further states, so the LiveData keeps
            // the last state it held.
            return Flowable.empty()
        }
    }

}
