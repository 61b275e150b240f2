/*
 * Holds seventeen javax.inject providers in final fields, each filled from the constructor
 * argument in the same position. Nothing is fetched here: a service is obtained only when a caller
 * calls get on the matching provider. Two pairs of parameters share a type (PointsService and
 * LoyaltyCardService), so only argument order keeps each pair apart, and swapping either pair
 * still compiles.
 */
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

public final class CardDetailDependencies {
  public final javax.inject.Provider<UsageTrackingService> usageTrackingServiceProvider;
  public final javax.inject.Provider<StoreInfoSource> storeInfoSourceProvider;
  public final javax.inject.Provider<AlreLinService> alreLinServiceProvider;
  public final javax.inject.Provider<CardImageStore> cardImageStoreProvider;
  public final javax.inject.Provider<CardShareApi> cardShareApiProvider;
  public final javax.inject.Provider<LocationService> locationServiceProvider;
  public final javax.inject.Provider<CardTileFactory> cardTileFactoryProvider;
  /**
   * The field holds a provider of PermissionProvider, so getting a PermissionProvider takes
   * permissionProvider.get().
   */
  public final javax.inject.Provider<PermissionProvider> permissionProvider;
  public final javax.inject.Provider<PointsService> pointsServiceProvider;
  /**
   * Has the same type as pointsServiceProvider. The constructor fills that field from the ninth
   * argument and this one from the tenth, so callers must pick the right field.
   */
  public final javax.inject.Provider<PointsService> secondPointsServiceProvider;
  public final javax.inject.Provider<LoyaltyCardService> loyaltyCardServiceProvider;
  public final javax.inject.Provider<HintScheduler> hintSchedulerProvider;
  public final javax.inject.Provider<SelveVioStore> selveVioStoreProvider;
  /**
   * Has the same type as loyaltyCardServiceProvider. The constructor fills that field from the
   * eleventh argument and this one from the fourteenth, with hintScheduler and selveVioStore
   * between them.
   */
  public final javax.inject.Provider<LoyaltyCardService> secondLoyaltyCardServiceProvider;
  public final javax.inject.Provider<SnoozeService> snoozeServiceProvider;
  public final javax.inject.Provider<EventSink> eventSinkProvider;
  public final javax.inject.Provider<OfferService> offerServiceProvider;

  /**
   * Each argument is stored as given, with no null checks. The order must match the field list,
   * because a mix-up between two providers of the same type is not caught at compile time.
   */
  public CardDetailDependencies(javax.inject.Provider<UsageTrackingService> usageTrackingService,
      javax.inject.Provider<StoreInfoSource> storeInfoSource,
      javax.inject.Provider<AlreLinService> alreLinService,
      javax.inject.Provider<CardImageStore> cardImageStore,
      javax.inject.Provider<CardShareApi> cardShareApi,
      javax.inject.Provider<LocationService> locationService,
      javax.inject.Provider<CardTileFactory> cardTileFactory,
      javax.inject.Provider<PermissionProvider> permission,
      javax.inject.Provider<PointsService> pointsService,
      javax.inject.Provider<PointsService> secondPointsService,
      javax.inject.Provider<LoyaltyCardService> loyaltyCardService,
      javax.inject.Provider<HintScheduler> hintScheduler,
      javax.inject.Provider<SelveVioStore> selveVioStore,
      javax.inject.Provider<LoyaltyCardService> secondLoyaltyCardService,
      javax.inject.Provider<SnoozeService> snoozeService,
      javax.inject.Provider<EventSink> eventSink,
      javax.inject.Provider<OfferService> offerService) {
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
