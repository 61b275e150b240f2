/*
 * Fills a CatalogPageFragment's package-private imageLoader and analytics fields from two
 * providers. Each injectMembers call sets imageLoader from a fresh get() on its provider, while
 * the analytics provider is wrapped by LazyProviders.lazy instead of being resolved at once.
 */
package de.belnoza.ui.offers.fragments;

import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.image_loader.ImageLoader;

import unnamed.Lazy;
import unnamed.LazyProviders;
import unnamed.MembersInjector;
import unnamed.ObjectProvider;

public final class CatalogPageFragment_MembersInjector
    implements MembersInjector<CatalogPageFragment> {
  private final ObjectProvider<ImageLoader> imageLoaderProvider;

  private final ObjectProvider<Analytics> analyticsProvider;

  public CatalogPageFragment_MembersInjector(
      ObjectProvider<ImageLoader> imageLoaderProvider,
      ObjectProvider<Analytics> analyticsProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public void injectMembers(CatalogPageFragment instance) {
    injectImageLoader(instance, imageLoaderProvider.get());
    injectAnalytics(instance, LazyProviders.lazy(analyticsProvider));
  }

  public static MembersInjector<CatalogPageFragment> create(
      ObjectProvider<ImageLoader> imageLoaderProvider,
      ObjectProvider<Analytics> analyticsProvider) {
    return new CatalogPageFragment_MembersInjector(imageLoaderProvider, analyticsProvider);
  }

  /**
   * The static setters write the fields directly, which is why the fragment keeps them
   * non-private; each sets a single field alone.
   */
  public static void injectImageLoader(CatalogPageFragment instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectAnalytics(
      CatalogPageFragment instance, Lazy<Analytics> analytics) {
    instance.analytics = analytics;
  }
}
