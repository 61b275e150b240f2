/*
 * Builds a PushMessageHandler from six services, each handed over as a Lazy instead of a ready
 * object. get() passes the stored providers to provideInstance, which wraps every provider with
 * DoubleCheck.lazy and calls the static proxy. The proxy invokes the module's
 * providesPushMessageHandler$app_productionRelease and rejects null. Because only wrappers are
 * made, building the handler resolves none of the six services. Each service is first created when
 * the handler calls get() on its Lazy, and is then cached inside that Lazy.
 */
package de.belnoza.dagger;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import de.belnoza.appmode.AppModeService;
import de.belnoza.services.appstate.AppStateManager;
import de.belnoza.services.fcm.PushMessageHandler;
import de.belnoza.services.image_loader.ImageDownloader;
import de.belnoza.services.notifications.NotificationService;
import de.belnoza.services.offers.OfferManager;
import de.belnoza.services.offers.state.OfferStateService;
import javax.inject.Provider;

public final class ProvidedDependenciesModule_ProvidesPushMessageHandler$app_productionReleaseFactory
    implements Factory<PushMessageHandler> {
  /**
   * The module whose provides method builds the handler; the factory only passes it through to the
   * proxy.
   */
  private final ProvidedDependenciesModule module;

  private final Provider<AppModeService> modeServiceProvider;

  private final Provider<AppStateManager> stateManagerProvider;

  private final Provider<OfferManager> offerManagerProvider;

  private final Provider<OfferStateService> offerStateServiceProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<ImageDownloader> imageDownloaderProvider;

  /**
   * The constructor stores all six providers without calling any of them, so creating the factory
   * triggers no service construction.
   */
  public ProvidedDependenciesModule_ProvidesPushMessageHandler$app_productionReleaseFactory(
      ProvidedDependenciesModule module,
      Provider<AppModeService> modeServiceProvider,
      Provider<AppStateManager> stateManagerProvider,
      Provider<OfferManager> offerManagerProvider,
      Provider<OfferStateService> offerStateServiceProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<ImageDownloader> imageDownloaderProvider) {
    this.module = module;
    this.modeServiceProvider = modeServiceProvider;
    this.stateManagerProvider = stateManagerProvider;
    this.offerManagerProvider = offerManagerProvider;
    this.offerStateServiceProvider = offerStateServiceProvider;
    this.notificationServiceProvider = notificationServiceProvider;
    this.imageDownloaderProvider = imageDownloaderProvider;
  }

  @Override
  public PushMessageHandler get() {
    // get() adds no logic of its own; each call produces a new handler through provideInstance.
    return provideInstance(
        module,
        modeServiceProvider,
        stateManagerProvider,
        offerManagerProvider,
        offerStateServiceProvider,
        notificationServiceProvider,
        imageDownloaderProvider);
  }

  public static PushMessageHandler provideInstance(
      ProvidedDependenciesModule module,
      Provider<AppModeService> modeServiceProvider,
      Provider<AppStateManager> stateManagerProvider,
      Provider<OfferManager> offerManagerProvider,
      Provider<OfferStateService> offerStateServiceProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<ImageDownloader> imageDownloaderProvider) {
    // DoubleCheck.lazy returns a Lazy whose get() calls the provider at most once, using
    // double-checked locking, and returns that same value on later calls. Each run of this method
    // makes six new wrappers, so the caching is per handler. Two get() calls give two handlers
    // whose Lazy fields resolve independently, and whether they end up with the same service
    // objects depends on the wrapped providers.
    return proxyProvidesPushMessageHandler$app_productionRelease(
        module,
        DoubleCheck.lazy(modeServiceProvider),
        DoubleCheck.lazy(stateManagerProvider),
        DoubleCheck.lazy(offerManagerProvider),
        DoubleCheck.lazy(offerStateServiceProvider),
        DoubleCheck.lazy(notificationServiceProvider),
        DoubleCheck.lazy(imageDownloaderProvider));
  }

  /**
   * This static counterpart of the constructor takes the module plus the six providers in the same
   * order and stores them unresolved.
   */
  public static ProvidedDependenciesModule_ProvidesPushMessageHandler$app_productionReleaseFactory
      create(
          ProvidedDependenciesModule module,
          Provider<AppModeService> modeServiceProvider,
          Provider<AppStateManager> stateManagerProvider,
          Provider<OfferManager> offerManagerProvider,
          Provider<OfferStateService> offerStateServiceProvider,
          Provider<NotificationService> notificationServiceProvider,
          Provider<ImageDownloader> imageDownloaderProvider) {
    return new ProvidedDependenciesModule_ProvidesPushMessageHandler$app_productionReleaseFactory(
        module,
        modeServiceProvider,
        stateManagerProvider,
        offerManagerProvider,
        offerStateServiceProvider,
        notificationServiceProvider,
        imageDownloaderProvider);
  }

  /**
   * The proxy takes Lazy handles rather than providers, so a caller that already holds Lazy values
   * can build the handler without a factory instance. No service is resolved here either.
   */
  public static PushMessageHandler proxyProvidesPushMessageHandler$app_productionRelease(
      ProvidedDependenciesModule instance,
      Lazy<AppModeService> modeService,
      Lazy<AppStateManager> stateManager,
      Lazy<OfferManager> offerManager,
      Lazy<OfferStateService> offerStateService,
      Lazy<NotificationService> notificationService,
      Lazy<ImageDownloader> imageDownloader) {
    // A null from the module raises NullPointerException with the message below; the six Lazy
    // arguments are passed through unchanged and unresolved.
    return Preconditions.checkNotNull(
        instance.providesPushMessageHandler$app_productionRelease(
            modeService,
            stateManager,
            offerManager,
            offerStateService,
            notificationService,
            imageDownloader),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
