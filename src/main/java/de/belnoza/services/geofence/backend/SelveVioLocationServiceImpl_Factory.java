/*
 * Builds SelveVioLocationServiceImpl from three providers. create wraps the providers in a
 * factory, and newSelveVioLocationServiceImpl builds an instance directly from ready values.
 */
package de.belnoza.services.geofence.backend;

import de.belnoza.common.util.Logger;
import de.belnoza.communication.BelnozaBackend;
import de.belnoza.services.appstate.AppStateManager;

import unnamed.Factory;
import unnamed.Provider;

/**
 * Creates a new SelveVioLocationServiceImpl on every get(), resolving all three providers
 * each time; nothing is cached here.
 */
public final class SelveVioLocationServiceImpl_Factory implements Factory<SelveVioLocationServiceImpl> {
  private final Provider<BelnozaBackend> backendProvider;

  private final Provider<AppStateManager> stateManagerProvider;

  private final Provider<Logger> loggerProvider;

  public SelveVioLocationServiceImpl_Factory(Provider<BelnozaBackend> backendProvider, Provider<AppStateManager> stateManagerProvider, Provider<Logger> loggerProvider) {  
    // Provider null checks apply only with assertions enabled; without them a null provider fails
    // on the first get().
    assert backendProvider != null;
    this.backendProvider = backendProvider;
    assert stateManagerProvider != null;
    this.stateManagerProvider = stateManagerProvider;
    assert loggerProvider != null;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public SelveVioLocationServiceImpl get() {  
    // Arguments are resolved in constructor order (backend, state manager, then logger), so a
    // failure in an earlier provider stops the later ones from being called.
    return new SelveVioLocationServiceImpl(backendProvider.get(), stateManagerProvider.get(), loggerProvider.get());
  }

  public static Factory<SelveVioLocationServiceImpl> create(Provider<BelnozaBackend> backendProvider, Provider<AppStateManager> stateManagerProvider, Provider<Logger> loggerProvider) {  
      return new SelveVioLocationServiceImpl_Factory(backendProvider, stateManagerProvider, loggerProvider);
  }

  /**
   * Lets code outside this package construct the impl, whose constructor is package-private,
   * without going through providers.
   */
  public static SelveVioLocationServiceImpl newSelveVioLocationServiceImpl(BelnozaBackend backend, AppStateManager stateManager, Logger logger) {  
    return new SelveVioLocationServiceImpl(backend, stateManager, logger);
  }
}
