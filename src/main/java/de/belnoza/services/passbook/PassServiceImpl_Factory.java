/*
 * Builds PassServiceImpl objects from providers of the synced data store, settings service, usage
 * tracking service and account service. get() delegates to the static provideInstance, which calls
 * get() on all four providers and passes the results by position to the constructor, so every
 * dependency is resolved at the moment of the call and not deferred. create() wraps the providers
 * in a new factory, and newPassServiceImpl builds the service from ready objects without using any
 * provider.
 */
package de.belnoza.services.passbook;

import de.belnoza.services.account.AccountService;
import de.belnoza.services.settings.SettingsService;
import de.belnoza.services.usage_tracking.UsageTrackingService;
import de.belnoza.syncclient.SyncedDataStore;

import unnamed.ObjectFactory;
import unnamed.ObjectProvider;

public final class PassServiceImpl_Factory implements ObjectFactory<PassServiceImpl> {
  private final ObjectProvider<SyncedDataStore> syncStoreProvider;

  private final ObjectProvider<SettingsService> settingsServiceProvider;

  private final ObjectProvider<UsageTrackingService> usageTrackingServiceProvider;

  private final ObjectProvider<AccountService> accountServiceProvider;

  public PassServiceImpl_Factory(ObjectProvider<SyncedDataStore> syncStoreProvider, ObjectProvider<SettingsService> settingsServiceProvider, ObjectProvider<UsageTrackingService> usageTrackingServiceProvider, ObjectProvider<AccountService> accountServiceProvider) {
    this.syncStoreProvider = syncStoreProvider;
    this.settingsServiceProvider = settingsServiceProvider;
    this.usageTrackingServiceProvider = usageTrackingServiceProvider;
    this.accountServiceProvider = accountServiceProvider;
  }

  @Override
  public PassServiceImpl get() {
    // Each call builds a new PassServiceImpl; nothing is cached in the factory.
    return provideInstance(syncStoreProvider, settingsServiceProvider, usageTrackingServiceProvider, accountServiceProvider);
  }

  public static PassServiceImpl provideInstance(ObjectProvider<SyncedDataStore> syncStoreProvider, ObjectProvider<SettingsService> settingsServiceProvider, ObjectProvider<UsageTrackingService> usageTrackingServiceProvider, ObjectProvider<AccountService> accountServiceProvider) {
    // The providers are called in argument order (sync store, settings, usage tracking, account),
    // which is the order the constructor expects.
    return new PassServiceImpl(syncStoreProvider.get(), settingsServiceProvider.get(), usageTrackingServiceProvider.get(), accountServiceProvider.get());
  }

  public static PassServiceImpl_Factory create(ObjectProvider<SyncedDataStore> syncStoreProvider, ObjectProvider<SettingsService> settingsServiceProvider, ObjectProvider<UsageTrackingService> usageTrackingServiceProvider, ObjectProvider<AccountService> accountServiceProvider) {
    return new PassServiceImpl_Factory(syncStoreProvider, settingsServiceProvider, usageTrackingServiceProvider, accountServiceProvider);
  }

  public static PassServiceImpl newPassServiceImpl(SyncedDataStore syncStore, SettingsService settingsService, UsageTrackingService usageTrackingService, AccountService accountService) {
    return new PassServiceImpl(syncStore, settingsService, usageTrackingService, accountService);
  }
}
