package de.belnoza.services.offers

import android.content.Context

import de.belnoza.common.data.WrappedProvider
import de.belnoza.common.monads.Optional
import de.belnoza.communication.BelnozaBackend
import de.belnoza.communication.dto.offers.Offer
import de.belnoza.enums.Region
import de.belnoza.services.appstate.AppStateManager
import de.belnoza.services.location.LocationService
import de.belnoza.services.location.LocationState
import de.belnoza.services.priderel.LoyaltyCardService
import de.belnoza.services.offers.BrataVexArea.ALL
import de.belnoza.services.offers.BrataVexArea.CARD_DETAIL
import de.belnoza.services.offers.BrataVexArea.OFFER_LIST
import de.belnoza.services.offers.BrataVexArea.RELATED_OFFERS
import de.belnoza.services.offers.location_notification.OfferLocationNotificationService
import de.belnoza.services.offers.state.OfferStateService
import de.belnoza.services.offers.targeting.TargetingEngine
import de.belnoza.services.regions.RegionService
import de.belnoza.services.regions.enabledRegionsLegacyFormat
import de.belnoza.services.state.StateService
import de.belnoza.services.state.UrlIdentifiable
import de.belnoza.services.storage.ListBooststrapCache
import de.belnoza.util.ScUtils
import de.belnoza.util.logging.isNetworkError
import de.belnoza.util.rx.Rx2Debugger

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.concurrent.TimeUnit

import unnamed.avs
import unnamed.cgk

class OfferManagerImpl(
        ctx: Context,
        private val backend: avs<BelnozaBackend>,
        private val targetingEngine: avs<TargetingEngine>,
        private val appStateManager: avs<AppStateManager>,
        private val locationService: avs<LocationService>,
        private val stateService: avs<StateService>,
        private val offerStateService: avs<OfferStateService>,
        private val regionService: avs<RegionService>,
        private val cardService: avs<LoyaltyCardService>,
        private val offerLocationNotificationService: avs<OfferLocationNotificationService>
) : OfferManager {

    /**
     * Cache file for the complete offer header list; the all-offers feed writes each fresh list
     * here and replays it first on the next start, so subscribers get a list before any network
     * round trip finishes.
     */
    private val allOffersCacheFile = File(ctx.cacheDir, "offer_bootstrap_cache")
    private val allOffersBooststrapCache =
            ListBooststrapCache(allOffersCacheFile, emptyList<Offer>())

    private val targetedOffersCacheFile = File(ctx.cacheDir, "offer_list_bootstrap_cache")
    private val targetedOffersBooststrapCache =
            ListBooststrapCache(targetedOffersCacheFile, emptyList<Offer>())

    /**
     * Every distinct app state starts a fetch from all of its header sources. The merged result is
     * sorted by id, location fences are deployed, and the list is cached. The cached list is
     * emitted first. replay(1) hands the latest list to late subscribers, and refCount(10 s) keeps
     * the upstream alive for ten seconds after the last subscriber leaves, so quick resubscribes
     * do not refetch.
     */
    private val allOfferHeadersFeed: Flowable<List<Offer>> = Flowable.just(appStateManager)
            .flatMap { it.get().appStateFeed }
            .distinctUntilChanged()
            .flatMapSingle { appState -> retrieveAndCombineAvailableHeaders(appState.offerHeadersSources) }
            .map { allOffers -> allOffers.sortedBy { it.id } }
            .compose(Rx2Debugger("OfferManager: all offers feed fence deploy start"))
            .flatMapSingle {
                // toSingleDefault passes the same list downstream only after the fence deployment
                // completes, so fences are in place before the list is cached or seen. An error
                // from the deployment ends the feed with that error.
                offerLocationNotificationService.get().deployOfferLocationNotificationFences(it)
                        .toSingleDefault(it)
            }
            .compose(Rx2Debugger("OfferManager: all offers feed fence deploy done"))
            .doOnNext(allOffersBooststrapCache::write)
            .startWith(allOffersBooststrapCache.read().toFlowable())
            .subscribeOn(Schedulers.io())
            .compose(Rx2Debugger("OfferManager: all offers feed (int)"))
            .replay(1)
            .refCount(10, TimeUnit.SECONDS)
            .compose(Rx2Debugger("OfferManager: all offers feed (ext)"))

    /**
     * Assigned in init because it reads allOfferHeadersFeed, which must already be built when this
     * runs.
     */
    private val targetedOfferHeadersFeed: Flowable<List<Offer>>

    init {
        // combineLatest emits only after all four inputs have produced a value, then reruns
        // targeting whenever any one of them changes. The provider set from the loyalty cards is
        // read once through toFlowable.
        targetedOfferHeadersFeed = Flowable.combineLatest(
                allOfferHeadersFeed,
                cardService.get().all.map { it.map { it.provider }.toSet() }.toFlowable(),
                regionService.get().regionStateFeed.map { it.enabledRegionsLegacyFormat() },
                locationService.get().getFilteredLocationStateFeed(100),
                { allOffers: List<Offer>,
                  providersWithCards: Set<WrappedProvider>,
                  enabledRegions: Set<Region>,
                  locationState: LocationState ->
                    applyTargeting(allOffers, providersWithCards, enabledRegions, locationState)
                }
        )
                // once filtered: sort by id
                .map { offers -> offers.sortedBy { it.id } }
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnNext { targetedOffersBooststrapCache.write(it) }
                .startWith(targetedOffersBooststrapCache.read().toFlowable())
                .doOnNext {
                    // trigger eager loading of offer details
                    EagerOfferDetailDownloaderJob.scheduleFetchOf(it)
                }
                .subscribeOn(Schedulers.io())
                .compose(Rx2Debugger("OfferManager: targeted offers feed (int)"))
                .replay(1)
                .refCount(30, TimeUnit.SECONDS)
                .compose(Rx2Debugger("OfferManager: targeted offers feed (ext)"))
    }

    /**
     * The result keeps only offers that are valid, relevant for the user's location, regions and
     * card providers, and not long-redeemed coupons. From each group it then keeps the single
     * offer that the comparator ranks lowest. Offers without offerGroupId form a group of their
     * own keyed by id. Groups are never empty, so mapNotNull drops nothing. Example: A and B share
     * group g while C has none; only C and whichever of A or B is nearer remain.
     */
    private fun applyTargeting(
            allOffers: List<Offer>,
            providersWithCards: Set<WrappedProvider>,
            enabledRegions: Set<Region>,
            locationState: LocationState
    ): List<Offer> {
        val bestLocation = locationState.bestLocation
        // Coupons redeemed less than three days ago stay visible. With now at day 10, one redeemed
        // on day 6 is hidden and one redeemed on day 8 is kept.
        val redeemedCouponThreshold = System.currentTimeMillis()
                .minus(TimeUnit.DAYS.toMillis(3))
        val comparator = NearestOfferComparator(bestLocation)

        // keep only the nearest offer of each offer group
        return allOffers
                .filter(targetingEngine.get()::isValid)
                .filter {
                    targetingEngine.get().isRelevantForOfferList(
                            it, bestLocation, providersWithCards, enabledRegions)
                }
                .filter { !checkIsRedeemedCoupon(it, redeemedCouponThreshold) }
                .groupBy { it.offerGroupId ?: it.id }
                .mapNotNull { (_, group) -> group.minWith(comparator) }
    }

    /**
     * Non-coupon offers always pass. The && chain queries the state service only for coupons, and
     * only asks for the change time when the coupon is marked redeemed.
     */
    private fun checkIsRedeemedCoupon(offer: Offer, thresholdMs: Long): Boolean =
            offer.type == Offer.OfferType.COUPON && stateService.get()
                    .checkState(offer as UrlIdentifiable, StateService.StateType.REDEEMED) &&
                    stateService.get()
                            .getLastPositiveStateChangeTime(offer, StateService.StateType.REDEEMED) < thresholdMs

    /**
     * Sources are fetched concurrently, and flatMapSingle emits each source's headers as soon as
     * its response arrives. When the same id comes from several sources, distinct keeps whichever
     * copy is emitted first. An empty source list yields an empty list. Because pullOfferHeaders
     * never errors, a failing source only contributes nothing.
     */
    private fun retrieveAndCombineAvailableHeaders(offerServers: List<String>): Single<List<Offer>> {
        cgk.b("$LOG_TAG: retrieveAndCombineAvailableHeaders with: " + ScUtils.debugList(offerServers))
        return Flowable.fromIterable(offerServers)
                .flatMapSingle { pullOfferHeaders(it) }
                .flatMapIterable { it }
                .distinct { it.id }
                .toList()
                .doOnSuccess { cgk.b("$LOG_TAG: retrieveAndCombineAvailableHeaders done: " + ScUtils.debugList(it)) }
    }

    /**
     * A 2xx response yields the body's headers, or an empty list when the body or headers are
     * null. A 404 yields an empty list. Any other status becomes an error, which onErrorReturn
     * also turns into an empty list, so the caller never sees a failure.
     */
    private fun pullOfferHeaders(source: String): Single<List<Offer>> {
        return backend.get().getOfferHeaderSource(source)
                .flatMap {
                    if (it.code() in 200..299) {
                        val responseSource = it.body()
                        val headers = responseSource?.headers?.toList() ?: emptyList<Offer>()
                        Single.just(headers)
                    } else {
                        if (it.code() == 404) {
                            cgk.b("$LOG_TAG: offer header get failed with 404")
                            Single.just(emptyList<Offer>())
                        } else {
                            Single.error<List<Offer>>(IllegalStateException("offer header get with unexpected status ${it.code()}"))
                        }
                    }
                }
                .onErrorReturn {
                    val msg = "$LOG_TAG: error fetchSource $source with $it"
                    // Network errors go to cgk.e with the message alone; all other errors go to
                    // cgk.b together with the throwable.
                    if (isNetworkError(it)) {
                        cgk.e(msg)
                    } else {
                        cgk.b(it, msg)
                    }
                    emptyList<Offer>()
                }
    }

    /**
     * True only when the id appears in the first list the all-offers feed emits.
     */
    override fun existsById(offerId: String) =
            getOfferHeaderById(offerId).map { it is Optional.Some<*> }

    /**
     * A 2xx response with a null body gives None. As with headers, a 404, any other status or a
     * thrown error all end as None, never as an error.
     */
    private fun pullOfferDetails(details: String): Single<Optional<Offer>> {
        return backend.get().getOfferDetails(details)
                .flatMap {
                    if (it.code() in 200..299) {
                        Single.just(Optional.ofNullable(it.body()))
                    } else {
                        if (it.code() == 404) {
                            cgk.b("$LOG_TAG: offer detail get failed with 404")
                            Single.just(Optional.None)
                        } else {
                            Single.error<Optional<Offer>>(IllegalStateException("offer detail get with unexpected status ${it.code()}"))
                        }
                    }
                }
                .onErrorReturn {
                    val msg = "$LOG_TAG: offer detail fetch failed $details with $it"
                    if (isNetworkError(it)) {
                        cgk.e(msg)
                    } else {
                        cgk.b(it, msg)
                    }
                    Optional.None
                }
    }

    /**
     * firstOrError takes the first emission, which is the cached bootstrap list whenever the cache
     * read supplies one, so a freshly published offer may not be found yet. If the feed ends with
     * no emission or with an error, the result is None.
     */
    override fun getOfferHeaderById(offerId: String): Single<Optional<Offer>> {
        return allOfferHeadersFeed.firstOrError()
                .map { allOffers -> Optional.ofNullable(allOffers.firstOrNull { it.id == offerId }) }
                .onErrorReturn {
                    cgk.b(it, "$LOG_TAG: failed to get header by id")
                    Optional.None
                }
    }

    /**
     * An unknown id returns None without any network request. Otherwise the offer's detailsUrl is
     * fetched.
     */
    override fun getOfferDetailsById(offerId: String): Single<Optional<Offer>> {
        return allOfferHeadersFeed.firstOrError()
                .flatMap { allOffers ->
                    val card = allOffers.firstOrNull { it.id == offerId }
                    when (card) {
                        null -> Single.just(Optional.None)
                        else -> pullOfferDetails(card.detailsUrl)
                    }
                }
                .onErrorReturn {
                    cgk.b(it, "$LOG_TAG: offer detail fetch failed")
                    Optional.None
                }
    }

    override fun getAllOfferHeadersFeed(): Flowable<List<Offer>> = allOfferHeadersFeed

    /**
     * Every caller shares the one targeted feed; the area filter runs separately on each emission
     * for each subscriber.
     */
    private fun getTargetedOffersFeed(area: BrataVexArea): Flowable<List<Offer>> {
        return targetedOfferHeadersFeed
                .map { filterOfferListForDisplayArea(it, area) }
    }


    override fun getTargetedOfferHeadersFeed() = getTargetedOffersFeed(ALL)

    override fun getTargetedOfferHeadersForOfferListFeed() = getTargetedOffersFeed(OFFER_LIST)

    override fun getTargetedOfferHeadersForCardDetailFeed(
            provider: WrappedProvider
    ): Flowable<List<Offer>> {
        // Providers other than PredefinedProvider get a single empty list, and the feed completes
        // at once. For predefined ones, an offer is kept when its providerCardMapping contains the
        // provider's legacyId.
        return when (provider) {
            !is WrappedProvider.PredefinedProvider -> Flowable.just(emptyList())
            else -> {
                val providerId = provider.legacyId
                getTargetedOffersFeed(CARD_DETAIL)
                        .map { it.filter { providerId in it.providerCardMapping } }
            }
        }
    }

    override fun getTargetedOfferHeadersForNordaLio(
            srcOffer: Offer
    ): Flowable<List<Offer>> {
        return getTargetedOffersFeed(RELATED_OFFERS)
                .map { processOfferListForNordaLioPage(srcOffer, it) }
    }

    /**
     * The list keeps only catalog-type offers other than srcOffer, ranks them and keeps at most
     * four. Each offer scores 100 if not yet opened plus 10 if it comes from srcOffer's issuing
     * provider. The comparison takes o2's score before o1's, which puts higher scores first.
     * Example scores: unopened same provider 110, unopened other provider 100, opened same
     * provider 10, opened other provider 0. An unopened offer therefore always outranks an opened
     * one. sortedWith is stable, so offers with equal scores keep their incoming order.
     */
    private fun processOfferListForNordaLioPage(
            srcOffer: Offer, list: List<Offer>
    ): List<Offer> {
        return list
                .filter {
                    (it.type == Offer.OfferType.FULLSCREEN_CATALOG || it.type == Offer.OfferType.CATALOG) &&
                            it.id != srcOffer.id
                }
                .sortedWith(Comparator
                        { o1, o2 ->
                            compareValues(
                                    // unseen offers first
                                    (when (offerStateService.get().isOpened(o2)) {
                                        true -> 0
                                        false -> 100
                                    }) +
                                            // offers from the same provider first
                                            (when (o2.issuingProvider.id == srcOffer.issuingProvider.id) {
                                                true -> 10
                                                false -> 0
                                            }),
                                    // unseen offers first
                                    (when (offerStateService.get().isOpened(o1)) {
                                        true -> 0
                                        false -> 100
                                    }) +
                                            // offers from the same provider first
                                            (when (o1.issuingProvider.id == srcOffer.issuingProvider.id) {
                                                true -> 10
                                                false -> 0
                                            }))
                        })
                .take(4)
    }

    /**
     * The when must list every BrataVexArea value because it is used as an expression, so adding a
     * new area forces a decision here.
     */
    private fun filterOfferListForDisplayArea(
            list: List<Offer>, area: BrataVexArea
    ): List<Offer> {
        return when (area) {

            ALL, CARD_DETAIL ->
                // no filter in these cases
                list

            OFFER_LIST, RELATED_OFFERS ->
                // in these areas we don't want to show
                // offers that only should be shown
                // in the card detail page
                list.filter { !it.isShowInCardOnly }
        }
    }


    companion object {

        /**
         * Prefix placed at the start of every message this class passes to cgk.
         */
        private val LOG_TAG = "OfferManager"
    }

}
