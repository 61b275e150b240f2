/*
 * Sets all eight dependencies of a DisplayCardPicActivity from the eight providers given at
 * construction. injectMembers first fills fields declared by parent classes through those classes'
 * own injectors: the lock service, the provider manager, the logo service and the loyalty card
 * service. It then sets this activity's four fields through the static methods below. The
 * constructor and create take the providers in the same fixed order.
 */
package de.belnoza.ui.cards.detail.fragments.info;

import de.belnoza.base.BaseActivity_MembersInjector;
import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.cardlinkedcoupons.AlreLinService;
import de.belnoza.services.cardpic.CardPicService;
import de.belnoza.services.lock.LockService;
import de.belnoza.services.priderel.LoyaltyCardService;
import de.belnoza.services.pictures.LoyaltyProviderLogoService;
import de.belnoza.services.points.PointsService;
import de.belnoza.services.stores.ProviderManager;
import de.belnoza.ui.cards.CardStyledActivity_MembersInjector;
import de.belnoza.ui.cards.StoreStyledActivity_MembersInjector;

import unnamed.avs;
import unnamed.avt;
import unnamed.avw;
import unnamed.bkl;

public final class DisplayCardPicActivity_MembersInjector implements avt<DisplayCardPicActivity> {
  /**
   * Each provider is kept for the life of the injector and read again on every injectMembers call.
   */
  private final bkl<LockService> lockServiceProvider;

  private final bkl<ProviderManager> providerManagerProvider;

  private final bkl<LoyaltyProviderLogoService> logoServiceProvider;

  private final bkl<LoyaltyCardService> loyaltyCardServiceProvider;

  private final bkl<CardPicService> cardPicServiceProvider;

  private final bkl<Analytics> analyticsProvider;

  private final bkl<PointsService> pointsAPIServiceProvider;

  private final bkl<AlreLinService> alreLinServiceProvider;

  /**
   * Each parameter has a different type argument, so passing two providers in swapped order fails
   * to compile rather than mixing services up.
   */
  public DisplayCardPicActivity_MembersInjector(bkl<LockService> lockServiceProvider,
      bkl<ProviderManager> providerManagerProvider,
      bkl<LoyaltyProviderLogoService> logoServiceProvider,
      bkl<LoyaltyCardService> loyaltyCardServiceProvider,
      bkl<CardPicService> cardPicServiceProvider,
      bkl<Analytics> analyticsProvider,
      bkl<PointsService> pointsAPIServiceProvider,
      bkl<AlreLinService> alreLinServiceProvider) {
    this.lockServiceProvider = lockServiceProvider;
    this.providerManagerProvider = providerManagerProvider;
    this.logoServiceProvider = logoServiceProvider;
    this.loyaltyCardServiceProvider = loyaltyCardServiceProvider;
    this.cardPicServiceProvider = cardPicServiceProvider;
    this.analyticsProvider = analyticsProvider;
    this.pointsAPIServiceProvider = pointsAPIServiceProvider;
    this.alreLinServiceProvider = alreLinServiceProvider;
  }

  /**
   * create only calls the constructor, with the arguments in the same order.
   */
  public static avt<DisplayCardPicActivity> create(bkl<LockService> lockServiceProvider,
      bkl<ProviderManager> providerManagerProvider,
      bkl<LoyaltyProviderLogoService> logoServiceProvider,
      bkl<LoyaltyCardService> loyaltyCardServiceProvider,
      bkl<CardPicService> cardPicServiceProvider,
      bkl<Analytics> analyticsProvider,
      bkl<PointsService> pointsAPIServiceProvider,
      bkl<AlreLinService> alreLinServiceProvider) {
    return new DisplayCardPicActivity_MembersInjector(lockServiceProvider, providerManagerProvider, logoServiceProvider, loyaltyCardServiceProvider, cardPicServiceProvider, analyticsProvider, pointsAPIServiceProvider, alreLinServiceProvider);
  }

  @Override
  public void injectMembers(DisplayCardPicActivity instance) {
    // Among the inherited fields only the lock service goes through avw.b; the other three receive
    // the object returned by get().
    BaseActivity_MembersInjector.injectLockService(instance, avw.b(lockServiceProvider));
    // The parent classes' injectors are called with this activity as the instance, since it
    // inherits their fields.
    StoreStyledActivity_MembersInjector.injectProviderManager(instance, providerManagerProvider.get());
    StoreStyledActivity_MembersInjector.injectLogoService(instance, logoServiceProvider.get());
    CardStyledActivity_MembersInjector.injectLoyaltyCardService(instance, loyaltyCardServiceProvider.get());
    // cardPicService is a plain field and receives get(). analytics, pointsAPIService and
    // alreLinService are avs fields and receive avw.b of their providers, so the activity
    // calls get() on them when it uses them, as onCreate does.
    injectCardPicService(instance, cardPicServiceProvider.get());
    injectAnalytics(instance, avw.b(analyticsProvider));
    injectPointsAPIService(instance, avw.b(pointsAPIServiceProvider));
    injectAlreLinService(instance, avw.b(alreLinServiceProvider));
  }

  /**
   * These setters assign package-visible fields directly and do no null check, so a null from a
   * provider ends up in the field.
   */
  public static void injectCardPicService(DisplayCardPicActivity instance, CardPicService cardPicService) {
    instance.cardPicService = cardPicService;
  }

  /**
   * analytics is stored as the avs value; onCreate calls get() on it before trigger.
   */
  public static void injectAnalytics(DisplayCardPicActivity instance, avs<Analytics> analytics) {
    instance.analytics = analytics;
  }

  /**
   * Read in onCreate to build the points state for the analytics event.
   */
  public static void injectPointsAPIService(DisplayCardPicActivity instance,
      avs<PointsService> pointsAPIService) {
    instance.pointsAPIService = pointsAPIService;
  }

  /**
   * Read in onCreate to build the AlreLin state for the analytics event.
   */
  public static void injectAlreLinService(DisplayCardPicActivity instance,
      avs<AlreLinService> alreLinService) {
    instance.alreLinService = alreLinService;
  }
}
