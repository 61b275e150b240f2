/*
 * Injects the two fields of a ReferrerBroadcastReceiver. The update guard is fetched from its
 * provider at once, while the referrer service is stored as a Lazy and resolved only when the
 * receiver reads it.
 */
package de.belnoza.belnoza;

import de.belnoza.services.referrer.ReferrerService;

import unnamed.Lazy;
import unnamed.LazyProviders;
import unnamed.MembersInjector;
import unnamed.ObjectProvider;

public final class ReferrerBroadcastReceiver_MembersInjector
    implements MembersInjector<ReferrerBroadcastReceiver> {
  private final ObjectProvider<UpdateGuard> updateGuardProvider;

  private final ObjectProvider<ReferrerService> referrerServiceProvider;

  public ReferrerBroadcastReceiver_MembersInjector(
      ObjectProvider<UpdateGuard> updateGuardProvider,
      ObjectProvider<ReferrerService> referrerServiceProvider) {
    this.updateGuardProvider = updateGuardProvider;
    this.referrerServiceProvider = referrerServiceProvider;
  }

  public static MembersInjector<ReferrerBroadcastReceiver> create(
      ObjectProvider<UpdateGuard> updateGuardProvider,
      ObjectProvider<ReferrerService> referrerServiceProvider) {
    return new ReferrerBroadcastReceiver_MembersInjector(
        updateGuardProvider, referrerServiceProvider);
  }

  @Override
  public void injectMembers(ReferrerBroadcastReceiver instance) {
    // Runs first and calls get() right away, so any cost or failure in building the update guard
    // happens during injection, unlike the referrer service on the next line.
    injectUpdateGuard(instance, updateGuardProvider.get());
    injectReferrerService(instance, LazyProviders.lazy(referrerServiceProvider));
  }

  public static void injectUpdateGuard(
      ReferrerBroadcastReceiver instance, UpdateGuard updateGuard) {
    // Assigns the resolved object itself rather than a wrapper, so the receiver holds a ready
    // update guard.
    instance.updateGuard = updateGuard;
  }

  public static void injectReferrerService(
      ReferrerBroadcastReceiver instance, Lazy<ReferrerService> referrerService) {
    instance.referrerService = referrerService;
  }
}
