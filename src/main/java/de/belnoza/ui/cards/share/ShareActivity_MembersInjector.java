/*
 * Fills the dependency fields of a ShareActivity from five ObjectProvider sources stored at
 * construction. injectMembers passes the lock service to BaseActivity_MembersInjector as a Lazy.
 * It assigns the share service and analytics as objects obtained from their providers at injection
 * time, and the points and AlreLin services as Lazy values. Unlike in the scanner injector,
 * analytics here is a direct instance rather than a Lazy, which matches the Analytics parameter
 * type of this file's injectAnalytics.
 */
package de.belnoza.ui.cards.share;

import de.belnoza.base.BaseActivity_MembersInjector;
import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.cardlinkedcoupons.AlreLinService;
import de.belnoza.services.lock.LockService;
import de.belnoza.services.points.PointsService;
import de.belnoza.services.share.CardShareService;

import unnamed.Lazy;
import unnamed.MembersInjector;
import unnamed.LazyProviders;
import unnamed.ObjectProvider;

public final class ShareActivity_MembersInjector implements MembersInjector<ShareActivity> {
  private final ObjectProvider<LockService> lockServiceProvider;

  private final ObjectProvider<CardShareService> shareServiceProvider;

  private final ObjectProvider<Analytics> analyticsProvider;

  private final ObjectProvider<PointsService> pointsAPIServiceProvider;

  private final ObjectProvider<AlreLinService> alreLinServiceProvider;

  /**
   * Keeps the five providers as passed with no null check; no provider is called here, so
   * constructing the injector creates no service.
   */
  public ShareActivity_MembersInjector(ObjectProvider<LockService> lockServiceProvider,
      ObjectProvider<CardShareService> shareServiceProvider,
      ObjectProvider<Analytics> analyticsProvider,
      ObjectProvider<PointsService> pointsAPIServiceProvider,
      ObjectProvider<AlreLinService> alreLinServiceProvider) {
    this.lockServiceProvider = lockServiceProvider;
    this.shareServiceProvider = shareServiceProvider;
    this.analyticsProvider = analyticsProvider;
    this.pointsAPIServiceProvider = pointsAPIServiceProvider;
    this.alreLinServiceProvider = alreLinServiceProvider;
  }

  /**
   * Forwards its arguments unchanged and in the same order to the constructor.
   */
  public static MembersInjector<ShareActivity> create(
      ObjectProvider<LockService> lockServiceProvider,
      ObjectProvider<CardShareService> shareServiceProvider,
      ObjectProvider<Analytics> analyticsProvider,
      ObjectProvider<PointsService> pointsAPIServiceProvider,
      ObjectProvider<AlreLinService> alreLinServiceProvider) {
    return new ShareActivity_MembersInjector(lockServiceProvider, shareServiceProvider,
        analyticsProvider, pointsAPIServiceProvider, alreLinServiceProvider);
  }

  @Override
  public void injectMembers(ShareActivity instance) {
    BaseActivity_MembersInjector.injectLockService(instance, LazyProviders.lazyOf(lockServiceProvider));
    // get runs on this provider and on analyticsProvider below on every injectMembers call, so
    // each activity holds whatever that call returned, and any exception from those providers
    // surfaces during injection.
    injectShareService(instance, shareServiceProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    // These last two are wrapped as Lazy values, so unlike the two above, get is not called on
    // their providers during injection.
    injectPointsAPIService(instance, LazyProviders.lazyOf(pointsAPIServiceProvider));
    injectAlreLinService(instance, LazyProviders.lazyOf(alreLinServiceProvider));
  }

  /**
   * Each static inject method here is a single field assignment with no null check; calling it
   * again overwrites the previous value.
   */
  public static void injectShareService(ShareActivity instance, CardShareService shareService) {
    instance.shareService = shareService;
  }

  public static void injectAnalytics(ShareActivity instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectPointsAPIService(ShareActivity instance,
      Lazy<PointsService> pointsAPIService) {
    instance.pointsAPIService = pointsAPIService;
  }

  public static void injectAlreLinService(ShareActivity instance,
      Lazy<AlreLinService> alreLinService) {
    instance.alreLinService = alreLinService;
  }
}
