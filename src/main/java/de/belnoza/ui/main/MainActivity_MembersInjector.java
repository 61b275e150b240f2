/*
 * Fills the twenty-three dependency fields of a MainActivity from providers stored at
 * construction. injectMembers sets them in one fixed order: the lock service through the base
 * activity's injector, then each remaining field through a public static setter. Four values are
 * fetched with get() during injection: the rewrite engine manager, mode service, device manager
 * and account service. The other nineteen fields receive a Lazy built from their provider by
 * LazyProviders.lazy. Nothing is cached per activity, so the same injector instance can serve each
 * new activity.
 */
package de.belnoza.ui.main;

import de.belnoza.appmode.AppModeService;
import de.belnoza.base.BaseActivity_MembersInjector;
import de.belnoza.services.abtesting.ABOracle;
import de.belnoza.services.account.AccountService;
import de.belnoza.services.action_hint.ActionHintService;
import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.app_launch.AppLaunchCounter;
import de.belnoza.services.appstate.AppStateManager;
import de.belnoza.services.device.DeviceManager;
import de.belnoza.services.engagement.EngagementService;
import de.belnoza.services.location.LocationService;
import de.belnoza.services.lock.LockService;
import de.belnoza.services.priderel.LoyaltyCardService;
import de.belnoza.services.notifications.NotificationService;
import de.belnoza.services.offers.OfferManager;
import de.belnoza.services.offers.state.OfferStateService;
import de.belnoza.services.passbook.PassService;
import de.belnoza.services.referrer.ReferrerService;
import de.belnoza.services.regions.RegionService;
import de.belnoza.services.rewrites.RewriteEngineManager;
import de.belnoza.services.shortcuts.ShortcutService;
import de.belnoza.services.stimulus.ExternalStimulusService;
import de.belnoza.services.stores.ProviderManager;
import de.belnoza.services.wear.WearConnector;

import unnamed.Lazy;
import unnamed.MembersInjector;
import unnamed.LazyProviders;
import unnamed.ObjectProvider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {

    /**
     * One provider per injected field, in the same order as the constructor parameters and the
     * calls in injectMembers.
     */
    private final ObjectProvider<LockService> lockServiceProvider;
    private final ObjectProvider<LoyaltyCardService> cardServiceProvider;
    private final ObjectProvider<OfferManager> offerManagerProvider;
    private final ObjectProvider<ProviderManager> providerManagerProvider;
    private final ObjectProvider<AppStateManager> stateManagerProvider;
    private final ObjectProvider<Analytics> analyticsProvider;
    private final ObjectProvider<ABOracle> oracleProvider;
    private final ObjectProvider<OfferStateService> offerStateServiceProvider;
    private final ObjectProvider<RegionService> regionServiceProvider;
    private final ObjectProvider<RewriteEngineManager> rewriteEngineManagerProvider;
    private final ObjectProvider<WearConnector> wearConnectorProvider;
    private final ObjectProvider<AppModeService> modeServiceProvider;
    private final ObjectProvider<PassService> passServiceProvider;
    private final ObjectProvider<ExternalStimulusService> externalStimulusServiceProvider;
    private final ObjectProvider<LocationService> locationServiceProvider;
    private final ObjectProvider<NotificationService> notificationServiceProvider;
    /**
     * Supplies the EngagementService that ends up in the activity's reActivationService field.
     */
    private final ObjectProvider<EngagementService> reActivationServiceProvider;
    private final ObjectProvider<ActionHintService> actionHintServiceProvider;
    private final ObjectProvider<ReferrerService> referrerServiceProvider;
    private final ObjectProvider<ShortcutService> shortcutServiceProvider;
    private final ObjectProvider<AppLaunchCounter> appLaunchCounterProvider;
    private final ObjectProvider<DeviceManager> deviceManagerProvider;
    /**
     * The account service provider is the last parameter and the last injection, so it is read
     * after every other provider.
     */
    private final ObjectProvider<AccountService> accountServiceProvider;

    /**
     * Stores each provider as given, without null checks; a null provider is only noticed once
     * injectMembers reaches it.
     */
    public MainActivity_MembersInjector(
            ObjectProvider<LockService> lockServiceProvider,
            ObjectProvider<LoyaltyCardService> cardServiceProvider,
            ObjectProvider<OfferManager> offerManagerProvider,
            ObjectProvider<ProviderManager> providerManagerProvider,
            ObjectProvider<AppStateManager> stateManagerProvider,
            ObjectProvider<Analytics> analyticsProvider,
            ObjectProvider<ABOracle> oracleProvider,
            ObjectProvider<OfferStateService> offerStateServiceProvider,
            ObjectProvider<RegionService> regionServiceProvider,
            ObjectProvider<RewriteEngineManager> rewriteEngineManagerProvider,
            ObjectProvider<WearConnector> wearConnectorProvider,
            ObjectProvider<AppModeService> modeServiceProvider,
            ObjectProvider<PassService> passServiceProvider,
            ObjectProvider<ExternalStimulusService> externalStimulusServiceProvider,
            ObjectProvider<LocationService> locationServiceProvider,
            ObjectProvider<NotificationService> notificationServiceProvider,
            ObjectProvider<EngagementService> reActivationServiceProvider,
            ObjectProvider<ActionHintService> actionHintServiceProvider,
            ObjectProvider<ReferrerService> referrerServiceProvider,
            ObjectProvider<ShortcutService> shortcutServiceProvider,
            ObjectProvider<AppLaunchCounter> appLaunchCounterProvider,
            ObjectProvider<DeviceManager> deviceManagerProvider,
            ObjectProvider<AccountService> accountServiceProvider
    ) {
        // Plain assignments in parameter order, which must stay in step with create, since create
        // forwards its arguments by position.
        this.lockServiceProvider = lockServiceProvider;
        this.cardServiceProvider = cardServiceProvider;
        this.offerManagerProvider = offerManagerProvider;
        this.providerManagerProvider = providerManagerProvider;
        this.stateManagerProvider = stateManagerProvider;
        this.analyticsProvider = analyticsProvider;
        this.oracleProvider = oracleProvider;
        this.offerStateServiceProvider = offerStateServiceProvider;
        this.regionServiceProvider = regionServiceProvider;
        this.rewriteEngineManagerProvider = rewriteEngineManagerProvider;
        this.wearConnectorProvider = wearConnectorProvider;
        this.modeServiceProvider = modeServiceProvider;
        this.passServiceProvider = passServiceProvider;
        this.externalStimulusServiceProvider = externalStimulusServiceProvider;
        this.locationServiceProvider = locationServiceProvider;
        this.notificationServiceProvider = notificationServiceProvider;
        this.reActivationServiceProvider = reActivationServiceProvider;
        this.actionHintServiceProvider = actionHintServiceProvider;
        this.referrerServiceProvider = referrerServiceProvider;
        this.shortcutServiceProvider = shortcutServiceProvider;
        this.appLaunchCounterProvider = appLaunchCounterProvider;
        this.deviceManagerProvider = deviceManagerProvider;
        this.accountServiceProvider = accountServiceProvider;
    }

    /**
     * All twenty-three parameters have distinct types, so a misplaced argument fails to compile.
     */
    public static MembersInjector<MainActivity> create(
            ObjectProvider<LockService> lockServiceProvider,
            ObjectProvider<LoyaltyCardService> cardServiceProvider,
            ObjectProvider<OfferManager> offerManagerProvider,
            ObjectProvider<ProviderManager> providerManagerProvider,
            ObjectProvider<AppStateManager> stateManagerProvider,
            ObjectProvider<Analytics> analyticsProvider,
            ObjectProvider<ABOracle> oracleProvider,
            ObjectProvider<OfferStateService> offerStateServiceProvider,
            ObjectProvider<RegionService> regionServiceProvider,
            ObjectProvider<RewriteEngineManager> rewriteEngineManagerProvider,
            ObjectProvider<WearConnector> wearConnectorProvider,
            ObjectProvider<AppModeService> modeServiceProvider,
            ObjectProvider<PassService> passServiceProvider,
            ObjectProvider<ExternalStimulusService> externalStimulusServiceProvider,
            ObjectProvider<LocationService> locationServiceProvider,
            ObjectProvider<NotificationService> notificationServiceProvider,
            ObjectProvider<EngagementService> reActivationServiceProvider,
            ObjectProvider<ActionHintService> actionHintServiceProvider,
            ObjectProvider<ReferrerService> referrerServiceProvider,
            ObjectProvider<ShortcutService> shortcutServiceProvider,
            ObjectProvider<AppLaunchCounter> appLaunchCounterProvider,
            ObjectProvider<DeviceManager> deviceManagerProvider,
            ObjectProvider<AccountService> accountServiceProvider
    ) {
        // Positional forwarding: the argument order here must match the constructor's parameter
        // list.
        return new MainActivity_MembersInjector(lockServiceProvider, cardServiceProvider, offerManagerProvider, providerManagerProvider, stateManagerProvider, analyticsProvider, oracleProvider, offerStateServiceProvider, regionServiceProvider, rewriteEngineManagerProvider, wearConnectorProvider, modeServiceProvider, passServiceProvider, externalStimulusServiceProvider, locationServiceProvider, notificationServiceProvider, reActivationServiceProvider, actionHintServiceProvider, referrerServiceProvider, shortcutServiceProvider, appLaunchCounterProvider, deviceManagerProvider, accountServiceProvider);
    }

    /**
     * Fills one activity's fields. Calling it again replaces every field and asks the four eager
     * providers for instances again.
     */
    @Override
    public void injectMembers(MainActivity instance) {
        // The lock service setter lives in BaseActivity_MembersInjector, so this call goes there
        // rather than to a local method.
        BaseActivity_MembersInjector.injectLockService(instance, LazyProviders.lazy(lockServiceProvider));
        // From here to the region service every field gets a Lazy, and no get() call is made on
        // those providers during injection.
        injectCardService(instance, LazyProviders.lazy(cardServiceProvider));
        injectOfferManager(instance, LazyProviders.lazy(offerManagerProvider));
        // The provider manager is a Lazy here but an instance in SelectProviderActivity, so the
        // two activities hold it with different field types.
        injectProviderManager(instance, LazyProviders.lazy(providerManagerProvider));
        injectStateManager(instance, LazyProviders.lazy(stateManagerProvider));
        // Analytics is a Lazy in this activity as in SelectProviderActivity.
        injectAnalytics(instance, LazyProviders.lazy(analyticsProvider));
        injectOracle(instance, LazyProviders.lazy(oracleProvider));
        injectOfferStateService(instance, LazyProviders.lazy(offerStateServiceProvider));
        injectRegionService(instance, LazyProviders.lazy(regionServiceProvider));
        // The rewrite engine manager is fetched now; if its get() throws, none of the later
        // fields, including the lazy ones after it, are set.
        injectRewriteEngineManager(instance, rewriteEngineManagerProvider.get());
        injectWearConnector(instance, LazyProviders.lazy(wearConnectorProvider));
        // The mode service is likewise fetched during injection, between two lazily wrapped
        // fields.
        injectModeService(instance, modeServiceProvider.get());
        // Pass, stimulus, location, notification, engagement, action hint, referrer, shortcut and
        // launch counter fields all receive Lazy wrappers.
        injectPassService(instance, LazyProviders.lazy(passServiceProvider));
        injectExternalStimulusService(instance, LazyProviders.lazy(externalStimulusServiceProvider));
        // Location is wrapped too, so no LocationService is requested from its provider while
        // injecting.
        injectLocationService(instance, LazyProviders.lazy(locationServiceProvider));
        injectNotificationService(instance, LazyProviders.lazy(notificationServiceProvider));
        injectReActivationService(instance, LazyProviders.lazy(reActivationServiceProvider));
        injectActionHintService(instance, LazyProviders.lazy(actionHintServiceProvider));
        injectReferrerService(instance, LazyProviders.lazy(referrerServiceProvider));
        injectShortcutService(instance, LazyProviders.lazy(shortcutServiceProvider));
        // The launch counter is the last Lazy field before the two eager ones.
        injectAppLaunchCounter(instance, LazyProviders.lazy(appLaunchCounterProvider));
        // The last two values are fetched eagerly, so their providers are asked for instances on
        // every injection.
        injectDeviceManager(instance, deviceManagerProvider.get());
        // Here the account service arrives as an instance, whereas InitActivity and
        // SelectProviderActivity get it as a Lazy. The setter signature below must match the
        // activity field's type.
        injectAccountService(instance, accountServiceProvider.get());
    }

    /**
     * The plain field assignment requires the activity field to be visible from
     * de.belnoza.ui.main. Setters like this also let a single field be set without running
     * injectMembers.
     */
    public static void injectCardService(MainActivity instance, Lazy<LoyaltyCardService> cardService) {
        instance.cardService = cardService;
    }

    /**
     * Each Lazy setter takes the wrapper itself, so the matching field on MainActivity is typed
     * Lazy for these.
     */
    public static void injectOfferManager(MainActivity instance, Lazy<OfferManager> offerManager) {
        instance.offerManager = offerManager;
    }

    /**
     * Its parameter is a Lazy, unlike
     * SelectProviderActivity_MembersInjector.injectProviderManager, which takes an instance.
     */
    public static void injectProviderManager(MainActivity instance, Lazy<ProviderManager> providerManager) {
        instance.providerManager = providerManager;
    }

    public static void injectStateManager(MainActivity instance, Lazy<AppStateManager> stateManager) {
        instance.stateManager = stateManager;
    }

    public static void injectAnalytics(MainActivity instance, Lazy<Analytics> analytics) {
        instance.analytics = analytics;
    }

    public static void injectOracle(MainActivity instance, Lazy<ABOracle> oracle) {
        instance.oracle = oracle;
    }

    public static void injectOfferStateService(MainActivity instance, Lazy<OfferStateService> offerStateService) {
        instance.offerStateService = offerStateService;
    }

    /**
     * Stores the Lazy region service wrapper into regionService.
     */
    public static void injectRegionService(MainActivity instance, Lazy<RegionService> regionService) {
        instance.regionService = regionService;
    }

    /**
     * Takes an instance, not a Lazy, matching the eager get() in injectMembers.
     */
    public static void injectRewriteEngineManager(MainActivity instance, RewriteEngineManager rewriteEngineManager) {
        instance.rewriteEngineManager = rewriteEngineManager;
    }

    /**
     * Stores the wear connector wrapper; nothing here resolves it.
     */
    public static void injectWearConnector(MainActivity instance, Lazy<WearConnector> wearConnector) {
        instance.wearConnector = wearConnector;
    }

    /**
     * Instance setter; the activity's modeService field holds the value itself.
     */
    public static void injectModeService(MainActivity instance, AppModeService modeService) {
        instance.modeService = modeService;
    }

    public static void injectPassService(MainActivity instance, Lazy<PassService> passService) {
        instance.passService = passService;
    }

    public static void injectExternalStimulusService(MainActivity instance, Lazy<ExternalStimulusService> externalStimulusService) {
        instance.externalStimulusService = externalStimulusService;
    }

    public static void injectLocationService(MainActivity instance, Lazy<LocationService> locationService) {
        instance.locationService = locationService;
    }

    public static void injectNotificationService(MainActivity instance, Lazy<NotificationService> notificationService) {
        instance.notificationService = notificationService;
    }

    /**
     * Writes the engagement service wrapper into the reActivationService field.
     */
    public static void injectReActivationService(MainActivity instance, Lazy<EngagementService> reActivationService) {
        instance.reActivationService = reActivationService;
    }

    public static void injectActionHintService(MainActivity instance, Lazy<ActionHintService> actionHintService) {
        instance.actionHintService = actionHintService;
    }

    public static void injectReferrerService(MainActivity instance, Lazy<ReferrerService> referrerService) {
        instance.referrerService = referrerService;
    }

    public static void injectShortcutService(MainActivity instance, Lazy<ShortcutService> shortcutService) {
        instance.shortcutService = shortcutService;
    }

    /**
     * Stores the Lazy app launch counter; resolving it is left to the activity.
     */
    public static void injectAppLaunchCounter(MainActivity instance, Lazy<AppLaunchCounter> appLaunchCounter) {
        instance.appLaunchCounter = appLaunchCounter;
    }

    /**
     * Instance setter, matching the get() call used for the device manager.
     */
    public static void injectDeviceManager(MainActivity instance, DeviceManager deviceManager) {
        instance.deviceManager = deviceManager;
    }

    /**
     * Takes a plain AccountService; changing it to Lazy would require changing the activity field
     * and the get() call in injectMembers together.
     */
    public static void injectAccountService(MainActivity instance, AccountService accountService) {
        instance.accountService = accountService;
    }

}
