/*
 * Copies five dependencies into an already constructed AlreLinSearchActivity for Dagger. The
 * constructor and create only store the providers, and nothing is resolved until injectMembers
 * runs. That method writes the fields from the root base activity outward. It hands each write to
 * the static setter of the injector for the class that declares the field, and it ends with the
 * view model factory setter of the detail activity's injector. The lock service is handed over as
 * a lazy holder, while the other four values are fetched at once.
 */
package de.belnoza.ui.cards.detail.fragments.alrelin.search;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import dagger.internal.DoubleCheck;

import de.belnoza.base.BaseActivity_MembersInjector;
import de.belnoza.services.lock.LockService;
import de.belnoza.services.priderel.LoyaltyCardService;
import de.belnoza.services.pictures.LoyaltyProviderLogoService;
import de.belnoza.services.stores.ProviderManager;
import de.belnoza.ui.cards.CardStyledActivity_MembersInjector;
import de.belnoza.ui.cards.StoreStyledActivity_MembersInjector;
import de.belnoza.ui.cards.detail.fragments.alrelin.detail.ViewModelAlreLinDetailActivity_MembersInjector;

import javax.inject.Provider;

/**
 * Fills every injected field of a AlreLinSearchActivity, including the fields declared on
 * its base activities. Each provider is asked for a value on every injectMembers call.
 */
public final class AlreLinSearchActivity_MembersInjector
    implements MembersInjector<AlreLinSearchActivity> {
  /**
   * Not read directly. Each injectMembers call wraps it in a new DoubleCheck, so every activity
   * instance gets its own Lazy that resolves the service on its first get() and then reuses it.
   */
  private final Provider<LockService> lockServiceProvider;

  private final Provider<ProviderManager> providerManagerProvider;

  private final Provider<LoyaltyProviderLogoService> logoServiceProvider;

  private final Provider<LoyaltyCardService> loyaltyCardServiceProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public AlreLinSearchActivity_MembersInjector(
      Provider<LockService> lockServiceProvider,
      Provider<ProviderManager> providerManagerProvider,
      Provider<LoyaltyProviderLogoService> logoServiceProvider,
      Provider<LoyaltyCardService> loyaltyCardServiceProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.lockServiceProvider = lockServiceProvider;
    this.providerManagerProvider = providerManagerProvider;
    this.logoServiceProvider = logoServiceProvider;
    this.loyaltyCardServiceProvider = loyaltyCardServiceProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Static entry point for the Dagger component and the same as calling the constructor, so
   * creating the injector calls none of the providers.
   */
  public static MembersInjector<AlreLinSearchActivity> create(
      Provider<LockService> lockServiceProvider,
      Provider<ProviderManager> providerManagerProvider,
      Provider<LoyaltyProviderLogoService> logoServiceProvider,
      Provider<LoyaltyCardService> loyaltyCardServiceProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new AlreLinSearchActivity_MembersInjector(lockServiceProvider,
        providerManagerProvider,
        logoServiceProvider,
        loyaltyCardServiceProvider,
        viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AlreLinSearchActivity instance) {
    BaseActivity_MembersInjector.injectLockService(instance, DoubleCheck.lazy(lockServiceProvider));
    // The remaining fields are resolved eagerly with one get() each, so a failing provider
    // surfaces here, during injection, and the later fields stay unset.
    StoreStyledActivity_MembersInjector.injectProviderManager(instance, providerManagerProvider.get());
    StoreStyledActivity_MembersInjector.injectLogoService(instance, logoServiceProvider.get());
    CardStyledActivity_MembersInjector.injectLoyaltyCardService(instance, loyaltyCardServiceProvider.get());
    // This setter belongs to ViewModelAlreLinDetailActivity's injector, so the search
    // activity must stay assignable to that type.
    ViewModelAlreLinDetailActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
