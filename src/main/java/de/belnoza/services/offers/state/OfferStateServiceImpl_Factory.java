/*
 * Builds OfferStateServiceImpl from a StateService provider. get delegates to provideInstance,
 * which fetches the StateService immediately and constructs a new instance on every call. create
 * and the constructor store the provider without calling it.
 */
package de.belnoza.services.offers.state;

import de.belnoza.services.state.StateService;

import unnamed.ObjectFactory;
import unnamed.ObjectProvider;

public final class OfferStateServiceImpl_Factory
    implements ObjectFactory<OfferStateServiceImpl> {
  private final ObjectProvider<StateService> stateServiceProvider;

  public OfferStateServiceImpl_Factory(ObjectProvider<StateService> stateServiceProvider) {
    this.stateServiceProvider = stateServiceProvider;
  }

  @Override
  public OfferStateServiceImpl get() {
    return provideInstance(stateServiceProvider);
  }

  public static OfferStateServiceImpl provideInstance(
      ObjectProvider<StateService> stateServiceProvider) {
    return new OfferStateServiceImpl(stateServiceProvider.get());
  }

  public static OfferStateServiceImpl_Factory create(
      ObjectProvider<StateService> stateServiceProvider) {
    return new OfferStateServiceImpl_Factory(stateServiceProvider);
  }

  /**
   * Constructs directly from a StateService that is already available, bypassing the provider.
   */
  public static OfferStateServiceImpl newOfferStateServiceImpl(StateService stateService) {
    return new OfferStateServiceImpl(stateService);
  }
}
