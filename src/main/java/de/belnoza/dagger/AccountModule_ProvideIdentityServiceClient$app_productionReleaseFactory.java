/*
 * Builds an IdentityServiceClient from the AccountModule using a Gson instance and an
 * AccountBackend. Unlike the account process and account service factories, this one draws both
 * dependencies directly from their providers instead of passing a Lazy. Each get() therefore also
 * asks the backend provider for a backend. get(), provideInstance and the static proxy method form
 * one chain that ends in the module call, and a null result there is rejected.
 */
package de.belnoza.dagger;

import de.belnoza.services.account.identity_service.AccountBackend;
import de.belnoza.services.account.identity_service.IdentityServiceClient;

import unnamed.Factory;
import unnamed.Gson;
import unnamed.Preconditions;
import unnamed.Provider;

public final class AccountModule_ProvideIdentityServiceClient$app_productionReleaseFactory implements Factory<IdentityServiceClient> {
  private final AccountModule module;
  /**
   * Gson comes first and the backend second, the order that both provideInstance and the module
   * method expect.
   */
  private final Provider<Gson> gsonProvider;
  private final Provider<AccountBackend> accountBackendProvider;

  public AccountModule_ProvideIdentityServiceClient$app_productionReleaseFactory(
      AccountModule module,
      Provider<Gson> gsonProvider,
      Provider<AccountBackend> accountBackendProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.accountBackendProvider = accountBackendProvider;
  }

  @Override
  public IdentityServiceClient get() {
    return provideInstance(module, gsonProvider, accountBackendProvider );
  }

  public static IdentityServiceClient provideInstance(
      AccountModule module,
      Provider<Gson> gsonProvider,
      Provider<AccountBackend> accountBackendProvider) {
    // Both get() calls happen here, before the module method runs, so a provider that fails stops
    // the client from being built.
    return proxyProvideIdentityServiceClient$app_productionRelease(module, gsonProvider.get(), accountBackendProvider.get());
  }

  public static AccountModule_ProvideIdentityServiceClient$app_productionReleaseFactory create(
      AccountModule module,
      Provider<Gson> gsonProvider,
      Provider<AccountBackend> accountBackendProvider) {
    return new AccountModule_ProvideIdentityServiceClient$app_productionReleaseFactory(module, gsonProvider, accountBackendProvider);
  }

  public static IdentityServiceClient proxyProvideIdentityServiceClient$app_productionRelease(AccountModule instance, Gson gson, AccountBackend accountBackend) {
    return Preconditions.checkNotNull(instance.provideIdentityServiceClient$app_productionRelease(gson, accountBackend), "Cannot return null from a non-@Nullable @Provides method");
  }
}
