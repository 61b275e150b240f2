/*
 * Fills the two service fields of an EmptyCardListFragmentPinterest. The injector keeps one
 * ObjectProvider per service. On each injectMembers call it wraps each provider with
 * LazyProviders.lazy and assigns the result directly to the fragment's field, so the fragment gets
 * Lazy handles rather than service objects. The static inject methods only do these assignments
 * and can be called on their own.
 */
package de.belnoza.ui.main.emptycardlist.abtestcardadd;

import de.belnoza.services.pictures.LoyaltyProviderLogoService;
import de.belnoza.services.top_providers.TopProvidersService;

import unnamed.Lazy;
import unnamed.MembersInjector;
import unnamed.LazyProviders;
import unnamed.ObjectProvider;

public final class EmptyCardListFragmentPinterest_MembersInjector implements MembersInjector<EmptyCardListFragmentPinterest> {
  private final ObjectProvider<TopProvidersService> topProvidersServiceProvider;

  private final ObjectProvider<LoyaltyProviderLogoService> providerLogoServiceProvider;

  public EmptyCardListFragmentPinterest_MembersInjector(
      ObjectProvider<TopProvidersService> topProvidersServiceProvider,
      ObjectProvider<LoyaltyProviderLogoService> providerLogoServiceProvider) {
    this.topProvidersServiceProvider = topProvidersServiceProvider;
    this.providerLogoServiceProvider = providerLogoServiceProvider;
  }

  /**
   * Static equivalent of the constructor, taking the same arguments in the same order: top
   * providers first, then the logo service.
   */
  public static MembersInjector<EmptyCardListFragmentPinterest> create(
      ObjectProvider<TopProvidersService> topProvidersServiceProvider,
      ObjectProvider<LoyaltyProviderLogoService> providerLogoServiceProvider) {
    return new EmptyCardListFragmentPinterest_MembersInjector(
        topProvidersServiceProvider, providerLogoServiceProvider);
  }

  @Override
  public void injectMembers(final EmptyCardListFragmentPinterest instance) {
    // Each call passes the result of a fresh LazyProviders.lazy call, so injecting the same
    // fragment twice replaces both fields. This class never calls get() on either provider itself.
    injectTopProvidersService(instance, LazyProviders.lazy(this.topProvidersServiceProvider));
    injectProviderLogoService(instance, LazyProviders.lazy(this.providerLogoServiceProvider));
  }

  public static void injectTopProvidersService(
      EmptyCardListFragmentPinterest instance, Lazy<TopProvidersService> topProvidersService) {
    instance.topProvidersService = topProvidersService;
  }

  public static void injectProviderLogoService(
      EmptyCardListFragmentPinterest instance,
      Lazy<LoyaltyProviderLogoService> providerLogoService) {
    instance.providerLogoService = providerLogoService;
  }
}
