package de.belnoza.ui.cards.detail.coupons

import io.reactivex.rxjava3.core.Flowable
import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import app.model.AlreLinUserCouponStateType
import app.base.BaseViewModel
import callbacks.ViewModelConsumer
import quatevo.CardLinkedCouponsLoginHandler
import quatevo.CouponCallbacks
import quatevo.LoginDisplayedErrorLogger
import quatevo.LoginPromptAction
import quatevo.ScreenDisplayedErrorLogger
import categories.TagNames
import account.process.CompositeConsumer
import app.alrelin.AlreLin
import app.alrelin.AlreLinService
import app.alrelin.AlreLinState
import coupon.CouponState
import coupon.LoadingState
import coupon.LoginError
import coupon.observeAlreLin
import de.belnoza.R
import de.belnoza.ui.cards.detail.coupons.filter.CouponFilterViewState
import de.belnoza.ui.cards.detail.coupons.filter.FilterState
import links.resolveUrl
import loaders.CouponLoader
import logging.ErrorMessages
import priderel.LoyaltyCardPlus
import points.PointsService
import app.region.RegionRepository
import app.region.RegionState
import app.coupon.CouponDetailState
import quatevo.ViewModelSubscriptionAction
import app.imagery.ArgedString
import app.tracking.EventSink

class CardDetailCouponsViewModel(
    private val analytics: dagger.Lazy<EventSink>,
    private val pointsService: dagger.Lazy<PointsService>,
    private val alreLinService: dagger.Lazy<AlreLinService>,
    private val regionService: dagger.Lazy<RegionRepository>,
    private val card: LoyaltyCardPlus,
    private val styleProvider: CouponDetailState,
    private val resourceProvider: CouponLoader,
) : BaseViewModel<CardDetailCouponsAction, CardDetailCouponsState>(),
    CouponCallbacks {

    /**
     * Set on entering RequestLogin and cleared by every other state, so leaving and re-entering
     * the login state subscribes again.
     */
    private var pointsRequestedForCard = false
    private var pointsRequested = false

    interface Factory {
        fun create(
            card: LoyaltyCardPlus,
            styleProvider: CouponDetailState,
            resourceProvider: CouponLoader,
        ): CardDetailCouponsViewModel
    }

    private val filterState: Zk.a_2<FilterState> = Zk.a_2.h(FilterState())
    private val disposables = Ck.a_2()
    private val viewState: LiveData<CardDetailCouponsState> =
        Flowable.combineLatest(
            alreLinService.get().observeState(card),
            filterState.g().m(),
            regionService.get().observeState()
        ) { alreLinState: AlreLinState, filterState: FilterState, regionState: RegionState ->
            (when (alreLinState) {
                // Logged as an assertion, yet the screen still shows NotAvailable instead of
                // crashing.
                AlreLinState.NotAvailable -> {
                    app.logging.Logger2.e(
                        AssertionError("coupons not available!"),
                        "CardDetailCouponsViewModel: Coupons should never be unavailable within this screen"
                    )
                    CardDetailCouponsState.NotAvailable
                }

                AlreLinState.Waiting -> {
                    // Clearing both flags here means the next RequestLogin or Available state
                    // starts its subscription afresh.
                    pointsRequested = false
                    pointsRequestedForCard = false
                    CardDetailCouponsState.ShowLoading(
                        R.string.loading_coupons_short,
                        styleProvider.loadingColor()
                    )
                }

                is AlreLinState.RequestLogin -> {
                    pointsRequested = false
                    // Each new emission of the combined feed, such as a filter or region change,
                    // runs this branch again. The flag keeps it to one points-and-coupons
                    // subscription until a Waiting or Loading state resets it.
                    if (!pointsRequestedForCard) {
                        pointsRequestedForCard = true

                        // Load points and coupons once for this card
                        Kl.g0_2.l(
                            disposables,
                            io.reactivex.rxjava3.core.Single.zip(
                                pointsService.get().register(card).p(),
                                alreLinService.get().observeState(card).p(),
                                ViewModelSubscriptionAction
                            ).l(Yk.a_2.b).i(Ak.a_2.a()).j(ViewModelConsumer(1, this), LoginDisplayedErrorLogger)
                        )
                    }

                    val styledLink = alreLinState.syncedConfig.data.link?.let {
                        resolveUrl(it, regionService.get().observeState().p().e().enabledRegions)
                    }

                    val loginErrorMessageId = when (alreLinState.error) {
                        // No error means no hint is shown on the login screen.
                        LoginError.NONE -> null
                        LoginError.NOT_ACTIVATED ->
                            CardDetailCouponsState.ShowLogin.ErrorHint(
                                "hint_error_card_not_activated",
                                ArgedString.Resource(
                                    R.string.coupon_login_screen_error_message_not_activated,
                                    card.provider.name
                                )
                            )

                        LoginError.INVALID_CREDENTIALS ->
                            CardDetailCouponsState.ShowLogin.ErrorHint(
                                "hint_error_invalid_credentials",
                                ArgedString.Resource(
                                    R.string.coupon_login_screen_error_message_password,
                                    card.provider.name
                                )
                            )

                        LoginError.LOCKOUT ->
                            CardDetailCouponsState.ShowLogin.ErrorHint(
                                "hint_error_lockout",
                                ArgedString.Resource(
                                    R.string.coupon_login_screen_error_message_lockout,
                                    card.provider.name
                                )
                            )
                    }

                    // The first enabled region the config supports; null when none overlap.
                    val regionsEnabled = regionState.enabledRegions
                        .firstOrNull { enabledRegion ->
                            enabledRegion in alreLinState.syncedConfig.data.supportedRegions
                        }

                    val loginState = CardDetailCouponsState.ShowLogin(
                        cardNoun = card.provider.name,
                        syncedCouponConfig = alreLinState.syncedConfig,
                        styleProvider = styleProvider,
                        onCredentialsPresented = CardLinkedCouponsLoginHandler(
                            this,
                            alreLinState,
                            regionsEnabled
                        ),
                        onLinkClicked = styledLink?.let {
                            {
                                // Only built when the config has a link, so onLinkClicked is null
                                // otherwise.
                                sendAction(CardDetailCouponsAction.OpenUrl(styledLink.uri))
                            }
                        },
                        errorHint = loginErrorMessageId
                    )

                    loginState
                }

                is AlreLinState.Loading -> {
                    pointsRequestedForCard = false
                    pointsRequested = false
                    when (alreLinState.state) {
                        // A long-running load gets the long message; STARTING uses the short one.
                        LoadingState.LOADING -> CardDetailCouponsState.ShowLoading(
                            R.string.loading_coupons_long,
                            styleProvider.loadingColor()
                        )

                        LoadingState.STARTING -> CardDetailCouponsState.ShowLoading(
                            R.string.loading_coupons_short,
                            styleProvider.loadingColor()
                        )
                    }
                }

                is AlreLinState.Available -> {
                    pointsRequestedForCard = false
                    // The same one-shot guard for the Available state. Its flag is separate from
                    // pointsRequestedForCard, so going from login to coupons subscribes again with
                    // the screen's own error logger.
                    if (!pointsRequested) {
                        pointsRequested = true
                        Kl.g0_2.l(
                            disposables,
                            io.reactivex.rxjava3.core.Single.zip(
                                pointsService.get().register(card).p(),
                                alreLinService.get().observeState(card).p(),
                                ViewModelSubscriptionAction
                            ).l(Yk.a_2.b).i(Ak.a_2.a()).j(CompositeConsumer(1, this), ScreenDisplayedErrorLogger)
                        )
                    }

                    val availableCoupons = alreLinState.couponList

                    when {
                        // An empty coupon list skips filtering and shows the empty state, with no
                        // category or filter controls.
                        availableCoupons.isEmpty() -> CardDetailCouponsState.EmptyCoupon
                        else -> {
                            // Categories come from every coupon, not the filtered ones, so the
                            // chip list stays put while filters narrow the results. Tags mapping
                            // to one category collapse: tags for coupons [a, b] and [b, c] give
                            // categories a, b, c in first-seen order.
                            val tags = availableCoupons
                                .fold(emptySet<String>()) { categories, coupon ->
                                    categories union (coupon.value.data.content.tags?.map { tag -> TagNames.categoryOf(tag.name) }
                                        ?: emptyList())
                                }
                                .toList()

                            val filteredCoupons = availableCoupons
                                .applyActiveCouponsFilter(filterState)
                                .applyCategoryFilter(filterState)
                                .applySearch(filterState)

                            val isFiltered = filterState.categoriesDisabled.isNotEmpty() ||
                                    filterState.couponsState != CouponState.ALL ||
                                    filterState.searchText.isNotBlank()

                            // The login prompt shows only when the config is not enabled for new
                            // users and no filter is active.
                            val loginRequested =
                                if (!alreLinState.syncedConfig.data.enabledForNewUsers && !isFiltered) {
                                    LoginPromptAction(this)
                                } else {
                                    null
                                }

                            val couponFilterState =
                                CouponFilterViewState.ShowFilterAndResults(
                                    filterState = filterState,
                                    styleProvider = styleProvider,
                                    categories = tags,
                                    loginRequested = loginRequested
                                )

                            return@combineLatest CardDetailCouponsState.ShowCoupon(
                                couponList = filteredCoupons,
                                styleProvider = styleProvider,
                                lastUpdated = alreLinState.lastUpdated,
                                nothingFound = isFiltered,
                                couponFilterViewState = couponFilterState,
                                couponCallbacks = this,
                                onClearFilters = if (isFiltered && filteredCoupons.isEmpty()) {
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
                app.logging.Logger2.e(error, ErrorMessages.build(error, "error", CardDetailCouponsState::class.java, " feed failed"))
                app.logging.Logger2.a("CardDetailCouponsViewModel: coupons in card detail Error")
                Lk.I_2.b
            }
            .E(Yk.a_2.b)
            .toLiveData()

    /**
     * The filter stores disabled categories, so deselecting adds the category and selecting
     * removes it. A fresh FilterState has none disabled.
     */
    val onCategoryToggled: (String, Boolean) -> Unit = { category, selected ->
        val currentCategoriesDisabled = filterState.i()?.categoriesDisabled ?: emptySet()
        filterState.d(filterState.i()!!.copy(
            categoriesDisabled = when (!selected) {
                true -> currentCategoriesDisabled + category
                false -> currentCategoriesDisabled - category
            }
        ))
    }

    val onCouponStateSelected: (CouponState) -> Unit = { couponState ->
        filterState.d(filterState.i()!!.copy(couponsState = couponState))
    }

    val onSearchTextChanged: (String) -> Unit = {
        filterState.d(filterState.i()!!.copy(searchText = it))
    }

    /**
     * Resets category, coupon-state and search filters together in one emission.
     */
    val onClearFilters: () -> Unit = {
        filterState.d(FilterState())
    }

    override fun onCouponCodeChanged(alreLinPath: String) {
        sendAction(CardDetailCouponsAction.OpenCouponDetail(alreLinPath))
    }

    override fun onCouponSelected(alreLin: AlreLin) {
        val couponService = alreLinService.get()
        val points = pointsService.get()
        val eventSink = analytics.get()
        Kl.g0_2.l(
            disposables,
            alreLin.observeAlreLin(
                card,
                points,
                couponService,
                eventSink
            )
        )
    }

    override fun onStop() {
        // Ends subscriptions started by the feed and by coupon selection. The one-shot flags are
        // left as they are.
        disposables.d()

        // Runs only if coupons were on screen at stop, so a login or loading screen does not mark
        // coupons as viewed.
        when (getUiStates().value) {
            is CardDetailCouponsState.ShowCoupon -> {
                app.logging.Logger2.a("CardDetailCouponsViewModel: set last time coupons viewed")
                alreLinService.get().clear(card)
            }
        }
    }

    override fun getUiStates(): LiveData<CardDetailCouponsState> {
        return viewState
    }

}

private fun List<AlreLin>.applySearch(filterState: FilterState): List<AlreLin> {
    val search = filterState.searchText.trim()
    val filteredByTitle = this
        .filter { it.value.data.content.name.contains(search, ignoreCase = true) }
    val filteredByImageRef = this
        .filter { it.value.data.content.image?.contains(search, ignoreCase = true) ?: false }
    val filteredByDescription = this
        .filter { it.value.data.content.description?.contains(search, ignoreCase = true) ?: false }
    // Keeps the title matches first in list order, then coupons matched only by image or
    // description. A match outside the title can therefore move a coupon down the list. A blank or
    // all-space search matches every title and keeps all coupons.
    return (filteredByTitle union filteredByImageRef union filteredByDescription).distinct()
}

private fun List<AlreLin>.applyCategoryFilter(filterState: FilterState) =
    if (filterState.categoriesDisabled.isEmpty()) {
        this
    } else {
        // With any category disabled, untagged coupons are dropped too. A coupon is hidden if any
        // of its tags falls in a disabled category: with food disabled, tags [food, drinks] are
        // hidden.
        this.filter { coupon ->
            coupon.value.data.content.tags.let { tags ->
                !tags.isNullOrEmpty() && tags.none { TagNames.categoryOf(it.name) in filterState.categoriesDisabled }
            }
        }
    }

private fun List<AlreLin>.applyActiveCouponsFilter(filterState: FilterState) =
    if (filterState.couponsState == CouponState.ALL) {
        this
    } else {
        this.filter {
            val isActive =
                it.state?.data?.state == AlreLinUserCouponStateType.ActiveType.ACTIVE

            when (filterState.couponsState) {
                // Never reached because ALL returns early above; the branch keeps the when
                // exhaustive.
                CouponState.ALL -> true
                CouponState.ACTIVE -> isActive
                CouponState.OTHERS -> !isActive
            }
        }
    }
