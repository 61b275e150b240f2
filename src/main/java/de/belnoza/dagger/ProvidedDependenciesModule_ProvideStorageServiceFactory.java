/*
 * Supplies a StorageService by passing a StorageServiceFile from a Provider2 to the module's
 * provideStorageService. The StorageServiceFile is the only input. The factory stores the module
 * and that provider but no service, so each get resolves the file again and calls the module
 * again.
 */
package de.belnoza.dagger;

import de.belnoza.services.storage.StorageService;
import de.belnoza.services.storage.StorageServiceFile;

import unnamed.Factory;
import unnamed.Preconditions;
import unnamed.Provider2;

public final class ProvidedDependenciesModule_ProvideStorageServiceFactory implements Factory<StorageService> {
  private final ProvidedDependenciesModule module;

  private final Provider2<StorageServiceFile> storageServiceFileProvider;

  public ProvidedDependenciesModule_ProvideStorageServiceFactory(ProvidedDependenciesModule module, Provider2<StorageServiceFile> storageServiceFileProvider) {
    // Both checks are enforced only when the JVM runs with assertions enabled; otherwise a null is
    // stored and surfaces in get.
    assert module != null;
    this.module = module;
    assert storageServiceFileProvider != null;
    this.storageServiceFileProvider = storageServiceFileProvider;
  }

  @Override
  public StorageService get() {
    // storageServiceFileProvider.get() runs first, then the module method. Its result goes through
    // Preconditions.checkNotNull with the message below.
    return Preconditions.checkNotNull(module.provideStorageService(storageServiceFileProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StorageService> create(ProvidedDependenciesModule module, Provider2<StorageServiceFile> storageServiceFileProvider) {
    return new ProvidedDependenciesModule_ProvideStorageServiceFactory(module, storageServiceFileProvider);
  }

  /** Proxies {@link ProvidedDependenciesModule#provideStorageService(StorageServiceFile)}. */
  public static StorageService proxyProvideStorageService(ProvidedDependenciesModule instance, StorageServiceFile storageServiceFile) {
    // Calls the module with an explicit StorageServiceFile and skips the null check.
    return instance.provideStorageService(storageServiceFile);
  }
}
