/*
 * Drives the card-linked coupon screen. After initialize supplies the card and style provider,
 * observe merges three feeds into one UI state feed and hands it to the base class as LiveData:
 * the coupon state, the about-hint flag and the chosen filter. List and menu events either become
 * navigation actions through setAction or start Rx work such as activation and logout. The
 * subscriptions for that work are held in disposables until the view model is cleared. initialize
 * must run before any other call, since observe and the click handlers read the lateinit card and
 * style provider.
 */
package de.belnoza.ui.cards.detail.fragments.alrelin

import androidx.lifecycle.LiveDataReactiveStreams
import de.belnoza.base.BaseViewModel
import de.belnoza.common.logging.DiagnosticLog
import de.belnoza.common.monads.Optional
import de.belnoza.services.action_hint.ActionHintService
import de.belnoza.services.action_hint.ActionHintType
import de.belnoza.services.analytics.Analytics
import de.belnoza.services.analytics.events.AlreLinLoggedOutEvent
import de.belnoza.services.cardlinkedcoupons.AlreLin
import de.belnoza.services.cardlinkedcoupons.AlreLinService
import de.belnoza.services.cardlinkedcoupons.AlreLinState
import de.belnoza.services.cardlinkedcoupons.requestActivation
import de.belnoza.services.priderel.LoyaltyCardPlus
import de.belnoza.services.points.PointsService
import de.belnoza.ui.cards.StoreStyleProvider
import de.belnoza.ui.cards.detail.fragments.alrelin.filter.FilterState
import de.belnoza.util.analytics.PointsAndAlreLinSingleComposer
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function
import io.reactivex.functions.Function3
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class AlreLinViewModel(
    private val pointsService: PointsService,
    private val alreLinService: AlreLinService,
    private val analytics: Analytics,
    private val hintService: ActionHintService
) : BaseViewModel<AlreLinUiAction, AlreLinUiState>(),
    AlreLinEventListener {

    /**
     * Set only in initialize; reading it earlier throws UninitializedPropertyAccessException, so
     * coupon activation and logout depend on initialize having run.
     */
    private lateinit var loyaltyCardPlus: LoyaltyCardPlus
    private lateinit var styleProvider: StoreStyleProvider
    /**
     * Starts with an empty Optional so combineLatest in observe can emit before the user picks a
     * filter; afterwards it holds the last non-null state passed to setFilterState.
     */
    private val filterStateFeed = BehaviorSubject.createDefault(Optional.ofNullable<FilterState>(null))
    private val disposables = CompositeDisposable()

    override fun onActivateCouponClicked(alreLin: AlreLin) {
        // The returned disposable is kept so an activation still in flight is disposed in
        // onCleared.
        disposables.add(alreLin.requestActivation(
            loyaltyCardPlus,
            pointsService,
            alreLinService,
            analytics
        ))
    }

    override fun onCouponClicked(alreLinPath: String) {
        setAction(AlreLinUiAction.ToDetailAlreLinView(alreLinPath))
    }

    override fun observe() {
        // combineLatest emits once each of the three sources has emitted, then again on any
        // change, pairing it with the latest value of the other two; for example, picking a new
        // filter re-renders with the unchanged coupon state and hint flag.
        val uiStateFeed = Flowable.combineLatest(
            alreLinService.getAlreLinStateFeed(loyaltyCardPlus),
            hintService.shouldDisplayActionHintFeed(ActionHintType.CARD_LINKED_COUPON_ABOUT),
            filterStateFeed.toFlowable(BackpressureStrategy.LATEST),
            Function3 { couponState: AlreLinState, shouldDisplayHint: Boolean, filterState: Optional<FilterState> ->
                // no filter selected yet: fall back to the default filter
                couponState.toUiState(
                    filterState.value ?: FilterState(),
                    styleProvider,
                    shouldDisplayHint
                )
            })
            .onErrorResumeNext(Function { error: Throwable ->
                DiagnosticLog.logError(error, AlreLinUiState::class.java.simpleName + " feed failed")
                DiagnosticLog.logError("AlreLinViewModel to Live Data Error")
                // After an error the feed switches to a source that never emits or completes, so
                // the LiveData keeps its last state and the screen stops updating instead of
                // receiving an error.
                Flowable.never<AlreLinUiState>()
            })

        // LiveDataReactiveStreams subscribes only while the LiveData has active observers and
        // cancels the subscription when they go away.
        val uiStateLiveData = LiveDataReactiveStreams.fromPublisher(uiStateFeed)

        addStateFeed(uiStateLiveData)
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes pending activation and logout work so their callbacks don't run after the view
        // model is gone.
        disposables.clear()
    }

    fun initialize(
        loyaltyCardPlus: LoyaltyCardPlus,
        styleProvider: StoreStyleProvider
    ) {
        this.loyaltyCardPlus = loyaltyCardPlus
        this.styleProvider = styleProvider

        // observe reads the two fields assigned above, so they must be set first.
        observe()
    }

    fun setFilterState(state: FilterState?) {
        // Null is ignored, so once a filter is set the feed never returns to empty and keeps the
        // last chosen filter.
        if (state != null) {
            filterStateFeed.onNext(Optional.ofNullable(state))
        }
    }

    @Suppress("unused")
    fun filterMenuIconClicked() {
        // Passes the current filter, or null while none has been chosen, so the filter screen can
        // start from it.
        setAction(AlreLinUiAction.ToFilterAlreLinView(filterStateFeed.value?.value))
    }

    @Suppress("unused")
    fun searchMenuIconClicked() {
        setAction(AlreLinUiAction.ToSearchAlreLinView)
    }

    @Suppress("unused")
    fun toAlreLinLogin() {
        setAction(AlreLinUiAction.ToAlreLinLogin)
    }

    @Suppress("unused")
    fun logoutAlreLin() {
        // The composed Single runs on the io scheduler and delivers on the main thread. On success
        // the logout event is sent with the points and coupons before the account is removed; an
        // error is only logged and the account stays.
        disposables.add(
            PointsAndAlreLinSingleComposer.compose(
                loyaltyCardPlus,
                pointsService,
                alreLinService
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = { error ->
                        DiagnosticLog.logError(error, "AlreLinViewModel: logout error")
                    },
                    onSuccess = { (points, coupons) ->
                        analytics.trigger(
                            AlreLinLoggedOutEvent(
                                loyaltyCardPlus,
                                points,
                                coupons
                            )
                        )
                        alreLinService.removeAlreLinAccount(loyaltyCardPlus)
                    }
                )
        )
    }

    @Suppress("unused")
    fun dismissHint() {
        hintService.finishActionHint(ActionHintType.CARD_LINKED_COUPON_ABOUT)
    }

    @Suppress("unused")
    fun toAlreLinAboutView() {
        // The hint is finished before navigating, so it no longer shows once the about screen has
        // been opened.
        dismissHint()
        setAction(AlreLinUiAction.ToAlreLinAbout)
    }

    companion object {
        private const val LOG_TAG = "AlreLinViewModel"
    }
}
