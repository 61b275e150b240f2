/*
 * Fills a BelnozaFcmListenerService's fields from six providers. injectMembers reads each provider
 * once, except the UpdateGuard provider, which it reads twice, and passes the values to static
 * setters that write the instance's fields directly. The handler, notification service and FCM
 * service are stored as the avs values that avw.b makes from their providers. The other three are
 * stored as the objects the providers return at injection time. Each static setter can also be
 * called alone to set a single field.
 */
package de.belnoza.services.fcm;

import de.belnoza.services.account.AccountService;
import de.belnoza.services.notifications.NotificationService;
import de.belnoza.services.stimulus.ExternalStimulusService;
import de.belnoza.belnoza.UpdateGuard;
import de.belnoza.syncclient.SyncedDataStore;

import unnamed.avs;
import unnamed.avt;
import unnamed.avw;
import unnamed.bkl;

public final class BelnozaFcmListenerService_MembersInjector
    implements avt<BelnozaFcmListenerService> {
  /**
   * One provider serves both the updater field and the updateGuard field.
   */
  private final bkl<UpdateGuard> updateGuardAndUpdaterProvider;
  private final bkl<ExternalStimulusService> handlerProvider;
  private final bkl<NotificationService> notificationServiceProvider;
  private final bkl<SyncedDataStore> syncedDataStoreProvider;
  private final bkl<AccountService> accountServiceProvider;
  private final bkl<FcmService> fcmProvider;

  public BelnozaFcmListenerService_MembersInjector(
      bkl<UpdateGuard> updateGuardAndUpdaterProvider,
      bkl<ExternalStimulusService> handlerProvider,
      bkl<NotificationService> notificationServiceProvider,
      bkl<SyncedDataStore> syncedDataStoreProvider,
      bkl<AccountService> accountServiceProvider,
      bkl<FcmService> fcmProvider) {
    this.updateGuardAndUpdaterProvider = updateGuardAndUpdaterProvider;
    this.handlerProvider = handlerProvider;
    this.notificationServiceProvider = notificationServiceProvider;
    this.syncedDataStoreProvider = syncedDataStoreProvider;
    this.accountServiceProvider = accountServiceProvider;
    this.fcmProvider = fcmProvider;
  }

  public static avt<BelnozaFcmListenerService> create(
      bkl<UpdateGuard> updateGuardAndUpdaterProvider,
      bkl<ExternalStimulusService> handlerProvider,
      bkl<NotificationService> notificationServiceProvider,
      bkl<SyncedDataStore> syncedDataStoreProvider,
      bkl<AccountService> accountServiceProvider,
      bkl<FcmService> fcmProvider) {
    return new BelnozaFcmListenerService_MembersInjector(
        updateGuardAndUpdaterProvider, handlerProvider, notificationServiceProvider,
            syncedDataStoreProvider, accountServiceProvider, fcmProvider);
  }

  /**
   * Sets all seven fields in a fixed order. The updater and updateGuard fields each get the result
   * of their own get() call on the same provider, so they hold one shared object only if that
   * provider returns the same object on every call.
   */
  public void injectMembers(BelnozaFcmListenerService instance) {
    injectUpdater(instance, updateGuardAndUpdaterProvider.get());
    // Stores what avw.b returns for the provider, not an ExternalStimulusService itself; the
    // notification service and the FCM service below are handled the same way.
    injectHandler(instance, avw.b(handlerProvider));
    injectNotificationService(instance, avw.b(notificationServiceProvider));
    injectSyncedDataStore(instance, syncedDataStoreProvider.get());
    injectAccountService(instance, accountServiceProvider.get());
    injectUpdateGuard(instance, updateGuardAndUpdaterProvider.get());
    injectFcm(instance, avw.b(fcmProvider));
  }

  /**
   * Each static setter writes a field of the service directly, so those fields must be visible
   * from this package. No argument is checked, so a null argument is stored as null.
   */
  public static void injectUpdater(BelnozaFcmListenerService instance, UpdateGuard updater) {
    instance.updater = updater;
  }

  public static void injectHandler(
      BelnozaFcmListenerService instance, avs<ExternalStimulusService> handler) {
    instance.handler = handler;
  }

  public static void injectNotificationService(
      BelnozaFcmListenerService instance, avs<NotificationService> notificationService) {
    instance.notificationService = notificationService;
  }

  public static void injectSyncedDataStore(
      BelnozaFcmListenerService instance, SyncedDataStore syncedDataStore) {
    instance.syncedDataStore = syncedDataStore;
  }

  public static void injectAccountService(
      BelnozaFcmListenerService instance, AccountService accountService) {
    instance.accountService = accountService;
  }

  public static void injectUpdateGuard(
      BelnozaFcmListenerService instance, UpdateGuard updateGuard) {
    instance.updateGuard = updateGuard;
  }

  public static void injectFcm(
      BelnozaFcmListenerService instance, avs<FcmService> fcm) {
    instance.fcm = fcm;
  }
}
