/*
 * Builds the app's Dagger 1 dependency graph by turning the single BelnozaApplication passed to
 * the constructor into every shared service, backend client and system handle the app needs. Most
 * providers are @Singleton, so each is built once per object graph on first request. The unscoped
 * ones (EventBus, JavascriptExecution, LayoutInflater, SignUpPresenter, NotificationService,
 * NotificationManager, CardProcessor, PushMessageHandler and the base-URL string) run again for
 * every injection. Network traffic flows from provideHttpClient, which adds a User-Agent header,
 * an optional mock-backend redirect and a disk cache, into the Retrofit builders for
 * BelnozaBackend and AuthenticationBackend. Many providers take dagger.Lazy parameters, so those
 * dependencies are built only when the consuming service first calls get().
 */
package de.belnoza.dagger;

import android.app.NotificationManager;
import android.content.Context;
import android.content.res.AssetManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.v7.preference.PreferenceManager;
import android.view.LayoutInflater;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.Lazy;
import dagger.Module;
import dagger.Provides;

import de.greenrobot.event.EventBus;
import de.belnoza.appmode.AppModeService;
import de.belnoza.appmode.AppModeServiceImpl;
import de.belnoza.common.util.Logger;
import de.belnoza.communication.AuthenticationBackend;
import de.belnoza.communication.AuthenticationManager;
import de.belnoza.communication.AuthenticationManagerImpl;
import de.belnoza.communication.BelnozaBackend;
import de.belnoza.communication.dto.offers.Offer;
import de.belnoza.communication.raw_body_converter.RawBodyConverterFactory;
import de.belnoza.config.Config;
import de.belnoza.db.DatabaseHelper;
import de.belnoza.db.StoreCardService;
import de.belnoza.db.StoreCardServiceImpl;
import de.belnoza.db.pass.PassService;
import de.belnoza.dev.DevAbTestControl;
import de.belnoza.dev.DevFenceDebugActivity;
import de.belnoza.dev.DevLocationPickerActivity;
import de.belnoza.dev.DevNotificationsActivity;
import de.belnoza.dev.DevScreenshotsActivity;
import de.belnoza.dev.DevShakerActivity;
import de.belnoza.services.abtesting.ABOracle;
import de.belnoza.services.abtesting.ABOracleImpl;
import de.belnoza.services.action_hint.ActionHintService;
import de.belnoza.services.action_hint.ActionHintServiceImpl;
import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.analytics.AnalyticsImpl;
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelReporter;
import de.belnoza.services.analytics.reporters.mixpanel.NuLogging;
import de.belnoza.services.analytics.reporters.mj.MjHelper;
import de.belnoza.services.app_launch.AppLaunchCounter;
import de.belnoza.services.app_launch.AppLaunchCounterImpl;
import de.belnoza.services.appstate.AppStateManager;
import de.belnoza.services.appstate.AppStateManagerImpl;
import de.belnoza.services.appstate.AppstateManagerTaskService;
import de.belnoza.services.bacon.BeaconSurveyService;
import de.belnoza.services.bacon.BeaconSurveyServiceAltBeacon;
import de.belnoza.services.barcode.BarcodeManager;
import de.belnoza.services.barcode.BarcodeManagerRealtime;
import de.belnoza.services.card_processor.CardProcessor;
import de.belnoza.services.card_processor.CardProcessorImpl;
import de.belnoza.services.cardpic.CardPicService;
import de.belnoza.services.cardpic.CardPicServiceImpl;
import de.belnoza.services.cards.CardBackendService;
import de.belnoza.services.cards.CardBackendServiceImpl;
import de.belnoza.services.engagement.EngagementBroadcastReceiver;
import de.belnoza.services.engagement.EngagementService;
import de.belnoza.services.engagement.EngagementServiceImpl;
import de.belnoza.services.fcm.FcmService;
import de.belnoza.services.fcm.FcmServiceImpl;
import de.belnoza.services.fcm.PushMessageHandler;
import de.belnoza.services.fcm.BelnozaFcmListernerService;
import de.belnoza.services.fcm.BelnozaInstanceIDListenerService;
import de.belnoza.services.geofence.GeofenceIntentService;
import de.belnoza.services.geofence.backend.SelveVioLocationService;
import de.belnoza.services.geofence.backend.SelveVioLocationServiceImpl;
import de.belnoza.services.geofence.cards.CardGeofenceService;
import de.belnoza.services.geofence.google.AwarenessWrapperImpl;
import de.belnoza.services.geofence.google.FenceWrapper;
import de.belnoza.services.geofence.location_notification.LocationNotificationService;
import de.belnoza.services.geofence.location_notification.LocationNotificationServiceImpl;
import de.belnoza.services.geofence.manager.FenceInteractionHandler;
import de.belnoza.services.geofence.manager.GeofenceManager;
import de.belnoza.services.geofence.manager.GeofenceManagerImpl;
import de.belnoza.services.geofence.manager.GeofenceSetupTaskService;
import de.belnoza.services.image_loader.ImageLoader;
import de.belnoza.services.image_loader.ImageLoaderImpl;
import de.belnoza.services.js_exec.JavascriptExecution;
import de.belnoza.services.js_exec.JavascriptExecutionDuktape;
import de.belnoza.services.live_validation.LiveValidationService;
import de.belnoza.services.live_validation.LiveValidationServiceImpl;
import de.belnoza.services.location.LocationService;
import de.belnoza.services.location.LocationServiceImpl;
import de.belnoza.services.location.LocationSetupTaskService;
import de.belnoza.services.lock.LockService;
import de.belnoza.services.lock.LockServiceDisabled;
import de.belnoza.services.lock.LockServicePostLollipop;
import de.belnoza.services.logging.LoggerImpl;
import de.belnoza.services.notifications.NotificationService;
import de.belnoza.services.notifications.NotificationServiceImpl;
import de.belnoza.services.offers.OfferDeserializer;
import de.belnoza.services.offers.OfferManager;
import de.belnoza.services.offers.OfferManagerJson;
import de.belnoza.services.offers.state.OfferStateService;
import de.belnoza.services.offers.state.OfferStateServiceImpl;
import de.belnoza.services.offers.targeting.TargetingEngine;
import de.belnoza.services.offers.targeting.TargetingEngineImpl;
import de.belnoza.services.passbook.parser.PassPersistenceHelper;
import de.belnoza.services.passbook.parser.PassProcessor;
import de.belnoza.services.permissions.PermissionService;
import de.belnoza.services.permissions.PermissionServiceManualUpdate;
import de.belnoza.services.pictures.LogoService;
import de.belnoza.services.pictures.LogoServiceFile;
import de.belnoza.services.points.PointsAPIService;
import de.belnoza.services.points.PointsAPIServiceImpl;
import de.belnoza.services.profile.ProfileService;
import de.belnoza.services.profile.ProfileServiceImpl;
import de.belnoza.services.referrer.ReferrerService;
import de.belnoza.services.regions.RegionService;
import de.belnoza.services.regions.RegionServiceImpl;
import de.belnoza.services.rewe.REWEService;
import de.belnoza.services.rewe.REWEServiceImpl;
import de.belnoza.services.rewrites.RewriteEngine;
import de.belnoza.services.rewrites.RewriteEngineJs;
import de.belnoza.services.rewrites.RewriteEngineManager;
import de.belnoza.services.rewrites.RewriteEngineManagerFile;
import de.belnoza.services.scheduling.GcmNetworkManagerWrapper;
import de.belnoza.services.scheduling.JobSchedulingService;
import de.belnoza.services.settings.SettingsService;
import de.belnoza.services.settings.SettingsServiceImpl;
import de.belnoza.services.share.CardShareService;
import de.belnoza.services.shared_prefs.SharedPrefsHelper;
import de.belnoza.services.shared_prefs.SharedPrefsHelperImpl;
import de.belnoza.services.shortcuts.ShortcutService;
import de.belnoza.services.shortcuts.ShortcutServiceImpl;
import de.belnoza.services.shortcuts.ShortcutServiceNoOp;
import de.belnoza.services.signup.SignupAPIService;
import de.belnoza.services.signup.SignupFieldDeserialiser;
import de.belnoza.services.signup.SignupServiceImpl;
import de.belnoza.services.signup.model.config.fields.SignupFieldConfig;
import de.belnoza.services.state.StateService;
import de.belnoza.services.state.StateServiceFile;
import de.belnoza.services.stimulus.ExternalStimulusService;
import de.belnoza.services.stimulus.ExternalStimulusServiceImpl;
import de.belnoza.services.stocloud.StocloudBackupService;
import de.belnoza.services.stocloud.StocloudBackupServiceImpl;
import de.belnoza.services.storage.CachingStorageService;
import de.belnoza.services.storage.CachingStorageServiceFile;
import de.belnoza.services.storage.LoggingCachingStorageServiceDecorator;
import de.belnoza.services.storage.LoggingStorageServiceDecorator;
import de.belnoza.services.storage.StorageService;
import de.belnoza.services.storage.StorageServiceFile;
import de.belnoza.services.store_info.StoreInfoService;
import de.belnoza.services.store_info.StoreInfoServiceImpl;
import de.belnoza.services.stores.StoreManager;
import de.belnoza.services.stores.StorePersistenceManager;
import de.belnoza.services.top_providers.PrideZaServiceImpl;
import de.belnoza.services.top_providers.TopProvidersService;
import de.belnoza.services.user_data.UserDataService;
import de.belnoza.services.user_data.UserDataServiceImpl;
import de.belnoza.services.walkin.WalkInFenceStorage;
import de.belnoza.services.walkin.WalkInFenceStorageSharedPref;
import de.belnoza.services.walkin.WalkInService;
import de.belnoza.services.walkin.WalkInServiceImpl;
import de.belnoza.services.wear.WearConnector;
import de.belnoza.services.wear.WearConnectorImpl;
import de.belnoza.services.wear.WearListener;
import de.belnoza.services.wifi.WifiSurveyService;
import de.belnoza.services.wifi.WifiSurveyServiceImpl;
import de.belnoza.belnoza.AppIndexService;
import de.belnoza.belnoza.ReferrerBroadcastReceiver;
import de.belnoza.belnoza.BelnozaApplication;
import de.belnoza.belnoza.BelnozaJobCreator;
import de.belnoza.ui.cards.CardStyledActivity;
import de.belnoza.ui.cards.StoreStyledActivity;
import de.belnoza.ui.cards.detail.CardDetailActivity;
import de.belnoza.ui.cards.detail.CardDetailTabReporter;
import de.belnoza.ui.cards.detail.fragments.card.CardDisplayFragment;
import de.belnoza.ui.cards.detail.fragments.card.CardFragment;
import de.belnoza.ui.cards.detail.fragments.card.ReweCardDisplayFragment;
import de.belnoza.ui.cards.detail.fragments.card.RewePinDialogActivity;
import de.belnoza.ui.cards.detail.fragments.card.TurnedBarcodeActivity;
import de.belnoza.ui.cards.detail.fragments.card.WhyDidNotScanActivity;
import de.belnoza.ui.cards.detail.fragments.info.CardInfoFragment;
import de.belnoza.ui.cards.detail.fragments.info.CardPicActivity;
import de.belnoza.ui.cards.detail.fragments.info.CardPicCardFragment;
import de.belnoza.ui.cards.detail.fragments.info.DisplayCardPicActivity;
import de.belnoza.ui.cards.detail.fragments.info.NotesCardFragment;
import de.belnoza.ui.cards.detail.fragments.info.NotesEditActivity;
import de.belnoza.ui.cards.detail.fragments.offers.OffersCardFragment;
import de.belnoza.ui.cards.detail.fragments.points.PointsCardFragment;
import de.belnoza.ui.cards.detail.fragments.points.LorlaRaActivity;
import de.belnoza.ui.cards.detail.fragments.points.PointsTransactionActivity;
import de.belnoza.ui.cards.detail.fragments.stores.NextStoresCardFragment;
import de.belnoza.ui.cards.edit.CustomStoreLogoActivity;
import de.belnoza.ui.cards.edit.EditCardActivity;
import de.belnoza.ui.cards.edit.EditCardPresenter;
import de.belnoza.ui.cards.edit.ScannerActivity;
import de.belnoza.ui.cards.share.ShareActivity;
import de.belnoza.ui.cards.signup.GalteVexActivity;
import de.belnoza.ui.cards.signup.SignUpPresenter;
import de.belnoza.ui.cards.stores.SelectStoreActivity;
import de.belnoza.ui.cloud.CloudActivity;
import de.belnoza.ui.cloud.CloudBackupRestoreActivity;
import de.belnoza.ui.cloud.CloudFacebookActivity;
import de.belnoza.ui.cloud.CloudGoogleActivity;
import de.belnoza.ui.cloud.CloudMailLoginActivity;
import de.belnoza.ui.cloud.CloudMailRegisterActivity;
import de.belnoza.ui.cloud.CloudResetPasswordActivity;
import de.belnoza.ui.cloud.CloudSmartLockActivity;
import de.belnoza.ui.cloud.CloudWelcomeBackActivity;
import de.belnoza.ui.main.InitActivity;
import de.belnoza.ui.main.MainActivity;
import de.belnoza.ui.main.cardlist.view.CardListFragment;
import de.belnoza.ui.main.cardlist.view.CardsActionModeHandler;
import de.belnoza.ui.main.emptycardlist.EmptyCardListFragment;
import de.belnoza.ui.main.emptycardlist.abtestcardadd.EmptyCardListFragmentPinterest;
import de.belnoza.ui.main.offerlist.view.OfferListFragment;
import de.belnoza.ui.offers.OfferBaseActivity;
import de.belnoza.ui.offers.fragments.CatalogPageFragment;
import de.belnoza.ui.offers.fragments.OfferPageFragment;
import de.belnoza.ui.offers.fragments.NordaLioPageFragment;
import de.belnoza.ui.offers.multipage.DisplayCatalogActivity;
import de.belnoza.ui.offers.multipage.DisplayOfferActivity;
import de.belnoza.ui.offers.singlepage.DisplayCouponActivity;
import de.belnoza.ui.offers.singlepage.DisplayDeeplinkActivity;
import de.belnoza.ui.offers.singlepage.DisplayFlyerActivity;
import de.belnoza.ui.offers.singlepage.DisplayOnlineActivity;
import de.belnoza.ui.offers.singlepage.DisplayYoutubeVideoActivity;
import de.belnoza.ui.parts.recycler_view.renderers.next_store.NextStoreRenderer;
import de.belnoza.ui.parts.recycler_view.renderers.offer.CardOfferListRenderer;
import de.belnoza.ui.pass.PassDetailActivity;
import de.belnoza.ui.pass.PkPassActivity;
import de.belnoza.ui.pass.fragments.BoardingPassFragment;
import de.belnoza.ui.pass.fragments.PassBacksideFragment;
import de.belnoza.ui.pass.fragments.PassBarcodeFragment;
import de.belnoza.ui.pass.fragments.PassFragment;
import de.belnoza.ui.preferences.CustomSectionsActivity;
import de.belnoza.ui.preferences.SettingsAboutActivity;
import de.belnoza.ui.preferences.SettingsActivity;
import de.belnoza.ui.preferences.SettingsLicensesActivity;
import de.belnoza.ui.preferences.SettingsMoreActivity;
import de.belnoza.ui.preferences.SettingsRegionActivity;
import de.belnoza.ui.stores.NextStoreDetailActivity;
import de.belnoza.ui.stores.NextStoresActivity;
import de.belnoza.ui.stores.StoreInfoAdapter;
import de.belnoza.util.CommunicationHelper;
import de.belnoza.util.RewriteHelper;
import de.belnoza.util.permissions.CameraPermissionHelper;
import de.belnoza.util.permissions.ExternalStoragePermissionHelper;
import de.belnoza.util.permissions.LocationPermissionHelper;
import de.belnoza.widgets.cardlist.ListWidgetRemoteViews;
import de.belnoza.widgets.singlecard.WidgetCardListActivity;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Named;
import javax.inject.Singleton;

import unnamed.Cache;
import unnamed.HttpUrl;
import unnamed.Interceptor;
import unnamed.Protocol;
import unnamed.Request;
import unnamed.Response;
import unnamed.Retrofit;
import unnamed.GsonConverterFactory;
import unnamed.RxJavaCallAdapterFactory;
import unnamed.Schedulers;
import unnamed.OkHttpClient;
import unnamed.BriteDatabase;

/**
 * Dagger 1 validates injection only for the classes listed here, so any activity, fragment or
 * service that injects its fields must be added or injection fails at runtime. library = true
 * stops Dagger from reporting provider methods that no listed class consumes.
 */
@Module(injects =
        {
                ActionHintServiceImpl.class,
                AppIndexService.class,
                AnalyticsImpl.class,
                AppStateManagerImpl.class,
                AppstateManagerTaskService.class,
                AuthenticationManagerImpl.class,
                AwarenessWrapperImpl.class,
                BarcodeManagerRealtime.class,
                BeaconSurveyServiceAltBeacon.class,
                BoardingPassFragment.class,
                CameraPermissionHelper.class,
                SelveVioLocationServiceImpl.class,
                CardBackendService.class,
                CardDetailActivity.class,
                CardDetailTabReporter.class,
                CardDisplayFragment.class,
                CardFragment.class,
                CardGeofenceService.class,
                CardInfoFragment.class,
                CardListFragment.class,
                CardOfferListRenderer.class,
                CardPicActivity.class,
                CardPicCardFragment.class,
                CardPicServiceImpl.class,
                CardProcessorImpl.class,
                CardStyledActivity.class,
                CardsActionModeHandler.class,
                CatalogPageFragment.class,
                CloudActivity.class,
                CloudBackupRestoreActivity.class,
                CloudFacebookActivity.class,
                CloudGoogleActivity.class,
                CloudMailLoginActivity.class,
                CloudMailRegisterActivity.class,
                CloudResetPasswordActivity.class,
                CloudSmartLockActivity.class,
                CloudWelcomeBackActivity.class,
                CustomSectionsActivity.class,
                CustomStoreLogoActivity.class,
                GalteVexActivity.class,
                SignupAPIService.class,
                UserDataService.class,
                UserDataServiceImpl.class,
                DatabaseHelper.class,
                DevAbTestControl.class,
                DevFenceDebugActivity.class,
                DevLocationPickerActivity.class,
                DevScreenshotsActivity.class,
                DevShakerActivity.class,
                DevNotificationsActivity.class,
                DisplayCardPicActivity.class,
                DisplayCatalogActivity.class,
                DisplayCouponActivity.class,
                DisplayDeeplinkActivity.class,
                DisplayFlyerActivity.class,
                DisplayOfferActivity.class,
                DisplayOnlineActivity.class,
                DisplayYoutubeVideoActivity.class,
                EditCardActivity.class,
                EditCardPresenter.class,
                EmptyCardListFragmentPinterest.class,
                EmptyCardListFragment.class,
                ExternalStimulusServiceImpl.class,
                ExternalStoragePermissionHelper.class,
                FenceInteractionHandler.class,
                FenceWrapper.class,
                GeofenceIntentService.class,
                GeofenceManager.class,
                GeofenceManagerImpl.class,
                GeofenceSetupTaskService.class,
                ImageLoaderImpl.class,
                InitActivity.class,
                ListWidgetRemoteViews.class,
                LocationNotificationServiceImpl.class,
                LocationPermissionHelper.class,
                LocationServiceImpl.class,
                LocationSetupTaskService.class,
                MainActivity.class,
                MixpanelReporter.class,
                MjHelper.class,
                NextStoreDetailActivity.class,
                NextStoreRenderer.class,
                NextStoresActivity.class,
                NextStoresCardFragment.class,
                NotesCardFragment.class,
                NotesEditActivity.class,
                EngagementBroadcastReceiver.class,
                NuLogging.class,
                OfferBaseActivity.class,
                OfferListFragment.class,
                OfferManagerJson.class,
                OfferPageFragment.class,
                OfferStateServiceImpl.class,
                PassBacksideFragment.class,
                PassService.class,
                OffersCardFragment.class,
                PkPassActivity.class,
                PassProcessor.class,
                PassPersistenceHelper.class,
                PassFragment.class,
                PassBarcodeFragment.class,
                PassDetailActivity.class,
                PointsAPIServiceImpl.class,
                PointsCardFragment.class,
                LorlaRaActivity.class,
                PointsTransactionActivity.class,
                REWEServiceImpl.class,
                EngagementService.class,
                ReferrerBroadcastReceiver.class,
                RegionServiceImpl.class,
                NordaLioPageFragment.class,
                ReweCardDisplayFragment.class,
                RewePinDialogActivity.class,
                RewriteEngineJs.class,
                RewriteEngineManagerFile.class,
                RewriteHelper.class,
                ScannerActivity.class,
                ShareActivity.class,
                SelectStoreActivity.class,
                SettingsAboutActivity.class,
                SettingsActivity.class,
                SettingsLicensesActivity.class,
                SettingsMoreActivity.class,
                SettingsMoreActivity.SettingsMoreFragment.class,
                SettingsRegionActivity.class,
                SettingsServiceImpl.class,
                SharedPrefsHelperImpl.class,
                WidgetCardListActivity.class,
                StateServiceFile.class,
                BelnozaFcmListernerService.class,
                BelnozaInstanceIDListenerService.class,
                BelnozaJobCreator.class,
                StocloudBackupServiceImpl.class,
                StorageServiceFile.class,
                StoreCardService.class,
                StoreInfoAdapter.class,
                StoreInfoServiceImpl.class,
                LogoServiceFile.class,
                StoreStyledActivity.class,
                TargetingEngineImpl.class,
                TurnedBarcodeActivity.class,
                WalkInFenceStorageSharedPref.class,
                WalkInServiceImpl.class,
                WearConnectorImpl.class,
                WearListener.class,
                WhyDidNotScanActivity.class,
                WifiSurveyServiceImpl.class
        },
        library = true)
public class AndroidModule {

    // The only state the module holds; every provider that needs a Context, the cache directory,
    // assets or a system service reads it from this field.
    private final BelnozaApplication application;

    // The caller supplies the application before the graph is created. A null here would fail only
    // later, when the first provider that touches the field runs.
    public AndroidModule(BelnozaApplication application) {
        this.application = application;
    }

    // Single shared HTTP client. BelnozaBackend, AuthenticationBackend and NotificationService all
    // use this instance, so the interceptors, protocol choice and cache below apply to all of
    // them.
    @Provides
    @Singleton
    public OkHttpClient provideHttpClient() {
        // Protocols are limited to HTTP/1.1 only, so the client never negotiates any other
        // protocol even when a server offers one.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        List<Protocol> protocoList = new ArrayList<>();
        protocoList.add(Protocol.HTTP_1_1);
        builder.protocols(protocoList);
        // Adds the User-Agent header to every outgoing request. CommunicationHelper.getUserAgent
        // is called on each request rather than once at build time, so the value is whatever it
        // returns at send time.
        builder.a(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // The request is copied through newBuilder because requests are immutable. The
                // header is set on the copy, and the copy is passed on to chain.proceed.
                Request request = chain.request().newBuilder()
                        .a("User-Agent", CommunicationHelper.getUserAgent(application))
                        .build();
                return chain.proceed(request);
            }
        });
        // This calls the provider method directly rather than through the graph, so the logger
        // used by the redirect interceptor is a separate LoggerImpl, not the @Singleton Logger
        // other classes receive.
        final Logger logger = provideLoggger();
        // When MOCK_BACKEND_IP is null the redirect interceptor is never added, and requests go to
        // their real hosts. Because the check runs once while the singleton client is built,
        // changing the field afterwards has no effect on this client.
        if (Config.MOCK_BACKEND_IP != null) {
            // redirects all requests to the mock backend, keeping the original url in a header
            builder.a(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                            final HttpUrl oldUrl = request.url();
                            // Only the path and query survive, because URL.getFile returns them
                            // together. Scheme, host and port are replaced with plain http, the
                            // mock IP and port 8000. For example, a request whose path and query
                            // are "/v2/offers?region=DE" becomes http to the mock IP on port 8000
                            // with the same "/v2/offers?region=DE". Any fragment is dropped.
                            URL newURL = new URL("http", Config.MOCK_BACKEND_IP, 8000, new URL(oldUrl.toString()).getFile());
                    Request.Builder requestBuilder = request.newBuilder();
                    logger.d("redirecting request " + oldUrl + " -> " + newURL);
                    // The untouched original URL travels in the "sc-original-url" header, so the
                    // mock server can still see which host and scheme the app meant to call.
                    Request newRequest = requestBuilder.url(newURL).a("sc-original-url", oldUrl.toString()).build();
                    return chain.proceed(newRequest);
                }
            });
        }
        // The cache lives in a subfolder of the app cache directory, which Android may clear when
        // storage runs low. Responses can then be fetched again from the network.
        File cacheDir = new File(application.getCacheDir(), "belnoza_http_cache");
        // The cache limit is 100 * 1024 * 1024 = 104,857,600 bytes, that is 100 MiB.
        builder.cache(new Cache(cacheDir, 100 * 1024 * 1024));
        return builder.build();
    }

    @Provides
    @Singleton
    Logger provideLoggger() {
        // A single LoggerImpl serves every class that injects Logger through the graph; see the
        // direct call in provideHttpClient for the one exception.
        return new LoggerImpl();
    }

    @Provides
    @Singleton
    public Gson provideOfferGson() {
        // Despite the method name, this is the only Gson binding in the module. BelnozaBackend,
        // AuthenticationBackend and the services that take Lazy<Gson> all share these
        // registrations.
        final GsonBuilder builder = new GsonBuilder();
        // Offer and SignupFieldConfig need custom deserializers. Without these two registrations
        // Gson would map their JSON with its default reflective rules instead.
        builder.a(Offer.class, new OfferDeserializer());
        builder.a(SignupFieldConfig.class, new SignupFieldDeserialiser());
        return builder.create();
    }

    @Provides
    @Singleton
    public PermissionService providePermissionService() {
        // One shared PermissionServiceManualUpdate, built from the application, answers every
        // class that asks for PermissionService.
        return new PermissionServiceManualUpdate(application);
    }

    // Base URL comes from the "mobile_backend_base_url" binding, which currently returns
    // Config.MOBILE_BACKEND_URL. Retrofit builds the BelnozaBackend proxy only once because of
    // @Singleton.
    @Provides
    @Singleton
    public BelnozaBackend provideBelnozaBackend(final OkHttpClient httpClient, final Gson gson, @Named("mobile_backend_base_url") final String baseUrl) {
        // Converter factories are consulted in the order added, so RawBodyConverterFactory gets
        // first choice for each body type. The Gson factory, using the custom deserializers above,
        // handles whatever it declines. The RxJava call adapter is created with Schedulers.c(), so
        // calls returned as observables use that scheduler by default. create builds the interface
        // proxy once, and the singleton is reused.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .a(httpClient)
                .addConverterFactory(new RawBodyConverterFactory())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.c()))
                .build()
                .create(BelnozaBackend.class);

    }

    @Provides
    @Singleton
    public TopProvidersService providePrideZaService(final Lazy<RegionService> regionService, final Lazy<StoreCardService> storeCardService, final Lazy<StoreManager> storeManager, final Logger logger) {
        // All three services arrive as Lazy, so building this provider does not build
        // RegionService, StoreCardService or StoreManager. Each is created the first time
        // PrideZaServiceImpl calls get() on it.
        return new PrideZaServiceImpl(application, regionService, storeCardService, storeManager, logger);
    }

    @Provides
    @Singleton
    public Analytics providesAnalytics() {
        // Built from the application alone. Other providers request it mostly as Lazy<Analytics>,
        // so the instance is created on first use rather than when those services are built.
        return new AnalyticsImpl(application);
    }

    @Provides
    @Singleton
    ABOracle provideABOracle(AppLaunchCounter appLaunchCounter) {
        // Building the A/B oracle forces AppLaunchCounter to be created first. RegionService and
        // NotificationService both depend on this oracle, so they also pull in the launch counter.
        return new ABOracleImpl(application, appLaunchCounter);
    }

    @Provides
    @Singleton
    ReferrerService provideReferrerService(final Logger logger) {
        // Reads the app's default shared preferences once at creation; the ReferrerService then
        // keeps that preferences object for its lifetime.
        return new ReferrerService(PreferenceManager.getDefaultSharedPreferences(application), logger);
    }

    @Provides
    @Singleton
    ActionHintService provideActionHintService() {
        // Built from the application alone and shared by every class that injects
        // ActionHintService.
        return new ActionHintServiceImpl(application);
    }

    @Provides
    @Singleton
    AppModeService provideAppModeService() {
        // The only provider here that needs no constructor arguments at all. PushMessageHandler
        // receives it as a Lazy.
        return new AppModeServiceImpl();
    }

    @Provides
    @Singleton
    AppStateManager provideAppStateManager() {
        // A single AppStateManagerImpl backs app-state queries. SignupAPIService, WalkInService,
        // RewriteEngineManager and PushMessageHandler all reach it through Lazy wrappers.
        return new AppStateManagerImpl(application);
    }

    @Provides
    @Singleton
    Context provideApplicationContext() {
        // Injected Context is always the application context, never an activity. Code that needs
        // an activity context for themes or dialogs must get it elsewhere.
        return application.getApplicationContext();
    }

    @Provides
    @Singleton
    AssetManager provideAssetManager() {
        // The AssetManager belongs to the application, so it stays valid for the process lifetime.
        // RewriteEngineManager receives it lazily.
        return application.getAssets();
    }

    @Provides
    @Singleton
    AuthenticationBackend provideAuthenticationBackend(final OkHttpClient httpClient,
                                                       final Gson gson) {

        // Unlike BelnozaBackend, this backend reads Config.MOBILE_BACKEND_URL directly instead of
        // the named base-URL binding, and it registers only the Gson converter. Responses
        // therefore always go through Gson, and changing the named binding does not move this
        // client.
        return new Retrofit.Builder().baseUrl(Config.MOBILE_BACKEND_URL).a(httpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.c())).build()
                .create(AuthenticationBackend.class);
    }

    @Provides
    @Singleton
    AuthenticationManager provideAuthenticationManager(final Lazy<AuthenticationBackend> authBackendLazy,
                                                       final Lazy<EventBus> eventBus, final Logger logger) {
        // The backend and EventBus are passed as Lazy, so creating the authentication manager does
        // not build the Retrofit proxy. The proxy is built only when AuthenticationManagerImpl
        // first calls get() on it.
        return new AuthenticationManagerImpl(application,authBackendLazy, eventBus, logger);
    }

    @Provides
    @Singleton
    BarcodeManager provideBarcodeManager(StoreManager storeManager, Logger logger) {
        // StoreManager is resolved eagerly, so creating the barcode manager also creates the store
        // persistence singleton if it does not exist yet.
        return new BarcodeManagerRealtime(storeManager, logger);
    }

    @Provides
    @Singleton
    BeaconSurveyService provideBeaconSurveyService() {
        // Built from the application alone; nothing else in this module depends on
        // BeaconSurveyService.
        return new BeaconSurveyServiceAltBeacon(application);
    }

    @Provides
    @Singleton
    CachingStorageService provideCachingStorageService() {
        // The file-backed store is wrapped in a logging decorator. Callers only ever see the
        // decorator, and every call passes through it before reaching the file implementation.
        CachingStorageServiceFile fileService = new CachingStorageServiceFile(application);
        return new LoggingCachingStorageServiceDecorator(fileService);
    }

    @Provides
    @Singleton
    SelveVioLocationService provideSelveVioLocationService() {
        // Built from the application alone and injected into the classes that request
        // SelveVioLocationService.
        return new SelveVioLocationServiceImpl(application);
    }

    @Provides
    @Singleton
    CardBackendService provideCardBackendService(final Logger logger,
                                                 final StoreCardService storeCardService,
                                                 final StoreManager storeManager,
                                                 final Lazy<BelnozaBackend> bb,
                                                 final AuthenticationManager am,
                                                 final StorageService ss) {
        // Only BelnozaBackend is lazy here. StoreCardService, and with it BriteDatabase, are built
        // as soon as this service is requested, and so are StoreManager, AuthenticationManager and
        // StorageService.
        return new CardBackendServiceImpl(logger,
                storeCardService,
                storeManager,
                bb,
                am,
                ss);
    }

    @Provides
    @Singleton
    CardGeofenceService provideCardGeofenceService() {
        // A single CardGeofenceService is created from the application and shared by every class
        // that injects it.
        return new CardGeofenceService(application);
    }

    @Provides
    EventBus provideEventBus() {
        // The provider is not @Singleton, but EventBus.getDefault returns the same process-wide
        // bus on every call, so all injected buses are one instance.
        return EventBus.getDefault();
    }

    @Provides
    @Singleton
    ExternalStimulusService provideExternalStimulusService(Logger logger,
                                                           Lazy<OfferManager> offerManagerLazy,
                                                           Lazy<GeofenceManager> geofenceManagerLazy,
                                                           Lazy<Analytics> analyticsLazy,
                                                           Lazy<StoreManager> storeManagerLazy,
                                                           Lazy<StoreCardService> storeCardServiceLazy,
                                                           Lazy<CardProcessor> cardProcessorLazy,
                                                           Lazy<SignupAPIService> signupAPIServiceLazy,
                                                           Lazy<PassService> passServiceLazy, Lazy<PointsAPIService> pointsAPIServiceLazy) {
        // Apart from the logger, all nine dependencies are Lazy. Building this service therefore
        // builds none of them; each is created when first used. CardProcessor is unscoped, so its
        // Lazy holds its own CardProcessorImpl separate from other injections.
        return new ExternalStimulusServiceImpl(logger,
                offerManagerLazy,
                geofenceManagerLazy,
                analyticsLazy,
                storeManagerLazy,
                storeCardServiceLazy,
                cardProcessorLazy,
                signupAPIServiceLazy,
                passServiceLazy, pointsAPIServiceLazy);
    }

    @Provides
    @Singleton
    FcmService provideFcmService(Logger logger) {
        // FcmServiceImpl gets only the logger; PushMessageHandler, not this service, receives the
        // other push-related dependencies.
        return new FcmServiceImpl(logger);
    }


    @Provides
    @Singleton
    FenceWrapper provideFenceWrapper() {
        // The fence abstraction is backed by AwarenessWrapperImpl, so any geofence code written
        // against FenceWrapper goes through that implementation.
        return new AwarenessWrapperImpl(application);
    }

    @Provides
    @Singleton
    FenceInteractionHandler provideGeofenceInteractionHandler(
            Context context,
            Logger logger,
            Lazy<GeofenceManager> geofenceManagerLazy,
            Lazy<LocationService> locationServiceLazy,
            Lazy<StoreManager> storeManagerLazy,
            Lazy<StoreCardService> storeCardServiceLazy,
            Lazy<OfferManager> offerManagerLazy,
            Lazy<RegionService> regionServiceLazy, Lazy<NotificationService> notificationServiceLazy, Lazy<WearConnector> wearConnectorLazy, Lazy<WalkInService> walkInServiceLazy, SettingsService settingsService, Lazy<Analytics> analyticsLazy) {
        // The constructor expects analyticsLazy before settingsService, which is the reverse of
        // this method's parameter order. Keep that in mind when adding arguments. Context and
        // SettingsService are resolved eagerly; the other services are Lazy.
        return new FenceInteractionHandler(context,
                logger,
                geofenceManagerLazy,
                locationServiceLazy,
                storeManagerLazy,
                storeCardServiceLazy,
                offerManagerLazy,
                regionServiceLazy,
                notificationServiceLazy,
                wearConnectorLazy,
                walkInServiceLazy,
                analyticsLazy,
                settingsService);
    }

    @Provides
    @Singleton
    GeofenceManager provideGeofenceManager() {
        // GeofenceManagerImpl takes only the application. Many services receive it as
        // Lazy<GeofenceManager>, so it is built when first used.
        return new GeofenceManagerImpl(application);
    }

    @Provides
    @Singleton
    ImageLoader provideImageLoader() {
        // One ImageLoaderImpl is shared app-wide, so any caching it keeps is common to all
        // screens.
        return new ImageLoaderImpl(application);
    }

    @Provides
    JavascriptExecution provideJavascriptExecution(Logger logger) {
        // Unscoped, so every injection point gets a new JavascriptExecutionDuktape. Execution
        // state is never shared between two consumers.
        return new JavascriptExecutionDuktape(logger);
    }

    @Provides
    @Singleton
    JobSchedulingService provideJobSchedulingService() {
        // Job scheduling is delegated to GcmNetworkManager through a wrapper. LocationService
        // receives this wrapper eagerly.
        return new GcmNetworkManagerWrapper(GcmNetworkManager.getInstance(application));
    }

    @Provides
    LayoutInflater provideLayoutInflater() {
        // Unscoped and tied to the application context, so inflated views use the application
        // theme rather than an activity theme.
        return LayoutInflater.from(application);
    }

    @Provides
    @Singleton
    LiveValidationService provideLiveValidationService() {
        // Built without arguments and kept as a singleton.
        return new LiveValidationServiceImpl();
    }

    @Provides
    @Singleton
    LocationNotificationService provideLocationNotificationService(OfferManager offerManager, TargetingEngine targetingEngine, StoreCardService storeCardServiceLazy, RegionService regionService) {
        // Despite its name, storeCardServiceLazy is a plain StoreCardService, so it is created
        // eagerly along with OfferManager, TargetingEngine and RegionService.
        return new LocationNotificationServiceImpl(offerManager, targetingEngine, storeCardServiceLazy, regionService);
    }

    @Provides
    @Singleton
    LocationService provideLocationService(Lazy<Gson> gson,
                                           PermissionService permissionService,
                                           JobSchedulingService jobScheduler,
                                           Logger logger) {
        // Gson arrives as Lazy, while PermissionService and the job scheduler are built
        // immediately with the location service.
        return new LocationServiceImpl(application, gson, permissionService, jobScheduler, logger);
    }

    @Provides
    @Singleton
    LockService provideLockService() {
        // Devices on API 21 (Lollipop) or later get the working lock service; older devices get
        // LockServiceDisabled. The choice is made once, when the singleton is first created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return new LockServicePostLollipop(application);
        }
        return new LockServiceDisabled();
    }

    @Provides
    @Singleton
    OfferManager provideMetaOfferManager() {
        // The OfferManager binding is always OfferManagerJson built from the application. Many
        // consumers receive it through Lazy wrappers.
        return new OfferManagerJson(application);
    }

    @Provides
    @Singleton
    CardShareService provideCardShareService(Lazy<BelnozaBackend> belnozaBackendLazy, AuthenticationManager authenticationManager, Logger logger, CardProcessor cardProcessor, StoreCardService storeCardService, StoreManager storeManager) {
        // Only the backend is deferred. CardProcessor is unscoped, so this singleton holds its own
        // CardProcessorImpl instance.
        return new CardShareService(belnozaBackendLazy, authenticationManager, logger, cardProcessor, storeCardService, storeManager);
    }

    @Provides
    @Singleton
    OfferStateService provideOfferStateManager(StateService stateService,
                                               StoreCardService storeCardService,
                                               Logger logger) {
        // The method names are crossed: this one supplies OfferStateService, and the next one
        // supplies the StateService it depends on.
        return new OfferStateServiceImpl(stateService, storeCardService, logger);
    }

    @Provides
    @Singleton
    StateService provideOfferStateService() {
        // StateServiceFile persists through the application's files; OfferStateService is its
        // consumer in this module.
        return new StateServiceFile(application);
    }

    @Provides
    @Singleton
    PointsAPIService providePointsAPIService(Lazy<BelnozaBackend> belnozaBackendLazy, AuthenticationManager authenticationManager, CardBackendService cardBackendService, RegionService regionService, Lazy<Gson> gson, Logger logger) {
        // The backend and Gson are deferred through Lazy. CardBackendService and RegionService are
        // built eagerly, so requesting the points service also builds the card backend chain.
        return new PointsAPIServiceImpl(application, belnozaBackendLazy, authenticationManager, cardBackendService, regionService, gson, logger);
    }

    @Provides
    @Singleton
    ProfileService provideStoreCardProfileService() {
        // One ProfileServiceImpl is shared; StoreCardService and PassService both take it as a
        // constructor argument.
        return new ProfileServiceImpl(application);
    }

    @Provides
    @Singleton
    REWEService provideREWEService() {
        // Built from the application alone and shared app-wide.
        return new REWEServiceImpl(application);
    }

    @Provides
    SignUpPresenter provideSignUpPresenter(SignupAPIService signupAPIService, LogoService logoService, StoreManager storeManager, StoreCardService storeCardService, CardProcessor cardProcessor) {
        // Unscoped, so each injection creates a new presenter, while the services passed in are
        // the shared singletons. The exception is CardProcessor, which is itself unscoped and
        // therefore new here too.
        return new SignUpPresenter(signupAPIService, logoService, storeManager, storeCardService, cardProcessor);
    }

    @Provides
    @Singleton
    SettingsService provideSettingsService() {
        // SettingsService is resolved eagerly by StoreCardService, PassService and
        // FenceInteractionHandler, so it is often among the first services built.
        return new SettingsServiceImpl(application);
    }

    @Provides
    @Singleton
    SharedPrefsHelper provideSharedPrefsHelper() {
        // One SharedPrefsHelperImpl is shared. UserDataService and RewriteEngineManager both take
        // it lazily.
        return new SharedPrefsHelperImpl(application);
    }

    @Provides
    @Singleton
    SignupAPIService provideSignupAPIService(Lazy<AppStateManager> asm, Lazy<BelnozaBackend> sbb, Lazy<AuthenticationManager> am, Lazy<LocationService> ls, Lazy<TargetingEngine> te, Lazy<Logger> logger, Lazy<StoreCardService> storeCardService, Lazy<RegionService> regionServiceLazy) {
        // Every collaborator is Lazy, including the logger. The default shared preferences,
        // however, are fetched immediately and passed as a concrete object.
        return new SignupServiceImpl(asm, sbb, am, ls, te, PreferenceManager.getDefaultSharedPreferences(application), logger, storeCardService, regionServiceLazy);
    }

    @Provides
    @Singleton
    StocloudBackupService provideStocloudBackupService() {
        return new StocloudBackupServiceImpl(application);
    }

    @Provides
    @Singleton
    StorageService provideStorageService() {
        // Same decorator pattern as the caching storage above: the file implementation is
        // reachable only through the logging wrapper.
        StorageServiceFile fileService = new StorageServiceFile(application);
        return new LoggingStorageServiceDecorator(fileService);
    }

    @Provides
    @Singleton
    StoreCardService provideStoreCardService(BriteDatabase briteDatabase,
                                             StoreManager storeManager,
                                             ProfileService profileService, Logger logger, SettingsService settingsService) {
        // StoreCardServiceImpl and PassService receive the same singleton BriteDatabase, so both
        // operate on one database handle.
        return new StoreCardServiceImpl(briteDatabase, storeManager, profileService, logger, settingsService);
    }

    @Provides
    @Singleton
    PassService providePassService(BriteDatabase briteDatabase,
                                   StoreManager storeManager,
                                   ProfileService profileService, Logger logger, SettingsService settingsService) {
        // PassService is built from the shared database, profile service, logger and settings.
        return new PassService(briteDatabase, profileService, logger, settingsService);
    }

    @Provides
    @Singleton
    StoreInfoService provideStoreInfoService() {
        return new StoreInfoServiceImpl(application);
    }

    @Provides
    @Singleton
    LogoService provideStoreLogoService() {
        return new LogoServiceFile(application);
    }

    @Provides
    @Singleton
    StoreManager provideStoreManager() {
        // StorePersistenceManager keeps its own static instance via getInstance. Code that calls
        // getInstance directly and code injected through Dagger therefore share the same object.
        return StorePersistenceManager.getInstance(application);
    }

    @Provides
    @Singleton
    TargetingEngine provideTargetingEngine(Logger logger) {
        // The language is read from the default locale once, at first creation, and upper-cased;
        // for example, "de" becomes "DE". A later change of device language is not seen by this
        // singleton. The Android release string and the fixed "6.8.4" string are passed alongside
        // it.
        return new TargetingEngineImpl(logger, Locale.getDefault().getLanguage().toUpperCase(), Build.VERSION.RELEASE, "6.8.4");
    }

    @Provides
    @Singleton
    WalkInFenceStorage provideWalkInFenceStorage() {
        // Fence data for walk-in detection is kept in shared preferences, in the single
        // WalkInFenceStorageSharedPref created here.
        return new WalkInFenceStorageSharedPref(application);
    }

    @Provides
    @Singleton
    WalkInService provideWalkInService(Lazy<Logger> logger, Lazy<AppStateManager> appStateManager, Lazy<WalkInFenceStorage> walkInFenceStorage, Lazy<AuthenticationManager> authenticationManager, Lazy<StoreCardService> storeCardService, Lazy<RegionService> regionService, Lazy<Analytics> analytics, Lazy<BelnozaBackend> belnozaBackendLazy) {
        // Every dependency is Lazy, so creating the walk-in service triggers no other construction
        // until it calls get().
        return new WalkInServiceImpl(logger, appStateManager, walkInFenceStorage, authenticationManager, storeCardService, regionService, analytics, belnozaBackendLazy);
    }

    @Provides
    @Singleton
    WearConnector provideWearConnector() {
        // One WearConnectorImpl is shared. FenceInteractionHandler reaches it through a Lazy.
        return new WearConnectorImpl(application);
    }

    @Provides
    @Singleton
    WifiManager provideWifiManager() {
        // getSystemService returns Object, hence the cast. The application-context WifiManager is
        // cached as a singleton and reused by WifiSurveyService.
        return (WifiManager) application.getSystemService(Context.WIFI_SERVICE);
    }

    @Provides
    @Singleton
    WifiSurveyService provideWifiSurveyService(WifiManager wifiManager) {
        // The WifiManager comes from the provider above rather than being looked up inside the
        // survey service.
        return new WifiSurveyServiceImpl(application, wifiManager);
    }

    @Provides
    @Singleton
    CardPicService providerCardPicService(StorageService storageService, Logger logger) {
        // Card pictures go through the logging-decorated StorageService, not the raw file
        // implementation.
        return new CardPicServiceImpl(storageService, logger);
    }

    @Provides
    @Named("mobile_backend_base_url")
    String providerMobileBackendBaseURL() {
        // Unscoped, but it only returns the Config constant, so every injection sees the same
        // value unless Config is changed.
        return Config.MOBILE_BACKEND_URL;
    }

    @Provides
    NotificationService providesNotificationService(Logger logger, NotificationManager notificationManager, ABOracle oracle, Lazy<Analytics> analytics, Lazy<TopProvidersService> topProvidersService, Lazy<LogoService> logoService, Lazy<StoreManager> storeManager, Lazy<OkHttpClient> okHttpClient, Lazy<SettingsService> settingsService) {
        // Not a singleton, so each injection creates a new NotificationServiceImpl. ABOracle and
        // NotificationManager are resolved eagerly; the remaining dependencies, including the
        // shared HTTP client, are Lazy.
        return new NotificationServiceImpl(application, logger, notificationManager, oracle, analytics, topProvidersService, logoService, storeManager, okHttpClient, settingsService);
    }

    @Provides
    NotificationManager providesNotificationManager() {
        // Looked up from the application on each injection; the result is cast because
        // getSystemService returns Object.
        return (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Provides
    @Singleton
    RegionService providerRegionService(ABOracle oracle) {
        // Region handling depends on the A/B oracle, so the first RegionService request also
        // builds ABOracle and AppLaunchCounter.
        return new RegionServiceImpl(application, oracle);
    }

    @Provides
    @Singleton
    UserDataService provideUserDataService(Lazy<SharedPrefsHelper> sharedPrefsHelperLazy) {
        // The fully qualified name refers to the same class as the import, so it behaves exactly
        // as the short name would.
        return new de.belnoza.services.user_data.UserDataServiceImpl(sharedPrefsHelperLazy);
    }

    @Provides
    @Singleton
    RewriteHelper providerRewriteHeler() {
        // One RewriteHelper is shared. RewriteEngineManager receives it through a Lazy.
        return new RewriteHelper(application);
    }

    @Provides
    CardProcessor providesCardProcessor() {
        // Unscoped, so every consumer, including singletons such as CardShareService, holds its
        // own CardProcessorImpl.
        return new CardProcessorImpl(application);
    }

    @Provides
    @Singleton
    RewriteEngine providesRewriteEngine() {
        // RewriteEngine is always the JavaScript-based implementation built from the application.
        return new RewriteEngineJs(application);
    }

    @Provides
    @Singleton
    PassProcessor providesPassbookExtractor() {
        // PassProcessor is shared as a singleton and built only from the application.
        return new PassProcessor(application);
    }

    @Provides
    @Singleton
    PassPersistenceHelper providesPassbookPersistenceHelper() {
        // Same pattern as PassProcessor: a single helper built from the application.
        return new PassPersistenceHelper(application);
    }

    @Provides
    @Singleton
    protected BriteDatabase providesBriteDatabase() {
        // The one BriteDatabase for the graph comes from DatabaseHelper; StoreCardService and
        // PassService both receive it.
        return DatabaseHelper.getDatabase(application);
    }

    @Provides
    @Singleton
    RewriteEngineManager providesRewriteEngineManager(Lazy<Logger> logger,
                                                      Lazy<AssetManager> assetManagerLazy,
                                                      Lazy<SharedPrefsHelper> sharedPrefsHelperLazy,
                                                      Lazy<StorageService> storageServiceLazy,
                                                      Lazy<BelnozaBackend> belnozaBackendLazy,
                                                      Lazy<AppStateManager> appStateManagerLazy,
                                                      Lazy<EventBus> eventBusLazy,
                                                      Lazy<RewriteHelper> rewriteHelperLazy) {
        // All eight collaborators are deferred, so the rewrite manager can be built without
        // creating the backend, storage or EventBus. Each is created the first time it is needed.
        return new RewriteEngineManagerFile(logger,
                assetManagerLazy,
                sharedPrefsHelperLazy,
                storageServiceLazy,
                belnozaBackendLazy,
                appStateManagerLazy,
                eventBusLazy, rewriteHelperLazy);
    }

    @Provides
    @Singleton
    protected ShortcutService providesShortcutService(
            Lazy<StoreManager> storeManagerLazy,
            Lazy<StoreCardService> storeCardServiceLazy,
            Logger logger,
            Lazy<LogoService> logoService
    ) {
        // On API 25 (N_MR1) or later, get() is called on all three Lazy services right away, so
        // StoreManager, StoreCardService and LogoService are built together with the shortcut
        // service. Below API 25 those Lazy values are never resolved, and only a
        // ShortcutServiceNoOp with the logger is created.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 ?
                new ShortcutServiceImpl(
                        storeManagerLazy.get(),
                        storeCardServiceLazy.get(),
                        application,
                        logger,
                        logoService.get()
                ) : new ShortcutServiceNoOp(logger);
    }

    @Provides
    PushMessageHandler providesPushMessageHandler(
            Lazy<AppModeService> appModeService,
            Lazy<AppStateManager> appStateManager,
            Lazy<OfferManager> offerManager,
            Lazy<OfferStateService> offerStateService,
            Lazy<OkHttpClient> okHttpClient,
            NotificationService notificationService,
            Lazy<GeofenceManager> geofenceManager,
            Logger logger
    ) {
        // Unscoped, so each injection builds a new handler. NotificationService is requested
        // directly and, being unscoped too, is a fresh instance for each handler. The last two
        // arguments are the application and the long value 30L.
        return new PushMessageHandler(
                appModeService,
                appStateManager,
                offerManager,
                offerStateService,
                notificationService,
                geofenceManager,
                logger,
                application,
                30L
        );
    }

    @Provides
    @Singleton
    AppLaunchCounter providesAppLaunchCounter() {
        // The counter is shared; ABOracle and EngagementService both receive this same instance.
        return new AppLaunchCounterImpl(application);
    }

    @Provides
    @Singleton
    EngagementService providesEngagementService(
            Logger logger,
            AppLaunchCounter appLaunchCounter,
            ABOracle abOracle
    ) {
        // AppLaunchCounter and ABOracle are passed eagerly. Creating the engagement service
        // therefore also creates the oracle and the launch counter behind it.
        return new EngagementServiceImpl(logger,appLaunchCounter,abOracle);
    }
}
