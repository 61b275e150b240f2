/*
 * Supplies an HttpClient by resolving a Context and passing it to the module's provideHttpClient.
 * The path is get(), then the static provideInstance which resolves the Context, then the static
 * proxy which calls the module and checks for null. No client is stored, so each get() calls the
 * module again.
 */
package de.belnoza.dagger;

import android.content.Context;

import unnamed.ObjectFactory;
import unnamed.NullGuard;
import unnamed.ObjectProvider;
import unnamed.HttpClient;

public final class ProvidedDependenciesModule_ProvideHttpClientFactory implements ObjectFactory<HttpClient> {
  private final ProvidedDependenciesModule module;

  private final ObjectProvider<Context> contextProvider;

  public ProvidedDependenciesModule_ProvideHttpClientFactory(ProvidedDependenciesModule module, ObjectProvider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public HttpClient get() {
    return provideInstance(module, contextProvider);
  }

  public static HttpClient provideInstance(ProvidedDependenciesModule module, ObjectProvider<Context> contextProvider) {
    return proxyProvideHttpClient(module, contextProvider.get());
  }

  /**
   * Creates a new factory around the given module and provider without resolving either.
   */
  public static ProvidedDependenciesModule_ProvideHttpClientFactory create(ProvidedDependenciesModule module, ObjectProvider<Context> contextProvider) {
    return new ProvidedDependenciesModule_ProvideHttpClientFactory(module, contextProvider);
  }

  public static HttpClient proxyProvideHttpClient(ProvidedDependenciesModule instance, Context context) {
    // A null client from the module is not meant to be handed on, per the guard's message.
    return NullGuard.requireNonNull(instance.provideHttpClient(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
