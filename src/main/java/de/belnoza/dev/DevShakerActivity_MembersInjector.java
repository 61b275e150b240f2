/*
 * Injects DevShakerActivity with a lock service, an ActionHintService and a SyncedDataStore.
 * injectMembers passes the lock-service supplier through avw.b to the base activity's injector,
 * then sets actionHintService and sync from their suppliers' get(), in that order.
 * injectActionHintService and injectSync each set one field and can be called alone.
 */
package de.belnoza.dev;

import de.belnoza.base.BaseActivity_MembersInjector;
import de.belnoza.services.action_hint.ActionHintService;
import de.belnoza.services.lock.LockService;
import de.belnoza.syncclient.SyncedDataStore;

import unnamed.avt;
import unnamed.avw;
import unnamed.bkl;

public final class DevShakerActivity_MembersInjector implements avt<DevShakerActivity> {
  private final bkl<LockService> lockServiceProvider;

  private final bkl<ActionHintService> actionHintServiceProvider;

  private final bkl<SyncedDataStore> syncProvider;

  public DevShakerActivity_MembersInjector(bkl<LockService> lockServiceProvider,
      bkl<ActionHintService> actionHintServiceProvider,
      bkl<SyncedDataStore> syncProvider) {
    this.lockServiceProvider = lockServiceProvider;
    this.actionHintServiceProvider = actionHintServiceProvider;
    this.syncProvider = syncProvider;
  }

  public static avt<DevShakerActivity> create(
      bkl<LockService> lockServiceProvider,
      bkl<ActionHintService> actionHintServiceProvider,
      bkl<SyncedDataStore> syncProvider) {
    return new DevShakerActivity_MembersInjector(lockServiceProvider, actionHintServiceProvider, syncProvider);
  }

  @Override
  public void injectMembers(DevShakerActivity instance) {
    // Each injectMembers call asks both remaining suppliers again through get(), so injecting the
    // same activity twice replaces its two fields.
    BaseActivity_MembersInjector.injectLockService(instance, avw.b(lockServiceProvider));
    injectActionHintService(instance, actionHintServiceProvider.get());
    injectSync(instance, syncProvider.get());
  }

  public static void injectActionHintService(DevShakerActivity instance,
      ActionHintService actionHintService) {
    instance.actionHintService = actionHintService;
  }

  public static void injectSync(DevShakerActivity instance, SyncedDataStore sync) {
    instance.sync = sync;
  }
}
