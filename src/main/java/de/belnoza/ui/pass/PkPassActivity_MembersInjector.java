/*
 * Injects eight dependencies into a PkPassActivity. The lock service goes through the shared
 * BaseActivity_MembersInjector, and the other seven fields are set by this class's own static
 * inject methods, which can also be called one at a time. Only the update guard is resolved at
 * once with get(). The remaining six are handed over as LazyValue wrappers made by
 * LazyProviders.lazy.
 */
package de.belnoza.ui.pass;

import de.belnoza.base.BaseActivity_MembersInjector;
import de.belnoza.services.account.AccountService;
import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.cardlinkedcoupons.AlreLinService;
import de.belnoza.services.lock.LockService;
import de.belnoza.services.passbook.PassImporter;
import de.belnoza.services.permissions.PermissionService;
import de.belnoza.services.points.PointsService;
import de.belnoza.belnoza.UpdateGuard;

import unnamed.InstanceInjector;
import unnamed.LazyProviders;
import unnamed.LazyValue;
import unnamed.ObjectProvider;

public final class PkPassActivity_MembersInjector implements InstanceInjector<PkPassActivity> {
  private final ObjectProvider<LockService> lockServiceProvider;

  private final ObjectProvider<UpdateGuard> updateGuardProvider;

  private final ObjectProvider<AccountService> accountServiceProvider;

  private final ObjectProvider<Analytics> analyticsProvider;

  private final ObjectProvider<PassImporter> passImporterProvider;

  private final ObjectProvider<PermissionService> permissionServiceProvider;

  private final ObjectProvider<PointsService> pointsServiceProvider;

  private final ObjectProvider<AlreLinService> alreLinServiceProvider;

  /**
   * Stores the eight providers unchanged; no provider is read until injectMembers runs.
   */
  public PkPassActivity_MembersInjector(ObjectProvider<LockService> lockServiceProvider,
      ObjectProvider<UpdateGuard> updateGuardProvider,
      ObjectProvider<AccountService> accountServiceProvider,
      ObjectProvider<Analytics> analyticsProvider,
      ObjectProvider<PassImporter> passImporterProvider,
      ObjectProvider<PermissionService> permissionServiceProvider,
      ObjectProvider<PointsService> pointsServiceProvider,
      ObjectProvider<AlreLinService> alreLinServiceProvider) {
    this.lockServiceProvider = lockServiceProvider;
    this.updateGuardProvider = updateGuardProvider;
    this.accountServiceProvider = accountServiceProvider;
    this.analyticsProvider = analyticsProvider;
    this.passImporterProvider = passImporterProvider;
    this.permissionServiceProvider = permissionServiceProvider;
    this.pointsServiceProvider = pointsServiceProvider;
    this.alreLinServiceProvider = alreLinServiceProvider;
  }

  /**
   * Returns the injector typed as its InstanceInjector interface; the argument order matches the
   * constructor.
   */
  public static InstanceInjector<PkPassActivity> create(
      ObjectProvider<LockService> lockServiceProvider,
      ObjectProvider<UpdateGuard> updateGuardProvider,
      ObjectProvider<AccountService> accountServiceProvider,
      ObjectProvider<Analytics> analyticsProvider,
      ObjectProvider<PassImporter> passImporterProvider,
      ObjectProvider<PermissionService> permissionServiceProvider,
      ObjectProvider<PointsService> pointsServiceProvider,
      ObjectProvider<AlreLinService> alreLinServiceProvider) {
    return new PkPassActivity_MembersInjector(lockServiceProvider, updateGuardProvider, accountServiceProvider, analyticsProvider, passImporterProvider, permissionServiceProvider, pointsServiceProvider, alreLinServiceProvider);
  }

  /**
   * Each call writes all eight fields again. Calling it twice on one activity replaces the earlier
   * values and reads updateGuardProvider a second time.
   */
  @Override
  public void injectMembers(PkPassActivity instance) {
    BaseActivity_MembersInjector.injectLockService(instance, LazyProviders.lazy(lockServiceProvider));
    // Unlike the other dependencies, updateGuard receives the provider's current value rather than
    // a LazyValue wrapper, matching the type injectUpdateGuard accepts.
    injectUpdateGuard(instance, updateGuardProvider.get());
    injectAccountService(instance, LazyProviders.lazy(accountServiceProvider));
    injectAnalytics(instance, LazyProviders.lazy(analyticsProvider));
    injectPassImporter(instance, LazyProviders.lazy(passImporterProvider));
    injectPermissionService(instance, LazyProviders.lazy(permissionServiceProvider));
    injectPointsService(instance, LazyProviders.lazy(pointsServiceProvider));
    injectAlreLinService(instance, LazyProviders.lazy(alreLinServiceProvider));
  }

  /**
   * A plain field assignment. The activity's updateGuard field must be visible from this package
   * for this to compile.
   */
  public static void injectUpdateGuard(PkPassActivity instance, UpdateGuard updateGuard) {
    instance.updateGuard = updateGuard;
  }

  /**
   * Stores the wrapper itself, so the activity reaches the AccountService only through this
   * LazyValue.
   */
  public static void injectAccountService(PkPassActivity instance, LazyValue<AccountService> accountService) {
    instance.accountService = accountService;
  }

  public static void injectAnalytics(PkPassActivity instance, LazyValue<Analytics> analytics) {
    instance.analytics = analytics;
  }

  public static void injectPassImporter(PkPassActivity instance, LazyValue<PassImporter> passImporter) {
    instance.passImporter = passImporter;
  }

  public static void injectPermissionService(PkPassActivity instance,
      LazyValue<PermissionService> permissionService) {
    instance.permissionService = permissionService;
  }

  public static void injectPointsService(PkPassActivity instance,
      LazyValue<PointsService> pointsService) {
    instance.pointsService = pointsService;
  }

  public static void injectAlreLinService(PkPassActivity instance,
      LazyValue<AlreLinService> alreLinService) {
    instance.alreLinService = alreLinService;
  }
}
