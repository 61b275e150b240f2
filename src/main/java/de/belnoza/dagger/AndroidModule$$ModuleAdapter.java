/*
 * Registers the provider methods of AndroidModule with a Dagger 1 object graph, one binding per
 * string key, and lists the classes that graph may inject or hand out. getBindings adds every
 * nested adapter to a BindingsGroup. The linker then calls attach on each adapter, which requests
 * its dependency bindings by key, and getDependencies reports those same bindings so the graph can
 * be validated. Only after linking does get() run: it pulls each dependency and passes it, in a
 * fixed order, to the matching AndroidModule method. Adapters created with the singleton flag are
 * cached by the graph after their first get(), and dependencies wrapped in Lazy are built on the
 * consumer's first Lazy.get() rather than together with the adapter's product.
 */
package de.belnoza.dagger;

import android.app.NotificationManager;
import android.content.Context;
import android.content.res.AssetManager;
import android.net.wifi.WifiManager;
import android.view.LayoutInflater;

import com.google.gson.Gson;

import dagger.Lazy;
import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import de.greenrobot.event.EventBus;
import de.belnoza.appmode.AppModeService;
import de.belnoza.common.util.Logger;
import de.belnoza.communication.AuthenticationBackend;
import de.belnoza.communication.AuthenticationManager;
import de.belnoza.communication.BelnozaBackend;
import de.belnoza.db.StoreCardService;
import de.belnoza.db.pass.PassService;
import de.belnoza.services.abtesting.ABOracle;
import de.belnoza.services.action_hint.ActionHintService;
import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.app_launch.AppLaunchCounter;
import de.belnoza.services.appstate.AppStateManager;
import de.belnoza.services.bacon.BeaconSurveyService;
import de.belnoza.services.card_processor.CardProcessor;
import de.belnoza.services.cards.CardBackendService;
import de.belnoza.services.geofence.manager.FenceInteractionHandler;
import de.belnoza.services.geofence.manager.GeofenceManager;
import de.belnoza.services.js_exec.JavascriptExecution;
import de.belnoza.services.location.LocationService;
import de.belnoza.services.notifications.NotificationService;
import de.belnoza.services.offers.OfferManager;
import de.belnoza.services.offers.state.OfferStateService;
import de.belnoza.services.offers.targeting.TargetingEngine;
import de.belnoza.services.permissions.PermissionService;
import de.belnoza.services.pictures.LogoService;
import de.belnoza.services.points.PointsAPIService;
import de.belnoza.services.profile.ProfileService;
import de.belnoza.services.referrer.ReferrerService;
import de.belnoza.services.regions.RegionService;
import de.belnoza.services.rewe.REWEService;
import de.belnoza.services.rewrites.RewriteEngineManager;
import de.belnoza.services.scheduling.JobSchedulingService;
import de.belnoza.services.settings.SettingsService;
import de.belnoza.services.share.CardShareService;
import de.belnoza.services.shared_prefs.SharedPrefsHelper;
import de.belnoza.services.signup.SignupAPIService;
import de.belnoza.services.state.StateService;
import de.belnoza.services.storage.CachingStorageService;
import de.belnoza.services.storage.StorageService;
import de.belnoza.services.stores.StoreManager;
import de.belnoza.services.top_providers.TopProvidersService;
import de.belnoza.services.user_data.UserDataService;
import de.belnoza.services.walkin.WalkInFenceStorage;
import de.belnoza.services.walkin.WalkInService;
import de.belnoza.services.wear.WearConnector;
import de.belnoza.services.wifi.WifiSurveyService;
import de.belnoza.util.RewriteHelper;

import okhttp3.OkHttpClient;

/**
 * Dagger 1 finds the adapter for a module by the module's class name plus the $$ModuleAdapter
 * suffix, so the class name must stay as it is. The single AndroidModule instance passed to
 * getBindings is handed to every nested adapter, so any state that instance keeps is shared by all
 * provider calls below.
 */
public final class AndroidModule$$ModuleAdapter extends ModuleAdapter<AndroidModule> {
  /**
   * Entry points of the module. A "members/" prefix marks a class whose injectable fields the
   * graph fills through ObjectGraph.inject. The bare keys (CardBackendService, SignupAPIService,
   * UserDataService, FenceWrapper, GeofenceManager, EngagementService, StoreCardService) are types
   * fetched whole through ObjectGraph.get. Each entry is a root for graph validation, and the
   * graph rejects an inject or get request for a class missing from this list, so a newly injected
   * class needs its key added here. Nested classes appear under their binary name with a dollar
   * sign, as the SettingsMoreActivity$SettingsMoreFragment entry shows.
   */
  private static final java.lang.String[] INJECTS = { "members/de.belnoza.services.action_hint.ActionHintServiceImpl", "members/de.belnoza.belnoza.AppIndexService", "members/de.belnoza.services.analytics.AnalyticsImpl", "members/de.belnoza.services.appstate.AppStateManagerImpl", "members/de.belnoza.services.appstate.AppstateManagerTaskService", "members/de.belnoza.communication.AuthenticationManagerImpl", "members/de.belnoza.services.geofence.google.AwarenessWrapperImpl", "members/de.belnoza.services.barcode.BarcodeManagerRealtime", "members/de.belnoza.services.bacon.BeaconSurveyServiceAltBeacon", "members/de.belnoza.ui.pass.fragments.BoardingPassFragment", "members/de.belnoza.util.permissions.CameraPermissionHelper", "members/de.belnoza.services.geofence.backend.SelveVioLocationServiceImpl", "de.belnoza.services.cards.CardBackendService", "members/de.belnoza.ui.cards.detail.CardDetailActivity", "members/de.belnoza.ui.cards.detail.CardDetailTabReporter", "members/de.belnoza.ui.cards.detail.fragments.card.CardDisplayFragment", "members/de.belnoza.ui.cards.detail.fragments.card.CardFragment", "members/de.belnoza.services.geofence.cards.CardGeofenceService", "members/de.belnoza.ui.cards.detail.fragments.info.CardInfoFragment", "members/de.belnoza.ui.main.cardlist.view.CardListFragment", "members/de.belnoza.ui.parts.recycler_view.renderers.offer.CardOfferListRenderer", "members/de.belnoza.ui.cards.detail.fragments.info.CardPicActivity", "members/de.belnoza.ui.cards.detail.fragments.info.CardPicCardFragment", "members/de.belnoza.services.cardpic.CardPicServiceImpl", "members/de.belnoza.services.card_processor.CardProcessorImpl", "members/de.belnoza.ui.cards.CardStyledActivity", "members/de.belnoza.ui.main.cardlist.view.CardsActionModeHandler", "members/de.belnoza.ui.offers.fragments.CatalogPageFragment", "members/de.belnoza.ui.cloud.CloudActivity", "members/de.belnoza.ui.cloud.CloudBackupRestoreActivity", "members/de.belnoza.ui.cloud.CloudFacebookActivity", "members/de.belnoza.ui.cloud.CloudGoogleActivity", "members/de.belnoza.ui.cloud.CloudMailLoginActivity", "members/de.belnoza.ui.cloud.CloudMailRegisterActivity", "members/de.belnoza.ui.cloud.CloudResetPasswordActivity", "members/de.belnoza.ui.cloud.CloudSmartLockActivity", "members/de.belnoza.ui.cloud.CloudWelcomeBackActivity", "members/de.belnoza.ui.preferences.CustomSectionsActivity", "members/de.belnoza.ui.cards.edit.CustomStoreLogoActivity", "members/de.belnoza.ui.cards.signup.GalteVexActivity", "de.belnoza.services.signup.SignupAPIService", "de.belnoza.services.user_data.UserDataService", "members/de.belnoza.services.user_data.UserDataServiceImpl", "members/de.belnoza.db.DatabaseHelper", "members/de.belnoza.dev.DevAbTestControl", "members/de.belnoza.dev.DevFenceDebugActivity", "members/de.belnoza.dev.DevLocationPickerActivity", "members/de.belnoza.dev.DevScreenshotsActivity", "members/de.belnoza.dev.DevShakerActivity", "members/de.belnoza.dev.DevNotificationsActivity", "members/de.belnoza.ui.cards.detail.fragments.info.DisplayCardPicActivity", "members/de.belnoza.ui.offers.multipage.DisplayCatalogActivity", "members/de.belnoza.ui.offers.singlepage.DisplayCouponActivity", "members/de.belnoza.ui.offers.singlepage.DisplayDeeplinkActivity", "members/de.belnoza.ui.offers.singlepage.DisplayFlyerActivity", "members/de.belnoza.ui.offers.multipage.DisplayOfferActivity", "members/de.belnoza.ui.offers.singlepage.DisplayOnlineActivity", "members/de.belnoza.ui.offers.singlepage.DisplayYoutubeVideoActivity", "members/de.belnoza.ui.cards.edit.EditCardActivity", "members/de.belnoza.ui.cards.edit.EditCardPresenter", "members/de.belnoza.ui.main.emptycardlist.abtestcardadd.EmptyCardListFragmentPinterest", "members/de.belnoza.ui.main.emptycardlist.EmptyCardListFragment", "members/de.belnoza.services.stimulus.ExternalStimulusServiceImpl", "members/de.belnoza.util.permissions.ExternalStoragePermissionHelper", "members/de.belnoza.services.geofence.manager.FenceInteractionHandler", "de.belnoza.services.geofence.google.FenceWrapper", "members/de.belnoza.services.geofence.GeofenceIntentService", "de.belnoza.services.geofence.manager.GeofenceManager", "members/de.belnoza.services.geofence.manager.GeofenceManagerImpl", "members/de.belnoza.services.geofence.manager.GeofenceSetupTaskService", "members/de.belnoza.services.image_loader.ImageLoaderImpl", "members/de.belnoza.ui.main.InitActivity", "members/de.belnoza.widgets.cardlist.ListWidgetRemoteViews", "members/de.belnoza.services.geofence.location_notification.LocationNotificationServiceImpl", "members/de.belnoza.util.permissions.LocationPermissionHelper", "members/de.belnoza.services.location.LocationServiceImpl", "members/de.belnoza.services.location.LocationSetupTaskService", "members/de.belnoza.ui.main.MainActivity", "members/de.belnoza.services.analytics.reporters.mixpanel.MixpanelReporter", "members/de.belnoza.services.analytics.reporters.mj.MjHelper", "members/de.belnoza.ui.stores.NextStoreDetailActivity", "members/de.belnoza.ui.parts.recycler_view.renderers.next_store.NextStoreRenderer", "members/de.belnoza.ui.stores.NextStoresActivity", "members/de.belnoza.ui.cards.detail.fragments.stores.NextStoresCardFragment", "members/de.belnoza.ui.cards.detail.fragments.info.NotesCardFragment", "members/de.belnoza.ui.cards.detail.fragments.info.NotesEditActivity", "members/de.belnoza.services.engagement.EngagementBroadcastReceiver", "members/de.belnoza.services.analytics.reporters.mixpanel.NuLogging", "members/de.belnoza.ui.offers.OfferBaseActivity", "members/de.belnoza.ui.main.offerlist.view.OfferListFragment", "members/de.belnoza.services.offers.OfferManagerJson", "members/de.belnoza.ui.offers.fragments.OfferPageFragment", "members/de.belnoza.services.offers.state.OfferStateServiceImpl", "members/de.belnoza.ui.pass.fragments.PassBacksideFragment", "members/de.belnoza.db.pass.PassService", "members/de.belnoza.ui.cards.detail.fragments.offers.OffersCardFragment", "members/de.belnoza.ui.pass.PkPassActivity", "members/de.belnoza.services.passbook.parser.PassProcessor", "members/de.belnoza.services.passbook.parser.PassPersistenceHelper", "members/de.belnoza.ui.pass.fragments.PassFragment", "members/de.belnoza.ui.pass.fragments.PassBarcodeFragment", "members/de.belnoza.ui.pass.PassDetailActivity", "members/de.belnoza.services.points.PointsAPIServiceImpl", "members/de.belnoza.ui.cards.detail.fragments.points.PointsCardFragment", "members/de.belnoza.ui.cards.detail.fragments.points.LorlaRaActivity", "members/de.belnoza.ui.cards.detail.fragments.points.PointsTransactionActivity", "members/de.belnoza.services.rewe.REWEServiceImpl", "de.belnoza.services.engagement.EngagementService", "members/de.belnoza.belnoza.ReferrerBroadcastReceiver", "members/de.belnoza.services.regions.RegionServiceImpl", "members/de.belnoza.ui.offers.fragments.NordaLioPageFragment", "members/de.belnoza.ui.cards.detail.fragments.card.ReweCardDisplayFragment", "members/de.belnoza.ui.cards.detail.fragments.card.RewePinDialogActivity", "members/de.belnoza.services.rewrites.RewriteEngineJs", "members/de.belnoza.services.rewrites.RewriteEngineManagerFile", "members/de.belnoza.util.RewriteHelper", "members/de.belnoza.ui.cards.edit.ScannerActivity", "members/de.belnoza.ui.cards.share.ShareActivity", "members/de.belnoza.ui.cards.stores.SelectStoreActivity", "members/de.belnoza.ui.preferences.SettingsAboutActivity", "members/de.belnoza.ui.preferences.SettingsActivity", "members/de.belnoza.ui.preferences.SettingsLicensesActivity", "members/de.belnoza.ui.preferences.SettingsMoreActivity", "members/de.belnoza.ui.preferences.SettingsMoreActivity$SettingsMoreFragment", "members/de.belnoza.ui.preferences.SettingsRegionActivity", "members/de.belnoza.services.settings.SettingsServiceImpl", "members/de.belnoza.services.shared_prefs.SharedPrefsHelperImpl", "members/de.belnoza.widgets.singlecard.WidgetCardListActivity", "members/de.belnoza.services.state.StateServiceFile", "members/de.belnoza.services.fcm.BelnozaFcmListernerService", "members/de.belnoza.services.fcm.BelnozaInstanceIDListenerService", "members/de.belnoza.belnoza.BelnozaJobCreator", "members/de.belnoza.services.stocloud.StocloudBackupServiceImpl", "members/de.belnoza.services.storage.StorageServiceFile", "de.belnoza.db.StoreCardService", "members/de.belnoza.ui.stores.StoreInfoAdapter", "members/de.belnoza.services.store_info.StoreInfoServiceImpl", "members/de.belnoza.services.pictures.LogoServiceFile", "members/de.belnoza.ui.cards.StoreStyledActivity", "members/de.belnoza.services.offers.targeting.TargetingEngineImpl", "members/de.belnoza.ui.cards.detail.fragments.card.TurnedBarcodeActivity", "members/de.belnoza.services.walkin.WalkInFenceStorageSharedPref", "members/de.belnoza.services.walkin.WalkInServiceImpl", "members/de.belnoza.services.wear.WearConnectorImpl", "members/de.belnoza.services.wear.WearListener", "members/de.belnoza.ui.cards.detail.fragments.card.WhyDidNotScanActivity", "members/de.belnoza.services.wifi.WifiSurveyServiceImpl" };

  /**
   * No static fields are injected by this module, so a static-injection pass has nothing to do for
   * it.
   */
  private static final java.lang.Class<?>[] STATIC_INJECTIONS = { };

  /**
   * No other modules are pulled in. With the complete flag set in the constructor, every key
   * requested in any attach below must therefore be contributed by getBindings itself. As the code
   * stands, each direct key and each inner key of a Lazy request named in this class does have a
   * provider here.
   */
  private static final java.lang.Class<?>[] INCLUDES = { };

  /**
   * Hands the module class, the entry points and three flags to ModuleAdapter. Because overrides
   * is false, these bindings cannot replace same-keyed bindings from other modules. Because
   * complete is true, an unsatisfied dependency is reported as an error. Because library is true,
   * the module is exempt from the check that every binding is reached from an entry point.
   */
  public AndroidModule$$ModuleAdapter() {
    super(de.belnoza.dagger.AndroidModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, true /*complete*/, true /*library*/);
  }

  /**
   * Called once per graph with the module instance, and each line pairs a key string with a new
   * adapter that holds that instance. The key string is what other adapters pass to
   * requestBinding, so the two spellings must match character for character, package included. If
   * a type moves to another package, every copy of its key has to change. The Logger key, for
   * example, is requested directly by twenty-one adapters below, each spelled
   * de.belnoza.common.util.Logger.
   */
  @Override
  public void getBindings(BindingsGroup bindings, de.belnoza.dagger.AndroidModule module) {
    // The order of these lines does not set construction order. A binding is linked by its key and
    // built only when first asked for after linking, so a new line can go anywhere in the list as
    // long as its key appears nowhere else in it.
    bindings.contributeProvidesBinding("okhttp3.OkHttpClient", new ProvideHttpClientProvidesAdapter(module));
    bindings.contributeProvidesBinding("de.belnoza.common.util.Logger", new ProvideLogggerProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.google.gson.Gson", new ProvideOfferGsonProvidesAdapter(module));
    bindings.contributeProvidesBinding("de.belnoza.services.permissions.PermissionService", new ProvidePermissionServiceProvidesAdapter(module));
    bindings.contributeProvidesBinding("de.belnoza.communication.BelnozaBackend", new ProvideBelnozaBackendProvidesAdapter(module));
    bindings.contributeProvidesBinding("de.belnoza.services.top_providers.TopProvidersService", new ProvidePrideZaServiceProvidesAdapter(module));
    bindings.contributeProvidesBinding("de.belnoza.services.analytics.Analytics", new ProvidesAnalyticsProvidesAdapter(module));
    bindings.contributeProvidesBinding("de.belnoza.services.abtesting.ABOracle", new ProvideABOracleProvidesAdapter(module));
    bindings.contributeProvidesBinding("de.belnoza.services.referrer.ReferrerService", new ProvideReferrerServiceProvidesAdapter(module));
    bindings.contributeProvidesBinding("de.belnoza.services.action_hint.ActionHintService", new ProvideActionHintServiceProvidesAdapter(module));
    bindings.contributeProvidesBinding("de.belnoza.appmode.AppModeService", new ProvideAppModeServiceProvidesAdapter(module));
    bindings.contributeProvidesBinding("de.belnoza.services.appstate.AppStateManager", new ProvideAppStateManagerProvidesAdapter(module));
    // Within this module, the Context bound here reaches only FenceInteractionHandler, which takes
    // it directly and holds it for as long as that singleton lives.
    bindings.contributeProvidesBinding("android.content.Context", new ProvideApplicationContextProvidesAdapter(module));
    bindings.contributeProvidesBinding("android.content.res.AssetManager", new ProvideAssetManagerProvidesAdapter(module));
    bindings.contributeProvidesBinding("de.belnoza.communication.AuthenticationBackend", new ProvideAuthenticationBackendProvidesAdapter(module));
    bindings.contributeProvidesBinding("de.belnoza.communication.AuthenticationManager", new ProvideAuthenticationManagerProvidesAdapter(module));
    bindings.contributeProvidesBinding("de.belnoza.services.barcode.BarcodeManager", new ProvideBarcodeManagerProvidesAdapter(module));
    bindings.contributeProvidesBinding("de.belnoza.services.bacon.BeaconSurveyService", new ProvideBeaconSurveyServiceProvidesAdapter(module));
    bindings.contributeProvidesBinding("de.belnoza.services.storage.CachingStorageService", new ProvideCachingStorageServiceProvidesAdapter(module));
    bindings.contributeProvidesBinding("de.belnoza.services.geofence.backend.SelveVioLocationService", new ProvideSelveVioLocationServiceProvidesAdapter(module));
    bindings.contributeProvidesBinding("de.belnoza.services.cards.CardBackendService", new ProvideCardBackendServiceProvidesAdapter(module));
    bindings.contributeProvidesBinding("de.belnoza.services.geofence.cards.CardGeofenceService", new ProvideCardGeofenceServiceProvidesAdapter(module));
    bindings.contributeProvidesBinding("de.greenrobot.event.EventBus", new ProvideEventBusProvidesAdapter(module));
    bindings.contributeProvidesBinding("de.belnoza.services.stimulus.ExternalStimulusService", new ProvideExternalStimulusServiceProvidesAdapter(module));
    bindings.contributeProvidesBinding("de.belnoza.services.fcm.FcmService", new ProvideFcmServiceProvidesAdapter(module));
    bindings.contributeProvidesBinding("de.belnoza.services.geofence.google.FenceWrapper", new ProvideFenceWrapperProvidesAdapter(module));
    bindings.contributeProvidesBinding("de.belnoza.services.geofence.manager.FenceInteractionHandler", new ProvideGeofenceInteractionHandlerProvidesAdapter(module));
    bindings.contributeProvidesBinding("de.belnoza.services.geofence.manager.GeofenceManager", new ProvideGeofenceManagerProvidesAdapter(module));
    bindings.contributeProvidesBinding("de.belnoza.services.image_loader.ImageLoader", new ProvideImageLoaderProvidesAdapter(module));
    bindings.contributeProvidesBinding("de.belnoza.services.js_exec.JavascriptExecution", new ProvideJavascriptExecutionProvidesAdapter(module));
    bindings.contributeProvidesBinding("de.belnoza.services.scheduling.JobSchedulingService", new ProvideJobSchedulingServiceProvidesAdapter(module));
    bindings.contributeProvidesBinding("android.view.LayoutInflater", new ProvideLayoutInflaterProvidesAdapter(module));
    bindings.contributeProvidesBinding("de.belnoza.services.live_validation.LiveValidationService", new ProvideLiveValidationServiceProvidesAdapter(module));
    bindings.contributeProvidesBinding("de.belnoza.services.geofence.location_notification.LocationNotificationService", new ProvideLocationNotificationServiceProvidesAdapter(module));
    bindings.contributeProvidesBinding("de.belnoza.services.location.LocationService", new ProvideLocationServiceProvidesAdapter(module));
    bindings.contributeProvidesBinding("de.belnoza.services.lock.LockService", new ProvideLockServiceProvidesAdapter(module));
    // The OfferManager key is served by the module method provideMetaOfferManager. The key and the
    // method name differ, so searching for one does not turn up the other.
    bindings.contributeProvidesBinding("de.belnoza.services.offers.OfferManager", new ProvideMetaOfferManagerProvidesAdapter(module));
    bindings.contributeProvidesBinding("de.belnoza.services.share.CardShareService", new ProvideCardShareServiceProvidesAdapter(module));
    // The next two lines cross names. The OfferStateService key is served by
    // provideOfferStateManager, and the StateService key by provideOfferStateService.
    bindings.contributeProvidesBinding("de.belnoza.services.offers.state.OfferStateService", new ProvideOfferStateManagerProvidesAdapter(module));
    bindings.contributeProvidesBinding("de.belnoza.services.state.StateService", new ProvideOfferStateServiceProvidesAdapter(module));
    bindings.contributeProvidesBinding("de.belnoza.services.points.PointsAPIService", new ProvidePointsAPIServiceProvidesAdapter(module));
    bindings.contributeProvidesBinding("de.belnoza.services.profile.ProfileService", new ProvideStoreCardProfileServiceProvidesAdapter(module));
    bindings.contributeProvidesBinding("de.belnoza.services.rewe.REWEService", new ProvideREWEServiceProvidesAdapter(module));
    bindings.contributeProvidesBinding("de.belnoza.ui.cards.signup.SignUpPresenter", new ProvideSignUpPresenterProvidesAdapter(module));
    bindings.contributeProvidesBinding("de.belnoza.services.settings.SettingsService", new ProvideSettingsServiceProvidesAdapter(module));
    bindings.contributeProvidesBinding("de.belnoza.services.shared_prefs.SharedPrefsHelper", new ProvideSharedPrefsHelperProvidesAdapter(module));
    bindings.contributeProvidesBinding("de.belnoza.services.signup.SignupAPIService", new ProvideSignupAPIServiceProvidesAdapter(module));
    bindings.contributeProvidesBinding("de.belnoza.services.stocloud.StocloudBackupService", new ProvideStocloudBackupServiceProvidesAdapter(module));
    bindings.contributeProvidesBinding("de.belnoza.services.storage.StorageService", new ProvideStorageServiceProvidesAdapter(module));
    bindings.contributeProvidesBinding("de.belnoza.db.StoreCardService", new ProvideStoreCardServiceProvidesAdapter(module));
    bindings.contributeProvidesBinding("de.belnoza.db.pass.PassService", new ProvidePassServiceProvidesAdapter(module));
    bindings.contributeProvidesBinding("de.belnoza.services.store_info.StoreInfoService", new ProvideStoreInfoServiceProvidesAdapter(module));
    bindings.contributeProvidesBinding("de.belnoza.services.pictures.LogoService", new ProvideStoreLogoServiceProvidesAdapter(module));
    bindings.contributeProvidesBinding("de.belnoza.services.stores.StoreManager", new ProvideStoreManagerProvidesAdapter(module));
    bindings.contributeProvidesBinding("de.belnoza.services.offers.targeting.TargetingEngine", new ProvideTargetingEngineProvidesAdapter(module));
    bindings.contributeProvidesBinding("de.belnoza.services.walkin.WalkInFenceStorage", new ProvideWalkInFenceStorageProvidesAdapter(module));
    bindings.contributeProvidesBinding("de.belnoza.services.walkin.WalkInService", new ProvideWalkInServiceProvidesAdapter(module));
    bindings.contributeProvidesBinding("de.belnoza.services.wear.WearConnector", new ProvideWearConnectorProvidesAdapter(module));
    bindings.contributeProvidesBinding("android.net.wifi.WifiManager", new ProvideWifiManagerProvidesAdapter(module));
    bindings.contributeProvidesBinding("de.belnoza.services.wifi.WifiSurveyService", new ProvideWifiSurveyServiceProvidesAdapter(module));
    bindings.contributeProvidesBinding("de.belnoza.services.cardpic.CardPicService", new ProviderCardPicServiceProvidesAdapter(module));
    // This is the only qualified key in the module. The Named annotation with its value forms a
    // prefix before the slash and the type, so a request for plain java.lang.String would not
    // match it.
    bindings.contributeProvidesBinding("@javax.inject.Named(value=mobile_backend_base_url)/java.lang.String", new ProviderMobileBackendBaseURLProvidesAdapter(module));
    bindings.contributeProvidesBinding("de.belnoza.services.notifications.NotificationService", new ProvidesNotificationServiceProvidesAdapter(module));
    bindings.contributeProvidesBinding("android.app.NotificationManager", new ProvidesNotificationManagerProvidesAdapter(module));
    bindings.contributeProvidesBinding("de.belnoza.services.regions.RegionService", new ProviderRegionServiceProvidesAdapter(module));
    bindings.contributeProvidesBinding("de.belnoza.services.user_data.UserDataService", new ProvideUserDataServiceProvidesAdapter(module));
    bindings.contributeProvidesBinding("de.belnoza.util.RewriteHelper", new ProviderRewriteHelerProvidesAdapter(module));
    bindings.contributeProvidesBinding("de.belnoza.services.card_processor.CardProcessor", new ProvidesCardProcessorProvidesAdapter(module));
    bindings.contributeProvidesBinding("de.belnoza.services.rewrites.RewriteEngine", new ProvidesRewriteEngineProvidesAdapter(module));
    bindings.contributeProvidesBinding("de.belnoza.services.passbook.parser.PassProcessor", new ProvidesPassbookExtractorProvidesAdapter(module));
    bindings.contributeProvidesBinding("de.belnoza.services.passbook.parser.PassPersistenceHelper", new ProvidesPassbookPersistenceHelperProvidesAdapter(module));
    // The one database handle from this binding is shared, as a singleton, by StoreCardService and
    // PassService, which both take it directly.
    bindings.contributeProvidesBinding("com.squareup.sqlbrite.BriteDatabase", new ProvidesBriteDatabaseProvidesAdapter(module));
    bindings.contributeProvidesBinding("de.belnoza.services.rewrites.RewriteEngineManager", new ProvidesRewriteEngineManagerProvidesAdapter(module));
    bindings.contributeProvidesBinding("de.belnoza.services.shortcuts.ShortcutService", new ProvidesShortcutServiceProvidesAdapter(module));
    bindings.contributeProvidesBinding("de.belnoza.services.fcm.PushMessageHandler", new ProvidesPushMessageHandlerProvidesAdapter(module));
    bindings.contributeProvidesBinding("de.belnoza.services.app_launch.AppLaunchCounter", new ProvidesAppLaunchCounterProvidesAdapter(module));
    bindings.contributeProvidesBinding("de.belnoza.services.engagement.EngagementService", new ProvidesEngagementServiceProvidesAdapter(module));
  }

  /**
   * Singleton EngagementService built from three direct dependencies, so Logger, AppLaunchCounter
   * and ABOracle all exist before providesEngagementService runs. ABOracle itself takes
   * AppLaunchCounter, and because both are singletons, the counter passed here is the same object
   * the oracle received.
   */
  public static final class ProvidesEngagementServiceProvidesAdapter extends ProvidesBinding<de.belnoza.services.engagement.EngagementService> {
    private final AndroidModule module;
    private Binding<Logger> logger;
    private Binding<AppLaunchCounter> appLaunchCounter;
    private Binding<ABOracle> oracle;

    public ProvidesEngagementServiceProvidesAdapter(AndroidModule module) {
      // The second argument true is the singleton flag: the graph calls get() once and returns
      // that result for every later request. The last two arguments name the module class and the
      // method, and serve only to describe the binding, for example in error reports.
      super("de.belnoza.services.engagement.EngagementService", true, "de.belnoza.dagger.AndroidModule", "providesEngagementService");
      this.module = module;
      // Marks this binding as library, matching the module's own flag, so graph analysis does not
      // complain if no entry point reaches it. Every adapter in this class makes the same call.
      setLibrary(true);
    }

    /**
     * Runs once during linking, before any get(). The dependency fields stay null until it has
     * run, so get() must only be reached on an adapter that has been linked.
     */
    @Override
    public void attach(Linker linker) {
      // requestBinding returns the binding for the key, or a placeholder that the linker completes
      // before any get() runs. AndroidModule is named as the requester for error reports, and the
      // class loader is used if the key's type has to be loaded. The cast is unchecked, so a key
      // naming the wrong type only fails as a ClassCastException once get() passes the value on.
      logger = (Binding<Logger>) linker.requestBinding("de.belnoza.common.util.Logger", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      appLaunchCounter = (Binding<AppLaunchCounter>) linker.requestBinding("de.belnoza.services.app_launch.AppLaunchCounter", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      oracle = (Binding<ABOracle>) linker.requestBinding("de.belnoza.services.abtesting.ABOracle", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
    }

    /**
     * Reports the bindings that attach filled as construction-time dependencies, which the graph
     * uses for validation, including cycle detection. The set must list exactly the fields attach
     * filled. injectMembersBindings is left alone because nothing here receives member injection.
     */
    @Override
    public void getDependencies(java.util.Set<Binding<?>> getBindings,java.util.Set<Binding<?>> injectMembersBindings) {
      getBindings.add(logger);
      getBindings.add(appLaunchCounter);
      getBindings.add(oracle);
    }

    @Override
    public de.belnoza.services.engagement.EngagementService get() {
      // Traced for a first request: logger.get() and appLaunchCounter.get() build or return their
      // cached singletons. oracle.get() then builds ABOracle, which asks the counter binding again
      // and gets the same cached counter. Only after that is providesEngagementService called,
      // with the three values in the order given.
      return module.providesEngagementService(logger.get(), appLaunchCounter.get(), oracle.get());
    }
  }

  /**
   * Singleton with no dependencies, so there are no attach or getDependencies overrides. ABOracle
   * and EngagementService both take it directly.
   */
  public static final class ProvidesAppLaunchCounterProvidesAdapter extends ProvidesBinding<de.belnoza.services.app_launch.AppLaunchCounter> {
    private final AndroidModule module;

    public ProvidesAppLaunchCounterProvidesAdapter(AndroidModule module) {
      super("de.belnoza.services.app_launch.AppLaunchCounter", true, "de.belnoza.dagger.AndroidModule", "providesAppLaunchCounter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public de.belnoza.services.app_launch.AppLaunchCounter get() {
      return module.providesAppLaunchCounter();
    }
  }

  /**
   * Not a singleton (flag false), so providesPushMessageHandler runs on every request. Six of its
   * eight dependencies are Lazy, so building a handler only creates NotificationService and Logger
   * at once. AppModeService, AppStateManager, OfferManager, OfferStateService, OkHttpClient and
   * GeofenceManager are built when the handler first calls get on the matching Lazy.
   */
  public static final class ProvidesPushMessageHandlerProvidesAdapter extends ProvidesBinding<de.belnoza.services.fcm.PushMessageHandler> {
    private final AndroidModule module;
    private Binding<Lazy<AppModeService>> modeService;
    private Binding<Lazy<AppStateManager>> stateManager;
    private Binding<Lazy<OfferManager>> offerManager;
    private Binding<Lazy<OfferStateService>> offerStateService;
    private Binding<Lazy<okhttp3.OkHttpClient>> httpClient;
    /**
     * Unlike the fields around it, this one is direct. NotificationService is itself not a
     * singleton, so each new handler causes a fresh providesNotificationService call, which in
     * turn asks for a fresh NotificationManager.
     */
    private Binding<NotificationService> notificationService;
    private Binding<Lazy<GeofenceManager>> geofenceManager;
    private Binding<Logger> lg;

    public ProvidesPushMessageHandlerProvidesAdapter(AndroidModule module) {
      super("de.belnoza.services.fcm.PushMessageHandler", false, "de.belnoza.dagger.AndroidModule", "providesPushMessageHandler");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Lazy keys are requested here even though nothing is built yet. Linking still needs each
     * inner binding to exist, so dropping, say, GeofenceManager from getBindings would make this
     * adapter fail at link time even if the handler never calls get on it.
     */
    @Override
    public void attach(Linker linker) {
      // A dagger.Lazy<...> key is not added in getBindings. The linker derives it from the inner
      // key, here AppModeService, and returns a binding whose get() yields a wrapper. On its first
      // get, that wrapper calls the AppModeService binding and then keeps the result for later
      // calls.
      modeService = (Binding<Lazy<AppModeService>>) linker.requestBinding("dagger.Lazy<de.belnoza.appmode.AppModeService>", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      stateManager = (Binding<Lazy<AppStateManager>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.appstate.AppStateManager>", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      offerManager = (Binding<Lazy<OfferManager>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.offers.OfferManager>", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      offerStateService = (Binding<Lazy<OfferStateService>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.offers.state.OfferStateService>", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      httpClient = (Binding<Lazy<okhttp3.OkHttpClient>>) linker.requestBinding("dagger.Lazy<okhttp3.OkHttpClient>", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      notificationService = (Binding<NotificationService>) linker.requestBinding("de.belnoza.services.notifications.NotificationService", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      geofenceManager = (Binding<Lazy<GeofenceManager>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.geofence.manager.GeofenceManager>", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      lg = (Binding<Logger>) linker.requestBinding("de.belnoza.common.util.Logger", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
    }

    /**
     * Lazy wrappers are reported just like direct dependencies, so validation sees the handler as
     * depending on all eight keys even though six of them are built later.
     */
    @Override
    public void getDependencies(java.util.Set<Binding<?>> getBindings,java.util.Set<Binding<?>> injectMembersBindings) {
      getBindings.add(modeService);
      getBindings.add(stateManager);
      getBindings.add(offerManager);
      getBindings.add(offerStateService);
      getBindings.add(httpClient);
      getBindings.add(notificationService);
      getBindings.add(geofenceManager);
      getBindings.add(lg);
    }

    @Override
    public de.belnoza.services.fcm.PushMessageHandler get() {
      // Arguments follow the parameter order of providesPushMessageHandler. Six of them are Lazy
      // wrappers rather than finished services, so this call does not construct those six.
      return module.providesPushMessageHandler(modeService.get(), stateManager.get(), offerManager.get(), offerStateService.get(), httpClient.get(), notificationService.get(), geofenceManager.get(), lg.get());
    }
  }

  /**
   * Singleton ShortcutService whose StoreManager, StoreCardService and LogoService arrive as Lazy
   * wrappers, so building it creates only Logger. The fields are declared in a different order
   * from the one attach and get use. What matters is that get passes storeManager, cardService,
   * logger, logoService in the order the module method declares.
   */
  public static final class ProvidesShortcutServiceProvidesAdapter extends ProvidesBinding<de.belnoza.services.shortcuts.ShortcutService> {
    private Binding<Lazy<LogoService>> logoService;
    private Binding<Lazy<StoreCardService>> cardService;
    private Binding<Lazy<StoreManager>> storeManager;
    private Binding<Logger> logger;
    private final AndroidModule module;
    public ProvidesShortcutServiceProvidesAdapter(AndroidModule module) {
      super("de.belnoza.services.shortcuts.ShortcutService", true, "de.belnoza.dagger.AndroidModule", "providesShortcutService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      storeManager = (Binding<Lazy<StoreManager>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.stores.StoreManager>", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      cardService = (Binding<Lazy<StoreCardService>>) linker.requestBinding("dagger.Lazy<de.belnoza.db.StoreCardService>", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      logger = (Binding<Logger>) linker.requestBinding("de.belnoza.common.util.Logger", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      logoService = (Binding<Lazy<LogoService>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.pictures.LogoService>", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(java.util.Set<Binding<?>> getBindings,java.util.Set<Binding<?>> injectMembersBindings) {
      getBindings.add(storeManager);
      getBindings.add(cardService);
      getBindings.add(logger);
      getBindings.add(logoService);
    }

    @Override
    public de.belnoza.services.shortcuts.ShortcutService get() {
      // The type parameters on the fields let the compiler reject a swap between arguments of
      // different types. A change in the module method's parameter order therefore shows up as a
      // compile error here instead of a wrong service at run time.
      return module.providesShortcutService(storeManager.get(), cardService.get(), logger.get(), logoService.get());
    }
  }

  /**
   * Singleton whose eight dependencies are all Lazy, so providesRewriteEngineManager runs without
   * constructing any of them, and each is built on the manager's first Lazy.get. When the
   * BelnozaBackend wrapper is first used, it pulls in OkHttpClient, Gson and the base URL at that
   * moment.
   */
  public static final class ProvidesRewriteEngineManagerProvidesAdapter extends ProvidesBinding<RewriteEngineManager> {
    private Binding<Lazy<Logger>> lg;
    private Binding<Lazy<AssetManager>> assetManager;
    private Binding<Lazy<SharedPrefsHelper>> prefs;
    private Binding<Lazy<StorageService>> storageService;
    private Binding<Lazy<BelnozaBackend>> backend;
    private Binding<Lazy<AppStateManager>> stateManager;
    /**
     * EventBus is not a singleton, so this wrapper obtains its own provideEventBus result on first
     * use and keeps it. Whether that is the same bus AuthenticationManager's wrapper obtains
     * depends on what provideEventBus returns.
     */
    private Binding<Lazy<EventBus>> eventBus;
    private Binding<Lazy<RewriteHelper>> rewriteHelper;
    private final AndroidModule module;
    public ProvidesRewriteEngineManagerProvidesAdapter(AndroidModule module) {
      super("de.belnoza.services.rewrites.RewriteEngineManager", true, "de.belnoza.dagger.AndroidModule", "providesRewriteEngineManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      lg = (Binding<Lazy<Logger>>) linker.requestBinding("dagger.Lazy<de.belnoza.common.util.Logger>", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      assetManager = (Binding<Lazy<AssetManager>>) linker.requestBinding("dagger.Lazy<android.content.res.AssetManager>", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      prefs = (Binding<Lazy<SharedPrefsHelper>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.shared_prefs.SharedPrefsHelper>", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      storageService = (Binding<Lazy<StorageService>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.storage.StorageService>", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      backend = (Binding<Lazy<BelnozaBackend>>) linker.requestBinding("dagger.Lazy<de.belnoza.communication.BelnozaBackend>", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      stateManager = (Binding<Lazy<AppStateManager>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.appstate.AppStateManager>", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      eventBus = (Binding<Lazy<EventBus>>) linker.requestBinding("dagger.Lazy<de.greenrobot.event.EventBus>", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      rewriteHelper = (Binding<Lazy<RewriteHelper>>) linker.requestBinding("dagger.Lazy<de.belnoza.util.RewriteHelper>", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(java.util.Set<Binding<?>> getBindings,java.util.Set<Binding<?>> injectMembersBindings) {
      getBindings.add(lg);
      getBindings.add(assetManager);
      getBindings.add(prefs);
      getBindings.add(storageService);
      getBindings.add(backend);
      getBindings.add(stateManager);
      getBindings.add(eventBus);
      getBindings.add(rewriteHelper);
    }

    @Override
    public RewriteEngineManager get() {
      // All eight arguments are wrappers, so the cost of building this singleton is just the
      // providesRewriteEngineManager call itself.
      return module.providesRewriteEngineManager(lg.get(), assetManager.get(), prefs.get(), storageService.get(), backend.get(), stateManager.get(), eventBus.get(), rewriteHelper.get());
    }
  }

  /**
   * Singleton with no dependencies. StoreCardService and PassService both take it directly, so
   * whichever of them is built first triggers the single providesBriteDatabase call and the other
   * receives the cached handle.
   */
  public static final class ProvidesBriteDatabaseProvidesAdapter extends ProvidesBinding<com.squareup.sqlbrite.BriteDatabase> {
    private final AndroidModule module;

    public ProvidesBriteDatabaseProvidesAdapter(AndroidModule module) {
      super("com.squareup.sqlbrite.BriteDatabase", true, "de.belnoza.dagger.AndroidModule", "providesBriteDatabase");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public com.squareup.sqlbrite.BriteDatabase get() {
      return module.providesBriteDatabase();
    }
  }

  /**
   * Binds the PassPersistenceHelper key to providesPassbookPersistenceHelper as a singleton with
   * no dependencies. No other adapter in this module takes it as a dependency.
   */
  public static final class ProvidesPassbookPersistenceHelperProvidesAdapter extends ProvidesBinding<de.belnoza.services.passbook.parser.PassPersistenceHelper> {
    private final AndroidModule module;

    public ProvidesPassbookPersistenceHelperProvidesAdapter(AndroidModule module) {
      super("de.belnoza.services.passbook.parser.PassPersistenceHelper", true, "de.belnoza.dagger.AndroidModule", "providesPassbookPersistenceHelper");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public de.belnoza.services.passbook.parser.PassPersistenceHelper get() {
      return module.providesPassbookPersistenceHelper();
    }
  }

  /**
   * Binds the PassProcessor key to providesPassbookExtractor as a singleton with no dependencies.
   * The key and the method name differ, so searching for one does not find the other.
   */
  public static final class ProvidesPassbookExtractorProvidesAdapter extends ProvidesBinding<de.belnoza.services.passbook.parser.PassProcessor> {
    private final AndroidModule module;

    public ProvidesPassbookExtractorProvidesAdapter(AndroidModule module) {
      super("de.belnoza.services.passbook.parser.PassProcessor", true, "de.belnoza.dagger.AndroidModule", "providesPassbookExtractor");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public de.belnoza.services.passbook.parser.PassProcessor get() {
      return module.providesPassbookExtractor();
    }
  }

  /**
   * Singleton from providesRewriteEngine with no dependencies. No other adapter in this module
   * takes the RewriteEngine key, which is separate from the RewriteEngineManager key above.
   */
  public static final class ProvidesRewriteEngineProvidesAdapter extends ProvidesBinding<de.belnoza.services.rewrites.RewriteEngine> {
    private final AndroidModule module;

    public ProvidesRewriteEngineProvidesAdapter(AndroidModule module) {
      super("de.belnoza.services.rewrites.RewriteEngine", true, "de.belnoza.dagger.AndroidModule", "providesRewriteEngine");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public de.belnoza.services.rewrites.RewriteEngine get() {
      return module.providesRewriteEngine();
    }
  }

  /**
   * Not a singleton, so each resolution calls providesCardProcessor again. SignUpPresenter and
   * CardShareService request it directly and ExternalStimulusService through Lazy, so each of them
   * receives the result of a call of its own.
   */
  public static final class ProvidesCardProcessorProvidesAdapter extends ProvidesBinding<CardProcessor> {
    private final AndroidModule module;

    public ProvidesCardProcessorProvidesAdapter(AndroidModule module) {
      super("de.belnoza.services.card_processor.CardProcessor", false, "de.belnoza.dagger.AndroidModule", "providesCardProcessor");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public CardProcessor get() {
      return module.providesCardProcessor();
    }
  }

  /**
   * Singleton from providerRewriteHeler with no dependencies. Within this module only
   * RewriteEngineManager requests it, through Lazy, so it is first built when that manager first
   * uses the wrapper.
   */
  public static final class ProviderRewriteHelerProvidesAdapter extends ProvidesBinding<de.belnoza.util.RewriteHelper> {
    private final AndroidModule module;

    public ProviderRewriteHelerProvidesAdapter(AndroidModule module) {
      super("de.belnoza.util.RewriteHelper", true, "de.belnoza.dagger.AndroidModule", "providerRewriteHeler");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public de.belnoza.util.RewriteHelper get() {
      return module.providerRewriteHeler();
    }
  }

  /**
   * Singleton whose only dependency, SharedPrefsHelper, is Lazy, so building it does not create
   * the prefs helper. UserDataService is also a bare entry point in INJECTS.
   */
  public static final class ProvideUserDataServiceProvidesAdapter extends ProvidesBinding<UserDataService> {
    private final AndroidModule module;
    private Binding<Lazy<SharedPrefsHelper>> prefsHelper;

    public ProvideUserDataServiceProvidesAdapter(AndroidModule module) {
      super("de.belnoza.services.user_data.UserDataService", true, "de.belnoza.dagger.AndroidModule", "provideUserDataService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      prefsHelper = (Binding<Lazy<SharedPrefsHelper>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.shared_prefs.SharedPrefsHelper>", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(java.util.Set<Binding<?>> getBindings,java.util.Set<Binding<?>> injectMembersBindings) {
      getBindings.add(prefsHelper);
    }

    @Override
    public UserDataService get() {
      // The prefsHelper binding yields a wrapper, so provideUserDataService receives a Lazy, not
      // the helper itself.
      return module.provideUserDataService(prefsHelper.get());
    }
  }

  /**
   * Singleton RegionService that takes ABOracle directly, so the first request for a region
   * service also creates ABOracle and, through it, AppLaunchCounter. WalkInService,
   * SignupAPIService, FenceInteractionHandler and TopProvidersService take RegionService through
   * Lazy; PointsAPIService and LocationNotificationService take it directly.
   */
  public static final class ProviderRegionServiceProvidesAdapter extends ProvidesBinding<RegionService> {
    private Binding<ABOracle> abOracle;
    private final AndroidModule module;

    public ProviderRegionServiceProvidesAdapter(AndroidModule module) {
      super("de.belnoza.services.regions.RegionService", true, "de.belnoza.dagger.AndroidModule", "providerRegionService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      abOracle = (Binding<ABOracle>) linker.requestBinding("de.belnoza.services.abtesting.ABOracle", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(java.util.Set<Binding<?>> getBindings,java.util.Set<Binding<?>> injectMembersBindings) {
      getBindings.add(abOracle);
    }

    @Override
    public RegionService get() {
      // Traced for a first request: abOracle.get() calls the counter binding, which runs
      // providesAppLaunchCounter once, then provideABOracle runs with that counter, and finally
      // providerRegionService receives the oracle.
      return module.providerRegionService(abOracle.get());
    }
  }

  /**
   * Not a singleton: providesNotificationManager is called on every request. Its only requester
   * here is NotificationService, which is itself not a singleton, so each NotificationService
   * built makes one such call.
   */
  public static final class ProvidesNotificationManagerProvidesAdapter extends ProvidesBinding<NotificationManager> {
    private final AndroidModule module;

    public ProvidesNotificationManagerProvidesAdapter(AndroidModule module) {
      super("android.app.NotificationManager", false, "de.belnoza.dagger.AndroidModule", "providesNotificationManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public NotificationManager get() {
      return module.providesNotificationManager();
    }
  }

  /**
   * Not a singleton. Logger, NotificationManager and ABOracle are resolved each time an instance
   * is built. Analytics, TopProvidersService, LogoService, StoreManager, OkHttpClient and
   * SettingsService come as Lazy wrappers. Every instance holds wrappers of its own, but because
   * the targets behind them are singletons, each still resolves to one shared object.
   */
  public static final class ProvidesNotificationServiceProvidesAdapter extends ProvidesBinding<de.belnoza.services.notifications.NotificationService> {
    private final AndroidModule module;
    private Binding<Logger> logger;
    private Binding<NotificationManager> notificationManager;
    private Binding<ABOracle> oracle;
    private Binding<Lazy<Analytics>> analytics;
    private Binding<Lazy<TopProvidersService>> topProvidersService;
    private Binding<Lazy<LogoService>> logoService;
    private Binding<Lazy<StoreManager>> storeManager;
    private Binding<Lazy<OkHttpClient>> okHttpClient;
    private Binding<Lazy<SettingsService>> settingsService;

    public ProvidesNotificationServiceProvidesAdapter(AndroidModule module) {
      super("de.belnoza.services.notifications.NotificationService", false, "de.belnoza.dagger.AndroidModule", "providesNotificationService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      logger = (Binding<Logger>) linker.requestBinding("de.belnoza.common.util.Logger", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      notificationManager = (Binding<NotificationManager>) linker.requestBinding("android.app.NotificationManager", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      oracle = (Binding<ABOracle>) linker.requestBinding("de.belnoza.services.abtesting.ABOracle", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      analytics = (Binding<Lazy<Analytics>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.analytics.Analytics>", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      topProvidersService = (Binding<Lazy<TopProvidersService>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.top_providers.TopProvidersService>", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      logoService = (Binding<Lazy<LogoService>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.pictures.LogoService>", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      storeManager = (Binding<Lazy<StoreManager>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.stores.StoreManager>", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      okHttpClient = (Binding<Lazy<OkHttpClient>>) linker.requestBinding("dagger.Lazy<okhttp3.OkHttpClient>", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      settingsService = (Binding<Lazy<SettingsService>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.settings.SettingsService>", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(java.util.Set<Binding<?>> getBindings,java.util.Set<Binding<?>> injectMembersBindings) {
      getBindings.add(logger);
      getBindings.add(notificationManager);
      getBindings.add(oracle);
      getBindings.add(analytics);
      getBindings.add(topProvidersService);
      getBindings.add(logoService);
      getBindings.add(storeManager);
      getBindings.add(okHttpClient);
      getBindings.add(settingsService);
    }

    @Override
    public de.belnoza.services.notifications.NotificationService get() {
      // Nine arguments in the order of providesNotificationService: three finished objects, then
      // six wrappers. A new consumer of NotificationService therefore pays only for Logger,
      // NotificationManager and ABOracle at build time.
      return module.providesNotificationService(logger.get(), notificationManager.get(), oracle.get(), analytics.get(), topProvidersService.get(), logoService.get(), storeManager.get(), okHttpClient.get(), settingsService.get());
    }
  }

  /**
   * Supplies the backend base URL under the Named qualifier. It is not a singleton, but its only
   * consumer is the singleton BelnozaBackend, so in practice it is read when that backend is first
   * built.
   */
  public static final class ProviderMobileBackendBaseURLProvidesAdapter extends ProvidesBinding<String> {
    private final AndroidModule module;

    public ProviderMobileBackendBaseURLProvidesAdapter(AndroidModule module) {
      // The key text must be identical to the one registered in getBindings and the one requested
      // by ProvideBelnozaBackendProvidesAdapter.
      super("@javax.inject.Named(value=mobile_backend_base_url)/java.lang.String", false, "de.belnoza.dagger.AndroidModule", "providerMobileBackendBaseURL");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public String get() {
      // There is no attach or getDependencies here because the value needs no other binding. It
      // comes straight from providerMobileBackendBaseURL each time this binding is asked.
      return module.providerMobileBackendBaseURL();
    }
  }

  /**
   * Singleton with StorageService and Logger resolved directly, so the first request also creates
   * the storage service if it does not exist yet.
   */
  public static final class ProviderCardPicServiceProvidesAdapter extends ProvidesBinding<de.belnoza.services.cardpic.CardPicService> {
    private final AndroidModule module;
    private Binding<StorageService> storageService;
    private Binding<Logger> logger;

    public ProviderCardPicServiceProvidesAdapter(AndroidModule module) {
      super("de.belnoza.services.cardpic.CardPicService", true, "de.belnoza.dagger.AndroidModule", "providerCardPicService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      storageService = (Binding<StorageService>) linker.requestBinding("de.belnoza.services.storage.StorageService", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      logger = (Binding<Logger>) linker.requestBinding("de.belnoza.common.util.Logger", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(java.util.Set<Binding<?>> getBindings,java.util.Set<Binding<?>> injectMembersBindings) {
      getBindings.add(storageService);
      getBindings.add(logger);
    }

    @Override
    public de.belnoza.services.cardpic.CardPicService get() {
      return module.providerCardPicService(storageService.get(), logger.get());
    }
  }

  /**
   * Singleton that takes WifiManager directly. Since WifiManager is also a singleton, the survey
   * service receives the object from the one provideWifiManager call.
   */
  public static final class ProvideWifiSurveyServiceProvidesAdapter extends ProvidesBinding<WifiSurveyService> {
    private final AndroidModule module;
    private Binding<WifiManager> wifi;

    public ProvideWifiSurveyServiceProvidesAdapter(AndroidModule module) {
      super("de.belnoza.services.wifi.WifiSurveyService", true, "de.belnoza.dagger.AndroidModule", "provideWifiSurveyService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      wifi = (Binding<WifiManager>) linker.requestBinding("android.net.wifi.WifiManager", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(java.util.Set<Binding<?>> getBindings,java.util.Set<Binding<?>> injectMembersBindings) {
      getBindings.add(wifi);
    }

    @Override
    public WifiSurveyService get() {
      return module.provideWifiSurveyService(wifi.get());
    }
  }

  /**
   * Singleton with no dependencies. Its only requester in this module is WifiSurveyService.
   */
  public static final class ProvideWifiManagerProvidesAdapter extends ProvidesBinding<WifiManager> {
    private final AndroidModule module;

    public ProvideWifiManagerProvidesAdapter(AndroidModule module) {
      super("android.net.wifi.WifiManager", true, "de.belnoza.dagger.AndroidModule", "provideWifiManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public WifiManager get() {
      return module.provideWifiManager();
    }
  }

  /**
   * Singleton with no dependencies. FenceInteractionHandler takes it only through Lazy, so it is
   * first built when that handler first uses the wrapper.
   */
  public static final class ProvideWearConnectorProvidesAdapter extends ProvidesBinding<de.belnoza.services.wear.WearConnector> {
    private final AndroidModule module;

    public ProvideWearConnectorProvidesAdapter(AndroidModule module) {
      super("de.belnoza.services.wear.WearConnector", true, "de.belnoza.dagger.AndroidModule", "provideWearConnector");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public de.belnoza.services.wear.WearConnector get() {
      return module.provideWearConnector();
    }
  }

  /**
   * Singleton whose eight dependencies are all Lazy, so provideWalkInService receives only
   * wrappers. None of Logger, AppStateManager, WalkInFenceStorage, AuthenticationManager,
   * StoreCardService, RegionService, Analytics or BelnozaBackend is created along with it.
   * FenceInteractionHandler in turn takes WalkInService through Lazy.
   */
  public static final class ProvideWalkInServiceProvidesAdapter extends ProvidesBinding<WalkInService> {
    private final AndroidModule module;
    private Binding<Lazy<Logger>> lg;
    private Binding<Lazy<AppStateManager>> appStateManager;
    private Binding<Lazy<WalkInFenceStorage>> walkInFenceStorage;
    private Binding<Lazy<de.belnoza.communication.AuthenticationManager>> auth;
    private Binding<Lazy<StoreCardService>> cardService;
    private Binding<Lazy<RegionService>> regionService;
    private Binding<Lazy<Analytics>> analytics;
    private Binding<Lazy<BelnozaBackend>> backend;

    public ProvideWalkInServiceProvidesAdapter(AndroidModule module) {
      super("de.belnoza.services.walkin.WalkInService", true, "de.belnoza.dagger.AndroidModule", "provideWalkInService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      lg = (Binding<Lazy<Logger>>) linker.requestBinding("dagger.Lazy<de.belnoza.common.util.Logger>", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      appStateManager = (Binding<Lazy<AppStateManager>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.appstate.AppStateManager>", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      walkInFenceStorage = (Binding<Lazy<WalkInFenceStorage>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.walkin.WalkInFenceStorage>", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      auth = (Binding<Lazy<de.belnoza.communication.AuthenticationManager>>) linker.requestBinding("dagger.Lazy<de.belnoza.communication.AuthenticationManager>", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      cardService = (Binding<Lazy<StoreCardService>>) linker.requestBinding("dagger.Lazy<de.belnoza.db.StoreCardService>", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      regionService = (Binding<Lazy<RegionService>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.regions.RegionService>", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      analytics = (Binding<Lazy<Analytics>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.analytics.Analytics>", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      backend = (Binding<Lazy<BelnozaBackend>>) linker.requestBinding("dagger.Lazy<de.belnoza.communication.BelnozaBackend>", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(java.util.Set<Binding<?>> getBindings,java.util.Set<Binding<?>> injectMembersBindings) {
      getBindings.add(lg);
      getBindings.add(appStateManager);
      getBindings.add(walkInFenceStorage);
      getBindings.add(auth);
      getBindings.add(cardService);
      getBindings.add(regionService);
      getBindings.add(analytics);
      getBindings.add(backend);
    }

    @Override
    public WalkInService get() {
      // Eight wrappers in the order of provideWalkInService. The StoreCardService wrapper, once
      // used, brings in the database handle and the profile and settings services with it.
      return module.provideWalkInService(lg.get(), appStateManager.get(), walkInFenceStorage.get(), auth.get(), cardService.get(), regionService.get(), analytics.get(), backend.get());
    }
  }

  /**
   * Singleton with no dependencies. In this module it is reached only through WalkInService's Lazy
   * wrapper.
   */
  public static final class ProvideWalkInFenceStorageProvidesAdapter extends ProvidesBinding<WalkInFenceStorage> {
    private final AndroidModule module;

    public ProvideWalkInFenceStorageProvidesAdapter(AndroidModule module) {
      super("de.belnoza.services.walkin.WalkInFenceStorage", true, "de.belnoza.dagger.AndroidModule", "provideWalkInFenceStorage");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public WalkInFenceStorage get() {
      return module.provideWalkInFenceStorage();
    }
  }

  /**
   * Singleton that takes Logger directly. SignupAPIService takes it through Lazy and
   * LocationNotificationService directly, and both end up with the same cached engine.
   */
  public static final class ProvideTargetingEngineProvidesAdapter extends ProvidesBinding<de.belnoza.services.offers.targeting.TargetingEngine> {
    private final AndroidModule module;
    private Binding<Logger> logger;

    public ProvideTargetingEngineProvidesAdapter(AndroidModule module) {
      super("de.belnoza.services.offers.targeting.TargetingEngine", true, "de.belnoza.dagger.AndroidModule", "provideTargetingEngine");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      logger = (Binding<Logger>) linker.requestBinding("de.belnoza.common.util.Logger", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(java.util.Set<Binding<?>> getBindings,java.util.Set<Binding<?>> injectMembersBindings) {
      getBindings.add(logger);
    }

    @Override
    public de.belnoza.services.offers.targeting.TargetingEngine get() {
      return module.provideTargetingEngine(logger.get());
    }
  }

  /**
   * Singleton with no dependencies. Eleven adapters here take it, six directly and five through
   * Lazy, and all share the one provideStoreManager result.
   */
  public static final class ProvideStoreManagerProvidesAdapter extends ProvidesBinding<StoreManager> {
    private final AndroidModule module;

    public ProvideStoreManagerProvidesAdapter(AndroidModule module) {
      super("de.belnoza.services.stores.StoreManager", true, "de.belnoza.dagger.AndroidModule", "provideStoreManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public StoreManager get() {
      return module.provideStoreManager();
    }
  }

  /**
   * Binds the LogoService key to provideStoreLogoService as a singleton with no dependencies.
   * SignUpPresenter takes it directly; ShortcutService and NotificationService take it through
   * Lazy.
   */
  public static final class ProvideStoreLogoServiceProvidesAdapter extends ProvidesBinding<de.belnoza.services.pictures.LogoService> {
    private final AndroidModule module;

    public ProvideStoreLogoServiceProvidesAdapter(AndroidModule module) {
      super("de.belnoza.services.pictures.LogoService", true, "de.belnoza.dagger.AndroidModule", "provideStoreLogoService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public de.belnoza.services.pictures.LogoService get() {
      return module.provideStoreLogoService();
    }
  }

  /**
   * Singleton from provideStoreInfoService with no dependencies. No other adapter in this module
   * takes it as a dependency.
   */
  public static final class ProvideStoreInfoServiceProvidesAdapter extends ProvidesBinding<de.belnoza.services.store_info.StoreInfoService> {
    private final AndroidModule module;

    public ProvideStoreInfoServiceProvidesAdapter(AndroidModule module) {
      super("de.belnoza.services.store_info.StoreInfoService", true, "de.belnoza.dagger.AndroidModule", "provideStoreInfoService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public de.belnoza.services.store_info.StoreInfoService get() {
      return module.provideStoreInfoService();
    }
  }

  /**
   * Singleton with the same five direct dependencies as StoreCardService, in the same order:
   * BriteDatabase, StoreManager, ProfileService, Logger, SettingsService. Both therefore receive
   * one shared database handle, and whichever is built first creates any of those five singletons
   * that do not exist yet.
   */
  public static final class ProvidePassServiceProvidesAdapter extends ProvidesBinding<PassService> {
    private final AndroidModule module;
    private Binding<com.squareup.sqlbrite.BriteDatabase> briteDatabase;
    private Binding<StoreManager> storeManager;
    private Binding<ProfileService> profileService;
    private Binding<Logger> logger;
    private Binding<SettingsService> settingsService;

    public ProvidePassServiceProvidesAdapter(AndroidModule module) {
      super("de.belnoza.db.pass.PassService", true, "de.belnoza.dagger.AndroidModule", "providePassService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      briteDatabase = (Binding<com.squareup.sqlbrite.BriteDatabase>) linker.requestBinding("com.squareup.sqlbrite.BriteDatabase", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      storeManager = (Binding<StoreManager>) linker.requestBinding("de.belnoza.services.stores.StoreManager", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      profileService = (Binding<ProfileService>) linker.requestBinding("de.belnoza.services.profile.ProfileService", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      logger = (Binding<Logger>) linker.requestBinding("de.belnoza.common.util.Logger", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      settingsService = (Binding<SettingsService>) linker.requestBinding("de.belnoza.services.settings.SettingsService", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(java.util.Set<Binding<?>> getBindings,java.util.Set<Binding<?>> injectMembersBindings) {
      getBindings.add(briteDatabase);
      getBindings.add(storeManager);
      getBindings.add(profileService);
      getBindings.add(logger);
      getBindings.add(settingsService);
    }

    @Override
    public PassService get() {
      // Traced for a first request: the BriteDatabase, StoreManager, ProfileService, Logger and
      // SettingsService bindings each call their module method once and cache the result, then
      // providePassService receives those five objects. A later StoreCardService build reuses all
      // five.
      return module.providePassService(briteDatabase.get(), storeManager.get(), profileService.get(), logger.get(), settingsService.get());
    }
  }

  /**
   * Singleton from provideStoreCardService, also a bare entry point in INJECTS. Eleven adapters
   * here take it: five directly (SignUpPresenter, OfferStateService, CardShareService,
   * LocationNotificationService, CardBackendService) and six through Lazy. The direct ones pay for
   * its construction, and for the database chain behind it, on their own first build.
   */
  public static final class ProvideStoreCardServiceProvidesAdapter extends ProvidesBinding<StoreCardService> {
    private final AndroidModule module;
    private Binding<com.squareup.sqlbrite.BriteDatabase> briteDatabase;
    private Binding<StoreManager> storeManager;
    private Binding<ProfileService> profileService;
    private Binding<Logger> logger;
    private Binding<SettingsService> settingsService;

    public ProvideStoreCardServiceProvidesAdapter(AndroidModule module) {
      super("de.belnoza.db.StoreCardService", true, "de.belnoza.dagger.AndroidModule", "provideStoreCardService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      briteDatabase = (Binding<com.squareup.sqlbrite.BriteDatabase>) linker.requestBinding("com.squareup.sqlbrite.BriteDatabase", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      storeManager = (Binding<StoreManager>) linker.requestBinding("de.belnoza.services.stores.StoreManager", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      profileService = (Binding<ProfileService>) linker.requestBinding("de.belnoza.services.profile.ProfileService", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      logger = (Binding<Logger>) linker.requestBinding("de.belnoza.common.util.Logger", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      settingsService = (Binding<SettingsService>) linker.requestBinding("de.belnoza.services.settings.SettingsService", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(java.util.Set<Binding<?>> getBindings,java.util.Set<Binding<?>> injectMembersBindings) {
      getBindings.add(briteDatabase);
      getBindings.add(storeManager);
      getBindings.add(profileService);
      getBindings.add(logger);
      getBindings.add(settingsService);
    }

    @Override
    public StoreCardService get() {
      return module.provideStoreCardService(briteDatabase.get(), storeManager.get(), profileService.get(), logger.get(), settingsService.get());
    }
  }

  /**
   * Singleton with no dependencies. CardPicService and CardBackendService take it directly;
   * RewriteEngineManager takes it through Lazy.
   */
  public static final class ProvideStorageServiceProvidesAdapter extends ProvidesBinding<de.belnoza.services.storage.StorageService> {
    private final AndroidModule module;

    public ProvideStorageServiceProvidesAdapter(AndroidModule module) {
      super("de.belnoza.services.storage.StorageService", true, "de.belnoza.dagger.AndroidModule", "provideStorageService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public de.belnoza.services.storage.StorageService get() {
      return module.provideStorageService();
    }
  }

  /**
   * Singleton from provideStocloudBackupService with no dependencies. No other adapter in this
   * module takes it as a dependency.
   */
  public static final class ProvideStocloudBackupServiceProvidesAdapter extends ProvidesBinding<de.belnoza.services.stocloud.StocloudBackupService> {
    private final AndroidModule module;

    public ProvideStocloudBackupServiceProvidesAdapter(AndroidModule module) {
      super("de.belnoza.services.stocloud.StocloudBackupService", true, "de.belnoza.dagger.AndroidModule", "provideStocloudBackupService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public de.belnoza.services.stocloud.StocloudBackupService get() {
      return module.provideStocloudBackupService();
    }
  }

  /**
   * Singleton whose eight dependencies are all Lazy, so provideSignupAPIService receives only
   * wrappers. SignUpPresenter takes it directly and ExternalStimulusService through Lazy, and it
   * is also a bare entry point in INJECTS.
   */
  public static final class ProvideSignupAPIServiceProvidesAdapter extends ProvidesBinding<SignupAPIService> {
    private final AndroidModule module;
    private Binding<Lazy<AppStateManager>> appStateManager;
    private Binding<Lazy<BelnozaBackend>> backend;
    private Binding<Lazy<de.belnoza.communication.AuthenticationManager>> auth;
    private Binding<Lazy<LocationService>> locationService;
    private Binding<Lazy<TargetingEngine>> targetingEngine;
    private Binding<Lazy<Logger>> logger;
    private Binding<Lazy<StoreCardService>> cardService;
    private Binding<Lazy<RegionService>> regionService;

    public ProvideSignupAPIServiceProvidesAdapter(AndroidModule module) {
      super("de.belnoza.services.signup.SignupAPIService", true, "de.belnoza.dagger.AndroidModule", "provideSignupAPIService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      appStateManager = (Binding<Lazy<AppStateManager>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.appstate.AppStateManager>", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      backend = (Binding<Lazy<BelnozaBackend>>) linker.requestBinding("dagger.Lazy<de.belnoza.communication.BelnozaBackend>", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      auth = (Binding<Lazy<de.belnoza.communication.AuthenticationManager>>) linker.requestBinding("dagger.Lazy<de.belnoza.communication.AuthenticationManager>", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      locationService = (Binding<Lazy<LocationService>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.location.LocationService>", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      targetingEngine = (Binding<Lazy<TargetingEngine>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.offers.targeting.TargetingEngine>", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      logger = (Binding<Lazy<Logger>>) linker.requestBinding("dagger.Lazy<de.belnoza.common.util.Logger>", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      cardService = (Binding<Lazy<StoreCardService>>) linker.requestBinding("dagger.Lazy<de.belnoza.db.StoreCardService>", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      regionService = (Binding<Lazy<RegionService>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.regions.RegionService>", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(java.util.Set<Binding<?>> getBindings,java.util.Set<Binding<?>> injectMembersBindings) {
      getBindings.add(appStateManager);
      getBindings.add(backend);
      getBindings.add(auth);
      getBindings.add(locationService);
      getBindings.add(targetingEngine);
      getBindings.add(logger);
      getBindings.add(cardService);
      getBindings.add(regionService);
    }

    @Override
    public SignupAPIService get() {
      // Wrappers only, so the first SignupAPIService build does not construct BelnozaBackend,
      // AuthenticationManager or LocationService; each of those is made when the service first
      // calls get on it.
      return module.provideSignupAPIService(appStateManager.get(), backend.get(), auth.get(), locationService.get(), targetingEngine.get(), logger.get(), cardService.get(), regionService.get());
    }
  }

  /**
   * Singleton with no dependencies. UserDataService and RewriteEngineManager take it only through
   * Lazy.
   */
  public static final class ProvideSharedPrefsHelperProvidesAdapter extends ProvidesBinding<de.belnoza.services.shared_prefs.SharedPrefsHelper> {
    private final AndroidModule module;

    public ProvideSharedPrefsHelperProvidesAdapter(AndroidModule module) {
      super("de.belnoza.services.shared_prefs.SharedPrefsHelper", true, "de.belnoza.dagger.AndroidModule", "provideSharedPrefsHelper");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public de.belnoza.services.shared_prefs.SharedPrefsHelper get() {
      return module.provideSharedPrefsHelper();
    }
  }

  /**
   * Singleton with no dependencies. PassService, StoreCardService and FenceInteractionHandler take
   * it directly; NotificationService takes it through Lazy.
   */
  public static final class ProvideSettingsServiceProvidesAdapter extends ProvidesBinding<de.belnoza.services.settings.SettingsService> {
    private final AndroidModule module;

    public ProvideSettingsServiceProvidesAdapter(AndroidModule module) {
      super("de.belnoza.services.settings.SettingsService", true, "de.belnoza.dagger.AndroidModule", "provideSettingsService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public de.belnoza.services.settings.SettingsService get() {
      return module.provideSettingsService();
    }
  }

  /**
   * Not a singleton, so each request builds a new presenter through provideSignUpPresenter. All
   * five dependencies are direct. Four are singletons, but CardProcessor is not, so each presenter
   * also causes a providesCardProcessor call of its own.
   */
  public static final class ProvideSignUpPresenterProvidesAdapter extends ProvidesBinding<de.belnoza.ui.cards.signup.SignUpPresenter> {
    private final AndroidModule module;
    private Binding<SignupAPIService> signupAPIService;
    private Binding<LogoService> logoService;
    private Binding<StoreManager> storeManager;
    private Binding<StoreCardService> storeCardService;
    private Binding<CardProcessor> cardProcessor;

    public ProvideSignUpPresenterProvidesAdapter(AndroidModule module) {
      super("de.belnoza.ui.cards.signup.SignUpPresenter", false, "de.belnoza.dagger.AndroidModule", "provideSignUpPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      signupAPIService = (Binding<SignupAPIService>) linker.requestBinding("de.belnoza.services.signup.SignupAPIService", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      logoService = (Binding<LogoService>) linker.requestBinding("de.belnoza.services.pictures.LogoService", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      storeManager = (Binding<StoreManager>) linker.requestBinding("de.belnoza.services.stores.StoreManager", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      storeCardService = (Binding<StoreCardService>) linker.requestBinding("de.belnoza.db.StoreCardService", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      cardProcessor = (Binding<CardProcessor>) linker.requestBinding("de.belnoza.services.card_processor.CardProcessor", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(java.util.Set<Binding<?>> getBindings,java.util.Set<Binding<?>> injectMembersBindings) {
      getBindings.add(signupAPIService);
      getBindings.add(logoService);
      getBindings.add(storeManager);
      getBindings.add(storeCardService);
      getBindings.add(cardProcessor);
    }

    @Override
    public de.belnoza.ui.cards.signup.SignUpPresenter get() {
      // Traced for a first presenter: SignupAPIService is built with eight wrappers, LogoService
      // and StoreManager are made once, StoreCardService brings in its five singletons, and
      // CardProcessor is made fresh. A second presenter reuses every one of those except the
      // processor.
      return module.provideSignUpPresenter(signupAPIService.get(), logoService.get(), storeManager.get(), storeCardService.get(), cardProcessor.get());
    }
  }

  /**
   * Singleton with no dependencies. No other adapter in this module takes it as a dependency.
   */
  public static final class ProvideREWEServiceProvidesAdapter extends ProvidesBinding<REWEService> {
    private final AndroidModule module;

    public ProvideREWEServiceProvidesAdapter(AndroidModule module) {
      super("de.belnoza.services.rewe.REWEService", true, "de.belnoza.dagger.AndroidModule", "provideREWEService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public REWEService get() {
      return module.provideREWEService();
    }
  }

  /**
   * Binds the ProfileService key to provideStoreCardProfileService as a singleton with no
   * dependencies. PassService and StoreCardService take it directly.
   */
  public static final class ProvideStoreCardProfileServiceProvidesAdapter extends ProvidesBinding<ProfileService> {
    private final AndroidModule module;

    public ProvideStoreCardProfileServiceProvidesAdapter(AndroidModule module) {
      super("de.belnoza.services.profile.ProfileService", true, "de.belnoza.dagger.AndroidModule", "provideStoreCardProfileService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ProfileService get() {
      return module.provideStoreCardProfileService();
    }
  }

  /**
   * Singleton PointsAPIService. BelnozaBackend and Gson are Lazy. AuthenticationManager,
   * CardBackendService and RegionService are direct. CardBackendService itself needs
   * StoreCardService, StoreManager, AuthenticationManager and StorageService directly, so creating
   * PointsAPIService builds that whole chain.
   */
  public static final class ProvidePointsAPIServiceProvidesAdapter extends ProvidesBinding<de.belnoza.services.points.PointsAPIService> {
    /**
     * Of the six dependency fields, only this one and gson hold Lazy keys; the other four are
     * built before providePointsAPIService runs.
     */
    private Binding<Lazy<BelnozaBackend>> belnozaBackend;
    private Binding<de.belnoza.communication.AuthenticationManager> auth;
    private Binding<CardBackendService> cardBackendService;
    private Binding<RegionService> regionService;
    private Binding<Lazy<Gson>> gson;
    private Binding<Logger> lg;
    private final AndroidModule module;
    public ProvidePointsAPIServiceProvidesAdapter(AndroidModule module) {
      super("de.belnoza.services.points.PointsAPIService", true, "de.belnoza.dagger.AndroidModule", "providePointsAPIService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      belnozaBackend = (Binding<Lazy<BelnozaBackend>>) linker.requestBinding("dagger.Lazy<de.belnoza.communication.BelnozaBackend>", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      auth = (Binding<de.belnoza.communication.AuthenticationManager>) linker.requestBinding("de.belnoza.communication.AuthenticationManager", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      cardBackendService = (Binding<CardBackendService>) linker.requestBinding("de.belnoza.services.cards.CardBackendService", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      regionService = (Binding<RegionService>) linker.requestBinding("de.belnoza.services.regions.RegionService", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      gson = (Binding<Lazy<Gson>>) linker.requestBinding("dagger.Lazy<com.google.gson.Gson>", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      lg = (Binding<Logger>) linker.requestBinding("de.belnoza.common.util.Logger", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(java.util.Set<Binding<?>> getBindings,java.util.Set<Binding<?>> injectMembersBindings) {
      getBindings.add(belnozaBackend);
      getBindings.add(auth);
      getBindings.add(cardBackendService);
      getBindings.add(regionService);
      getBindings.add(gson);
      getBindings.add(lg);
    }

    @Override
    public de.belnoza.services.points.PointsAPIService get() {
      // The Lazy values are the first and fifth arguments. Because CardBackendService is direct,
      // the first request here also reaches StoreCardService and, through it, BriteDatabase,
      // ProfileService and SettingsService. RegionService, being direct too, reaches ABOracle and
      // AppLaunchCounter.
      return module.providePointsAPIService(belnozaBackend.get(), auth.get(), cardBackendService.get(), regionService.get(), gson.get(), lg.get());
    }
  }

  /**
   * Binds the StateService key to provideOfferStateService as a singleton with no dependencies.
   * The similarly named OfferStateService key is bound by the next adapter to
   * provideOfferStateManager, which takes this StateService directly.
   */
  public static final class ProvideOfferStateServiceProvidesAdapter extends ProvidesBinding<StateService> {
    private final AndroidModule module;

    public ProvideOfferStateServiceProvidesAdapter(AndroidModule module) {
      super("de.belnoza.services.state.StateService", true, "de.belnoza.dagger.AndroidModule", "provideOfferStateService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public StateService get() {
      return module.provideOfferStateService();
    }
  }

  /**
   * Singleton built with StateService, StoreCardService and Logger resolved directly.
   * PushMessageHandler takes it through Lazy, so a handler's first use of that wrapper can set off
   * the StoreCardService chain.
   */
  public static final class ProvideOfferStateManagerProvidesAdapter extends ProvidesBinding<de.belnoza.services.offers.state.OfferStateService> {
    private final AndroidModule module;
    private Binding<StateService> stateService;
    private Binding<StoreCardService> storeCardService;
    private Binding<Logger> lg;

    public ProvideOfferStateManagerProvidesAdapter(AndroidModule module) {
      super("de.belnoza.services.offers.state.OfferStateService", true, "de.belnoza.dagger.AndroidModule", "provideOfferStateManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      stateService = (Binding<StateService>) linker.requestBinding("de.belnoza.services.state.StateService", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      storeCardService = (Binding<StoreCardService>) linker.requestBinding("de.belnoza.db.StoreCardService", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      lg = (Binding<Logger>) linker.requestBinding("de.belnoza.common.util.Logger", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(java.util.Set<Binding<?>> getBindings,java.util.Set<Binding<?>> injectMembersBindings) {
      getBindings.add(stateService);
      getBindings.add(storeCardService);
      getBindings.add(lg);
    }

    @Override
    public de.belnoza.services.offers.state.OfferStateService get() {
      return module.provideOfferStateManager(stateService.get(), storeCardService.get(), lg.get());
    }
  }

  /**
   * Singleton CardShareService. Only BelnozaBackend is Lazy. AuthenticationManager, Logger, a
   * CardProcessor of its own, StoreCardService and StoreManager are resolved when it is built.
   */
  public static final class ProvideCardShareServiceProvidesAdapter extends ProvidesBinding<CardShareService> {
    private Binding<Lazy<BelnozaBackend>> belnozaBackend;
    private Binding<AuthenticationManager> am;
    private Binding<Logger> logger;
    private Binding<CardProcessor> cardProcessor;
    private Binding<StoreCardService> storeCardService;
    private Binding<StoreManager> storeManager;
    private final AndroidModule module;
    public ProvideCardShareServiceProvidesAdapter(AndroidModule module) {
      super("de.belnoza.services.share.CardShareService", true, "de.belnoza.dagger.AndroidModule", "provideCardShareService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      belnozaBackend = (Binding<Lazy<BelnozaBackend>>) linker.requestBinding("dagger.Lazy<de.belnoza.communication.BelnozaBackend>", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      // The field am holds the AuthenticationManager singleton, the same object CardBackendService
      // and PointsAPIService receive directly.
      am = (Binding<AuthenticationManager>) linker.requestBinding("de.belnoza.communication.AuthenticationManager", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      logger = (Binding<Logger>) linker.requestBinding("de.belnoza.common.util.Logger", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      cardProcessor = (Binding<CardProcessor>) linker.requestBinding("de.belnoza.services.card_processor.CardProcessor", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      storeCardService = (Binding<StoreCardService>) linker.requestBinding("de.belnoza.db.StoreCardService", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      storeManager = (Binding<StoreManager>) linker.requestBinding("de.belnoza.services.stores.StoreManager", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(java.util.Set<Binding<?>> getBindings,java.util.Set<Binding<?>> injectMembersBindings) {
      getBindings.add(belnozaBackend);
      getBindings.add(am);
      getBindings.add(logger);
      getBindings.add(cardProcessor);
      getBindings.add(storeCardService);
      getBindings.add(storeManager);
    }

    @Override
    public CardShareService get() {
      return module.provideCardShareService(belnozaBackend.get(), am.get(), logger.get(), cardProcessor.get(), storeCardService.get(), storeManager.get());
    }
  }

  /**
   * Binds the OfferManager key to provideMetaOfferManager as a singleton with no dependencies.
   * LocationNotificationService takes it directly; PushMessageHandler, FenceInteractionHandler and
   * ExternalStimulusService take it through Lazy.
   */
  public static final class ProvideMetaOfferManagerProvidesAdapter extends ProvidesBinding<OfferManager> {
    private final AndroidModule module;

    public ProvideMetaOfferManagerProvidesAdapter(AndroidModule module) {
      super("de.belnoza.services.offers.OfferManager", true, "de.belnoza.dagger.AndroidModule", "provideMetaOfferManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public OfferManager get() {
      return module.provideMetaOfferManager();
    }
  }

  /**
   * Singleton with no dependencies. No other adapter in this module takes it as a dependency.
   */
  public static final class ProvideLockServiceProvidesAdapter extends ProvidesBinding<de.belnoza.services.lock.LockService> {
    private final AndroidModule module;

    public ProvideLockServiceProvidesAdapter(AndroidModule module) {
      super("de.belnoza.services.lock.LockService", true, "de.belnoza.dagger.AndroidModule", "provideLockService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public de.belnoza.services.lock.LockService get() {
      return module.provideLockService();
    }
  }

  /**
   * Singleton that takes Gson through Lazy and PermissionService, JobSchedulingService and Logger
   * directly, so its first build also creates the permission and scheduling services.
   * SignupAPIService and FenceInteractionHandler take it through Lazy.
   */
  public static final class ProvideLocationServiceProvidesAdapter extends ProvidesBinding<LocationService> {
    private final AndroidModule module;
    private Binding<Lazy<Gson>> gson;
    private Binding<Logger> lg;
    private Binding<PermissionService> permissionService;
    private Binding<JobSchedulingService> scheduler;

    public ProvideLocationServiceProvidesAdapter(AndroidModule module) {
      super("de.belnoza.services.location.LocationService", true, "de.belnoza.dagger.AndroidModule", "provideLocationService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      gson = (Binding<Lazy<Gson>>) linker.requestBinding("dagger.Lazy<com.google.gson.Gson>", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      permissionService = (Binding<PermissionService>) linker.requestBinding("de.belnoza.services.permissions.PermissionService", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      scheduler = (Binding<JobSchedulingService>) linker.requestBinding("de.belnoza.services.scheduling.JobSchedulingService", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      lg = (Binding<Logger>) linker.requestBinding("de.belnoza.common.util.Logger", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(java.util.Set<Binding<?>> getBindings,java.util.Set<Binding<?>> injectMembersBindings) {
      getBindings.add(gson);
      getBindings.add(permissionService);
      getBindings.add(scheduler);
      getBindings.add(lg);
    }

    @Override
    public LocationService get() {
      // The arguments run gson, permissionService, scheduler, lg, which matches attach rather than
      // the field declarations. It is the parameter order of provideLocationService that fixes
      // this order.
      return module.provideLocationService(gson.get(), permissionService.get(), scheduler.get(), lg.get());
    }
  }

  /**
   * Singleton whose four dependencies (OfferManager, TargetingEngine, StoreCardService,
   * RegionService) are all direct. Its first build can therefore create each of them, the
   * database, profile and settings singletons behind StoreCardService, and ABOracle and
   * AppLaunchCounter behind RegionService.
   */
  public static final class ProvideLocationNotificationServiceProvidesAdapter extends ProvidesBinding<de.belnoza.services.geofence.location_notification.LocationNotificationService> {
    private final AndroidModule module;
    private Binding<OfferManager> offerManager;
    private Binding<TargetingEngine> targetingEngine;
    private Binding<StoreCardService> cardService;
    private Binding<RegionService> regionService;

    public ProvideLocationNotificationServiceProvidesAdapter(AndroidModule module) {
      super("de.belnoza.services.geofence.location_notification.LocationNotificationService", true, "de.belnoza.dagger.AndroidModule", "provideLocationNotificationService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      offerManager = (Binding<OfferManager>) linker.requestBinding("de.belnoza.services.offers.OfferManager", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      targetingEngine = (Binding<TargetingEngine>) linker.requestBinding("de.belnoza.services.offers.targeting.TargetingEngine", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      cardService = (Binding<StoreCardService>) linker.requestBinding("de.belnoza.db.StoreCardService", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      regionService = (Binding<RegionService>) linker.requestBinding("de.belnoza.services.regions.RegionService", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(java.util.Set<Binding<?>> getBindings,java.util.Set<Binding<?>> injectMembersBindings) {
      getBindings.add(offerManager);
      getBindings.add(targetingEngine);
      getBindings.add(cardService);
      getBindings.add(regionService);
    }

    @Override
    public de.belnoza.services.geofence.location_notification.LocationNotificationService get() {
      return module.provideLocationNotificationService(offerManager.get(), targetingEngine.get(), cardService.get(), regionService.get());
    }
  }

  /**
   * Singleton with no dependencies. No other adapter in this module takes it as a dependency.
   */
  public static final class ProvideLiveValidationServiceProvidesAdapter extends ProvidesBinding<de.belnoza.services.live_validation.LiveValidationService> {
    private final AndroidModule module;

    public ProvideLiveValidationServiceProvidesAdapter(AndroidModule module) {
      super("de.belnoza.services.live_validation.LiveValidationService", true, "de.belnoza.dagger.AndroidModule", "provideLiveValidationService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public de.belnoza.services.live_validation.LiveValidationService get() {
      return module.provideLiveValidationService();
    }
  }

  /**
   * Not a singleton: provideLayoutInflater is called on every request, and no other adapter in
   * this module takes it.
   */
  public static final class ProvideLayoutInflaterProvidesAdapter extends ProvidesBinding<LayoutInflater> {
    private final AndroidModule module;

    public ProvideLayoutInflaterProvidesAdapter(AndroidModule module) {
      super("android.view.LayoutInflater", false, "de.belnoza.dagger.AndroidModule", "provideLayoutInflater");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public LayoutInflater get() {
      return module.provideLayoutInflater();
    }
  }

  /**
   * Singleton with no dependencies. LocationService takes it directly, under the field name
   * scheduler.
   */
  public static final class ProvideJobSchedulingServiceProvidesAdapter extends ProvidesBinding<JobSchedulingService> {
    private final AndroidModule module;

    public ProvideJobSchedulingServiceProvidesAdapter(AndroidModule module) {
      super("de.belnoza.services.scheduling.JobSchedulingService", true, "de.belnoza.dagger.AndroidModule", "provideJobSchedulingService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public JobSchedulingService get() {
      return module.provideJobSchedulingService();
    }
  }

  /**
   * Not a singleton. Each request calls provideJavascriptExecution again and hands it the shared
   * singleton Logger.
   */
  public static final class ProvideJavascriptExecutionProvidesAdapter extends ProvidesBinding<JavascriptExecution> {
    private final AndroidModule module;
    private Binding<Logger> lg;

    public ProvideJavascriptExecutionProvidesAdapter(AndroidModule module) {
      super("de.belnoza.services.js_exec.JavascriptExecution", false, "de.belnoza.dagger.AndroidModule", "provideJavascriptExecution");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      lg = (Binding<Logger>) linker.requestBinding("de.belnoza.common.util.Logger", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(java.util.Set<Binding<?>> getBindings,java.util.Set<Binding<?>> injectMembersBindings) {
      getBindings.add(lg);
    }

    @Override
    public JavascriptExecution get() {
      return module.provideJavascriptExecution(lg.get());
    }
  }

  /**
   * Singleton with no dependencies. No other adapter in this module takes it as a dependency.
   */
  public static final class ProvideImageLoaderProvidesAdapter extends ProvidesBinding<de.belnoza.services.image_loader.ImageLoader> {
    private final AndroidModule module;

    public ProvideImageLoaderProvidesAdapter(AndroidModule module) {
      super("de.belnoza.services.image_loader.ImageLoader", true, "de.belnoza.dagger.AndroidModule", "provideImageLoader");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public de.belnoza.services.image_loader.ImageLoader get() {
      return module.provideImageLoader();
    }
  }

  /**
   * Singleton with no dependencies, also a bare entry point in INJECTS. PushMessageHandler,
   * FenceInteractionHandler and ExternalStimulusService take it only through Lazy.
   */
  public static final class ProvideGeofenceManagerProvidesAdapter extends ProvidesBinding<GeofenceManager> {
    private final AndroidModule module;

    public ProvideGeofenceManagerProvidesAdapter(AndroidModule module) {
      super("de.belnoza.services.geofence.manager.GeofenceManager", true, "de.belnoza.dagger.AndroidModule", "provideGeofenceManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public GeofenceManager get() {
      return module.provideGeofenceManager();
    }
  }

  /**
   * Singleton with thirteen dependencies, the most of any adapter here. Only Context, Logger and
   * SettingsService are resolved when it is built; the other ten arrive as Lazy wrappers. One of
   * those wraps NotificationService, which is not a singleton, so the wrapper produces a
   * NotificationService of its own on first use and keeps it.
   */
  public static final class ProvideGeofenceInteractionHandlerProvidesAdapter extends ProvidesBinding<de.belnoza.services.geofence.manager.FenceInteractionHandler> {
    private final AndroidModule module;
    private Binding<Context> ctx;
    private Binding<Logger> lg;
    private Binding<Lazy<GeofenceManager>> manager;
    private Binding<Lazy<LocationService>> locationService;
    private Binding<Lazy<StoreManager>> storeManager;
    private Binding<Lazy<StoreCardService>> cardService;
    private Binding<Lazy<OfferManager>> offerManager;
    /**
     * Despite its field name, this wrapper holds the RegionService key, and it is passed as the
     * eighth argument.
     */
    private Binding<Lazy<RegionService>> locationPrefsHelper;
    /**
     * This wrapper holds the NotificationService key and is passed as the ninth argument.
     */
    private Binding<Lazy<NotificationService>> notificationHelper;
    private Binding<Lazy<WearConnector>> wearConnector;
    private Binding<Lazy<WalkInService>> walkInService;
    private Binding<SettingsService> settingsService;
    private Binding<Lazy<Analytics>> analytics;

    public ProvideGeofenceInteractionHandlerProvidesAdapter(AndroidModule module) {
      super("de.belnoza.services.geofence.manager.FenceInteractionHandler", true, "de.belnoza.dagger.AndroidModule", "provideGeofenceInteractionHandler");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Context, Logger and SettingsService are the only direct keys here. Context is bound in this
     * module to provideApplicationContext, so the handler receives that object and, as a
     * singleton, keeps it.
     */
    @Override
    public void attach(Linker linker) {
      ctx = (Binding<Context>) linker.requestBinding("android.content.Context", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      lg = (Binding<Logger>) linker.requestBinding("de.belnoza.common.util.Logger", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      manager = (Binding<Lazy<GeofenceManager>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.geofence.manager.GeofenceManager>", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      locationService = (Binding<Lazy<LocationService>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.location.LocationService>", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      storeManager = (Binding<Lazy<StoreManager>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.stores.StoreManager>", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      cardService = (Binding<Lazy<StoreCardService>>) linker.requestBinding("dagger.Lazy<de.belnoza.db.StoreCardService>", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      offerManager = (Binding<Lazy<OfferManager>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.offers.OfferManager>", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      locationPrefsHelper = (Binding<Lazy<RegionService>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.regions.RegionService>", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      notificationHelper = (Binding<Lazy<NotificationService>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.notifications.NotificationService>", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      wearConnector = (Binding<Lazy<WearConnector>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.wear.WearConnector>", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      walkInService = (Binding<Lazy<WalkInService>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.walkin.WalkInService>", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      settingsService = (Binding<SettingsService>) linker.requestBinding("de.belnoza.services.settings.SettingsService", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      analytics = (Binding<Lazy<Analytics>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.analytics.Analytics>", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(java.util.Set<Binding<?>> getBindings,java.util.Set<Binding<?>> injectMembersBindings) {
      getBindings.add(ctx);
      getBindings.add(lg);
      getBindings.add(manager);
      getBindings.add(locationService);
      getBindings.add(storeManager);
      getBindings.add(cardService);
      getBindings.add(offerManager);
      getBindings.add(locationPrefsHelper);
      getBindings.add(notificationHelper);
      getBindings.add(wearConnector);
      getBindings.add(walkInService);
      getBindings.add(settingsService);
      getBindings.add(analytics);
    }

    @Override
    public FenceInteractionHandler get() {
      // Thirteen arguments in the order of provideGeofenceInteractionHandler: ctx, lg, manager,
      // locationService, storeManager, cardService, offerManager, locationPrefsHelper,
      // notificationHelper, wearConnector, walkInService, settingsService, analytics. A new
      // parameter must be added in four places in step: a field, attach, getDependencies and this
      // call.
      return module.provideGeofenceInteractionHandler(ctx.get(), lg.get(), manager.get(), locationService.get(), storeManager.get(), cardService.get(), offerManager.get(), locationPrefsHelper.get(), notificationHelper.get(), wearConnector.get(), walkInService.get(), settingsService.get(), analytics.get());
    }
  }

  /**
   * Singleton with no dependencies, listed as a bare entry point in INJECTS. It is fetched from
   * the graph directly; no other adapter here takes it.
   */
  public static final class ProvideFenceWrapperProvidesAdapter extends ProvidesBinding<de.belnoza.services.geofence.google.FenceWrapper> {
    private final AndroidModule module;

    public ProvideFenceWrapperProvidesAdapter(AndroidModule module) {
      super("de.belnoza.services.geofence.google.FenceWrapper", true, "de.belnoza.dagger.AndroidModule", "provideFenceWrapper");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public de.belnoza.services.geofence.google.FenceWrapper get() {
      return module.provideFenceWrapper();
    }
  }

  /**
   * Singleton that takes the shared Logger directly. No other adapter in this module takes it as a
   * dependency.
   */
  public static final class ProvideFcmServiceProvidesAdapter extends ProvidesBinding<de.belnoza.services.fcm.FcmService> {
    private final AndroidModule module;
    private Binding<Logger> logger;

    public ProvideFcmServiceProvidesAdapter(AndroidModule module) {
      super("de.belnoza.services.fcm.FcmService", true, "de.belnoza.dagger.AndroidModule", "provideFcmService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      logger = (Binding<Logger>) linker.requestBinding("de.belnoza.common.util.Logger", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(java.util.Set<Binding<?>> getBindings,java.util.Set<Binding<?>> injectMembersBindings) {
      getBindings.add(logger);
    }

    @Override
    public de.belnoza.services.fcm.FcmService get() {
      return module.provideFcmService(logger.get());
    }
  }

  /**
   * Singleton with ten dependencies, of which only Logger is resolved at build time. The nine Lazy
   * ones include heavy chains such as PointsAPIService and PassService, built only when the
   * service first uses them. CardProcessor sits behind one of these wrappers, so the service gets
   * a single processor on first use and keeps it.
   */
  public static final class ProvideExternalStimulusServiceProvidesAdapter extends ProvidesBinding<de.belnoza.services.stimulus.ExternalStimulusService> {
    private final AndroidModule module;
    private Binding<Logger> lg;
    private Binding<Lazy<OfferManager>> offerManager;
    private Binding<Lazy<GeofenceManager>> geofenceManager;
    private Binding<Lazy<Analytics>> analytics;
    private Binding<Lazy<StoreManager>> storeManager;
    private Binding<Lazy<StoreCardService>> cardService;
    private Binding<Lazy<CardProcessor>> cardProccessor;
    private Binding<Lazy<SignupAPIService>> signupAPIService;
    private Binding<Lazy<PassService>> passService;
    private Binding<Lazy<PointsAPIService>> pointsAPIService;

    public ProvideExternalStimulusServiceProvidesAdapter(AndroidModule module) {
      super("de.belnoza.services.stimulus.ExternalStimulusService", true, "de.belnoza.dagger.AndroidModule", "provideExternalStimulusService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      lg = (Binding<Logger>) linker.requestBinding("de.belnoza.common.util.Logger", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      offerManager = (Binding<Lazy<OfferManager>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.offers.OfferManager>", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      geofenceManager = (Binding<Lazy<GeofenceManager>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.geofence.manager.GeofenceManager>", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      analytics = (Binding<Lazy<Analytics>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.analytics.Analytics>", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      storeManager = (Binding<Lazy<StoreManager>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.stores.StoreManager>", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      cardService = (Binding<Lazy<StoreCardService>>) linker.requestBinding("dagger.Lazy<de.belnoza.db.StoreCardService>", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      cardProccessor = (Binding<Lazy<CardProcessor>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.card_processor.CardProcessor>", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      signupAPIService = (Binding<Lazy<SignupAPIService>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.signup.SignupAPIService>", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      passService = (Binding<Lazy<PassService>>) linker.requestBinding("dagger.Lazy<de.belnoza.db.pass.PassService>", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      pointsAPIService = (Binding<Lazy<PointsAPIService>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.points.PointsAPIService>", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(java.util.Set<Binding<?>> getBindings,java.util.Set<Binding<?>> injectMembersBindings) {
      getBindings.add(lg);
      getBindings.add(offerManager);
      getBindings.add(geofenceManager);
      getBindings.add(analytics);
      getBindings.add(storeManager);
      getBindings.add(cardService);
      getBindings.add(cardProccessor);
      getBindings.add(signupAPIService);
      getBindings.add(passService);
      getBindings.add(pointsAPIService);
    }

    @Override
    public de.belnoza.services.stimulus.ExternalStimulusService get() {
      // Ten arguments; everything after lg is a wrapper. Building this service therefore costs the
      // Logger lookup plus the provideExternalStimulusService call.
      return module.provideExternalStimulusService(lg.get(), offerManager.get(), geofenceManager.get(), analytics.get(), storeManager.get(), cardService.get(), cardProccessor.get(), signupAPIService.get(), passService.get(), pointsAPIService.get());
    }
  }

  /**
   * Not a singleton: every resolution calls provideEventBus. Within this module it is requested
   * only through Lazy, by RewriteEngineManager and AuthenticationManager.
   */
  public static final class ProvideEventBusProvidesAdapter extends ProvidesBinding<EventBus> {
    private final AndroidModule module;

    public ProvideEventBusProvidesAdapter(AndroidModule module) {
      super("de.greenrobot.event.EventBus", false, "de.belnoza.dagger.AndroidModule", "provideEventBus");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public EventBus get() {
      return module.provideEventBus();
    }
  }

  /**
   * Singleton with no dependencies. No other adapter in this module takes it as a dependency.
   */
  public static final class ProvideCardGeofenceServiceProvidesAdapter extends ProvidesBinding<de.belnoza.services.geofence.cards.CardGeofenceService> {
    private final AndroidModule module;

    public ProvideCardGeofenceServiceProvidesAdapter(AndroidModule module) {
      super("de.belnoza.services.geofence.cards.CardGeofenceService", true, "de.belnoza.dagger.AndroidModule", "provideCardGeofenceService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public de.belnoza.services.geofence.cards.CardGeofenceService get() {
      return module.provideCardGeofenceService();
    }
  }

  /**
   * Singleton CardBackendService. Only BelnozaBackend is Lazy. Logger, StoreCardService,
   * StoreManager, AuthenticationManager and StorageService are created before it.
   */
  public static final class ProvideCardBackendServiceProvidesAdapter extends ProvidesBinding<de.belnoza.services.cards.CardBackendService> {
    private final AndroidModule module;
    private Binding<Logger> lg;
    private Binding<StoreCardService> cardService;
    private Binding<StoreManager> storeManager;
    private Binding<Lazy<BelnozaBackend>> backend;
    private Binding<AuthenticationManager> auth;
    private Binding<StorageService> storageService;

    public ProvideCardBackendServiceProvidesAdapter(AndroidModule module) {
      super("de.belnoza.services.cards.CardBackendService", true, "de.belnoza.dagger.AndroidModule", "provideCardBackendService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      lg = (Binding<Logger>) linker.requestBinding("de.belnoza.common.util.Logger", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      cardService = (Binding<StoreCardService>) linker.requestBinding("de.belnoza.db.StoreCardService", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      storeManager = (Binding<StoreManager>) linker.requestBinding("de.belnoza.services.stores.StoreManager", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      // Because the backend is the only Lazy dependency, building this service does not create
      // OkHttpClient, Gson or the base URL. They are made on the service's first backend.get,
      // unless another consumer has already built the backend.
      backend = (Binding<Lazy<BelnozaBackend>>) linker.requestBinding("dagger.Lazy<de.belnoza.communication.BelnozaBackend>", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      auth = (Binding<AuthenticationManager>) linker.requestBinding("de.belnoza.communication.AuthenticationManager", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      storageService = (Binding<StorageService>) linker.requestBinding("de.belnoza.services.storage.StorageService", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(java.util.Set<Binding<?>> getBindings,java.util.Set<Binding<?>> injectMembersBindings) {
      getBindings.add(lg);
      getBindings.add(cardService);
      getBindings.add(storeManager);
      getBindings.add(backend);
      getBindings.add(auth);
      getBindings.add(storageService);
    }

    @Override
    public de.belnoza.services.cards.CardBackendService get() {
      return module.provideCardBackendService(lg.get(), cardService.get(), storeManager.get(), backend.get(), auth.get(), storageService.get());
    }
  }

  /**
   * Singleton SelveVioLocationService with no dependencies.
   */
  public static final class ProvideSelveVioLocationServiceProvidesAdapter extends ProvidesBinding<de.belnoza.services.geofence.backend.SelveVioLocationService> {
    private final AndroidModule module;

    public ProvideSelveVioLocationServiceProvidesAdapter(AndroidModule module) {
      super("de.belnoza.services.geofence.backend.SelveVioLocationService", true, "de.belnoza.dagger.AndroidModule", "provideSelveVioLocationService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public de.belnoza.services.geofence.backend.SelveVioLocationService get() {
      return module.provideSelveVioLocationService();
    }
  }

  /**
   * Singleton with no dependencies, bound under a key separate from StorageService. Adapters that
   * request StorageService do not receive this object, and no adapter here requests it.
   */
  public static final class ProvideCachingStorageServiceProvidesAdapter extends ProvidesBinding<CachingStorageService> {
    private final AndroidModule module;

    public ProvideCachingStorageServiceProvidesAdapter(AndroidModule module) {
      super("de.belnoza.services.storage.CachingStorageService", true, "de.belnoza.dagger.AndroidModule", "provideCachingStorageService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public CachingStorageService get() {
      return module.provideCachingStorageService();
    }
  }

  /**
   * Singleton with no dependencies. No other adapter in this module takes it as a dependency.
   */
  public static final class ProvideBeaconSurveyServiceProvidesAdapter extends ProvidesBinding<BeaconSurveyService> {
    private final AndroidModule module;

    public ProvideBeaconSurveyServiceProvidesAdapter(AndroidModule module) {
      super("de.belnoza.services.bacon.BeaconSurveyService", true, "de.belnoza.dagger.AndroidModule", "provideBeaconSurveyService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public BeaconSurveyService get() {
      return module.provideBeaconSurveyService();
    }
  }

  /**
   * Singleton built with StoreManager and Logger resolved directly. No other adapter in this
   * module takes it as a dependency.
   */
  public static final class ProvideBarcodeManagerProvidesAdapter extends ProvidesBinding<de.belnoza.services.barcode.BarcodeManager> {
    private final AndroidModule module;
    private Binding<StoreManager> storeManager;
    private Binding<Logger> logger;

    public ProvideBarcodeManagerProvidesAdapter(AndroidModule module) {
      super("de.belnoza.services.barcode.BarcodeManager", true, "de.belnoza.dagger.AndroidModule", "provideBarcodeManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      storeManager = (Binding<StoreManager>) linker.requestBinding("de.belnoza.services.stores.StoreManager", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      logger = (Binding<Logger>) linker.requestBinding("de.belnoza.common.util.Logger", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(java.util.Set<Binding<?>> getBindings,java.util.Set<Binding<?>> injectMembersBindings) {
      getBindings.add(storeManager);
      getBindings.add(logger);
    }

    @Override
    public de.belnoza.services.barcode.BarcodeManager get() {
      return module.provideBarcodeManager(storeManager.get(), logger.get());
    }
  }

  /**
   * Singleton that takes AuthenticationBackend and EventBus through Lazy and Logger directly, so
   * building it does not create the HTTP client or the Gson that the backend needs.
   * CardShareService, PointsAPIService and CardBackendService take it directly; WalkInService and
   * SignupAPIService take it through Lazy.
   */
  public static final class ProvideAuthenticationManagerProvidesAdapter extends ProvidesBinding<de.belnoza.communication.AuthenticationManager> {
    private final AndroidModule module;
    private Binding<Lazy<AuthenticationBackend>> authBackend;
    private Binding<Lazy<EventBus>> eventBus;
    private Binding<Logger> lg;

    public ProvideAuthenticationManagerProvidesAdapter(AndroidModule module) {
      super("de.belnoza.communication.AuthenticationManager", true, "de.belnoza.dagger.AndroidModule", "provideAuthenticationManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Within this module, the AuthenticationBackend key is requested only here, so the backend
      // is first built when the manager first calls get on this wrapper.
      authBackend = (Binding<Lazy<AuthenticationBackend>>) linker.requestBinding("dagger.Lazy<de.belnoza.communication.AuthenticationBackend>", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      eventBus = (Binding<Lazy<EventBus>>) linker.requestBinding("dagger.Lazy<de.greenrobot.event.EventBus>", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      lg = (Binding<Logger>) linker.requestBinding("de.belnoza.common.util.Logger", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(java.util.Set<Binding<?>> getBindings,java.util.Set<Binding<?>> injectMembersBindings) {
      getBindings.add(authBackend);
      getBindings.add(eventBus);
      getBindings.add(lg);
    }

    @Override
    public de.belnoza.communication.AuthenticationManager get() {
      return module.provideAuthenticationManager(authBackend.get(), eventBus.get(), lg.get());
    }
  }

  /**
   * Singleton AuthenticationBackend taking OkHttpClient and Gson directly. These are the same
   * singleton instances that BelnozaBackend receives.
   */
  public static final class ProvideAuthenticationBackendProvidesAdapter extends ProvidesBinding<de.belnoza.communication.AuthenticationBackend> {
    private final AndroidModule module;
    private Binding<okhttp3.OkHttpClient> okclient;
    private Binding<com.google.gson.Gson> gson;

    public ProvideAuthenticationBackendProvidesAdapter(AndroidModule module) {
      super("de.belnoza.communication.AuthenticationBackend", true, "de.belnoza.dagger.AndroidModule", "provideAuthenticationBackend");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      okclient = (Binding<okhttp3.OkHttpClient>) linker.requestBinding("okhttp3.OkHttpClient", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      gson = (Binding<com.google.gson.Gson>) linker.requestBinding("com.google.gson.Gson", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(java.util.Set<Binding<?>> getBindings,java.util.Set<Binding<?>> injectMembersBindings) {
      getBindings.add(okclient);
      getBindings.add(gson);
    }

    @Override
    public de.belnoza.communication.AuthenticationBackend get() {
      // On a first call, okclient.get() and gson.get() create the shared client and Gson unless
      // BelnozaBackend has already done so, then provideAuthenticationBackend receives both.
      return module.provideAuthenticationBackend(okclient.get(), gson.get());
    }
  }

  /**
   * Singleton with no dependencies. RewriteEngineManager takes it through Lazy.
   */
  public static final class ProvideAssetManagerProvidesAdapter extends ProvidesBinding<AssetManager> {
    private final AndroidModule module;

    public ProvideAssetManagerProvidesAdapter(AndroidModule module) {
      super("android.content.res.AssetManager", true, "de.belnoza.dagger.AndroidModule", "provideAssetManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public AssetManager get() {
      return module.provideAssetManager();
    }
  }

  /**
   * Singleton Context from provideApplicationContext. FenceInteractionHandler is its only
   * requester here and takes it directly.
   */
  public static final class ProvideApplicationContextProvidesAdapter extends ProvidesBinding<Context> {
    private final AndroidModule module;

    public ProvideApplicationContextProvidesAdapter(AndroidModule module) {
      super("android.content.Context", true, "de.belnoza.dagger.AndroidModule", "provideApplicationContext");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Context get() {
      return module.provideApplicationContext();
    }
  }

  /**
   * Singleton with no dependencies. PushMessageHandler, RewriteEngineManager, WalkInService and
   * SignupAPIService all take it through Lazy.
   */
  public static final class ProvideAppStateManagerProvidesAdapter extends ProvidesBinding<AppStateManager> {
    private final AndroidModule module;

    public ProvideAppStateManagerProvidesAdapter(AndroidModule module) {
      super("de.belnoza.services.appstate.AppStateManager", true, "de.belnoza.dagger.AndroidModule", "provideAppStateManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public AppStateManager get() {
      return module.provideAppStateManager();
    }
  }

  /**
   * Singleton with no dependencies. PushMessageHandler takes it through Lazy.
   */
  public static final class ProvideAppModeServiceProvidesAdapter extends ProvidesBinding<AppModeService> {
    private final AndroidModule module;

    public ProvideAppModeServiceProvidesAdapter(AndroidModule module) {
      super("de.belnoza.appmode.AppModeService", true, "de.belnoza.dagger.AndroidModule", "provideAppModeService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public AppModeService get() {
      return module.provideAppModeService();
    }
  }

  /**
   * Singleton with no dependencies. No other adapter in this module takes it as a dependency.
   */
  public static final class ProvideActionHintServiceProvidesAdapter extends ProvidesBinding<ActionHintService> {
    private final AndroidModule module;

    public ProvideActionHintServiceProvidesAdapter(AndroidModule module) {
      super("de.belnoza.services.action_hint.ActionHintService", true, "de.belnoza.dagger.AndroidModule", "provideActionHintService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ActionHintService get() {
      return module.provideActionHintService();
    }
  }

  /**
   * Singleton that takes Logger directly. No other adapter in this module takes it as a
   * dependency.
   */
  public static final class ProvideReferrerServiceProvidesAdapter extends ProvidesBinding<ReferrerService> {
    private final AndroidModule module;
    private Binding<Logger> logger;

    public ProvideReferrerServiceProvidesAdapter(AndroidModule module) {
      super("de.belnoza.services.referrer.ReferrerService", true, "de.belnoza.dagger.AndroidModule", "provideReferrerService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      logger = (Binding<Logger>) linker.requestBinding("de.belnoza.common.util.Logger", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(java.util.Set<Binding<?>> getBindings,java.util.Set<Binding<?>> injectMembersBindings) {
      getBindings.add(logger);
    }

    @Override
    public ReferrerService get() {
      return module.provideReferrerService(logger.get());
    }
  }

  /**
   * Singleton that takes AppLaunchCounter directly. RegionService, NotificationService and
   * EngagementService take the oracle directly, so whichever of them is built first creates the
   * counter and then the oracle.
   */
  public static final class ProvideABOracleProvidesAdapter extends ProvidesBinding<de.belnoza.services.abtesting.ABOracle> {
    private final AndroidModule module;
    private Binding<AppLaunchCounter> appLaunchCounter;

    public ProvideABOracleProvidesAdapter(AndroidModule module) {
      super("de.belnoza.services.abtesting.ABOracle", true, "de.belnoza.dagger.AndroidModule", "provideABOracle");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      appLaunchCounter = (Binding<AppLaunchCounter>) linker.requestBinding("de.belnoza.services.app_launch.AppLaunchCounter", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(java.util.Set<Binding<?>> getBindings,java.util.Set<Binding<?>> injectMembersBindings) {
      getBindings.add(appLaunchCounter);
    }

    @Override
    public de.belnoza.services.abtesting.ABOracle get() {
      // The counter comes from its singleton binding, so the oracle and EngagementService hold the
      // same counter object.
      return module.provideABOracle(appLaunchCounter.get());
    }
  }

  /**
   * Singleton from providesAnalytics with no dependencies. NotificationService, WalkInService,
   * FenceInteractionHandler and ExternalStimulusService all take it through Lazy.
   */
  public static final class ProvidesAnalyticsProvidesAdapter extends ProvidesBinding<de.belnoza.services.analytics.Analytics> {
    private final AndroidModule module;

    public ProvidesAnalyticsProvidesAdapter(AndroidModule module) {
      super("de.belnoza.services.analytics.Analytics", true, "de.belnoza.dagger.AndroidModule", "providesAnalytics");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public de.belnoza.services.analytics.Analytics get() {
      return module.providesAnalytics();
    }
  }

  /**
   * Binds the TopProvidersService key to providePrideZaService as a singleton. NotificationService
   * takes it through Lazy, so it is first built when a notification instance first uses that
   * wrapper.
   */
  public static final class ProvidePrideZaServiceProvidesAdapter extends ProvidesBinding<de.belnoza.services.top_providers.TopProvidersService> {
    private final AndroidModule module;
    private Binding<Lazy<RegionService>> regionService;
    private Binding<Lazy<StoreCardService>> storeCardService;
    private Binding<Lazy<StoreManager>> storeManager;
    private Binding<Logger> logger;

    public ProvidePrideZaServiceProvidesAdapter(AndroidModule module) {
      super("de.belnoza.services.top_providers.TopProvidersService", true, "de.belnoza.dagger.AndroidModule", "providePrideZaService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // RegionService, StoreCardService and StoreManager are requested as Lazy keys, so the first
      // TopProvidersService build constructs only Logger. The other three wait for the service's
      // own Lazy.get calls.
      regionService = (Binding<Lazy<RegionService>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.regions.RegionService>", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      storeCardService = (Binding<Lazy<StoreCardService>>) linker.requestBinding("dagger.Lazy<de.belnoza.db.StoreCardService>", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      storeManager = (Binding<Lazy<StoreManager>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.stores.StoreManager>", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      logger = (Binding<Logger>) linker.requestBinding("de.belnoza.common.util.Logger", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(java.util.Set<Binding<?>> getBindings,java.util.Set<Binding<?>> injectMembersBindings) {
      getBindings.add(regionService);
      getBindings.add(storeCardService);
      getBindings.add(storeManager);
      getBindings.add(logger);
    }

    /**
     * Argument order must match providePrideZaService: region, card service, store manager,
     * logger.
     */
    @Override
    public de.belnoza.services.top_providers.TopProvidersService get() {
      return module.providePrideZaService(regionService.get(), storeCardService.get(), storeManager.get(), logger.get());
    }
  }

  /**
   * Singleton BelnozaBackend built from the shared OkHttpClient, the shared Gson and the Named
   * base URL. The URL is taken once, when the backend is first created.
   */
  public static final class ProvideBelnozaBackendProvidesAdapter extends ProvidesBinding<de.belnoza.communication.BelnozaBackend> {
    private final AndroidModule module;
    private Binding<okhttp3.OkHttpClient> okclient;
    private Binding<Gson> gson;
    private Binding<String> baseurl;

    public ProvideBelnozaBackendProvidesAdapter(AndroidModule module) {
      super("de.belnoza.communication.BelnozaBackend", true, "de.belnoza.dagger.AndroidModule", "provideBelnozaBackend");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      okclient = (Binding<okhttp3.OkHttpClient>) linker.requestBinding("okhttp3.OkHttpClient", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
      // Requesting the Named key makes the base URL a construction-time dependency of the backend.
      // Consumers that take the backend through Lazy also postpone the URL lookup until then.
      baseurl = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=mobile_backend_base_url)/java.lang.String", de.belnoza.dagger.AndroidModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(java.util.Set<Binding<?>> getBindings,java.util.Set<Binding<?>> injectMembersBindings) {
      getBindings.add(okclient);
      getBindings.add(gson);
      getBindings.add(baseurl);
    }

    @Override
    public de.belnoza.communication.BelnozaBackend get() {
      // Traced for a first request: okclient.get() runs provideHttpClient once and caches the
      // result, gson.get() does the same for provideOfferGson, and baseurl.get() calls
      // providerMobileBackendBaseURL. provideBelnozaBackend then receives the three, and every
      // later request for the backend, direct or through Lazy, returns this one object.
      return module.provideBelnozaBackend(okclient.get(), gson.get(), baseurl.get());
    }
  }

  /**
   * Singleton with no dependencies. LocationService takes it directly.
   */
  public static final class ProvidePermissionServiceProvidesAdapter extends ProvidesBinding<PermissionService> {
    private final AndroidModule module;

    public ProvidePermissionServiceProvidesAdapter(AndroidModule module) {
      super("de.belnoza.services.permissions.PermissionService", true, "de.belnoza.dagger.AndroidModule", "providePermissionService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public PermissionService get() {
      return module.providePermissionService();
    }
  }

  /**
   * Binds the Gson key to provideOfferGson as a singleton. The one instance serves
   * AuthenticationBackend and BelnozaBackend directly, and PointsAPIService and LocationService
   * through Lazy.
   */
  public static final class ProvideOfferGsonProvidesAdapter extends ProvidesBinding<com.google.gson.Gson> {
    private final AndroidModule module;

    public ProvideOfferGsonProvidesAdapter(AndroidModule module) {
      super("com.google.gson.Gson", true, "de.belnoza.dagger.AndroidModule", "provideOfferGson");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public com.google.gson.Gson get() {
      return module.provideOfferGson();
    }
  }

  /**
   * Binds the Logger key to provideLoggger as a singleton. It has no attach, so building it
   * requests no other binding. Twenty-one adapters here take it directly and three more through
   * Lazy.
   */
  public static final class ProvideLogggerProvidesAdapter extends ProvidesBinding<de.belnoza.common.util.Logger> {
    private final AndroidModule module;

    public ProvideLogggerProvidesAdapter(AndroidModule module) {
      super("de.belnoza.common.util.Logger", true, "de.belnoza.dagger.AndroidModule", "provideLoggger");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public de.belnoza.common.util.Logger get() {
      return module.provideLoggger();
    }
  }

  /**
   * Singleton from provideHttpClient with no dependencies. As one cached instance, it is shared by
   * AuthenticationBackend, BelnozaBackend, and the Lazy wrappers in PushMessageHandler and
   * NotificationService.
   */
  public static final class ProvideHttpClientProvidesAdapter extends ProvidesBinding<okhttp3.OkHttpClient> {
    private final AndroidModule module;

    public ProvideHttpClientProvidesAdapter(AndroidModule module) {
      super("okhttp3.OkHttpClient", true, "de.belnoza.dagger.AndroidModule", "provideHttpClient");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public okhttp3.OkHttpClient get() {
      return module.provideHttpClient();
    }
  }
}
