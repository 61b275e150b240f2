/*
 * Builds ImageDownloaderImpl objects from two providers. get passes the stored providers to
 * provideInstance, which reads them again on each call, so every result is a new object.
 */
package de.belnoza.services.image_loader;

import android.content.Context;

import unnamed.avs;
import unnamed.avw;
import unnamed.avx;
import unnamed.bkl;
import unnamed.bwb;

public final class ImageDownloaderImpl_Factory implements avx<ImageDownloaderImpl> {
  private final bkl<bwb> httpClientProvider;
  private final bkl<Context> contextProvider;

  public ImageDownloaderImpl_Factory(
      bkl<bwb> httpClientProvider, bkl<Context> contextProvider) {
    this.httpClientProvider = httpClientProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ImageDownloaderImpl get() {
    return provideInstance(httpClientProvider, contextProvider);
  }

  public static ImageDownloaderImpl provideInstance(
      bkl<bwb> httpClientProvider, bkl<Context> contextProvider) {
    // The HTTP client goes in as the avs value that avw.b makes from its provider, while the
    // Context is fetched with get() at once.
    return new ImageDownloaderImpl(avw.b(httpClientProvider), contextProvider.get());
  }

  public static ImageDownloaderImpl_Factory create(
      bkl<bwb> httpClientProvider, bkl<Context> contextProvider) {
    return new ImageDownloaderImpl_Factory(httpClientProvider, contextProvider);
  }

  /**
   * Takes values that are already built, for callers that bypass the providers.
   */
  public static ImageDownloaderImpl newImageDownloaderImpl(
      avs<bwb> httpClient, Context context) {
    return new ImageDownloaderImpl(httpClient, context);
  }
}
