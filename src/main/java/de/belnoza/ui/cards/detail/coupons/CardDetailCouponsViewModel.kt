/*
 * Builds the coupon screen state for one loyalty card by combining the card's coupon service
 * state, a local filter state and the region state into a LiveData of UI states. User filter
 * changes arrive through the lambda callbacks, which push a new FilterState into a processor, so
 * combineLatest runs the mapping again. Login-displayed and screen-displayed analytics events are
 * sent once per entry into those states, guarded by two flags that the other states reset.
 * Subscriptions made for analytics and coupon selection live in one CompositeDisposable that
 * onStop clears. The private list extensions at the end filter coupons by active state, category
 * and search text, in that order.
 */
package de.belnoza.ui.cards.detail.coupons

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.processors.BehaviorProcessor
import io.reactivex.rxjava3.schedulers.Schedulers
import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import app.model.AlreLinUserCouponStateType
import app.base.BaseViewModel
import app.analytics.events.AlreLinLoginDisplayedEvent
import app.analytics.events.AlreLinScreenDisplayedEvent
import app.card.combine.StateCombiner
import app.cards.base.ProviderStyleSource
import app.localization.pickLocalized
import app.util4.firstEnabledRegionOrDefault
import quatevo.CardLinkedCouponsLoginHandler
import quatevo.CouponCallbacks
import quatevo.LoginDisplayedErrorLogger
import quatevo.ScreenDisplayedErrorLogger
import app.alrelin.AlreLin
import app.alrelin.AlreLinService
import app.alrelin.AlreLinState
import app.alrelin.observeAlreLin
import coupon.CouponState
import de.belnoza.services.cardlinkedcoupons.LoadingMode
import de.belnoza.services.cardlinkedcoupons.LoginMode
import de.belnoza.belnoza.R
import de.belnoza.ui.cards.detail.coupons.filter.FilterViewState
import de.belnoza.ui.cards.detail.coupons.filter.FilterState
import events.cardlinkedcoupons.CardLinkedCouponsDisplaySource
import logging.ErrorMessages
import app.loyalty.LoyaltyCardPlus
import points.PointsService
import app.region.RegionRepository
import app.region.RegionState
import quatevo.ViewModelSubscriptionAction
import app.asset.LocalizedText
import app.tracking.EventSink

/**
 * Services arrive wrapped in dagger.Lazy and are fetched with get() at each use, so none is
 * resolved until a state or callback needs it.
 */
class CardDetailCouponsViewModel(
    val analytics: dagger.Lazy<EventSink>,
    val pointsService: dagger.Lazy<PointsService>,
    val alreLinService: dagger.Lazy<AlreLinService>,
    private val regionService: dagger.Lazy<RegionRepository>,
    val card: LoyaltyCardPlus,
    private val styleProvider: ProviderStyleSource,
    private val resourceProvider: CardLinkedCouponsDisplaySource,
) : BaseViewModel<CouponUiAction, AlreLinUiState>(),
    CouponCallbacks {

    /**
     * Set when RequestLogin is first mapped; cleared by Waiting, Loading and Available, so the
     * login-displayed event fires again only after the state has left login.
     */
    private var pointsRequestedForCard = false
    /**
     * Same guard for the screen-displayed event in Available; cleared by Waiting, RequestLogin and
     * Loading.
     */
    private var pointsRequested = false

    interface Factory {
        fun create(
            card: LoyaltyCardPlus,
            styleProvider: ProviderStyleSource,
            resourceProvider: CardLinkedCouponsDisplaySource,
        ): CardDetailCouponsViewModel
    }

    /**
     * Starts with a default FilterState so combineLatest can emit before the user touches a
     * filter, and so the callbacks below can read value with !! without it being null.
     */
    private val filterState: BehaviorProcessor<FilterState> = BehaviorProcessor.createDefault(FilterState())
    /**
     * Holds only the analytics and coupon-selection subscriptions; the viewState stream itself is
     * subscribed and disposed by toLiveData.
     */
    val disposables = CompositeDisposable()
    /**
     * combineLatest emits only after all three sources have emitted once, then on any change of
     * one. distinctUntilChanged drops a pushed filter equal to the previous one. subscribeOn only
     * moves the subscription: a filter pushed from the UI runs the mapping on the thread that
     * called onNext.
     */
    private val viewState: LiveData<AlreLinUiState> =
        Flowable.combineLatest(
            alreLinService.get().observeState(card),
            filterState.distinctUntilChanged(),
            regionService.get().observeState()
        ) { alreLinState: AlreLinState, filterState: FilterState, regionState: RegionState ->
            (when (alreLinState) {
                AlreLinState.NotAvailable -> {
                    // Logged as an assertion but still mapped to a UI state, so the stream keeps
                    // running.
                    app.logging.Logger2.e(
                        AssertionError("coupons not available!"),
                        "CardDetailCouponsViewModel: Coupons should never be unavailable within this screen"
                    )
                    AlreLinUiState.NotAvailable
                }

                AlreLinState.Waiting -> {
                    // Resetting both flags makes the next login or coupon list count as a fresh
                    // display for analytics.
                    pointsRequested = false
                    pointsRequestedForCard = false
                    AlreLinUiState.ShowLoading(
                        R.string.loading_coupons_short,
                        styleProvider.getFooterHeight()
                    )
                }

                is AlreLinState.RequestLogin -> {
                    pointsRequested = false
                    // Takes the first points state and first coupon state, pairs them with
                    // StateCombiner, and dispatches on the main thread; errors go to the logger,
                    // not the stream.
                    if (!pointsRequestedForCard) {
                        pointsRequestedForCard = true

                        // Load points and coupons once for this card
                        disposables.add(
                            Single.zip(
                                pointsService.get().getState(card).firstOrError(),
                                alreLinService.get().observeState(card).firstOrError(),
                                StateCombiner
                            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ (pointsState, couponState) ->
                                analytics.get().dispatch(AlreLinLoginDisplayedEvent(card, pointsState, couponState))
                            }, LoginDisplayedErrorLogger.instance)
                        )
                    }

                    // Picks a password reset link for the enabled regions; null when the config
                    // has none, which also makes onLinkClicked null.
                    val styledLink = alreLinState.syncedConfig.data.passwordResetUrls?.let {
                        firstEnabledRegionOrDefault(it, regionState.enabledRegions)
                    }

                    // Exhaustive over LoginMode: Normal shows no hint, and each error gives a hint
                    // key plus resource text formatted with the provider name.
                    val loginErrorMessageId = when (alreLinState.loginState) {
                        LoginMode.Normal -> null
                        LoginMode.ErrorCardNotActivated ->
                            AlreLinUiState.ShowLogin.ErrorHint(
                                "hint_error_card_not_activated",
                                LocalizedText.ResourceText(
                                    R.string.coupon_login_screen_error_message_not_activated,
                                    card.provider.name
                                )
                            )

                        LoginMode.ErrorInvalidCredentials ->
                            AlreLinUiState.ShowLogin.ErrorHint(
                                "hint_error_invalid_credentials",
                                LocalizedText.ResourceText(
                                    R.string.coupon_login_screen_error_message_password,
                                    card.provider.name
                                )
                            )

                        LoginMode.ErrorLockout ->
                            AlreLinUiState.ShowLogin.ErrorHint(
                                "hint_error_lockout",
                                LocalizedText.ResourceText(
                                    R.string.coupon_login_screen_error_message_lockout,
                                    card.provider.name
                                )
                            )
                    }

                    // First enabled region the config also supports; null when supportedRegions is
                    // null or nothing overlaps. The login handler receives it as is.
                    val regionsEnabled = regionState.enabledRegions
                        .firstOrNull { enabledRegion ->
                            alreLinState.syncedConfig.data.supportedRegions?.contains(enabledRegion) == true
                        }

                    val loginState = AlreLinUiState.ShowLogin(
                        providerName = card.provider.name,
                        syncedConfig = alreLinState.syncedConfig,
                        styleProvider = styleProvider,
                        onProviderSelected = CardLinkedCouponsLoginHandler(
                            this,
                            alreLinState,
                            regionsEnabled
                        ),
                        onLinkClicked = styledLink?.uri?.let { uri ->
                            {
                                // Emits a one-off action rather than a state, so the URL opens
                                // once per click.
                                sendAction(CouponUiAction.OpenUrl(uri))
                            }
                        },
                        errorHint = loginErrorMessageId
                    )

                    loginState
                }

                is AlreLinState.Loading -> {
                    // FailedWillRetry shows the long loading text, Normal the short one; both
                    // reset the analytics guards.
                    pointsRequestedForCard = false
                    pointsRequested = false
                    when (alreLinState.state) {
                        LoadingMode.FailedWillRetry -> AlreLinUiState.ShowLoading(
                            R.string.loading_coupons_long,
                            styleProvider.getFooterHeight()
                        )

                        LoadingMode.Normal -> AlreLinUiState.ShowLoading(
                            R.string.loading_coupons_short,
                            styleProvider.getFooterHeight()
                        )
                    }
                }

                is AlreLinState.Available -> {
                    // Clearing the login guard here means a later return to RequestLogin sends the
                    // login event again.
                    pointsRequestedForCard = false
                    if (!pointsRequested) {
                        pointsRequested = true
                        disposables.add(
                            Single.zip(
                                pointsService.get().getState(card).firstOrError(),
                                alreLinService.get().observeState(card).firstOrError(),
                                StateCombiner
                            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ (pointsState, couponState) ->
                                analytics.get().dispatch(AlreLinScreenDisplayedEvent(card, pointsState, couponState, resourceProvider))
                            }, ScreenDisplayedErrorLogger.instance)
                        )
                    }

                    val availableCoupons = alreLinState.alreLinList

                    when {
                        availableCoupons.isEmpty() -> AlreLinUiState.ShowEmptyCoupon
                        else -> {
                            // Categories come from all coupons before filtering, so the list
                            // doesn't shrink when filters hide coupons. Null tag names are dropped
                            // and the set removes duplicates: tags [A, B] and [B, C] give A, B, C.
                            val tags = availableCoupons
                                .fold(emptySet<String>()) { categories, coupon ->
                                    categories union (coupon.value.data.content?.tags?.mapNotNull { tag -> tag.name?.let { pickLocalized(it) } }
                                        ?: emptyList())
                                }
                                .toList()

                            // Order is active state, then categories, then search text; each step
                            // narrows the previous result.
                            val filteredCoupons = availableCoupons
                                .applyActiveCouponsFilter(filterState)
                                .applyCategoryFilter(filterState)
                                .applySearch(filterState)

                            // True when any of the three filter parts differs from ALL, empty or
                            // blank; it drives isExpanded and onRetry.
                            val isFiltered = filterState.categoriesDisabled.isNotEmpty() ||
                                    filterState.couponsState != CouponState.ALL ||
                                    filterState.searchText.isNotBlank()

                            // The logout action is offered only when the config is not enabled for
                            // new users and no filter is active.
                            val loginRequested =
                                if (!alreLinState.syncedConfig.data.enabledForNewUsers && !isFiltered) {
                                    ViewModelSubscriptionAction(this)
                                } else {
                                    null
                                }

                            val couponFilterState =
                                FilterViewState.ShowFilterAndResults(
                                    filterState = filterState,
                                    styleProvider = styleProvider,
                                    availableCategories = tags,
                                    logoutClicked = loginRequested
                                )

                            return@combineLatest AlreLinUiState.ShowCoupon(
                                coupons = filteredCoupons,
                                styleProvider = styleProvider,
                                lastUpdated = alreLinState.lastUpdated,
                                isExpanded = isFiltered,
                                isLoggedIn = false,
                                filterState = couponFilterState,
                                onRedeemClick = {},
                                couponListener = this,
                                onRetry = if (isFiltered && filteredCoupons.isEmpty()) {
                                    // Offers clearing filters only when filters hid every coupon;
                                    // with no filter an empty result has no retry.
                                    this.onClearFilters
                                } else {
                                    null
                                }
                            )
                        }
                    }
                }
            })
        }
            .onErrorResumeNext { error: Throwable ->
                app.logging.Logger2.e(error, ErrorMessages.build(error, "error", AlreLinUiState::class.java, " feed failed"))
                app.logging.Logger2.d("CardDetailCouponsViewModel: coupons in card detail Error")
                // Completing empty ends the feed: the LiveData keeps its last state and later
                // filter changes produce nothing.
                Flowable.empty()
            }
            .subscribeOn(Schedulers.io())
            .toLiveData()

    /**
     * Deselecting adds the category to the disabled set and selecting removes it. With {A}
     * disabled, toggling A on gives {}, and toggling B off gives {A, B}.
     */
    val onCategoryToggled: (String, Boolean) -> Unit = { category, selected ->
        val currentCategoriesDisabled = filterState.value?.categoriesDisabled ?: emptySet()
        filterState.onNext(filterState.value!!.copy(
            categoriesDisabled = when (!selected) {
                true -> currentCategoriesDisabled + category
                false -> currentCategoriesDisabled - category
            }
        ))
    }

    /**
     * Replaces only the coupon state and keeps category and search settings.
     */
    val onCouponStateSelected: (CouponState) -> Unit = { couponState ->
        filterState.onNext(filterState.value!!.copy(couponsState = couponState))
    }

    /**
     * Stores the raw text; applySearch trims it when filtering.
     */
    val onSearchTextChanged: (String) -> Unit = {
        filterState.onNext(filterState.value!!.copy(searchText = it))
    }

    val onClearFilters: () -> Unit = {
        filterState.onNext(FilterState())
    }

    /**
     * Forwards the coupon path as a navigation action.
     */
    override fun onCouponCodeChanged(alreLinPath: String) {
        sendAction(CouponUiAction.OpenCouponDetail(alreLinPath))
    }

    /**
     * The disposable from observeAlreLin is kept until onStop clears it.
     */
    override fun onCouponSelected(alreLin: AlreLin) {
        val couponService = alreLinService.get()
        val points = pointsService.get()
        val eventSink = analytics.get()
        disposables.add(
            alreLin.observeAlreLin(
                card,
                points,
                couponService,
                eventSink
            )
        )
    }

    /**
     * clear, unlike dispose, leaves the CompositeDisposable usable, so states mapped after a
     * restart can still add subscriptions.
     */
    fun onStop() {
        disposables.clear()

        // Reads the latest LiveData value; remove(card) is called only if the coupon list was
        // showing, which the log marks as the last time coupons were viewed.
        when (uiStates.value) {
            is AlreLinUiState.ShowCoupon -> {
                app.logging.Logger2.d("CardDetailCouponsViewModel: set last time coupons viewed")
                alreLinService.get().remove(card)
            }
            else -> {}
        }
    }

    /**
     * Exposes the combined stream built once at construction.
     */
    override val uiStates: LiveData<AlreLinUiState>
        get() = viewState

}

/**
 * Matches the trimmed text case-insensitively against title, product image URL and description. A
 * blank search matches any non-null field, so it keeps only coupons with at least one of the three
 * fields.
 */
private fun List<AlreLin>.applySearch(filterState: FilterState): List<AlreLin> {
    val search = filterState.searchText.trim()
    val filteredByTitle = this
        .filter { it.value.data.content?.title?.contains(search, ignoreCase = true) ?: false }
    val filteredByImageRef = this
        .filter { it.value.data.content?.productImage?.url?.contains(search, ignoreCase = true) ?: false }
    val filteredByDescription = this
        .filter { it.value.data.content?.description?.contains(search, ignoreCase = true) ?: false }
    // union builds a set ordered by title matches first, then image and description matches, so a
    // coupon matching twice appears once.
    return (filteredByTitle union filteredByImageRef union filteredByDescription).distinct()
}

/**
 * With nothing disabled the list is unchanged; otherwise a coupon stays only if it has at least
 * one tag and none of its localized tag names is disabled, so coupons without tags are dropped.
 */
private fun List<AlreLin>.applyCategoryFilter(filterState: FilterState) =
    if (filterState.categoriesDisabled.isEmpty()) {
        this
    } else {
        this.filter { coupon ->
            coupon.value.data.content?.tags.let { tags ->
                !tags.isNullOrEmpty() && tags.none { tag -> tag.name?.let { pickLocalized(it) } in filterState.categoriesDisabled }
            }
        }
    }

/**
 * ACTIVE keeps coupons whose user state is ActiveType; OTHERS keeps the rest, including coupons
 * with no state.
 */
private fun List<AlreLin>.applyActiveCouponsFilter(filterState: FilterState) =
    if (filterState.couponsState == CouponState.ALL) {
        this
    } else {
        this.filter {
            val isActive =
                it.state?.data?.state is AlreLinUserCouponStateType.ActiveType

            when (filterState.couponsState) {
                CouponState.ALL -> true
                CouponState.ACTIVE -> isActive
                CouponState.OTHERS -> !isActive
            }
        }
    }
