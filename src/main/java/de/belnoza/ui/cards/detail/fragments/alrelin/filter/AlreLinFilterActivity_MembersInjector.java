/*
 * Sets an AlreLinFilterActivity's fields through static setters that belong to other injectors,
 * one of them in the detail package. It calls them in the same order as the detail activity's
 * injector. No setter lives in this class, so renaming or moving any of those setters, or the
 * fields behind them, breaks this file too. Apart from the stored providers it has no state, so
 * one instance can be reused across activities.
 */
package de.belnoza.ui.cards.detail.fragments.alrelin.filter;

import androidx.lifecycle.ViewModelProvider;

import de.belnoza.base.BaseActivity_MembersInjector;
import de.belnoza.services.lock.LockService;
import de.belnoza.services.priderel.LoyaltyCardService;
import de.belnoza.services.pictures.LoyaltyProviderLogoService;
import de.belnoza.services.stores.ProviderManager;
import de.belnoza.ui.cards.CardStyledActivity_MembersInjector;
import de.belnoza.ui.cards.StoreStyledActivity_MembersInjector;
import de.belnoza.ui.cards.detail.fragments.alrelin.detail.ViewModelAlreLinDetailActivity_MembersInjector;

import unnamed.LazyProviders;
import unnamed.MembersInjector;
import unnamed.ObjectProvider;

/**
 * Fills the inherited fields of AlreLinFilterActivity with the same five services as the
 * detail activity. Only providers are stored; nothing is resolved until injectMembers.
 */
public final class AlreLinFilterActivity_MembersInjector implements MembersInjector<AlreLinFilterActivity> {
  private final ObjectProvider<LockService> lockServiceProvider;

  private final ObjectProvider<ProviderManager> providerManagerProvider;

  private final ObjectProvider<LoyaltyProviderLogoService> logoServiceProvider;

  private final ObjectProvider<LoyaltyCardService> loyaltyCardServiceProvider;

  private final ObjectProvider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public AlreLinFilterActivity_MembersInjector(
      ObjectProvider<LockService> lockServiceProvider,
      ObjectProvider<ProviderManager> providerManagerProvider,
      ObjectProvider<LoyaltyProviderLogoService> logoServiceProvider,
      ObjectProvider<LoyaltyCardService> loyaltyCardServiceProvider,
      ObjectProvider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.lockServiceProvider = lockServiceProvider;
    this.providerManagerProvider = providerManagerProvider;
    this.logoServiceProvider = logoServiceProvider;
    this.loyaltyCardServiceProvider = loyaltyCardServiceProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Forwards to the constructor unchanged; returning MembersInjector<AlreLinFilterActivity> hides
   * the concrete class from callers.
   */
  public static MembersInjector<AlreLinFilterActivity> create(
      ObjectProvider<LockService> lockServiceProvider,
      ObjectProvider<ProviderManager> providerManagerProvider,
      ObjectProvider<LoyaltyProviderLogoService> logoServiceProvider,
      ObjectProvider<LoyaltyCardService> loyaltyCardServiceProvider,
      ObjectProvider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new AlreLinFilterActivity_MembersInjector(lockServiceProvider, providerManagerProvider, logoServiceProvider, loyaltyCardServiceProvider, viewModelFactoryProvider);
  }

  /**
   * Each call resolves the four non-lazy providers again, so repeated injections can hand out
   * different objects if the providers create new ones.
   */
  @Override
  public void injectMembers(AlreLinFilterActivity instance) {
    // The lock service is the only one passed as a LazyProviders.lazy wrapper around its provider
    // rather than as a get() result.
    BaseActivity_MembersInjector.injectLockService(instance, LazyProviders.lazy(lockServiceProvider));
    StoreStyledActivity_MembersInjector.injectProviderManager(instance, providerManagerProvider.get());
    StoreStyledActivity_MembersInjector.injectLogoService(instance, logoServiceProvider.get());
    // If any get() up to here throws, the fields set on earlier lines stay set and the view-model
    // factory is left unassigned.
    CardStyledActivity_MembersInjector.injectLoyaltyCardService(instance, loyaltyCardServiceProvider.get());
    // The filter activity reuses the detail package's setter because its view-model factory field
    // is inherited from ViewModelAlreLinDetailActivity.
    ViewModelAlreLinDetailActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
