package app.offers2

import account.AccountService
import app.card.content.CardContent
import app.extensions.parseStoredTime
import app.model.RenroNiaState
import app.model.ClickoutProductCollectionOfferState
import app.model.DeeplinkOfferState
import app.model.FlyerOfferState
import app.model.LeafletOfferState
import app.model.OnlineIxteRenState
import app.sync.resources.SyncResources
import app.sync.store.SyncedDataStore
import de.belnoza.syncclient.path.CollectionPath
import de.belnoza.syncclient.path.ResourcePath
import offerutils.statePath
import common.monad.Option
import sync.SyncedData
import java.time.OffsetDateTime
import java.util.concurrent.TimeUnit

class OfferServiceImpl(
  private val accountService: AccountService,
  val syncStore: SyncedDataStore
) : OfferService {

  /**
   * The offers property below reads this while the service is being built, so a signed-in account
   * with a user id must exist by then, or !! throws.
   */
  private val collectionPath by lazy {
    CollectionPath("users", accountService.account?.user?.userId!!, "offers")
  }

  /**
   * Return all sync collections which should be used as a card source.
   */
  private val offers: Lk.S_2<List<CardContent>> = Bk.f_2.e(
      syncStore.loadCollection(collectionPath.offspring("leaflets"), SyncResources.LEAFLETS)
          .D(LeafletListMapper(this))
          .o(LeafletCountLogger, Hk.a_2.d, Hk.a_2.c),

      syncStore.loadCollection(collectionPath.offspring("carousels"), SyncResources.CAROUSELS2)
          .D(CarouselStatesMapper(this))
          .o(CarouselsLogger, Hk.a_2.d, Hk.a_2.c),

      syncStore.loadCollection(collectionPath.offspring("flyers"), SyncResources.FLYERS)
          .D(FlyerListMapper(this))
          .o(FlyerCountLogger, Hk.a_2.d, Hk.a_2.c),

      syncStore.loadCollection(collectionPath.offspring("deeplinks"), SyncResources.DEEPLINKS)
          .D(DeeplinksMapper(this))
          .o(DeeplinksLogger, Hk.a_2.d, Hk.a_2.c),

      syncStore.loadCollection(collectionPath.offspring("coupons"), SyncResources.COUPONS)
          .D(CouponsMapper(this))
          .o(CouponsLogger, Hk.a_2.d, Hk.a_2.c),

      syncStore.loadCollection(collectionPath.offspring("online-coupons"), SyncResources.ONLINE_COUPONS)
          .D(OnlineCouponListMapper(this))
          .o(OnlineCouponsLogger, Hk.a_2.d, Hk.a_2.c),

      syncStore.loadCollection(collectionPath.offspring("clickout-product-collections"), SyncResources.PRODUCT_COLLECTIONS)
          .D(ClickoutCollectionsMapper(this))
          .o(ClickoutCollectionsLogger, Hk.a_2.d, Hk.a_2.c),

      OffersCombiner)
      .m()
      .o(OffersOrderedLogger, Hk.a_2.d, Hk.a_2.c)
      .x().G(30, TimeUnit.SECONDS, Yk.a_2.b)


  /**
   * Selects one offer by exact resource path from the combined, filtered list.
   */
  override fun getOffersByPath(path: ResourcePath): Lk.H_2<List<CardContent>, Option<CardContent>> =
      offers.v(OfferByPathMapper(path))

  override fun updateOffer(offer: CardContent) {
    // Each offer type saves its updated state to its own state resource at offer.statePath. Any
    // other CardContent subtype throws NoWhenBranchMatchedException.
    when (offer) {
      is CardContent.Leaflet -> {
        val leaflet = LeafletOfferState.copyOpened(offer.state)
        syncStore.save(SyncedData(offer.statePath, leaflet), SyncResources.LEAFLET_STATES)
      }
      is CardContent.Carousel2 -> {
        val carousel = RenroNiaState.markOpened(offer.state)
        syncStore.save(SyncedData(offer.statePath, carousel), SyncResources.CAROUSEL_STATES)
      }
      is CardContent.Flyer -> {
        val flyer = FlyerOfferState.markOpened(offer.state)
        syncStore.save(SyncedData(offer.statePath, flyer), SyncResources.FLYER_STATES)
      }
      is CardContent.Deeplink -> {
        val deeplink = DeeplinkOfferState.open(offer.state)
        syncStore.save(SyncedData(offer.statePath, deeplink), SyncResources.DEEPLINK_STATES)
      }
      is CardContent.Coupon -> {
        // Coupons set viewed on a copy of their state rather than going through a state helper.
        val coupon = offer.state.copy(viewed = true)
        syncStore.save(SyncedData(offer.statePath, coupon), SyncResources.COUPON_STATES)
      }
      is CardContent.OnlineCoupon -> {
        val coupon = OnlineIxteRenState.markOpened(offer.state)
        syncStore.save(SyncedData(offer.statePath, coupon), SyncResources.ONLINE_COUPONS_STATES)
      }
      is CardContent.ClickoutProductCollection -> {
        val collection = ClickoutProductCollectionOfferState.markOpened(offer.state)
        syncStore.save(SyncedData(offer.statePath, collection), SyncResources.PRODUCT_COLLECTION_STATES)
      }
      else -> throw NoWhenBranchMatchedException()
    }
  }

  override fun getOfferByKey(key: String): Pk.n_2<List<CardContent>, Option<CardContent>> =
      offers.p().h(OfferByKeyMapper(key))

  override fun updateCoupon(coupon: CardContent.Coupon) {
    // Uses the same statePath and COUPON_STATES as the coupon branch of updateOffer, so both write
    // one coupon state record.
    val leaflet = coupon.state.copy(date = true)
    syncStore.save(SyncedData(coupon.statePath, leaflet), SyncResources.COUPON_STATES)
  }

  /**
   * Every call returns the same shared offers source.
   */
  override fun getAll(): Bk.f_2<List<CardContent>> = offers

  /**
   * Logs the count after filtering and sorting, so hidden offers are not counted.
   */
  object OffersOrderedLogger : Fk.f_2<List<CardContent>> {
    override fun accept(data: List<CardContent>) {
      app.logging.Logger2.a("OfferServiceImpl: got ${data.size} Offers ordered by path")
    }
  }

  /**
   * The parameter order must match the order of the seven sources passed before this combiner in
   * offers, because each position is typed to that source's list.
   */
  internal object OffersCombiner : Fk.k_2<List<CardContent.Leaflet>, List<CardContent.Carousel2>, List<CardContent.Flyer>, List<CardContent.Deeplink>, List<CardContent.Coupon>, List<CardContent.OnlineCoupon>, List<CardContent.ClickoutProductCollection>, List<CardContent>> {
    override fun a(leaflets: List<CardContent.Leaflet>, carousels: List<CardContent.Carousel2>, flyers: List<CardContent.Flyer>, deeplinks: List<CardContent.Deeplink>, coupons: List<CardContent.Coupon>, onlineCoupons: List<CardContent.OnlineCoupon>, clickoutCollections: List<CardContent.ClickoutProductCollection>): List<CardContent> {
      // The plus operator joins the sources in a fixed order: leaflets, carousels, flyers,
      // deeplinks, coupons, online coupons, then clickout collections.
      val offers = leaflets + carousels + flyers + deeplinks + coupons + onlineCoupons + clickoutCollections
      // Taken once, so every offer in one emission is checked against the same instant.
      val now = OffsetDateTime.now()
      // Both bounds are strict. With visibility from 10:00 until 12:00, an offer is kept at 11:00
      // but dropped at exactly 10:00 or 12:00. The sort is stable, so offers in the same
      // collection keep the join order.
      return offers
          .filter { offer -> now.isAfter(offer.visibility.from.parseStoredTime()) && now.isBefore(offer.visibility.until.parseStoredTime()) }
          .sortedWith(OfferPathComparator)
    }
  }

}
