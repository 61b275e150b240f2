/*
 * Supplies a PushMessageHandler by calling ProvidedDependenciesModule.providesPushMessageHandler
 * with values drawn from nine Provider2 instances. The constructor, or the static create, stores
 * the module and the providers. Each get() call then wraps five providers with Lazies.lazy, calls
 * get() right away on the notification service, logger and context providers, hands all nine
 * values to the module method, and passes the result through NullChecks.checkNotNull. The static
 * proxy method skips the providers and takes ready-made Lazy and plain values instead.
 */
package de.belnoza.dagger;

import android.content.Context;

import de.belnoza.appmode.AppModeService;
import de.belnoza.common.util.Logger;
import de.belnoza.services.appstate.AppStateManager;
import de.belnoza.services.fcm.PushMessageHandler;
import de.belnoza.services.geofence.manager.GeofenceManager;
import de.belnoza.services.notifications.NotificationService;
import de.belnoza.services.offers.OfferManager;
import de.belnoza.services.offers.state.OfferStateService;

import unnamed.Provider2;
import unnamed.HttpClient;
import unnamed.Lazy;
import unnamed.Lazies;
import unnamed.Factory;
import unnamed.NullChecks;

/**
 * Nothing is cached here, so each get() call returns whatever the module method produces on that
 * call.
 */
public final class ProvidedDependenciesModule_ProvidesPushMessageHandlerFactory implements Factory<PushMessageHandler> {
  /**
   * Module whose providesPushMessageHandler builds the handler; get() reads this field, while the
   * proxy method takes its own instance argument.
   */
  private final ProvidedDependenciesModule module;
  /**
   * The providers match the module method's parameters in order. Five are handed over as Lazy
   * wrappers, and the other three are resolved with get() on every get() call.
   */
  private final Provider2<AppModeService> modeServiceProvider;
  private final Provider2<AppStateManager> stateManagerProvider;
  private final Provider2<OfferManager> offerManagerProvider;
  private final Provider2<OfferStateService> offerStateServiceProvider;
  private final Provider2<HttpClient> httpClientProvider;
  private final Provider2<NotificationService> notificationServiceProvider;
  private final Provider2<GeofenceManager> geofenceManagerProvider;
  private final Provider2<Logger> lgProvider;
  private final Provider2<Context> contextProvider;

  public ProvidedDependenciesModule_ProvidesPushMessageHandlerFactory(ProvidedDependenciesModule module,
      Provider2<AppModeService> modeServiceProvider,
      Provider2<AppStateManager> stateManagerProvider,
      Provider2<OfferManager> offerManagerProvider,
      Provider2<OfferStateService> offerStateServiceProvider,
      Provider2<HttpClient> httpClientProvider,
      Provider2<NotificationService> notificationServiceProvider,
      Provider2<GeofenceManager> geofenceManagerProvider,
      Provider2<Logger> lgProvider,
      Provider2<Context> contextProvider) {  
    // These checks are Java assert statements, so they only run when assertions are enabled.
    // Otherwise a null module, or a null notification, logger or context provider, is stored and
    // only throws NullPointerException once get() runs.
    assert module != null;
    this.module = module;
    assert modeServiceProvider != null;
    this.modeServiceProvider = modeServiceProvider;
    assert stateManagerProvider != null;
    this.stateManagerProvider = stateManagerProvider;
    assert offerManagerProvider != null;
    this.offerManagerProvider = offerManagerProvider;
    assert offerStateServiceProvider != null;
    this.offerStateServiceProvider = offerStateServiceProvider;
    assert httpClientProvider != null;
    this.httpClientProvider = httpClientProvider;
    assert notificationServiceProvider != null;
    this.notificationServiceProvider = notificationServiceProvider;
    assert geofenceManagerProvider != null;
    this.geofenceManagerProvider = geofenceManagerProvider;
    assert lgProvider != null;
    this.lgProvider = lgProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  /**
   * Builds a new set of arguments on every call. The message given to NullChecks.checkNotNull
   * states that the module method must not return null.
   */
  @Override public PushMessageHandler get() {  
    // notificationServiceProvider, lgProvider and contextProvider are invoked before the module
    // method runs. The mode, state, offer, offer-state, HTTP and geofence providers are passed
    // only as the Lazy objects returned by Lazies.lazy.
    return NullChecks.checkNotNull(module.providesPushMessageHandler(Lazies.lazy(modeServiceProvider), Lazies.lazy(stateManagerProvider), Lazies.lazy(offerManagerProvider), Lazies.lazy(offerStateServiceProvider), Lazies.lazy(httpClientProvider), notificationServiceProvider.get(), Lazies.lazy(geofenceManagerProvider), lgProvider.get(), contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static counterpart of the constructor: it takes the same arguments in the same order and
   * returns the instance typed as Factory<PushMessageHandler>.
   */
  public static Factory<PushMessageHandler> create(ProvidedDependenciesModule module,
      Provider2<AppModeService> modeServiceProvider,
      Provider2<AppStateManager> stateManagerProvider,
      Provider2<OfferManager> offerManagerProvider,
      Provider2<OfferStateService> offerStateServiceProvider,
      Provider2<HttpClient> httpClientProvider,
      Provider2<NotificationService> notificationServiceProvider,
      Provider2<GeofenceManager> geofenceManagerProvider,
      Provider2<Logger> lgProvider,
      Provider2<Context> contextProvider) {  
    return new ProvidedDependenciesModule_ProvidesPushMessageHandlerFactory(module, modeServiceProvider, stateManagerProvider, offerManagerProvider, offerStateServiceProvider, httpClientProvider, notificationServiceProvider, geofenceManagerProvider, lgProvider, contextProvider);
  }

  /** Proxies {@link ProvidedDependenciesModule#providesPushMessageHandler(Lazy, Lazy, Lazy, Lazy, Lazy, NotificationService, Lazy, Logger, Context)}. */
  public static PushMessageHandler proxyProvidesPushMessageHandler(ProvidedDependenciesModule instance,
      Lazy<AppModeService> modeService,
      Lazy<AppStateManager> stateManager,
      Lazy<OfferManager> offerManager,
      Lazy<OfferStateService> offerStateService,
      Lazy<HttpClient> httpClient,
      NotificationService notificationService,
      Lazy<GeofenceManager> geofenceManager,
      Logger lg,
      Context context) {  
    // Forwards straight to the given module instance with values the caller already holds. No
    // providers are consulted and no NullChecks.checkNotNull is applied to the result.
    return instance.providesPushMessageHandler(modeService, stateManager, offerManager, offerStateService, httpClient, notificationService, geofenceManager, lg, context);
  }
}
