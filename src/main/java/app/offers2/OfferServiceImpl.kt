/*
 * Builds one shared stream of the account's visible offers from seven sync collections and serves
 * lookups and state writes from it. Each collection's list is switchMapped into per-item streams
 * that join every item with its state document; combineLatest emits only after all seven have
 * emitted, then OffersCombiner merges, filters and sorts on every change. Consecutive equal lists
 * are dropped before the replay. Updates save new state documents through syncStore, which the
 * mappers also read from this service when applied.
 */
package app.offers2

import account.AccountService
import app.card.content.CardContent
import app.extensions.parseStoredTime
import app.model.FlyerOfferState
import app.sync.resources.SyncResources
import app.sync.store.SyncedDataStore
import de.belnoza.syncclient.path.CollectionPath
import de.belnoza.syncclient.path.ResourcePath
import offerutils.statePath
import common.monad.Option
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function7
import io.reactivex.rxjava3.schedulers.Schedulers
import sync.SyncedData
import java.time.OffsetDateTime
import java.util.concurrent.TimeUnit

class OfferServiceImpl(
  private val accountService: AccountService,
  val syncStore: SyncedDataStore
) : OfferService {

  /**
   * Although lazy, this is first read while offers is initialized in the constructor, since the
   * loadCollection arguments are evaluated eagerly; an account with an id must therefore exist
   * when the service is built, or construction throws NullPointerException.
   */
  private val collectionPath by lazy {
    CollectionPath("users", accountService.getAccount()?.id?.value!!, "offers")
  }

  /**
   * Return all sync collections which should be used as a card source.
   */
  private val offers: Flowable<List<CardContent>> = Flowable.combineLatest(
      syncStore.loadCollection(collectionPath.appendSegments("leaflets"), SyncResources.LEAFLETS)
          .switchMap(LeafletListMapper(this))
          .doOnNext(LeafletCountLogger.instance::accept),

      syncStore.loadCollection(collectionPath.appendSegments("carousels"), SyncResources.CAROUSELS2)
          .switchMap(CarouselStatesMapper(this))
          .doOnNext(CarouselsLogger),

      syncStore.loadCollection(collectionPath.appendSegments("flyers"), SyncResources.FLYERS)
          .switchMap(FlyerListMapper(this))
          .doOnNext(FlyerCountLogger.instance::accept),

      syncStore.loadCollection(collectionPath.appendSegments("deeplinks"), SyncResources.DEEPLINKS)
          .switchMap(DeeplinksMapper(this))
          .doOnNext(DeeplinksLogger),

      syncStore.loadCollection(collectionPath.appendSegments("coupons"), SyncResources.COUPONS)
          .switchMap(CouponsMapper(this))
          .doOnNext(CouponsLogger),

      syncStore.loadCollection(collectionPath.appendSegments("online-coupons"), SyncResources.ONLINE_COUPONS)
          .switchMap(OnlineCouponListMapper(this))
          .doOnNext(OnlineCouponsLogger),

      syncStore.loadCollection(collectionPath.appendSegments("clickout-product-collections"), SyncResources.PRODUCT_COLLECTIONS)
          .switchMap(ClickoutCollectionsMapper(this))
          .doOnNext(ClickoutCollectionsLogger),

      OffersCombiner)
      .distinctUntilChanged()
      .doOnNext(OffersOrderedLogger)
      // shares the latest list, so a later subscriber (getOfferByKey's firstOrError) gets it at once
      .replay(1).refCount(30, TimeUnit.SECONDS, Schedulers.computation())


  /**
   * Emits for every list the shared stream emits, so subscribers get an empty Option once the
   * offer at path is gone or falls outside its visibility window.
   */
  override fun getOffersByPath(path: ResourcePath): Flowable<Option<CardContent>> =
      offers.map(OfferByPathMapper(path))

  /**
   * Marks the offer opened by saving a new state document at its statePath under the state
   * resource for its type; any CardContent subtype not listed throws NoWhenBranchMatchedException.
   */
  override fun updateOffer(offer: CardContent) {
    when (offer) {
      is CardContent.Leaflet -> {
        val leaflet = offer.state.copy(opened = true)
        syncStore.save(SyncedData(offer.statePath, leaflet), SyncResources.LEAFLET_STATES)
      }
      is CardContent.Carousel -> {
        val carousel = offer.state.copy(opened = true)
        syncStore.save(SyncedData(offer.statePath, carousel), SyncResources.CAROUSEL_STATES)
      }
      is CardContent.Flyer -> {
        val flyer = FlyerOfferState.markOpened(offer.state)
        syncStore.save(SyncedData(offer.statePath, flyer), SyncResources.FLYER_STATES)
      }
      is CardContent.Deeplink -> {
        val deeplink = offer.state.copy(opened = true)
        syncStore.save(SyncedData(offer.statePath, deeplink), SyncResources.DEEPLINK_STATES)
      }
      is CardContent.Coupon -> {
        val coupon = offer.state.copy(opened = true)
        syncStore.save(SyncedData(offer.statePath, coupon), SyncResources.COUPON_STATES)
      }
      is CardContent.OnlineCoupon -> {
        val coupon = offer.state.open()
        syncStore.save(SyncedData(offer.statePath, coupon), SyncResources.ONLINE_COUPONS_STATES)
      }
      is CardContent.ClickoutProductCollection -> {
        val collection = offer.state.copy(opened = true)
        syncStore.save(SyncedData(offer.statePath, collection), SyncResources.PRODUCT_COLLECTION_STATES)
      }
      else -> throw NoWhenBranchMatchedException()
    }
  }

  /**
   * Takes only the first list the shared stream yields (the replayed one while the stream is still
   * connected) and searches it once; later changes never reach this Single.
   */
  override fun getOfferByKey(key: String): Single<Option<CardContent>> =
      offers.firstOrError().map(OfferByKeyMapper(key))

  /**
   * Sets revealed and keeps opened as it is; updateOffer is the call that sets opened.
   */
  override fun updateCoupon(coupon: CardContent.Coupon) {
    val leaflet = coupon.state.copy(revealed = true)
    syncStore.save(SyncedData(coupon.statePath, leaflet), SyncResources.COUPON_STATES)
  }

  override fun getAll(): Flowable<List<CardContent>> = offers

  object OffersOrderedLogger : Consumer<List<CardContent>> {
    override fun accept(data: List<CardContent>) {
      app.logging.Logger2.d("OfferServiceImpl: got ${data.size} Offers ordered by path")
    }
  }

  /**
   * Parameters arrive in the order the seven sources are passed to combineLatest, so adding a
   * source means changing both together.
   */
  internal object OffersCombiner : Function7<List<CardContent.Leaflet>, List<CardContent.Carousel>, List<CardContent.Flyer>, List<CardContent.Deeplink>, List<CardContent.Coupon>, List<CardContent.OnlineCoupon>, List<CardContent.ClickoutProductCollection>, List<CardContent>> {
    override fun apply(leaflets: List<CardContent.Leaflet>, carousels: List<CardContent.Carousel>, flyers: List<CardContent.Flyer>, deeplinks: List<CardContent.Deeplink>, coupons: List<CardContent.Coupon>, onlineCoupons: List<CardContent.OnlineCoupon>, clickoutCollections: List<CardContent.ClickoutProductCollection>): List<CardContent> {
      // sortedWith is stable, so offers whose collection strings compare equal keep this
      // concatenation order.
      val offers: List<CardContent> = leaflets + carousels + flyers + deeplinks + coupons + onlineCoupons + clickoutCollections
      // One instant serves the whole list, and the window is checked only when a source emits, so
      // an expired offer stays until the next emission.
      val now = OffsetDateTime.now()
      // A missing bound counts as open and both bounds are exclusive: with until at 10:00 and no
      // from, the offer is kept at 9:59 and dropped at exactly 10:00.
      return offers
          .filter { offer -> offer.visibility.from?.let { now.isAfter(it.parseStoredTime()) } != false && offer.visibility.until?.let { now.isBefore(it.parseStoredTime()) } != false }
          .sortedWith(OfferPathComparator)
    }
  }

}
