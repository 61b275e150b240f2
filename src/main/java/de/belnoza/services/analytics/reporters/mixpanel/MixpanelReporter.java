/*
 * Reports app analytics events to Mixpanel. Each report method follows the same path: it takes the
 * global super-property Bundle from NuLogging, adds sub-bundles from SuperProperties helpers or
 * NuLogging's card and coupon helpers, merges them through a MixpanelInterface generator, and
 * hands the result to trigger under a literal event name. reportAppStart is the only method that
 * keeps state. It holds an in-memory map of the last start per AppType and a SharedPreferences
 * flag for the one-time first-start event, and it reads timestamps from AppLaunchCounter. Gson
 * turns passes, beacons and wifi records into JSON strings before they go into a property bundle.
 */
package de.belnoza.services.analytics.reporters.mixpanel;

import android.content.SharedPreferences;
import android.os.Bundle;

import de.belnoza.common.data.WrappedProvider;
import de.belnoza.communication.dto.store_info.Provider;
import de.belnoza.communication.dto.offers.Offer;
import de.belnoza.communication.dto.offers.OfferPage;
import de.belnoza.communication.dto.offers.detailed.CatalogOffer;
import de.belnoza.data.dtos.BarcodeFormat;
import de.belnoza.data.dtos.LoyaltyCardInputType;
import de.belnoza.services.analytics.Reporter;
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface.AppStartFromSourceSource;
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface.AppStartFromSourceTargetSection;
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface.AppType;
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface.CardAddFailedErrorType;
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface.CardAddFailedInputType;
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface.CardAddedBadFormatErrorType;
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface.CardDisplayedCardDisplaySource;
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface.CardDisplayedLocationSource;
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface.CardLinkedCouponsFilterAppliedSelectedCouponState;
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface.CardLinkedCouponsTabDisplayedCardLinkedCouponsTabDisplaySource;
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface.EngagementNotificationDisplayedDayOfWeek;
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface.EngagementNotificationDisplayedNotificationType;
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface.FenceWalkInDoneFenceTriggerSource;
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface.BrataVexSource;
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface.PassDisplayedPassDisplaySource;
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface.SignupDisplaySource;
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface.StoreFinderListDisplayedStoreFinderDisplaySource;
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface.StoreListDisplayedStoreListDisplaySource;
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface.StoreSelectedStoreListDisplaySource;
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface.UnexpectedInputIdBadFormatErrorType;
import de.belnoza.services.app_launch.AppLaunchCounter;
import de.belnoza.services.bacon.BeaconInfo;
import de.belnoza.services.card_processor.dtos.UnexpectedInputHint;
import de.belnoza.services.cardlinkedcoupons.AlreLin;
import de.belnoza.services.cardlinkedcoupons.AlreLinState;
import de.belnoza.services.priderel.LoyaltyCardPlus;
import de.belnoza.services.passbook.Pass;
import de.belnoza.services.points.PointsState;
import de.belnoza.services.signup.model.config.SignupConfig;
import de.belnoza.services.wifi.WifiInfo;
import de.belnoza.ui.cards.detail.fragments.alrelin.filter.FilterState;
import de.belnoza.ui.cards.detail.fragments.alrelin.filter.FilterStateKt;
import de.belnoza.ui.cards.detail.fragments.alrelin.filter.SelectedCouponState;
import de.belnoza.ui.cards.stores.ProviderSearchState;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.google.gson.Gson;
import dagger.Lazy;

/**
 * Sends analytics events by building a property Bundle with a MixpanelInterface generator and
 * passing it to NuLogging.trigger under a fixed event name. init() must run before any report or
 * flush call, because nuLogging stays null until then and every method here dereferences it.
 * Methods in the noop region at the end send nothing.
 */
public class MixpanelReporter implements Reporter {

    /**
     * Throttle window for reportAppStart: 15 minutes, or 900000 ms. A start of an AppType that
     * arrives within this time of the last accepted start of the same type is dropped.
     */
    private static final long APP_START_MIN_DELAY_MILLIS = TimeUnit.MINUTES.toMillis(15);

    /**
     * Dependencies are held as dagger Lazy providers and resolved on first get(). Building the
     * reporter therefore does not create the launch counter, Gson, NuLogging or the preferences.
     */
    private final Lazy<AppLaunchCounter> appLaunchCounter;
    private final Lazy<Gson> gson;
    private final Lazy<NuLogging> nuLoggingProvider;
    private final Lazy<SharedPreferences> prefs;

    /**
     * Assigned only in init(). Every report and flush call dereferences it, so calling one before
     * init() throws a NullPointerException.
     */
    private NuLogging nuLogging;
    /**
     * Time of the last accepted app start, keyed by AppType. It lives only in memory, so a new
     * reporter instance starts with no throttle history.
     */
    private HashMap<AppType, Long> lastReportedAppStart;


    /**
     * Package-private constructor. It only stores the providers and creates the empty throttle
     * map; nothing is resolved here.
     */
    MixpanelReporter(Lazy<AppLaunchCounter> appLaunchCounter, Lazy<Gson> gson, Lazy<NuLogging> nuLoggingProvider, Lazy<SharedPreferences> prefs) {
        this.lastReportedAppStart = new HashMap<>();
        this.appLaunchCounter = appLaunchCounter;
        this.nuLoggingProvider = nuLoggingProvider;
        this.gson = gson;
        this.prefs = prefs;
    }

    @Override
    public void init() {
        // Resolves the NuLogging provider once and keeps the instance, so report methods do not go
        // through the Lazy on every event.
        this.nuLogging = nuLoggingProvider.get();
    }

    @Override
    public void flushMixpanel() {
        // Pushes queued events out through NuLogging. reportWalkIn calls it right after its own
        // trigger.
        nuLogging.flush();
    }

    /**
     * Body is empty. Every method in the noop region routes here, so those events are never built
     * or sent.
     */
    @SuppressWarnings("UnusedParameters")
    private void noopReport() { }

    //region reports
    @Override
    public void reportAppRatingDone(int rating, boolean liked, boolean disliked, boolean skipped) {
        // Standard shape of a report: the super properties come first, the event-specific values
        // follow, and the generator returns one merged Bundle for trigger.
        Bundle properties = MixpanelInterface.generateAppRatingDone(nuLogging.getSuperProperties(), rating, liked, disliked, skipped);
        nuLogging.trigger("app rating done", properties);
    }

    @Override
    public void reportAppStart(AppType appType, AppStartFromSourceSource source, AppStartFromSourceTargetSection targetSection, String targetId, String targetName) {
        // Drops the call entirely if the same AppType was accepted less than 15 minutes ago,
        // before any session update or event. For example, with an accepted start at t=0, a call
        // at t=10 min gives 600000 < 900000 and returns, while a call at t=16 min passes.
        if (lastReportedAppStart.containsKey(appType)
            && System.currentTimeMillis() - lastReportedAppStart.get(appType) < APP_START_MIN_DELAY_MILLIS) {
            return;
        }
        // Only accepted starts refresh the timestamp. Dropped calls leave it alone, so the window
        // is measured from the last reported start, not the last attempt.
        lastReportedAppStart.put(appType, System.currentTimeMillis());
        // Must be read before the flag below is written. Otherwise isFirst would already be false
        // for the very start that writes it.
        final boolean isFirst = isFirstAppStart();
        // Runs before getSuperProperties, so the bundle read on the next line is taken after the
        // session update.
        nuLogging.incrementSession(isFirst);
        final Bundle props = nuLogging.getSuperProperties();
        // The same app-type bundle and the same props feed both "app start" and "app start from
        // source", so the two events describe the same launch.
        final Bundle type = SuperProperties.getAppType(appType);

        if (isFirst) {
            Bundle firstMp = MixpanelInterface.generateFirstAppStart(props);
            nuLogging.trigger("first app start", firstMp);
            // This stores the flag so "first app start" fires at most once for this preference
            // store. The events below use isFirst, read before the flag was written.
            prefs.get().edit().putBoolean(KEY_FIRST_APP_START_TRACKED, true).apply();
        }

        // Every start that gets past the throttle sends exactly one "app start", carrying isFirst.
        Bundle mp = MixpanelInterface.generateAppStart(props, type, isFirst);
        nuLogging.trigger("app start", mp);

        // Without a source only the plain start event is sent. With one, the target section, id
        // and name go into a second event.
        if (source != null) {
            Bundle mpFromSource = MixpanelInterface.generateAppStartFromSource(props, type, isFirst, source, targetSection, targetId, targetName);
            nuLogging.trigger("app start from source", mpFromSource);
        }
    }

    /**
     * Preference key for the flag that marks "first app start" as already sent.
     */
    private static final String KEY_FIRST_APP_START_TRACKED = "first_app_start_tracked_in_property";
    /**
     * Returns true only when the flag is unset and the recorded first launch is either unknown or
     * at most 30 seconds old. For example, with the first launch at T, a check at T+10s gives
     * T+30s < T+10s, which is false, so the result is true. At T+45s the comparison is true and
     * the result is false. A null timestamp counts as first as long as the flag is unset.
     */
    private boolean isFirstAppStart() {
        final boolean firstAppStartTracked = prefs.get().getBoolean(KEY_FIRST_APP_START_TRACKED, false);
        final Long firstAppStartTime = appLaunchCounter.get().getFirstAppStartTimestamp();
        final boolean firstAppStartTimeBefore = (firstAppStartTime != null) &&
                (firstAppStartTime + TimeUnit.SECONDS.toMillis(30) < System.currentTimeMillis());
        return !firstAppStartTracked && !firstAppStartTimeBefore;
    }

    @Override

    public void reportCameraPermissionWarningDisplayed(WrappedProvider provider) {
        // The provider sub-bundle is built from the WrappedProvider argument.
        Bundle properties = MixpanelInterface.generateCameraPermissionsWarningDisplayed(nuLogging.getSuperProperties(), SuperProperties.getProvider(provider));
        nuLogging.trigger("camera permissions warning displayed", properties);
    }

    @Override

    public void reportSelveVioNotHere(WrappedProvider provider) {
        Bundle properties = MixpanelInterface.generateSelveVioNotHere(nuLogging.getSuperProperties(), SuperProperties.getProvider(provider));
        // Sent under the event name "card assistant not here".
        nuLogging.trigger("card assistant not here", properties);
    }

    @Override

    public void reportCardListDisplayedEvent() {
        Bundle properties = MixpanelInterface.generateCardListDisplayed(nuLogging.getSuperProperties());
        nuLogging.trigger("card list displayed", properties);
    }

    @Override

    public void reportManualInputCancelled(WrappedProvider provider) {
        Bundle properties = MixpanelInterface.generateManualInputCancelled(nuLogging.getSuperProperties(), SuperProperties.getProvider(provider));
        nuLogging.trigger("manual input cancelled", properties);
    }

    @Override

    public void reportCardAddFailed(CardAddFailedInputType inputType, String inputId, CardAddFailedErrorType errorType) {
        // The only event in the reports region built without nuLogging.getSuperProperties(). It
        // carries just the input type, input id and error type.
        Bundle properties = MixpanelInterface.generateCardAddFailed(inputType, inputId, errorType);
        nuLogging.trigger("card add failed", properties);
    }

    @Override

    public void reportCardAdded(LoyaltyCardPlus card, PointsState pointsState, AlreLinState couponState, String provider) {
        // Provider and card bundles come from the LoyaltyCardPlus itself. The separate provider
        // String is passed to the generator as its own last argument.
        Bundle props = nuLogging.getSuperProperties();
        Bundle mpProvider = SuperProperties.getProvider(card.getProvider());
        Bundle mpCard = nuLogging.getSuperPropertiesCard(card, pointsState, couponState);
        CardAddedBadFormatErrorType badFormatErrorType = null;
        // The error type is found by the lowercased enum name of the card's input hint. When there
        // is no hint, it stays null.
        if (card.getUnexpectedInputHint() != null)
            badFormatErrorType = CardAddedBadFormatErrorType.fromString(card.getUnexpectedInputHint().getType().name().toLowerCase());
        // The bad-format flag and the input id both depend on badFormatErrorType. So whenever it
        // is null, including a null from fromString, the event reports false and no input id. The
        // second-to-last argument is always null here.
        Bundle properties = MixpanelInterface.generateCardAdded(props, mpProvider, mpCard, badFormatErrorType != null, badFormatErrorType, badFormatErrorType != null ? card.inputId() : null, null, provider);
        nuLogging.trigger("card added", properties);
    }

    @Override

    public void reportCardDeleted(LoyaltyCardPlus card, PointsState pointsState, AlreLinState couponState) {
        // The card bundle combines the card with the caller's points and coupon states, the same
        // three inputs used by the other card events.
        Bundle properties = MixpanelInterface.generateCardDeleted(nuLogging.getSuperProperties(), SuperProperties.getProvider(card.getProvider()), nuLogging.getSuperPropertiesCard(card, pointsState, couponState));
        nuLogging.trigger("card deleted", properties);
    }

    @Override
    public void reportCardDisplayed(LoyaltyCardPlus card, PointsState pointsState, AlreLinState couponState, CardDisplayedCardDisplaySource cardDisplaySource, CardDisplayedLocationSource locationSource, AppType appType) {
        // The add-card flag is derived, not passed in: it is true only when cardDisplaySource is
        // ADD_CARD, so a null source gives false.
        Bundle properties = MixpanelInterface.generateCardDisplayed(nuLogging.getSuperProperties(), SuperProperties.getProvider(card.getProvider()), nuLogging.getSuperPropertiesCard(card, pointsState, couponState), SuperProperties.getAppType(appType), Boolean.valueOf(cardDisplaySource == CardDisplayedCardDisplaySource.ADD_CARD), locationSource, cardDisplaySource);
        nuLogging.trigger("card displayed", properties);
    }

    @Override

    public void reportCardPhotoDisplayed(LoyaltyCardPlus card, PointsState pointsState, AlreLinState couponState) {
        Bundle properties = MixpanelInterface.generateCardPhotoDisplayed(nuLogging.getSuperProperties(), SuperProperties.getProvider(card.getProvider()), nuLogging.getSuperPropertiesCard(card, pointsState, couponState));
        nuLogging.trigger("card photo displayed", properties);
    }

    @Override
    public void reportCardRescanned(WrappedProvider provider, BarcodeFormat barcodeType, String barcode, String cardId, boolean hasCustomName, String customName, LoyaltyCardInputType method, PointsState pointsState, AlreLinState couponState) {
        // Builds the card bundle from raw fields rather than a LoyaltyCardPlus. The provider is
        // passed both as its own bundle and inside the card fields.
        Bundle properties = MixpanelInterface.generateCardBarcodeRescanned(nuLogging.getSuperProperties(), SuperProperties.getProvider(provider), nuLogging.getSuperPropertiesCard(barcodeType, barcode, cardId, Boolean.valueOf(hasCustomName), customName, provider, method, pointsState, couponState));
        nuLogging.trigger("card barcode rescanned", properties);
    }

    @Override

    public void reportCardScanningProblemsDisplayed(LoyaltyCardPlus card, PointsState pointsState, AlreLinState couponState) {
        // Sent under the event name "scanning problems".
        Bundle properties = MixpanelInterface.generateScanningProblems(nuLogging.getSuperProperties(), SuperProperties.getProvider(card.getProvider()), nuLogging.getSuperPropertiesCard(card, pointsState, couponState));
        nuLogging.trigger("scanning problems", properties);
    }

    @Override

    public void reportCardShared(WrappedProvider provider, String shareToken) {
        // The share token is passed through unchanged.
        Bundle properties = MixpanelInterface.generateCardShared(nuLogging.getSuperProperties(), SuperProperties.getProvider(provider), shareToken);
        nuLogging.trigger("card shared", properties);
    }

    @Override

    public void reportGalteVexCancelledEvent(WrappedProvider provider, SignupConfig signup, ArrayList<String> requiredFields, ArrayList<String> optionalFields, ArrayList<String> hiddenFields, SignupDisplaySource signupDisplaySource) {
        // The signup bundle combines the SignupConfig with the display source. The three field
        // lists are passed as given.
        Bundle properties = MixpanelInterface.generateGalteVexCancelled(nuLogging.getSuperProperties(), SuperProperties.getProvider(provider), SuperProperties.getSignup(signup, signupDisplaySource), requiredFields, optionalFields, hiddenFields);
        nuLogging.trigger("card signup cancelled", properties);
    }

    @Override

    public void reportGalteVexBackendErrorDisplayed(WrappedProvider provider, SignupConfig signup, ArrayList<String> errors, SignupDisplaySource signupDisplaySource) {
        // Backend error strings go into the event as a list, unchanged.
        Bundle properties = MixpanelInterface.generateGalteVexBackendErrorDisplayed(nuLogging.getSuperProperties(), SuperProperties.getProvider(provider), SuperProperties.getSignup(signup, signupDisplaySource), errors);
        nuLogging.trigger("card signup backend error displayed", properties);
    }

    @Override

    public void reportGalteVexCompletedEvent(WrappedProvider provider, SignupConfig signup, SignupDisplaySource signupDisplaySource) {
        // Same provider and signup bundles as the other signup events, with no extra values.
        Bundle properties = MixpanelInterface.generateGalteVexCompleted(nuLogging.getSuperProperties(), SuperProperties.getProvider(provider), SuperProperties.getSignup(signup, signupDisplaySource));
        nuLogging.trigger("card signup completed", properties);
    }

    @Override

    public void reportGalteVexPageDisplayed(WrappedProvider provider, SignupConfig signup, int page, String type, SignupDisplaySource signupDisplaySource) {
        // The page index and page type string are added to the signup bundles.
        Bundle properties = MixpanelInterface.generateGalteVexPageDisplayed(nuLogging.getSuperProperties(), SuperProperties.getProvider(provider), SuperProperties.getSignup(signup, signupDisplaySource), page, type);
        nuLogging.trigger("card signup page displayed", properties);
    }

    @Override

    public void reportCatalogPageDisplayed(CatalogOffer offer, OfferPage page, BrataVexSource source) {
        // The catalog bundle is built from all pages of the offer plus the current page. The offer
        // is dereferenced for its pages, so it must not be null.
        Bundle properties = MixpanelInterface.generateFullscreenCatalogPageDisplayed(nuLogging.getSuperProperties(), SuperProperties.getProvider(offer), SuperProperties.getOffer(offer), SuperProperties.getCatalog(offer.getPages(), page), SuperProperties.getBrataVex(source));
        nuLogging.trigger("fullscreen catalog page displayed", properties);
    }

    @Override
    public void reportCouponDisplayed(Offer offer, BrataVexSource source) {
        // The BrataVexSource is turned into its own sub-bundle before being merged.
        Bundle properties = MixpanelInterface.generateCouponDisplayed(nuLogging.getSuperProperties(), SuperProperties.getProvider(offer), SuperProperties.getOffer(offer), SuperProperties.getBrataVex(source));
        nuLogging.trigger("coupon displayed", properties);
    }

    @Override

    public void reportCouponRedeemed(Offer offer) {
        // Provider and offer bundles are both taken from the same Offer.
        Bundle properties = MixpanelInterface.generateCouponRedeemed(nuLogging.getSuperProperties(), SuperProperties.getProvider(offer), SuperProperties.getOffer(offer));
        nuLogging.trigger("coupon redeemed", properties);
    }

    @Override

    public void reportDeepLinkClicked(CatalogOffer offer, OfferPage page, String link) {
        // The clicked link is added alongside the catalog page bundle, which again needs a
        // non-null offer.
        Bundle properties = MixpanelInterface.generateDeepLinkClicked(nuLogging.getSuperProperties(), SuperProperties.getProvider(offer), SuperProperties.getOffer(offer), SuperProperties.getCatalog(offer.getPages(), page), link);
        nuLogging.trigger("deep link clicked", properties);
    }

    @Override

    public void reportDeeplinkOpened(Offer offer, String link, BrataVexSource source) {
        // Sent under the event name "deeplink offer displayed", with the link as an extra
        // property.
        Bundle properties = MixpanelInterface.generateDeeplinkOfferDisplayed(nuLogging.getSuperProperties(), SuperProperties.getProvider(offer), SuperProperties.getOffer(offer), SuperProperties.getBrataVex(source), link);
        nuLogging.trigger("deeplink offer displayed", properties);
    }

    @Override

    public void reportDisplayCardFromOffer(Offer offer, LoyaltyCardPlus card, PointsState pointsState, AlreLinState couponState) {
        // The provider bundle comes from the offer, not from the card.
        Bundle properties = MixpanelInterface.generateDisplayCardFromOffer(nuLogging.getSuperProperties(), SuperProperties.getProvider(offer), nuLogging.getSuperPropertiesCard(card, pointsState, couponState), SuperProperties.getOffer(offer));
        nuLogging.trigger("display card from offer", properties);
    }

    @Override
    public void reportEngagementNotificationDisplayed(EngagementNotificationDisplayedNotificationType notificationType) {
        // Captured once, so both elapsed values below are measured from the same instant.
        final long currentTimestamp = System.currentTimeMillis();
        final Long firstAppStartTime = appLaunchCounter.get().getFirstAppStartTimestamp();
        final Long lastAppStartTime = appLaunchCounter.get().getLastAppStartTimestamp();
        // Elapsed minutes, truncated by toMinutes before widening to float. For example, 150000 ms
        // gives 2.0. A missing timestamp gives null instead of a number.
        final Float timeSinceFirst = firstAppStartTime == null ? null : (float) TimeUnit.MILLISECONDS.toMinutes(currentTimestamp - firstAppStartTime);
        final Float timeSinceLast = lastAppStartTime == null ? null : (float) TimeUnit.MILLISECONDS.toMinutes(currentTimestamp - lastAppStartTime);
        // Hour in the default Calendar's time zone, in the range 0 to 23.
        final int hourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        final EngagementNotificationDisplayedDayOfWeek dayOfWeek = getDayOfWeek();
        Bundle properties = MixpanelInterface.generateEngagementNotificationDisplayed(nuLogging.getSuperProperties(), notificationType, timeSinceFirst, timeSinceLast, hourOfDay, dayOfWeek);
        nuLogging.trigger("engagement notification displayed", properties);
    }

    /**
     * Maps Calendar.DAY_OF_WEEK to the matching enum constant. It returns null for any value
     * outside the seven cases.
     */
    private EngagementNotificationDisplayedDayOfWeek getDayOfWeek() {
        final int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);

        switch (day) {
            case Calendar.SUNDAY:
                return EngagementNotificationDisplayedDayOfWeek.SUNDAY;
            case Calendar.MONDAY:
                return EngagementNotificationDisplayedDayOfWeek.MONDAY;
            case Calendar.TUESDAY:
                return EngagementNotificationDisplayedDayOfWeek.TUESDAY;
            case Calendar.WEDNESDAY:
                return EngagementNotificationDisplayedDayOfWeek.WEDNESDAY;
            case Calendar.THURSDAY:
                return EngagementNotificationDisplayedDayOfWeek.THURSDAY;
            case Calendar.FRIDAY:
                return EngagementNotificationDisplayedDayOfWeek.FRIDAY;
            case Calendar.SATURDAY:
                return EngagementNotificationDisplayedDayOfWeek.SATURDAY;
        }

        return null;
    }

    @Override
    public void reportFlyerDisplayed(Offer offer, BrataVexSource source) {
        // Same shape as reportCouponDisplayed, under the flyer event name.
        Bundle properties = MixpanelInterface.generateFlyerDisplayed(nuLogging.getSuperProperties(), SuperProperties.getProvider(offer), SuperProperties.getOffer(offer), SuperProperties.getBrataVex(source));
        nuLogging.trigger("flyer displayed", properties);
    }

    @Override

    public void reportFlyerRedeemd(Offer offer) {
        // Provider and offer bundles come from the single Offer argument.
        Bundle properties = MixpanelInterface.generateFlyerRedeemed(nuLogging.getSuperProperties(), SuperProperties.getProvider(offer), SuperProperties.getOffer(offer));
        nuLogging.trigger("flyer redeemed", properties);
    }

    @Override

    public void reportHotspotClicked(Provider provider, CatalogOffer offer, OfferPage page, String hotspot) {
        // The provider bundle comes from the separate Provider argument, while the catalog pages
        // still come from the offer.
        Bundle properties = MixpanelInterface.generateCatalogHotspotClicked(nuLogging.getSuperProperties(), SuperProperties.getProvider(provider), SuperProperties.getOffer(offer), SuperProperties.getCatalog(offer.getPages(), page), hotspot);
        nuLogging.trigger("catalog hotspot clicked", properties);
    }

    @Override

    public void reportLocationNotificationDisplayed(Offer offer) {
        // Provider and offer bundles both come from the Offer.
        Bundle properties = MixpanelInterface.generateLocationNotificationDisplayed(nuLogging.getSuperProperties(), SuperProperties.getProvider(offer), SuperProperties.getOffer(offer));
        nuLogging.trigger("location notification displayed", properties);
    }

    @Override

    public void reportManualInputDisplayed(WrappedProvider provider) {
        // Uses the same generator as reportManualInputCancelled; only the event name passed to
        // trigger differs.
        Bundle properties = MixpanelInterface.generateManualInputCancelled(nuLogging.getSuperProperties(), SuperProperties.getProvider(provider));
        nuLogging.trigger("manual input displayed", properties);
    }

    @Override

    public void reportNightlySyncCompleted(boolean error) {
        // The single error flag is the only event-specific property.
        Bundle properties = MixpanelInterface.generateNightlySyncCompleted(nuLogging.getSuperProperties(), error);
        nuLogging.trigger("nightly sync completed", properties);
    }

    @Override

    public void reportNotesTabDisplayed(LoyaltyCardPlus card, PointsState pointsState, AlreLinState couponState) {
        // The card bundle is built from the card with its points and coupon states.
        Bundle properties = MixpanelInterface.generateNotesTabDisplayed(nuLogging.getSuperProperties(), SuperProperties.getProvider(card.getProvider()), nuLogging.getSuperPropertiesCard(card, pointsState, couponState));
        nuLogging.trigger("notes tab displayed", properties);
    }

    @Override

    public void reportOfferListDisplayedEvent() {
        // Carries nothing but the super properties.
        Bundle properties = MixpanelInterface.generateOfferListDisplayed(nuLogging.getSuperProperties());
        nuLogging.trigger("offer list displayed", properties);
    }

    @Override

    public void reportOfferListDisplayedForProvider(WrappedProvider provider, int offerCount) {
        // The offer count is passed unchanged next to the provider bundle.
        Bundle properties = MixpanelInterface.generateOfferListDisplayedForProvider(nuLogging.getSuperProperties(), SuperProperties.getProvider(provider), offerCount);
        nuLogging.trigger("offer list displayed for provider", properties);
    }

    @Override

    public void reportOfferPageDisplayed(CatalogOffer offer, OfferPage page, BrataVexSource brataVex) {
        // Also adds the page title, so the page must not be null here.
        Bundle properties = MixpanelInterface.generateCatalogPageDisplayed(nuLogging.getSuperProperties(), SuperProperties.getProvider(offer), SuperProperties.getOffer(offer), SuperProperties.getCatalog(offer.getPages(), page), SuperProperties.getBrataVex(brataVex), page.getTitle());
        nuLogging.trigger("catalog page displayed", properties);
    }

    @Override

    public void reportPassAdded(Pass pass) {
        // The pass bundle is built with the shared Gson instance from the Lazy.
        Bundle properties = MixpanelInterface.generatePassAdded(nuLogging.getSuperProperties(), SuperProperties.getPass(pass, gson.get()));
        nuLogging.trigger("pass added", properties);
    }

    @Override

    public void reportPassDeleted(Pass pass) {
        Bundle properties = MixpanelInterface.generatePassDeleted(nuLogging.getSuperProperties(), SuperProperties.getPass(pass, gson.get()));
        nuLogging.trigger("pass deleted", properties);
    }

    @Override

    public void reportPassDisplayed(Pass pass, boolean fromAddPass, PassDisplayedPassDisplaySource source, AppType appType) {
        // fromAddPass is taken as given here, unlike reportCardDisplayed, which derives its add
        // flag from the source.
        Bundle properties = MixpanelInterface.generatePassDisplayed(nuLogging.getSuperProperties(), SuperProperties.getPass(pass, gson.get()), SuperProperties.getAppType(appType), fromAddPass, source);
        nuLogging.trigger("pass displayed", properties);
    }

    @Override
    public void reportPassInfoDisplayed(Pass pass, AppType appType) {
        // The pass bundle is combined with the app-type bundle.
        Bundle properties = MixpanelInterface.generatePassInfoDisplayed(nuLogging.getSuperProperties(), SuperProperties.getPass(pass, gson.get()), SuperProperties.getAppType(appType));
        nuLogging.trigger("pass info displayed", properties);
    }

    @Override

    public void reportPointsTabDisplayed(LoyaltyCardPlus card, PointsState pointsState, AlreLinState couponState) {
        // Uses the same card-based inputs as the other points events.
        Bundle properties = MixpanelInterface.generatePointsTabDisplayed(nuLogging.getSuperProperties(), SuperProperties.getProvider(card.getProvider()), nuLogging.getSuperPropertiesCard(card, pointsState, couponState));
        nuLogging.trigger("points tab displayed", properties);
    }

    @Override

    public void reportPointsLoggedOut(LoyaltyCardPlus card, PointsState pointsState, AlreLinState couponState) {
        // Sent under the event name "points logged out".
        Bundle properties = MixpanelInterface.generatePointsLoggedOut(nuLogging.getSuperProperties(), SuperProperties.getProvider(card.getProvider()), nuLogging.getSuperPropertiesCard(card, pointsState, couponState));
        nuLogging.trigger("points logged out", properties);
    }

    @Override

    public void reportLorlaRaCancelled(LoyaltyCardPlus card, PointsState pointsState, AlreLinState couponState) {
        // The LorlaRa methods send under "points login ..." event names.
        Bundle properties = MixpanelInterface.generateLorlaRaCancelled(nuLogging.getSuperProperties(), SuperProperties.getProvider(card.getProvider()), nuLogging.getSuperPropertiesCard(card, pointsState, couponState));
        nuLogging.trigger("points login cancelled", properties);
    }

    @Override

    public void reportLorlaRaSubmitted(LoyaltyCardPlus card, PointsState pointsState, AlreLinState couponState) {
        // Same inputs as the cancelled event; only the generator and the name differ.
        Bundle properties = MixpanelInterface.generateLorlaRaSubmitted(nuLogging.getSuperProperties(), SuperProperties.getProvider(card.getProvider()), nuLogging.getSuperPropertiesCard(card, pointsState, couponState));
        nuLogging.trigger("points login submitted", properties);
    }

    @Override

    public void reportLorlaRaDisplayed(LoyaltyCardPlus card, PointsState pointsState, AlreLinState couponState) {
        // Its generator is also reused by the card-linked-coupon login events below.
        Bundle properties = MixpanelInterface.generateLorlaRaDisplayed(nuLogging.getSuperProperties(), SuperProperties.getProvider(card.getProvider()), nuLogging.getSuperPropertiesCard(card, pointsState, couponState));
        nuLogging.trigger("points login displayed", properties);
    }

    @Override

    public void reportScannerCancelClicked(WrappedProvider providerId, long scannerTimeMillis) {
        // The scanner duration is reported in whole seconds, truncated. For example, 2999 ms
        // becomes 2.
        Bundle properties = MixpanelInterface.generateCancelScanner(nuLogging.getSuperProperties(), SuperProperties.getProvider(providerId), SuperProperties.getScanner(TimeUnit.MILLISECONDS.toSeconds(scannerTimeMillis)));
        nuLogging.trigger("cancel scanner", properties);
    }

    @Override

    public void reportScannerManualInput(WrappedProvider providerId, long scannerTimeMillis) {
        // Uses the same millisecond-to-second truncation as the cancel event.
        Bundle properties = MixpanelInterface.generateScannerManualInput(nuLogging.getSuperProperties(), SuperProperties.getProvider(providerId), SuperProperties.getScanner(TimeUnit.MILLISECONDS.toSeconds(scannerTimeMillis)));
        nuLogging.trigger("scanner manual input", properties);
    }

    @Override

    public void reportScannerDisplayed(WrappedProvider providerId) {
        // Display is reported with a scanner time of 0 seconds.
        Bundle properties = MixpanelInterface.generateScannerDisplayed(nuLogging.getSuperProperties(), SuperProperties.getProvider(providerId), SuperProperties.getScanner(0L));
        nuLogging.trigger("scanner displayed", properties);
    }

    @Override

    public void reportScannerScanned(WrappedProvider providerId, long scannerTimeMillis) {
        // The scan duration is converted the same way as the other scanner events.
        Bundle properties = MixpanelInterface.generateScannerScanned(nuLogging.getSuperProperties(), SuperProperties.getProvider(providerId), SuperProperties.getScanner(TimeUnit.MILLISECONDS.toSeconds(scannerTimeMillis)));
        nuLogging.trigger("scanner scanned", properties);
    }

    @Override

    public void reportSmartlockAccountPickerDisplayed(Boolean availabelAccount) {
        // The Boolean is passed unchanged, so a null reaches the generator as null.
        Bundle properties = MixpanelInterface.generateSmartlockAccountPickerDisplayed(nuLogging.getSuperProperties(), availabelAccount);
        nuLogging.trigger("smartlock account picker displayed", properties);
    }

    @Override

    public void reportStoreFinderDetailsDisplayed(Provider provider, String storeName, String storeAddress, float latitude, float longitude, String storeId) {
        // Two arguments between the coordinates and the store id are always null here.
        Bundle properties = MixpanelInterface.generateStoreFinderDetailsDisplayed(nuLogging.getSuperProperties(), SuperProperties.getProvider(provider), storeName, storeAddress, latitude, longitude, null, null, storeId);
        nuLogging.trigger("store finder details displayed", properties);
    }

    @Override
    public void reportStoreFinderListDisplayed(Provider provider, int resultCount, StoreFinderListDisplayedStoreFinderDisplaySource source) {
        // The result count and the display source are passed through.
        Bundle properties = MixpanelInterface.generateStoreFinderListDisplayed(nuLogging.getSuperProperties(), SuperProperties.getProvider(provider), resultCount, source);
        nuLogging.trigger("store finder list displayed", properties);
    }

    @Override
    public void reportStoreListCancelled(ProviderSearchState storeListClosed) {
        // The ProviderSearchState is turned into its own sub-bundle.
        Bundle properties = MixpanelInterface.generateStoreListCancelled(nuLogging.getSuperProperties(), SuperProperties.getStoreListClosed(storeListClosed));
        nuLogging.trigger("store list cancelled", properties);
    }

    @Override

    public void reportStoreListDisplayed(StoreListDisplayedStoreListDisplaySource storeListDisplaySource) {
        // Carries only the display source besides the super properties.
        Bundle properties = MixpanelInterface.generateStoreListDisplayed(nuLogging.getSuperProperties(), storeListDisplaySource);
        nuLogging.trigger("store list displayed", properties);
    }

    @Override
    public void reportStoreSelected(WrappedProvider provider, StoreSelectedStoreListDisplaySource source, boolean manualSearch, ProviderSearchState storeListClosed) {
        // Combines the provider, the closed-list state bundle, the source and the manual-search
        // flag.
        Bundle properties = MixpanelInterface.generateStoreSelected(nuLogging.getSuperProperties(), SuperProperties.getProvider(provider), SuperProperties.getStoreListClosed(storeListClosed), source, manualSearch);
        nuLogging.trigger("store selected", properties);
    }

    @Override

    public void reportUnexpectedInputId(WrappedProvider provider, BarcodeFormat barcodeType, String barcode, String cardId, boolean hasCustomName, String customName, PointsState pointsState, AlreLinState couponState, UnexpectedInputHint badFormatErrorType) {
        // badFormatErrorType is dereferenced without a check, so callers must pass a hint. The
        // input method is null in the card bundle, and the barcode appears both inside it and as
        // its own argument.
        Bundle properties = MixpanelInterface.generateUnexpectedInputId(nuLogging.getSuperProperties(), SuperProperties.getProvider(provider), nuLogging.getSuperPropertiesCard(barcodeType, barcode, cardId, Boolean.valueOf(hasCustomName), customName, provider, null, pointsState, couponState), barcode, UnexpectedInputIdBadFormatErrorType.fromString(badFormatErrorType.getType().name().toLowerCase()));
        nuLogging.trigger("unexpected input ID", properties);
    }

    @Override
    public void reportWalkIn(float fenceLat, float fenceLon, String fenceId, String fenceName, String fenceType, String fenceTag, long durationMillis, boolean fromAppStart) {
        Bundle propertiesSF = nuLogging.getSuperProperties();
        Float durationSeconds = (float) durationMillis;
        // APP_START when the walk-in was detected at app start, FENCE_EXIT otherwise.
        FenceWalkInDoneFenceTriggerSource fenceTriggerSource = fromAppStart ? FenceWalkInDoneFenceTriggerSource.APP_START : FenceWalkInDoneFenceTriggerSource.FENCE_EXIT;
        // The generator takes longitude before latitude, the reverse of this method's parameter
        // order.
        Bundle properties = MixpanelInterface.generateFenceWalkInDone(propertiesSF, fenceLon, fenceLat, fenceType, fenceTag, fenceName, durationSeconds, fenceTriggerSource, fenceId);
        nuLogging.trigger("fence walk-in done", properties);
        // The only report in this region that flushes right after trigger, so this event is pushed
        // out without waiting for a later flush.
        flushMixpanel();
    }

    @Override
    public void reportWirelessSurveyFinished(LoyaltyCardPlus card, List<BeaconInfo> beacons, List<WifiInfo> wifis, PointsState pointsState, AlreLinState couponState) {
        Bundle props = nuLogging.getSuperProperties();
        Bundle mpProvider = SuperProperties.getProvider(card.getProvider());
        Bundle mpCard = nuLogging.getSuperPropertiesCard(card, pointsState, couponState);
        // Both beacon lists stay null when beacons is null. An empty list gives empty lists.
        ArrayList<String> beaconSUIDs = null;
        ArrayList<String> beaconJsons = null;
        if (beacons != null) {
            beaconSUIDs = new ArrayList<>();
            beaconJsons = new ArrayList<>();
            for (BeaconInfo b : beacons) {
                // Proximity UUIDs are de-duplicated with a linear contains check, while every
                // beacon still adds one JSON entry. For example, three beacons where two share a
                // UUID give 2 UUIDs and 3 JSON strings.
                if (!beaconSUIDs.contains(b.getProximityUuid())) {
                    beaconSUIDs.add(b.getProximityUuid());
                }
                String beaconJson = gson.get().toJson(b);
                beaconJsons.add(beaconJson);
            }
        }
        ArrayList<String> ssids = null;
        ArrayList<String> wifiJsons = null;
        // Same scheme for wifi: a null input leaves both lists null, SSIDs are de-duplicated and
        // one JSON string is added per WifiInfo.
        if (wifis != null) {
            ssids = new ArrayList<>();
            wifiJsons = new ArrayList<>();
            for (WifiInfo w : wifis) {
                if (!ssids.contains(w.getSSID())) {
                    ssids.add(w.getSSID());
                }
                String wifiJson = gson.get().toJson(w);
                wifiJsons.add(wifiJson);
            }
        }
        Bundle properties = MixpanelInterface.generateBeaconAndWifiScraped(props, mpProvider, mpCard, beaconSUIDs, beaconJsons, ssids, wifiJsons);
        nuLogging.trigger("beacon and wifi scraped", properties);
    }

    @Override
    public void reportAlreLinTabDisplayed(LoyaltyCardPlus card, PointsState pointsState, AlreLinState couponState, CardLinkedCouponsTabDisplayedCardLinkedCouponsTabDisplaySource cardLinkedCouponsTabDisplaySource) {
        // The display source for the coupons tab is passed straight to the generator.
        Bundle properties = MixpanelInterface.generateCardLinkedCouponsTabDisplayed(nuLogging.getSuperProperties(), SuperProperties.getProvider(card.getProvider()), nuLogging.getSuperPropertiesCard(card, pointsState,couponState), cardLinkedCouponsTabDisplaySource);
        nuLogging.trigger("card linked coupons tab displayed", properties);
    }

    @Override
    public void reportAlreLinLoginDisplayed(LoyaltyCardPlus card, PointsState pointsState, AlreLinState couponState) {
        // Built with the points-login generator; only the event name marks it as a
        // card-linked-coupon login.
        Bundle properties = MixpanelInterface.generateLorlaRaDisplayed(nuLogging.getSuperProperties(), SuperProperties.getProvider(card.getProvider()), nuLogging.getSuperPropertiesCard(card, pointsState, couponState));
        nuLogging.trigger("card linked coupons login displayed", properties);
    }

    @Override
    public void reportAlreLinLoginCancelled(LoyaltyCardPlus card, PointsState pointsState, AlreLinState couponState) {
        // Same generator and inputs as the login-displayed event; only the name differs.
        Bundle properties = MixpanelInterface.generateLorlaRaDisplayed(nuLogging.getSuperProperties(), SuperProperties.getProvider(card.getProvider()), nuLogging.getSuperPropertiesCard(card, pointsState, couponState));
        nuLogging.trigger("card linked coupons login cancelled", properties);
    }

    @Override
    public void reportAlreLinLoginSubmitted(LoyaltyCardPlus card, PointsState pointsState, AlreLinState couponState) {
        // Again reuses generateLorlaRaDisplayed with a different event name.
        Bundle properties = MixpanelInterface.generateLorlaRaDisplayed(nuLogging.getSuperProperties(), SuperProperties.getProvider(card.getProvider()), nuLogging.getSuperPropertiesCard(card, pointsState, couponState));
        nuLogging.trigger("card linked coupons login submitted", properties);
    }

    @Override
    public void reportAlreLinLoggedOut(LoyaltyCardPlus card, PointsState pointsState, AlreLinState couponState) {
        // Reuses generateLorlaRaDisplayed as well, under the "logged out" event name.
        Bundle properties = MixpanelInterface.generateLorlaRaDisplayed(nuLogging.getSuperProperties(), SuperProperties.getProvider(card.getProvider()), nuLogging.getSuperPropertiesCard(card, pointsState, couponState));
        nuLogging.trigger("card linked coupons logged out", properties);
    }

    @Override
    public void reportAlreLinDisplayed(LoyaltyCardPlus card, PointsState pointsState, AlreLinState couponState, AlreLin coupon) {
        // The coupon bundle comes from NuLogging's coupon helper, in addition to the card bundle.
        Bundle properties = MixpanelInterface.generateAlreLinDisplayed(nuLogging.getSuperProperties(), SuperProperties.getProvider(card.getProvider()), nuLogging.getSuperPropertiesCard(card, pointsState, couponState), nuLogging.getSuperPropertiesAlreLin(coupon));
        nuLogging.trigger("card linked coupon displayed", properties);
    }

    @Override
    public void reportAlreLinActivationRequested(LoyaltyCardPlus card, PointsState pointsState, AlreLinState couponState, AlreLin coupon) {
        // Built with the same generator and inputs as reportAlreLinDisplayed; only the event name
        // differs.
        Bundle properties = MixpanelInterface.generateAlreLinDisplayed(nuLogging.getSuperProperties(), SuperProperties.getProvider(card.getProvider()), nuLogging.getSuperPropertiesCard(card, pointsState, couponState), nuLogging.getSuperPropertiesAlreLin(coupon));
        nuLogging.trigger("card linked coupon activation requested", properties);
    }

    @Override
    public void reportAlreLinFilterApplied(LoyaltyCardPlus card, PointsState pointsState, AlreLinState couponState, FilterState appliedFilter) {
        final Bundle superProperties = nuLogging.getSuperProperties();
        final Bundle superPropertiesProvider = SuperProperties.getProvider(card.getProvider());
        final Bundle superPropertiesCard = nuLogging.getSuperPropertiesCard(card, pointsState, couponState);
        // These defaults are sent as is unless couponState is Available: ALL, 0 matches and null
        // filter lists. In that case appliedFilter is never read, so it may be null.
        CardLinkedCouponsFilterAppliedSelectedCouponState selectedCouponState = CardLinkedCouponsFilterAppliedSelectedCouponState.ALL;
        Integer numCouponsMatched = 0;
        ArrayList<String> appliedFilters = null;
        ArrayList<String> ignoredFilters = null;
        if (couponState instanceof AlreLinState.Available) {
            // Only INACTIVE and ACTIVE change the value. Any other selected state keeps ALL.
            if (appliedFilter.getCouponsState() == SelectedCouponState.INACTIVE) {
                selectedCouponState = CardLinkedCouponsFilterAppliedSelectedCouponState.INACTIVE;
            }

            if (appliedFilter.getCouponsState() == SelectedCouponState.ACTIVE) {
                selectedCouponState = CardLinkedCouponsFilterAppliedSelectedCouponState.ACTIVE;
            }

            // Enabled categories are copied into new lists, and disabled ones come from
            // FilterStateKt.categoriesDisabled. For example, with Available coupons and an ACTIVE
            // filter matching 4 coupons, the event carries ACTIVE, the two category lists and 4.
            appliedFilters = new ArrayList<>(appliedFilter.getCategoriesEnabled());
            ignoredFilters = new ArrayList<>(FilterStateKt.categoriesDisabled(appliedFilter));
            numCouponsMatched = appliedFilter.getNumberOfResults();
        }

        Bundle properties = MixpanelInterface.generateCardLinkedCouponsFilterApplied(superProperties, superPropertiesProvider, superPropertiesCard, selectedCouponState, appliedFilters, ignoredFilters, numCouponsMatched);
        nuLogging.trigger("card linked coupons filter applied", properties);
    }

    //endregion
    // ***********************************************************************
    // DISABLED REPORT METHODS
    // ***********************************************************************
    //region noop
    

    @Override

    public void reportGalteVexFirstFormPageDisplayed(Provider provider, String name, Integer value) {
        // Disabled report: it ignores its arguments and never touches nuLogging, so it runs even
        // before init().
        noopReport();
    }

    @Override

    public void reportGalteVexOpenedEvent(Provider provider, String name, Integer value) {
        // Sends nothing, like every method in this region.
        noopReport();
    }

    @Override

    public void reportGalteVexSecondFormPageDisplayed(Provider provider, String name, Integer value) {
        noopReport();
    }

    @Override

    public void reportGalteVexWebFormPageDisplayed(Provider provider, String name, Integer value) {
        noopReport();
    }

    @Override

    public void reportCatalogDisplayed(Offer offer, BrataVexSource source) {
        // Catalog display is disabled here, while catalog page displays are still reported above.
        noopReport();
    }

    @Override

    public void reportLookbookDisplayed(Offer offer, BrataVexSource source) {
        noopReport();
    }

    @Override

    public void reportOfferOpened(Offer offer) {
        // Offer opening sends no event.
        noopReport();
    }

    @Override

    public void reportOfferTeased(Offer offer) {
        // Offer teasing sends no event either.
        noopReport();
    }

    //endregion
}
