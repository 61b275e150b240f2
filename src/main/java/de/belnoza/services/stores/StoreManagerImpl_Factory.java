/*
 * Builds a new StoreManagerImpl on every get() call. It takes a context and a logger from their
 * providers, calls the package-private constructor, and passes the instance through the members
 * injector before returning it. No instance is cached. The null checks in the constructor are
 * assert statements, so they run only when assertions are enabled.
 */
package de.belnoza.services.stores;

import android.content.Context;

import de.belnoza.common.util.Logger;

import unnamed.Factory;
import unnamed.Injections;
import unnamed.MembersInjector;
import unnamed.Provider2;

public final class StoreManagerImpl_Factory implements Factory<StoreManagerImpl> {
  private final MembersInjector<StoreManagerImpl> storeManagerImplMembersInjector;
  private final Provider2<Context> ctxProvider;
  private final Provider2<Logger> loggerProvider;

  public StoreManagerImpl_Factory(
      MembersInjector<StoreManagerImpl> storeManagerImplMembersInjector,
      Provider2<Context> ctxProvider,
      Provider2<Logger> loggerProvider) {
    assert storeManagerImplMembersInjector != null;
    this.storeManagerImplMembersInjector = storeManagerImplMembersInjector;
    assert ctxProvider != null;
    this.ctxProvider = ctxProvider;
    assert loggerProvider != null;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public StoreManagerImpl get() {
    return Injections.injectMembers(
        storeManagerImplMembersInjector,
        new StoreManagerImpl(ctxProvider.get(), loggerProvider.get()));
  }

  public static Factory<StoreManagerImpl> create(
      MembersInjector<StoreManagerImpl> storeManagerImplMembersInjector,
      Provider2<Context> ctxProvider,
      Provider2<Logger> loggerProvider) {
    return new StoreManagerImpl_Factory(
        storeManagerImplMembersInjector, ctxProvider, loggerProvider);
  }
}
