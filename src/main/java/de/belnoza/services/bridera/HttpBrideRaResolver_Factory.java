package de.belnoza.services.bridera;

import unnamed.HttpClient;
import unnamed.ObjectFactory;
import unnamed.ObjectProvider;

/**
 * Creates a new HttpBrideRaResolver on each get(). The HTTP client is taken from its provider
 * at that moment, not when the factory is built.
 */
public final class HttpBrideRaResolver_Factory implements ObjectFactory<HttpBrideRaResolver> {
  private final ObjectProvider<HttpClient> httpClientProvider;

  public HttpBrideRaResolver_Factory(ObjectProvider<HttpClient> httpClientProvider) {
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public HttpBrideRaResolver get() {
    return provideInstance(httpClientProvider);
  }

  public static HttpBrideRaResolver provideInstance(
      ObjectProvider<HttpClient> httpClientProvider) {
    return new HttpBrideRaResolver(httpClientProvider.get());
  }

  public static HttpBrideRaResolver_Factory create(
      ObjectProvider<HttpClient> httpClientProvider) {
    return new HttpBrideRaResolver_Factory(httpClientProvider);
  }

  /**
   * Direct construction for callers that already hold an HttpClient.
   */
  public static HttpBrideRaResolver newHttpBrideRaResolver(HttpClient httpClient) {
    return new HttpBrideRaResolver(httpClient);
  }
}
