/*
 * Supplies a StorageService built by the module's provideStorageService$app_productionRelease from
 * a StorageServiceFile that another binding provides. get() forwards to the static
 * provideInstance, which resolves the StorageServiceFile and passes it to the static proxy, where
 * the module is called and its result checked for null. This factory depends on the graph's
 * StorageServiceFile binding rather than on a Context, and keeps nothing between calls.
 */
package de.belnoza.dagger;

import de.belnoza.services.storage.StorageService;
import de.belnoza.services.storage.StorageServiceFile;

import unnamed.ObjectFactory;
import unnamed.NullGuard;
import unnamed.ObjectProvider;

public final class ProvidedDependenciesModule_ProvideStorageService$app_productionReleaseFactory implements ObjectFactory<StorageService> {
  private final ProvidedDependenciesModule module;

  /**
   * Resolved per get(), so the StorageServiceFile binding decides whether each call sees the same
   * file object or a new one.
   */
  private final ObjectProvider<StorageServiceFile> storageServiceFileProvider;

  public ProvidedDependenciesModule_ProvideStorageService$app_productionReleaseFactory(ProvidedDependenciesModule module, ObjectProvider<StorageServiceFile> storageServiceFileProvider) {
    this.module = module;
    this.storageServiceFileProvider = storageServiceFileProvider;
  }

  @Override
  public StorageService get() {
    return provideInstance(module, storageServiceFileProvider);
  }

  public static StorageService provideInstance(ProvidedDependenciesModule module, ObjectProvider<StorageServiceFile> storageServiceFileProvider) {
    // The StorageServiceFile is obtained before the module runs; if its provider fails, no
    // StorageService is built.
    return proxyProvideStorageService$app_productionRelease(module, storageServiceFileProvider.get());
  }

  public static ProvidedDependenciesModule_ProvideStorageService$app_productionReleaseFactory create(ProvidedDependenciesModule module, ObjectProvider<StorageServiceFile> storageServiceFileProvider) {
    return new ProvidedDependenciesModule_ProvideStorageService$app_productionReleaseFactory(module, storageServiceFileProvider);
  }

  public static StorageService proxyProvideStorageService$app_productionRelease(ProvidedDependenciesModule instance, StorageServiceFile storageServiceFile) {
    // The guard's message states the module may not return null from this non-@Nullable provider.
    return NullGuard.requireNonNull(instance.provideStorageService$app_productionRelease(storageServiceFile), "Cannot return null from a non-@Nullable @Provides method");
  }
}
