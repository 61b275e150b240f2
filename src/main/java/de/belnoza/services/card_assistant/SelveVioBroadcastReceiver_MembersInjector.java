/*
 * Fills the updateGuard, accountService and selveVioService fields of an already constructed
 * SelveVioBroadcastReceiver. injectMembers wraps each stored provider with LazyProviders.lazy and
 * writes the Lazy handle into the matching field, so injection itself fetches none of the three
 * services. The static inject methods assign one field each and can be called on their own. This
 * requires those receiver fields to be visible to this class.
 */
package de.belnoza.services.card_assistant;

import de.belnoza.services.account.AccountService;
import de.belnoza.belnoza.UpdateGuard;

import unnamed.Lazy;
import unnamed.LazyProviders;
import unnamed.MembersInjector;
import unnamed.ObjectProvider;

/**
 * Implements MembersInjector rather than ObjectFactory because it fills fields on an instance it
 * did not create.
 */
public final class SelveVioBroadcastReceiver_MembersInjector implements MembersInjector<SelveVioBroadcastReceiver> {
  private final ObjectProvider<UpdateGuard> updateGuardProvider;

  private final ObjectProvider<AccountService> accountServiceProvider;

  private final ObjectProvider<SelveVioService> selveVioServiceProvider;

  public SelveVioBroadcastReceiver_MembersInjector(
      ObjectProvider<UpdateGuard> updateGuardProvider,
      ObjectProvider<AccountService> accountServiceProvider,
      ObjectProvider<SelveVioService> selveVioServiceProvider) {
    this.updateGuardProvider = updateGuardProvider;
    this.accountServiceProvider = accountServiceProvider;
    this.selveVioServiceProvider = selveVioServiceProvider;
  }

  /**
   * Returns the interface type, so callers see only injectMembers and not the provider fields.
   */
  public static MembersInjector<SelveVioBroadcastReceiver> create(
      ObjectProvider<UpdateGuard> updateGuardProvider,
      ObjectProvider<AccountService> accountServiceProvider,
      ObjectProvider<SelveVioService> selveVioServiceProvider) {
    return new SelveVioBroadcastReceiver_MembersInjector(
        updateGuardProvider, accountServiceProvider, selveVioServiceProvider);
  }

  @Override
  public void injectMembers(SelveVioBroadcastReceiver instance) {
    // Order here is update guard, account service, then card-assistant service. The assignments do
    // not depend on each other, and a second call replaces all three fields with new Lazy handles.
    injectUpdateGuard(instance, LazyProviders.lazy(updateGuardProvider));
    injectAccountService(instance, LazyProviders.lazy(accountServiceProvider));
    injectSelveVioService(instance, LazyProviders.lazy(selveVioServiceProvider));
  }

  public static void injectUpdateGuard(SelveVioBroadcastReceiver instance,
      Lazy<UpdateGuard> updateGuard) {
    // Direct field write with no null check; a null Lazy is stored as is.
    instance.updateGuard = updateGuard;
  }

  public static void injectAccountService(SelveVioBroadcastReceiver instance,
      Lazy<AccountService> accountService) {
    instance.accountService = accountService;
  }

  public static void injectSelveVioService(SelveVioBroadcastReceiver instance,
      Lazy<SelveVioService> selveVioService) {
    instance.selveVioService = selveVioService;
  }
}
