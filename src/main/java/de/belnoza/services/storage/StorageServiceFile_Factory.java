package de.belnoza.services.storage;

import android.content.Context;

import unnamed.Gson;
import unnamed.Lazy;
import unnamed.LazyProviders;
import unnamed.ObjectFactory;
import unnamed.ObjectProvider;

/**
 * Builds a new StorageServiceFile on every get(); no instance is cached here.
 */
public final class StorageServiceFile_Factory
  implements ObjectFactory<StorageServiceFile> {
  private final ObjectProvider<Gson> gsonProvider;

  private final ObjectProvider<Context> ctxProvider;

  public StorageServiceFile_Factory(
      ObjectProvider<Gson> gsonProvider,
      ObjectProvider<Context> ctxProvider) {
    this.gsonProvider = gsonProvider;
    this.ctxProvider = ctxProvider;
  }

  @Override
  public StorageServiceFile get() {
    return provideInstance(gsonProvider, ctxProvider);
  }

  public static StorageServiceFile provideInstance(
      ObjectProvider<Gson> gsonProvider,
      ObjectProvider<Context> ctxProvider) {
    // The context is resolved immediately, but Gson is only wrapped, so its provider runs on first
    // use.
    return new StorageServiceFile(LazyProviders.lazy(gsonProvider), ctxProvider.get());
  }

  public static StorageServiceFile_Factory create(
      ObjectProvider<Gson> gsonProvider,
      ObjectProvider<Context> ctxProvider) {
    return new StorageServiceFile_Factory(gsonProvider, ctxProvider);
  }

  /**
   * Direct construction for callers that already hold the Lazy and the Context.
   */
  public static StorageServiceFile newStorageServiceFile(Lazy<Gson> gson, Context ctx) {
    return new StorageServiceFile(gson, ctx);
  }
}
