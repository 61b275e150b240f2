package app.ui.binding;

import app.factories.EventSink;
import offers.OfferRepository;
import x50.a_2;

/**
 * Holds providers rather than instances; PresenterFactory calls get() on both for every view model
 * it creates.
 */
public final class DependencyHolder {

  public final a_2<OfferRepository> firstProvider;
  public final a_2<EventSink> secondProvider;

  public DependencyHolder(a_2<OfferRepository> offerRepositoryProvider, a_2<EventSink> eventSinkProvider) {
    this.firstProvider = offerRepositoryProvider;
    this.secondProvider = eventSinkProvider;
  }
}
