/*
 * Builds OfferListPresenter objects from seven ObjectProviders held for the factory's lifetime.
 * get() forwards the stored providers to provideInstance. That method wraps each provider with
 * LazyProviders.lazy and calls the presenter constructor, so each get() yields a new presenter.
 * The factory itself never calls get() on any provider. newOfferListPresenter serves callers that
 * already hold Lazy handles, and create is a static equivalent of the constructor.
 */
package de.belnoza.ui.main.offerlist.presenter;

import de.belnoza.services.action_hint.ActionHintService;
import de.belnoza.services.appstate.AppStateManager;
import de.belnoza.services.image_loader.ImageLoader;
import de.belnoza.services.priderel.LoyaltyCardService;
import de.belnoza.services.offers.OfferFormatter;
import de.belnoza.services.offers.OfferManager;
import de.belnoza.services.state.StateService;

import unnamed.Lazy;
import unnamed.LazyProviders;
import unnamed.ObjectFactory;
import unnamed.ObjectProvider;

public final class OfferListPresenter_Factory implements ObjectFactory<OfferListPresenter> {
  /**
   * These providers are stored as given, with no null checks, and are reused by every get() call.
   */
  private final ObjectProvider<AppStateManager> appStateManagerProvider;

  private final ObjectProvider<LoyaltyCardService> loyaltyCardServiceProvider;

  private final ObjectProvider<ImageLoader> imageLoaderProvider;

  private final ObjectProvider<StateService> stateServiceProvider;

  private final ObjectProvider<OfferFormatter> offerFormatterProvider;

  private final ObjectProvider<ActionHintService> actionHintServiceProvider;

  private final ObjectProvider<OfferManager> offerManagerProvider;

  public OfferListPresenter_Factory(
      ObjectProvider<AppStateManager> appStateManagerProvider,
      ObjectProvider<LoyaltyCardService> loyaltyCardServiceProvider,
      ObjectProvider<ImageLoader> imageLoaderProvider,
      ObjectProvider<StateService> stateServiceProvider,
      ObjectProvider<OfferFormatter> offerFormatterProvider,
      ObjectProvider<ActionHintService> actionHintServiceProvider,
      ObjectProvider<OfferManager> offerManagerProvider) {
    this.appStateManagerProvider = appStateManagerProvider;
    this.loyaltyCardServiceProvider = loyaltyCardServiceProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.stateServiceProvider = stateServiceProvider;
    this.offerFormatterProvider = offerFormatterProvider;
    this.actionHintServiceProvider = actionHintServiceProvider;
    this.offerManagerProvider = offerManagerProvider;
  }

  /**
   * Passes the stored providers in the presenter's constructor order. A change to
   * OfferListPresenter's parameter list therefore has to be mirrored in provideInstance, create
   * and newOfferListPresenter together.
   */
  @Override
  public OfferListPresenter get() {
    return provideInstance(
        appStateManagerProvider,
        loyaltyCardServiceProvider,
        imageLoaderProvider,
        stateServiceProvider,
        offerFormatterProvider,
        actionHintServiceProvider,
        offerManagerProvider);
  }

  /**
   * Static, so a presenter can be built from providers without creating a factory. The argument
   * order must match the presenter constructor: app state, loyalty cards, image loader, state,
   * formatter, action hints, offers.
   */
  public static OfferListPresenter provideInstance(
      ObjectProvider<AppStateManager> appStateManagerProvider,
      ObjectProvider<LoyaltyCardService> loyaltyCardServiceProvider,
      ObjectProvider<ImageLoader> imageLoaderProvider,
      ObjectProvider<StateService> stateServiceProvider,
      ObjectProvider<OfferFormatter> offerFormatterProvider,
      ObjectProvider<ActionHintService> actionHintServiceProvider,
      ObjectProvider<OfferManager> offerManagerProvider) {
    // LazyProviders.lazy is called anew for every presenter built, once per provider, and the
    // results go positionally into the constructor.
    return new OfferListPresenter(
        LazyProviders.lazy(appStateManagerProvider),
        LazyProviders.lazy(loyaltyCardServiceProvider),
        LazyProviders.lazy(imageLoaderProvider),
        LazyProviders.lazy(stateServiceProvider),
        LazyProviders.lazy(offerFormatterProvider),
        LazyProviders.lazy(actionHintServiceProvider),
        LazyProviders.lazy(offerManagerProvider));
  }

  /**
   * Returns a new factory on every call; building the factory does not touch the providers.
   */
  public static OfferListPresenter_Factory create(
      ObjectProvider<AppStateManager> appStateManagerProvider,
      ObjectProvider<LoyaltyCardService> loyaltyCardServiceProvider,
      ObjectProvider<ImageLoader> imageLoaderProvider,
      ObjectProvider<StateService> stateServiceProvider,
      ObjectProvider<OfferFormatter> offerFormatterProvider,
      ObjectProvider<ActionHintService> actionHintServiceProvider,
      ObjectProvider<OfferManager> offerManagerProvider) {
    return new OfferListPresenter_Factory(
        appStateManagerProvider,
        loyaltyCardServiceProvider,
        imageLoaderProvider,
        stateServiceProvider,
        offerFormatterProvider,
        actionHintServiceProvider,
        offerManagerProvider);
  }

  /**
   * Skips the wrapping step: the given Lazy handles go unchanged into the presenter, so the caller
   * decides how they are shared.
   */
  public static OfferListPresenter newOfferListPresenter(
      Lazy<AppStateManager> appStateManager,
      Lazy<LoyaltyCardService> loyaltyCardService,
      Lazy<ImageLoader> imageLoader,
      Lazy<StateService> stateService,
      Lazy<OfferFormatter> offerFormatter,
      Lazy<ActionHintService> actionHintService,
      Lazy<OfferManager> offerManager) {
    return new OfferListPresenter(
        appStateManager,
        loyaltyCardService,
        imageLoader,
        stateService,
        offerFormatter,
        actionHintService,
        offerManager);
  }
}
