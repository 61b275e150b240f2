/*
 * Assembles CardShareService objects from six providers captured once at construction. Each call
 * to get() builds a fresh CardShareService, pulling current values from five of the providers at
 * that moment, while the backend provider is passed through DoubleCheck.lazy instead of being
 * called. The static create method only forwards its arguments to the constructor, so both paths
 * yield an equivalent factory.
 */
package de.belnoza.services.share;

import de.belnoza.common.util.Logger;
import de.belnoza.communication.AuthenticationManager;
import de.belnoza.communication.BelnozaBackend;
import de.belnoza.db.StoreCardService;
import de.belnoza.services.card_processor.CardProcessor;
import de.belnoza.services.stores.StoreManager;

import unnamed.DoubleCheck;
import unnamed.Factory;
import unnamed.Provider2;

public final class CardShareService_Factory implements Factory<CardShareService> {
  /**
   * Unlike the other five providers, this one is never called directly here; get() hands it to
   * DoubleCheck.lazy.
   */
  private final Provider2<BelnozaBackend> backendProvider;

  private final Provider2<AuthenticationManager> authenticationManagerProvider;

  private final Provider2<Logger> loggerProvider;

  private final Provider2<CardProcessor> cardProcessorProvider;

  private final Provider2<StoreCardService> storeCardServiceProvider;

  private final Provider2<StoreManager> storesStoreManagerProvider;

  public CardShareService_Factory(Provider2<BelnozaBackend> backendProvider,
      Provider2<AuthenticationManager> authenticationManagerProvider,
      Provider2<Logger> loggerProvider, Provider2<CardProcessor> cardProcessorProvider,
      Provider2<StoreCardService> storeCardServiceProvider,
      Provider2<StoreManager> storesStoreManagerProvider) {
    // These asserts run only when the JVM has assertions enabled; without them a null provider is
    // stored and fails later with a NullPointerException once get() dereferences it.
    assert backendProvider != null;
    this.backendProvider = backendProvider;
    assert authenticationManagerProvider != null;
    this.authenticationManagerProvider = authenticationManagerProvider;
    assert loggerProvider != null;
    this.loggerProvider = loggerProvider;
    assert cardProcessorProvider != null;
    this.cardProcessorProvider = cardProcessorProvider;
    assert storeCardServiceProvider != null;
    this.storeCardServiceProvider = storeCardServiceProvider;
    assert storesStoreManagerProvider != null;
    this.storesStoreManagerProvider = storesStoreManagerProvider;
  }

  @Override
  public CardShareService get() {
    // Arguments are evaluated left to right, so the lazy wrapper is built first and then the
    // authentication manager, logger, card processor, store card service and store manager
    // providers are each called once per get().
    return new CardShareService(
        DoubleCheck.lazy(backendProvider),
        authenticationManagerProvider.get(),
        loggerProvider.get(),
        cardProcessorProvider.get(),
        storeCardServiceProvider.get(),
        storesStoreManagerProvider.get());
  }

  public static Factory<CardShareService> create(
      Provider2<BelnozaBackend> backendProvider,
      Provider2<AuthenticationManager> authenticationManagerProvider,
      Provider2<Logger> loggerProvider,
      Provider2<CardProcessor> cardProcessorProvider,
      Provider2<StoreCardService> storeCardServiceProvider,
      Provider2<StoreManager> storesStoreManagerProvider) {
    return new CardShareService_Factory(
        backendProvider,
        authenticationManagerProvider,
        loggerProvider,
        cardProcessorProvider,
        storeCardServiceProvider,
        storesStoreManagerProvider);
  }
}
