/*
 * Assembles DeviceManagerImpl from an Android Context, a SyncedDataStore, an FcmService and an
 * AccountService. get() forwards the four stored providers to the static provideInstance, which
 * resolves each one and constructs a new manager per call. create builds the factory from the same
 * providers, and newDeviceManagerImpl constructs the manager from objects the caller already
 * resolved.
 */
package de.belnoza.services.device;

import android.content.Context;

import de.belnoza.services.account.AccountService;
import de.belnoza.services.fcm.FcmService;
import de.belnoza.syncclient.SyncedDataStore;

import unnamed.ObjectFactory;
import unnamed.ObjectProvider;

public final class DeviceManagerImpl_Factory implements ObjectFactory<DeviceManagerImpl> {
  private final ObjectProvider<Context> contextProvider;

  private final ObjectProvider<SyncedDataStore> syncedDataStoreProvider;

  private final ObjectProvider<FcmService> fcmServiceProvider;

  private final ObjectProvider<AccountService> accountServiceProvider;

  public DeviceManagerImpl_Factory(
      ObjectProvider<Context> contextProvider,
      ObjectProvider<SyncedDataStore> syncedDataStoreProvider,
      ObjectProvider<FcmService> fcmServiceProvider,
      ObjectProvider<AccountService> accountServiceProvider) {
    this.contextProvider = contextProvider;
    this.syncedDataStoreProvider = syncedDataStoreProvider;
    this.fcmServiceProvider = fcmServiceProvider;
    this.accountServiceProvider = accountServiceProvider;
  }

  @Override
  public DeviceManagerImpl get() {
    return provideInstance(
        contextProvider, syncedDataStoreProvider, fcmServiceProvider, accountServiceProvider);
  }

  public static DeviceManagerImpl provideInstance(
      ObjectProvider<Context> contextProvider,
      ObjectProvider<SyncedDataStore> syncedDataStoreProvider,
      ObjectProvider<FcmService> fcmServiceProvider,
      ObjectProvider<AccountService> accountServiceProvider) {
    // Arguments are evaluated left to right, so the context is obtained first and the account
    // service last. If any provider throws, the later providers are not consulted and no manager
    // is built.
    return new DeviceManagerImpl(
        contextProvider.get(),
        syncedDataStoreProvider.get(),
        fcmServiceProvider.get(),
        accountServiceProvider.get());
  }

  public static DeviceManagerImpl_Factory create(
      ObjectProvider<Context> contextProvider,
      ObjectProvider<SyncedDataStore> syncedDataStoreProvider,
      ObjectProvider<FcmService> fcmServiceProvider,
      ObjectProvider<AccountService> accountServiceProvider) {
    return new DeviceManagerImpl_Factory(
        contextProvider, syncedDataStoreProvider, fcmServiceProvider, accountServiceProvider);
  }

  /**
   * Passes its arguments straight to the constructor, so no provider is touched and no lazy
   * wrapping applies.
   */
  public static DeviceManagerImpl newDeviceManagerImpl(Context context,
      SyncedDataStore syncedDataStore, FcmService fcmService, AccountService accountService) {
    return new DeviceManagerImpl(context, syncedDataStore, fcmService, accountService);
  }
}
