/*
 * Builds the app's object graph by hand and, on request, sets the injectable members of
 * activities, fragments, services, receivers, presenters and the Glide module. The Builder
 * collects four modules. Three of them get defaults when not supplied, and AndroidSystemModule is
 * required. The private constructor then runs initialize and initialize2, which assign the
 * provider fields one after another so that each create call only reads fields assigned before it.
 * Three avv placeholders let providers that depend on each other in a cycle be wired before the
 * real provider exists. Most public inject overloads forward to a private injectX method that
 * calls the matching _MembersInjector statics. Each of those calls passes either a value obtained
 * with get() or a provider passed through avw.b.
 */
package de.belnoza.dagger;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import androidx.lifecycle.v;
import androidx.lifecycle.w;

import de.belnoza.appmode.AppModeServiceImpl;
import de.belnoza.appmode.AppModeServiceImpl_Factory;
import de.belnoza.base.BaseActivity_MembersInjector;
import de.belnoza.base.ViewModelActivity_MembersInjector;
import de.belnoza.communication.BelnozaBackend;
import de.belnoza.dagger.viewmodel.ViewModelFactory;
import de.belnoza.dagger.viewmodel.ViewModelFactory_Factory;
import de.belnoza.dagger.viewmodel.ViewModelModule;
import de.belnoza.dagger.viewmodel.ViewModelModule_ProvidesAccountSettingsViewModelFactory;
import de.belnoza.dagger.viewmodel.ViewModelModule_ProvidesAlreLinAboutViewModelFactory;
import de.belnoza.dagger.viewmodel.ViewModelModule_ProvidesAlreLinDetailViewModelFactory;
import de.belnoza.dagger.viewmodel.ViewModelModule_ProvidesAlreLinFilterViewModelFactory;
import de.belnoza.dagger.viewmodel.ViewModelModule_ProvidesAlreLinSearchViewModelFactory;
import de.belnoza.dagger.viewmodel.ViewModelModule_ProvidesAlreLinTermsAndConditionsViewModelFactory;
import de.belnoza.dagger.viewmodel.ViewModelModule_ProvidesAlreLinViewModelFactory;
import de.belnoza.dagger.viewmodel.ViewModelModule_ProvidesPassDetailViewModelFactory;
import de.belnoza.dagger.viewmodel.ViewModelModule_ProvidesViewModelFactoryFactory;
import de.belnoza.dev.DevAbTestControlActivity;
import de.belnoza.dev.DevAbTestControlActivity_MembersInjector;
import de.belnoza.dev.DevFenceDebugActivity;
import de.belnoza.dev.DevFenceDebugActivity_MembersInjector;
import de.belnoza.dev.DevJobActivity;
import de.belnoza.dev.DevLocationPickerActivity;
import de.belnoza.dev.DevNotificationsActivity;
import de.belnoza.dev.DevNotificationsActivity_MembersInjector;
import de.belnoza.dev.DevShakerActivity;
import de.belnoza.dev.DevShakerActivity_MembersInjector;
import de.belnoza.geosabre.GeoSabre;
import de.belnoza.services.abtesting.ABOracleImpl;
import de.belnoza.services.abtesting.ABOracleImpl_Factory;
import de.belnoza.services.account.AccountService;
import de.belnoza.services.account.identity_service.AccountBackend;
import de.belnoza.services.account.identity_service.IdentityServiceClient;
import de.belnoza.services.account.process.AccountProcess;
import de.belnoza.services.account.storage.AccountStorage;
import de.belnoza.services.action_hint.ActionHintServiceImpl;
import de.belnoza.services.action_hint.ActionHintServiceImpl_Factory;
import de.belnoza.services.bridera.HttpBrideRaResolver;
import de.belnoza.services.bridera.HttpBrideRaResolver_Factory;
import de.belnoza.services.analytics.AnalyticsImpl;
import de.belnoza.services.analytics.AnalyticsImpl_Factory;
import de.belnoza.services.analytics.FirebaseReporter;
import de.belnoza.services.analytics.FirebaseReporter_Factory;
import de.belnoza.services.analytics.reporters.appsflyer.AppsFlyerReporter;
import de.belnoza.services.analytics.reporters.appsflyer.AppsFlyerReporter_Factory;
import de.belnoza.services.analytics.reporters.facebook.FacebookReporter;
import de.belnoza.services.analytics.reporters.facebook.FacebookReporter_Factory;
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelReporter_Factory;
import de.belnoza.services.analytics.reporters.mixpanel.NuLogging_Factory;
import de.belnoza.services.analytics.reporters.mixpanel.SuperPropertiesGlobalManager_Factory;
import de.belnoza.services.analytics.reporters.mj.MjHelper_Factory;
import de.belnoza.services.analytics.reporters.mj.MjPersistentStorage_Factory;
import de.belnoza.services.analytics.reporters.mj.MjReporter_Factory;
import de.belnoza.services.analytics.reporters.mj.MjTrackingPixelReporter_Factory;
import de.belnoza.services.app_launch.AppLaunchCounterImpl;
import de.belnoza.services.app_launch.AppLaunchCounterImpl_Factory;
import de.belnoza.services.appindexing.AppIndexService;
import de.belnoza.services.appindexing.AppIndexService_Factory;
import de.belnoza.services.appstate.AppStateManagerImpl;
import de.belnoza.services.appstate.AppStateManagerImpl_Factory;
import de.belnoza.services.bacon.BeaconSurveyServiceImpl;
import de.belnoza.services.bacon.BeaconSurveyServiceImpl_Factory;
import de.belnoza.services.barcode.BarcodeManagerRealtime;
import de.belnoza.services.barcode.BarcodeManagerRealtime_Factory;
import de.belnoza.services.card_assistant.SelveVioBroadcastReceiver;
import de.belnoza.services.card_assistant.SelveVioBroadcastReceiver_MembersInjector;
import de.belnoza.services.card_assistant.SelveVioFenceActionHandler;
import de.belnoza.services.card_assistant.SelveVioFenceActionHandler_Factory;
import de.belnoza.services.card_assistant.SelveVioMetaInformationStorageImpl;
import de.belnoza.services.card_assistant.SelveVioMetaInformationStorageImpl_Factory;
import de.belnoza.services.card_assistant.SelveVioServiceImpl;
import de.belnoza.services.card_assistant.SelveVioServiceImpl_Factory;
import de.belnoza.services.card_processor.LoyaltyCardProcessor;
import de.belnoza.services.card_processor.LoyaltyCardProcessor_Factory;
import de.belnoza.services.cardlinkedcoupons.AlreLinServiceImpl;
import de.belnoza.services.cardlinkedcoupons.AlreLinServiceImpl_Factory;
import de.belnoza.services.cardpic.CardPicServiceImpl;
import de.belnoza.services.cardpic.CardPicServiceImpl_Factory;
import de.belnoza.services.device.DeviceManagerImpl;
import de.belnoza.services.device.DeviceManagerImpl_Factory;
import de.belnoza.services.engagement.EngagementBroadcastReceiver;
import de.belnoza.services.engagement.EngagementBroadcastReceiver_MembersInjector;
import de.belnoza.services.engagement.EngagementServiceImpl;
import de.belnoza.services.engagement.EngagementServiceImpl_Factory;
import de.belnoza.services.fcm.FcmServiceImpl;
import de.belnoza.services.fcm.FcmServiceImpl_Factory;
import de.belnoza.services.fcm.BelnozaFcmListenerService;
import de.belnoza.services.fcm.BelnozaFcmListenerService_MembersInjector;
import de.belnoza.services.image_loader.ImageDownloaderImpl_Factory;
import de.belnoza.services.image_loader.ImageLoaderImpl;
import de.belnoza.services.image_loader.ImageLoaderImpl_Factory;
import de.belnoza.services.js_exec.JavascriptExecutionDuktape;
import de.belnoza.services.live_validation.LiveValidationServiceImpl;
import de.belnoza.services.live_validation.LiveValidationServiceImpl_Factory;
import de.belnoza.services.location.LocationServiceImpl;
import de.belnoza.services.location.LocationServiceImpl_Factory;
import de.belnoza.services.location.country.CountryServiceImpl_Factory;
import de.belnoza.services.location.gps_location.GpsLocationProviderImpl;
import de.belnoza.services.location.gps_location.GpsLocationProviderImpl_Factory;
import de.belnoza.services.location.persistence.LocationStorage;
import de.belnoza.services.location.wifi_location.IpLocationProviderImpl;
import de.belnoza.services.location.wifi_location.IpLocationProviderImpl_Factory;
import de.belnoza.services.lock.LockService;
import de.belnoza.services.priderel.LoyaltyCardServiceImpl;
import de.belnoza.services.priderel.LoyaltyCardServiceImpl_Factory;
import de.belnoza.services.notifications.NotificationServiceImpl;
import de.belnoza.services.notifications.NotificationServiceImpl_Factory;
import de.belnoza.services.offers.OfferFormatter_Factory;
import de.belnoza.services.offers.OfferManagerImpl;
import de.belnoza.services.offers.OfferManagerImpl_Factory;
import de.belnoza.services.offers.location_notification.OfferLocationNotificationBroadcastReceiver;
import de.belnoza.services.offers.location_notification.OfferLocationNotificationBroadcastReceiver_MembersInjector;
import de.belnoza.services.offers.location_notification.OfferLocationNotificationFenceActionHandler;
import de.belnoza.services.offers.location_notification.OfferLocationNotificationFenceActionHandler_Factory;
import de.belnoza.services.offers.location_notification.OfferLocationNotificationServiceImpl;
import de.belnoza.services.offers.location_notification.OfferLocationNotificationServiceImpl_Factory;
import de.belnoza.services.offers.state.OfferStateServiceImpl;
import de.belnoza.services.offers.state.OfferStateServiceImpl_Factory;
import de.belnoza.services.offers.targeting.TargetingEngine;
import de.belnoza.services.passbook.PassImporter_Factory;
import de.belnoza.services.passbook.PassServiceImpl;
import de.belnoza.services.passbook.PassServiceImpl_Factory;
import de.belnoza.services.permissions.PermissionServiceManualUpdate;
import de.belnoza.services.permissions.PermissionServiceManualUpdate_Factory;
import de.belnoza.services.pictures.LoyaltyProviderLogoServiceImpl;
import de.belnoza.services.pictures.LoyaltyProviderLogoServiceImpl_Factory;
import de.belnoza.services.points.PointsServiceImpl;
import de.belnoza.services.points.PointsServiceImpl_Factory;
import de.belnoza.services.referrer.ReferrerService;
import de.belnoza.services.referrer.ReferrerService_Factory;
import de.belnoza.services.regions.RegionServiceImpl;
import de.belnoza.services.regions.RegionServiceImpl_Factory;
import de.belnoza.services.rewrites.RewriteEngineManagerFile;
import de.belnoza.services.rewrites.RewriteEngineManagerFile_Factory;
import de.belnoza.services.rewrites.RewriteEngine_Factory;
import de.belnoza.services.settings.SettingsServiceImpl;
import de.belnoza.services.settings.SettingsServiceImpl_Factory;
import de.belnoza.services.share.CardShareServiceImpl;
import de.belnoza.services.share.CardShareServiceImpl_Factory;
import de.belnoza.services.shortcuts.ShortcutService;
import de.belnoza.services.signup.SignupServiceImpl;
import de.belnoza.services.signup.SignupServiceImpl_Factory;
import de.belnoza.services.state.StateServiceFile;
import de.belnoza.services.state.StateServiceFile_Factory;
import de.belnoza.services.stimulus.ExternalStimulusServiceImpl;
import de.belnoza.services.stimulus.ExternalStimulusServiceImpl_Factory;
import de.belnoza.services.storage.StorageService;
import de.belnoza.services.storage.StorageServiceFile;
import de.belnoza.services.storage.StorageServiceFile_Factory;
import de.belnoza.services.storeinfo.StoreInfoServiceImpl;
import de.belnoza.services.storeinfo.StoreInfoServiceImpl_Factory;
import de.belnoza.services.stores.ProviderManagerImpl;
import de.belnoza.services.stores.ProviderManagerImpl_Factory;
import de.belnoza.services.top_providers.PrideZaServiceImpl;
import de.belnoza.services.top_providers.PrideZaServiceImpl_Factory;
import de.belnoza.services.usage_tracking.UsageTrackingServiceImpl;
import de.belnoza.services.usage_tracking.UsageTrackingServiceImpl_Factory;
import de.belnoza.services.user_data.UserDataPrefillServiceImpl;
import de.belnoza.services.user_data.UserDataPrefillServiceImpl_Factory;
import de.belnoza.services.walkin.WalkInFenceActionHandler;
import de.belnoza.services.walkin.WalkInFenceActionHandler_Factory;
import de.belnoza.services.walkin.WalkInServiceImpl;
import de.belnoza.services.walkin.WalkInServiceImpl_Factory;
import de.belnoza.services.wear.WearConnectorImpl;
import de.belnoza.services.wear.WearConnectorImpl_Factory;
import de.belnoza.services.wear.WearListenerServiceImpl;
import de.belnoza.services.wear.WearListenerServiceImpl_MembersInjector;
import de.belnoza.services.wifi.WifiSurveyServiceImpl;
import de.belnoza.services.wifi.WifiSurveyServiceImpl_Factory;
import de.belnoza.belnoza.ReferrerBroadcastReceiver;
import de.belnoza.belnoza.ReferrerBroadcastReceiver_MembersInjector;
import de.belnoza.belnoza.BelnozaApplication;
import de.belnoza.belnoza.BelnozaApplication_MembersInjector;
import de.belnoza.belnoza.BelnozaFenceInteractionDispatcher;
import de.belnoza.belnoza.BelnozaFenceInteractionDispatcher_Factory;
import de.belnoza.belnoza.BelnozaGlideModule;
import de.belnoza.belnoza.BelnozaGlideModule_MembersInjector;
import de.belnoza.belnoza.BelnozaJobCreator_Factory;
import de.belnoza.belnoza.UpdateGuardImpl;
import de.belnoza.belnoza.UpdateGuardImpl_Factory;
import de.belnoza.syncclient.SyncedDataStore;
import de.belnoza.ui.account.AccountSettingsActivity;
import de.belnoza.ui.account.AccountSettingsActivity_MembersInjector;
import de.belnoza.ui.account.AccountSettingsViewModel;
import de.belnoza.ui.account.AccountSettingsViewModel_Factory;
import de.belnoza.ui.account.login.AccountLoginActivity;
import de.belnoza.ui.account.login.AccountLoginActivity_MembersInjector;
import de.belnoza.ui.account.login.AccountLoginEmailActivity;
import de.belnoza.ui.account.login.AccountLoginEmailActivity_MembersInjector;
import de.belnoza.ui.account.login.AccountLoginFacebookActivity;
import de.belnoza.ui.account.login.AccountLoginFacebookActivity_MembersInjector;
import de.belnoza.ui.account.login.AccountLoginGoogleActivity;
import de.belnoza.ui.account.login.AccountLoginGoogleActivity_MembersInjector;
import de.belnoza.ui.account.login.AccountLoginPhoneActivity;
import de.belnoza.ui.account.login.AccountLoginPhoneActivity_MembersInjector;
import de.belnoza.ui.account.register.AccountRegisterActivity;
import de.belnoza.ui.account.register.AccountRegisterEmailActivity;
import de.belnoza.ui.account.register.AccountRegisterEmailActivity_MembersInjector;
import de.belnoza.ui.account.register.AccountRegisterFacebookActivity;
import de.belnoza.ui.account.register.AccountRegisterFacebookActivity_MembersInjector;
import de.belnoza.ui.account.register.AccountRegisterGoogleActivity;
import de.belnoza.ui.account.register.AccountRegisterGoogleActivity_MembersInjector;
import de.belnoza.ui.account.register.phone.AccountRegisterPhoneActivity;
import de.belnoza.ui.account.register.phone.AccountRegisterPhoneActivity_MembersInjector;
import de.belnoza.ui.cards.CardStyledActivity_MembersInjector;
import de.belnoza.ui.cards.StoreStyledActivity_MembersInjector;
import de.belnoza.ui.cards.detail.CardDetailActivity;
import de.belnoza.ui.cards.detail.CardDetailActivity_MembersInjector;
import de.belnoza.ui.cards.detail.fragments.card.CardDisplayFragment;
import de.belnoza.ui.cards.detail.fragments.card.CardDisplayFragment_MembersInjector;
import de.belnoza.ui.cards.detail.fragments.card.CardFragment;
import de.belnoza.ui.cards.detail.fragments.card.CardFragment_MembersInjector;
import de.belnoza.ui.cards.detail.fragments.card.TurnedBarcodeActivity;
import de.belnoza.ui.cards.detail.fragments.card.TurnedBarcodeActivity_MembersInjector;
import de.belnoza.ui.cards.detail.fragments.card.WhyDidNotScanActivity;
import de.belnoza.ui.cards.detail.fragments.alrelin.AlreLinFragment;
import de.belnoza.ui.cards.detail.fragments.alrelin.AlreLinLoginActivity;
import de.belnoza.ui.cards.detail.fragments.alrelin.AlreLinLoginActivity_MembersInjector;
import de.belnoza.ui.cards.detail.fragments.alrelin.AlreLinViewModel;
import de.belnoza.ui.cards.detail.fragments.alrelin.AlreLinViewModel_Factory;
import de.belnoza.ui.cards.detail.fragments.alrelin.ViewModelDetailFragment_MembersInjector;
import de.belnoza.ui.cards.detail.fragments.alrelin.about.AlreLinAboutActivity;
import de.belnoza.ui.cards.detail.fragments.alrelin.about.AlreLinAboutViewModel;
import de.belnoza.ui.cards.detail.fragments.alrelin.about.AlreLinAboutViewModel_Factory;
import de.belnoza.ui.cards.detail.fragments.alrelin.detail.AlreLinDetailActivity;
import de.belnoza.ui.cards.detail.fragments.alrelin.detail.AlreLinDetailViewModel;
import de.belnoza.ui.cards.detail.fragments.alrelin.detail.AlreLinDetailViewModel_Factory;
import de.belnoza.ui.cards.detail.fragments.alrelin.detail.ViewModelAlreLinDetailActivity_MembersInjector;
import de.belnoza.ui.cards.detail.fragments.alrelin.filter.AlreLinFilterActivity;
import de.belnoza.ui.cards.detail.fragments.alrelin.filter.AlreLinFilterViewModel;
import de.belnoza.ui.cards.detail.fragments.alrelin.filter.AlreLinFilterViewModel_Factory;
import de.belnoza.ui.cards.detail.fragments.alrelin.search.AlreLinSearchActivity;
import de.belnoza.ui.cards.detail.fragments.alrelin.search.AlreLinSearchViewModel;
import de.belnoza.ui.cards.detail.fragments.alrelin.search.AlreLinSearchViewModel_Factory;
import de.belnoza.ui.cards.detail.fragments.alrelin.termsandconditions.AlreLinTermsAndConditionsActivity;
import de.belnoza.ui.cards.detail.fragments.alrelin.termsandconditions.AlreLinTermsAndConditionsViewModel;
import de.belnoza.ui.cards.detail.fragments.alrelin.termsandconditions.AlreLinTermsAndConditionsViewModel_Factory;
import de.belnoza.ui.cards.detail.fragments.info.CardInfoFragment;
import de.belnoza.ui.cards.detail.fragments.info.CardPicActivity;
import de.belnoza.ui.cards.detail.fragments.info.CardPicActivity_MembersInjector;
import de.belnoza.ui.cards.detail.fragments.info.CardPicCardFragment;
import de.belnoza.ui.cards.detail.fragments.info.CardPicCardFragment_MembersInjector;
import de.belnoza.ui.cards.detail.fragments.info.DisplayCardPicActivity;
import de.belnoza.ui.cards.detail.fragments.info.DisplayCardPicActivity_MembersInjector;
import de.belnoza.ui.cards.detail.fragments.info.NotesCardFragment;
import de.belnoza.ui.cards.detail.fragments.info.NotesEditActivity;
import de.belnoza.ui.cards.detail.fragments.info.NotesEditActivity_MembersInjector;
import de.belnoza.ui.cards.detail.fragments.offers.OffersCardFragment;
import de.belnoza.ui.cards.detail.fragments.offers.OffersCardFragment_MembersInjector;
import de.belnoza.ui.cards.detail.fragments.points.PointsCardFragment;
import de.belnoza.ui.cards.detail.fragments.points.PointsCardFragment_MembersInjector;
import de.belnoza.ui.cards.detail.fragments.points.LorlaRaActivity;
import de.belnoza.ui.cards.detail.fragments.points.LorlaRaActivity_MembersInjector;
import de.belnoza.ui.cards.detail.fragments.points.PointsTransactionActivity;
import de.belnoza.ui.cards.detail.fragments.points.PointsTransactionActivity_MembersInjector;
import de.belnoza.ui.cards.edit.CustomStoreLogoActivity;
import de.belnoza.ui.cards.edit.CustomStoreLogoActivity_MembersInjector;
import de.belnoza.ui.cards.edit.EditCardActivity;
import de.belnoza.ui.cards.edit.EditCardActivity_MembersInjector;
import de.belnoza.ui.cards.edit.EditCardPresenter;
import de.belnoza.ui.cards.edit.EditCardPresenter_MembersInjector;
import de.belnoza.ui.cards.edit.ScannerActivity;
import de.belnoza.ui.cards.edit.ScannerActivity_MembersInjector;
import de.belnoza.ui.cards.share.ShareActivity;
import de.belnoza.ui.cards.share.ShareActivity_MembersInjector;
import de.belnoza.ui.cards.signup.GalteVexActivity;
import de.belnoza.ui.cards.signup.GalteVexActivity_MembersInjector;
import de.belnoza.ui.cards.signup.SignUpPresenter;
import de.belnoza.ui.cards.stores.SelectProviderActivity;
import de.belnoza.ui.cards.stores.SelectProviderActivity_MembersInjector;
import de.belnoza.ui.main.InitActivity;
import de.belnoza.ui.main.InitActivity_MembersInjector;
import de.belnoza.ui.main.MainActivity;
import de.belnoza.ui.main.MainActivity_MembersInjector;
import de.belnoza.ui.main.account.RestoreAccountActivity;
import de.belnoza.ui.main.account.RestoreAccountActivity_MembersInjector;
import de.belnoza.ui.main.cardlist.presenter.CardListPresenter;
import de.belnoza.ui.main.cardlist.view.CardListFragment;
import de.belnoza.ui.main.cardlist.view.CardListFragment_MembersInjector;
import de.belnoza.ui.main.emptycardlist.abtestcardadd.EmptyCardListFragmentPinterest;
import de.belnoza.ui.main.emptycardlist.abtestcardadd.EmptyCardListFragmentPinterest_MembersInjector;
import de.belnoza.ui.main.offerlist.presenter.OfferListPresenter;
import de.belnoza.ui.main.offerlist.view.OfferListFragment;
import de.belnoza.ui.main.offerlist.view.OfferListFragment_MembersInjector;
import de.belnoza.ui.offers.OfferBaseActivity_MembersInjector;
import de.belnoza.ui.offers.fragments.CatalogPageFragment;
import de.belnoza.ui.offers.fragments.CatalogPageFragment_MembersInjector;
import de.belnoza.ui.offers.fragments.OfferPageFragment;
import de.belnoza.ui.offers.fragments.OfferPageFragment_MembersInjector;
import de.belnoza.ui.offers.fragments.NordaLioPageFragment;
import de.belnoza.ui.offers.fragments.NordaLioPageFragment_MembersInjector;
import de.belnoza.ui.offers.multipage.DisplayCatalogActivity;
import de.belnoza.ui.offers.multipage.DisplayCatalogActivity_MembersInjector;
import de.belnoza.ui.offers.multipage.DisplayOfferActivity;
import de.belnoza.ui.offers.multipage.DisplayOfferActivity_MembersInjector;
import de.belnoza.ui.offers.singlepage.DisplayCouponActivity;
import de.belnoza.ui.offers.singlepage.DisplayCouponActivity_MembersInjector;
import de.belnoza.ui.offers.singlepage.DisplayDeeplinkActivity;
import de.belnoza.ui.offers.singlepage.DisplayDeeplinkActivity_MembersInjector;
import de.belnoza.ui.offers.singlepage.DisplayFlyerActivity;
import de.belnoza.ui.offers.singlepage.DisplayFlyerActivity_MembersInjector;
import de.belnoza.ui.pass.PassDetailActivity;
import de.belnoza.ui.pass.PassViewModel;
import de.belnoza.ui.pass.PassViewModel_Factory;
import de.belnoza.ui.pass.PkPassActivity;
import de.belnoza.ui.pass.PkPassActivity_MembersInjector;
import de.belnoza.ui.preferences.SettingsAboutActivity;
import de.belnoza.ui.preferences.SettingsAboutActivity_SettingsAboutFragment_MembersInjector;
import de.belnoza.ui.preferences.SettingsActivity;
import de.belnoza.ui.preferences.SettingsActivity_MembersInjector;
import de.belnoza.ui.preferences.SettingsLicensesActivity;
import de.belnoza.ui.preferences.SettingsMoreActivity;
import de.belnoza.ui.preferences.SettingsMoreActivity_SettingsMoreFragment_MembersInjector;
import de.belnoza.ui.preferences.SettingsRegionActivity;
import de.belnoza.ui.preferences.SettingsRegionActivity_MembersInjector;
import de.belnoza.ui.storefinder.StoreFinderActivity;
import de.belnoza.ui.storefinder.StoreFinderActivity_MembersInjector;
import de.belnoza.ui.storefinder.StoreFinderDetailsActivity;
import de.belnoza.ui.storefinder.StoreFinderDetailsActivity_MembersInjector;
import de.belnoza.ui.storefinder.StoreFinderFragment;
import de.belnoza.ui.storefinder.StoreFinderFragment_MembersInjector;
import de.belnoza.widgets.cardlist.ListWidgetRemoteViews;
import de.belnoza.widgets.cardlist.ListWidgetRemoteViews_MembersInjector;
import de.belnoza.widgets.singlecard.WidgetCardListActivity;
import de.belnoza.widgets.singlecard.WidgetCardListActivity_MembersInjector;

import java.util.Map;

import org.altbeacon.beacon.d;

import unnamed.aki;
import unnamed.avv;
import unnamed.avw;
import unnamed.avy;
import unnamed.awa;
import unnamed.bkl;
import unnamed.bwb;
import unnamed.wu;

/**
 * All state is the provider fields below. They are assigned only inside initialize and initialize2
 * during construction. Afterwards they are only read, by the inject methods and the five private
 * get helpers, so every injection after build() sees the same provider objects.
 */
public final class DaggerBaseComponent implements BaseComponent {
  /**
   * Built from the context and the launch counter. Its readers are the notification service, the
   * super-properties manager, the engagement service and the job creator, plus MainActivity,
   * ScannerActivity, CardListFragment and DevAbTestControlActivity.
   */
  private bkl<ABOracleImpl> aBOracleImplProvider;

  private AccountSettingsViewModel_Factory accountSettingsViewModelProvider;

  private bkl<ActionHintServiceImpl> actionHintServiceImplProvider;

  /**
   * Holds the avv placeholder from its creation until AnalyticsImpl's real provider is assigned
   * near the end of initialize. NotificationServiceImpl's factory captured the placeholder in
   * between. Every later reader and every inject method reads the real provider, because injection
   * only happens after construction.
   */
  private bkl<AnalyticsImpl> analyticsImplProvider;

  private bkl<AppIndexService> appIndexServiceProvider;

  private bkl<AppLaunchCounterImpl> appLaunchCounterImplProvider;

  private bkl<AppModeServiceImpl> appModeServiceImplProvider;

  /**
   * Holds an avv placeholder until the real AppStateManagerImpl provider is assigned.
   * RewriteEngineManagerFile is the only factory created in that gap, so it keeps the placeholder
   * while all later factories receive the real provider.
   */
  private bkl<AppStateManagerImpl> appStateManagerImplProvider;

  private bkl<AppsFlyerReporter> appsFlyerReporterProvider;

  private bkl<BarcodeManagerRealtime> barcodeManagerRealtimeProvider;

  private bkl<BeaconSurveyServiceImpl> beaconSurveyServiceImplProvider;

  private bkl<SelveVioFenceActionHandler>
      selveVioFenceActionHandlerProvider;

  private bkl<SelveVioMetaInformationStorageImpl>
      selveVioMetaInformationStorageImplProvider;

  private bkl<SelveVioServiceImpl> selveVioServiceImplProvider;

  private AlreLinDetailViewModel_Factory alreLinDetailViewModelProvider;

  private AlreLinFilterViewModel_Factory alreLinFilterViewModelProvider;

  private AlreLinSearchViewModel_Factory alreLinSearchViewModelProvider;

  /**
   * Declared with the concrete factory type rather than bkl. It is handed to the external-stimulus
   * service, the card-linked-coupon view-model factories and avw.b without the (bkl) casts that
   * most service providers here need.
   */
  private AlreLinServiceImpl_Factory alreLinServiceImplProvider;

  private AlreLinTermsAndConditionsViewModel_Factory
      alreLinTermsAndConditionsViewModelProvider;

  private AlreLinViewModel_Factory alreLinViewModelProvider;

  private bkl<CardPicServiceImpl> cardPicServiceImplProvider;

  private bkl<CardShareServiceImpl> cardShareServiceImplProvider;

  private CountryServiceImpl_Factory countryServiceImplProvider;

  private bkl<DeviceManagerImpl> deviceManagerImplProvider;

  private bkl<EngagementServiceImpl> engagementServiceImplProvider;

  private bkl<ExternalStimulusServiceImpl> externalStimulusServiceImplProvider;

  private bkl<FacebookReporter> facebookReporterProvider;

  private bkl<FcmServiceImpl> fcmServiceImplProvider;

  private bkl<FirebaseReporter> firebaseReporterProvider;

  private bkl<GpsLocationProviderImpl> gpsLocationProviderImplProvider;

  private bkl<HttpBrideRaResolver> httpBrideRaResolverProvider;

  private ImageDownloaderImpl_Factory imageDownloaderImplProvider;

  private bkl<ImageLoaderImpl> imageLoaderImplProvider;

  private bkl<IpLocationProviderImpl> ipLocationProviderImplProvider;

  private bkl<LiveValidationServiceImpl> liveValidationServiceImplProvider;

  private bkl<LocationServiceImpl> locationServiceImplProvider;

  private bkl<LoyaltyCardProcessor> loyaltyCardProcessorProvider;

  private bkl<LoyaltyCardServiceImpl> loyaltyCardServiceImplProvider;

  private bkl<LoyaltyProviderLogoServiceImpl> loyaltyProviderLogoServiceImplProvider;

  /**
   * The eight-entry map built in initialize2, keyed by view-model class. Its only reader is the
   * ViewModelFactory factory, so a view-model class missing from this map is absent from the
   * factory as well.
   */
  private bkl<Map<Class<? extends v>, bkl<v>>>
      mapOfClassOfAndProviderOfViewModelProvider;

  private MixpanelReporter_Factory mixpanelReporterProvider;

  private MjHelper_Factory mjHelperProvider;

  private MjPersistentStorage_Factory mjPersistentStorageProvider;

  private MjReporter_Factory mjReporterProvider;

  private MjTrackingPixelReporter_Factory mjTrackingPixelReporterProvider;

  private bkl<NotificationServiceImpl> notificationServiceImplProvider;

  /**
   * A raw bkl with no type argument, so nothing here names the object it yields. Its only reader
   * is MixpanelReporter's factory.
   */
  private bkl nuLoggingProvider;

  private OfferFormatter_Factory offerFormatterProvider;

  private bkl<OfferLocationNotificationFenceActionHandler>
      offerLocationNotificationFenceActionHandlerProvider;

  private bkl<OfferLocationNotificationServiceImpl>
      offerLocationNotificationServiceImplProvider;

  /**
   * Like analyticsImplProvider, it starts as an avv placeholder.
   * OfferLocationNotificationServiceImpl captured that placeholder. The field is then replaced by
   * the real OfferManagerImpl provider, which every later factory and injector reads.
   */
  private bkl<OfferManagerImpl> offerManagerImplProvider;

  private bkl<OfferStateServiceImpl> offerStateServiceImplProvider;

  private PassImporter_Factory passImporterProvider;

  private bkl<PassServiceImpl> passServiceImplProvider;

  private PassViewModel_Factory passViewModelProvider;

  private bkl<PermissionServiceManualUpdate> permissionServiceManualUpdateProvider;

  private bkl<PointsServiceImpl> pointsServiceImplProvider;

  private bkl<AccountBackend> provideAccountBackend$app_productionReleaseProvider;

  private bkl<AccountProcess> provideAccountProcess$app_productionReleaseProvider;

  /**
   * Built from account storage, identity client, account process and context. Location,
   * provider-manager, region, app-state and many other factories read it. Injectors take it either
   * with get() or through avw.b.
   */
  private bkl<AccountService> provideAccountService$app_productionReleaseProvider;

  private bkl<AccountStorage> provideAccountStorage$app_productionReleaseProvider;

  /**
   * Kept as the concrete module factory and not wrapped in avw.a. Its only readers are the
   * ref-watcher factory and the wifi-manager factory in initialize2.
   */
  private AndroidSystemModule_ProvideApplication$app_productionReleaseFactory
      provideApplication$app_productionReleaseProvider;

  private AndroidSystemModule_ProvideAssetManager$app_productionReleaseFactory
      provideAssetManager$app_productionReleaseProvider;

  private bkl<ClipboardManager> provideClipboardManager$app_productionReleaseProvider;

  /**
   * Created second because almost every later factory takes it. Moving any of those factories
   * above it would hand them null.
   */
  private bkl<Context> provideContext$app_productionReleaseProvider;

  /**
   * A bkl of bwb from ProvidedDependenciesModule and the context. The backend, MjHelper, offer
   * location notifications, the image downloader, the image loader, the resolver and
   * BelnozaGlideModule all read it.
   */
  private bkl<bwb> provideHttpClientProvider;

  private bkl<IdentityServiceClient> provideIdentityServiceClient$app_productionReleaseProvider;

  private bkl<LocationManager> provideLocationManager$app_productionReleaseProvider;

  /**
   * Handed to nearly every activity through BaseActivity_MembersInjector, to SettingsMoreFragment
   * and to the super-properties manager. InitActivity and BelnozaApplication do not receive it.
   */
  private bkl<LockService> provideLockService$app_productionReleaseProvider;

  private bkl<aki> providePreconfiguredGsonProvider;

  private ProvidedDependenciesModule_ProvideRefWatcher$app_productionReleaseFactory
      provideRefWatcher$app_productionReleaseProvider;

  private bkl<SharedPreferences> provideSharedPreferences$app_productionReleaseProvider;

  private bkl<BelnozaBackend> provideBelnozaBackendProvider;

  private bkl<StorageService> provideStorageService$app_productionReleaseProvider;

  /**
   * Read by the account process, provider manager, region, loyalty-card, card-pic, logo, points,
   * pass and card-linked-coupon services, and resolved with get() by DevShakerActivity and the FCM
   * listener.
   */
  private bkl<SyncedDataStore> provideSyncDataStore$app_productionReleaseProvider;

  private bkl<TargetingEngine> provideTargetingEngine$app_productionReleaseProvider;

  private bkl<TelephonyManager> provideTelephonyManager$app_productionReleaseProvider;

  private bkl<WifiManager> provideWifiManager$app_productionReleaseProvider;

  private bkl<ProviderManagerImpl> providerManagerImplProvider;

  /**
   * Not wrapped in avw.a. Its only reader is the backend factory, which also takes the HTTP client
   * and the providePreconfiguredGsonProvider value.
   */
  private ProvidedDependenciesModule_ProviderMobileBackendBaseURL$app_productionReleaseFactory
      providerMobileBackendBaseURL$app_productionReleaseProvider;

  private ViewModelModule_ProvidesAccountSettingsViewModelFactory
      providesAccountSettingsViewModelProvider;

  /**
   * A bkl of d from org.altbeacon.beacon, built from the module and context. Its only reader is
   * BeaconSurveyServiceImpl's factory.
   */
  private bkl<d> providesBeaconManager$app_productionReleaseProvider;

  private ViewModelModule_ProvidesAlreLinAboutViewModelFactory
      providesAlreLinAboutViewModelProvider;

  private ViewModelModule_ProvidesAlreLinDetailViewModelFactory
      providesAlreLinDetailViewModelProvider;

  private ViewModelModule_ProvidesAlreLinFilterViewModelFactory
      providesAlreLinFilterViewModelProvider;

  private ViewModelModule_ProvidesAlreLinSearchViewModelFactory
      providesAlreLinSearchViewModelProvider;

  private ViewModelModule_ProvidesAlreLinTermsAndConditionsViewModelFactory
      providesAlreLinTermsAndConditionsViewModelProvider;

  private ViewModelModule_ProvidesAlreLinViewModelFactory
      providesAlreLinViewModelProvider;

  private bkl<GeoSabre> providesGeoSabre$app_productionReleaseProvider;

  private ProvidedDependenciesModule_ProvidesNotificationManager$app_productionReleaseFactory
      providesNotificationManager$app_productionReleaseProvider;

  private ViewModelModule_ProvidesPassDetailViewModelFactory providesPassDetailViewModelProvider;

  private bkl<LocationStorage> providesPersistedLocation$app_productionReleaseProvider;

  private ProvidedDependenciesModule_ProvidesPushMessageHandler$app_productionReleaseFactory
      providesPushMessageHandler$app_productionReleaseProvider;

  /**
   * A bkl of wu built from the shared-preferences provider. The persisted-location and settings
   * factories read it.
   */
  private bkl<wu> providesRxSharedPreferences$app_productionReleaseProvider;

  private bkl<ShortcutService> providesShortcutServiceProvider;

  private bkl<ReferrerService> referrerServiceProvider;

  private bkl<RegionServiceImpl> regionServiceImplProvider;

  private bkl<RewriteEngineManagerFile> rewriteEngineManagerFileProvider;

  /**
   * Not wrapped in avw.a. Its only reader is LoyaltyCardProcessor's factory, which links the
   * rewrite engine into the loyalty-card service chain.
   */
  private RewriteEngine_Factory rewriteEngineProvider;

  private bkl<SettingsServiceImpl> settingsServiceImplProvider;

  private bkl<SignupServiceImpl> signupServiceImplProvider;

  private bkl<StateServiceFile> stateServiceFileProvider;

  private bkl<BelnozaFenceInteractionDispatcher> belnozaFenceInteractionDispatcherProvider;

  private BelnozaJobCreator_Factory belnozaJobCreatorProvider;

  private bkl<StorageServiceFile> storageServiceFileProvider;

  private bkl<StoreInfoServiceImpl> storeInfoServiceImplProvider;

  private bkl superPropertiesGlobalManagerProvider;

  private bkl<PrideZaServiceImpl> prideZaServiceImplProvider;

  private bkl<UpdateGuardImpl> updateGuardImplProvider;

  private bkl<UsageTrackingServiceImpl> usageTrackingServiceImplProvider;

  private bkl<UserDataPrefillServiceImpl> userDataPrefillServiceImplProvider;

  /**
   * Built in initialize2 from the view-model map and wrapped in avw.a. Its only reader is
   * getFactory, which resolves it with get().
   */
  private bkl<ViewModelFactory> viewModelFactoryProvider;

  /**
   * Copied from the builder at the end of initialize and read only by getFactory. The view-model
   * provides-factories in initialize2 read builder.viewModelModule directly, which is the same
   * object.
   */
  private ViewModelModule viewModelModule;

  private bkl<WalkInFenceActionHandler> walkInFenceActionHandlerProvider;

  private bkl<WalkInServiceImpl> walkInServiceImplProvider;

  private bkl<WearConnectorImpl> wearConnectorImplProvider;

  private bkl<WifiSurveyServiceImpl> wifiSurveyServiceImplProvider;

  /**
   * Private, so construction only happens through Builder.build(). By then
   * ProvidedDependenciesModule, AccountModule and ViewModelModule are non-null and
   * AndroidSystemModule has been checked.
   */
  private DaggerBaseComponent(final Builder builder) {
    // initialize2 reads fields that initialize assigns, for example
    // alreLinViewModelProvider, analyticsImplProvider and passServiceImplProvider. The
    // two calls must stay in this order.
    initialize(builder);
    initialize2(builder);
  }

  /**
   * A fresh Builder starts with all four module fields null. build() later fills three with
   * defaults and rejects a missing AndroidSystemModule.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new presenter on every call, so each GalteVexActivity injection gets its own. All
   * five services are resolved with get() at that moment, not when the presenter later uses them.
   */
  private SignUpPresenter getSignUpPresenter() {
    return new SignUpPresenter(
        analyticsImplProvider.get(),
        loyaltyCardServiceImplProvider.get(),
        loyaltyProviderLogoServiceImplProvider.get(),
        providerManagerImplProvider.get(),
        signupServiceImplProvider.get());
  }

  /**
   * Creates a new AlreLinServiceImpl on each call. It does not go through
   * alreLinServiceImplProvider. The offer activities, the two login activities and
   * PointsCardFragment use this method, while other injection sites pass that field through avw.b.
   * Its two arguments are resolved with get() on the spot.
   */
  private AlreLinServiceImpl getAlreLinServiceImpl() {
    return new AlreLinServiceImpl(
        provideSyncDataStore$app_productionReleaseProvider.get(),
        regionServiceImplProvider.get());
  }

  /**
   * Called by eight injectors: PassDetailActivity, AccountSettingsActivity, AlreLinFragment and
   * the five AlreLin activities. Each call resolves the shared ViewModelFactory with get() and
   * passes it, together with the module kept from the builder, to the proxy method, which returns
   * the w.b that is injected.
   */
  private w.b getFactory() {
    return ViewModelModule_ProvidesViewModelFactoryFactory.proxyProvidesViewModelFactory(
        viewModelModule, viewModelFactoryProvider.get());
  }

  /**
   * A new presenter per CardListFragment injection. Only the loyalty card service is resolved
   * immediately with get(); the other eight arguments are passed through avw.b.
   * alreLinServiceImplProvider here is the unwrapped factory from 1196.
   */
  private CardListPresenter getCardListPresenter() {
    return new CardListPresenter(
        avw.b(analyticsImplProvider),
        avw.b(actionHintServiceImplProvider),
        loyaltyCardServiceImplProvider.get(),
        avw.b(providerManagerImplProvider),
        avw.b(loyaltyProviderLogoServiceImplProvider),
        avw.b(passServiceImplProvider),
        avw.b(pointsServiceImplProvider),
        avw.b(alreLinServiceImplProvider),
        avw.b(signupServiceImplProvider));
  }

  /**
   * Builds a new presenter per OfferListFragment injection. Unlike getCardListPresenter, none of
   * the seven arguments is resolved here: all of them go through avw.b. offerFormatterProvider is
   * the last field set in initialize2, so this only works after construction has finished.
   */
  private OfferListPresenter getOfferListPresenter() {
    return new OfferListPresenter(
        avw.b(appStateManagerImplProvider),
        avw.b(loyaltyCardServiceImplProvider),
        avw.b(imageLoaderImplProvider),
        avw.b(stateServiceFileProvider),
        avw.b(offerFormatterProvider),
        avw.b(actionHintServiceImplProvider),
        avw.b(offerManagerImplProvider));
  }

  /**
   * Assigns the first block of provider fields in dependency order. Java passes each field's
   * current value to create. For example, moving the account-service block above the
   * account-storage line would pass null for storage. The cycles are the exception, handled by the
   * three avv placeholders.
   */
  private void initialize(final Builder builder) {
    // Not wrapped in avw.a. It comes first because the ref-watcher factory on the next statement
    // reads it.
    this.provideApplication$app_productionReleaseProvider =
        AndroidSystemModule_ProvideApplication$app_productionReleaseFactory.create(
            builder.androidSystemModule);

    this.provideRefWatcher$app_productionReleaseProvider =
        ProvidedDependenciesModule_ProvideRefWatcher$app_productionReleaseFactory.create(
            builder.providedDependenciesModule,
            provideApplication$app_productionReleaseProvider);

    this.provideContext$app_productionReleaseProvider =
        avw.a(
            AndroidSystemModule_ProvideContext$app_productionReleaseFactory.create(
                builder.androidSystemModule));

    // Depends only on the context. Its result is resolved with get() in InitActivity,
    // PkPassActivity, the wear listener, the list widget, the engagement and referrer receivers
    // and the FCM service, and passed through avw.b to two other receivers.
    this.updateGuardImplProvider =
        avw.a(UpdateGuardImpl_Factory.create(provideContext$app_productionReleaseProvider));

    // Takes only the module, so it can sit early. Account storage, the identity client, the
    // storage service, the backend, persisted location, the rewrite engine and several later
    // factories all read it.
    this.providePreconfiguredGsonProvider =
        avw.a(
            ProvidedDependenciesModule_ProvidePreconfiguredGsonFactory.create(
                builder.providedDependenciesModule));

    this.provideAccountStorage$app_productionReleaseProvider =
        avw.a(
            AccountModule_ProvideAccountStorage$app_productionReleaseFactory.create(
                builder.accountModule,
                provideContext$app_productionReleaseProvider,
                providePreconfiguredGsonProvider));

    // The account backend takes only the module. It is placed before the identity-service client,
    // which is the only factory here that reads it.
    this.provideAccountBackend$app_productionReleaseProvider =
        avw.a(
            AccountModule_ProvideAccountBackend$app_productionReleaseFactory.create(
                builder.accountModule));

    this.provideIdentityServiceClient$app_productionReleaseProvider =
        avw.a(
            AccountModule_ProvideIdentityServiceClient$app_productionReleaseFactory.create(
                builder.accountModule,
                providePreconfiguredGsonProvider,
                provideAccountBackend$app_productionReleaseProvider));

    // Assigned between the identity client and the account process because the process factory on
    // the next statement takes it as its third input.
    this.provideSyncDataStore$app_productionReleaseProvider =
        avw.a(
            ProvidedDependenciesModule_ProvideSyncDataStore$app_productionReleaseFactory.create(
                builder.providedDependenciesModule, provideContext$app_productionReleaseProvider));

    // AccountProcess receives the same storage, identity-client and sync-store fields that the
    // account service receives next. Both therefore draw from one provider object per dependency.
    this.provideAccountProcess$app_productionReleaseProvider =
        avw.a(
            AccountModule_ProvideAccountProcess$app_productionReleaseFactory.create(
                builder.accountModule,
                provideAccountStorage$app_productionReleaseProvider,
                provideIdentityServiceClient$app_productionReleaseProvider,
                provideSyncDataStore$app_productionReleaseProvider));

    this.provideAccountService$app_productionReleaseProvider =
        avw.a(
            AccountModule_ProvideAccountService$app_productionReleaseFactory.create(
                builder.accountModule,
                provideAccountStorage$app_productionReleaseProvider,
                provideIdentityServiceClient$app_productionReleaseProvider,
                provideAccountProcess$app_productionReleaseProvider,
                provideContext$app_productionReleaseProvider));

    // The file-based storage provider is created first and then handed to the module, whose
    // provide method yields the StorageService that the storage-dependent factories receive.
    this.storageServiceFileProvider =
        avw.a(
            StorageServiceFile_Factory.create(
                providePreconfiguredGsonProvider, provideContext$app_productionReleaseProvider));

    this.provideStorageService$app_productionReleaseProvider =
        avw.a(
            ProvidedDependenciesModule_ProvideStorageService$app_productionReleaseFactory.create(
                builder.providedDependenciesModule, storageServiceFileProvider));

    this.provideHttpClientProvider =
        avw.a(
            ProvidedDependenciesModule_ProvideHttpClientFactory.create(
                builder.providedDependenciesModule, provideContext$app_productionReleaseProvider));

    this.providerMobileBackendBaseURL$app_productionReleaseProvider =
        ProvidedDependenciesModule_ProviderMobileBackendBaseURL$app_productionReleaseFactory.create(
            builder.providedDependenciesModule);

    // The backend combines three fields: HTTP client, providePreconfiguredGsonProvider and base
    // URL. All three must already be assigned, which is why the base-URL factory sits directly
    // above.
    this.provideBelnozaBackendProvider =
        avw.a(
            ProvidedDependenciesModule_ProvideBelnozaBackendFactory.create(
                builder.providedDependenciesModule,
                provideHttpClientProvider,
                providePreconfiguredGsonProvider,
                providerMobileBackendBaseURL$app_productionReleaseProvider));

    this.permissionServiceManualUpdateProvider =
        avw.a(
            PermissionServiceManualUpdate_Factory.create(provideContext$app_productionReleaseProvider));

    // The IP-based location provider needs the account service and the backend. It therefore comes
    // after both, even though it belongs to the location group.
    this.ipLocationProviderImplProvider =
        avw.a(
            IpLocationProviderImpl_Factory.create(
                provideAccountService$app_productionReleaseProvider,
                provideBelnozaBackendProvider,
                provideContext$app_productionReleaseProvider));

    this.provideLocationManager$app_productionReleaseProvider =
        avw.a(
            AndroidSystemModule_ProvideLocationManager$app_productionReleaseFactory.create(
                builder.androidSystemModule));

    this.gpsLocationProviderImplProvider =
        avw.a(
            GpsLocationProviderImpl_Factory.create(
                provideContext$app_productionReleaseProvider,
                provideLocationManager$app_productionReleaseProvider));

    this.provideSharedPreferences$app_productionReleaseProvider =
        avw.a(
            AndroidSystemModule_ProvideSharedPreferences$app_productionReleaseFactory.create(
                builder.androidSystemModule, provideContext$app_productionReleaseProvider));

    this.providesRxSharedPreferences$app_productionReleaseProvider =
        avw.a(
            ProvidedDependenciesModule_ProvidesRxSharedPreferences$app_productionReleaseFactory.create(
                builder.providedDependenciesModule,
                provideSharedPreferences$app_productionReleaseProvider));

    // Persisted location reads the rx preferences from the previous statement and
    // providePreconfiguredGsonProvider. It is the last of the four inputs LocationServiceImpl
    // needs.
    this.providesPersistedLocation$app_productionReleaseProvider =
        avw.a(
            ProvidedDependenciesModule_ProvidesPersistedLocation$app_productionReleaseFactory.create(
                builder.providedDependenciesModule,
                providesRxSharedPreferences$app_productionReleaseProvider,
                providePreconfiguredGsonProvider));

    // Combines permission, IP, GPS and persisted-location providers. All four are assigned in the
    // preceding statements, and moving this line higher would pass null for whichever of them came
    // later.
    this.locationServiceImplProvider =
        avw.a(
            LocationServiceImpl_Factory.create(
                (bkl) permissionServiceManualUpdateProvider,
                (bkl) ipLocationProviderImplProvider,
                (bkl) gpsLocationProviderImplProvider,
                providesPersistedLocation$app_productionReleaseProvider));

    // The provider manager reads only the sync store and the account service. Many later factories
    // take it, including the loyalty-card processor and the loyalty-card service.
    this.providerManagerImplProvider =
        avw.a(
            ProviderManagerImpl_Factory.create(
                provideSyncDataStore$app_productionReleaseProvider,
                provideAccountService$app_productionReleaseProvider));

    this.settingsServiceImplProvider =
        avw.a(
            SettingsServiceImpl_Factory.create(
                provideContext$app_productionReleaseProvider, providesRxSharedPreferences$app_productionReleaseProvider));

    // The barcode manager and the live-validation service take no inputs. Both are read by
    // LoyaltyCardProcessor a few statements down.
    this.barcodeManagerRealtimeProvider = avw.a(BarcodeManagerRealtime_Factory.create());

    this.liveValidationServiceImplProvider = avw.a(LiveValidationServiceImpl_Factory.create());

    // Not wrapped in avw.a. Its only reader is RewriteEngineManagerFile's factory.
    this.provideAssetManager$app_productionReleaseProvider =
        AndroidSystemModule_ProvideAssetManager$app_productionReleaseFactory.create(
            builder.androidSystemModule, provideContext$app_productionReleaseProvider);

    // Delegate that breaks the dependency cycle; the real provider is set further below.
    avv<AppStateManagerImpl> appStateManagerImplDelegatedProvider =
        new avv<AppStateManagerImpl>();
    this.appStateManagerImplProvider = appStateManagerImplDelegatedProvider;

    // Receives the appStateManagerImplProvider placeholder, not the real provider. The chain runs:
    // AppStateManagerImpl needs the loyalty-card service, which needs the loyalty-card processor,
    // which needs the rewrite engine, which needs this provider. One link had to be wired before
    // AppStateManagerImpl existed.
    this.rewriteEngineManagerFileProvider =
        avw.a(
            RewriteEngineManagerFile_Factory.create(
                provideAssetManager$app_productionReleaseProvider,
                provideSharedPreferences$app_productionReleaseProvider,
                provideStorageService$app_productionReleaseProvider,
                provideBelnozaBackendProvider,
                (bkl) appStateManagerImplProvider));

    this.rewriteEngineProvider =
        RewriteEngine_Factory.create(
            provideContext$app_productionReleaseProvider,
            (bkl) rewriteEngineManagerFileProvider,
            providePreconfiguredGsonProvider);

    // The processor takes the provider manager, barcode manager, live-validation service and the
    // unwrapped rewrite-engine factory. All four are assigned above it.
    this.loyaltyCardProcessorProvider =
        avw.a(
            LoyaltyCardProcessor_Factory.create(
                (bkl) providerManagerImplProvider,
                (bkl) barcodeManagerRealtimeProvider,
                (bkl) liveValidationServiceImplProvider,
                rewriteEngineProvider));

    this.usageTrackingServiceImplProvider =
        avw.a(
            UsageTrackingServiceImpl_Factory.create(
                provideSyncDataStore$app_productionReleaseProvider, (bkl) locationServiceImplProvider));

    this.provideTelephonyManager$app_productionReleaseProvider =
        avw.a(
            AndroidSystemModule_ProvideTelephonyManager$app_productionReleaseFactory.create(
                builder.androidSystemModule));

    // The country-service factory is not wrapped in avw.a. Its only reader is RegionServiceImpl's
    // factory on the next statement.
    this.countryServiceImplProvider =
        CountryServiceImpl_Factory.create(provideTelephonyManager$app_productionReleaseProvider);

    this.regionServiceImplProvider =
        avw.a(
            RegionServiceImpl_Factory.create(
                provideAccountService$app_productionReleaseProvider,
                provideSyncDataStore$app_productionReleaseProvider,
                countryServiceImplProvider));

    // Takes seven inputs: sync store, provider manager, settings, account service, processor,
    // usage tracking and region. It must stay after all of them and before AppStateManagerImpl,
    // which needs it.
    this.loyaltyCardServiceImplProvider =
        avw.a(
            LoyaltyCardServiceImpl_Factory.create(
                provideSyncDataStore$app_productionReleaseProvider,
                (bkl) providerManagerImplProvider,
                (bkl) settingsServiceImplProvider,
                provideAccountService$app_productionReleaseProvider,
                loyaltyCardProcessorProvider,
                (bkl) usageTrackingServiceImplProvider,
                (bkl) regionServiceImplProvider));

    this.appModeServiceImplProvider = avw.a(AppModeServiceImpl_Factory.create());

    // The inner assignment replaces the field with the real provider wrapped in avw.a, and the
    // same value is given to the placeholder through its a method. RewriteEngineManagerFile keeps
    // the placeholder, while MjHelper, the offer manager and every later reader get the real
    // provider directly.
    appStateManagerImplDelegatedProvider.a(
        this.appStateManagerImplProvider =
            avw.a(
                AppStateManagerImpl_Factory.create(
                    provideStorageService$app_productionReleaseProvider,
                    provideBelnozaBackendProvider,
                    (bkl) locationServiceImplProvider,
                    provideAccountService$app_productionReleaseProvider,
                    (bkl) loyaltyCardServiceImplProvider,
                    (bkl) regionServiceImplProvider,
                    (bkl) appModeServiceImplProvider)));

    // The Mj chain runs persistent storage, then helper, then reporter, none of them wrapped in
    // avw.a. MjHelper also needs the real app-state and location providers, so it must come after
    // the assignment above.
    this.mjPersistentStorageProvider =
        MjPersistentStorage_Factory.create(provideContext$app_productionReleaseProvider);

    this.mjHelperProvider =
        MjHelper_Factory.create(
            provideHttpClientProvider,
            provideAccountService$app_productionReleaseProvider,
            (bkl) appStateManagerImplProvider,
            (bkl) locationServiceImplProvider,
            provideContext$app_productionReleaseProvider,
            mjPersistentStorageProvider);

    this.mjReporterProvider = MjReporter_Factory.create(mjHelperProvider);

    this.appLaunchCounterImplProvider =
        avw.a(AppLaunchCounterImpl_Factory.create(provideContext$app_productionReleaseProvider));

    // The A/B oracle takes the launch counter assigned on the previous statement. The notification
    // service, super-properties manager, engagement service and job creator read it later.
    this.aBOracleImplProvider =
        avw.a(
            ABOracleImpl_Factory.create(
                provideContext$app_productionReleaseProvider, (bkl) appLaunchCounterImplProvider));

    this.referrerServiceProvider =
        avw.a(ReferrerService_Factory.create(provideSharedPreferences$app_productionReleaseProvider));

    this.fcmServiceImplProvider = avw.a(FcmServiceImpl_Factory.create());

    // The device manager needs the FCM service from the statement above, plus the sync store and
    // the account service.
    this.deviceManagerImplProvider =
        avw.a(
            DeviceManagerImpl_Factory.create(
                provideContext$app_productionReleaseProvider,
                provideSyncDataStore$app_productionReleaseProvider,
                (bkl) fcmServiceImplProvider,
                provideAccountService$app_productionReleaseProvider));

    this.provideLockService$app_productionReleaseProvider =
        avw.a(
            ProvidedDependenciesModule_ProvideLockService$app_productionReleaseFactory.create(
                builder.providedDependenciesModule, provideContext$app_productionReleaseProvider));

    this.provideTargetingEngine$app_productionReleaseProvider =
        avw.a(
            ProvidedDependenciesModule_ProvideTargetingEngine$app_productionReleaseFactory.create(
                builder.providedDependenciesModule));

    // State file, then offer state: the offer-state factory takes the state-file provider, and the
    // offer manager later takes both.
    this.stateServiceFileProvider =
        avw.a(StateServiceFile_Factory.create(provideStorageService$app_productionReleaseProvider));

    this.offerStateServiceImplProvider =
        avw.a(OfferStateServiceImpl_Factory.create((bkl) stateServiceFileProvider));

    this.providesGeoSabre$app_productionReleaseProvider =
        avw.a(
            ProvidedDependenciesModule_ProvidesGeoSabre$app_productionReleaseFactory.create(
                builder.providedDependenciesModule, provideContext$app_productionReleaseProvider));

    // Second placeholder, for a direct two-way dependency: OfferLocationNotificationServiceImpl
    // needs offerManagerImplProvider, and OfferManagerImpl needs
    // offerLocationNotificationServiceImplProvider. The notification service is created in
    // between, using this placeholder.
    avv<OfferManagerImpl> offerManagerImplDelegatedProvider =
        new avv<OfferManagerImpl>();
    this.offerManagerImplProvider = offerManagerImplDelegatedProvider;

    // Not wrapped in avw.a. Its only reader is NotificationServiceImpl's factory.
    this.providesNotificationManager$app_productionReleaseProvider =
        ProvidedDependenciesModule_ProvidesNotificationManager$app_productionReleaseFactory.create(
            builder.providedDependenciesModule, provideContext$app_productionReleaseProvider);

    // Third placeholder. NotificationServiceImpl needs analytics, but AnalyticsImpl needs the
    // Mixpanel reporter, which goes through NuLogging, the super-properties manager, the offer
    // manager and offer location notifications, and ends back at the notification service.
    avv<AnalyticsImpl> analyticsImplDelegatedProvider =
        new avv<AnalyticsImpl>();
    this.analyticsImplProvider = analyticsImplDelegatedProvider;

    // Receives the analytics placeholder, while its A/B oracle and settings inputs are already
    // real. The notification service is the only factory that ever holds this placeholder.
    this.notificationServiceImplProvider =
        avw.a(
            NotificationServiceImpl_Factory.create(
                provideContext$app_productionReleaseProvider,
                providesNotificationManager$app_productionReleaseProvider,
                (bkl) aBOracleImplProvider,
                (bkl) analyticsImplProvider,
                (bkl) settingsServiceImplProvider));

    // Takes nine inputs, including the offer-manager placeholder and the just-created notification
    // service. Offer location notifications therefore reach the real offer manager only through
    // the placeholder.
    this.offerLocationNotificationServiceImplProvider =
        avw.a(
            OfferLocationNotificationServiceImpl_Factory.create(
                provideContext$app_productionReleaseProvider,
                providesGeoSabre$app_productionReleaseProvider,
                (bkl) appStateManagerImplProvider,
                (bkl) offerManagerImplProvider,
                provideTargetingEngine$app_productionReleaseProvider,
                (bkl) loyaltyCardServiceImplProvider,
                (bkl) regionServiceImplProvider,
                provideHttpClientProvider,
                (bkl) notificationServiceImplProvider));

    // Takes ten inputs. The last one, the offer location notification service, is the provider
    // that holds the placeholder. After this assignment the field and the placeholder both point
    // to this wrapped provider.
    offerManagerImplDelegatedProvider.a(
        this.offerManagerImplProvider =
            avw.a(
                OfferManagerImpl_Factory.create(
                    provideContext$app_productionReleaseProvider,
                    provideBelnozaBackendProvider,
                    provideTargetingEngine$app_productionReleaseProvider,
                    (bkl) appStateManagerImplProvider,
                    (bkl) locationServiceImplProvider,
                    (bkl) stateServiceFileProvider,
                    (bkl) offerStateServiceImplProvider,
                    (bkl) regionServiceImplProvider,
                    (bkl) loyaltyCardServiceImplProvider,
                    (bkl) offerLocationNotificationServiceImplProvider)));

    // Takes fourteen inputs, including lock service, device manager, referrer service and the
    // rewrite-engine manager. It reads offerManagerImplProvider after its reassignment, so it gets
    // the real provider rather than the placeholder.
    this.superPropertiesGlobalManagerProvider =
        avw.a(
            SuperPropertiesGlobalManager_Factory.create(
                provideContext$app_productionReleaseProvider,
                (bkl) appLaunchCounterImplProvider,
                (bkl) locationServiceImplProvider,
                (bkl) appStateManagerImplProvider,
                (bkl) aBOracleImplProvider,
                (bkl) regionServiceImplProvider,
                (bkl) settingsServiceImplProvider,
                referrerServiceProvider,
                provideSharedPreferences$app_productionReleaseProvider,
                provideAccountService$app_productionReleaseProvider,
                (bkl) deviceManagerImplProvider,
                provideLockService$app_productionReleaseProvider,
                (bkl) offerManagerImplProvider,
                (bkl) rewriteEngineManagerFileProvider));

    // The card-pic and logo services read only the sync store. They are assigned here because
    // NuLogging, the next wrapped factory, takes both.
    this.cardPicServiceImplProvider =
        avw.a(CardPicServiceImpl_Factory.create(provideSyncDataStore$app_productionReleaseProvider));

    this.loyaltyProviderLogoServiceImplProvider =
        avw.a(
            LoyaltyProviderLogoServiceImpl_Factory.create(provideSyncDataStore$app_productionReleaseProvider));

    // NuLogging takes eight inputs, starting with the super-properties provider assigned above. It
    // is stored in a raw bkl field.
    this.nuLoggingProvider =
        avw.a(
            NuLogging_Factory.create(
                provideContext$app_productionReleaseProvider,
                superPropertiesGlobalManagerProvider,
                (bkl) cardPicServiceImplProvider,
                (bkl) fcmServiceImplProvider,
                (bkl) loyaltyCardServiceImplProvider,
                (bkl) loyaltyProviderLogoServiceImplProvider,
                (bkl) regionServiceImplProvider,
                provideSharedPreferences$app_productionReleaseProvider));

    // Not wrapped in avw.a. It takes the launch counter, providePreconfiguredGsonProvider,
    // NuLogging and shared preferences. This reporter is the reason the analytics cycle passes
    // through the offer manager.
    this.mixpanelReporterProvider =
        MixpanelReporter_Factory.create(
            (bkl) appLaunchCounterImplProvider,
            providePreconfiguredGsonProvider,
            nuLoggingProvider,
            provideSharedPreferences$app_productionReleaseProvider);

    this.mjTrackingPixelReporterProvider =
        MjTrackingPixelReporter_Factory.create(provideContext$app_productionReleaseProvider);

    // These three reporters read only the context and are wrapped in avw.a. The Mj and Mixpanel
    // reporters above are left unwrapped.
    this.facebookReporterProvider =
        avw.a(FacebookReporter_Factory.create(provideContext$app_productionReleaseProvider));

    this.firebaseReporterProvider =
        avw.a(FirebaseReporter_Factory.create(provideContext$app_productionReleaseProvider));

    this.appsFlyerReporterProvider =
        avw.a(AppsFlyerReporter_Factory.create(provideContext$app_productionReleaseProvider));

    // AnalyticsImpl receives the context plus six reporters, of which three are wrapped and three
    // are not. Once the field is reassigned, later factories and all inject methods read the real
    // analytics provider, and only NotificationServiceImpl goes through the placeholder.
    analyticsImplDelegatedProvider.a(
        this.analyticsImplProvider =
            avw.a(
                AnalyticsImpl_Factory.create(
                    provideContext$app_productionReleaseProvider,
                    mjReporterProvider,
                    mixpanelReporterProvider,
                    mjTrackingPixelReporterProvider,
                    facebookReporterProvider,
                    firebaseReporterProvider,
                    appsFlyerReporterProvider)));

    // Not wrapped in avw.a. Its only reader is the push-message-handler factory on the next
    // statement.
    this.imageDownloaderImplProvider =
        ImageDownloaderImpl_Factory.create(provideHttpClientProvider, provideContext$app_productionReleaseProvider);

    // Not wrapped. It takes the module plus six providers, including the image downloader. Its
    // only reader is the job creator.
    this.providesPushMessageHandler$app_productionReleaseProvider =
        ProvidedDependenciesModule_ProvidesPushMessageHandler$app_productionReleaseFactory.create(
            builder.providedDependenciesModule,
            (bkl) appModeServiceImplProvider,
            (bkl) appStateManagerImplProvider,
            (bkl) offerManagerImplProvider,
            (bkl) offerStateServiceImplProvider,
            (bkl) notificationServiceImplProvider,
            imageDownloaderImplProvider);

    this.engagementServiceImplProvider =
        avw.a(
            EngagementServiceImpl_Factory.create(
                (bkl) appLaunchCounterImplProvider,
                (bkl) aBOracleImplProvider,
                provideContext$app_productionReleaseProvider));

    // The walk-in service needs the geo-fencing provider, app state, loyalty card, region and
    // backend, all assigned earlier.
    this.walkInServiceImplProvider =
        avw.a(
            WalkInServiceImpl_Factory.create(
                providesGeoSabre$app_productionReleaseProvider,
                (bkl) appStateManagerImplProvider,
                (bkl) loyaltyCardServiceImplProvider,
                (bkl) regionServiceImplProvider,
                provideBelnozaBackendProvider));

    // The pass service is assigned before the app-index service, which is its first reader. The
    // action-hint service, the pass importer, the external-stimulus service and PassViewModel read
    // it later.
    this.passServiceImplProvider =
        avw.a(
            PassServiceImpl_Factory.create(
                provideSyncDataStore$app_productionReleaseProvider,
                (bkl) settingsServiceImplProvider,
                (bkl) usageTrackingServiceImplProvider,
                provideAccountService$app_productionReleaseProvider));

    // Passed without a cast to the job creator and PassViewModel, and resolved with get() in
    // CardDetailActivity.
    this.appIndexServiceProvider =
        avw.a(
            AppIndexService_Factory.create(
                (bkl) loyaltyCardServiceImplProvider,
                (bkl) passServiceImplProvider,
                provideContext$app_productionReleaseProvider));

    // Takes context, providePreconfiguredGsonProvider, region, loyalty card and provider manager.
    // The job creator, SelectProviderActivity and EmptyCardListFragmentPinterest read it.
    this.prideZaServiceImplProvider =
        avw.a(
            PrideZaServiceImpl_Factory.create(
                provideContext$app_productionReleaseProvider,
                providePreconfiguredGsonProvider,
                (bkl) regionServiceImplProvider,
                (bkl) loyaltyCardServiceImplProvider,
                (bkl) providerManagerImplProvider));

    // Not wrapped in avw.a. It takes seventeen providers, so it must come after all of them,
    // including the app index service (1101) and the top provider service (1108). It is consumed
    // only by injectBelnozaApplication.
    this.belnozaJobCreatorProvider =
        BelnozaJobCreator_Factory.create(
            (bkl) updateGuardImplProvider,
            provideAccountService$app_productionReleaseProvider,
            (bkl) appStateManagerImplProvider,
            (bkl) appModeServiceImplProvider,
            (bkl) analyticsImplProvider,
            providesPushMessageHandler$app_productionReleaseProvider,
            (bkl) loyaltyCardServiceImplProvider,
            (bkl) notificationServiceImplProvider,
            (bkl) engagementServiceImplProvider,
            (bkl) locationServiceImplProvider,
            (bkl) offerManagerImplProvider,
            (bkl) walkInServiceImplProvider,
            providePreconfiguredGsonProvider,
            appIndexServiceProvider,
            (bkl) aBOracleImplProvider,
            (bkl) prideZaServiceImplProvider,
            provideSyncDataStore$app_productionReleaseProvider);

    // The meta-information storage and the wear connector are both created just before
    // SelveVioServiceImpl, which takes each of them.
    this.selveVioMetaInformationStorageImplProvider =
        avw.a(
            SelveVioMetaInformationStorageImpl_Factory.create(
                provideContext$app_productionReleaseProvider));

    this.wearConnectorImplProvider =
        avw.a(
            WearConnectorImpl_Factory.create(
                (bkl) loyaltyCardServiceImplProvider,
                (bkl) loyaltyProviderLogoServiceImplProvider,
                provideContext$app_productionReleaseProvider));

    // Takes twelve inputs, from context to backend, including the notification service and the
    // wear connector. The fence handler below, CardDetailActivity, DevNotificationsActivity and
    // the SelveVio receiver read it.
    this.selveVioServiceImplProvider =
        avw.a(
            SelveVioServiceImpl_Factory.create(
                provideContext$app_productionReleaseProvider,
                providesGeoSabre$app_productionReleaseProvider,
                (bkl) selveVioMetaInformationStorageImplProvider,
                (bkl) analyticsImplProvider,
                (bkl) loyaltyCardServiceImplProvider,
                (bkl) providerManagerImplProvider,
                (bkl) loyaltyProviderLogoServiceImplProvider,
                (bkl) notificationServiceImplProvider,
                (bkl) wearConnectorImplProvider,
                (bkl) appStateManagerImplProvider,
                (bkl) settingsServiceImplProvider,
                provideBelnozaBackendProvider));

    // The three fence action handlers are built first because the dispatcher combines them. The
    // walk-in handler reads only analytics.
    this.selveVioFenceActionHandlerProvider =
        avw.a(
            SelveVioFenceActionHandler_Factory.create((bkl) selveVioServiceImplProvider));

    this.walkInFenceActionHandlerProvider =
        avw.a(WalkInFenceActionHandler_Factory.create((bkl) analyticsImplProvider));

    this.offerLocationNotificationFenceActionHandlerProvider =
        avw.a(
            OfferLocationNotificationFenceActionHandler_Factory.create(
                (bkl) offerLocationNotificationServiceImplProvider));

    // The dispatcher's only consumer is injectBelnozaApplication, which passes it through avw.b.
    this.belnozaFenceInteractionDispatcherProvider =
        avw.a(
            BelnozaFenceInteractionDispatcher_Factory.create(
                selveVioFenceActionHandlerProvider,
                walkInFenceActionHandlerProvider,
                offerLocationNotificationFenceActionHandlerProvider));

    // The store-info service reads the backend, location and app state. Card detail, the five
    // offer activities, StoreFinderActivity and StoreFinderFragment receive it.
    this.storeInfoServiceImplProvider =
        avw.a(
            StoreInfoServiceImpl_Factory.create(
                provideBelnozaBackendProvider,
                (bkl) locationServiceImplProvider,
                (bkl) appStateManagerImplProvider));

    // Built from the sync store and region. The same pair is given to the card-linked-coupon
    // factory next, so the two services draw from identical sources.
    this.pointsServiceImplProvider =
        avw.a(
            PointsServiceImpl_Factory.create(
                provideSyncDataStore$app_productionReleaseProvider, (bkl) regionServiceImplProvider));

    // Left as the bare factory type without avw.a. It is passed on without a cast to
    // ExternalStimulusServiceImpl and to the card-linked-coupon view-model factories.
    // getAlreLinServiceImpl() does not use it.
    this.alreLinServiceImplProvider =
        AlreLinServiceImpl_Factory.create(
            provideSyncDataStore$app_productionReleaseProvider, (bkl) regionServiceImplProvider);

    // Takes eight inputs. It must precede getSignUpPresenter's use, the card-list presenter and
    // the external-stimulus service, which all read this field.
    this.signupServiceImplProvider =
        avw.a(
            SignupServiceImpl_Factory.create(
                (bkl) appStateManagerImplProvider,
                provideBelnozaBackendProvider,
                provideAccountService$app_productionReleaseProvider,
                (bkl) locationServiceImplProvider,
                provideTargetingEngine$app_productionReleaseProvider,
                provideSharedPreferences$app_productionReleaseProvider,
                (bkl) loyaltyCardServiceImplProvider,
                (bkl) regionServiceImplProvider));

    // Built from shared preferences and providePreconfiguredGsonProvider. Its only consumer is
    // GalteVexActivity, which resolves it with get().
    this.userDataPrefillServiceImplProvider =
        avw.a(
            UserDataPrefillServiceImpl_Factory.create(
                provideSharedPreferences$app_productionReleaseProvider,
                providePreconfiguredGsonProvider));

    this.imageLoaderImplProvider =
        avw.a(
            ImageLoaderImpl_Factory.create(
                provideContext$app_productionReleaseProvider, provideHttpClientProvider));

    // Its only reader is the external-stimulus service, which is why it is created immediately
    // before that service.
    this.httpBrideRaResolverProvider =
        avw.a(HttpBrideRaResolver_Factory.create(provideHttpClientProvider));

    // Takes nine providers, including signup (1200), points (1191) and the add-to-Belnoza resolver
    // (1223), so it must stay after all three.
    this.externalStimulusServiceImplProvider =
        avw.a(
            ExternalStimulusServiceImpl_Factory.create(
                (bkl) offerManagerImplProvider,
                (bkl) analyticsImplProvider,
                (bkl) providerManagerImplProvider,
                (bkl) loyaltyCardServiceImplProvider,
                (bkl) signupServiceImplProvider,
                (bkl) passServiceImplProvider,
                (bkl) pointsServiceImplProvider,
                alreLinServiceImplProvider,
                (bkl) httpBrideRaResolverProvider));

    // Takes seven inputs, from the account service to shared preferences. MainActivity,
    // CardPicCardFragment, DevShakerActivity, the card-list presenter, the offer-list presenter
    // and AlreLinViewModel read it.
    this.actionHintServiceImplProvider =
        avw.a(
            ActionHintServiceImpl_Factory.create(
                provideAccountService$app_productionReleaseProvider,
                (bkl) settingsServiceImplProvider,
                (bkl) loyaltyCardServiceImplProvider,
                (bkl) permissionServiceManualUpdateProvider,
                (bkl) passServiceImplProvider,
                (bkl) appLaunchCounterImplProvider,
                provideSharedPreferences$app_productionReleaseProvider));

    // Built through the module from loyalty card, logo service and context. MainActivity is the
    // only injector that receives it.
    this.providesShortcutServiceProvider =
        avw.a(
            ProvidedDependenciesModule_ProvidesShortcutServiceFactory.create(
                builder.providedDependenciesModule,
                (bkl) loyaltyCardServiceImplProvider,
                (bkl) loyaltyProviderLogoServiceImplProvider,
                provideContext$app_productionReleaseProvider));

    // The card-share service reads backend, account, loyalty card and provider manager.
    // ShareActivity resolves it with get(), and CardFragment passes it through avw.b.
    this.cardShareServiceImplProvider =
        avw.a(
            CardShareServiceImpl_Factory.create(
                provideBelnozaBackendProvider,
                provideAccountService$app_productionReleaseProvider,
                (bkl) loyaltyCardServiceImplProvider,
                (bkl) providerManagerImplProvider));

    // Not wrapped in avw.a. Its only consumer is PkPassActivity, which receives it through avw.b.
    this.passImporterProvider =
        PassImporter_Factory.create(
            providePreconfiguredGsonProvider,
            (bkl) loyaltyCardServiceImplProvider,
            (bkl) passServiceImplProvider,
            (bkl) loyaltyProviderLogoServiceImplProvider,
            (bkl) providerManagerImplProvider);

    // Stored because getFactory needs the module after construction, when the builder is no longer
    // referenced.
    this.viewModelModule = builder.viewModelModule;

    this.accountSettingsViewModelProvider =
        AccountSettingsViewModel_Factory.create(provideAccountService$app_productionReleaseProvider);

    // The module wraps the raw view-model factory into the provider that goes into the map. The
    // map key is AccountSettingsViewModel.class.
    this.providesAccountSettingsViewModelProvider =
        ViewModelModule_ProvidesAccountSettingsViewModelFactory.create(
            builder.viewModelModule, accountSettingsViewModelProvider);

    // The last statement of initialize. initialize2 reads this field first, which is why the two
    // methods cannot swap order.
    this.alreLinViewModelProvider =
        AlreLinViewModel_Factory.create(
            (bkl) pointsServiceImplProvider,
            alreLinServiceImplProvider,
            (bkl) analyticsImplProvider,
            (bkl) actionHintServiceImplProvider);
  }

  /**
   * Finishes the graph. It wraps each view-model factory through ViewModelModule, gathers them
   * into the class-keyed map and builds the shared ViewModelFactory. It then adds clipboard,
   * beacon, wifi-survey and offer-formatter providers. Every read here targets fields set in
   * initialize or earlier in this method.
   */
  private void initialize2(final Builder builder) {
    this.providesAlreLinViewModelProvider =
        ViewModelModule_ProvidesAlreLinViewModelFactory.create(
            builder.viewModelModule, alreLinViewModelProvider);

    // The detail view model takes analytics, points and the card-linked-coupon factory. Search and
    // filter below take the same three in a different order.
    this.alreLinDetailViewModelProvider =
        AlreLinDetailViewModel_Factory.create(
            (bkl) analyticsImplProvider, (bkl) pointsServiceImplProvider, alreLinServiceImplProvider);

    this.providesAlreLinDetailViewModelProvider =
        ViewModelModule_ProvidesAlreLinDetailViewModelFactory.create(
            builder.viewModelModule, alreLinDetailViewModelProvider);

    // The about view model has no inputs. Its factory is created inline and not kept in a field,
    // so only the wrapped module provider holds it.
    this.providesAlreLinAboutViewModelProvider =
        ViewModelModule_ProvidesAlreLinAboutViewModelFactory.create(
            builder.viewModelModule, AlreLinAboutViewModel_Factory.create());

    this.alreLinSearchViewModelProvider =
        AlreLinSearchViewModel_Factory.create(
            alreLinServiceImplProvider, (bkl) pointsServiceImplProvider, (bkl) analyticsImplProvider);

    this.providesAlreLinSearchViewModelProvider =
        ViewModelModule_ProvidesAlreLinSearchViewModelFactory.create(
            builder.viewModelModule, alreLinSearchViewModelProvider);

    this.alreLinFilterViewModelProvider =
        AlreLinFilterViewModel_Factory.create(
            alreLinServiceImplProvider, (bkl) pointsServiceImplProvider, (bkl) analyticsImplProvider);

    this.providesAlreLinFilterViewModelProvider =
        ViewModelModule_ProvidesAlreLinFilterViewModelFactory.create(
            builder.viewModelModule, alreLinFilterViewModelProvider);

    // The terms view model takes only the card-linked-coupon factory, the unwrapped one shared
    // with the other AlreLin view models.
    this.alreLinTermsAndConditionsViewModelProvider =
        AlreLinTermsAndConditionsViewModel_Factory.create(alreLinServiceImplProvider);

    this.providesAlreLinTermsAndConditionsViewModelProvider =
        ViewModelModule_ProvidesAlreLinTermsAndConditionsViewModelFactory.create(
            builder.viewModelModule, alreLinTermsAndConditionsViewModelProvider);

    // PassViewModel takes pass, analytics, barcode, usage tracking and app index. The module
    // wrapper for it is stored under the field name providesPassDetailViewModelProvider.
    this.passViewModelProvider =
        PassViewModel_Factory.create(
            (bkl) passServiceImplProvider,
            (bkl) analyticsImplProvider,
            (bkl) barcodeManagerRealtimeProvider,
            (bkl) usageTrackingServiceImplProvider,
            appIndexServiceProvider);

    this.providesPassDetailViewModelProvider =
        ViewModelModule_ProvidesPassDetailViewModelFactory.create(
            builder.viewModelModule, passViewModelProvider);

    // Each entry pairs a view-model class with its module-wrapped provider. For example,
    // PassViewModel.class maps to providesPassDetailViewModelProvider, which wraps
    // passViewModelProvider. Adding a view model means adding its factory, its wrapper and an
    // entry here.
    this.mapOfClassOfAndProviderOfViewModelProvider =
        avy.<Class<? extends v>, v>a(8)
            .a(AccountSettingsViewModel.class, providesAccountSettingsViewModelProvider)
            .a(AlreLinViewModel.class, providesAlreLinViewModelProvider)
            .a(AlreLinDetailViewModel.class,
                providesAlreLinDetailViewModelProvider)
            .a(AlreLinAboutViewModel.class,
                providesAlreLinAboutViewModelProvider)
            .a(AlreLinSearchViewModel.class,
                providesAlreLinSearchViewModelProvider)
            .a(AlreLinFilterViewModel.class,
                providesAlreLinFilterViewModelProvider)
            .a(AlreLinTermsAndConditionsViewModel.class,
                providesAlreLinTermsAndConditionsViewModelProvider)
            .a(PassViewModel.class, providesPassDetailViewModelProvider)
            .a();

    // Wrapped in avw.a and built from the map above. It must come after the map assignment, or it
    // would receive null.
    this.viewModelFactoryProvider =
        avw.a(
            ViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));

    // The clipboard is resolved with get() by AccountSettingsActivity and CardDisplayFragment
    // only.
    this.provideClipboardManager$app_productionReleaseProvider =
        avw.a(
            AndroidSystemModule_ProvideClipboardManager$app_productionReleaseFactory.create(
                builder.androidSystemModule));

    this.providesBeaconManager$app_productionReleaseProvider =
        avw.a(
            ProvidedDependenciesModule_ProvidesBeaconManager$app_productionReleaseFactory.create(
                builder.providedDependenciesModule, provideContext$app_productionReleaseProvider));

    this.beaconSurveyServiceImplProvider =
        avw.a(
            BeaconSurveyServiceImpl_Factory.create(
                provideContext$app_productionReleaseProvider, providesBeaconManager$app_productionReleaseProvider));

    // Built from the application provider rather than the context provider, unlike most system
    // services here.
    this.provideWifiManager$app_productionReleaseProvider =
        avw.a(
            AndroidSystemModule_ProvideWifiManager$app_productionReleaseFactory.create(
                builder.androidSystemModule, provideApplication$app_productionReleaseProvider));

    this.wifiSurveyServiceImplProvider =
        avw.a(
            WifiSurveyServiceImpl_Factory.create(
                provideContext$app_productionReleaseProvider, provideWifiManager$app_productionReleaseProvider));

    // Not wrapped and assigned last. The offer-list presenter, NordaLioPageFragment and
    // OffersCardFragment read it, all through avw.b.
    this.offerFormatterProvider =
        OfferFormatter_Factory.create(
            provideContext$app_productionReleaseProvider, (bkl) offerStateServiceImplProvider);
  }

  /**
   * Each overload here forwards to its private injector and drops the returned instance. The
   * caller sees only the members set on the object it passed in.
   */
  @Override
  public void inject(BelnozaApplication application) {
    injectBelnozaApplication(application);
  }

  @Override
  public void inject(InitActivity activity) {
    injectInitActivity(activity);
  }

  @Override
  public void inject(RestoreAccountActivity activity) {
    injectRestoreAccountActivity(activity);
  }

  @Override
  public void inject(CardDetailActivity activity) {
    injectCardDetailActivity(activity);
  }

  @Override
  public void inject(CardPicActivity activity) {
    injectCardPicActivity(activity);
  }

  @Override
  public void inject(CustomStoreLogoActivity activity) {
    injectCustomStoreLogoActivity(activity);
  }

  @Override
  public void inject(GalteVexActivity activity) {
    injectGalteVexActivity(activity);
  }

  @Override
  public void inject(DisplayCardPicActivity activity) {
    injectDisplayCardPicActivity(activity);
  }

  @Override
  public void inject(DisplayCatalogActivity activity) {
    injectDisplayCatalogActivity(activity);
  }

  @Override
  public void inject(DisplayCouponActivity activity) {
    injectDisplayCouponActivity(activity);
  }

  @Override
  public void inject(DisplayDeeplinkActivity activity) {
    injectDisplayDeeplinkActivity(activity);
  }

  @Override
  public void inject(DisplayFlyerActivity activity) {
    injectDisplayFlyerActivity(activity);
  }

  @Override
  public void inject(DisplayOfferActivity activity) {
    injectDisplayOfferActivity(activity);
  }

  @Override
  public void inject(EditCardActivity activity) {
    injectEditCardActivity(activity);
  }

  @Override
  public void inject(MainActivity activity) {
    injectMainActivity(activity);
  }

  @Override
  public void inject(StoreFinderDetailsActivity activity) {
    injectStoreFinderDetailsActivity(activity);
  }

  @Override
  public void inject(StoreFinderActivity activity) {
    injectStoreFinderActivity(activity);
  }

  @Override
  public void inject(ScannerActivity activity) {
    injectScannerActivity(activity);
  }

  @Override
  public void inject(ShareActivity activity) {
    injectShareActivity(activity);
  }

  @Override
  public void inject(SelectProviderActivity activity) {
    injectSelectProviderActivity(activity);
  }

  @Override
  public void inject(SettingsActivity activity) {
    injectSettingsActivity(activity);
  }

  @Override
  public void inject(SettingsMoreActivity activity) {
    injectSettingsMoreActivity(activity);
  }

  @Override
  public void inject(SettingsMoreActivity.SettingsMoreFragment fragment) {
    injectSettingsMoreFragment(fragment);
  }

  @Override
  public void inject(SettingsRegionActivity activity) {
    injectSettingsRegionActivity(activity);
  }

  @Override
  public void inject(WidgetCardListActivity activity) {
    injectWidgetCardListActivity(activity);
  }

  @Override
  public void inject(TurnedBarcodeActivity activity) {
    injectTurnedBarcodeActivity(activity);
  }

  @Override
  public void inject(PkPassActivity activity) {
    injectPkPassActivity(activity);
  }

  @Override
  public void inject(PassDetailActivity activity) {
    injectPassDetailActivity(activity);
  }

  @Override
  public void inject(WhyDidNotScanActivity activity) {
    injectWhyDidNotScanActivity(activity);
  }

  @Override
  public void inject(LorlaRaActivity activity) {
    injectLorlaRaActivity(activity);
  }

  @Override
  public void inject(AlreLinLoginActivity activity) {
    injectAlreLinLoginActivity(activity);
  }

  @Override
  public void inject(AlreLinDetailActivity activity) {
    injectAlreLinDetailActivity(activity);
  }

  @Override
  public void inject(AlreLinAboutActivity activity) {
    injectAlreLinAboutActivity(activity);
  }

  @Override
  public void inject(AlreLinSearchActivity activity) {
    injectAlreLinSearchActivity(activity);
  }

  @Override
  public void inject(AlreLinFilterActivity activity) {
    injectAlreLinFilterActivity(activity);
  }

  @Override
  public void inject(AlreLinTermsAndConditionsActivity activity) {
    injectAlreLinTermsAndConditionsActivity(activity);
  }

  @Override
  public void inject(PointsTransactionActivity activity) {
    injectPointsTransactionActivity(activity);
  }

  @Override
  public void inject(SettingsAboutActivity activity) {
    injectSettingsAboutActivity(activity);
  }

  @Override
  public void inject(SettingsLicensesActivity activity) {
    injectSettingsLicensesActivity(activity);
  }

  @Override
  public void inject(AccountRegisterPhoneActivity activity) {
    injectAccountRegisterPhoneActivity(activity);
  }

  @Override
  public void inject(AccountSettingsActivity activity) {
    injectAccountSettingsActivity(activity);
  }

  @Override
  public void inject(AccountRegisterActivity activity) {
    injectAccountRegisterActivity(activity);
  }

  @Override
  public void inject(AccountRegisterEmailActivity activity) {
    injectAccountRegisterEmailActivity(activity);
  }

  @Override
  public void inject(AccountRegisterFacebookActivity activity) {
    injectAccountRegisterFacebookActivity(activity);
  }

  @Override
  public void inject(AccountRegisterGoogleActivity activity) {
    injectAccountRegisterGoogleActivity(activity);
  }

  @Override
  public void inject(AccountLoginActivity activity) {
    injectAccountLoginActivity(activity);
  }

  @Override
  public void inject(AccountLoginEmailActivity activity) {
    injectAccountLoginEmailActivity(activity);
  }

  @Override
  public void inject(AccountLoginFacebookActivity activity) {
    injectAccountLoginFacebookActivity(activity);
  }

  @Override
  public void inject(AccountLoginGoogleActivity activity) {
    injectAccountLoginGoogleActivity(activity);
  }

  @Override
  public void inject(AccountLoginPhoneActivity activity) {
    injectAccountLoginPhoneActivity(activity);
  }

  @Override
  public void inject(DevFenceDebugActivity activity) {
    injectDevFenceDebugActivity(activity);
  }

  @Override
  public void inject(DevLocationPickerActivity activity) {
    injectDevLocationPickerActivity(activity);
  }

  @Override
  public void inject(DevShakerActivity activity) {
    injectDevShakerActivity(activity);
  }

  @Override
  public void inject(DevNotificationsActivity activity) {
    injectDevNotificationsActivity(activity);
  }

  @Override
  public void inject(DevAbTestControlActivity activity) {
    injectDevAbTestControlActivity(activity);
  }

  @Override
  public void inject(DevJobActivity activity) {
    injectDevJobActivity(activity);
  }

  @Override
  public void inject(CardDisplayFragment fragment) {
    injectCardDisplayFragment(fragment);
  }

  @Override
  public void inject(CardFragment fragment) {
    injectCardFragment(fragment);
  }

  @Override
  public void inject(AlreLinFragment fragment) {
    injectAlreLinFragment(fragment);
  }

  @Override
  public void inject(CardListFragment fragment) {
    injectCardListFragment(fragment);
  }

  @Override
  public void inject(CardPicCardFragment fragment) {
    injectCardPicCardFragment(fragment);
  }

  @Override
  public void inject(EmptyCardListFragmentPinterest pinterest) {
    injectEmptyCardListFragmentPinterest(pinterest);
  }

  @Override
  public void inject(StoreFinderFragment fragment) {
    injectStoreFinderFragment(fragment);
  }

  @Override
  public void inject(NotesEditActivity activity) {
    injectNotesEditActivity(activity);
  }

  @Override
  public void inject(OfferListFragment fragment) {
    injectOfferListFragment(fragment);
  }

  @Override
  public void inject(OfferPageFragment fragment) {
    injectOfferPageFragment(fragment);
  }

  @Override
  public void inject(NordaLioPageFragment fragment) {
    injectNordaLioPageFragment(fragment);
  }

  @Override
  public void inject(CatalogPageFragment fragment) {
    injectCatalogPageFragment(fragment);
  }

  @Override
  public void inject(OffersCardFragment fragment) {
    injectOffersCardFragment(fragment);
  }

  @Override
  public void inject(PointsCardFragment fragment) {
    injectPointsCardFragment(fragment);
  }

  @Override
  public void inject(SettingsAboutActivity.SettingsAboutFragment fragment) {
    injectSettingsAboutFragment(fragment);
  }

  @Override
  public void inject(WearListenerServiceImpl impl) {
    injectWearListenerServiceImpl(impl);
  }

  @Override
  public void inject(ListWidgetRemoteViews views) {
    injectListWidgetRemoteViews(views);
  }

  @Override
  public void inject(EngagementBroadcastReceiver receiver) {
    injectEngagementBroadcastReceiver(receiver);
  }

  @Override
  public void inject(ReferrerBroadcastReceiver receiver) {
    injectReferrerBroadcastReceiver(receiver);
  }

  @Override
  public void inject(SelveVioBroadcastReceiver receiver) {
    injectSelveVioBroadcastReceiver(receiver);
  }

  @Override
  public void inject(OfferLocationNotificationBroadcastReceiver receiver) {
    injectOfferLocationNotificationBroadcastReceiver(receiver);
  }

  @Override
  public void inject(BelnozaFcmListenerService service) {
    injectBelnozaFcmListenerService(service);
  }

  @Override
  public void inject(EditCardPresenter presenter) {
    injectEditCardPresenter(presenter);
  }

  @Override
  public void inject(BelnozaGlideModule module) {
    injectBelnozaGlideModule(module);
  }

  /**
   * BelnozaApplication gets no lock service. All four members are passed through avw.b, including
   * belnozaJobCreatorProvider, which is itself a bare factory.
   */
  private BelnozaApplication injectBelnozaApplication(BelnozaApplication instance) {
    BelnozaApplication_MembersInjector.injectRefWatcher(instance,
        avw.b(provideRefWatcher$app_productionReleaseProvider));
    BelnozaApplication_MembersInjector.injectJobCreator(instance,
        avw.b(belnozaJobCreatorProvider));
    BelnozaApplication_MembersInjector.injectGeoSabre(instance,
        avw.b(providesGeoSabre$app_productionReleaseProvider));
    BelnozaApplication_MembersInjector.injectBelnozaFenceInteractionDispatcher(instance,
        avw.b(belnozaFenceInteractionDispatcherProvider));
    return instance;
  }

  /**
   * The only activity injector without a BaseActivity lock-service call. The update guard is
   * resolved with get() immediately, while the account service goes through avw.b.
   */
  private InitActivity injectInitActivity(InitActivity instance) {
    InitActivity_MembersInjector.injectUpdater(instance, updateGuardImplProvider.get());
    InitActivity_MembersInjector.injectAccountService(instance,
        avw.b(provideAccountService$app_productionReleaseProvider));
    return instance;
  }

  /**
   * Lock service first, then the account service resolved with get(). The same two-step pattern
   * repeats for the account register and login activities further down.
   */
  private RestoreAccountActivity injectRestoreAccountActivity(RestoreAccountActivity instance) {
    BaseActivity_MembersInjector.injectLockService(instance,
        avw.b(provideLockService$app_productionReleaseProvider));
    RestoreAccountActivity_MembersInjector.injectAccountService(instance,
        provideAccountService$app_productionReleaseProvider.get());
    return instance;
  }

  /**
   * Follows the layered order used by several card screens: BaseActivity, then
   * StoreStyledActivity, then CardStyledActivity, then the screen's own members. Its
   * card-linked-coupon service comes from the shared field through avw.b, not from
   * getAlreLinServiceImpl.
   */
  private CardDetailActivity injectCardDetailActivity(CardDetailActivity instance) {
    BaseActivity_MembersInjector.injectLockService(instance,
        avw.b(provideLockService$app_productionReleaseProvider));
    StoreStyledActivity_MembersInjector.injectProviderManager(instance,
        providerManagerImplProvider.get());
    StoreStyledActivity_MembersInjector.injectLogoService(instance,
        loyaltyProviderLogoServiceImplProvider.get());
    CardStyledActivity_MembersInjector.injectLoyaltyCardService(instance,
        loyaltyCardServiceImplProvider.get());
    CardDetailActivity_MembersInjector.injectStoreInfoService(instance,
        avw.b(storeInfoServiceImplProvider));
    CardDetailActivity_MembersInjector.injectAnalytics(instance, avw.b(analyticsImplProvider));
    CardDetailActivity_MembersInjector.injectPermissionService(instance,
        avw.b(permissionServiceManualUpdateProvider));
    CardDetailActivity_MembersInjector.injectPointsAPIService(instance,
        avw.b(pointsServiceImplProvider));
    CardDetailActivity_MembersInjector.injectAlreLinService(instance,
        avw.b(alreLinServiceImplProvider));
    CardDetailActivity_MembersInjector.injectUsageTrackingService(instance,
        avw.b(usageTrackingServiceImplProvider));
    CardDetailActivity_MembersInjector.injectAppIndexService(instance,
        appIndexServiceProvider.get());
    CardDetailActivity_MembersInjector.injectSelveVioService(instance,
        selveVioServiceImplProvider.get());
    CardDetailActivity_MembersInjector.injectOfferManager(instance,
        offerManagerImplProvider.get());
    return instance;
  }

  /**
   * The loyalty-card service is set twice, through CardStyledActivity's injector and through
   * CardPicActivity's own. Both calls use get() on the same provider.
   */
  private CardPicActivity injectCardPicActivity(CardPicActivity instance) {
    BaseActivity_MembersInjector.injectLockService(instance,
        avw.b(provideLockService$app_productionReleaseProvider));
    StoreStyledActivity_MembersInjector.injectProviderManager(instance,
        providerManagerImplProvider.get());
    StoreStyledActivity_MembersInjector.injectLogoService(instance,
        loyaltyProviderLogoServiceImplProvider.get());
    CardStyledActivity_MembersInjector.injectLoyaltyCardService(instance,
        loyaltyCardServiceImplProvider.get());
    CardPicActivity_MembersInjector.injectPicService(instance, cardPicServiceImplProvider.get());
    CardPicActivity_MembersInjector.injectLoyaltyCardService(instance,
        loyaltyCardServiceImplProvider.get());
    CardPicActivity_MembersInjector.injectPermissionService(instance,
        avw.b(permissionServiceManualUpdateProvider));
    return instance;
  }

  /**
   * Only the lock and permission services. There is no store or card layer even though the
   * activity works on logos.
   */
  private CustomStoreLogoActivity injectCustomStoreLogoActivity(CustomStoreLogoActivity instance) {
    BaseActivity_MembersInjector.injectLockService(instance,
        avw.b(provideLockService$app_productionReleaseProvider));
    CustomStoreLogoActivity_MembersInjector.injectPermissionService(instance,
        avw.b(permissionServiceManualUpdateProvider));
    return instance;
  }

  /**
   * The JavaScript executor is constructed with new on each injection instead of through a
   * provider. The sign-up presenter is also new per call, so two GalteVexActivity instances share
   * neither.
   */
  private GalteVexActivity injectGalteVexActivity(GalteVexActivity instance) {
    BaseActivity_MembersInjector.injectLockService(instance,
        avw.b(provideLockService$app_productionReleaseProvider));
    GalteVexActivity_MembersInjector.injectSignUpPresenter(instance, getSignUpPresenter());
    GalteVexActivity_MembersInjector.injectLocationService(instance,
        avw.b(locationServiceImplProvider));
    GalteVexActivity_MembersInjector.injectJsExec(instance, new JavascriptExecutionDuktape());
    GalteVexActivity_MembersInjector.injectUserDataPrefillService(instance,
        userDataPrefillServiceImplProvider.get());
    GalteVexActivity_MembersInjector.injectAnalytics(instance,
        avw.b(analyticsImplProvider));
    GalteVexActivity_MembersInjector.injectGson(instance,
        avw.b(providePreconfiguredGsonProvider));
    return instance;
  }

  /**
   * The same three style layers as CardDetailActivity, then card pic via get(), and analytics,
   * points and the shared card-linked-coupon field through avw.b.
   */
  private DisplayCardPicActivity injectDisplayCardPicActivity(DisplayCardPicActivity instance) {
    BaseActivity_MembersInjector.injectLockService(instance,
        avw.b(provideLockService$app_productionReleaseProvider));
    StoreStyledActivity_MembersInjector.injectProviderManager(instance,
        providerManagerImplProvider.get());
    StoreStyledActivity_MembersInjector.injectLogoService(instance,
        loyaltyProviderLogoServiceImplProvider.get());
    CardStyledActivity_MembersInjector.injectLoyaltyCardService(instance,
        loyaltyCardServiceImplProvider.get());
    DisplayCardPicActivity_MembersInjector.injectCardPicService(instance,
        cardPicServiceImplProvider.get());
    DisplayCardPicActivity_MembersInjector.injectAnalytics(instance,
        avw.b(analyticsImplProvider));
    DisplayCardPicActivity_MembersInjector.injectPointsAPIService(instance,
        avw.b(pointsServiceImplProvider));
    DisplayCardPicActivity_MembersInjector.injectAlreLinService(instance,
        avw.b(alreLinServiceImplProvider));
    return instance;
  }

  /**
   * OfferBaseActivity members are set first. The activity's own offer manager and analytics
   * members are then set again from the same providers. The card-linked coupon service is a fresh
   * instance from getAlreLinServiceImpl().
   */
  private DisplayCatalogActivity injectDisplayCatalogActivity(DisplayCatalogActivity instance) {
    BaseActivity_MembersInjector.injectLockService(instance,
        avw.b(provideLockService$app_productionReleaseProvider));
    OfferBaseActivity_MembersInjector.injectStoreInfoService(instance,
        avw.b(storeInfoServiceImplProvider));
    OfferBaseActivity_MembersInjector.injectCardService(instance,
        avw.b(loyaltyCardServiceImplProvider));
    OfferBaseActivity_MembersInjector.injectStoreManager(instance,
        avw.b(providerManagerImplProvider));
    OfferBaseActivity_MembersInjector.injectAnalytics(instance,
        avw.b(analyticsImplProvider));
    OfferBaseActivity_MembersInjector.injectOfferManager(instance,
        avw.b(offerManagerImplProvider));
    OfferBaseActivity_MembersInjector.injectPointsService(instance,
        pointsServiceImplProvider.get());
    OfferBaseActivity_MembersInjector.injectAlreLinService(instance,
        getAlreLinServiceImpl());
    OfferBaseActivity_MembersInjector.injectPermissionService(instance,
        permissionServiceManualUpdateProvider.get());
    DisplayCatalogActivity_MembersInjector.injectOfferManager(instance,
        avw.b(offerManagerImplProvider));
    DisplayCatalogActivity_MembersInjector.injectAnalytics(instance,
        avw.b(analyticsImplProvider));
    return instance;
  }

  /**
   * The nine OfferBaseActivity calls match the other four offer activities line for line, and
   * changing one of them means changing all five. Here the offer manager is injected twice:
   * through avw.b for the base class and with get() for the activity.
   */
  private DisplayCouponActivity injectDisplayCouponActivity(DisplayCouponActivity instance) {
    BaseActivity_MembersInjector.injectLockService(instance,
        avw.b(provideLockService$app_productionReleaseProvider));
    OfferBaseActivity_MembersInjector.injectStoreInfoService(instance,
        avw.b(storeInfoServiceImplProvider));
    OfferBaseActivity_MembersInjector.injectCardService(instance,
        avw.b(loyaltyCardServiceImplProvider));
    OfferBaseActivity_MembersInjector.injectStoreManager(instance,
        avw.b(providerManagerImplProvider));
    OfferBaseActivity_MembersInjector.injectAnalytics(instance,
        avw.b(analyticsImplProvider));
    OfferBaseActivity_MembersInjector.injectOfferManager(instance,
        avw.b(offerManagerImplProvider));
    OfferBaseActivity_MembersInjector.injectPointsService(instance,
        pointsServiceImplProvider.get());
    OfferBaseActivity_MembersInjector.injectAlreLinService(instance,
        getAlreLinServiceImpl());
    OfferBaseActivity_MembersInjector.injectPermissionService(instance,
        permissionServiceManualUpdateProvider.get());
    DisplayCouponActivity_MembersInjector.injectOfferManager(instance,
        offerManagerImplProvider.get());
    DisplayCouponActivity_MembersInjector.injectLogoService(instance,
        loyaltyProviderLogoServiceImplProvider.get());
    DisplayCouponActivity_MembersInjector.injectBarcodeManager(instance,
        barcodeManagerRealtimeProvider.get());
    DisplayCouponActivity_MembersInjector.injectAnalytics(instance,
        avw.b(analyticsImplProvider));
    DisplayCouponActivity_MembersInjector.injectImageLoader(instance,
        imageLoaderImplProvider.get());
    DisplayCouponActivity_MembersInjector.injectOfferStateService(instance,
        offerStateServiceImplProvider.get());
    DisplayCouponActivity_MembersInjector.injectProviderManager(instance,
        providerManagerImplProvider.get());
    return instance;
  }

  /**
   * After the base-class members, only analytics and the offer-state service are set. Offer state
   * is resolved with get() at injection time.
   */
  private DisplayDeeplinkActivity injectDisplayDeeplinkActivity(DisplayDeeplinkActivity instance) {
    BaseActivity_MembersInjector.injectLockService(instance,
        avw.b(provideLockService$app_productionReleaseProvider));
    OfferBaseActivity_MembersInjector.injectStoreInfoService(instance,
        avw.b(storeInfoServiceImplProvider));
    OfferBaseActivity_MembersInjector.injectCardService(instance,
        avw.b(loyaltyCardServiceImplProvider));
    OfferBaseActivity_MembersInjector.injectStoreManager(instance,
        avw.b(providerManagerImplProvider));
    OfferBaseActivity_MembersInjector.injectAnalytics(instance,
        avw.b(analyticsImplProvider));
    OfferBaseActivity_MembersInjector.injectOfferManager(instance,
        avw.b(offerManagerImplProvider));
    OfferBaseActivity_MembersInjector.injectPointsService(instance,
        pointsServiceImplProvider.get());
    OfferBaseActivity_MembersInjector.injectAlreLinService(instance,
        getAlreLinServiceImpl());
    OfferBaseActivity_MembersInjector.injectPermissionService(instance,
        permissionServiceManualUpdateProvider.get());
    DisplayDeeplinkActivity_MembersInjector.injectAnalytics(instance,
        avw.b(analyticsImplProvider));
    DisplayDeeplinkActivity_MembersInjector.injectOfferStateService(instance,
        offerStateServiceImplProvider.get());
    return instance;
  }

  /**
   * Mirrors DisplayCouponActivity's own members, minus the barcode manager. The offer manager
   * appears both through avw.b and through get().
   */
  private DisplayFlyerActivity injectDisplayFlyerActivity(DisplayFlyerActivity instance) {
    BaseActivity_MembersInjector.injectLockService(instance,
        avw.b(provideLockService$app_productionReleaseProvider));
    OfferBaseActivity_MembersInjector.injectStoreInfoService(instance,
        avw.b(storeInfoServiceImplProvider));
    OfferBaseActivity_MembersInjector.injectCardService(instance,
        avw.b(loyaltyCardServiceImplProvider));
    OfferBaseActivity_MembersInjector.injectStoreManager(instance,
        avw.b(providerManagerImplProvider));
    OfferBaseActivity_MembersInjector.injectAnalytics(instance,
        avw.b(analyticsImplProvider));
    OfferBaseActivity_MembersInjector.injectOfferManager(instance,
        avw.b(offerManagerImplProvider));
    OfferBaseActivity_MembersInjector.injectPointsService(instance,
        pointsServiceImplProvider.get());
    OfferBaseActivity_MembersInjector.injectAlreLinService(instance,
        getAlreLinServiceImpl());
    OfferBaseActivity_MembersInjector.injectPermissionService(instance,
        permissionServiceManualUpdateProvider.get());
    DisplayFlyerActivity_MembersInjector.injectOfferManager(instance,
        offerManagerImplProvider.get());
    DisplayFlyerActivity_MembersInjector.injectLogoService(instance,
        loyaltyProviderLogoServiceImplProvider.get());
    DisplayFlyerActivity_MembersInjector.injectAnalytics(instance,
        avw.b(analyticsImplProvider));
    DisplayFlyerActivity_MembersInjector.injectImageLoader(instance,
        imageLoaderImplProvider.get());
    DisplayFlyerActivity_MembersInjector.injectOfferStateService(instance,
        offerStateServiceImplProvider.get());
    DisplayFlyerActivity_MembersInjector.injectProviderManager(instance,
        providerManagerImplProvider.get());
    return instance;
  }

  /**
   * Only analytics is added after the shared offer-base members. It is injected again from the
   * same provider that OfferBaseActivity already received.
   */
  private DisplayOfferActivity injectDisplayOfferActivity(DisplayOfferActivity instance) {
    BaseActivity_MembersInjector.injectLockService(instance,
        avw.b(provideLockService$app_productionReleaseProvider));
    OfferBaseActivity_MembersInjector.injectStoreInfoService(instance,
        avw.b(storeInfoServiceImplProvider));
    OfferBaseActivity_MembersInjector.injectCardService(instance,
        avw.b(loyaltyCardServiceImplProvider));
    OfferBaseActivity_MembersInjector.injectStoreManager(instance,
        avw.b(providerManagerImplProvider));
    OfferBaseActivity_MembersInjector.injectAnalytics(instance,
        avw.b(analyticsImplProvider));
    OfferBaseActivity_MembersInjector.injectOfferManager(instance,
        avw.b(offerManagerImplProvider));
    OfferBaseActivity_MembersInjector.injectPointsService(instance,
        pointsServiceImplProvider.get());
    OfferBaseActivity_MembersInjector.injectAlreLinService(instance,
        getAlreLinServiceImpl());
    OfferBaseActivity_MembersInjector.injectPermissionService(instance,
        permissionServiceManualUpdateProvider.get());
    DisplayOfferActivity_MembersInjector.injectAnalytics(instance,
        avw.b(analyticsImplProvider));
    return instance;
  }

  /**
   * Every member here goes through avw.b. It receives the logo service directly, without the
   * StoreStyledActivity layer.
   */
  private EditCardActivity injectEditCardActivity(EditCardActivity instance) {
    BaseActivity_MembersInjector.injectLockService(instance,
        avw.b(provideLockService$app_productionReleaseProvider));
    EditCardActivity_MembersInjector.injectImgLoader(instance,
        avw.b(imageLoaderImplProvider));
    EditCardActivity_MembersInjector.injectProviderLogoService(instance,
        avw.b(loyaltyProviderLogoServiceImplProvider));
    EditCardActivity_MembersInjector.injectAccountService(instance,
        avw.b(provideAccountService$app_productionReleaseProvider));
    return instance;
  }

  /**
   * Sets twenty-three members. Nineteen go through avw.b, including the lock service. Four are
   * resolved with get() during injection: rewrite-engine manager, app mode, device manager and
   * account service. The engagement service is injected under the name ReActivationService.
   */
  private MainActivity injectMainActivity(MainActivity instance) {
    BaseActivity_MembersInjector.injectLockService(instance,
        avw.b(provideLockService$app_productionReleaseProvider));
    MainActivity_MembersInjector.injectCardService(instance,
        avw.b(loyaltyCardServiceImplProvider));
    MainActivity_MembersInjector.injectOfferManager(instance,
        avw.b(offerManagerImplProvider));
    MainActivity_MembersInjector.injectProviderManager(instance,
        avw.b(providerManagerImplProvider));
    MainActivity_MembersInjector.injectStateManager(instance,
        avw.b(appStateManagerImplProvider));
    MainActivity_MembersInjector.injectAnalytics(instance,
        avw.b(analyticsImplProvider));
    MainActivity_MembersInjector.injectOracle(instance,
        avw.b(aBOracleImplProvider));
    MainActivity_MembersInjector.injectOfferStateService(instance,
        avw.b(offerStateServiceImplProvider));
    MainActivity_MembersInjector.injectRegionService(instance,
        avw.b(regionServiceImplProvider));
    MainActivity_MembersInjector.injectRewriteEngineManager(instance,
        rewriteEngineManagerFileProvider.get());
    MainActivity_MembersInjector.injectWearConnector(instance,
        avw.b(wearConnectorImplProvider));
    MainActivity_MembersInjector.injectModeService(instance,
        appModeServiceImplProvider.get());
    MainActivity_MembersInjector.injectPassService(instance,
        avw.b(passServiceImplProvider));
    MainActivity_MembersInjector.injectExternalStimulusService(instance,
        avw.b(externalStimulusServiceImplProvider));
    MainActivity_MembersInjector.injectLocationService(instance,
        avw.b(locationServiceImplProvider));
    MainActivity_MembersInjector.injectNotificationService(instance,
        avw.b(notificationServiceImplProvider));
    MainActivity_MembersInjector.injectReActivationService(instance,
        avw.b(engagementServiceImplProvider));
    MainActivity_MembersInjector.injectActionHintService(instance,
        avw.b(actionHintServiceImplProvider));
    MainActivity_MembersInjector.injectReferrerService(instance,
        avw.b(referrerServiceProvider));
    MainActivity_MembersInjector.injectShortcutService(instance,
        avw.b(providesShortcutServiceProvider));
    MainActivity_MembersInjector.injectAppLaunchCounter(instance,
        avw.b(appLaunchCounterImplProvider));
    MainActivity_MembersInjector.injectDeviceManager(instance,
        deviceManagerImplProvider.get());
    MainActivity_MembersInjector.injectAccountService(instance,
        provideAccountService$app_productionReleaseProvider.get());
    return instance;
  }

  /**
   * The location service is resolved with get(), and the image loader is passed through avw.b.
   */
  private StoreFinderDetailsActivity injectStoreFinderDetailsActivity(
      StoreFinderDetailsActivity instance) {
    BaseActivity_MembersInjector.injectLockService(instance,
        avw.b(provideLockService$app_productionReleaseProvider));
    StoreFinderDetailsActivity_MembersInjector.injectLocationService(instance,
        locationServiceImplProvider.get());
    StoreFinderDetailsActivity_MembersInjector.injectImageLoader(instance,
        avw.b(imageLoaderImplProvider));
    return instance;
  }

  /**
   * Location and store info are resolved with get() at injection time, and analytics is passed
   * through avw.b.
   */
  private StoreFinderActivity injectStoreFinderActivity(StoreFinderActivity instance) {
    BaseActivity_MembersInjector.injectLockService(instance,
        avw.b(provideLockService$app_productionReleaseProvider));
    StoreFinderActivity_MembersInjector.injectLocationService(instance,
        locationServiceImplProvider.get());
    StoreFinderActivity_MembersInjector.injectStoreInfoService(instance,
        storeInfoServiceImplProvider.get());
    StoreFinderActivity_MembersInjector.injectAnalytics(instance,
        avw.b(analyticsImplProvider));
    return instance;
  }

  /**
   * Uses the StoreStyledActivity layer but not CardStyledActivity. The scanner works before a card
   * exists, and the processor, barcode manager and permission service arrive through avw.b.
   */
  private ScannerActivity injectScannerActivity(ScannerActivity instance) {
    BaseActivity_MembersInjector.injectLockService(instance,
        avw.b(provideLockService$app_productionReleaseProvider));
    StoreStyledActivity_MembersInjector.injectProviderManager(instance,
        providerManagerImplProvider.get());
    StoreStyledActivity_MembersInjector.injectLogoService(instance,
        loyaltyProviderLogoServiceImplProvider.get());
    ScannerActivity_MembersInjector.injectCardProcessor(instance,
        avw.b(loyaltyCardProcessorProvider));
    ScannerActivity_MembersInjector.injectRegionService(instance,
        avw.b(regionServiceImplProvider));
    ScannerActivity_MembersInjector.injectAbOracle(instance,
        avw.b(aBOracleImplProvider));
    ScannerActivity_MembersInjector.injectAnalytics(instance,
        avw.b(analyticsImplProvider));
    ScannerActivity_MembersInjector.injectBarcodeManager(instance,
        avw.b(barcodeManagerRealtimeProvider));
    ScannerActivity_MembersInjector.injectPermissionService(instance,
        avw.b(permissionServiceManualUpdateProvider));
    return instance;
  }

  /**
   * Analytics is resolved with get() here, unlike most analytics injections, which pass the
   * provider through avw.b.
   */
  private ShareActivity injectShareActivity(ShareActivity instance) {
    BaseActivity_MembersInjector.injectLockService(instance,
        avw.b(provideLockService$app_productionReleaseProvider));
    ShareActivity_MembersInjector.injectShareService(instance,
        cardShareServiceImplProvider.get());
    ShareActivity_MembersInjector.injectAnalytics(instance,
        analyticsImplProvider.get());
    ShareActivity_MembersInjector.injectPointsAPIService(instance,
        avw.b(pointsServiceImplProvider));
    ShareActivity_MembersInjector.injectAlreLinService(instance,
        avw.b(alreLinServiceImplProvider));
    return instance;
  }

  /**
   * The provider manager, logo service, top-providers service and signup service are resolved with
   * get(). Regions, analytics and account go through avw.b.
   */
  private SelectProviderActivity injectSelectProviderActivity(SelectProviderActivity instance) {
    BaseActivity_MembersInjector.injectLockService(instance,
        avw.b(provideLockService$app_productionReleaseProvider));
    SelectProviderActivity_MembersInjector.injectProviderManager(instance,
        providerManagerImplProvider.get());
    SelectProviderActivity_MembersInjector.injectRegionsService(instance,
        avw.b(regionServiceImplProvider));
    SelectProviderActivity_MembersInjector.injectProviderLogoService(instance,
        loyaltyProviderLogoServiceImplProvider.get());
    SelectProviderActivity_MembersInjector.injectAnalytics(instance,
        avw.b(analyticsImplProvider));
    SelectProviderActivity_MembersInjector.injectAccountService(instance,
        avw.b(provideAccountService$app_productionReleaseProvider));
    SelectProviderActivity_MembersInjector.injectTopProvidersService(instance,
        prideZaServiceImplProvider.get());
    SelectProviderActivity_MembersInjector.injectSignupAPIService(instance,
        signupServiceImplProvider.get());
    return instance;
  }

  private SettingsActivity injectSettingsActivity(SettingsActivity instance) {
    BaseActivity_MembersInjector.injectLockService(instance,
        avw.b(provideLockService$app_productionReleaseProvider));
    SettingsActivity_MembersInjector.injectSettingsService(instance,
        avw.b(settingsServiceImplProvider));
    SettingsActivity_MembersInjector.injectPermissionService(instance,
        avw.b(permissionServiceManualUpdateProvider));
    SettingsActivity_MembersInjector.injectAccountService(instance,
        avw.b(provideAccountService$app_productionReleaseProvider));
    return instance;
  }

  /**
   * Only the lock service. Its SettingsMoreFragment is injected separately through its own
   * overload.
   */
  private SettingsMoreActivity injectSettingsMoreActivity(SettingsMoreActivity instance) {
    BaseActivity_MembersInjector.injectLockService(instance,
        avw.b(provideLockService$app_productionReleaseProvider));
    return instance;
  }

  /**
   * The fragment receives the lock service through its own MembersInjector, not BaseActivity's,
   * because it is not an activity.
   */
  private SettingsMoreActivity.SettingsMoreFragment injectSettingsMoreFragment(
      SettingsMoreActivity.SettingsMoreFragment instance) {
    SettingsMoreActivity_SettingsMoreFragment_MembersInjector.injectLockService(instance,
        avw.b(provideLockService$app_productionReleaseProvider));
    return instance;
  }

  private SettingsRegionActivity injectSettingsRegionActivity(SettingsRegionActivity instance) {
    BaseActivity_MembersInjector.injectLockService(instance,
        avw.b(provideLockService$app_productionReleaseProvider));
    SettingsRegionActivity_MembersInjector.injectRegionService(instance,
        regionServiceImplProvider.get());
    return instance;
  }

  /**
   * All four members, besides the lock, go through avw.b. The widget picker resolves nothing at
   * injection time.
   */
  private WidgetCardListActivity injectWidgetCardListActivity(WidgetCardListActivity instance) {
    BaseActivity_MembersInjector.injectLockService(instance,
        avw.b(provideLockService$app_productionReleaseProvider));
    WidgetCardListActivity_MembersInjector.injectStoreCardService(instance,
        avw.b(loyaltyCardServiceImplProvider));
    WidgetCardListActivity_MembersInjector.injectPassService(instance,
        avw.b(passServiceImplProvider));
    WidgetCardListActivity_MembersInjector.injectStoreManager(instance,
        avw.b(providerManagerImplProvider));
    WidgetCardListActivity_MembersInjector.injectProviderLogoService(instance,
        avw.b(loyaltyProviderLogoServiceImplProvider));
    return instance;
  }

  /**
   * Provider manager and logo service are set through the activity's own injector rather than the
   * StoreStyledActivity layer. All four are resolved with get().
   */
  private TurnedBarcodeActivity injectTurnedBarcodeActivity(TurnedBarcodeActivity instance) {
    BaseActivity_MembersInjector.injectLockService(instance,
        avw.b(provideLockService$app_productionReleaseProvider));
    TurnedBarcodeActivity_MembersInjector.injectLoyaltyCardService(instance,
        loyaltyCardServiceImplProvider.get());
    TurnedBarcodeActivity_MembersInjector.injectBarcodeManager(instance,
        barcodeManagerRealtimeProvider.get());
    TurnedBarcodeActivity_MembersInjector.injectProviderLogoService(instance,
        loyaltyProviderLogoServiceImplProvider.get());
    TurnedBarcodeActivity_MembersInjector.injectProviderManager(instance,
        providerManagerImplProvider.get());
    return instance;
  }

  /**
   * The update guard is resolved with get(), and the other five members go through avw.b,
   * including the unwrapped pass importer and the shared card-linked-coupon field.
   */
  private PkPassActivity injectPkPassActivity(PkPassActivity instance) {
    BaseActivity_MembersInjector.injectLockService(instance,
        avw.b(provideLockService$app_productionReleaseProvider));
    PkPassActivity_MembersInjector.injectUpdateGuard(instance,
        updateGuardImplProvider.get());
    PkPassActivity_MembersInjector.injectAccountService(instance,
        avw.b(provideAccountService$app_productionReleaseProvider));
    PkPassActivity_MembersInjector.injectAnalytics(instance,
        avw.b(analyticsImplProvider));
    PkPassActivity_MembersInjector.injectPassImporter(instance,
        avw.b(passImporterProvider));
    PkPassActivity_MembersInjector.injectPermissionService(instance,
        avw.b(permissionServiceManualUpdateProvider));
    PkPassActivity_MembersInjector.injectPointsService(instance,
        avw.b(pointsServiceImplProvider));
    PkPassActivity_MembersInjector.injectAlreLinService(instance,
        avw.b(alreLinServiceImplProvider));
    return instance;
  }

  /**
   * Besides the lock, it receives only the w.b from getFactory. PassViewModel is reached through
   * the class-keyed map.
   */
  private PassDetailActivity injectPassDetailActivity(PassDetailActivity instance) {
    BaseActivity_MembersInjector.injectLockService(instance,
        avw.b(provideLockService$app_productionReleaseProvider));
    ViewModelActivity_MembersInjector.injectViewModelFactory(instance, getFactory());
    return instance;
  }

  /**
   * Stops after the StoreStyledActivity layer. It receives no card or screen-specific members.
   */
  private WhyDidNotScanActivity injectWhyDidNotScanActivity(WhyDidNotScanActivity instance) {
    BaseActivity_MembersInjector.injectLockService(instance,
        avw.b(provideLockService$app_productionReleaseProvider));
    StoreStyledActivity_MembersInjector.injectProviderManager(instance,
        providerManagerImplProvider.get());
    StoreStyledActivity_MembersInjector.injectLogoService(instance,
        loyaltyProviderLogoServiceImplProvider.get());
    return instance;
  }

  /**
   * Points is resolved with get(), and the card-linked-coupon service is a new instance from
   * getAlreLinServiceImpl. Analytics and region go through avw.b.
   */
  private LorlaRaActivity injectLorlaRaActivity(LorlaRaActivity instance) {
    BaseActivity_MembersInjector.injectLockService(instance,
        avw.b(provideLockService$app_productionReleaseProvider));
    StoreStyledActivity_MembersInjector.injectProviderManager(instance,
        providerManagerImplProvider.get());
    StoreStyledActivity_MembersInjector.injectLogoService(instance,
        loyaltyProviderLogoServiceImplProvider.get());
    CardStyledActivity_MembersInjector.injectLoyaltyCardService(instance,
        loyaltyCardServiceImplProvider.get());
    LorlaRaActivity_MembersInjector.injectPointsService(instance,
        pointsServiceImplProvider.get());
    LorlaRaActivity_MembersInjector.injectAlreLinService(instance,
        getAlreLinServiceImpl());
    LorlaRaActivity_MembersInjector.injectAnalytics(instance,
        avw.b(analyticsImplProvider));
    LorlaRaActivity_MembersInjector.injectRegionService(instance,
        avw.b(regionServiceImplProvider));
    return instance;
  }

  /**
   * Identical in shape to injectLorlaRaActivity. It also gets a fresh card-linked-coupon instance
   * rather than the shared field.
   */
  private AlreLinLoginActivity injectAlreLinLoginActivity(
      AlreLinLoginActivity instance) {
    BaseActivity_MembersInjector.injectLockService(instance,
        avw.b(provideLockService$app_productionReleaseProvider));
    StoreStyledActivity_MembersInjector.injectProviderManager(instance,
        providerManagerImplProvider.get());
    StoreStyledActivity_MembersInjector.injectLogoService(instance,
        loyaltyProviderLogoServiceImplProvider.get());
    CardStyledActivity_MembersInjector.injectLoyaltyCardService(instance,
        loyaltyCardServiceImplProvider.get());
    AlreLinLoginActivity_MembersInjector.injectPointsService(instance,
        pointsServiceImplProvider.get());
    AlreLinLoginActivity_MembersInjector.injectAlreLinService(instance,
        getAlreLinServiceImpl());
    AlreLinLoginActivity_MembersInjector.injectAnalytics(instance,
        avw.b(analyticsImplProvider));
    AlreLinLoginActivity_MembersInjector.injectRegionService(instance,
        avw.b(regionServiceImplProvider));
    return instance;
  }

  /**
   * Uses ViewModelAlreLinDetailActivity_MembersInjector for its factory. The about,
   * search, filter and terms activities below call the same injector, which compiles only because
   * each of them is accepted as that injector's parameter type.
   */
  private AlreLinDetailActivity injectAlreLinDetailActivity(
      AlreLinDetailActivity instance) {
    BaseActivity_MembersInjector.injectLockService(instance,
        avw.b(provideLockService$app_productionReleaseProvider));
    StoreStyledActivity_MembersInjector.injectProviderManager(instance,
        providerManagerImplProvider.get());
    StoreStyledActivity_MembersInjector.injectLogoService(instance,
        loyaltyProviderLogoServiceImplProvider.get());
    CardStyledActivity_MembersInjector.injectLoyaltyCardService(instance,
        loyaltyCardServiceImplProvider.get());
    ViewModelAlreLinDetailActivity_MembersInjector.injectViewModelFactory(instance,
        getFactory());
    return instance;
  }

  /**
   * Same four calls as the detail activity, ending with a factory from getFactory, so the about
   * view model is looked up in the same map.
   */
  private AlreLinAboutActivity injectAlreLinAboutActivity(
      AlreLinAboutActivity instance) {
    BaseActivity_MembersInjector.injectLockService(instance,
        avw.b(provideLockService$app_productionReleaseProvider));
    StoreStyledActivity_MembersInjector.injectProviderManager(instance,
        providerManagerImplProvider.get());
    StoreStyledActivity_MembersInjector.injectLogoService(instance,
        loyaltyProviderLogoServiceImplProvider.get());
    CardStyledActivity_MembersInjector.injectLoyaltyCardService(instance,
        loyaltyCardServiceImplProvider.get());
    ViewModelAlreLinDetailActivity_MembersInjector.injectViewModelFactory(instance,
        getFactory());
    return instance;
  }

  private AlreLinSearchActivity injectAlreLinSearchActivity(
      AlreLinSearchActivity instance) {
    BaseActivity_MembersInjector.injectLockService(instance,
        avw.b(provideLockService$app_productionReleaseProvider));
    StoreStyledActivity_MembersInjector.injectProviderManager(instance,
        providerManagerImplProvider.get());
    StoreStyledActivity_MembersInjector.injectLogoService(instance,
        loyaltyProviderLogoServiceImplProvider.get());
    CardStyledActivity_MembersInjector.injectLoyaltyCardService(instance,
        loyaltyCardServiceImplProvider.get());
    ViewModelAlreLinDetailActivity_MembersInjector.injectViewModelFactory(instance,
        getFactory());
    return instance;
  }

  private AlreLinFilterActivity injectAlreLinFilterActivity(
      AlreLinFilterActivity instance) {
    BaseActivity_MembersInjector.injectLockService(instance,
        avw.b(provideLockService$app_productionReleaseProvider));
    StoreStyledActivity_MembersInjector.injectProviderManager(instance,
        providerManagerImplProvider.get());
    StoreStyledActivity_MembersInjector.injectLogoService(instance,
        loyaltyProviderLogoServiceImplProvider.get());
    CardStyledActivity_MembersInjector.injectLoyaltyCardService(instance,
        loyaltyCardServiceImplProvider.get());
    ViewModelAlreLinDetailActivity_MembersInjector.injectViewModelFactory(instance,
        getFactory());
    return instance;
  }

  private AlreLinTermsAndConditionsActivity injectAlreLinTermsAndConditionsActivity(
      AlreLinTermsAndConditionsActivity instance) {
    BaseActivity_MembersInjector.injectLockService(instance,
        avw.b(provideLockService$app_productionReleaseProvider));
    StoreStyledActivity_MembersInjector.injectProviderManager(instance,
        providerManagerImplProvider.get());
    StoreStyledActivity_MembersInjector.injectLogoService(instance,
        loyaltyProviderLogoServiceImplProvider.get());
    CardStyledActivity_MembersInjector.injectLoyaltyCardService(instance,
        loyaltyCardServiceImplProvider.get());
    ViewModelAlreLinDetailActivity_MembersInjector.injectViewModelFactory(instance,
        getFactory());
    return instance;
  }

  /**
   * The loyalty-card service is set twice, through CardStyledActivity's injector and then the
   * activity's own, both with get(). Points is also resolved immediately.
   */
  private PointsTransactionActivity injectPointsTransactionActivity(
      PointsTransactionActivity instance) {
    BaseActivity_MembersInjector.injectLockService(instance,
        avw.b(provideLockService$app_productionReleaseProvider));
    StoreStyledActivity_MembersInjector.injectProviderManager(instance,
        providerManagerImplProvider.get());
    StoreStyledActivity_MembersInjector.injectLogoService(instance,
        loyaltyProviderLogoServiceImplProvider.get());
    CardStyledActivity_MembersInjector.injectLoyaltyCardService(instance,
        loyaltyCardServiceImplProvider.get());
    PointsTransactionActivity_MembersInjector.injectLoyaltyCardService(instance,
        loyaltyCardServiceImplProvider.get());
    PointsTransactionActivity_MembersInjector.injectPointsService(instance,
        pointsServiceImplProvider.get());
    return instance;
  }

  /**
   * Only the lock service. SettingsAboutFragment has its own overload, which injects the account
   * service.
   */
  private SettingsAboutActivity injectSettingsAboutActivity(SettingsAboutActivity instance) {
    BaseActivity_MembersInjector.injectLockService(instance,
        avw.b(provideLockService$app_productionReleaseProvider));
    return instance;
  }

  private SettingsLicensesActivity injectSettingsLicensesActivity(SettingsLicensesActivity instance) {
    BaseActivity_MembersInjector.injectLockService(instance,
        avw.b(provideLockService$app_productionReleaseProvider));
    return instance;
  }

  private AccountRegisterPhoneActivity injectAccountRegisterPhoneActivity(
      AccountRegisterPhoneActivity instance) {
    BaseActivity_MembersInjector.injectLockService(instance,
        avw.b(provideLockService$app_productionReleaseProvider));
    AccountRegisterPhoneActivity_MembersInjector.injectAccountService(instance,
        provideAccountService$app_productionReleaseProvider.get());
    return instance;
  }

  /**
   * The clipboard is resolved with get(), and the w.b comes from getFactory. The screen's view
   * model is AccountSettingsViewModel from the map.
   */
  private AccountSettingsActivity injectAccountSettingsActivity(AccountSettingsActivity instance) {
    BaseActivity_MembersInjector.injectLockService(instance,
        avw.b(provideLockService$app_productionReleaseProvider));
    AccountSettingsActivity_MembersInjector.injectClipboard(instance,
        provideClipboardManager$app_productionReleaseProvider.get());
    AccountSettingsActivity_MembersInjector.injectViewModelFactory(instance, getFactory());
    return instance;
  }

  /**
   * Only the lock service. The email, Facebook and Google register variants below add an account
   * service resolved with get().
   */
  private AccountRegisterActivity injectAccountRegisterActivity(AccountRegisterActivity instance) {
    BaseActivity_MembersInjector.injectLockService(instance,
        avw.b(provideLockService$app_productionReleaseProvider));
    return instance;
  }

  private AccountRegisterEmailActivity injectAccountRegisterEmailActivity(
      AccountRegisterEmailActivity instance) {
    BaseActivity_MembersInjector.injectLockService(instance,
        avw.b(provideLockService$app_productionReleaseProvider));
    AccountRegisterEmailActivity_MembersInjector.injectAccountService(instance,
        provideAccountService$app_productionReleaseProvider.get());
    return instance;
  }

  private AccountRegisterFacebookActivity injectAccountRegisterFacebookActivity(
      AccountRegisterFacebookActivity instance) {
    BaseActivity_MembersInjector.injectLockService(instance,
        avw.b(provideLockService$app_productionReleaseProvider));
    AccountRegisterFacebookActivity_MembersInjector.injectAccountService(instance,
        provideAccountService$app_productionReleaseProvider.get());
    return instance;
  }

  private AccountRegisterGoogleActivity injectAccountRegisterGoogleActivity(
      AccountRegisterGoogleActivity instance) {
    BaseActivity_MembersInjector.injectLockService(instance,
        avw.b(provideLockService$app_productionReleaseProvider));
    AccountRegisterGoogleActivity_MembersInjector.injectAccountService(instance,
        provideAccountService$app_productionReleaseProvider.get());
    return instance;
  }

  /**
   * This and the four login variants that follow have the same two steps: lock through avw.b and
   * account service through get().
   */
  private AccountLoginActivity injectAccountLoginActivity(AccountLoginActivity instance) {
    BaseActivity_MembersInjector.injectLockService(instance,
        avw.b(provideLockService$app_productionReleaseProvider));
    AccountLoginActivity_MembersInjector.injectAccountService(instance,
        provideAccountService$app_productionReleaseProvider.get());
    return instance;
  }

  private AccountLoginEmailActivity injectAccountLoginEmailActivity(
      AccountLoginEmailActivity instance) {
    BaseActivity_MembersInjector.injectLockService(instance,
        avw.b(provideLockService$app_productionReleaseProvider));
    AccountLoginEmailActivity_MembersInjector.injectAccountService(instance,
        provideAccountService$app_productionReleaseProvider.get());
    return instance;
  }

  private AccountLoginFacebookActivity injectAccountLoginFacebookActivity(
      AccountLoginFacebookActivity instance) {
    BaseActivity_MembersInjector.injectLockService(instance,
        avw.b(provideLockService$app_productionReleaseProvider));
    AccountLoginFacebookActivity_MembersInjector.injectAccountService(instance,
        provideAccountService$app_productionReleaseProvider.get());
    return instance;
  }

  private AccountLoginGoogleActivity injectAccountLoginGoogleActivity(
      AccountLoginGoogleActivity instance) {
    BaseActivity_MembersInjector.injectLockService(instance,
        avw.b(provideLockService$app_productionReleaseProvider));
    AccountLoginGoogleActivity_MembersInjector.injectAccountService(instance,
        provideAccountService$app_productionReleaseProvider.get());
    return instance;
  }

  private AccountLoginPhoneActivity injectAccountLoginPhoneActivity(
      AccountLoginPhoneActivity instance) {
    BaseActivity_MembersInjector.injectLockService(instance,
        avw.b(provideLockService$app_productionReleaseProvider));
    AccountLoginPhoneActivity_MembersInjector.injectAccountService(instance,
        provideAccountService$app_productionReleaseProvider.get());
    return instance;
  }

  /**
   * The geo-fencing provider is resolved with get(). The same provider reaches BelnozaApplication
   * through avw.b.
   */
  private DevFenceDebugActivity injectDevFenceDebugActivity(DevFenceDebugActivity instance) {
    BaseActivity_MembersInjector.injectLockService(instance,
        avw.b(provideLockService$app_productionReleaseProvider));
    DevFenceDebugActivity_MembersInjector.injectGeoSabre(instance,
        providesGeoSabre$app_productionReleaseProvider.get());
    return instance;
  }

  private DevLocationPickerActivity injectDevLocationPickerActivity(DevLocationPickerActivity instance) {
    BaseActivity_MembersInjector.injectLockService(instance,
        avw.b(provideLockService$app_productionReleaseProvider));
    return instance;
  }

  /**
   * Action hints and the sync store are resolved with get() at injection time.
   */
  private DevShakerActivity injectDevShakerActivity(DevShakerActivity instance) {
    BaseActivity_MembersInjector.injectLockService(instance,
        avw.b(provideLockService$app_productionReleaseProvider));
    DevShakerActivity_MembersInjector.injectActionHintService(instance,
        actionHintServiceImplProvider.get());
    DevShakerActivity_MembersInjector.injectSync(instance,
        provideSyncDataStore$app_productionReleaseProvider.get());
    return instance;
  }

  /**
   * All seven members are resolved with get(), so every one of those services is created or
   * fetched when this screen is injected.
   */
  private DevNotificationsActivity injectDevNotificationsActivity(
      DevNotificationsActivity instance) {
    BaseActivity_MembersInjector.injectLockService(instance,
        avw.b(provideLockService$app_productionReleaseProvider));
    DevNotificationsActivity_MembersInjector.injectEngagementService(instance,
        engagementServiceImplProvider.get());
    DevNotificationsActivity_MembersInjector.injectOfferManager(instance,
        offerManagerImplProvider.get());
    DevNotificationsActivity_MembersInjector.injectLoyaltyCardService(instance,
        loyaltyCardServiceImplProvider.get());
    DevNotificationsActivity_MembersInjector.injectProviderManager(instance,
        providerManagerImplProvider.get());
    DevNotificationsActivity_MembersInjector.injectLogoService(instance,
        loyaltyProviderLogoServiceImplProvider.get());
    DevNotificationsActivity_MembersInjector.injectNotificationService(instance,
        notificationServiceImplProvider.get());
    DevNotificationsActivity_MembersInjector.injectSelveVioService(instance,
        selveVioServiceImplProvider.get());
    return instance;
  }

  private DevAbTestControlActivity injectDevAbTestControlActivity(DevAbTestControlActivity instance) {
    BaseActivity_MembersInjector.injectLockService(instance,
        avw.b(provideLockService$app_productionReleaseProvider));
    DevAbTestControlActivity_MembersInjector.injectOracle(instance,
        aBOracleImplProvider.get());
    return instance;
  }

  /**
   * Only the lock service. No job-related member is injected here.
   */
  private DevJobActivity injectDevJobActivity(DevJobActivity instance) {
    BaseActivity_MembersInjector.injectLockService(instance,
        avw.b(provideLockService$app_productionReleaseProvider));
    return instance;
  }

  /**
   * Fragments receive no lock service. This one gets only the clipboard, resolved with get().
   */
  private CardDisplayFragment injectCardDisplayFragment(CardDisplayFragment instance) {
    CardDisplayFragment_MembersInjector.injectClipboard(instance,
        provideClipboardManager$app_productionReleaseProvider.get());
    return instance;
  }

  /**
   * All eight members go through avw.b. It is the only injection site for the beacon-survey and
   * wifi-survey services.
   */
  private CardFragment injectCardFragment(CardFragment instance) {
    CardFragment_MembersInjector.injectStoreCardService(instance,
        avw.b(loyaltyCardServiceImplProvider));
    CardFragment_MembersInjector.injectAnalytics(instance,
        avw.b(analyticsImplProvider));
    CardFragment_MembersInjector.injectPointsService(instance,
        avw.b(pointsServiceImplProvider));
    CardFragment_MembersInjector.injectAlreLinService(instance,
        avw.b(alreLinServiceImplProvider));
    CardFragment_MembersInjector.injectBeaconSurveyService(instance,
        avw.b(beaconSurveyServiceImplProvider));
    CardFragment_MembersInjector.injectWifiSurveyService(instance,
        avw.b(wifiSurveyServiceImplProvider));
    CardFragment_MembersInjector.injectNotificationService(instance,
        avw.b(notificationServiceImplProvider));
    CardFragment_MembersInjector.injectCardShareService(instance,
        avw.b(cardShareServiceImplProvider));
    return instance;
  }

  /**
   * Uses ViewModelDetailFragment's injector. The w.b comes from getFactory, like the AlreLin
   * activities.
   */
  private AlreLinFragment injectAlreLinFragment(AlreLinFragment instance) {
    ViewModelDetailFragment_MembersInjector.injectViewModelFactory(instance, getFactory());
    return instance;
  }

  /**
   * The presenter is built first with getCardListPresenter, which resolves the loyalty-card
   * service. The account service is then resolved with get(), and the other three go through
   * avw.b.
   */
  private CardListFragment injectCardListFragment(CardListFragment instance) {
    CardListFragment_MembersInjector.injectPresenter(instance, getCardListPresenter());
    CardListFragment_MembersInjector.injectAccountService(instance,
        provideAccountService$app_productionReleaseProvider.get());
    CardListFragment_MembersInjector.injectAbOracle(instance, avw.b(aBOracleImplProvider));
    CardListFragment_MembersInjector.injectSettingsService(instance,
        avw.b(settingsServiceImplProvider));
    CardListFragment_MembersInjector.injectPermissionService(instance,
        avw.b(permissionServiceManualUpdateProvider));
    return instance;
  }

  private CardPicCardFragment injectCardPicCardFragment(CardPicCardFragment instance) {
    CardPicCardFragment_MembersInjector.injectPicService(instance,
        cardPicServiceImplProvider.get());
    CardPicCardFragment_MembersInjector.injectActionHintService(instance,
        avw.b(actionHintServiceImplProvider));
    return instance;
  }

  /**
   * Both members go through avw.b. The top-providers service here is the same provider
   * SelectProviderActivity resolves with get().
   */
  private EmptyCardListFragmentPinterest injectEmptyCardListFragmentPinterest(
      EmptyCardListFragmentPinterest instance) {
    EmptyCardListFragmentPinterest_MembersInjector.injectTopProvidersService(instance,
        avw.b(prideZaServiceImplProvider));
    EmptyCardListFragmentPinterest_MembersInjector.injectProviderLogoService(instance,
        avw.b(loyaltyProviderLogoServiceImplProvider));
    return instance;
  }

  /**
   * Store info and location are resolved with get(), and analytics, app state and permission go
   * through avw.b.
   */
  private StoreFinderFragment injectStoreFinderFragment(StoreFinderFragment instance) {
    StoreFinderFragment_MembersInjector.injectStoreInfoService(instance,
        storeInfoServiceImplProvider.get());
    StoreFinderFragment_MembersInjector.injectAnalytics(instance,
        avw.b(analyticsImplProvider));
    StoreFinderFragment_MembersInjector.injectAppStateManager(instance,
        avw.b(appStateManagerImplProvider));
    StoreFinderFragment_MembersInjector.injectPermissionService(instance,
        avw.b(permissionServiceManualUpdateProvider));
    StoreFinderFragment_MembersInjector.injectLocationService(instance,
        locationServiceImplProvider.get());
    return instance;
  }

  /**
   * As in PointsTransactionActivity, the loyalty-card service is set twice, once per injector
   * layer, both with get().
   */
  private NotesEditActivity injectNotesEditActivity(NotesEditActivity instance) {
    BaseActivity_MembersInjector.injectLockService(instance,
        avw.b(provideLockService$app_productionReleaseProvider));
    StoreStyledActivity_MembersInjector.injectProviderManager(instance,
        providerManagerImplProvider.get());
    StoreStyledActivity_MembersInjector.injectLogoService(instance,
        loyaltyProviderLogoServiceImplProvider.get());
    CardStyledActivity_MembersInjector.injectLoyaltyCardService(instance,
        loyaltyCardServiceImplProvider.get());
    NotesEditActivity_MembersInjector.injectLoyaltyCardService(instance,
        loyaltyCardServiceImplProvider.get());
    return instance;
  }

  /**
   * Gets a new presenter from getOfferListPresenter, then four members through avw.b. Analytics,
   * offer state and offer manager are the same providers the presenter received.
   */
  private OfferListFragment injectOfferListFragment(OfferListFragment instance) {
    OfferListFragment_MembersInjector.injectOfferListPresenter(instance, getOfferListPresenter());
    OfferListFragment_MembersInjector.injectAnalytics(instance,
        avw.b(analyticsImplProvider));
    OfferListFragment_MembersInjector.injectOfferStateService(instance,
        avw.b(offerStateServiceImplProvider));
    OfferListFragment_MembersInjector.injectOfferManager(instance,
        avw.b(offerManagerImplProvider));
    OfferListFragment_MembersInjector.injectPermissionService(instance,
        avw.b(permissionServiceManualUpdateProvider));
    return instance;
  }

  private OfferPageFragment injectOfferPageFragment(OfferPageFragment instance) {
    OfferPageFragment_MembersInjector.injectImageLoader(instance,
        imageLoaderImplProvider.get());
    OfferPageFragment_MembersInjector.injectAnalytics(instance,
        avw.b(analyticsImplProvider));
    return instance;
  }

  /**
   * All five members go through avw.b, including the unwrapped offer formatter. OffersCardFragment
   * receives the same five providers, though its offer manager is resolved with get().
   */
  private NordaLioPageFragment injectNordaLioPageFragment(NordaLioPageFragment instance) {
    NordaLioPageFragment_MembersInjector.injectOfferManager(instance,
        avw.b(offerManagerImplProvider));
    NordaLioPageFragment_MembersInjector.injectAnalytics(instance,
        avw.b(analyticsImplProvider));
    NordaLioPageFragment_MembersInjector.injectOfferStateService(instance,
        avw.b(offerStateServiceImplProvider));
    NordaLioPageFragment_MembersInjector.injectOfferFormatter(instance,
        avw.b(offerFormatterProvider));
    NordaLioPageFragment_MembersInjector.injectImageLoader(instance,
        avw.b(imageLoaderImplProvider));
    return instance;
  }

  /**
   * The image loader is resolved with get(), and analytics goes through avw.b, the same as
   * OfferPageFragment.
   */
  private CatalogPageFragment injectCatalogPageFragment(CatalogPageFragment instance) {
    CatalogPageFragment_MembersInjector.injectImageLoader(instance,
        imageLoaderImplProvider.get());
    CatalogPageFragment_MembersInjector.injectAnalytics(instance,
        avw.b(analyticsImplProvider));
    return instance;
  }

  private OffersCardFragment injectOffersCardFragment(OffersCardFragment instance) {
    OffersCardFragment_MembersInjector.injectOfferManager(instance,
        offerManagerImplProvider.get());
    OffersCardFragment_MembersInjector.injectAnalytics(instance,
        avw.b(analyticsImplProvider));
    OffersCardFragment_MembersInjector.injectStateService(instance,
        avw.b(offerStateServiceImplProvider));
    OffersCardFragment_MembersInjector.injectOfferFormatter(instance,
        avw.b(offerFormatterProvider));
    OffersCardFragment_MembersInjector.injectImageLoader(instance,
        avw.b(imageLoaderImplProvider));
    return instance;
  }

  /**
   * The card-linked coupon service is a new instance from getAlreLinServiceImpl(), not
   * the shared field.
   */
  private PointsCardFragment injectPointsCardFragment(PointsCardFragment instance) {
    PointsCardFragment_MembersInjector.injectPointsService(instance,
        pointsServiceImplProvider.get());
    PointsCardFragment_MembersInjector.injectAlreLinService(instance,
        getAlreLinServiceImpl());
    PointsCardFragment_MembersInjector.injectRegionService(instance,
        regionServiceImplProvider.get());
    PointsCardFragment_MembersInjector.injectAnalytics(instance,
        avw.b(analyticsImplProvider));
    return instance;
  }

  /**
   * The fragment's single member is the account service, passed through avw.b.
   */
  private SettingsAboutActivity.SettingsAboutFragment injectSettingsAboutFragment(
      SettingsAboutActivity.SettingsAboutFragment instance) {
    SettingsAboutActivity_SettingsAboutFragment_MembersInjector.injectAccountService(instance,
        avw.b(provideAccountService$app_productionReleaseProvider));
    return instance;
  }

  /**
   * The update guard and account are resolved with get(). Analytics, store card, store manager,
   * points and the shared card-linked-coupon field go through avw.b.
   */
  private WearListenerServiceImpl injectWearListenerServiceImpl(WearListenerServiceImpl instance) {
    WearListenerServiceImpl_MembersInjector.injectUpdateGuard(instance,
        updateGuardImplProvider.get());
    WearListenerServiceImpl_MembersInjector.injectAccountService(instance,
        provideAccountService$app_productionReleaseProvider.get());
    WearListenerServiceImpl_MembersInjector.injectAnalytics(instance,
        avw.b(analyticsImplProvider));
    WearListenerServiceImpl_MembersInjector.injectStoreCardService(instance,
        avw.b(loyaltyCardServiceImplProvider));
    WearListenerServiceImpl_MembersInjector.injectStoreManager(instance,
        avw.b(providerManagerImplProvider));
    WearListenerServiceImpl_MembersInjector.injectPointsAPIService(instance,
        avw.b(pointsServiceImplProvider));
    WearListenerServiceImpl_MembersInjector.injectAlreLinService(instance,
        avw.b(alreLinServiceImplProvider));
    return instance;
  }

  /**
   * The update guard and account are resolved with get(), and the card and logo services go
   * through avw.b.
   */
  private ListWidgetRemoteViews injectListWidgetRemoteViews(ListWidgetRemoteViews instance) {
    ListWidgetRemoteViews_MembersInjector.injectUpdateGuard(instance,
        updateGuardImplProvider.get());
    ListWidgetRemoteViews_MembersInjector.injectAccountService(instance,
        provideAccountService$app_productionReleaseProvider.get());
    ListWidgetRemoteViews_MembersInjector.injectLoyaltyCardService(instance,
        avw.b(loyaltyCardServiceImplProvider));
    ListWidgetRemoteViews_MembersInjector.injectProviderLogoService(instance,
        avw.b(loyaltyProviderLogoServiceImplProvider));
    return instance;
  }

  /**
   * The update guard and account are resolved with get(). Notification and engagement services go
   * through avw.b.
   */
  private EngagementBroadcastReceiver injectEngagementBroadcastReceiver(
      EngagementBroadcastReceiver instance) {
    EngagementBroadcastReceiver_MembersInjector.injectUpdateGuard(instance,
        updateGuardImplProvider.get());
    EngagementBroadcastReceiver_MembersInjector.injectAccountService(instance,
        provideAccountService$app_productionReleaseProvider.get());
    EngagementBroadcastReceiver_MembersInjector.injectNotificationService(instance,
        avw.b(notificationServiceImplProvider));
    EngagementBroadcastReceiver_MembersInjector.injectEngagementService(instance,
        avw.b(engagementServiceImplProvider));
    return instance;
  }

  private ReferrerBroadcastReceiver injectReferrerBroadcastReceiver(
      ReferrerBroadcastReceiver instance) {
    ReferrerBroadcastReceiver_MembersInjector.injectUpdateGuard(instance,
        updateGuardImplProvider.get());
    ReferrerBroadcastReceiver_MembersInjector.injectReferrerService(instance,
        avw.b(referrerServiceProvider));
    return instance;
  }

  /**
   * Unlike the engagement and referrer receivers, the update guard goes through avw.b here instead
   * of get(). The same holds for the offer-location receiver below.
   */
  private SelveVioBroadcastReceiver injectSelveVioBroadcastReceiver(
      SelveVioBroadcastReceiver instance) {
    SelveVioBroadcastReceiver_MembersInjector.injectUpdateGuard(instance,
        avw.b(updateGuardImplProvider));
    SelveVioBroadcastReceiver_MembersInjector.injectAccountService(instance,
        avw.b(provideAccountService$app_productionReleaseProvider));
    SelveVioBroadcastReceiver_MembersInjector.injectSelveVioService(instance,
        avw.b(selveVioServiceImplProvider));
    return instance;
  }

  private OfferLocationNotificationBroadcastReceiver injectOfferLocationNotificationBroadcastReceiver(
      OfferLocationNotificationBroadcastReceiver instance) {
    OfferLocationNotificationBroadcastReceiver_MembersInjector.injectUpdateGuard(instance,
        avw.b(updateGuardImplProvider));
    OfferLocationNotificationBroadcastReceiver_MembersInjector.injectAccountService(instance,
        avw.b(provideAccountService$app_productionReleaseProvider));
    OfferLocationNotificationBroadcastReceiver_MembersInjector.injectOfferLocationNotificationService(
        instance, avw.b(offerLocationNotificationServiceImplProvider));
    return instance;
  }

  /**
   * The update guard provider is resolved with get() twice, once for the updater member and once
   * for the update-guard member. The handler member receives the external-stimulus service through
   * avw.b.
   */
  private BelnozaFcmListenerService injectBelnozaFcmListenerService(
      BelnozaFcmListenerService instance) {
    BelnozaFcmListenerService_MembersInjector.injectUpdater(instance,
        updateGuardImplProvider.get());
    BelnozaFcmListenerService_MembersInjector.injectHandler(instance,
        avw.b(externalStimulusServiceImplProvider));
    BelnozaFcmListenerService_MembersInjector.injectNotificationService(instance,
        avw.b(notificationServiceImplProvider));
    BelnozaFcmListenerService_MembersInjector.injectSyncedDataStore(instance,
        provideSyncDataStore$app_productionReleaseProvider.get());
    BelnozaFcmListenerService_MembersInjector.injectAccountService(instance,
        provideAccountService$app_productionReleaseProvider.get());
    BelnozaFcmListenerService_MembersInjector.injectUpdateGuard(instance,
        updateGuardImplProvider.get());
    BelnozaFcmListenerService_MembersInjector.injectFcm(instance,
        avw.b(fcmServiceImplProvider));
    return instance;
  }

  /**
   * Injects a presenter object created elsewhere. Logo service, provider manager and context are
   * resolved with get(), and the other nine members go through avw.b.
   */
  private EditCardPresenter injectEditCardPresenter(EditCardPresenter instance) {
    EditCardPresenter_MembersInjector.injectLogoService(instance,
        loyaltyProviderLogoServiceImplProvider.get());
    EditCardPresenter_MembersInjector.injectRegionsService(instance,
        avw.b(regionServiceImplProvider));
    EditCardPresenter_MembersInjector.injectCardProcessor(instance,
        avw.b(loyaltyCardProcessorProvider));
    EditCardPresenter_MembersInjector.injectProviderManager(instance,
        providerManagerImplProvider.get());
    EditCardPresenter_MembersInjector.injectLoyaltyCardService(instance,
        avw.b(loyaltyCardServiceImplProvider));
    EditCardPresenter_MembersInjector.injectLiveValidationService(instance,
        avw.b(liveValidationServiceImplProvider));
    EditCardPresenter_MembersInjector.injectAnalytics(instance,
        avw.b(analyticsImplProvider));
    EditCardPresenter_MembersInjector.injectPointsAPIService(instance,
        avw.b(pointsServiceImplProvider));
    EditCardPresenter_MembersInjector.injectAlreLinService(instance,
        avw.b(alreLinServiceImplProvider));
    EditCardPresenter_MembersInjector.injectAccountService(instance,
        avw.b(provideAccountService$app_productionReleaseProvider));
    EditCardPresenter_MembersInjector.injectCardPicService(instance,
        avw.b(cardPicServiceImplProvider));
    EditCardPresenter_MembersInjector.injectContext(instance,
        provideContext$app_productionReleaseProvider.get());
    return instance;
  }

  /**
   * The Glide module receives the shared HTTP client provider through avw.b, the same provider the
   * backend and image loader use.
   */
  private BelnozaGlideModule injectBelnozaGlideModule(BelnozaGlideModule instance) {
    BelnozaGlideModule_MembersInjector.injectOkHttpClient(instance,
        avw.b(provideHttpClientProvider));
    return instance;
  }

  @Override
  public void inject(CardInfoFragment fragment) {
  }

  @Override
  public void inject(NotesCardFragment fragment) {
  }

  /**
   * Holds the four modules until build(). Setters may be called in any order, and a later call for
   * the same module replaces the earlier value.
   */
  public static final class Builder {
    private AndroidSystemModule androidSystemModule;

    private ProvidedDependenciesModule providedDependenciesModule;

    private AccountModule accountModule;

    private ViewModelModule viewModelModule;

    private Builder() {
    }

    /**
     * Calling build() twice gives two separate components with separate provider fields. Both
     * share the module objects held by this builder, because nothing here is reset.
     */
    public BaseComponent build() {
      // ProvidedDependenciesModule, AccountModule and ViewModelModule fall back to new instances.
      // Callers only need to supply them to replace the default behaviour.
      if (providedDependenciesModule == null) {
        this.providedDependenciesModule = new ProvidedDependenciesModule();
      }
      // There is no default for this module, so build() fails without it. Example: forgetting the
      // setter throws IllegalStateException with the message
      // "de.belnoza.dagger.AndroidSystemModule must be set".
      if (androidSystemModule == null) {
        throw new IllegalStateException(AndroidSystemModule.class.getCanonicalName() + " must be set");
      }
      if (accountModule == null) {
        this.accountModule = new AccountModule();
      }
      if (viewModelModule == null) {
        this.viewModelModule = new ViewModelModule();
      }
      // The builder is passed to the constructor and read only during initialize and initialize2.
      // The component keeps just the ViewModelModule reference afterwards.
      return new DaggerBaseComponent(this);
    }

    /**
     * Stores the argument after passing it through awa.a and returns this for chaining. This
     * module must be set before build(), which throws otherwise.
     */
    public Builder androidSystemModule(AndroidSystemModule androidSystemModule) {
      this.androidSystemModule = awa.a(androidSystemModule);
      return this;
    }

    public Builder providedDependenciesModule(
        ProvidedDependenciesModule providedDependenciesModule) {
      this.providedDependenciesModule = awa.a(providedDependenciesModule);
      return this;
    }

    public Builder accountModule(AccountModule accountModule) {
      this.accountModule = awa.a(accountModule);
      return this;
    }

    public Builder viewModelModule(ViewModelModule viewModelModule) {
      this.viewModelModule = awa.a(viewModelModule);
      return this;
    }
  }
}
