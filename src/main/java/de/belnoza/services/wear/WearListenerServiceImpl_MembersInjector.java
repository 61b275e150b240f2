/*
 * Fills the fields of a WearListenerServiceImpl that already exists with its seven dependencies,
 * instead of passing them to a constructor. injectMembers sets UpdateGuard and AccountService to
 * values fetched with get right away. It sets the other five fields (Analytics,
 * LoyaltyCardService, ProviderManager, PointsService, AlreLinService) to avs values made by avw.b
 * from their suppliers. Each static inject method assigns one field directly and can be called
 * alone, so those fields must not be private.
 */
package de.belnoza.services.wear;

import de.belnoza.services.account.AccountService;
import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.cardlinkedcoupons.AlreLinService;
import de.belnoza.services.priderel.LoyaltyCardService;
import de.belnoza.services.points.PointsService;
import de.belnoza.services.stores.ProviderManager;
import de.belnoza.belnoza.UpdateGuard;

import unnamed.avs;
import unnamed.avt;
import unnamed.avw;
import unnamed.bkl;

public final class WearListenerServiceImpl_MembersInjector implements avt<WearListenerServiceImpl> {
  private final bkl<UpdateGuard> updateGuardProvider;

  private final bkl<AccountService> accountServiceProvider;

  private final bkl<Analytics> analyticsProvider;

  private final bkl<LoyaltyCardService> storeCardServiceProvider;

  private final bkl<ProviderManager> storeManagerProvider;

  /**
   * Supplies PointsService, which is stored on the instance as pointsAPIService.
   */
  private final bkl<PointsService> pointsAPIServiceProvider;

  private final bkl<AlreLinService> alreLinServiceProvider;

  public WearListenerServiceImpl_MembersInjector(
      bkl<UpdateGuard> updateGuardProvider,
      bkl<AccountService> accountServiceProvider,
      bkl<Analytics> analyticsProvider,
      bkl<LoyaltyCardService> storeCardServiceProvider,
      bkl<ProviderManager> storeManagerProvider,
      bkl<PointsService> pointsAPIServiceProvider,
      bkl<AlreLinService> alreLinServiceProvider) {
    this.updateGuardProvider = updateGuardProvider;
    this.accountServiceProvider = accountServiceProvider;
    this.analyticsProvider = analyticsProvider;
    this.storeCardServiceProvider = storeCardServiceProvider;
    this.storeManagerProvider = storeManagerProvider;
    this.pointsAPIServiceProvider = pointsAPIServiceProvider;
    this.alreLinServiceProvider = alreLinServiceProvider;
  }

  /**
   * Returns the injector typed as avt. It only stores the seven suppliers and reads none of them.
   */
  public static avt<WearListenerServiceImpl> create(
      bkl<UpdateGuard> updateGuardProvider,
      bkl<AccountService> accountServiceProvider,
      bkl<Analytics> analyticsProvider,
      bkl<LoyaltyCardService> storeCardServiceProvider,
      bkl<ProviderManager> storeManagerProvider,
      bkl<PointsService> pointsAPIServiceProvider,
      bkl<AlreLinService> alreLinServiceProvider) {
    return new WearListenerServiceImpl_MembersInjector(updateGuardProvider, accountServiceProvider, analyticsProvider, storeCardServiceProvider, storeManagerProvider, pointsAPIServiceProvider, alreLinServiceProvider);
  }

  @Override
  public void injectMembers(final WearListenerServiceImpl instance) {
    injectUpdateGuard(instance, updateGuardProvider.get());
    injectAccountService(instance, accountServiceProvider.get());
      // From here on no supplier is read; each one is passed to avw.b and the result is stored as
      // it is.
      injectAnalytics(instance, avw.b(analyticsProvider));
      injectStoreCardService(instance, avw.b(storeCardServiceProvider));
      injectStoreManager(instance, avw.b(storeManagerProvider));
      injectPointsAPIService(instance, avw.b(pointsAPIServiceProvider));
      injectAlreLinService(instance, avw.b(alreLinServiceProvider));
  }

  /**
   * Each setter overwrites its field without checks, so calling one twice keeps the last value,
   * and passing null stores null.
   */
  public static void injectUpdateGuard(WearListenerServiceImpl instance,
      UpdateGuard updateGuard) {
    instance.updateGuard = updateGuard;
  }

  public static void injectAccountService(WearListenerServiceImpl instance,
      AccountService accountService) {
    instance.accountService = accountService;
  }

  public static void injectAnalytics(WearListenerServiceImpl instance, avs<Analytics> analytics) {
    instance.analytics = analytics;
  }

  public static void injectStoreCardService(WearListenerServiceImpl instance,
      avs<LoyaltyCardService> storeCardService) {
    instance.storeCardService = storeCardService;
  }

  public static void injectStoreManager(WearListenerServiceImpl instance,
      avs<ProviderManager> storeManager) {
    instance.storeManager = storeManager;
  }

  public static void injectPointsAPIService(WearListenerServiceImpl instance,
      avs<PointsService> pointsAPIService) {
    instance.pointsAPIService = pointsAPIService;
  }

  public static void injectAlreLinService(WearListenerServiceImpl instance,
      avs<AlreLinService> alreLinService) {
    instance.alreLinService = alreLinService;
  }
}
