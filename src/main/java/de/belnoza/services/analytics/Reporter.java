/*
 * Defines the callbacks that one analytics backend implements: an init hook plus one method per
 * tracked event, grouped by area such as cards, offers, signup, store finder, passes, card-linked
 * coupons and points. AnalyticsImpl runs init as the first message on the reporter's own handler
 * thread, then passes the reporter to each AnalyticsEvent's report method. Messages on that thread
 * are handled one at a time, so on this path an implementation receives its calls in order and
 * never two at once, while different reporters run in parallel.
 */
package de.belnoza.services.analytics;

import de.belnoza.common.data.WrappedProvider;
import de.belnoza.communication.dto.store_info.Provider;
import de.belnoza.communication.dto.offers.Offer;
import de.belnoza.communication.dto.offers.OfferPage;
import de.belnoza.communication.dto.offers.detailed.CatalogOffer;
import de.belnoza.data.dtos.BarcodeFormat;
import de.belnoza.data.dtos.LoyaltyCardInputType;
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface;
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
import de.belnoza.ui.cards.stores.ProviderSearchState;

import java.util.ArrayList;
import java.util.List;

public interface Reporter {

    /**
     * Runs before any report method on the reporter's handler thread, because its message is
     * queued first. No context is passed in, so an implementation that needs one must obtain it
     * some other way.
     */
    void init();

    // general events

    void reportAppStart(MixpanelInterface.AppType appType, MixpanelInterface.AppStartFromSourceSource source, MixpanelInterface.AppStartFromSourceTargetSection targetSection, String sourceName, String targetName);

    /**
     * Most card events share the triple of card, PointsState and AlreLinState, so a reporter can
     * attach the card's points and coupon state to each of them.
     */
    void reportCardScanningProblemsDisplayed(LoyaltyCardPlus card, PointsState pointsState, AlreLinState couponState);

    /**
     * Source, location and app type are typed by MixpanelInterface enums even though every
     * reporter implements this method, so all implementations depend on that interface.
     */
    void reportCardDisplayed(LoyaltyCardPlus card, PointsState pointsState, AlreLinState couponState, MixpanelInterface.CardDisplayedCardDisplaySource displaySource, MixpanelInterface.CardDisplayedLocationSource locationSource, MixpanelInterface.AppType appType);

    void reportCardPhotoDisplayed(LoyaltyCardPlus card, PointsState pointsState, AlreLinState couponState);

    void reportCardDeleted(LoyaltyCardPlus card, PointsState pointsState, AlreLinState couponState);

    void reportCardAdded(LoyaltyCardPlus card, PointsState pointsState, AlreLinState couponState, String manualEntryTab);

    void reportCardAddFailed(MixpanelInterface.CardAddFailedInputType inputType, String input, MixpanelInterface.CardAddFailedErrorType errorType);

    /**
     * Takes a WrappedProvider and the share target rather than a card, so no points or coupon
     * state comes with this event.
     */
    void reportCardShared(WrappedProvider provider, String shareTarget);

    void reportCardRescanned(WrappedProvider provider, BarcodeFormat originalFormat, String originalBarcode, String originalRawInput, boolean hasOriginalRawInput, String format, LoyaltyCardInputType inputType, PointsState pointsState, AlreLinState couponState);

    void reportUnexpectedInputId(WrappedProvider provider, BarcodeFormat format, String barcode, String rawInput, boolean hasRawInput, String mapJson, PointsState pointsState, AlreLinState couponState, UnexpectedInputHint hint);

    void reportCameraPermissionWarningDisplayed(WrappedProvider provider);

    void reportSelveVioNotHere(WrappedProvider provider);

    void reportOfferOpened(Offer offer);

    /**
     * Events without arguments carry no payload, so a reporter can only record that they happened.
     */
    void reportOfferListDisplayedEvent();

    void reportCouponDisplayed(Offer offer, MixpanelInterface.BrataVexSource displaySource);

    void reportLookbookDisplayed(Offer offer, MixpanelInterface.BrataVexSource displaySource);

    void reportFlyerDisplayed(Offer offer, MixpanelInterface.BrataVexSource displaySource);

    void reportCatalogDisplayed(Offer offer, MixpanelInterface.BrataVexSource displaySource);

    void reportOfferTeased(Offer offer);

    void reportCouponRedeemed(Offer offer);

    void reportFlyerRedeemd(Offer offer);

    void reportOfferListDisplayedForProvider(WrappedProvider provider, int cardsCount);

    void reportWirelessSurveyFinished(LoyaltyCardPlus card, List<BeaconInfo> seenBeacons, List<WifiInfo> seenWifis, PointsState pointsState, AlreLinState couponState);

    void reportScannerDisplayed(WrappedProvider provider);

    void reportScannerManualInput(WrappedProvider provider, long totalSeconds);

    void reportScannerCancelClicked(WrappedProvider provider, long totalSeconds);

    /**
     * Scanner events carry the time spent as whole seconds in a long.
     */
    void reportScannerScanned(WrappedProvider provider, long totalSeconds);

    void reportAppRatingDone(int rating, boolean sure, boolean cancelled, boolean fromSettings);

    void reportDisplayCardFromOffer(Offer offer, LoyaltyCardPlus cardToDisplay, PointsState pointsState, AlreLinState couponState);

    void reportEngagementNotificationDisplayed(MixpanelInterface.EngagementNotificationDisplayedNotificationType notificationType);

    void reportCardListDisplayedEvent();

    void reportNightlySyncCompleted(boolean success);

    void reportLocationNotificationDisplayed(Offer offer);

    // card signup events

    void reportGalteVexPageDisplayed(WrappedProvider provider, SignupConfig signupConfig, int pageIndex, String displayedPage, MixpanelInterface.SignupDisplaySource displaySource);

    void reportGalteVexCompletedEvent(WrappedProvider provider, SignupConfig signupConfig, MixpanelInterface.SignupDisplaySource source);

    /**
     * The page lists are typed as ArrayList rather than List, so callers must pass that concrete
     * type.
     */
    void reportGalteVexCancelledEvent(WrappedProvider provider, SignupConfig signupConfig, ArrayList<String> previousPages, ArrayList<String> pagesWithError, ArrayList<String> skippedPages, MixpanelInterface.SignupDisplaySource source);

    void reportGalteVexBackendErrorDisplayed(WrappedProvider provider, SignupConfig signupConfig, ArrayList<String> pages, MixpanelInterface.SignupDisplaySource source);

    /**
     * These take the plain Provider together with a category and a boxed Integer version, unlike
     * the WrappedProvider events above. Implementations must allow for a null version.
     */
    void reportGalteVexOpenedEvent(Provider provider, final String category, Integer version);

    void reportGalteVexFirstFormPageDisplayed(Provider provider, final String category, Integer version);

    void reportGalteVexSecondFormPageDisplayed(Provider provider, final String category, Integer version);

    void reportGalteVexWebFormPageDisplayed(Provider provider, final String category, Integer version);

    // manual input events

    void reportManualInputCancelled(WrappedProvider provider);

    void reportManualInputDisplayed(WrappedProvider provider);

    // store finder events

    void reportStoreFinderListDisplayed(Provider provider, int storeCount, MixpanelInterface.StoreFinderListDisplayedStoreFinderDisplaySource source);

    /**
     * Coordinates arrive as single-precision floats, in the order longitude then latitude, while
     * reportWalkIn takes latitude first.
     */
    void reportStoreFinderDetailsDisplayed(Provider currentProvider, String label, String road, float longitude, float latitude, String category);

    // store list events
    void reportStoreListDisplayed(MixpanelInterface.StoreListDisplayedStoreListDisplaySource source);

    /**
     * Takes only the ProviderSearchState, with no provider, because nothing was selected.
     */
    void reportStoreListCancelled(ProviderSearchState providerSearchState);

    void reportStoreSelected(WrappedProvider currentProvider, MixpanelInterface.StoreSelectedStoreListDisplaySource currentDisplaySource, boolean searchPerformed, ProviderSearchState psState);


    // passes
    void reportPassAdded(Pass pass);

    /**
     * Display events add fullScreen, the display source and the AppType to the Pass, while the
     * added and deleted events take only the Pass.
     */
    void reportPassDisplayed(Pass pass, boolean fullScreen, MixpanelInterface.PassDisplayedPassDisplaySource displaySource, MixpanelInterface.AppType appType);

    void reportPassInfoDisplayed(Pass pass, MixpanelInterface.AppType appType);

    void reportPassDeleted(Pass pass);

    // card linked coupons
    void reportAlreLinTabDisplayed(LoyaltyCardPlus card, PointsState pointsState, AlreLinState couponState, MixpanelInterface.CardLinkedCouponsTabDisplayedCardLinkedCouponsTabDisplaySource displaySource);

    /**
     * Login, submit, logout and cancel for AlreLin share one shape, the card plus both states, and
     * differ only in which method is called.
     */
    void reportAlreLinLoginDisplayed(LoyaltyCardPlus loyaltyCardPlus, PointsState pointState, AlreLinState couponState);

    void reportAlreLinLoginSubmitted(LoyaltyCardPlus loyaltyCardPlus, PointsState pointState, AlreLinState couponState);

    void reportAlreLinLoggedOut(LoyaltyCardPlus loyaltyCardPlus, PointsState pointState, AlreLinState couponState);

    void reportAlreLinLoginCancelled(LoyaltyCardPlus loyaltyCardPlus, PointsState pointState, AlreLinState couponState);

    /**
     * Per-coupon events add the AlreLin item itself to the card and both states.
     */
    void reportAlreLinDisplayed(LoyaltyCardPlus loyaltyCardPlus, PointsState pointState, AlreLinState state, AlreLin coupon);

    void reportAlreLinActivationRequested(LoyaltyCardPlus loyaltyCardPlus, PointsState pointState, AlreLinState state, AlreLin coupon);

    void reportAlreLinFilterApplied(LoyaltyCardPlus loyaltyCardPlus, PointsState pointState, AlreLinState state, FilterState filterState);

    // points
    void reportPointsTabDisplayed(LoyaltyCardPlus loyaltyCardPlus, PointsState readyForPointsRequest, AlreLinState untouched);

    void reportLorlaRaDisplayed(LoyaltyCardPlus card, PointsState pointState, AlreLinState couponState);

    void reportLorlaRaSubmitted(LoyaltyCardPlus card, PointsState pointState, AlreLinState couponState);

    void reportPointsLoggedOut(LoyaltyCardPlus card, PointsState pointState, AlreLinState couponState);

    void reportLorlaRaCancelled(LoyaltyCardPlus card, PointsState pointState, AlreLinState couponState);

    void reportNotesTabDisplayed(LoyaltyCardPlus card, PointsState pointState, AlreLinState couponState);

    void reportSmartlockAccountPickerDisplayed(Boolean accountPickerDisplayed);

    /**
     * Page-level offer events pass the CatalogOffer together with the specific OfferPage, so one
     * page can be told apart from the others in the same catalog.
     */
    void reportOfferPageDisplayed(CatalogOffer catalogOffer, OfferPage offerPage, MixpanelInterface.BrataVexSource displaySource);

    void reportCatalogPageDisplayed(CatalogOffer catalogOffer, OfferPage offerPage, MixpanelInterface.BrataVexSource displaySource);

    void reportDeeplinkOpened(Offer offer, String deepLink, MixpanelInterface.BrataVexSource displaySource);

    void reportHotspotClicked(Provider currentProvider, CatalogOffer catalogOffer, OfferPage offerPage, String linkId);

    void reportDeepLinkClicked(CatalogOffer catalogOffer, OfferPage offerPage, String deeplinkId);

    /**
     * Latitude comes before longitude here, the reverse of reportStoreFinderDetailsDisplayed, so
     * argument order must be checked when wiring either call. delaySeconds is a long.
     */
    void reportWalkIn(float latitude, float longitude, String providerId, String category, String name, String label, long delaySeconds, final boolean locationAvailable);

    /**
     * Although named after one backend, this is declared for every reporter, so each
     * implementation must provide it, if only as a no-op.
     */
    void flushMixpanel();
}
