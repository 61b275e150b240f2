/*
 * Injects the OkHttpClient dependency into a BelnozaGlideModule by storing a Lazy around the
 * provider, so the client is not resolved during injection. The static injectOkHttpClient sets
 * that same field from a Lazy the caller already holds. It needs the module's okHttpClient field
 * to be visible from this package.
 */
package de.belnoza.belnoza;

import unnamed.Lazy;
import unnamed.LazyProviders;
import unnamed.MembersInjector;
import unnamed.ObjectProvider;
import unnamed.OkHttpClient;

public final class BelnozaGlideModule_MembersInjector implements MembersInjector<BelnozaGlideModule> {
  private final ObjectProvider<OkHttpClient> okHttpClientProvider;

  public BelnozaGlideModule_MembersInjector(ObjectProvider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  public static MembersInjector<BelnozaGlideModule> create(
      ObjectProvider<OkHttpClient> okHttpClientProvider) {
    return new BelnozaGlideModule_MembersInjector(okHttpClientProvider);
  }

  @Override
  public void injectMembers(BelnozaGlideModule instance) {
    injectOkHttpClient(instance, LazyProviders.lazy(okHttpClientProvider));
  }

  public static void injectOkHttpClient(BelnozaGlideModule instance, Lazy<OkHttpClient> okHttpClient) {
    instance.okHttpClient = okHttpClient;
  }
}
