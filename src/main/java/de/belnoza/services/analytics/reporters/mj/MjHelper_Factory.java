/*
 * Builds MjHelper instances for dependency injection. Client, context and storage are pulled from
 * their providers on each build. The account, app state and location services are wrapped as lazy
 * handles and only resolved when a flush first uses them.
 */
package de.belnoza.services.analytics.reporters.mj;

import android.content.Context;

import de.belnoza.services.account.AccountService;
import de.belnoza.services.appstate.AppStateManager;
import de.belnoza.services.location.LocationService;

import unnamed.Lazy;
import unnamed.LazyProviders;
import unnamed.ObjectFactory;
import unnamed.ObjectProvider;
import unnamed.OkHttpClient;

public final class MjHelper_Factory implements ObjectFactory<MjHelper> {
  private final ObjectProvider<OkHttpClient> clientProvider;

  private final ObjectProvider<AccountService> accountServiceProvider;

  private final ObjectProvider<AppStateManager> appStateManagerProvider;

  private final ObjectProvider<LocationService> locationServiceProvider;

  private final ObjectProvider<Context> ctxProvider;

  private final ObjectProvider<MjPersistentStorage> storageProvider;

  public MjHelper_Factory(
      ObjectProvider<OkHttpClient> clientProvider,
      ObjectProvider<AccountService> accountServiceProvider,
      ObjectProvider<AppStateManager> appStateManagerProvider,
      ObjectProvider<LocationService> locationServiceProvider,
      ObjectProvider<Context> ctxProvider,
      ObjectProvider<MjPersistentStorage> storageProvider) {
    this.clientProvider = clientProvider;
    this.accountServiceProvider = accountServiceProvider;
    this.appStateManagerProvider = appStateManagerProvider;
    this.locationServiceProvider = locationServiceProvider;
    this.ctxProvider = ctxProvider;
    this.storageProvider = storageProvider;
  }

  /**
   * Each call constructs a fresh MjHelper with its own flush flag and handler; whether storage is
   * shared depends on what storageProvider returns.
   */
  @Override
  public MjHelper get() {
    return provideInstance(clientProvider, accountServiceProvider, appStateManagerProvider, locationServiceProvider, ctxProvider, storageProvider);
  }

  /**
   * Resolves the eager dependencies now and hands the three service providers over as lazy
   * handles.
   */
  public static MjHelper provideInstance(
      ObjectProvider<OkHttpClient> clientProvider,
      ObjectProvider<AccountService> accountServiceProvider,
      ObjectProvider<AppStateManager> appStateManagerProvider,
      ObjectProvider<LocationService> locationServiceProvider,
      ObjectProvider<Context> ctxProvider,
      ObjectProvider<MjPersistentStorage> storageProvider) {
    return new MjHelper(
        clientProvider.get(), 
        LazyProviders.lazy(accountServiceProvider), 
        LazyProviders.lazy(appStateManagerProvider), 
        LazyProviders.lazy(locationServiceProvider), 
        ctxProvider.get(), 
        storageProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get.
   */
  public static MjHelper_Factory create(
      ObjectProvider<OkHttpClient> clientProvider,
      ObjectProvider<AccountService> accountServiceProvider,
      ObjectProvider<AppStateManager> appStateManagerProvider,
      ObjectProvider<LocationService> locationServiceProvider,
      ObjectProvider<Context> ctxProvider,
      ObjectProvider<MjPersistentStorage> storageProvider) {
    return new MjHelper_Factory(clientProvider, accountServiceProvider, appStateManagerProvider, locationServiceProvider, ctxProvider, storageProvider);
  }

  /**
   * Takes storage as Object and casts it, so anything but an MjPersistentStorage throws
   * ClassCastException; the lazy handles are passed through as given.
   */
  public static MjHelper newMjHelper(
      OkHttpClient client,
      Lazy<AccountService> accountService,
      Lazy<AppStateManager> appStateManager,
      Lazy<LocationService> locationService,
      Context ctx,
      Object storage) {
    return new MjHelper(client, accountService, appStateManager, locationService, ctx, (MjPersistentStorage) storage);
  }
}
