/*
 * Turns seven of the Reporter callbacks into Firebase Analytics events. Each one builds a Bundle,
 * mostly through a MixpanelInterface generator fed with NuLogging property bundles, and passes it
 * to logEvent with a readable event name. logEvent is the only place that sends anything. It
 * rewrites the name into Firebase form, cleans up and trims any bundle above 25 entries, and then
 * calls FirebaseAnalytics with the context stored by init. The fields context and nuLogger are
 * written once in init and read by every sending method.
 */
package de.belnoza.services.analytics.reporters.firebase;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.firebase.analytics.FirebaseAnalytics;

import de.belnoza.common.enums.BarcodeFormat;
import de.belnoza.communication.dto.store_info.Provider;
import de.belnoza.communication.dto.offers.Offer;
import de.belnoza.communication.dto.offers.OfferPage;
import de.belnoza.communication.dto.offers.detailed.CatalogOffer;
import de.belnoza.dagger.ObjectGraph;
import de.belnoza.db.CardInputSource;
import de.belnoza.db.StoreCard;
import de.belnoza.db.pass.Pass;
import de.belnoza.greendomain.Store;
import de.belnoza.services.analytics.Reporter;
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface;
import de.belnoza.services.analytics.reporters.mixpanel.NuLogging;
import de.belnoza.services.bacon.BeaconSurveyService;
import de.belnoza.services.card_processor.CardProcessor;
import de.belnoza.services.geofence.manager.GeoFenceDataHolder;
import de.belnoza.services.logging.Lg;
import de.belnoza.services.signup.model.config.SignupConfig;
import de.belnoza.services.walkin.WalkinTracking;
import de.belnoza.services.wifi.WifiSurveyService;
import de.belnoza.ui.main.AppLaunchCounter;

import java.util.ArrayList;
import java.util.List;

/**
 * Reporter that sends a few events to Firebase Analytics and does nothing for every other
 * callback. Each bundle it sends starts from NuLogging super properties or a MixpanelInterface
 * generator. init must run before any report call, because it sets context and nuLogger.
 */
public class FirebaseReporter implements Reporter {

    /**
     * Prefixed to log messages with no separator, so logging the key app_start prints
     * FA-Reportapp_start.
     */
    private static final String TAG = "FA-Report";
    /**
     * Stored by init. logEvent uses it to get the FirebaseAnalytics instance, and reportAppStarted
     * uses it to build the AppLaunchCounter.
     */
    private Context context;
    /**
     * Supplies the super property bundles that most events start from. It is created in init from
     * the same context as the field above.
     */
    private NuLogging nuLogger;

    @Override
    public void reportAppStarted(@Nullable MixpanelInterface.AppStartTargetSection targetSection,
                                 String targetId, @Nullable MixpanelInterface.AppStartLaunchSource launchSource,
                                 boolean onWatch) {
        Lg.d("FA-Reportapp start");
        // Starts from the super properties rather than an empty bundle, so the event carries those
        // keys plus the three to five keys added below.
        Bundle bundle = nuLogger.getSuperProperties(true);

        AppLaunchCounter counter = new AppLaunchCounter(context);
        // True only when the launch counter reads exactly 1. Any other count, including 0, gives
        // false.
        bundle.putBoolean("is_first_app_start", counter.getCount() == 1);
        // launch_source and target_section are written only when their enum is non-null, so in
        // that case the key is absent rather than holding null.
        if (launchSource != null) {
            bundle.putString("launch_source", launchSource.getValue());
        }
        if (targetSection != null) {
            bundle.putString("target_section", targetSection.getValue());
        }
        // target_id is put even when it is null. logEvent removes null values only when the bundle
        // has more than 25 entries, so a null can be passed on to Firebase.
        bundle.putString("target_id", targetId);
        bundle.putBoolean("on_watch", onWatch);
        // logEvent turns the space into an underscore, so Firebase receives the event name
        // app_start.
        logEvent("app start", bundle);
    }


    // Event names are reduced to letters, digits and underscores
    private void logEvent(String key, Bundle bundle) {
        // Each single character outside A-Z, a-z and 0-9 becomes one underscore before
        // lowercasing. For example, card barcode rescanned gives card_barcode_rescanned, and a
        // hyphen would also become an underscore.
        key = key.replaceAll("[^A-Za-z0-9]", "_").toLowerCase();
        Lg.d(TAG + key);

        // Cleanup runs only for bundles with more than 25 entries. Smaller bundles keep their null
        // values, xp keys and long strings unchanged.
        if (bundle.size() > 25) {
            // Iterates over a copy of the key set, so entries can be removed from the bundle
            // inside the loop without changing the collection being iterated.
            for (String key2 : new ArrayList<>(bundle.keySet())) {
                // Any key containing the substring xp anywhere is dropped, not only keys that
                // begin with it. A null key is dropped as well.
                if (key2 == null || key2.contains("xp")) {
                    //Is A/B test entry
                    Lg.d(TAG + "Removing a/b entry " + key2);
                    bundle.remove(key2);
                    continue;
                }

                // Dropping null values first lowers the count before the hard 25-entry trim below,
                // so fewer real values are lost there.
                if (bundle.get(key2) == null) {
                    Lg.i(TAG + "Removing null value from bundle with key " + key2);
                    bundle.remove(key2);
                    continue;
                }


                Object obj = bundle.get(key2);
                if (obj != null) {
                    if (obj instanceof String) {

                        final String newValue;

                        // Only String values are shortened. A 40-character value keeps characters
                        // 0 to 31, and values of other types are left at any length.
                        if (((String) obj).length() > 32) {
                            //Shorten long string values to 32 characters
                            newValue = ((String) obj).substring(0, 32);

                            Lg.w(TAG + "Shortening value for key " + key2 + " -> " + newValue);
                            // The key is removed and put back with the shortened value, so the
                            // bundle size does not change here.
                            bundle.remove(key2);
                            bundle.putString(key2, newValue);
                        }
                    }
                }
            }
        }

        //Remove entries in Bundle till we come to max 25 entries
        for(String mapKey : new ArrayList<>(bundle.keySet())) {
            // Keys are removed in the order the copied key set listed them until the size is 25.
            // For example, 30 entries left after cleanup lose the first five keys, whichever event
            // fields those are.
            if (bundle.size() > 25 ) {
                bundle.remove(mapKey);
                Lg.w(TAG + "Too many entries - removing " + mapKey + " from bundle. Size now: " + bundle.size());
            }
        }
        Lg.d(TAG + "Final bundle size " + bundle.size());
        // Sends the normalised name with the caller's own bundle, which the steps above may have
        // changed in place.
        FirebaseAnalytics.getInstance(context).logEvent(key, bundle);
        Lg.d(TAG + "Event done");
    }

    @Override
    public void init(Context context) {
        // Runs injection on this instance first. It then builds nuLogger and stores the context,
        // both of which the sending methods read.
        ObjectGraph.inject(context, this);
        nuLogger = new NuLogging(context);
        this.context = context;
    }

    @Override
    public void flushMixpanel() {

    }


    @Override
    public void reportAppRatingDone(int rating, boolean hadPlayServices, boolean disabledRating, boolean showRating) {
        // The generator receives the super properties and the four rating arguments. Its final
        // argument is false here, while every other generate call in this class passes true. The
        // event is sent as app_rating_done.
        Bundle bundle = MixpanelInterface.generateAppRatingDone(nuLogger.getSuperProperties(true),
                rating, hadPlayServices, disabledRating, showRating, false);
        logEvent("app rating done", bundle);
    }

    @Override
    public void reportBackupRestored(boolean didRestore) {

    }

    @Override
    public void reportBackendPropertyAdded(String key, String oldValue) {

    }

    @Override
    public void reportGalteVexOpenedEvent(Provider provider, String pageId, Integer conflictPageId) {

    }

    @Override
    public void reportGalteVexFirstFormPageDisplayed(Provider provider, String pageId, Integer conflictPageId) {

    }

    @Override
    public void reportGalteVexSecondFormPageDisplayed(Provider provider, String pageId, Integer conflictPageId) {

    }

    @Override
    public void reportGalteVexCompletedEvent(Store store, SignupConfig signupConfig) {

    }

    @Override
    public void reportGalteVexCancelledEvent(Store store,
                                               SignupConfig signupConfig,
                                               ArrayList<String> emailFormFields,
                                               ArrayList<String> firstFormFields,
                                               ArrayList<String> secondFormFields) {

    }

    @Override
    public void reportGalteVexWebFormPageDisplayed(Provider provider, String pageId, Integer conflictPageId) {

    }

    @Override
    public void reportGalteVexPageDisplayed(Store store, SignupConfig signupConfig, int pageNumber, String pageUrl) {

    }

    @Override
    public void reportGalteVexBackendErrorDisplayed(Store store, SignupConfig signupConfig, ArrayList<String> userVisibleErrors) {

    }

    @Override
    public void reportCardScanningProblemsDisplayed(StoreCard card, Store store) {

    }

    @Override
    public void reportUnexpectedInputId(Store store, BarcodeFormat format, String input1, String input2, String input3, String input4, String input5, CardProcessor.ValidationError errorcode) {

    }

    @Override
    public void reportCardPinFormClosed(MixpanelInterface.CardPinFormDisplayedAction action, Store store) {

    }

    @Override
    public void reportPointsLoggedIn(Store store, StoreCard card) {

    }

    @Override
    public void reportPointsLoggedOut(Store store, StoreCard card) {

    }

    @Override
    public void reportLorlaRaCancelled(Store store, StoreCard card) {

    }

    @Override
    public void reportLorlaRaErrorDisplayed(Store store, StoreCard card, String error) {

    }

    @Override
    public void reportPointsDisplayed(Store store, StoreCard card, float points, int format, String currency) {

    }

    @Override
    public void reportWalkin(GeoFenceDataHolder shop, WalkinTracking walkinTracking, long autoWalkinDelay, boolean distanceWalkin) {

    }

    @Override
    public void reportSmartlockAccountPickerDisplayed(Boolean hasMainAccount) {

    }

    @Override
    public void reportStoreFinderDetailsDisplayed(Provider provider, String storeUrl, String screenSize, float distance, float latitude, String longitude) {

    }

    @Override
    public void reportStoreFinderListDisplayed(Provider provider, int mapIsCurrentlyDisplayed, MixpanelInterface.StoreFinderListDisplayedDisplaySource source) {

    }

    @Override
    public void reportWirelessSurveyFinished(List<BeaconSurveyService.BeaconInfo> beaconInfoList, List<WifiSurveyService.WifiInfo> wifiInfoList, Store store, StoreCard card) {

    }

    @Override
    public void reportCardAddCancelled(Store store) {
        // Combines the general super properties with the provider properties of store. The event
        // is sent as cancel_card_add.
        logEvent("cancel card add", MixpanelInterface.generateCancelCardAdd(nuLogger.getSuperProperties(true),
                nuLogger.getSuperPropertiesProvider(store, true), true));
    }

    @Override
    public void reportOfferTeased(Offer offer) {

    }

    @Override
    public void reportOfferOpened(Offer offer) {

    }

    @Override
    public void reportOfferListDisplayedEvent() {
        // Takes no arguments, so the event holds only what the generator builds from the super
        // properties. It is sent as offer_list_displayed.
        logEvent("offer list displayed", MixpanelInterface.generateOfferListDisplayed(nuLogger.getSuperProperties(true), true));
    }

    @Override
    public void reportOfferListDisplayedForProvider(Store store, int count) {

    }

    @Override
    public void reportCouponDisplayed(Offer offer, MixpanelInterface.BrataVexSource source) {

    }

    @Override
    public void reportCouponRedeemed(Offer offer) {

    }

    @Override
    public void reportPassAdded(@NonNull Pass pass) {

    }

    @Override
    public void reportPassDeleted(@NonNull Pass pass) {

    }

    @Override
    public void reportPassDisplayed(@NonNull Pass pass, boolean wasOpenedFromWatch, MixpanelInterface.PassDisplayedOpenedVia source, MixpanelInterface.PassDisplayedAppType appType) {

    }

    @Override
    public void reportPassInfoDisplayed(@NonNull Pass pass) {

    }

    @Override
    public void reportCardDisplayed(StoreCard card, Store store, MixpanelInterface.CardDisplayedOpenedVia openedVia, MixpanelInterface.CardDisplayedLocationSource appStartLocationSource, MixpanelInterface.CardDisplayedCardActivationStatus cardActivationStatus) {
        Bundle bundle = nuLogger.getSuperProperties(true);

        // Counts as activated only when openedVia is ADD_CARD. Every other value, including null,
        // gives false.
        boolean activated = openedVia == MixpanelInterface.CardDisplayedOpenedVia.ADD_CARD;

        // The app type is fixed to PHONE_APP, and the argument after activated is passed as null.
        // Provider and card properties come from store and card, each as its own bundle.
        Bundle eventBundle = MixpanelInterface.generateCardDisplayed(bundle,
                nuLogger.getSuperPropertiesProvider(store, true),
                nuLogger.getSuperPropertiesCard(card, store, true),
                activated, null, appStartLocationSource, openedVia, cardActivationStatus, MixpanelInterface.CardDisplayedAppType.PHONE_APP, true);
        logEvent("card displayed", eventBundle);
    }

    @Override
    public void reportCardDeleted(StoreCard card, Store store) {

    }

    @Override
    public void reportCardRescanned(Store store, BarcodeFormat barcodeFormat, String input1, String input2, String input3, String input4, String input5, CardInputSource source) {
        Bundle bundle = nuLogger.getSuperProperties(true);

        // Card properties here are built from the raw barcode format, the five input strings and
        // the input source rather than from a StoreCard. The event is sent as
        // card_barcode_rescanned.
        logEvent("card barcode rescanned",
                MixpanelInterface.generateCardBarcodeRescanned(bundle,
                        nuLogger.getSuperPropertiesProvider(store, true),
                        nuLogger.getSuperPropertiesCard(barcodeFormat, input1, input2, input3, input4, input5, store, source, true),
                        true));
    }

    @Override
    public void reportFlyerDisplayed(Offer offer, MixpanelInterface.BrataVexSource source) {

    }

    @Override
    public void reportFlyerRedeemd(Offer offer) {

    }

    @Override
    public void reportOnlineCouponDisplayed(Offer offer, MixpanelInterface.BrataVexSource brataVexSource) {

    }

    @Override
    public void reportOnlineCouponRedeemed(Offer offer) {

    }

    @Override
    public void reportCardShared(Store store) {

    }

    @Override
    public void reportDisplayCardFromOffer(Offer offer, StoreCard card, Store store) {

    }

    @Override
    public void reportWelcomeBackDisplayed() {

    }

    @Override
    public void reportWelcomeBackClosed(MixpanelInterface.WelcomeBackClosedAction welcomeBackClosedAction) {

    }

    @Override
    public void reportOfferPageDisplayed(CatalogOffer catalogOffer, OfferPage page, MixpanelInterface.BrataVexSource brataVexSource) {

    }

    @Override
    public void reportScannerCancelClicked(Store store) {

    }

    @Override
    public void reportScannerDidNotScanClicked(Store store) {

    }

    @Override
    public void reportDeeplinkOpened(Offer offer, String deeplink, MixpanelInterface.BrataVexSource source) {

    }

    @Override
    public void reportHotspotClicked(Provider provider, CatalogOffer offer, OfferPage page, String never) {

    }

    @Override
    public void reportDeepLinkClicked(CatalogOffer offer, OfferPage page) {

    }

    @Override
    public void reportCatalogPageDisplayed(CatalogOffer offer, OfferPage page, MixpanelInterface.BrataVexSource source) {

    }

    @Override
    public void reportLocationNotificationDisplayed(Offer offer) {

    }

    @Override
    public void reportYoutubeVideoOpened(Offer offer, MixpanelInterface.BrataVexSource source) {

    }

    @Override
    public void reportCardCreated(StoreCard card, Store store, Boolean programExistedBeforeForLogin, CardProcessor.ValidationError validationError, String geodata) {
        final MixpanelInterface.CardAddedBadFormatErrorType mixpanelError;
        // When there is no validation error, no error type is sent to the generator.
        if (validationError == null) {
            mixpanelError = null;
        } else {
            // Maps between the two enums by name. A ValidationError constant named ABC_DEF is
            // looked up as abc_def through fromString.
            mixpanelError = MixpanelInterface.CardAddedBadFormatErrorType.fromString(validationError.name().toLowerCase());
        }

        // Sent as card_added. The two null arguments before the final true are the same on every
        // call, and geodata is passed through unchanged.
        logEvent("card added",
                MixpanelInterface.generateCardAdded(nuLogger.getSuperProperties(true),
                        nuLogger.getSuperPropertiesProvider(store, true),
                        nuLogger.getSuperPropertiesCard(card, store, true),
                        programExistedBeforeForLogin,
                        mixpanelError,
                        geodata, null, null, true));
    }


    @Override
    public void reportCardPhotoDisplayed(StoreCard card, Store store) {

    }



}
