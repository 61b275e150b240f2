/*
 * Builds SelveVioServiceImpl objects from twelve providers: context, GeoSabre, meta-information
 * storage, analytics, loyalty cards, provider manager, provider logos, notifications, wear
 * connector, app state, settings and backend. provideInstance fetches nine of them at once but
 * wraps analytics, the wear connector and the app state manager with LazyProviders.lazy, so those
 * three are not fetched when the service is built. Each get() call constructs a new service.
 * create builds the factory from providers, and newSelveVioServiceImpl constructs from values and
 * Lazy handles the caller already has.
 */
package de.belnoza.services.card_assistant;

import android.content.Context;

import de.belnoza.communication.BelnozaBackend;
import de.belnoza.geosabre.GeoSabre;
import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.appstate.AppStateManager;
import de.belnoza.services.priderel.LoyaltyCardService;
import de.belnoza.services.notifications.NotificationService;
import de.belnoza.services.pictures.LoyaltyProviderLogoService;
import de.belnoza.services.settings.SettingsService;
import de.belnoza.services.stores.ProviderManager;
import de.belnoza.services.wear.WearConnector;

import unnamed.Lazy;
import unnamed.LazyProviders;
import unnamed.ObjectFactory;
import unnamed.ObjectProvider;

public final class SelveVioServiceImpl_Factory implements ObjectFactory<SelveVioServiceImpl> {
  private final ObjectProvider<Context> contextProvider;

  private final ObjectProvider<GeoSabre> geoSabreProvider;

  /**
   * Typed as the SelveVioMetaInformationStorage interface, so whatever implementation the provider
   * supplies is passed to the service.
   */
  private final ObjectProvider<SelveVioMetaInformationStorage> storageProvider;

  /**
   * One of three providers that provideInstance hands on only in Lazy form; the other two are
   * wearConnectorProvider and appStateManagerProvider.
   */
  private final ObjectProvider<Analytics> analyticsProvider;

  private final ObjectProvider<LoyaltyCardService> loyaltyCardServiceProvider;

  private final ObjectProvider<ProviderManager> providerManagerProvider;

  private final ObjectProvider<LoyaltyProviderLogoService> providerLogoServiceProvider;

  private final ObjectProvider<NotificationService> notificationServiceProvider;

  private final ObjectProvider<WearConnector> wearConnectorProvider;

  private final ObjectProvider<AppStateManager> appStateManagerProvider;

  private final ObjectProvider<SettingsService> settingsServiceProvider;

  private final ObjectProvider<BelnozaBackend> backendProvider;

  /**
   * Only stores the twelve providers; no dependency is fetched until get() runs.
   */
  public SelveVioServiceImpl_Factory(ObjectProvider<Context> contextProvider,
      ObjectProvider<GeoSabre> geoSabreProvider,
      ObjectProvider<SelveVioMetaInformationStorage> storageProvider,
      ObjectProvider<Analytics> analyticsProvider,
      ObjectProvider<LoyaltyCardService> loyaltyCardServiceProvider,
      ObjectProvider<ProviderManager> providerManagerProvider,
      ObjectProvider<LoyaltyProviderLogoService> providerLogoServiceProvider,
      ObjectProvider<NotificationService> notificationServiceProvider,
      ObjectProvider<WearConnector> wearConnectorProvider,
      ObjectProvider<AppStateManager> appStateManagerProvider,
      ObjectProvider<SettingsService> settingsServiceProvider,
      ObjectProvider<BelnozaBackend> backendProvider) {
    this.contextProvider = contextProvider;
    this.geoSabreProvider = geoSabreProvider;
    this.storageProvider = storageProvider;
    this.analyticsProvider = analyticsProvider;
    this.loyaltyCardServiceProvider = loyaltyCardServiceProvider;
    this.providerManagerProvider = providerManagerProvider;
    this.providerLogoServiceProvider = providerLogoServiceProvider;
    this.notificationServiceProvider = notificationServiceProvider;
    this.wearConnectorProvider = wearConnectorProvider;
    this.appStateManagerProvider = appStateManagerProvider;
    this.settingsServiceProvider = settingsServiceProvider;
    this.backendProvider = backendProvider;
  }

  @Override
  public SelveVioServiceImpl get() {
    // Passes all twelve providers unchanged; the decision of which ones to fetch and which to wrap
    // lives in provideInstance.
    return provideInstance(
        contextProvider,
        geoSabreProvider,
        storageProvider,
        analyticsProvider,
        loyaltyCardServiceProvider,
        providerManagerProvider,
        providerLogoServiceProvider,
        notificationServiceProvider,
        wearConnectorProvider,
        appStateManagerProvider,
        settingsServiceProvider,
        backendProvider);
  }

  public static SelveVioServiceImpl provideInstance(ObjectProvider<Context> contextProvider,
      ObjectProvider<GeoSabre> geoSabreProvider,
      ObjectProvider<SelveVioMetaInformationStorage> storageProvider,
      ObjectProvider<Analytics> analyticsProvider,
      ObjectProvider<LoyaltyCardService> loyaltyCardServiceProvider,
      ObjectProvider<ProviderManager> providerManagerProvider,
      ObjectProvider<LoyaltyProviderLogoService> providerLogoServiceProvider,
      ObjectProvider<NotificationService> notificationServiceProvider,
      ObjectProvider<WearConnector> wearConnectorProvider,
      ObjectProvider<AppStateManager> appStateManagerProvider,
      ObjectProvider<SettingsService> settingsServiceProvider,
      ObjectProvider<BelnozaBackend> backendProvider) {
    // Arguments are evaluated left to right, so the nine eager dependencies are fetched in this
    // order, from context through backend, before the constructor runs. Positions 4, 9 and 10
    // (analytics, wear connector, app state manager) receive Lazy handles instead. Moving a
    // dependency between eager and lazy means changing its constructor parameter type and
    // newSelveVioServiceImpl too.
    return new SelveVioServiceImpl(
        contextProvider.get(),
        geoSabreProvider.get(),
        storageProvider.get(),
        LazyProviders.lazy(analyticsProvider),
        loyaltyCardServiceProvider.get(),
        providerManagerProvider.get(),
        providerLogoServiceProvider.get(),
        notificationServiceProvider.get(),
        LazyProviders.lazy(wearConnectorProvider),
        LazyProviders.lazy(appStateManagerProvider),
        settingsServiceProvider.get(),
        backendProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the same twelve providers in the same order.
   */
  public static SelveVioServiceImpl_Factory create(ObjectProvider<Context> contextProvider,
      ObjectProvider<GeoSabre> geoSabreProvider,
      ObjectProvider<SelveVioMetaInformationStorage> storageProvider,
      ObjectProvider<Analytics> analyticsProvider,
      ObjectProvider<LoyaltyCardService> loyaltyCardServiceProvider,
      ObjectProvider<ProviderManager> providerManagerProvider,
      ObjectProvider<LoyaltyProviderLogoService> providerLogoServiceProvider,
      ObjectProvider<NotificationService> notificationServiceProvider,
      ObjectProvider<WearConnector> wearConnectorProvider,
      ObjectProvider<AppStateManager> appStateManagerProvider,
      ObjectProvider<SettingsService> settingsServiceProvider,
      ObjectProvider<BelnozaBackend> backendProvider) {
    return new SelveVioServiceImpl_Factory(
        contextProvider,
        geoSabreProvider,
        storageProvider,
        analyticsProvider,
        loyaltyCardServiceProvider,
        providerManagerProvider,
        providerLogoServiceProvider,
        notificationServiceProvider,
        wearConnectorProvider,
        appStateManagerProvider,
        settingsServiceProvider,
        backendProvider);
  }

  /**
   * Mirrors the constructor's parameter types exactly: plain instances for nine dependencies and
   * Lazy for analytics, wearConnector and appStateManager.
   */
  public static SelveVioServiceImpl newSelveVioServiceImpl(Context context,
      GeoSabre geoSabre, SelveVioMetaInformationStorage storage, Lazy<Analytics> analytics,
      LoyaltyCardService loyaltyCardService, ProviderManager providerManager,
      LoyaltyProviderLogoService providerLogoService, NotificationService notificationService,
      Lazy<WearConnector> wearConnector, Lazy<AppStateManager> appStateManager,
      SettingsService settingsService, BelnozaBackend backend) {
    return new SelveVioServiceImpl(
        context,
        geoSabre,
        storage,
        analytics,
        loyaltyCardService,
        providerManager,
        providerLogoService,
        notificationService,
        wearConnector,
        appStateManager,
        settingsService,
        backend);
  }
}
