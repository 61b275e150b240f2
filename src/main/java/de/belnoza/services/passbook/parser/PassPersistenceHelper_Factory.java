/*
 * Builds PassPersistenceHelper instances from injected providers. StoreManager, Logger,
 * LogoService and Context are fetched from their providers at each get(). The pass service, store
 * card service, card processor and Gson are wrapped with Providers.lazy and handed over as Lazy
 * values. The static create and newPassPersistenceHelper methods offer construction through
 * providers or directly from ready dependencies.
 */
package de.belnoza.services.passbook.parser;

import android.content.Context;

import com.google.gson.Gson;

import de.belnoza.common.util.Logger;
import de.belnoza.db.StoreCardService;
import de.belnoza.db.pass.PassService;
import de.belnoza.services.card_processor.CardProcessor;
import de.belnoza.services.pictures.LogoService;
import de.belnoza.services.stores.StoreManager;

import unnamed.Factory;
import unnamed.Lazy;
import unnamed.Provider2;
import unnamed.Providers;

public final class PassPersistenceHelper_Factory implements Factory<PassPersistenceHelper> {
  private final Provider2<StoreManager> storeManagerProvider;
  private final Provider2<Logger> loggerProvider;
  private final Provider2<LogoService> storeLogoServiceProvider;
  private final Provider2<PassService> passServiceProvider;
  private final Provider2<StoreCardService> storeCardServiceProvider;
  private final Provider2<CardProcessor> cardProcessorProvider;
  private final Provider2<Gson> gsonProvider;
  private final Provider2<Context> contextProvider;

  public PassPersistenceHelper_Factory(Provider2<StoreManager> storeManagerProvider,
      Provider2<Logger> loggerProvider,
      Provider2<LogoService> storeLogoServiceProvider,
      Provider2<PassService> passServiceProvider,
      Provider2<StoreCardService> storeCardServiceProvider,
      Provider2<CardProcessor> cardProcessorProvider,
      Provider2<Gson> gsonProvider,
      Provider2<Context> contextProvider) {  
    // These null checks run only when the JVM has assertions enabled; otherwise a null provider is
    // stored unchecked.
    assert storeManagerProvider != null;
    this.storeManagerProvider = storeManagerProvider;
    assert loggerProvider != null;
    this.loggerProvider = loggerProvider;
    assert storeLogoServiceProvider != null;
    this.storeLogoServiceProvider = storeLogoServiceProvider;
    assert passServiceProvider != null;
    this.passServiceProvider = passServiceProvider;
    assert storeCardServiceProvider != null;
    this.storeCardServiceProvider = storeCardServiceProvider;
    assert cardProcessorProvider != null;
    this.cardProcessorProvider = cardProcessorProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public PassPersistenceHelper get() {
    // Each call builds a new helper; the four Lazy arguments defer resolving their services until
    // the helper calls get() on them.
    return new PassPersistenceHelper(storeManagerProvider.get(), loggerProvider.get(), storeLogoServiceProvider.get(), Providers.lazy(passServiceProvider), Providers.lazy(storeCardServiceProvider), Providers.lazy(cardProcessorProvider), Providers.lazy(gsonProvider), contextProvider.get());
  }

  /**
   * Wraps the eight providers in a new factory without building a helper yet.
   */
  public static Factory<PassPersistenceHelper> create(Provider2<StoreManager> storeManagerProvider, Provider2<Logger> loggerProvider, Provider2<LogoService> storeLogoServiceProvider, Provider2<PassService> passServiceProvider, Provider2<StoreCardService> storeCardServiceProvider, Provider2<CardProcessor> cardProcessorProvider, Provider2<Gson> gsonProvider, Provider2<Context> contextProvider) {  
    return new PassPersistenceHelper_Factory(storeManagerProvider, loggerProvider, storeLogoServiceProvider, passServiceProvider, storeCardServiceProvider, cardProcessorProvider, gsonProvider, contextProvider);
  }

  /**
   * Builds a helper directly from already-resolved dependencies and Lazy wrappers, bypassing the
   * providers.
   */
  public static PassPersistenceHelper newPassPersistenceHelper(StoreManager storeManager, Logger logger, LogoService storeLogoService, Lazy<PassService> passService, Lazy<StoreCardService> storeCardService, Lazy<CardProcessor> cardProcessor, Lazy<Gson> gson, Context context) {  
    return new PassPersistenceHelper(storeManager, logger, storeLogoService, passService, storeCardService, cardProcessor, gson, context);
  }
}
