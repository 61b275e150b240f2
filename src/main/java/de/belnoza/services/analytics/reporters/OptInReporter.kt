/*
 * Provides a base Reporter in which every event method shown has an empty body. A concrete
 * reporter extends it and overrides only the events it forwards, and calls to any other event
 * return at once with no effect. No state is kept and no method calls another, so calls may come
 * in any order and none depends on init having run. Kotlin requires overrides to match the
 * interface signatures exactly, so the nullability of each parameter here is the contract that
 * every subclass override must also follow.
 */
package de.belnoza.services.analytics.reporters

import de.belnoza.common.data.WrappedProvider
import de.belnoza.communication.dto.store_info.Provider
import de.belnoza.communication.dto.offers.Offer
import de.belnoza.communication.dto.offers.OfferPage
import de.belnoza.communication.dto.offers.detailed.CatalogOffer
import de.belnoza.data.dtos.BarcodeFormat
import de.belnoza.data.dtos.LoyaltyCardInputType
import de.belnoza.services.analytics.Reporter
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface
import de.belnoza.services.bacon.BeaconInfo
import de.belnoza.services.card_processor.dtos.UnexpectedInputHint
import de.belnoza.services.cardlinkedcoupons.AlreLin
import de.belnoza.services.cardlinkedcoupons.AlreLinState
import de.belnoza.services.priderel.LoyaltyCardPlus
import de.belnoza.services.passbook.Pass
import de.belnoza.services.points.PointsState
import de.belnoza.services.signup.model.config.SignupConfig
import de.belnoza.services.wifi.WifiInfo
import de.belnoza.ui.cards.detail.fragments.alrelin.filter.FilterState
import de.belnoza.ui.cards.stores.ProviderSearchState

import java.util.ArrayList

/**
 * Reporter with no-op implementations of every event; subclasses override only the events they report.
 */
abstract class OptInReporter : Reporter {
    /**
     * The body is empty, so a subclass needs no setup step here. Any event sent before or without
     * init is still dropped, because no other method here reads anything init could set.
     */
    public override fun init() {
    }

    /**
     * Only appType is required. An override must accept a start where source, section and both
     * names are all null.
     */
    public override fun reportAppStart(
        appType: MixpanelInterface.AppType,
        source: MixpanelInterface.AppStartFromSourceSource?,
        section: MixpanelInterface.AppStartFromSourceTargetSection?,
        sourceName: String?,
        targetName: String?
    ) {
    }

    public override fun reportScannerDisplayed(provider: WrappedProvider?) {
    }

    /**
     * A scan always carries a non-null provider and a time. The displayed, manual-input and cancel
     * scanner events accept a null provider instead. The unit of time is not fixed here.
     */
    public override fun reportScannerScanned(provider: WrappedProvider, time: Long) {
    }

    public override fun reportScannerManualInput(provider: WrappedProvider?, time: Long) {
    }

    public override fun reportManualInputDisplayed(provider: WrappedProvider?) {
    }

    public override fun reportManualInputCancelled(provider: WrappedProvider?) {
    }

    public override fun reportScannerCancelClicked(provider: WrappedProvider?, time: Long) {
    }

    /**
     * The states and the hint are non-null while the scan fields are nullable. A caller must
     * always have pointsState, alreLinState and unexpectedInputHint, even when format,
     * name or code is missing.
     */
    public override fun reportUnexpectedInputId(
        provider: WrappedProvider?,
        format: BarcodeFormat?,
        name: String?,
        code: String?,
        isManual: Boolean,
        token: String?,
        pointsState: PointsState,
        alreLinState: AlreLinState,
        unexpectedInputHint: UnexpectedInputHint
    ) {
    }

    public override fun reportStoreListDisplayed(source: MixpanelInterface.StoreListDisplayedStoreListDisplaySource?) {
    }

    /**
     * The search state may be null, so an override cannot assume a search was run before the list
     * was cancelled.
     */
    public override fun reportStoreListCancelled(state: ProviderSearchState?) {
    }

    /**
     * The provider and displaySource are required, while the search state may be null. isNew is
     * passed in by the caller and is not derived here.
     */
    public override fun reportStoreSelected(
        provider: WrappedProvider,
        displaySource: MixpanelInterface.StoreSelectedStoreListDisplaySource,
        isNew: Boolean,
        state: ProviderSearchState?
    ) {
    }

    public override fun reportCameraPermissionWarningDisplayed(provider: WrappedProvider?) {
    }

    /**
     * All three values are nullable, so a failure may be reported with no input type, message or
     * error type.
     */
    public override fun reportCardAddFailed(
        inputType: MixpanelInterface.CardAddFailedInputType?,
        message: String?,
        errorType: MixpanelInterface.CardAddFailedErrorType?
    ) {
    }

    /**
     * source is a free String here, while most other events use a MixpanelInterface enum for
     * their source.
     */
    public override fun reportCardAdded(
        card: LoyaltyCardPlus,
        pointsState: PointsState,
        alreLinState: AlreLinState,
        source: String?
    ) {
    }

    public override fun reportSelveVioNotHere(provider: WrappedProvider) {
    }

    public override fun reportPassAdded(pass: Pass) {
    }

    /**
     * Like most card events below, this takes the card together with its PointsState and
     * AlreLinState. Callers must supply both states, even when the event concerns only the card.
     */
    public override fun reportCardDeleted(
        card: LoyaltyCardPlus,
        pointsState: PointsState,
        alreLinState: AlreLinState
    ) {
    }

    public override fun reportPassDeleted(pass: Pass) {
    }

    /**
     * source and appType are required and only locationSource may be null. This is stricter than
     * reportPassDisplayed, where both source and appType may be null.
     */
    public override fun reportCardDisplayed(
        card: LoyaltyCardPlus,
        pointsState: PointsState,
        alreLinState: AlreLinState,
        source: MixpanelInterface.CardDisplayedCardDisplaySource,
        locationSource: MixpanelInterface.CardDisplayedLocationSource?,
        appType: MixpanelInterface.AppType
    ) {
    }

    /**
     * picked is a nullable Boolean, so an override has three cases to handle: true, false and
     * null.
     */
    public override fun reportSmartlockAccountPickerDisplayed(picked: Boolean?) {
    }

    /**
     * Takes no arguments, so the event carries no card or provider context.
     */
    public override fun reportCardListDisplayedEvent() {
    }

    public override fun reportOfferListDisplayedEvent() {
    }

    public override fun reportPointsTabDisplayed(
        card: LoyaltyCardPlus,
        pointsState: PointsState,
        alreLinState: AlreLinState
    ) {
    }

    public override fun reportLorlaRaDisplayed(
        card: LoyaltyCardPlus,
        pointsState: PointsState,
        alreLinState: AlreLinState
    ) {
    }

    public override fun reportLorlaRaCancelled(
        card: LoyaltyCardPlus,
        pointsState: PointsState,
        alreLinState: AlreLinState
    ) {
    }

    public override fun reportLorlaRaSubmitted(
        card: LoyaltyCardPlus,
        pointsState: PointsState,
        alreLinState: AlreLinState
    ) {
    }

    public override fun reportPointsLoggedOut(
        card: LoyaltyCardPlus,
        pointsState: PointsState,
        alreLinState: AlreLinState
    ) {
    }

    /**
     * Both the source and appType may be null here. reportPassInfoDisplayed, by contrast, requires
     * an appType.
     */
    public override fun reportPassDisplayed(
        pass: Pass,
        isNew: Boolean,
        source: MixpanelInterface.PassDisplayedPassDisplaySource?,
        appType: MixpanelInterface.AppType?
    ) {
    }

    public override fun reportPassInfoDisplayed(pass: Pass, appType: MixpanelInterface.AppType) {
    }

    /**
     * Unlike the page and completion events, which take a WrappedProvider, this takes a plain
     * Provider. Its version and order may both be null.
     */
    public override fun reportGalteVexOpenedEvent(
        provider: Provider?,
        version: String?,
        order: Int?
    ) {
    }

    /**
     * pageIndex is a non-null Int. The first, second and web form page events below take a
     * nullable index instead.
     */
    public override fun reportGalteVexPageDisplayed(
        provider: WrappedProvider?,
        config: SignupConfig?,
        pageIndex: Int,
        stepName: String?,
        source: MixpanelInterface.SignupDisplaySource?
    ) {
    }

    public override fun reportGalteVexCompletedEvent(
        provider: WrappedProvider?,
        config: SignupConfig?,
        source: MixpanelInterface.SignupDisplaySource?
    ) {
    }

    /**
     * The java.util.ArrayList import names the same JVM class that Kotlin's ArrayList aliases, so
     * ordinary Kotlin array lists can be passed here. A null list and an empty list remain
     * different inputs.
     */
    public override fun reportGalteVexBackendErrorDisplayed(
        provider: WrappedProvider?,
        config: SignupConfig?,
        errors: ArrayList<String>?,
        source: MixpanelInterface.SignupDisplaySource?
    ) {
    }

    /**
     * The messages, codes and paths arrive as three separate nullable lists. Nothing here checks
     * that they have the same length or line up index by index.
     */
    public override fun reportGalteVexCancelledEvent(
        provider: WrappedProvider?,
        config: SignupConfig?,
        validationErrorMessage: ArrayList<String>?,
        errorCodes: ArrayList<String>?,
        errorPaths: ArrayList<String>?,
        source: MixpanelInterface.SignupDisplaySource?
    ) {
    }

    public override fun reportGalteVexFirstFormPageDisplayed(
        provider: Provider?,
        stepName: String?,
        index: Int?
    ) {
    }

    public override fun reportGalteVexSecondFormPageDisplayed(
        provider: Provider?,
        stepName: String?,
        index: Int?
    ) {
    }

    public override fun reportGalteVexWebFormPageDisplayed(
        provider: Provider?,
        stepName: String?,
        index: Int?
    ) {
    }

    public override fun reportCardPhotoDisplayed(
        card: LoyaltyCardPlus,
        pointsState: PointsState,
        alreLinState: AlreLinState
    ) {
    }

    public override fun reportCardScanningProblemsDisplayed(
        card: LoyaltyCardPlus,
        pointsState: PointsState,
        alreLinState: AlreLinState
    ) {
    }

    public override fun reportNotesTabDisplayed(
        card: LoyaltyCardPlus,
        pointsState: PointsState,
        alreLinState: AlreLinState
    ) {
    }

    /**
     * Every argument is nullable, so a hotspot click may be reported with no provider, offer, page
     * or name.
     */
    public override fun reportHotspotClicked(
        provider: Provider?,
        offer: CatalogOffer?,
        page: OfferPage?,
        name: String?
    ) {
    }

    /**
     * Links an offer to the card it opened. All four values are required.
     */
    public override fun reportDisplayCardFromOffer(
        offer: Offer,
        card: LoyaltyCardPlus,
        pointsState: PointsState,
        alreLinState: AlreLinState
    ) {
    }

    public override fun reportDeepLinkClicked(
        offer: CatalogOffer?,
        page: OfferPage?,
        name: String?
    ) {
    }

    /**
     * The offer may be null while a name is present, for example when a link is opened without a
     * matching offer.
     */
    public override fun reportDeeplinkOpened(
        offer: Offer?,
        name: String?,
        source: MixpanelInterface.BrataVexSource?
    ) {
    }

    public override fun reportCatalogDisplayed(offer: Offer?, source: MixpanelInterface.BrataVexSource?) {
    }

    public override fun reportCatalogPageDisplayed(
        catalogOffer: CatalogOffer?,
        offerPage: OfferPage?,
        source: MixpanelInterface.BrataVexSource?
    ) {
    }

    public override fun reportOfferTeased(offer: Offer?) {
    }

    /**
     * Unlike reportOfferTeased, which accepts a null offer, opening an offer requires one.
     */
    public override fun reportOfferOpened(offer: Offer) {
    }

    public override fun reportCouponDisplayed(offer: Offer?, source: MixpanelInterface.BrataVexSource?) {
    }

    public override fun reportCouponRedeemed(offer: Offer?) {
    }

    public override fun reportLookbookDisplayed(offer: Offer?, source: MixpanelInterface.BrataVexSource?) {
    }

    public override fun reportFlyerDisplayed(offer: Offer?, source: MixpanelInterface.BrataVexSource?) {
    }

    public override fun reportOfferPageDisplayed(
        catalogOffer: CatalogOffer?,
        offerPage: OfferPage?,
        source: MixpanelInterface.BrataVexSource?
    ) {
    }

    /**
     * Takes the same nullable offer as reportCouponRedeemed.
     */
    public override fun reportFlyerRedeemd(offer: Offer?) {
    }

    public override fun reportEngagementNotificationDisplayed(type: MixpanelInterface.EngagementNotificationDisplayedNotificationType) {
    }

    public override fun reportLocationNotificationDisplayed(offer: Offer?) {
    }

    /**
     * offerCount is a plain Int and zero is allowed. The provider may be null.
     */
    public override fun reportOfferListDisplayedForProvider(
        provider: WrappedProvider?,
        offerCount: Int
    ) {
    }

    /**
     * Both the provider and the share token are required.
     */
    public override fun reportCardShared(provider: WrappedProvider, shareToken: String) {
    }

    /**
     * The three flags are passed independently. Nothing here enforces that only one of them is
     * true, and no range is checked on appRatingChoice.
     */
    public override fun reportAppRatingDone(
        appRatingChoice: Int,
        wasRated: Boolean,
        wasSkipped: Boolean,
        wasDismissed: Boolean
    ) {
    }

    /**
     * Carries the same scan fields as reportUnexpectedInputId plus uid and inputType, but takes no
     * hint. The PointsState here is passed as pointsAccount.
     */
    public override fun reportCardRescanned(
        provider: WrappedProvider?,
        format: BarcodeFormat?,
        type: String?,
        code: String?,
        isManual: Boolean,
        uid: String?,
        inputType: LoyaltyCardInputType?,
        pointsAccount: PointsState,
        alreLinState: AlreLinState
    ) {
    }

    /**
     * beacons and wifis are nullable lists, so an override must tell a missing survey result apart
     * from an empty one.
     */
    public override fun reportWirelessSurveyFinished(
        card: LoyaltyCardPlus,
        beacons: List<BeaconInfo>?,
        wifis: List<WifiInfo>?,
        pointsState: PointsState,
        alreLinState: AlreLinState
    ) {
    }

    public override fun reportStoreFinderListDisplayed(
        provider: Provider?,
        count: Int,
        source: MixpanelInterface.StoreFinderListDisplayedStoreFinderDisplaySource?
    ) {
    }

    /**
     * latitude and longitude are non-null Floats, so a missing position cannot be expressed as
     * null. The address, phone and storeId may be null.
     */
    public override fun reportStoreFinderDetailsDisplayed(
        provider: Provider?,
        storeId: String?,
        address: String?,
        latitude: Float,
        longitude: Float,
        phone: String?
    ) {
    }

    public override fun reportNightlySyncCompleted(newEntries: Boolean) {
    }

    /**
     * The coordinates, proximity and isPrivate are always required. The provider, store, source
     * and beacon names may all be null.
     */
    public override fun reportWalkIn(
        latitude: Float,
        longitude: Float,
        providerName: String?,
        storeName: String?,
        locationSource: String?,
        beaconId: String?,
        proximity: Long,
        isPrivate: Boolean
    ) {
    }

    /**
     * The body is empty, so nothing is held or sent here. A subclass that buffers events overrides
     * this to deliver them.
     */
    public override fun flushMixpanel() {
    }

    /**
     * The tab source is required and has no null case.
     */
    public override fun reportAlreLinTabDisplayed(
        card: LoyaltyCardPlus,
        pointsState: PointsState,
        alreLinState: AlreLinState,
        source: MixpanelInterface.CardLinkedCouponsTabDisplayedCardLinkedCouponsTabDisplaySource
    ) {
    }

    public override fun reportAlreLinLoginDisplayed(
        card: LoyaltyCardPlus,
        pointsState: PointsState,
        alreLinState: AlreLinState
    ) {
    }

    public override fun reportAlreLinLoginCancelled(
        card: LoyaltyCardPlus,
        pointsState: PointsState,
        alreLinState: AlreLinState
    ) {
    }

    public override fun reportAlreLinLoggedOut(
        card: LoyaltyCardPlus,
        pointsState: PointsState,
        alreLinState: AlreLinState
    ) {
    }

    public override fun reportAlreLinLoginSubmitted(
        card: LoyaltyCardPlus,
        pointsState: PointsState,
        alreLinState: AlreLinState
    ) {
    }

    /**
     * The applied filter is passed as a non-null FilterState alongside the card and its states.
     */
    public override fun reportAlreLinFilterApplied(
        card: LoyaltyCardPlus,
        pointsState: PointsState,
        alreLinState: AlreLinState,
        filterState: FilterState
    ) {
    }

    /**
     * Carries the single AlreLin shown, in addition to the card-level states.
     */
    public override fun reportAlreLinDisplayed(
        card: LoyaltyCardPlus,
        pointsState: PointsState,
        alreLinState: AlreLinState,
        alreLin: AlreLin
    ) {
    }

    /**
     * Takes the same arguments as reportAlreLinDisplayed. The activation request is separated from
     * the display only by which method is called.
     */
    public override fun reportAlreLinActivationRequested(
        card: LoyaltyCardPlus,
        pointsState: PointsState,
        alreLinState: AlreLinState,
        alreLin: AlreLin
    ) {
    }
}
