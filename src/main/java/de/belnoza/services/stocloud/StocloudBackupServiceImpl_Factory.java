/*
 * Builds StocloudBackupServiceImpl from one provider per constructor argument. Each get() call
 * makes a new instance: it reads the context, card service, store manager, auth manager,
 * preferences helper and logger from their providers right away, and wraps the HTTP client,
 * picture, logo, backend and card-processor providers with Providers.lazy, to match the Lazy
 * parameters of the service constructor. The static create method returns such a factory, and
 * newStocloudBackupServiceImpl calls the same package-private constructor with values the caller
 * already has.
 */
package de.belnoza.services.stocloud;

import android.content.Context;

import de.belnoza.common.util.Logger;
import de.belnoza.communication.AuthenticationManager;
import de.belnoza.communication.BelnozaBackend;
import de.belnoza.db.StoreCardService;
import de.belnoza.services.card_processor.CardProcessor;
import de.belnoza.services.cardpic.CardPicService;
import de.belnoza.services.pictures.LogoService;
import de.belnoza.services.shared_prefs.SharedPrefsHelper;
import de.belnoza.services.stores.StoreManager;

import unnamed.Factory;
import unnamed.HttpClient;
import unnamed.Lazy;
import unnamed.Provider2;
import unnamed.Providers;

public final class StocloudBackupServiceImpl_Factory implements Factory<StocloudBackupServiceImpl> {
  /**
   * One provider per constructor parameter, in the same order as the service constructor takes
   * them.
   */
  private final Provider2<Context> ctxProvider;
  private final Provider2<HttpClient> httpClientProvider;
  private final Provider2<CardPicService> cardPicServiceProvider;
  private final Provider2<LogoService> storeLogoServiceProvider;
  private final Provider2<BelnozaBackend> belnozaBackendProvider;
  private final Provider2<StoreCardService> storeCardServiceProvider;
  private final Provider2<StoreManager> storeManagerProvider;
  private final Provider2<AuthenticationManager> authProvider;
  private final Provider2<SharedPrefsHelper> prefsHelperProvider;
  private final Provider2<Logger> lgProvider;
  private final Provider2<CardProcessor> cardProcessorProvider;

  public StocloudBackupServiceImpl_Factory(
      Provider2<Context> ctxProvider,
      Provider2<HttpClient> httpClientProvider,
      Provider2<CardPicService> cardPicServiceProvider,
      Provider2<LogoService> storeLogoServiceProvider,
      Provider2<BelnozaBackend> belnozaBackendProvider,
      Provider2<StoreCardService> storeCardServiceProvider,
      Provider2<StoreManager> storeManagerProvider,
      Provider2<AuthenticationManager> authProvider,
      Provider2<SharedPrefsHelper> prefsHelperProvider,
      Provider2<Logger> lgProvider,
      Provider2<CardProcessor> cardProcessorProvider) {
    // These checks only run when Java assertions are enabled; otherwise a null provider is stored
    // as it is and fails with a NullPointerException at the first get().
    assert ctxProvider != null;
    this.ctxProvider = ctxProvider;
    assert httpClientProvider != null;
    this.httpClientProvider = httpClientProvider;
    assert cardPicServiceProvider != null;
    this.cardPicServiceProvider = cardPicServiceProvider;
    assert storeLogoServiceProvider != null;
    this.storeLogoServiceProvider = storeLogoServiceProvider;
    assert belnozaBackendProvider != null;
    this.belnozaBackendProvider = belnozaBackendProvider;
    assert storeCardServiceProvider != null;
    this.storeCardServiceProvider = storeCardServiceProvider;
    assert storeManagerProvider != null;
    this.storeManagerProvider = storeManagerProvider;
    assert authProvider != null;
    this.authProvider = authProvider;
    assert prefsHelperProvider != null;
    this.prefsHelperProvider = prefsHelperProvider;
    assert lgProvider != null;
    this.lgProvider = lgProvider;
    assert cardProcessorProvider != null;
    this.cardProcessorProvider = cardProcessorProvider;
  }

  @Override
  public StocloudBackupServiceImpl get() {
    return new StocloudBackupServiceImpl(
        ctxProvider.get(),
        Providers.lazy(httpClientProvider),
        Providers.lazy(cardPicServiceProvider),
        Providers.lazy(storeLogoServiceProvider),
        Providers.lazy(belnozaBackendProvider),
        storeCardServiceProvider.get(),
        storeManagerProvider.get(),
        authProvider.get(),
        prefsHelperProvider.get(),
        lgProvider.get(),
        Providers.lazy(cardProcessorProvider));
  }

  /**
   * Takes exactly the arguments of the factory constructor, in the same order, and returns the new
   * factory under its Factory interface.
   */
  public static Factory<StocloudBackupServiceImpl> create(
      Provider2<Context> ctxProvider,
      Provider2<HttpClient> httpClientProvider,
      Provider2<CardPicService> cardPicServiceProvider,
      Provider2<LogoService> storeLogoServiceProvider,
      Provider2<BelnozaBackend> belnozaBackendProvider,
      Provider2<StoreCardService> storeCardServiceProvider,
      Provider2<StoreManager> storeManagerProvider,
      Provider2<AuthenticationManager> authProvider,
      Provider2<SharedPrefsHelper> prefsHelperProvider,
      Provider2<Logger> lgProvider,
      Provider2<CardProcessor> cardProcessorProvider) {
    return new StocloudBackupServiceImpl_Factory(
        ctxProvider,
        httpClientProvider,
        cardPicServiceProvider,
        storeLogoServiceProvider,
        belnozaBackendProvider,
        storeCardServiceProvider,
        storeManagerProvider,
        authProvider,
        prefsHelperProvider,
        lgProvider,
        cardProcessorProvider);
  }

  /** Proxies {@code new StocloudBackupServiceImpl(...)}. */
  public static StocloudBackupServiceImpl newStocloudBackupServiceImpl(
      Context ctx,
      Lazy<HttpClient> httpClient,
      Lazy<CardPicService> cardPicService,
      Lazy<LogoService> storeLogoService,
      Lazy<BelnozaBackend> belnozaBackend,
      StoreCardService storeCardService,
      StoreManager storeManager,
      AuthenticationManager auth,
      SharedPrefsHelper prefsHelper,
      Logger logger,
      Lazy<CardProcessor> cardProcessor) {
    // Passes the given values straight through, so no provider is involved and the caller decides
    // which dependencies are Lazy.
    return new StocloudBackupServiceImpl(
        ctx,
        httpClient,
        cardPicService,
        storeLogoService,
        belnozaBackend,
        storeCardService,
        storeManager,
        auth,
        prefsHelper,
        logger,
        cardProcessor);
  }
}
