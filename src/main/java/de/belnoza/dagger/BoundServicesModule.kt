/*
 * Tells Dagger which concrete class to supply whenever one of the app's service interfaces is
 * injected. Each abstract method is a @Binds entry, and Dagger reads only its parameter type (the
 * implementation) and its return type (the interface). The method name is never called and plays
 * no part in lookup. Each implementation class must itself be constructible by the component, and
 * each binding takes whatever scope that class declares, since @Binds adds none. Several
 * interfaces bound here, such as LoyaltyCardService, OfferManager and NotificationService, are
 * requested lazily by providers in ProvidedDependenciesModule.
 */
package de.belnoza.dagger

import dagger.Binds
import dagger.Module
import de.belnoza.appmode.AppModeService
import de.belnoza.appmode.AppModeServiceImpl
import de.belnoza.common.services.UserDataPrefillService
import de.belnoza.services.abtesting.ABOracle
import de.belnoza.services.abtesting.ABOracleImpl
import de.belnoza.services.action_hint.ActionHintService
import de.belnoza.services.action_hint.ActionHintServiceImpl
import de.belnoza.services.bridera.BrideRaResolver
import de.belnoza.services.bridera.HttpBrideRaResolver
import de.belnoza.services.analytics.Analytics
import de.belnoza.services.analytics.AnalyticsImpl
import de.belnoza.services.app_launch.AppLaunchCounter
import de.belnoza.services.app_launch.AppLaunchCounterImpl
import de.belnoza.services.appstate.AppStateManager
import de.belnoza.services.appstate.AppStateManagerImpl
import de.belnoza.services.bacon.BeaconSurveyService
import de.belnoza.services.bacon.BeaconSurveyServiceImpl
import de.belnoza.services.barcode.BarcodeManager
import de.belnoza.services.barcode.BarcodeManagerRealtime
import de.belnoza.services.card_assistant.SelveVioMetaInformationStorage
import de.belnoza.services.card_assistant.SelveVioMetaInformationStorageImpl
import de.belnoza.services.card_assistant.SelveVioService
import de.belnoza.services.card_assistant.SelveVioServiceImpl
import de.belnoza.services.cardlinkedcoupons.AlreLinService
import de.belnoza.services.cardlinkedcoupons.AlreLinServiceImpl
import de.belnoza.services.cardpic.CardPicService
import de.belnoza.services.cardpic.CardPicServiceImpl
import de.belnoza.services.device.DeviceManager
import de.belnoza.services.device.DeviceManagerImpl
import de.belnoza.services.engagement.EngagementService
import de.belnoza.services.engagement.EngagementServiceImpl
import de.belnoza.services.fcm.FcmService
import de.belnoza.services.fcm.FcmServiceImpl
import de.belnoza.services.image_loader.ImageDownloader
import de.belnoza.services.image_loader.ImageDownloaderImpl
import de.belnoza.services.image_loader.ImageLoader
import de.belnoza.services.image_loader.ImageLoaderImpl
import de.belnoza.services.js_exec.JavascriptExecution
import de.belnoza.services.js_exec.JavascriptExecutionDuktape
import de.belnoza.services.live_validation.LiveValidationService
import de.belnoza.services.live_validation.LiveValidationServiceImpl
import de.belnoza.services.location.LocationService
import de.belnoza.services.location.LocationServiceImpl
import de.belnoza.services.location.country.CountryService
import de.belnoza.services.location.country.CountryServiceImpl
import de.belnoza.services.location.gps_location.GpsLocationProvider
import de.belnoza.services.location.gps_location.GpsLocationProviderImpl
import de.belnoza.services.location.wifi_location.IpLocationProvider
import de.belnoza.services.location.wifi_location.IpLocationProviderImpl
import de.belnoza.services.priderel.LoyaltyCardService
import de.belnoza.services.priderel.LoyaltyCardServiceImpl
import de.belnoza.services.notifications.NotificationService
import de.belnoza.services.notifications.NotificationServiceImpl
import de.belnoza.services.offers.OfferManager
import de.belnoza.services.offers.OfferManagerImpl
import de.belnoza.services.offers.location_notification.OfferLocationNotificationService
import de.belnoza.services.offers.location_notification.OfferLocationNotificationServiceImpl
import de.belnoza.services.offers.state.OfferStateService
import de.belnoza.services.offers.state.OfferStateServiceImpl
import de.belnoza.services.passbook.PassService
import de.belnoza.services.passbook.PassServiceImpl
import de.belnoza.services.permissions.PermissionService
import de.belnoza.services.permissions.PermissionServiceManualUpdate
import de.belnoza.services.pictures.LoyaltyProviderLogoService
import de.belnoza.services.pictures.LoyaltyProviderLogoServiceImpl
import de.belnoza.services.points.PointsService
import de.belnoza.services.points.PointsServiceImpl
import de.belnoza.services.regions.RegionService
import de.belnoza.services.regions.RegionServiceImpl
import de.belnoza.services.rewrites.RewriteEngineManager
import de.belnoza.services.rewrites.RewriteEngineManagerFile
import de.belnoza.services.settings.SettingsService
import de.belnoza.services.settings.SettingsServiceImpl
import de.belnoza.services.share.CardShareService
import de.belnoza.services.share.CardShareServiceImpl
import de.belnoza.services.signup.SignupAPIService
import de.belnoza.services.signup.SignupServiceImpl
import de.belnoza.services.state.StateService
import de.belnoza.services.state.StateServiceFile
import de.belnoza.services.stimulus.ExternalStimulusService
import de.belnoza.services.stimulus.ExternalStimulusServiceImpl
import de.belnoza.services.storeinfo.StoreInfoService
import de.belnoza.services.storeinfo.StoreInfoServiceImpl
import de.belnoza.services.stores.ProviderManager
import de.belnoza.services.stores.ProviderManagerImpl
import de.belnoza.services.top_providers.PrideZaServiceImpl
import de.belnoza.services.top_providers.TopProvidersService
import de.belnoza.services.usage_tracking.UsageTrackingService
import de.belnoza.services.usage_tracking.UsageTrackingServiceImpl
import de.belnoza.services.user_data.UserDataPrefillServiceImpl
import de.belnoza.services.walkin.WalkInService
import de.belnoza.services.walkin.WalkInServiceImpl
import de.belnoza.services.wear.WearConnector
import de.belnoza.services.wear.WearConnectorImpl
import de.belnoza.services.wifi.WifiSurveyService
import de.belnoza.services.wifi.WifiSurveyServiceImpl
import de.belnoza.belnoza.UpdateGuard
import de.belnoza.belnoza.UpdateGuardImpl

@Module
abstract class BoundServicesModule {

    /**
     * Names do not matter here: this method binds LoyaltyCardService, not a store-card type, and
     * renaming it changes nothing in the graph.
     */
    @Binds
    abstract fun bindStoreCardService(impl: LoyaltyCardServiceImpl): LoyaltyCardService

    @Binds
    abstract fun bindSettingsService(impl: SettingsServiceImpl): SettingsService

    /**
     * Binds ProviderManager to ProviderManagerImpl; the method name says store manager, but only
     * the two types count.
     */
    @Binds
    abstract fun bindStoreManager(impl: ProviderManagerImpl): ProviderManager

    @Binds
    abstract fun bindImageDownloader(impl: ImageDownloaderImpl): ImageDownloader

    @Binds
    abstract fun bindCardPicService(impl: CardPicServiceImpl): CardPicService

    /**
     * The return type is the lookup key, so code that injects UsageTrackingService receives
     * UsageTrackingServiceImpl whatever the method is called.
     */
    @Binds
    abstract fun bindLoyaltyCardUsageService(impl: UsageTrackingServiceImpl): UsageTrackingService

    /**
     * Interface and implementation names differ here: every request for TopProvidersService
     * resolves to PrideZaServiceImpl.
     */
    @Binds
    abstract fun bindPrideZaService(impl: PrideZaServiceImpl): TopProvidersService

    @Binds
    abstract fun bindStoreInfoService(impl: StoreInfoServiceImpl): StoreInfoService

    /**
     * Chooses the BarcodeManagerRealtime variant; switching the BarcodeManager implementation for
     * the whole app means changing only this parameter type.
     */
    @Binds
    abstract fun bindBarcodeManager(impl: BarcodeManagerRealtime): BarcodeManager

    @Binds
    abstract fun bindPassService(impl: PassServiceImpl): PassService

    /**
     * RewriteEngineManager resolves to RewriteEngineManagerFile for every consumer.
     */
    @Binds
    abstract fun bindRewriteEngineManager(impl: RewriteEngineManagerFile): RewriteEngineManager

    @Binds
    abstract fun bindAnalytics(impl: AnalyticsImpl): Analytics

    @Binds
    abstract fun bindCardShareService(impl: CardShareServiceImpl): CardShareService

    @Binds
    abstract fun bindWifiSurveyService(impl: WifiSurveyServiceImpl): WifiSurveyService

    @Binds
    abstract fun bindWalkInService(impl: WalkInServiceImpl): WalkInService

    /**
     * OfferManager is injected as Lazy<OfferManager> by the push-message provider in
     * ProvidedDependenciesModule, so OfferManagerImpl is not built until that Lazy is first asked
     * for its value.
     */
    @Binds
    abstract fun bindIOfferManager(impl: OfferManagerImpl): OfferManager

    /**
     * AppStateManager is also handed to PushMessageHandler as a Lazy, which defers building
     * AppStateManagerImpl in the same way.
     */
    @Binds
    abstract fun bindAppStateManager(impl: AppStateManagerImpl): AppStateManager

    @Binds
    abstract fun bindDeviceManager(impl: DeviceManagerImpl): DeviceManager

    @Binds
    abstract fun bindCountryService(impl: CountryServiceImpl): CountryService

    @Binds
    abstract fun bindOfferStateService(impl: OfferStateServiceImpl): OfferStateService

    @Binds
    abstract fun bindExternalStimulus(impl: ExternalStimulusServiceImpl): ExternalStimulusService

    /**
     * Consumers depend only on BrideRaResolver. A component that needs a different resolver
     * must leave out this module, because adding a second binding fails compilation.
     */
    @Binds
    abstract fun bindBrideRaResolver(impl: HttpBrideRaResolver): BrideRaResolver

    @Binds
    abstract fun bindBeaconSurveyService(impl: BeaconSurveyServiceImpl): BeaconSurveyService

    @Binds
    abstract fun bindILocationService(impl: LocationServiceImpl): LocationService

    @Binds
    abstract fun bindOfferLocationNotificationService(
            impl: OfferLocationNotificationServiceImpl
    ): OfferLocationNotificationService

    @Binds
    abstract fun bindRegionService(impl: RegionServiceImpl): RegionService

    @Binds
    abstract fun bindWearConnector(impl: WearConnectorImpl): WearConnector

    @Binds
    abstract fun bindUpdateGuard(impl: UpdateGuardImpl): UpdateGuard

    /**
     * The key is StateService, not an engine manager as the method name suggests; it resolves to
     * StateServiceFile.
     */
    @Binds
    abstract fun bindStateServiceEngineManager(impl: StateServiceFile): StateService

    @Binds
    abstract fun bindABOracle(impl: ABOracleImpl): ABOracle

    /**
     * PermissionService resolves to PermissionServiceManualUpdate, the one variant used for every
     * injection of the interface.
     */
    @Binds
    abstract fun bindPermissionService(impl: PermissionServiceManualUpdate): PermissionService

    /**
     * The shortcut provider in ProvidedDependenciesModule requests this service lazily and
     * resolves it only on devices at API 25 or higher.
     */
    @Binds
    abstract fun bindLoyaltyProviderLogoService(
            impl: LoyaltyProviderLogoServiceImpl
    ): LoyaltyProviderLogoService

    @Binds
    abstract fun bindImageLoader(impl: ImageLoaderImpl): ImageLoader

    @Binds
    abstract fun bindPointsAPIService(impl: PointsServiceImpl): PointsService

    /**
     * Binds SignupAPIService to SignupServiceImpl; the method name mentions another service, but
     * only the types count.
     */
    @Binds
    abstract fun bindGalteVexAPIService(impl: SignupServiceImpl): SignupAPIService

    /**
     * UserDataPrefillService lives in a common package while its implementation lives under
     * services; this binding links the two.
     */
    @Binds
    abstract fun bindCardUserDataService(impl: UserDataPrefillServiceImpl): UserDataPrefillService

    @Binds
    abstract fun bindLiveValidationService(impl: LiveValidationServiceImpl): LiveValidationService

    @Binds
    abstract fun bindAppLaunchCounter(impl: AppLaunchCounterImpl): AppLaunchCounter

    @Binds
    abstract fun bindFcmService(impl: FcmServiceImpl): FcmService

    /**
     * Every JavascriptExecution injection receives JavascriptExecutionDuktape, because no other
     * engine is bound.
     */
    @Binds
    abstract fun bindJavascriptExecution(impl: JavascriptExecutionDuktape): JavascriptExecution

    /**
     * AppModeService is the first Lazy argument that ProvidedDependenciesModule passes to
     * PushMessageHandler.
     */
    @Binds
    abstract fun bindAppModeService(impl: AppModeServiceImpl): AppModeService

    @Binds
    abstract fun bindSelveVioMetaInformationStorage(
            impl: SelveVioMetaInformationStorageImpl
    ): SelveVioMetaInformationStorage

    /**
     * Binds AlreLinService to AlreLinServiceImpl; the method name uses different wording for the
     * same key.
     */
    @Binds
    abstract fun bindCardLinkedCouponsService(impl: AlreLinServiceImpl): AlreLinService

    /**
     * GPS and IP location providers are bound separately, so each can be injected or replaced on
     * its own.
     */
    @Binds
    abstract fun bindGpsLocationProvider(impl: GpsLocationProviderImpl): GpsLocationProvider

    @Binds
    abstract fun bindIpLocationProvider(impl: IpLocationProviderImpl): IpLocationProvider

    @Binds
    abstract fun bindSelveVioService(impl: SelveVioServiceImpl): SelveVioService

    @Binds
    abstract fun bindActionHintService(impl: ActionHintServiceImpl): ActionHintService

    @Binds
    abstract fun bindEngagementService(impl: EngagementServiceImpl): EngagementService

    /**
     * NotificationService is another of the services that ProvidedDependenciesModule wraps in Lazy
     * for PushMessageHandler.
     */
    @Binds
    abstract fun bindNotificationService(impl: NotificationServiceImpl): NotificationService
}
