/*
 * Provider-backed factory that builds an AwarenessWrapperImpl from a logger and a Context. Each
 * get() returns a new wrapper with its own lazily created client, so wrappers obtained from
 * separate get() calls do not share a connection. create wraps the providers, and
 * newAwarenessWrapperImpl calls the constructor directly.
 */
package de.belnoza.services.geofence.google;

import android.content.Context;

import de.belnoza.common.util.Logger;

import unnamed.Factory;
import unnamed.Provider2;

public final class AwarenessWrapperImpl_Factory implements Factory<AwarenessWrapperImpl> {
  private final Provider2<Logger> loggerProvider;

  private final Provider2<Context> contextProvider;

  public AwarenessWrapperImpl_Factory(
      Provider2<Logger> loggerProvider, Provider2<Context> contextProvider) {
    // These null checks run only when Java assertions are enabled.
    assert loggerProvider != null;
    this.loggerProvider = loggerProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public AwarenessWrapperImpl get() {
    // Asks each provider once per call; constructing the wrapper does not connect to anything yet.
    return new AwarenessWrapperImpl(loggerProvider.get(), contextProvider.get());
  }

  public static Factory<AwarenessWrapperImpl> create(
      Provider2<Logger> loggerProvider, Provider2<Context> contextProvider) {
    return new AwarenessWrapperImpl_Factory(loggerProvider, contextProvider);
  }

  /** Proxies {@link AwarenessWrapperImpl#AwarenessWrapperImpl} */
  public static AwarenessWrapperImpl newAwarenessWrapperImpl(Logger logger, Context context) {
    return new AwarenessWrapperImpl(logger, context);
  }
}
