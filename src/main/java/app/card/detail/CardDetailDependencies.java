package app.card.detail;

import app.selvevio.SelveVioStore;
import app.alrelin.AlreLinService;
import app.cardshare.CardShareApi;
import app.cardtile.CardTileFactory;
import app.factories.EventSink;
import app.hints.HintScheduler;
import app.location.wifi.LocationService;
import app.loyalty.LoyaltyCardService;
import app.offers.OfferService;
import app.permission.PermissionProvider;
import app.snooze.SnoozeService;
import app.store.nearby.StoreInfoSource;
import app.sync.picture.CardImageStore;
import app.usage.UsageTrackingService;
import points.PointsService;

/**
 * Holds providers rather than instances, so each dependency is produced only when its get is
 * called.
 */
public final class CardDetailDependencies {
  public final x50.a_2<UsageTrackingService> usageTrackingServiceProvider;
  public final x50.a_2<StoreInfoSource> storeInfoSourceProvider;
  public final x50.a_2<AlreLinService> alreLinServiceProvider;
  public final x50.a_2<CardImageStore> cardImageStoreProvider;
  public final x50.a_2<CardShareApi> cardShareApiProvider;
  public final x50.a_2<LocationService> locationServiceProvider;
  public final x50.a_2<CardTileFactory> cardTileFactoryProvider;
  public final x50.a_2<PermissionProvider> permissionProvider;
  public final x50.a_2<PointsService> pointsServiceProvider;
  /**
   * Shares its type with pointsServiceProvider, so the two are told apart only by their position
   * in the constructor.
   */
  public final x50.a_2<PointsService> secondPointsServiceProvider;
  public final x50.a_2<LoyaltyCardService> loyaltyCardServiceProvider;
  public final x50.a_2<HintScheduler> hintSchedulerProvider;
  public final x50.a_2<SelveVioStore> selveVioStoreProvider;
  /**
   * Shares its type with loyaltyCardServiceProvider, so the two are told apart only by their
   * position in the constructor.
   */
  public final x50.a_2<LoyaltyCardService> secondLoyaltyCardServiceProvider;
  public final x50.a_2<SnoozeService> snoozeServiceProvider;
  public final x50.a_2<EventSink> eventSinkProvider;
  public final x50.a_2<OfferService> offerServiceProvider;

  /**
   * There are seventeen providers in fixed order. The two PointsService parameters and the two
   * LoyaltyCardService parameters share a type, so the compiler cannot catch them being swapped.
   */
  public CardDetailDependencies(x50.a_2<UsageTrackingService> usageTrackingService,
      x50.a_2<StoreInfoSource> storeInfoSource,
      x50.a_2<AlreLinService> alreLinService,
      x50.a_2<CardImageStore> cardImageStore,
      x50.a_2<CardShareApi> cardShareApi,
      x50.a_2<LocationService> locationService,
      x50.a_2<CardTileFactory> cardTileFactory,
      x50.a_2<PermissionProvider> permission,
      x50.a_2<PointsService> pointsService,
      x50.a_2<PointsService> secondPointsService,
      x50.a_2<LoyaltyCardService> loyaltyCardService,
      x50.a_2<HintScheduler> hintScheduler,
      x50.a_2<SelveVioStore> selveVioStore,
      x50.a_2<LoyaltyCardService> secondLoyaltyCardService,
      x50.a_2<SnoozeService> snoozeService,
      x50.a_2<EventSink> eventSink,
      x50.a_2<OfferService> offerService) {
    this.usageTrackingServiceProvider = usageTrackingService;
    this.storeInfoSourceProvider = storeInfoSource;
    this.alreLinServiceProvider = alreLinService;
    this.cardImageStoreProvider = cardImageStore;
    this.cardShareApiProvider = cardShareApi;
    this.locationServiceProvider = locationService;
    this.cardTileFactoryProvider = cardTileFactory;
    this.permissionProvider = permission;
    this.pointsServiceProvider = pointsService;
    this.secondPointsServiceProvider = secondPointsService;
    this.loyaltyCardServiceProvider = loyaltyCardService;
    this.hintSchedulerProvider = hintScheduler;
    this.selveVioStoreProvider = selveVioStore;
    this.secondLoyaltyCardServiceProvider = secondLoyaltyCardService;
    this.snoozeServiceProvider = snoozeService;
    this.eventSinkProvider = eventSink;
    this.offerServiceProvider = offerService;
  }
}
