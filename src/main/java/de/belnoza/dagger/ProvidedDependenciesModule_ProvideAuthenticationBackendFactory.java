/*
 * Supplies an AuthenticationBackend by passing an OkHttpClient and a Gson, each taken from its own
 * Provider2, to the module's provideAuthenticationBackend. Neither dependency nor the backend is
 * cached here. Every get asks both providers again and calls the module once more.
 */
package de.belnoza.dagger;

import com.google.gson.Gson;

import de.belnoza.communication.AuthenticationBackend;

import unnamed.Factory;
import unnamed.OkHttpClient;
import unnamed.Preconditions;
import unnamed.Provider2;

public final class ProvidedDependenciesModule_ProvideAuthenticationBackendFactory implements Factory<AuthenticationBackend> {
  private final ProvidedDependenciesModule module;

  private final Provider2<OkHttpClient> okclientProvider;

  private final Provider2<Gson> gsonProvider;

  public ProvidedDependenciesModule_ProvideAuthenticationBackendFactory(ProvidedDependenciesModule module, Provider2<OkHttpClient> okclientProvider, Provider2<Gson> gsonProvider) {
    // Each of these three asserts is active only with assertions enabled; with them off, nulls are
    // stored silently and fail inside get.
    assert module != null;
    this.module = module;
    assert okclientProvider != null;
    this.okclientProvider = okclientProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public AuthenticationBackend get() {
    // Java evaluates arguments left to right, so the OkHttpClient provider is queried before the
    // Gson provider, and only then is the module called. The result then goes through
    // Preconditions.checkNotNull.
    return Preconditions.checkNotNull(module.provideAuthenticationBackend(okclientProvider.get(), gsonProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AuthenticationBackend> create(ProvidedDependenciesModule module, Provider2<OkHttpClient> okclientProvider, Provider2<Gson> gsonProvider) {
    return new ProvidedDependenciesModule_ProvideAuthenticationBackendFactory(module, okclientProvider, gsonProvider);
  }

  /** Proxies {@link ProvidedDependenciesModule#provideAuthenticationBackend(OkHttpClient, Gson)}. */
  public static AuthenticationBackend proxyProvideAuthenticationBackend(ProvidedDependenciesModule instance, OkHttpClient okclient, Gson gson) {
    // Direct call with caller-supplied arguments and no null check on the result.
    return instance.provideAuthenticationBackend(okclient, gson);
  }
}
