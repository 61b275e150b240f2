/*
 * Builds ImageLoaderImpl objects for injection. get hands both stored providers to
 * provideInstance, which calls get() on each and passes the results to the package-visible
 * constructor.
 */
package de.belnoza.services.image_loader;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class ImageLoaderImpl_Factory implements Factory<ImageLoaderImpl> {
  private final Provider<Context> ctxProvider;

  private final Provider<OkHttpClient> httpClientProvider;

  public ImageLoaderImpl_Factory(
      Provider<Context> ctxProvider, Provider<OkHttpClient> httpClientProvider) {
    this.ctxProvider = ctxProvider;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public ImageLoaderImpl get() {
    return provideInstance(ctxProvider, httpClientProvider);
  }

  public static ImageLoaderImpl provideInstance(
      Provider<Context> ctxProvider, Provider<OkHttpClient> httpClientProvider) {
    // Each call makes a new ImageLoaderImpl, yet every one of them wraps the single Universal
    // Image Loader instance that ImageLoaderImpl fetches in initIfRequired.
    return new ImageLoaderImpl(ctxProvider.get(), httpClientProvider.get());
  }

  public static ImageLoaderImpl_Factory create(
      Provider<Context> ctxProvider, Provider<OkHttpClient> httpClientProvider) {
    return new ImageLoaderImpl_Factory(ctxProvider, httpClientProvider);
  }

  public static ImageLoaderImpl newImageLoaderImpl(Context context, OkHttpClient httpClient) {
    return new ImageLoaderImpl(context, httpClient);
  }
}
