/*
 * Wires services into an AlreLinDetailActivity once it already exists. The constructor or create
 * stores five providers, and each injectMembers call later pulls from them. Each value goes to a
 * static setter owned by another injector class, one per field. The lock service is handed over as
 * a LazyProviders.lazy wrapper around its provider, while the other four are resolved with get()
 * during injection. Apart from the stored providers the injector keeps no state, so one instance
 * can fill any number of activities.
 */
package de.belnoza.ui.cards.detail.fragments.alrelin.detail;

import androidx.lifecycle.ViewModelProvider;

import de.belnoza.base.BaseActivity_MembersInjector;
import de.belnoza.services.lock.LockService;
import de.belnoza.services.priderel.LoyaltyCardService;
import de.belnoza.services.pictures.LoyaltyProviderLogoService;
import de.belnoza.services.stores.ProviderManager;
import de.belnoza.ui.cards.CardStyledActivity_MembersInjector;
import de.belnoza.ui.cards.StoreStyledActivity_MembersInjector;

import unnamed.LazyProviders;
import unnamed.MembersInjector;
import unnamed.ObjectProvider;

/**
 * Fills the inherited fields of AlreLinDetailActivity. It holds only providers, so
 * building it resolves nothing; every service is fetched inside injectMembers.
 */
public final class AlreLinDetailActivity_MembersInjector implements MembersInjector<AlreLinDetailActivity> {
  /**
   * Never resolved by this class; injectMembers only wraps it with LazyProviders.lazy.
   */
  private final ObjectProvider<LockService> lockServiceProvider;

  private final ObjectProvider<ProviderManager> providerManagerProvider;

  private final ObjectProvider<LoyaltyProviderLogoService> logoServiceProvider;

  private final ObjectProvider<LoyaltyCardService> loyaltyCardServiceProvider;

  private final ObjectProvider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public AlreLinDetailActivity_MembersInjector(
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
   * Forwards the five providers to the constructor unchanged; returning the MembersInjector
   * interface keeps callers independent of this concrete class.
   */
  public static MembersInjector<AlreLinDetailActivity> create(
      ObjectProvider<LockService> lockServiceProvider,
      ObjectProvider<ProviderManager> providerManagerProvider,
      ObjectProvider<LoyaltyProviderLogoService> logoServiceProvider,
      ObjectProvider<LoyaltyCardService> loyaltyCardServiceProvider,
      ObjectProvider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new AlreLinDetailActivity_MembersInjector(lockServiceProvider, providerManagerProvider, logoServiceProvider, loyaltyCardServiceProvider, viewModelFactoryProvider);
  }

  /**
   * Setters run in a fixed order: lock service, provider manager, logo service, loyalty card
   * service, view-model factory. If any get() throws, the fields set before it stay set and the
   * later ones stay unassigned.
   */
  @Override
  public void injectMembers(AlreLinDetailActivity instance) {
    // Only this field receives a wrapper from LazyProviders.lazy instead of a value returned by
    // get().
    BaseActivity_MembersInjector.injectLockService(instance, LazyProviders.lazy(lockServiceProvider));
    // Each injectMembers call invokes get() again, so a provider that builds new objects gives
    // every activity instance its own copy.
    StoreStyledActivity_MembersInjector.injectProviderManager(instance, providerManagerProvider.get());
    StoreStyledActivity_MembersInjector.injectLogoService(instance, logoServiceProvider.get());
    CardStyledActivity_MembersInjector.injectLoyaltyCardService(instance, loyaltyCardServiceProvider.get());
    // The view-model factory field is declared in ViewModelAlreLinDetailActivity, so that
    // class's static setter is reused instead of assigning the field here.
    ViewModelAlreLinDetailActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
