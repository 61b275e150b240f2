package de.belnoza.communication;

import android.content.Context;

import de.belnoza.common.util.Logger;

import unnamed.Factory;
import unnamed.Lazy;
import unnamed.Lazies;
import unnamed.Provider2;

public final class AuthenticationManagerImpl_Factory implements Factory<AuthenticationManagerImpl> {
  private final Provider2<Context> contextProvider;

  private final Provider2<AuthenticationBackend> authBackendProvider;

  private final Provider2<Logger> lgProvider;

  public AuthenticationManagerImpl_Factory(Provider2<Context> contextProvider,
      Provider2<AuthenticationBackend> authBackendProvider, Provider2<Logger> lgProvider) {  
    // These checks run only when the JVM has assertions enabled; otherwise null providers are
    // accepted here.
    assert contextProvider != null;
    this.contextProvider = contextProvider;  
    assert authBackendProvider != null;
    this.authBackendProvider = authBackendProvider;  
    assert lgProvider != null;
    this.lgProvider = lgProvider;  
  }

  @Override
  public AuthenticationManagerImpl get() {    
    // Each call builds a new instance; the backend provider is wrapped with Lazies.lazy rather
    // than resolved here.
    return new AuthenticationManagerImpl(contextProvider.get(), Lazies.lazy(authBackendProvider), lgProvider.get());
  }

  public static Factory<AuthenticationManagerImpl> create(Provider2<Context> contextProvider, Provider2<AuthenticationBackend> authBackendProvider, Provider2<Logger> lgProvider) {    
    return new AuthenticationManagerImpl_Factory(contextProvider, authBackendProvider, lgProvider);
  }

  /**
   * Builds directly from the given values, without any provider.
   */
  public static AuthenticationManagerImpl newAuthenticationManagerImpl(Context context, Lazy<AuthenticationBackend> authBackend, Logger lg) {    
    return new AuthenticationManagerImpl(context, authBackend, lg);
  }
}
