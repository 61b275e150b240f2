/*
 * Builds BelnozaFenceInteractionDispatcher instances from three fence action handler providers.
 * The factory keeps the providers it receives from its constructor or from create. Each get()
 * passes them to provideInstance, which wraps every handler provider in a Lazy and then calls the
 * dispatcher constructor. Building a dispatcher therefore resolves none of the handlers, and the
 * cost of each handler is deferred until the dispatcher reads its wrapper. Nothing is cached, so
 * each get() returns a new dispatcher.
 */
package de.belnoza.belnoza;

import de.belnoza.services.card_assistant.SelveVioFenceActionHandler;
import de.belnoza.services.offers.location_notification.OfferLocationNotificationFenceActionHandler;
import de.belnoza.services.walkin.WalkInFenceActionHandler;

import unnamed.Lazy;
import unnamed.LazyProviders;
import unnamed.ObjectFactory;
import unnamed.ObjectProvider;

public final class BelnozaFenceInteractionDispatcher_Factory implements ObjectFactory<BelnozaFenceInteractionDispatcher> {
  private final ObjectProvider<SelveVioFenceActionHandler> selveVioFenceActionHandlerProvider;

  private final ObjectProvider<WalkInFenceActionHandler> walkInFenceActionHandlerProvider;

  private final ObjectProvider<OfferLocationNotificationFenceActionHandler> offerLocationNotificationFenceActionHandlerProvider;

  public BelnozaFenceInteractionDispatcher_Factory(
      ObjectProvider<SelveVioFenceActionHandler> selveVioFenceActionHandlerProvider,
      ObjectProvider<WalkInFenceActionHandler> walkInFenceActionHandlerProvider,
      ObjectProvider<OfferLocationNotificationFenceActionHandler> offerLocationNotificationFenceActionHandlerProvider) {
    this.selveVioFenceActionHandlerProvider = selveVioFenceActionHandlerProvider;
    this.walkInFenceActionHandlerProvider = walkInFenceActionHandlerProvider;
    this.offerLocationNotificationFenceActionHandlerProvider = offerLocationNotificationFenceActionHandlerProvider;
  }

  @Override
  public BelnozaFenceInteractionDispatcher get() {
    // Delegates to the static provideInstance, so code that holds only the providers can build a
    // dispatcher the same way without creating a factory.
    return provideInstance(selveVioFenceActionHandlerProvider, walkInFenceActionHandlerProvider, offerLocationNotificationFenceActionHandlerProvider);
  }

  public static BelnozaFenceInteractionDispatcher provideInstance(
      ObjectProvider<SelveVioFenceActionHandler> selveVioFenceActionHandlerProvider,
      ObjectProvider<WalkInFenceActionHandler> walkInFenceActionHandlerProvider,
      ObjectProvider<OfferLocationNotificationFenceActionHandler> offerLocationNotificationFenceActionHandlerProvider) {
    // The three Lazy arguments follow the dispatcher constructor's order: the SelveVio handler,
    // the walk-in handler, then the offer location notification handler.
    return new BelnozaFenceInteractionDispatcher(LazyProviders.lazy(selveVioFenceActionHandlerProvider), LazyProviders.lazy(walkInFenceActionHandlerProvider), LazyProviders.lazy(offerLocationNotificationFenceActionHandlerProvider));
  }

  public static BelnozaFenceInteractionDispatcher_Factory create(
      ObjectProvider<SelveVioFenceActionHandler> selveVioFenceActionHandlerProvider,
      ObjectProvider<WalkInFenceActionHandler> walkInFenceActionHandlerProvider,
      ObjectProvider<OfferLocationNotificationFenceActionHandler> offerLocationNotificationFenceActionHandlerProvider) {
    return new BelnozaFenceInteractionDispatcher_Factory(selveVioFenceActionHandlerProvider, walkInFenceActionHandlerProvider, offerLocationNotificationFenceActionHandlerProvider);
  }

  /**
   * Ignores any stored providers; the caller supplies ready Lazy wrappers in the same order as
   * provideInstance, so how often each handler is resolved depends on those wrappers alone.
   */
  public static BelnozaFenceInteractionDispatcher newBelnozaFenceInteractionDispatcher(
      Lazy<SelveVioFenceActionHandler> selveVioFenceActionHandler,
      Lazy<WalkInFenceActionHandler> walkInFenceActionHandler,
      Lazy<OfferLocationNotificationFenceActionHandler> offerLocationNotificationFenceActionHandler) {
    return new BelnozaFenceInteractionDispatcher(selveVioFenceActionHandler, walkInFenceActionHandler, offerLocationNotificationFenceActionHandler);
  }
}
