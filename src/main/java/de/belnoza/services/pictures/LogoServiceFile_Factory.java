/*
 * Builds LogoServiceFile instances from three providers, calling each provider only when get runs.
 */
package de.belnoza.services.pictures;

import android.content.Context;

import de.belnoza.common.util.Logger;
import de.belnoza.services.storage.StorageService;

import unnamed.Factory;
import unnamed.Provider2;

public final class LogoServiceFile_Factory implements Factory<LogoServiceFile> {
  private final Provider2<StorageService> storageServiceProvider;
  private final Provider2<Logger> lgProvider;
  private final Provider2<Context> ctxProvider;

  public LogoServiceFile_Factory(Provider2<StorageService> storageServiceProvider,
      Provider2<Logger> lgProvider,
      Provider2<Context> ctxProvider) {  
    // These null checks run only when the JVM has assertions enabled; otherwise a null provider
    // fails later, inside get.
    assert storageServiceProvider != null;
    this.storageServiceProvider = storageServiceProvider;
    assert lgProvider != null;
    this.lgProvider = lgProvider;
    assert ctxProvider != null;
    this.ctxProvider = ctxProvider;
  }

  @Override
  public LogoServiceFile get() {  
    // Each call asks every provider again and returns a new service, so no instance or text-logo
    // cache is shared between calls.
    return new LogoServiceFile(storageServiceProvider.get(), lgProvider.get(), ctxProvider.get());
  }

  public static Factory<LogoServiceFile> create(Provider2<StorageService> storageServiceProvider,
      Provider2<Logger> lgProvider,
      Provider2<Context> ctxProvider) {  
    return new LogoServiceFile_Factory(storageServiceProvider, lgProvider, ctxProvider);
  }
  
  /**  
   * Proxies {@link de.belnoza.services.pictures.LogoServiceFile#LogoServiceFile(StorageService, Logger, Context)}. 
   */
  public static LogoServiceFile newLogoServiceFile(StorageService storageService, Logger lg, Context ctx) {  
    // Skips the providers entirely, so the caller supplies all three dependencies directly.
    return new LogoServiceFile(storageService, lg, ctx);
  }
}
