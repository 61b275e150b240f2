/*
 * Dagger factory that builds AuthenticationManagerImpl from three providers. DoubleCheck.lazy
 * wraps the backend provider so the backend is first resolved when a registration request is made,
 * then cached for that instance. The context and logger providers are resolved immediately on each
 * get call.
 */
package de.belnoza.communication;

import android.content.Context;

import de.belnoza.common.util.Logger;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AuthenticationManagerImpl_Factory implements Factory<AuthenticationManagerImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<AuthenticationBackend> authBackendProvider;

  private final Provider<Logger> lgProvider;

  public AuthenticationManagerImpl_Factory(Provider<Context> contextProvider,
      Provider<AuthenticationBackend> authBackendProvider, Provider<Logger> lgProvider) {  
    // These asserts run only when the JVM has assertions enabled; otherwise null providers are
    // stored unchanged.
    assert contextProvider != null;
    this.contextProvider = contextProvider;  
    assert authBackendProvider != null;
    this.authBackendProvider = authBackendProvider;  
    assert lgProvider != null;
    this.lgProvider = lgProvider;  
  }

  @Override
  public AuthenticationManagerImpl get() {    
    // Each call builds a new instance; the backend provider is wrapped with DoubleCheck.lazy rather
    // than resolved here.
    return new AuthenticationManagerImpl(contextProvider.get(), DoubleCheck.lazy(authBackendProvider), lgProvider.get());
  }

  public static Factory<AuthenticationManagerImpl> create(Provider<Context> contextProvider, Provider<AuthenticationBackend> authBackendProvider, Provider<Logger> lgProvider) {    
    return new AuthenticationManagerImpl_Factory(contextProvider, authBackendProvider, lgProvider);
  }

  /**
   * Builds an instance directly from ready values, bypassing the providers.
   */
  public static AuthenticationManagerImpl newAuthenticationManagerImpl(Context context, Lazy<AuthenticationBackend> authBackend, Logger lg) {    
    return new AuthenticationManagerImpl(context, authBackend, lg);
  }
}
