/*
 * Sets the five service fields of an OffersCardFragment from providers given at construction. Only
 * the offer manager is fetched with get() during injection; analytics, offer state, formatter and
 * image loader are handed over as Lazy wrappers built by LazyProviders.lazy, so their providers
 * are not queried here. The fragment therefore holds one concrete object and four handles it
 * resolves itself.
 */
package de.belnoza.ui.cards.detail.fragments.offers;

import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.image_loader.ImageLoader;
import de.belnoza.services.offers.OfferFormatter;
import de.belnoza.services.offers.OfferManager;
import de.belnoza.services.offers.state.OfferStateService;

import unnamed.Lazy;
import unnamed.LazyProviders;
import unnamed.MembersInjector;
import unnamed.ObjectProvider;

public final class OffersCardFragment_MembersInjector implements MembersInjector<OffersCardFragment> {
  private final ObjectProvider<OfferManager> offerManagerProvider;

  private final ObjectProvider<Analytics> analyticsProvider;

  private final ObjectProvider<OfferStateService> stateServiceProvider;

  private final ObjectProvider<OfferFormatter> offerFormatterProvider;

  private final ObjectProvider<ImageLoader> imageLoaderProvider;

  /**
   * Stores the providers only; injectMembers may run many times with the same injector and reads
   * them again on each call.
   */
  public OffersCardFragment_MembersInjector(ObjectProvider<OfferManager> offerManagerProvider,
      ObjectProvider<Analytics> analyticsProvider,
      ObjectProvider<OfferStateService> stateServiceProvider,
      ObjectProvider<OfferFormatter> offerFormatterProvider,
      ObjectProvider<ImageLoader> imageLoaderProvider) {
    this.offerManagerProvider = offerManagerProvider;
    this.analyticsProvider = analyticsProvider;
    this.stateServiceProvider = stateServiceProvider;
    this.offerFormatterProvider = offerFormatterProvider;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<OffersCardFragment> create(
      ObjectProvider<OfferManager> offerManagerProvider,
      ObjectProvider<Analytics> analyticsProvider,
      ObjectProvider<OfferStateService> stateServiceProvider,
      ObjectProvider<OfferFormatter> offerFormatterProvider,
      ObjectProvider<ImageLoader> imageLoaderProvider) {
    return new OffersCardFragment_MembersInjector(offerManagerProvider, analyticsProvider, stateServiceProvider, offerFormatterProvider, imageLoaderProvider);
  }

  /**
   * Follows the field list; no step depends on another, since each writes a separate field.
   */
  @Override
  public void injectMembers(OffersCardFragment instance) {
    // Fetched eagerly, so if this provider throws, injection stops before any of the lazy fields
    // are set.
    injectOfferManager(instance, offerManagerProvider.get());
    injectAnalytics(instance, LazyProviders.lazy(analyticsProvider));
    injectStateService(instance, LazyProviders.lazy(stateServiceProvider));
    injectOfferFormatter(instance, LazyProviders.lazy(offerFormatterProvider));
    injectImageLoader(instance, LazyProviders.lazy(imageLoaderProvider));
  }

  /**
   * Static setters like this one write the field directly and can be called without an injector
   * instance, for example from another injector.
   */
  public static void injectOfferManager(OffersCardFragment instance, OfferManager offerManager) {
    instance.offerManager = offerManager;
  }

  /**
   * Takes the Lazy wrapper, not the service, so the fragment must resolve it before use.
   */
  public static void injectAnalytics(OffersCardFragment instance, Lazy<Analytics> analytics) {
    instance.analytics = analytics;
  }

  public static void injectStateService(OffersCardFragment instance,
      Lazy<OfferStateService> stateService) {
    instance.stateService = stateService;
  }

  public static void injectOfferFormatter(OffersCardFragment instance,
      Lazy<OfferFormatter> offerFormatter) {
    instance.offerFormatter = offerFormatter;
  }

  public static void injectImageLoader(OffersCardFragment instance,
      Lazy<ImageLoader> imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
