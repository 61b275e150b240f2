/*
 * Fills an OfferPageFragment's package-private imageLoader and analytics fields from two
 * providers. injectMembers sets imageLoader from the provider's current get() result and gives
 * analytics a Lazy made by LazyProviders.lazy, so no Analytics instance is requested during
 * injection by this class.
 */
package de.belnoza.ui.offers.fragments;

import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.image_loader.ImageLoader;

import unnamed.Lazy;
import unnamed.LazyProviders;
import unnamed.MembersInjector;
import unnamed.ObjectProvider;

public final class OfferPageFragment_MembersInjector implements MembersInjector<OfferPageFragment> {
  private final ObjectProvider<ImageLoader> imageLoaderProvider;

  private final ObjectProvider<Analytics> analyticsProvider;

  public OfferPageFragment_MembersInjector(
      ObjectProvider<ImageLoader> imageLoaderProvider,
      ObjectProvider<Analytics> analyticsProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public void injectMembers(OfferPageFragment instance) {
    injectImageLoader(instance, imageLoaderProvider.get());
    injectAnalytics(instance, LazyProviders.lazy(analyticsProvider));
  }

  public static MembersInjector<OfferPageFragment> create(
      ObjectProvider<ImageLoader> imageLoaderProvider,
      ObjectProvider<Analytics> analyticsProvider) {
    return new OfferPageFragment_MembersInjector(imageLoaderProvider, analyticsProvider);
  }

  /**
   * Each static setter assigns one field directly, so a caller can inject the fields separately.
   */
  public static void injectImageLoader(OfferPageFragment instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectAnalytics(
      OfferPageFragment instance, Lazy<Analytics> analytics) {
    instance.analytics = analytics;
  }
}
