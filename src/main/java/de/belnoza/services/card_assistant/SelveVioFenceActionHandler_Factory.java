/*
 * Builds SelveVioFenceActionHandler objects from a single SelveVioService provider. get()
 * delegates to provideInstance, which fetches the service eagerly and constructs a new handler on
 * every call. create wraps a provider in a factory, and newSelveVioFenceActionHandler constructs
 * from a service the caller already holds.
 */
package de.belnoza.services.card_assistant;

import unnamed.ObjectFactory;
import unnamed.ObjectProvider;

public final class SelveVioFenceActionHandler_Factory implements ObjectFactory<SelveVioFenceActionHandler> {
  private final ObjectProvider<SelveVioService> selveVioServiceProvider;

  public SelveVioFenceActionHandler_Factory(
      ObjectProvider<SelveVioService> selveVioServiceProvider) {
    this.selveVioServiceProvider = selveVioServiceProvider;
  }

  @Override
  public SelveVioFenceActionHandler get() {
    return provideInstance(selveVioServiceProvider);
  }

  public static SelveVioFenceActionHandler provideInstance(
      ObjectProvider<SelveVioService> selveVioServiceProvider) {
    // The service is obtained from its provider at construction time, not wrapped in a Lazy, so it
    // must already be obtainable when the handler is built.
    return new SelveVioFenceActionHandler(selveVioServiceProvider.get());
  }

  public static SelveVioFenceActionHandler_Factory create(
      ObjectProvider<SelveVioService> selveVioServiceProvider) {
    return new SelveVioFenceActionHandler_Factory(selveVioServiceProvider);
  }

  /**
   * Bypasses the provider; the given service instance is handed straight to the handler.
   */
  public static SelveVioFenceActionHandler newSelveVioFenceActionHandler(
      SelveVioService selveVioService) {
    return new SelveVioFenceActionHandler(selveVioService);
  }
}
