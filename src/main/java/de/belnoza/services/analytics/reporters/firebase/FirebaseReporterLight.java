/*
 * Sends a minimal set of Firebase Analytics events, app_start, card_displayed and card_add, each
 * with at most two parameters that it builds itself. init must run first: it stores the context,
 * creates nuLogging and runs the injection call, and the sending methods read the results of all
 * three. Bundles start empty. nuLogging super properties are read only to copy the provider value,
 * and addCardData reduces the card to the name of its barcode format. report passes the event and
 * bundle straight to FirebaseAnalytics, without the renaming or trimming that FirebaseReporter
 * applies. Every other Reporter callback, flushMixpanel included, has an empty body.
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
import de.belnoza.services.logging.Logger;
import de.belnoza.services.signup.model.config.SignupConfig;
import de.belnoza.services.walkin.WalkinTracking;
import de.belnoza.services.wifi.WifiSurveyService;
import de.belnoza.ui.main.AppLaunchCounter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FirebaseReporterLight implements Reporter {

    //Keys
    public static final String KEY_PROVIDER = "provider";
    /**
     * Parameter names are already lowercase with underscores, because report sends them exactly as
     * written.
     */
    public static final String KEY_FIRST_APP_START = "first_app_start";
    public static final String KEY_APP_START_COUNT = "app_start_count";
    /**
     * Holds the enum constant name of the card's barcode format, as written by addCardData.
     */
    public static final String KEY_BARCODE_FORMAT = "barcode_format";

    //Events
    private static final String EVENT_APP_START = "app_start";
    /**
     * Event names are given in final Firebase form, because nothing between here and
     * FirebaseAnalytics rewrites them.
     */
    private static final String EVENT_CARD_ADD = "card_add";
    private static final String EVENT_CARD_DISPLAYED = "card_displayed";

    /**
     * Nothing in this class assigns this field, so the injection call in init has to supply it.
     * The adapter in this package sets it in injectMembers. Every sending method calls logger.d
     * first.
     */
    @Inject
    protected Logger logger;

    /**
     * Set in init. report needs it for FirebaseAnalytics.getInstance, and reportAppStarted needs
     * it for the AppLaunchCounter.
     */
    private Context context;

    /**
     * Created in init from the stored context. In this class it is used only to read the provider
     * super property.
     */
    protected NuLogging nuLogging;

    @Override
    public void init(Context context) {
        // The injection call comes first, so logger is filled in by the same call that makes the
        // instance usable. After it, the context and nuLogging are stored.
        ObjectGraph.inject(context, this);
        this.context = context;
        this.nuLogging = new NuLogging(context);
    }

    @Override
    public void flushMixpanel() {

    }

    @Override
    public void reportAppRatingDone(int answerValue, boolean rated, boolean wantsNoMoreRatingRequests, boolean wantsNoFeedback) {

    }

    @Override
    public void reportBackupRestored(boolean failed) {

    }

    @Override
    public void reportBackendPropertyAdded(String name, String value) {

    }

    @Override
    public void reportGalteVexOpenedEvent(Provider provider, String signupStatus, Integer storeId) {

    }

    @Override
    public void reportGalteVexFirstFormPageDisplayed(Provider provider, String storeId, Integer length) {

    }

    @Override
    public void reportGalteVexSecondFormPageDisplayed(Provider provider, String number, Integer length) {

    }

    @Override
    public void reportGalteVexCompletedEvent(Store store, SignupConfig signupConfig) {

    }

    @Override
    public void reportGalteVexCancelledEvent(Store store, SignupConfig signupConfig, ArrayList<String> userKeys, ArrayList<String> debugKeys, ArrayList<String> errorKeys) {

    }

    @Override
    public void reportGalteVexWebFormPageDisplayed(Provider provider, String pageId, Integer stepNumber) {

    }

    @Override
    public void reportGalteVexPageDisplayed(Store store, SignupConfig signupConfig, int stepNumber, String pageId) {

    }

    @Override
    public void reportGalteVexBackendErrorDisplayed(Store store, SignupConfig signupConfig, ArrayList<String> userErrors) {

    }

    @Override
    public void reportCardScanningProblemsDisplayed(StoreCard card, Store store) {

    }

    @Override
    public void reportUnexpectedInputId(Store store, BarcodeFormat format, String fieldName, String fieldName1, String fieldName2, String fieldName3, String fieldName4, CardProcessor.ValidationError errorType) {

    }

    @Override
    public void reportCardPinFormClosed(MixpanelInterface.CardPinFormDisplayedAction cardPinFormClosedAction, Store provider) {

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
    public void reportLorlaRaErrorDisplayed(Store store, StoreCard card, String errorDescription) {

    }

    @Override
    public void reportPointsDisplayed(Store store, StoreCard card, float currentPointCount, int validDurationDays, String timeUnit) {

    }

    @Override
    public void reportWalkin(GeoFenceDataHolder geoFenceHolder, WalkinTracking walkinTrackingData, long triggerDelayInMs, boolean byDistance) {

    }

    @Override
    public void reportSmartlockAccountPickerDisplayed(Boolean available) {

    }

    @Override
    public void reportStoreFinderDetailsDisplayed(Provider provider, String action, String additional, float longitude, float latitude, String distance) {

    }

    @Override
    public void reportStoreFinderListDisplayed(Provider provider, int count, MixpanelInterface.StoreFinderListDisplayedDisplaySource source) {

    }

    @Override
    public void reportWirelessSurveyFinished(List<BeaconSurveyService.BeaconInfo> inClosingRangeList, List<WifiSurveyService.WifiInfo> inClosingWifiList, Store store, StoreCard cardById) {

    }

    @Override
    public void reportCardAddCancelled(Store store) {

    }

    @Override
    public void reportOfferTeased(Offer offer) {

    }

    @Override
    public void reportOfferOpened(Offer offer) {

    }

    @Override
    public void reportOfferListDisplayedEvent() {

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
    public void reportPassDisplayed(@NonNull Pass pass, boolean wasOpenedFromWatch, MixpanelInterface.PassDisplayedOpenedVia openedVia, MixpanelInterface.PassDisplayedAppType appType) {

    }

    @Override
    public void reportAppStarted(@Nullable MixpanelInterface.AppStartTargetSection targetSection, String targetId, @Nullable MixpanelInterface.AppStartLaunchSource source, boolean wasOpenedFromWatch) {
        logger.d(EVENT_APP_START);
        // Starts from an empty bundle rather than super properties, so app_start carries only the
        // count and the first-start flag. The target, source and watch arguments are not sent.
        Bundle bundle = new Bundle();
        // The count is read once and used for both keys. For example, 1 gives app_start_count 1
        // and first_app_start true, while 4 gives 4 and false.
        long appStartCount = new AppLaunchCounter(context).getCount();
        bundle.putLong(KEY_APP_START_COUNT, appStartCount);
        bundle.putBoolean(KEY_FIRST_APP_START, appStartCount == 1);
        report(EVENT_APP_START, bundle);
    }

    private void report(String event, Bundle bundle) {
        // No name rewriting or size limit is applied here. Every bundle built in this class holds
        // at most two entries.
        FirebaseAnalytics.getInstance(context).logEvent(event, bundle);
    }

    @Override
    public void reportCardDisplayed(StoreCard card, Store store, MixpanelInterface.CardDisplayedOpenedVia openedVia, MixpanelInterface.CardDisplayedLocationSource source, MixpanelInterface.CardDisplayedCardActivationStatus status) {
        logger.d(EVENT_CARD_DISPLAYED);
        // Super properties are read only for the provider value, and the rest of that bundle is
        // not sent.
        Bundle dataBundle = nuLogging.getSuperProperties(true);
        Bundle bundle = new Bundle();
        // card must be non-null, since addCardData dereferences it to read the barcode format.
        addCardData(bundle, card);
        // provider is copied only when that key exists in the super properties. Otherwise the
        // event simply has no provider key.
        if (dataBundle.containsKey(KEY_PROVIDER)) {
            bundle.putString(KEY_PROVIDER, dataBundle.getString(KEY_PROVIDER));
        }
        report(EVENT_CARD_DISPLAYED, bundle);
    }

    @Override
    public void reportCardDeleted(StoreCard card, Store store) {

    }

    @Override
    public void reportCardRescanned(Store store, BarcodeFormat barcodeFormat, String fieldName, String fieldName1, String fieldName2, String fieldName3, String fieldName4, CardInputSource inputSource) {

    }

    @Override
    public void reportOnlineCouponDisplayed(Offer offer, MixpanelInterface.BrataVexSource source) {

    }

    @Override
    public void reportOnlineCouponRedeemed(Offer offer) {

    }

    @Override
    public void reportFlyerDisplayed(Offer offer, MixpanelInterface.BrataVexSource source) {

    }

    @Override
    public void reportFlyerRedeemd(Offer offer) {

    }

    @Override
    public void reportCardShared(Store store) {

    }

    @Override
    public void reportDisplayCardFromOffer(Offer offer, StoreCard storeCard, Store store) {

    }

    @Override
    public void reportWelcomeBackDisplayed() {

    }

    @Override
    public void reportWelcomeBackClosed(MixpanelInterface.WelcomeBackClosedAction action) {

    }

    @Override
    public void reportOfferPageDisplayed(CatalogOffer offer, OfferPage page, MixpanelInterface.BrataVexSource source) {

    }

    @Override
    public void reportScannerCancelClicked(Store store) {

    }

    @Override
    public void reportScannerDidNotScanClicked(Store store) {

    }

    @Override
    public void reportDeeplinkOpened(Offer offer, String url, MixpanelInterface.BrataVexSource brataVexSource) {

    }

    @Override
    public void reportHotspotClicked(Provider provider, CatalogOffer offer, OfferPage offerPage, String deeplink) {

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
    public void reportCardCreated(StoreCard card, Store store, Boolean programExistedBeforeForLogin, CardProcessor.ValidationError validationError, String geofenceId) {
        logger.d(EVENT_CARD_ADD);

        // Builds the same two keys as card_displayed, only in the other order, which makes no
        // difference to the bundle. The provider comes from super properties, not from the store
        // argument. programExistedBeforeForLogin, validationError and geofenceId are not sent.
        Bundle dataBundle = nuLogging.getSuperProperties(true);
        Bundle bundle = new Bundle();
        if (dataBundle.containsKey(KEY_PROVIDER)) {
            bundle.putString(KEY_PROVIDER, dataBundle.getString(KEY_PROVIDER));
        }
        addCardData(bundle, card);
        report(EVENT_CARD_ADD, bundle);
    }

    private void addCardData(Bundle bundle, StoreCard card) {
        // Both card and its barcodeFormat() must be non-null, because name() is called on the
        // result. The value is the constant name exactly as declared, not lowercased.
        bundle.putString(KEY_BARCODE_FORMAT, card.barcodeFormat().name());
    }

    @Override
    public void reportCardPhotoDisplayed(StoreCard card, Store provider) {

    }

    @Override
    public void reportPassInfoDisplayed(@NonNull Pass pass) {

    }

}
