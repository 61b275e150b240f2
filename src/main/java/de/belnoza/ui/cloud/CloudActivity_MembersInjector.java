/*
 * Fills a CloudActivity's dependencies from four providers: the base logger and lock service
 * through the base activity's injector, then the context, the backup service and the activity's
 * own logger. One logger provider feeds both the base logger and lg, with a separate get for each.
 * create is a plain factory, and the static inject methods each set a single field for partial
 * injection.
 */
package de.belnoza.ui.cloud;

import android.content.Context;

import de.belnoza.base.BaseActivity_MembersInjector;
import de.belnoza.common.util.Logger;
import de.belnoza.services.lock.LockService;
import de.belnoza.services.stocloud.StocloudBackupService;

import unnamed.MembersInjector;
import unnamed.Provider2;

public final class CloudActivity_MembersInjector implements MembersInjector<CloudActivity> {
  private final Provider2<Logger> lgAndLoggerProvider;
  private final Provider2<LockService> lockServiceProvider;
  private final Provider2<Context> ctxProvider;
  private final Provider2<StocloudBackupService> stocloudBackupServiceProvider;

  public CloudActivity_MembersInjector(
      Provider2<Logger> lgAndLoggerProvider,
      Provider2<LockService> lockServiceProvider,
      Provider2<Context> ctxProvider,
      Provider2<StocloudBackupService> stocloudBackupServiceProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider surfaces
    // later, when injectMembers calls get on it.
    assert lgAndLoggerProvider != null;
    this.lgAndLoggerProvider = lgAndLoggerProvider;
    assert lockServiceProvider != null;
    this.lockServiceProvider = lockServiceProvider;
    assert ctxProvider != null;
    this.ctxProvider = ctxProvider;
    assert stocloudBackupServiceProvider != null;
    this.stocloudBackupServiceProvider = stocloudBackupServiceProvider;
  }

  public static MembersInjector<CloudActivity> create(
      Provider2<Logger> lgAndLoggerProvider,
      Provider2<LockService> lockServiceProvider,
      Provider2<Context> ctxProvider,
      Provider2<StocloudBackupService> stocloudBackupServiceProvider) {
    return new CloudActivity_MembersInjector(
        lgAndLoggerProvider, lockServiceProvider, ctxProvider, stocloudBackupServiceProvider);
  }

  @Override
  public void injectMembers(CloudActivity instance) {
    // Fails with a clear message before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are set first, then this class's own fields.
    BaseActivity_MembersInjector.injectLogger(instance, lgAndLoggerProvider);
    BaseActivity_MembersInjector.injectLockService(instance, lockServiceProvider);
    instance.ctx = ctxProvider.get();
    instance.stocloudBackupService = stocloudBackupServiceProvider.get();
    // A second get on the logger provider; whether it returns the same Logger as the base field
    // depends on the provider's scope.
    instance.lg = lgAndLoggerProvider.get();
  }

  /**
   * Static setters fill one field from its provider without needing an injector instance.
   */
  public static void injectCtx(CloudActivity instance, Provider2<Context> ctxProvider) {
    instance.ctx = ctxProvider.get();
  }

  public static void injectStocloudBackupService(
      CloudActivity instance, Provider2<StocloudBackupService> stocloudBackupServiceProvider) {
    instance.stocloudBackupService = stocloudBackupServiceProvider.get();
  }

  public static void injectLg(CloudActivity instance, Provider2<Logger> lgAndLoggerProvider) {
    instance.lg = lgAndLoggerProvider.get();
  }
}
