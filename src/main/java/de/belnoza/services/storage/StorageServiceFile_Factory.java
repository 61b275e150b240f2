/*
 * Dagger factory: each get() builds a new StorageServiceFile. Context is taken from its provider
 * immediately, while the Gson provider is wrapped with DoubleCheck.lazy, so Gson is fetched only
 * on first use and then kept for that instance. newStorageServiceFile skips the providers and
 * takes ready values.
 */
package de.belnoza.services.storage;

import android.content.Context;

import com.google.gson.Gson;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class StorageServiceFile_Factory
  implements Factory<StorageServiceFile> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Context> ctxProvider;

  public StorageServiceFile_Factory(
      Provider<Gson> gsonProvider,
      Provider<Context> ctxProvider) {
    this.gsonProvider = gsonProvider;
    this.ctxProvider = ctxProvider;
  }

  @Override
  public StorageServiceFile get() {
    return provideInstance(gsonProvider, ctxProvider);
  }

  public static StorageServiceFile provideInstance(
      Provider<Gson> gsonProvider,
      Provider<Context> ctxProvider) {
    // DoubleCheck.lazy memoizes the first provided Gson per service instance.
    return new StorageServiceFile(DoubleCheck.lazy(gsonProvider), ctxProvider.get());
  }

  public static StorageServiceFile_Factory create(
      Provider<Gson> gsonProvider,
      Provider<Context> ctxProvider) {
    return new StorageServiceFile_Factory(gsonProvider, ctxProvider);
  }

  public static StorageServiceFile newStorageServiceFile(Lazy<Gson> gson, Context ctx) {
    return new StorageServiceFile(gson, ctx);
  }
}
