/*
 * Injects the three fields WhyDidNotScanActivity inherits: the lock service as a Lazy through
 * BaseActivity_MembersInjector, and the provider manager and logo service as plain instances
 * through StoreStyledActivity_MembersInjector. It declares no inject methods of its own, because
 * the activity adds no injected fields.
 */
package de.belnoza.ui.cards.detail.fragments.card;

import de.belnoza.base.BaseActivity_MembersInjector;
import de.belnoza.services.lock.LockService;
import de.belnoza.services.pictures.LoyaltyProviderLogoService;
import de.belnoza.services.stores.ProviderManager;
import de.belnoza.ui.cards.StoreStyledActivity_MembersInjector;

import unnamed.LazyProviders;
import unnamed.MembersInjector;
import unnamed.ObjectProvider;

/**
 * Keeps only final provider references, so one injector can be reused across activity instances.
 */
public final class WhyDidNotScanActivity_MembersInjector implements MembersInjector<WhyDidNotScanActivity> {
  private final ObjectProvider<LockService> lockServiceProvider;

  private final ObjectProvider<ProviderManager> providerManagerProvider;

  private final ObjectProvider<LoyaltyProviderLogoService> logoServiceProvider;

  public WhyDidNotScanActivity_MembersInjector(
      final ObjectProvider<LockService> lockServiceProvider,
      final ObjectProvider<ProviderManager> providerManagerProvider,
      final ObjectProvider<LoyaltyProviderLogoService> logoServiceProvider) {
    this.lockServiceProvider = lockServiceProvider;
    this.providerManagerProvider = providerManagerProvider;
    this.logoServiceProvider = logoServiceProvider;
  }

  public static MembersInjector<WhyDidNotScanActivity> create(
      final ObjectProvider<LockService> lockServiceProvider,
      final ObjectProvider<ProviderManager> providerManagerProvider,
      final ObjectProvider<LoyaltyProviderLogoService> logoServiceProvider) {
    return new WhyDidNotScanActivity_MembersInjector(lockServiceProvider, providerManagerProvider, logoServiceProvider);
  }

  @Override
  public void injectMembers(final WhyDidNotScanActivity instance) {
    BaseActivity_MembersInjector.injectLockService(instance, LazyProviders.lazy(lockServiceProvider));
    // get() runs at injection time, so the activity holds the instances returned at that moment.
    StoreStyledActivity_MembersInjector.injectProviderManager(instance, providerManagerProvider.get());
    StoreStyledActivity_MembersInjector.injectLogoService(instance, logoServiceProvider.get());
  }
}
