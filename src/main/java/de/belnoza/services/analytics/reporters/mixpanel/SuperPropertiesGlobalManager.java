/*
 * Keeps one long-lived SuperPropertiesGlobal object current from many app services and exports it
 * as a Bundle. The constructor sets values fixed for the instance's life: screen dpi, first
 * app-start timestamp, the stored session counter and the rewrites version. getSuperProperties
 * re-reads location, permissions, regions, offers, account, referrer, language, device id and lock
 * state, converts the object to a Bundle, and appends backend analytics entries and A/B test
 * buckets. Push token, card lists, advertising id and session change only through their update
 * methods, and those values persist in the shared object until overwritten. Several reads are
 * blocking calls on feeds, so getSuperProperties blocks its thread until each one emits.
 */
package de.belnoza.services.analytics.reporters.mixpanel;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.core.content.ContextCompat;

import de.belnoza.common.data.WrappedProvider;
import de.belnoza.communication.dto.app_state.AppState;
import de.belnoza.communication.dto.offers.Offer;
import de.belnoza.services.abtesting.ABOracle;
import app.abtest.AbTest;
import de.belnoza.services.account.AccountService;
import de.belnoza.services.account.dtos.Account;
import de.belnoza.services.account.dtos.AccountRecoveryCredentialsState;
import de.belnoza.services.app_launch.AppLaunchCounter;
import de.belnoza.services.appstate.AppStateManager;
import de.belnoza.services.device.DeviceManager;
import de.belnoza.services.fcm.FcmToken;
import de.belnoza.services.location.LocationService;
import de.belnoza.services.location.LocationState;
import de.belnoza.services.location.BelnozaLocation;
import app.config5.AppLock;
import de.belnoza.services.priderel.LoyaltyCardPlus;
import de.belnoza.services.offers.OfferManager;
import de.belnoza.services.referrer.Referrer;
import de.belnoza.services.referrer.ReferrerService;
import de.belnoza.services.regions.RegionService;
import de.belnoza.services.regions.RegionState;
import de.belnoza.services.regions.RegionStateKt;
import de.belnoza.services.rewrites.RewriteEngineManager;
import de.belnoza.services.settings.SettingsService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import logging.Logger;
import dagger.Lazy;

/**
 * Keeps some MixPanel super properties updated, which are always sent along with MixPanel events.
 */
class SuperPropertiesGlobalManager {

    /**
     * Lazy wrappers defer creating each service until its first get(); settingsService and context
     * are held directly.
     */
    private final Lazy<AppStateManager> stateManager;
    private final Lazy<ABOracle> oracle;
    private final Lazy<RegionService> regionService;
    private final SettingsService settingsService;
    private final Lazy<AppLaunchCounter> appLaunchCounter;
    private final Lazy<ReferrerService> referrerService;
    private final Lazy<LocationService> locationService;
    private final Lazy<SharedPreferences> prefs;
    private final Lazy<AccountService> accountService;
    private final Lazy<DeviceManager> deviceManager;
    private final Lazy<AppLock> lockService;
    private final Lazy<OfferManager> offerManager;
    private final Lazy<RewriteEngineManager> rewriteEngineManager;
    private final Context context;

    /**
     * The one mutable object every update method writes into; a value stays until something
     * overwrites it, so an update that returns early leaves the earlier value in place.
     */
    private final SuperPropertiesGlobal superProperties;

    SuperPropertiesGlobalManager(
            Context context,
            Lazy<AppLaunchCounter> appLaunchCounter,
            Lazy<LocationService> locationService,
            Lazy<AppStateManager> stateManager,
            Lazy<ABOracle> oracle,
            Lazy<RegionService> regionService,
            SettingsService settingsService,
            Lazy<ReferrerService> referrerService,
            Lazy<SharedPreferences> prefs,
            Lazy<AccountService> accountService,
            Lazy<DeviceManager> deviceManager,
            Lazy<AppLock> lockService,
            Lazy<OfferManager> offerManager,
            Lazy<RewriteEngineManager> rewriteEngineManager
    ) {
        // components
        this.context = context;
        this.appLaunchCounter = appLaunchCounter;
        this.locationService = locationService;
        this.stateManager = stateManager;
        this.oracle = oracle;
        this.regionService = regionService;
        this.settingsService = settingsService;
        this.referrerService = referrerService;
        this.prefs = prefs;
        this.accountService = accountService;
        this.deviceManager = deviceManager;
        this.lockService = lockService;
        this.offerManager = offerManager;
        this.rewriteEngineManager = rewriteEngineManager;

        // build the general set
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Computed once: if the launch counter has no stored first start, the current time is used
        // instead.
        String firstAppstartTimestamp = getFirstAppStartTimestamp();
        boolean firstSession = isFirstSession();
        // Screen dpi comes from the display metrics read at construction and is not refreshed
        // later.
        superProperties = new SuperPropertiesGlobal(displayMetrics.xdpi, displayMetrics.ydpi, firstAppstartTimestamp, firstSession);
        // Copies the stored session counter only if the preference key exists; otherwise the
        // session is not set here.
        updateSession();

        // Read only at construction; getSuperProperties does not refresh the rewrites version.
        updateRewritesVersion();
    }

    /**
     * The refresh calls run before toBundle() so the Bundle sees current values. Backend and A/B
     * entries are written only into the returned Bundle, not into superProperties, and
     * putString/putInt replace any key of the same name already in it.
     */
    Bundle getSuperProperties() {
        // the super properties are refreshed upon calling this method to have current values
        updateInstallSourceReferrer();
        updateLocation();
        updatePermissions();
        updateEnabledRegions();
        updateSelveVioEnabled();
        updateOffers();
        updateAccountInfo();

        // Recomputed on every call because the launch count can change after construction.
        superProperties.setFirstSession(isFirstSession());
        // The default locale's language code is upper-cased, for example "en" becomes "EN".
        String languageCode = Locale.getDefault().getLanguage().toUpperCase();
        superProperties.setLanguageCode(languageCode);

        // Blocks until the device-id single emits.
        String deviceId = deviceManager.get().getDeviceIdSingle().blockingGet();
        superProperties.setDeviceId(deviceId);

        superProperties.setLockEnabled(lockService.get().isLockEnabled());

        final Bundle bundle = superProperties.toBundle();
        // Blocks until the app-state feed emits its first value. Each backend analytics key gets
        // the prefix "bac_", so key "tier" becomes "bac_tier", and each key/value pair is logged
        // at debug level.
        for (Map.Entry<String, String> backendAnalyticsEntry : stateManager.get().getAppStateFeed().blockingFirst().getAnalytics().entrySet()) {
            String keyName = "bac_" + backendAnalyticsEntry.getKey();
            Logger.debug("backend property " + keyName + " -> " + backendAnalyticsEntry.getValue());
            bundle.putString(keyName, backendAnalyticsEntry.getValue());
        }

        for (final AbTest abTest : oracle.get().getAllTests()) {
            // Tests whose group is -1 are skipped. Any other group is stored as an int under
            // "xp:<name>:bucket", so test "onboarding" in group 2 gives "xp:onboarding:bucket" =
            // 2.
            if (oracle.get().getGroupForTest(abTest.getName()) != -1) {
                bundle.putInt("xp:" + abTest.getName() + ":bucket", oracle.get().getGroupForTest(abTest.getName()));
            }
        }

        return bundle;
    }

    private void updateOffers() {
        // Takes the first emitted list of targeted offers and stores their ids in order; an empty
        // feed value gives an empty list.
        List<Offer> offerHeaders = offerManager.get().getTargetedOfferHeadersFeed().blockingFirst();
        ArrayList<String> offerIds = new ArrayList<>();
        for (Offer offerHeader : offerHeaders) {
            offerIds.add(offerHeader.getId());
        }
        superProperties.setOfferList(offerIds);
    }

    /**
     * Returns the stored first start formatted as a date-time string, or the current time
     * formatted the same way when none is stored.
     */
    private String getFirstAppStartTimestamp() {
        Long firstAppStartTimestamp = appLaunchCounter.get().getFirstAppStartTimestamp();
        if (null == firstAppStartTimestamp) {
            firstAppStartTimestamp = System.currentTimeMillis();
        }
        return MixpanelHelperKt.toMixpanelDateTimeString(firstAppStartTimestamp);
    }

    private boolean isFirstSession() {
        // True only when the launch count is exactly 1.
        return appLaunchCounter.get().getCount() == 1;
    }

    private void updateLocation() {
        // Both the GPS and Wi-Fi locations are copied as returned, including null, and replace the
        // previous values.
        LocationState locationState = locationService.get().getLocationStateSingle().blockingGet();
        BelnozaLocation gpsLocation = locationState.getDeviceLocation();
        superProperties.setGpsLocation(gpsLocation);
        BelnozaLocation wifiBssidLocation = locationState.getWifiLocation();
        superProperties.setWifiLocation(wifiBssidLocation);
    }

    private void updateEnabledRegions() {
        // Converts the first emitted region state into the set of enabled regions as ISO alpha-2
        // codes.
        Set<String> regions = RegionStateKt.enabledRegionsAsIsoAlpha2(regionService.get().getRegionStateFeed().blockingFirst());
        superProperties.setEnabledRegions(regions);
    }

    private void updatePermissions() {
        // Only fine location is checked, so an app that holds just coarse location is reported as
        // locationEnabled false and NO_ACCESS.
        int permissionLocation = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        final boolean locationPermissionGranted = permissionLocation == PackageManager.PERMISSION_GRANTED;
        superProperties.setLocationEnabled(locationPermissionGranted);

        if (locationPermissionGranted) {
            // a granted fine location permission is reported as ALWAYS
            superProperties.setLocationPermission(MixpanelInterface.LocationPermission.ALWAYS);
        } else {
            superProperties.setLocationPermission(MixpanelInterface.LocationPermission.NO_ACCESS);
        }

        // Camera and push state are re-read on each refresh, like location.
        int cameraPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        final boolean cameraPermissionGranted = cameraPermission == PackageManager.PERMISSION_GRANTED;
        superProperties.setCameraPermissionGranted(cameraPermissionGranted);

        final boolean pushEnabled = settingsService.isNotificationsEnabled();
        superProperties.setPushEnabled(pushEnabled);
    }

    /**
     * Not re-read by getSuperProperties; the token stays until the next call to this method.
     */
    public void updatePushToken(FcmToken newToken) {
        superProperties.setPushToken(newToken.getValue());
    }

    private void updateRewritesVersion() {
        final String rewriteEngineVersion = rewriteEngineManager.get().getRewriteEngineVersion();
        superProperties.setRewritesVersion(rewriteEngineVersion);
    }

    private void updateAccountInfo() {
        Account account = accountService.get().getAccount();
        // A null account logs an error and returns before the credentials step, so the user id and
        // recovery credentials keep their previous values.
        if (account == null) {
            Logger.error(new IllegalStateException("Account is null"));
            return;
        }
        superProperties.setUserId(account.getId().getValue());

        final AccountRecoveryCredentialsState credentialsDTO = accountService.get().getAccountRecoveryCredentialsStateFeed().blockingFirst();
        // Labels are added in a fixed order for each non-null credential; an account with email
        // and Google gives ["email", "google"].
        final ArrayList<String> credentials = new ArrayList<>();
        if (credentialsDTO.getEmail() != null) {
            credentials.add("email");
        }
        if (credentialsDTO.getGoogle() != null) {
            credentials.add("google");
        }
        if (credentialsDTO.getFacebook() != null) {
            credentials.add("facebook");
        }
        if (credentialsDTO.getPhoneNumber() != null) {
            credentials.add("phone number");
        }
        superProperties.setAccountRecoveryCredentials(credentials);
    }

    private void updateInstallSourceReferrer() {
        final Referrer referrer = referrerService.get().getPersistedReferrer();
        // Only a non-null persisted referrer is written, so a null result keeps whatever referrer
        // was set earlier.
        if (referrer != null) {
            superProperties.setReferrer(referrer);
        }
    }

    void updateSession() {
        // The default of 0 is never used, because the read happens only after contains() confirms
        // the key exists.
        if (prefs.get().contains("session_counter")) {
            int currentSessionId = prefs.get().getInt("session_counter", 0);
            superProperties.setSession(currentSessionId);
        }
    }

    private void updateSelveVioEnabled() {
        // Stores the first value emitted by the card-assist setting feed.
        final Boolean cardAssistEnabled = settingsService.isCardAssistEnabledFeed().blockingFirst();
        superProperties.setSelveVioEnabled(cardAssistEnabled);
    }

    /**
     * Card and provider name lists both get each card's provider name, so they are identical and
     * as long as cardList. The provider id list gets legacy ids only from predefined providers, so
     * it can be shorter and its indices need not line up with the names: 3 cards with one custom
     * provider give 3 names and 2 ids.
     */
    void updateCardListAndNumberOfCards(List<LoyaltyCardPlus> cardList) {
        int prideRel = cardList.size();
        ArrayList<String> cardNames = new ArrayList<>();
        ArrayList<String> providerNames = new ArrayList<>();
        ArrayList<String> providerIdList = new ArrayList<>();

        for (int i = 0; i < cardList.size(); i++) {
            LoyaltyCardPlus loyaltyCardPlus = cardList.get(i);
            WrappedProvider provider = loyaltyCardPlus.getProvider();
            cardNames.add(provider.getName());
            providerNames.add(provider.getName());
            if (provider instanceof WrappedProvider.PredefinedProvider) {
                providerIdList.add(((WrappedProvider.PredefinedProvider) provider).getLegacyId());
            }
        }

        superProperties.setNumberOfCards(prideRel);
        superProperties.setCardList(cardNames);
        superProperties.setProviderList(providerNames);
        superProperties.setProviderIdList(providerIdList);
    }

    void updateAdvertisementId(String advertisingId) {
        // Stored until the next call; getSuperProperties does not refresh it.
        superProperties.setAndroidAdvertisingId(advertisingId);
    }
}
