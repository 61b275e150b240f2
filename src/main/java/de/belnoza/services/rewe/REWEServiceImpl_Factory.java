/*
 * Builds REWEServiceImpl instances for Dagger from seven providers, one per constructor argument.
 * The constructor only stores the providers. get() later asks each provider for a value and passes
 * the values, in the constructor's parameter order, to a new REWEServiceImpl. create() is a static
 * shortcut to the constructor, and newREWEServiceImpl() skips providers entirely for callers that
 * already hold the dependencies.
 */
package de.belnoza.services.rewe;

import android.content.Context;

import de.belnoza.common.util.Logger;
import de.belnoza.communication.AuthenticationManager;
import de.belnoza.communication.BelnozaBackend;
import app.state.AppStateManager;
import de.belnoza.services.image_loader.ImageLoader;
import de.belnoza.services.storage.StorageService;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class REWEServiceImpl_Factory implements Factory<REWEServiceImpl> {
  private final Provider<Context> ctxProvider;

  private final Provider<BelnozaBackend> backendProvider;

  private final Provider<AuthenticationManager> authProvider;

  private final Provider<StorageService> storageProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppStateManager> stateManagerProvider;

  private final Provider<Logger> lgProvider;

  public REWEServiceImpl_Factory(
      Provider<Context> ctxProvider,
      Provider<BelnozaBackend> backendProvider,
      Provider<AuthenticationManager> authProvider,
      Provider<StorageService> storageProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppStateManager> stateManagerProvider,
      Provider<Logger> lgProvider) {  
    // These checks run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails with a NullPointerException at the first get().
    assert ctxProvider != null;
    this.ctxProvider = ctxProvider;  
    assert backendProvider != null;
    this.backendProvider = backendProvider;  
    assert authProvider != null;
    this.authProvider = authProvider;  
    assert storageProvider != null;
    this.storageProvider = storageProvider;  
    assert imageLoaderProvider != null;
    this.imageLoaderProvider = imageLoaderProvider;  
    assert stateManagerProvider != null;
    this.stateManagerProvider = stateManagerProvider;  
    assert lgProvider != null;
    this.lgProvider = lgProvider;  
  }

  /**
   * Every call constructs a new REWEServiceImpl and this class caches nothing, so whether the
   * seven dependencies are shared between calls depends only on how each provider behaves.
   */
  @Override
  public REWEServiceImpl get() {  
    return new REWEServiceImpl(ctxProvider.get(), backendProvider.get(), authProvider.get(), storageProvider.get(), imageLoaderProvider.get(), stateManagerProvider.get(), lgProvider.get());
  }

  /**
   * Returns the same factory the public constructor would, typed as the Dagger Factory interface.
   */
  public static Factory<REWEServiceImpl> create(
      Provider<Context> ctxProvider,
      Provider<BelnozaBackend> backendProvider,
      Provider<AuthenticationManager> authProvider,
      Provider<StorageService> storageProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppStateManager> stateManagerProvider,
      Provider<Logger> lgProvider) {  
    return new REWEServiceImpl_Factory(ctxProvider, backendProvider, authProvider, storageProvider, imageLoaderProvider, stateManagerProvider, lgProvider);
  }

  /** Proxies {@link REWEServiceImpl#REWEServiceImpl(Context, BelnozaBackend, AuthenticationManager, StorageService, ImageLoader, AppStateManager, Logger)} */
  public static REWEServiceImpl newREWEServiceImpl(
      Context ctx,
      BelnozaBackend backend,
      AuthenticationManager authManager,
      StorageService storageService,
      ImageLoader imageLoader,
      AppStateManager stateManager,
      Logger lg) {  
    // Bypasses the providers, so no null checks happen here; the arguments go straight to the
    // constructor.
    return new REWEServiceImpl(ctx, backend, authManager, storageService, imageLoader, stateManager, lg);
  }
}
