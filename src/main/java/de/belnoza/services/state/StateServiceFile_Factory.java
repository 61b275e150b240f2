/*
 * Builds StateServiceFile instances, either from an ObjectProvider of StorageService whose get()
 * is called on each build, or from a StorageService passed in directly. Every path calls the
 * constructor, so each new instance loads the state entry again, and the instances do not share a
 * map.
 */
package de.belnoza.services.state;

import de.belnoza.services.storage.StorageService;

import unnamed.ObjectFactory;
import unnamed.ObjectProvider;

public final class StateServiceFile_Factory implements ObjectFactory<StateServiceFile> {
  private final ObjectProvider<StorageService> storageServiceProvider;

  public StateServiceFile_Factory(ObjectProvider<StorageService> storageServiceProvider) {  
    this.storageServiceProvider = storageServiceProvider;
  }

  @Override
  public StateServiceFile get() {  
    return provideInstance(storageServiceProvider);
  }

  public static StateServiceFile provideInstance(
      ObjectProvider<StorageService> storageServiceProvider) {
    return new StateServiceFile(storageServiceProvider.get());
  }

  public static StateServiceFile_Factory create(
      ObjectProvider<StorageService> storageServiceProvider) {
    return new StateServiceFile_Factory(storageServiceProvider);
  }

  public static StateServiceFile newStateServiceFile(StorageService storageService) {
    return new StateServiceFile(storageService);
  }
}
