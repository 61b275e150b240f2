/*
 * Injects a CloudWelcomeBackActivity's dependencies from four providers. The providers are handed
 * in once, through the constructor or create, and every later injectMembers call reuses them.
 * Fields declared by the base activity are filled first through BaseActivity_MembersInjector, and
 * then the activity's own analytics, backup service and logger fields are set. The static inject
 * methods each set one field on their own.
 */
package de.belnoza.ui.cloud;

import de.belnoza.base.BaseActivity_MembersInjector;
import de.belnoza.common.util.Logger;
import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.lock.LockService;
import de.belnoza.services.stocloud.StocloudBackupService;

import unnamed.MembersInjector;
import unnamed.Provider;
import unnamed.ul;

public final class CloudWelcomeBackActivity_MembersInjector
    implements MembersInjector<CloudWelcomeBackActivity> {
  private final Provider<Logger> loggerProvider;

  private final Provider<LockService> lockServiceProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<StocloudBackupService> backupServiceProvider;

  public CloudWelcomeBackActivity_MembersInjector(
      Provider<Logger> loggerProvider,
      Provider<LockService> lockServiceProvider,
      Provider<Analytics> analyticsProvider,
      Provider<StocloudBackupService> backupServiceProvider) {
    // These asserts only run when the JVM has assertions enabled, and otherwise a null provider is
    // stored as is.
    assert loggerProvider != null;
    this.loggerProvider = loggerProvider;
    assert lockServiceProvider != null;
    this.lockServiceProvider = lockServiceProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert backupServiceProvider != null;
    this.backupServiceProvider = backupServiceProvider;
  }

  /**
   * Static factory that gives the same result as calling the constructor directly.
   */
  public static MembersInjector<CloudWelcomeBackActivity> create(
      Provider<Logger> loggerProvider,
      Provider<LockService> lockServiceProvider,
      Provider<Analytics> analyticsProvider,
      Provider<StocloudBackupService> backupServiceProvider) {
    return new CloudWelcomeBackActivity_MembersInjector(
        loggerProvider, lockServiceProvider, analyticsProvider, backupServiceProvider);
  }

  @Override
  public void injectMembers(CloudWelcomeBackActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The logger provider is read here through the base injector and read again below with get()
    // for the activity's own logger field.
    BaseActivity_MembersInjector.injectLogger(instance, loggerProvider);
    BaseActivity_MembersInjector.injectLockService(instance, lockServiceProvider);
    instance.analytics = ul.b(analyticsProvider);
    instance.backupService = ul.b(backupServiceProvider);
    instance.logger = loggerProvider.get();
  }

  /**
   * The single-field injectors do no null check on the instance, unlike injectMembers.
   */
  public static void injectAnalytics(
      CloudWelcomeBackActivity instance, Provider<Analytics> analyticsProvider) {
    instance.analytics = ul.b(analyticsProvider);
  }

  public static void injectBackupService(
      CloudWelcomeBackActivity instance, Provider<StocloudBackupService> backupServiceProvider) {
    instance.backupService = ul.b(backupServiceProvider);
  }

  public static void injectLogger(
      CloudWelcomeBackActivity instance, Provider<Logger> loggerProvider) {
    instance.logger = loggerProvider.get();
  }
}
