package de.belnoza.services.image_loader;

import android.content.Context;

import unnamed.avx;
import unnamed.bkl;
import unnamed.bwb;

/**
 * Holds providers rather than values, so the context and client are fetched anew on every get().
 */
public final class ImageLoaderImpl_Factory implements avx<ImageLoaderImpl> {
  private final bkl<Context> ctxProvider;

  private final bkl<bwb> httpClientProvider;

  public ImageLoaderImpl_Factory(
      bkl<Context> ctxProvider, bkl<bwb> httpClientProvider) {
    this.ctxProvider = ctxProvider;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public ImageLoaderImpl get() {
    return provideInstance(ctxProvider, httpClientProvider);
  }

  /**
   * Both providers are resolved at once. Each call yields a separate ImageLoaderImpl, whose
   * underlying loader is set up only on first use.
   */
  public static ImageLoaderImpl provideInstance(
      bkl<Context> ctxProvider, bkl<bwb> httpClientProvider) {
    return new ImageLoaderImpl(ctxProvider.get(), httpClientProvider.get());
  }

  public static ImageLoaderImpl_Factory create(
      bkl<Context> ctxProvider, bkl<bwb> httpClientProvider) {
    return new ImageLoaderImpl_Factory(ctxProvider, httpClientProvider);
  }

  public static ImageLoaderImpl newImageLoaderImpl(Context context, bwb httpClient) {
    return new ImageLoaderImpl(context, httpClient);
  }
}
