/*
 * Builds a ShortcutService from a LoyaltyCardService, a LoyaltyProviderLogoService and a Context
 * using the module's providesShortcutService. The two services are passed on as Lazy handles made
 * by DoubleCheck.lazy, while the Context is resolved right away. Building a ShortcutService
 * therefore fetches a Context but creates neither service until the ShortcutService calls get() on
 * its Lazy. get() goes through provideInstance to the static proxy, which alone calls the module
 * and turns a null result into a NullPointerException.
 */
package de.belnoza.dagger;

import android.content.Context;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import de.belnoza.services.priderel.LoyaltyCardService;
import de.belnoza.services.pictures.LoyaltyProviderLogoService;
import de.belnoza.services.shortcuts.ShortcutService;
import javax.inject.Provider;

public final class ProvidedDependenciesModule_ProvidesShortcutServiceFactory
    implements Factory<ShortcutService> {
  private final ProvidedDependenciesModule module;

  private final Provider<LoyaltyCardService> cardServiceProvider;

  private final Provider<LoyaltyProviderLogoService> providerLogoServiceProvider;

  private final Provider<Context> contextProvider;

  /**
   * The constructor only stores the module and the three providers, so no dependency is resolved
   * when the factory is created.
   */
  public ProvidedDependenciesModule_ProvidesShortcutServiceFactory(
      ProvidedDependenciesModule module,
      Provider<LoyaltyCardService> cardServiceProvider,
      Provider<LoyaltyProviderLogoService> providerLogoServiceProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.cardServiceProvider = cardServiceProvider;
    this.providerLogoServiceProvider = providerLogoServiceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ShortcutService get() {
    // Each get() builds a new ShortcutService through provideInstance; nothing is cached at the
    // factory level.
    return provideInstance(module, cardServiceProvider, providerLogoServiceProvider, contextProvider);
  }

  public static ShortcutService provideInstance(
      ProvidedDependenciesModule module,
      Provider<LoyaltyCardService> cardServiceProvider,
      Provider<LoyaltyProviderLogoService> providerLogoServiceProvider,
      Provider<Context> contextProvider) {
    // Arguments are evaluated left to right: both Lazy wrappers are built first, which calls
    // neither provider, then contextProvider.get() runs, so a failure there leaves both services
    // uncreated. Fresh wrappers are made on every call, so a service cached in one
    // ShortcutService's Lazy is not shared through that Lazy with a ShortcutService from a later
    // get().
    return proxyProvidesShortcutService(
        module,
        DoubleCheck.lazy(cardServiceProvider),
        DoubleCheck.lazy(providerLogoServiceProvider),
        contextProvider.get());
  }

  /**
   * This static counterpart of the constructor takes the same four arguments in the same order and
   * stores them unresolved.
   */
  public static ProvidedDependenciesModule_ProvidesShortcutServiceFactory create(
      ProvidedDependenciesModule module,
      Provider<LoyaltyCardService> cardServiceProvider,
      Provider<LoyaltyProviderLogoService> providerLogoServiceProvider,
      Provider<Context> contextProvider) {
    return new ProvidedDependenciesModule_ProvidesShortcutServiceFactory(
        module, cardServiceProvider, providerLogoServiceProvider, contextProvider);
  }

  /**
   * The proxy mixes deferred and ready inputs: the two services arrive as Lazy handles and the
   * Context as a resolved object, matching what provideInstance prepares.
   */
  public static ShortcutService proxyProvidesShortcutService(
      ProvidedDependenciesModule instance,
      Lazy<LoyaltyCardService> cardService,
      Lazy<LoyaltyProviderLogoService> providerLogoService,
      Context context) {
    // A null from providesShortcutService raises NullPointerException with the message below; the
    // Lazy arguments stay unresolved.
    return Preconditions.checkNotNull(
        instance.providesShortcutService(cardService, providerLogoService, context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
