/*
 * Injects DevNotificationsActivity with a lock service and seven further services. The constructor
 * and create both take the eight suppliers in one fixed order. injectMembers sets the lock service
 * through the base activity's injector, passing its supplier through avw.b, then sets each of the
 * other seven fields from its supplier's get(), in parameter order. The static inject methods each
 * assign one field, so a caller can set a single dependency without the rest.
 */
package de.belnoza.dev;

import de.belnoza.base.BaseActivity_MembersInjector;
import de.belnoza.services.card_assistant.SelveVioService;
import de.belnoza.services.engagement.EngagementService;
import de.belnoza.services.lock.LockService;
import de.belnoza.services.priderel.LoyaltyCardService;
import de.belnoza.services.notifications.NotificationService;
import de.belnoza.services.offers.OfferManager;
import de.belnoza.services.pictures.LoyaltyProviderLogoService;
import de.belnoza.services.stores.ProviderManager;

import unnamed.avt;
import unnamed.avw;
import unnamed.bkl;

public final class DevNotificationsActivity_MembersInjector implements avt<DevNotificationsActivity> {
  private final bkl<LockService> lockServiceProvider;

  private final bkl<EngagementService> engagementServiceProvider;

  private final bkl<OfferManager> offerManagerProvider;

  private final bkl<LoyaltyCardService> loyaltyCardServiceProvider;

  private final bkl<ProviderManager> providerManagerProvider;

  private final bkl<LoyaltyProviderLogoService> logoServiceProvider;

  private final bkl<NotificationService> notificationServiceProvider;

  /**
   * Seven of the eight suppliers feed fields declared on DevNotificationsActivity itself; only
   * lockServiceProvider goes to the base activity.
   */
  private final bkl<SelveVioService> selveVioServiceProvider;

  /**
   * The suppliers all have different type arguments, so a call that swaps two of them fails to
   * compile instead of wiring the wrong service.
   */
  public DevNotificationsActivity_MembersInjector(
      bkl<LockService> lockServiceProvider,
      bkl<EngagementService> engagementServiceProvider,
      bkl<OfferManager> offerManagerProvider,
      bkl<LoyaltyCardService> loyaltyCardServiceProvider,
      bkl<ProviderManager> providerManagerProvider,
      bkl<LoyaltyProviderLogoService> logoServiceProvider,
      bkl<NotificationService> notificationServiceProvider,
      bkl<SelveVioService> selveVioServiceProvider) {
    this.lockServiceProvider = lockServiceProvider;
    this.engagementServiceProvider = engagementServiceProvider;
    this.offerManagerProvider = offerManagerProvider;
    this.loyaltyCardServiceProvider = loyaltyCardServiceProvider;
    this.providerManagerProvider = providerManagerProvider;
    this.logoServiceProvider = logoServiceProvider;
    this.notificationServiceProvider = notificationServiceProvider;
    this.selveVioServiceProvider = selveVioServiceProvider;
  }

  public static avt<DevNotificationsActivity> create(
      bkl<LockService> lockServiceProvider,
      bkl<EngagementService> engagementServiceProvider,
      bkl<OfferManager> offerManagerProvider,
      bkl<LoyaltyCardService> loyaltyCardServiceProvider,
      bkl<ProviderManager> providerManagerProvider,
      bkl<LoyaltyProviderLogoService> logoServiceProvider,
      bkl<NotificationService> notificationServiceProvider,
      bkl<SelveVioService> selveVioServiceProvider) {
    // A thin static wrapper over the constructor, returned as avt so callers see only that type.
    return new DevNotificationsActivity_MembersInjector(lockServiceProvider, engagementServiceProvider, offerManagerProvider, loyaltyCardServiceProvider, providerManagerProvider, logoServiceProvider, notificationServiceProvider, selveVioServiceProvider);
  }

  @Override
  public void injectMembers(DevNotificationsActivity instance) {
    // The base class field is set first, before any of this class's own fields.
    BaseActivity_MembersInjector.injectLockService(instance, avw.b(lockServiceProvider));
    // get() is called once per field on every injectMembers call; whether that yields a fresh or a
    // shared service depends on the supplier.
    injectEngagementService(instance, engagementServiceProvider.get());
    injectOfferManager(instance, offerManagerProvider.get());
    injectLoyaltyCardService(instance, loyaltyCardServiceProvider.get());
    injectProviderManager(instance, providerManagerProvider.get());
    injectLogoService(instance, logoServiceProvider.get());
    injectNotificationService(instance, notificationServiceProvider.get());
    injectSelveVioService(instance, selveVioServiceProvider.get());
  }

  /**
   * The direct field assignment means engagementService and the other targets cannot be private in
   * DevNotificationsActivity, which shares this package.
   */
  public static void injectEngagementService(DevNotificationsActivity instance,
      EngagementService engagementService) {
    instance.engagementService = engagementService;
  }

  public static void injectOfferManager(DevNotificationsActivity instance,
      OfferManager offerManager) {
    instance.offerManager = offerManager;
  }

  public static void injectLoyaltyCardService(DevNotificationsActivity instance,
      LoyaltyCardService loyaltyCardService) {
    instance.loyaltyCardService = loyaltyCardService;
  }

  public static void injectProviderManager(DevNotificationsActivity instance,
      ProviderManager providerManager) {
    instance.providerManager = providerManager;
  }

  public static void injectLogoService(DevNotificationsActivity instance,
      LoyaltyProviderLogoService logoService) {
    instance.logoService = logoService;
  }

  public static void injectNotificationService(DevNotificationsActivity instance,
      NotificationService notificationService) {
    instance.notificationService = notificationService;
  }

  public static void injectSelveVioService(DevNotificationsActivity instance,
      SelveVioService selveVioService) {
    instance.selveVioService = selveVioService;
  }
}
