/*
 * Holds the offer repository and event sink providers that PresenterFactory reads when it builds a
 * view model; this class only stores them and never calls get.
 */
package app.ui.binding;

import app.factories.EventSink;
import offers.OfferRepository;
import javax.inject.Provider;

public final class DependencyHolder {

  public final Provider<OfferRepository> firstProvider;
  public final Provider<EventSink> secondProvider;

  public DependencyHolder(Provider<OfferRepository> offerRepositoryProvider, Provider<EventSink> eventSinkProvider) {
    this.firstProvider = offerRepositoryProvider;
    this.secondProvider = eventSinkProvider;
  }
}
