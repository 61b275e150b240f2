/*
 * Turns the coupon feed for one loyalty card, plus the user's chosen categories and coupon state
 * held in two BehaviorSubjects, into state for the filter screen. The callbacks and setFilterState
 * write to those subjects. Each change recomputes the filtered list, the result count and the
 * active-filter flags, and the stream reaches the UI as LiveData through addStateFeed. initialize
 * must run first, because it sets the lateinit card and style provider that observe and the filter
 * button read.
 */
package de.belnoza.ui.cards.detail.fragments.alrelin.filter

import androidx.lifecycle.LiveDataReactiveStreams
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function
import io.reactivex.functions.Function3
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import de.belnoza.base.BaseViewModel
import de.belnoza.common.monads.Optional
import de.belnoza.services.analytics.Analytics
import de.belnoza.services.analytics.events.AlreLinFilterAppliedEvent
import de.belnoza.services.cardlinkedcoupons.AlreLinService
import de.belnoza.services.cardlinkedcoupons.AlreLinState
import de.belnoza.services.cardlinkedcoupons.filterBy
import de.belnoza.services.priderel.LoyaltyCardPlus
import de.belnoza.services.points.PointsService
import de.belnoza.ui.cards.StoreStyleProvider
import de.belnoza.util.analytics.PointsAndAlreLinSingleComposer
import org.reactivestreams.Publisher
import logging.Logger

class AlreLinFilterViewModel(
    val alreLinService: AlreLinService,
    val pointsService: PointsService,
    val analytics: Analytics
) : BaseViewModel<AlreLinFilterAction, AlreLinFilterState>() {

    companion object {
        private const val LOG_TAG = "AlreLinFilterViewModel"
    }

    private lateinit var styleProvider: StoreStyleProvider

    private lateinit var loyaltyCardPlus: LoyaltyCardPlus

    /**
     * Starts at ALL, so this source of combineLatest has a value at once and the coupon-state
     * filter stays off until it is changed.
     */
    private val filterCouponState = BehaviorSubject.createDefault(SelectedCouponState.ALL)

    /**
     * Has no initial value, so no view state is produced until setFilterState or a category toggle
     * emits here; an Optional with no value stands for every category being selected.
     */
    private val filterCouponCategories = BehaviorSubject.create<Optional<List<String>>>()

    /**
     * Holds the analytics subscriptions started by the filter button and is cleared in onCleared.
     */
    private var disposables = CompositeDisposable()

    /**
     * Toggles one category in the current selection, starting from an empty list if none is held;
     * for example [Food, Travel] with ("Travel", false) becomes [Food], and with ("Shop", true)
     * becomes [Food, Travel, Shop].
     */
    val onFilterCategoryChanged: (String, Boolean) -> Unit = { category, enabled ->
        val current = filterCouponCategories.value?.value.orEmpty()
        val updated = when (enabled) {
            true -> current + category
            false -> current - category
        }
        filterCouponCategories.onNext(Optional.ofNullable(updated))
    }

    val onFilterCouponStateChanged: (SelectedCouponState) -> Unit = { couponState ->
        filterCouponState.onNext(couponState)
    }

    /**
     * Emits the FilterView action right away, then loads points and the coupon summary on the io
     * scheduler only to send the analytics event on the main thread; a failure is only logged. It
     * reads loyaltyCardPlus, so initialize must have run.
     */
    val onFilterButtonClicked: (FilterState) -> Unit = { filterState ->
        setAction(
            AlreLinFilterAction.FilterView(
                filter = filterState
            )
        )

        disposables += PointsAndAlreLinSingleComposer.compose(
            loyaltyCard = loyaltyCardPlus,
            pointsService = pointsService,
            alreLinService = alreLinService
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Logger.error(
                        it,
                        "${LOG_TAG}: card linked coupon filter applied event error"
                    )
                },
                onSuccess = { (points, couponSummary) ->
                    val event = AlreLinFilterAppliedEvent(
                        loyaltyCard = loyaltyCardPlus,
                        points = points,
                        couponSummary = couponSummary,
                        featureState = filterState
                    )
                    analytics.trigger(event)
                })
    }

    /**
     * Both fields must be set before observe, which reads loyaltyCardPlus at once and
     * styleProvider in every combined state.
     */
    fun initialize(loyaltyCardPlus: LoyaltyCardPlus, styleProvider: StoreStyleProvider) {
        this.loyaltyCardPlus = loyaltyCardPlus
        this.styleProvider = styleProvider

        observe()
    }

    override fun observe() {
        val viewStateFeed: Flowable<AlreLinFilterState> =
            Flowable.combineLatest(
                alreLinService.getAlreLinStateFeed(loyaltyCard = loyaltyCardPlus),
                filterCouponCategories.toFlowable(BackpressureStrategy.LATEST)
                    .distinctUntilChanged(),
                filterCouponState.toFlowable(BackpressureStrategy.LATEST),
                Function3<AlreLinState, Optional<List<String>>, SelectedCouponState,
                    AlreLinFilterState> { couponSummaryState,
                                                   selectedCouponCategories,
                                                   selectedCouponState ->
                    when (couponSummaryState) {
                        !is AlreLinState.Available -> AlreLinFilterState.NotAvailable
                        else -> {

                            val selectableCategories =
                                uniqueCategories(couponSummaryState)

                            // An unset selection means all categories. Writing it back makes the
                            // subject hold an explicit list, so later toggles remove from the full
                            // set: for example, [Food, Travel] with Travel unchecked gives [Food].
                            val shouldFilterCategories = selectedCouponCategories.value
                                ?: uniqueCategories(couponSummaryState)
                            filterCouponCategories.onNext(Optional.of(shouldFilterCategories))

                            // Only a partial choice turns the category filter on: with 3
                            // selectable categories, 2 selected makes it active, while 0 or 3
                            // selected leaves it off. Only the sizes are compared, not the
                            // contents.
                            val shouldApplyCategoriesFilter =
                                shouldFilterCategories.isNotEmpty() &&
                                    shouldFilterCategories.size != selectableCategories.size

                            val isCouponStateFilterApplied =
                                selectedCouponState != SelectedCouponState.ALL

                            val shouldApplyCouponStateFilter =
                                isCouponStateFilterApplied

                            // Coupon state is filtered first, then category; each filterBy call
                            // gets the flag saying whether its criterion is in force.
                            val filteredCoupons =
                                couponSummaryState.alreLinList
                                    .filterBy(
                                        selected = selectedCouponState,
                                        filterApplied = shouldApplyCouponStateFilter
                                    )
                                    .filterBy(
                                        categories = shouldFilterCategories,
                                        filterApplied = shouldApplyCategoriesFilter
                                    )

                            // The state carries both the full list and the filtered one, and
                            // numberOfResults counts the filtered coupons.
                            AlreLinFilterState.ShowFilterAndResults(
                                filterState = FilterState(
                                    couponsState = selectedCouponState,
                                    categories = selectableCategories,
                                    categoriesEnabled = shouldFilterCategories,
                                    numberOfResults = filteredCoupons.size,
                                    isActiveCategories = shouldApplyCategoriesFilter,
                                    isActiveCouponState = shouldApplyCouponStateFilter
                                ),
                                alreLinList = couponSummaryState.alreLinList,
                                filteredCardLinkedCoupons = filteredCoupons,
                                styleProvider = styleProvider
                            )
                        }
                    }
                }
            )

        // An upstream error is logged and replaced by Flowable.never, so the LiveData keeps its
        // last state and stops updating instead of letting LiveDataReactiveStreams rethrow the
        // error on the main thread.
        val liveData = LiveDataReactiveStreams.fromPublisher(
            viewStateFeed.onErrorResumeNext(
                Function<Throwable, Publisher<out AlreLinFilterState>> {
                    Logger.error(
                        it,
                        "${AlreLinFilterState::class.java.simpleName} feed failed"
                    )
                    Logger.error(
                        "$LOG_TAG to Live Data Error"
                    )
                    Flowable.never()
                }
            )
        )
        addStateFeed(liveData)
    }

    override fun onCleared() {
        super.onCleared()

        // clear disposes pending analytics subscriptions but keeps the container usable.
        disposables.clear()
    }

    /**
     * Restores a saved filter. A null argument means coupon state ALL and an empty Optional, which
     * the combiner resolves to all categories. Emitting to both subjects also lets combineLatest
     * produce its first state.
     */
    fun setFilterState(filterState: FilterState?) {
        val couponState = filterState?.couponsState ?: SelectedCouponState.ALL
        filterCouponState.onNext(couponState)
        filterCouponCategories.onNext(Optional.ofNullable(filterState?.categoriesEnabled))
    }
}
