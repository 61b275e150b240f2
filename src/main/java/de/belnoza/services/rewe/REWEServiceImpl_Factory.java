package de.belnoza.services.rewe;

import android.content.Context;

import de.belnoza.common.util.Logger;
import de.belnoza.communication.AuthenticationManager;
import de.belnoza.communication.BelnozaBackend;
import de.belnoza.services.appstate.AppStateManager;
import de.belnoza.services.image_loader.ImageLoader;
import de.belnoza.services.storage.StorageService;

import unnamed.Factory;
import unnamed.Provider2;

/**
 * Builds REWEServiceImpl from seven providers. Each get() creates a fresh instance rather than
 * caching one.
 */
public final class REWEServiceImpl_Factory implements Factory<REWEServiceImpl> {
  private final Provider2<Context> ctxProvider;

  private final Provider2<BelnozaBackend> backendProvider;

  private final Provider2<AuthenticationManager> authProvider;

  private final Provider2<StorageService> storageProvider;

  private final Provider2<ImageLoader> imageLoaderProvider;

  private final Provider2<AppStateManager> stateManagerProvider;

  private final Provider2<Logger> lgProvider;

  public REWEServiceImpl_Factory(
      Provider2<Context> ctxProvider,
      Provider2<BelnozaBackend> backendProvider,
      Provider2<AuthenticationManager> authProvider,
      Provider2<StorageService> storageProvider,
      Provider2<ImageLoader> imageLoaderProvider,
      Provider2<AppStateManager> stateManagerProvider,
      Provider2<Logger> lgProvider) {  
    // These asserts only run when the JVM has assertions enabled. Otherwise a null provider
    // surfaces later as a NullPointerException inside get().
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

  @Override
  public REWEServiceImpl get() {  
    // Every provider is queried on each call, in constructor-argument order, so each new instance
    // receives whatever those providers hand out at that moment.
    return new REWEServiceImpl(ctxProvider.get(), backendProvider.get(), authProvider.get(), storageProvider.get(), imageLoaderProvider.get(), stateManagerProvider.get(), lgProvider.get());
  }

  public static Factory<REWEServiceImpl> create(
      Provider2<Context> ctxProvider,
      Provider2<BelnozaBackend> backendProvider,
      Provider2<AuthenticationManager> authProvider,
      Provider2<StorageService> storageProvider,
      Provider2<ImageLoader> imageLoaderProvider,
      Provider2<AppStateManager> stateManagerProvider,
      Provider2<Logger> lgProvider) {  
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
    // Skips the providers entirely, so the caller must supply every dependency itself.
    return new REWEServiceImpl(ctx, backend, authManager, storageService, imageLoader, stateManager, lg);
  }
}
