/*
 * Builds a BelnozaBackend from three resolved inputs handed to the module's provideBelnozaBackend.
 * get() forwards to the static provideInstance, which asks each provider for its value and passes
 * all three to the static proxy, where the module is called and its result checked for null. The
 * three providers are independent; this factory only sets the order they are asked in.
 */
package de.belnoza.dagger;

import de.belnoza.communication.BelnozaBackend;

import unnamed.JsonConverter;
import unnamed.ObjectFactory;
import unnamed.NullGuard;
import unnamed.ObjectProvider;
import unnamed.HttpClient;

/**
 * Supplies a BelnozaBackend from three inputs: an HttpClient, a JsonConverter and a base URL
 * string. No instance is kept, so each get() resolves all three again.
 */
public final class ProvidedDependenciesModule_ProvideBelnozaBackendFactory implements ObjectFactory<BelnozaBackend> {
  private final ProvidedDependenciesModule module;

  /**
   * Despite its name, typed to the HttpClient binding; whatever that binding yields is what the
   * backend receives.
   */
  private final ObjectProvider<HttpClient> okHttpClientProvider;

  private final ObjectProvider<JsonConverter> gsonProvider;

  /**
   * Bound by type String, so it draws on whichever String binding the graph wires in here.
   */
  private final ObjectProvider<String> baseUrlProvider;

  public ProvidedDependenciesModule_ProvideBelnozaBackendFactory(ProvidedDependenciesModule module, ObjectProvider<HttpClient> okHttpClientProvider, ObjectProvider<JsonConverter> gsonProvider, ObjectProvider<String> baseUrlProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public BelnozaBackend get() {
    return provideInstance(module, okHttpClientProvider, gsonProvider, baseUrlProvider);
  }

  public static BelnozaBackend provideInstance(ProvidedDependenciesModule module, ObjectProvider<HttpClient> okHttpClientProvider, ObjectProvider<JsonConverter> gsonProvider, ObjectProvider<String> baseUrlProvider) {
    // Java evaluates arguments left to right, so the client is resolved first, then the converter,
    // then the base URL; if, say, the converter provider throws, the client has already been built
    // and the URL provider is never asked.
    return proxyProvideBelnozaBackend(module, okHttpClientProvider.get(), gsonProvider.get(), baseUrlProvider.get());
  }

  public static ProvidedDependenciesModule_ProvideBelnozaBackendFactory create(ProvidedDependenciesModule module, ObjectProvider<HttpClient> okHttpClientProvider, ObjectProvider<JsonConverter> gsonProvider, ObjectProvider<String> baseUrlProvider) {
    return new ProvidedDependenciesModule_ProvideBelnozaBackendFactory(module, okHttpClientProvider, gsonProvider, baseUrlProvider);
  }

  public static BelnozaBackend proxyProvideBelnozaBackend(ProvidedDependenciesModule instance, HttpClient okHttpClient, JsonConverter gson, String baseUrl) {
    // All three values reach the module in this order: client, converter, base URL.
    return NullGuard.requireNonNull(instance.provideBelnozaBackend(okHttpClient, gson, baseUrl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
