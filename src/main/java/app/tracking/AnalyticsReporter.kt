/*
 * Declares the callbacks an analytics reporter can receive. ReporterHub wraps each reporter in a
 * ReporterHandler, and each dispatched event's report(reporter) chooses which of these members to
 * call, as EventSink.track does with onAnalyticsEvent. Every member has a body, so a reporter
 * overrides only the callbacks it logs, and a new member added with a body compiles against every
 * existing reporter unchanged. Many callbacks come in pairs whose parameters differ only by
 * package, such as priderel versus app.loyalty LoyaltyCardPlus, CardContent versus Offer, or
 * same-named source types, so the argument types at the call site decide which one a reporter
 * sees.
 */
package app.tracking

import analytics.accountregistration.AccountRegistrationError
import analytics.events.mfa.MfaVerificationSource
import app.achievement.WrappedAchievement
import analytics.offer2.OfferImpressionPlace
import app.error.ErrorType as LoginErrorType
import app.events.offer.OfferImpressionPlace as OfferModelImpressionPlace
import app.events.offeropen.OfferOpenSource as OfferModelOpenSource
import app.offer.model.Offer
import app.analytics.support.SupportEmailSource
import events.phonehint.PhoneNumberHintSelection as PhoneNumberHintUserSelection
import analytics.cardadd.ErrorType
import analytics.cardadd.InputType
import events.storelist.StoreListDisplaySource
import app.model.Achievement
import app.analytics.migration.RenviZaStage
import app.card.content.CardContent
import app.alrelin.AlreLin
import app.alrelin.AlreLinState
import notifications.NotificationSource
import app.model.ClickoutProduct
import app.model.FundingCard
import app.model.GiftCard
import app.model.GiftCardClaimDetails
import app.model.GiftCardProduct
import app.model.GiftCardProductVariant
import app.model.LeafletOfferPage
import app.model.LeafletOfferPageHotspot
import app.model.LoyaltyCard
import app.model.RenroNiaPage
import app.model.RewardProgramBalance
import app.settings.CardListSorting
import app.settings.CardListSortingModifiedSource
import app.sync.resources.ResourceProvider
import apptype.AppType
import auth.AuthMethod
import auth.AuthSource
import auth.CardImage
import auth.DisplaySource
import auth.error.AuthError
import card.display.CardDisplayMode
import card.features.FeatureAvailability
import card.features.FeatureStatus
import carddetail.CardDetailArgs
import carddetail.CardDetailOptions
import cardinput.CardInputMethod
import checkout.CheckoutStep
import common.ItemList
import coupons.CouponLoader
import de.belnoza.belnoza.library.communication.dto.store_info.Provider
import de.belnoza.syncclient.path.ResourcePath
import engagement.events.EngagementNotificationType
import errors.ErrorCode
import eventlog.EventDetails
import eventlog.EventType
import app.giftcard.claim.GiftCardClaimFailureReason
import giftcard.claimsource.GiftCardClaimSource
import analytics.giftcard2.GiftCardDisplaySource
import giftcard.origin.GiftCardDisplayOrigin
import info.InfoCode
import priderel.LoyaltyCardPlus
import offer.display.OfferDisplaySource
import offer.interaction.OfferInteraction
import offer.open.OfferOpenSource
import origin.Source
import app.pass.Pass
import pass.PassDisplaySource
import pkpass.PkPassSource
import app.events.account.PaymentMethod
import permission.promptv1.PermissionPromptTopicV1
import permission.promptv2.PermissionPromptTopicV2
import app.events.permission.PermissionRequestTrigger
import phone.number.errors.PhoneNumberError
import phone.number.errors.PhoneNumberStage
import app.events.phonehint.PhoneNumberHintSelection
import points.PointsState
import Hc.RegionAddedCode
import analytics.events.settings.RegionRemovedCode
import app.analytics.reward.RewardProgramGroupedProperties
import signup.SignUp
import signup.origin.SignUpOrigin
import warning.WarningCode

/**
 * Receives every tracked app event; each reporter gets its own handler thread.
 */
interface AnalyticsReporter {

    /**
     * Every member has an empty default body, so a reporter overrides only the events it
     * reports; FirebaseReporter overrides three. Calls made from within ReporterHandler run on
     * that reporter's own thread, one at a time.
     */
    fun onAuthPromptDisplayed(displaySource: DisplaySource) {}

    fun onAppOpened() {}

    fun onAppClosed() {}

    fun onProviderSelected(provider: ResourceProvider) {}

    /**
     * The card callbacks that take the card, points-state and AlreLin-state triple use
     * priderel.LoyaltyCardPlus through the import. The members that spell out
     * app.loyalty.LoyaltyCardPlus form a separate set, and an override of one never receives calls
     * aimed at the other.
     */
    fun onCardOpened(
        card: LoyaltyCardPlus,
        pointsState: PointsState,
        alreLinState: AlreLinState
    ) {}

    /**
     * Takes the V2 prompt topic, while the V1 topic goes to onPermissionPromptShown, so a reporter
     * tracking both prompt generations overrides both members.
     */
    fun onPermissionPromptTopicShown(topic: PermissionPromptTopicV2) {}

    fun onGiftCardClaimed(giftCard: GiftCard, path: ResourcePath, details: GiftCardClaimDetails) {}

    fun onGiftCardShared(giftCard: GiftCard, path: ResourcePath, source: GiftCardDisplaySource) {}

    fun onRegionAdded(code: RegionAddedCode) {}

    fun onRewardProgramGroupedSelected(properties: RewardProgramGroupedProperties) {}

    /**
     * position indexes product within content. The Offer-model counterpart is
     * onOfferProductDisplay, and onClickoutProductViewed carries the same data plus a duration;
     * each is a separate callback that must be overridden on its own.
     */
    fun onClickoutProductDisplayed(
        content: CardContent.ClickoutProductCollection,
        position: Int,
        product: ClickoutProduct,
        source: OfferOpenSource
    ) {}

    fun onStoreListOpened() {}

    fun onStoreListClosed() {}

    fun onProviderRemoved(provider: ResourceProvider) {}

    fun onRenviZaStageReached(stage: RenviZaStage) {}

    fun onGiftCardProductSelected(giftCard: GiftCard, product: GiftCardProduct, path: ResourcePath) {}

    fun onCardPointsUpdated(
        card: LoyaltyCardPlus,
        pointsState: PointsState,
        alreLinState: AlreLinState
    ) {}

    fun onSearchStarted() {}

    fun onSearchCompleted() {}

    fun onPassAdded(pass: Pass) {}

    /**
     * Only showCompletedOffers is nullable, so an override maps it to three outcomes (true, false,
     * null) while the other two flags have two. sorting arrives as a String here, whereas
     * onCardListSortingChanged passes a CardListSorting.
     */
    fun onSettingsChanged(
        showCompletedOffers: Boolean?,
        showArchivedOffers: Boolean,
        showCardImageIfAvailable: Boolean,
        sorting: String
    ) {}

    fun onLoginStarted() {}

    fun onGiftCardCheckoutStep(
        step: CheckoutStep,
        orderId: String,
        product: GiftCardProduct,
        variant: GiftCardProductVariant,
        fundingCards: ItemList<FundingCard>
    ) {}

    fun onOfferInteraction(offer: CardContent, interaction: OfferInteraction) {}

    /**
     * isValid is nullable, which gives an override three cases to map. source is free text here,
     * not one of the typed source types used elsewhere.
     */
    fun onCardAddAttempted(
        provider: ResourceProvider,
        inputMethod: CardInputMethod,
        isManualEntry: Boolean,
        isValid: Boolean?,
        hasImage: Boolean,
        isFirstCard: Boolean,
        source: String
    ) {}

    fun onGiftCardOpened(giftCard: GiftCard, path: ResourcePath) {}

    /**
     * The source is the fully qualified events.giftcard2 type, not the
     * analytics.giftcard2.GiftCardDisplaySource imported for onGiftCardShared, and the two are not
     * interchangeable at the call site.
     */
    fun onGiftCardDisplayStarted(giftCard: GiftCard, path: ResourcePath, source: events.giftcard2.GiftCardDisplayStartedSource) {}

    fun onOfferPagesViewed(offer: CardContent.Carousel, source: OfferOpenSource, durationMs: Long) {}

    fun onAuthStarted(source: AuthSource) {}

    fun onWelcomeShown() {}

    /**
     * FirebaseReporter overrides this overload, the one taking priderel.LoyaltyCardPlus, and logs
     * card_displayed from it. Example: a call passing a priderel card reaches that log, while the
     * same call with an app.loyalty card binds to the next overload and Firebase records nothing.
     */
    fun onCardDisplayed(
        card: LoyaltyCardPlus,
        pointsState: PointsState,
        alreLinState: AlreLinState,
        source: CardDetailArgs,
        options: CardDetailOptions?,
        appType: AppType?
    ) {}

    /**
     * Takes the same parameters as the overload above except for the card's package, which is
     * written in full because the simple name LoyaltyCardPlus is imported from priderel. No shown
     * reporter overrides this one.
     */
    fun onCardDisplayed(
        card: app.loyalty.LoyaltyCardPlus,
        pointsState: PointsState,
        alreLinState: AlreLinState,
        source: CardDetailArgs,
        options: CardDetailOptions?,
        appType: AppType?
    ) {}

    /**
     * EventSink.track wraps an analytics4 event in an AnalyticsEvent whose report calls this
     * member. Only reporters that override it see events sent through track, and FirebaseReporter
     * does not.
     */
    fun onAnalyticsEvent(event: analytics4.AnalyticsEvent) {}

    /**
     * These report screen callbacks take app.loyalty.LoyaltyCardPlus, so a caller holding a
     * priderel card cannot reach them. reportAlreLinDisplayed exists in both forms: this group's
     * form and the priderel one further down.
     */
    fun reportNotesScreenDisplayed(card: app.loyalty.LoyaltyCardPlus, pointsState: PointsState, alreLinState: AlreLinState) {}

    fun reportCardPicturesScreenDisplayed(card: app.loyalty.LoyaltyCardPlus, pointsState: PointsState, alreLinState: AlreLinState) {}

    fun reportAlreLinLoginDisplayed(card: app.loyalty.LoyaltyCardPlus, pointsState: PointsState, alreLinState: AlreLinState) {}

    fun reportAlreLinLoginSubmitted(card: app.loyalty.LoyaltyCardPlus, pointsState: PointsState, alreLinState: AlreLinState) {}

    fun reportAlreLinLoggedOut(card: app.loyalty.LoyaltyCardPlus, pointsState: PointsState, alreLinState: AlreLinState) {}

    /**
     * The source here is a fully qualified cardlinkedcoupons type, while alreLinScreenDisplayed
     * takes a CouponLoader in the same position. The names differ, so they are separate members,
     * not overloads.
     */
    fun reportAlreLinScreenDisplayed(card: app.loyalty.LoyaltyCardPlus, pointsState: PointsState, alreLinState: AlreLinState, source: events.cardlinkedcoupons.CardLinkedCouponsDisplaySource) {}

    fun reportPointsScreenDisplayed(card: app.loyalty.LoyaltyCardPlus, pointsState: PointsState, alreLinState: AlreLinState) {}

    fun reportPointsLoggedOut(card: app.loyalty.LoyaltyCardPlus, pointsState: PointsState, alreLinState: AlreLinState) {}

    fun reportAlreLinDisplayed(card: app.loyalty.LoyaltyCardPlus, pointsState: PointsState, alreLinState: AlreLinState, alreLin: AlreLin) {}

    /**
     * provider is dto.json.ResourceProvider, a different type from the imported
     * app.sync.resources.ResourceProvider. reportOfferListDisplayedForProvider takes the imported
     * one with a count, so the caller's provider type decides which of the two it can use.
     */
    fun onCardOffersDisplayed(provider: dto.json.ResourceProvider, offerCount: Int) {}

    fun onPaused() {}

    fun onResumed() {}

    /**
     * Takes app.events.phonehint.PhoneNumberHintSelection. reportPhoneNumberHintCompleted takes
     * the events.phonehint type of the same simple name, imported under the alias
     * PhoneNumberHintUserSelection so both fit in one file.
     */
    fun onPhoneNumberHintSelected(selection: PhoneNumberHintSelection) {}

    fun onLogout() {}

    /**
     * details comes before path here, the reverse of onGiftCardClaimed. Because the two types
     * differ, a call written in the other order fails to compile instead of sending swapped
     * values.
     */
    fun onGiftCardClaimFailed(
        giftCard: GiftCard,
        details: GiftCardClaimDetails,
        path: ResourcePath,
        reason: GiftCardClaimFailureReason
    ) {}

    /**
     * id is nullable, so an override has to choose what a missing id reports.
     */
    fun onIdReceived(id: Long?) {}

    fun onProviderPositionChanged(provider: ResourceProvider, position: Int) {}

    fun onPageIndexChanged(pageNumber: Int, timestamp: Long) {}

    fun onSignUpStarted(signUp: SignUp, provider: ResourceProvider) {}

    fun onRefreshStarted() {}

    fun onRefreshFinished() {}

    fun onVideoOfferDisplayed(content: CardContent) {}

    fun onCardShared(
        card: LoyaltyCardPlus,
        pointsState: PointsState,
        alreLinState: AlreLinState
    ) {}

    fun onAppTypeChosen(
        type: AppType,
        source: NotificationSource,
        movedCards: String
    ) {}

    /**
     * All nine parameters are Strings, so passing two of them in the wrong order still compiles
     * and reports the wrong fields. Named arguments at the call site keep them aligned.
     */
    fun onPassDetailsChanged(
        title: String,
        referrer: String, dateTime: String, st: String, eventId: String,
        seatNo: String, area: String, row: String, distance: String
    ) {}

    fun onInfoCodeReceived(code: InfoCode, errorText: String) {}

    fun onCardDeleted(
        card: LoyaltyCardPlus,
        pointsState: PointsState,
        alreLinState: AlreLinState
    ) {}

    fun onGiftCardDetailsOpened(giftCard: GiftCard, path: ResourcePath) {}

    fun onSignUpCompleted(signUp: SignUp, provider: ResourceProvider) {}

    fun onFetchStarted() {}

    fun onProviderDataChanged(provider: ResourceProvider, contextText: String) {}

    fun onRefreshFailed() {}

    fun onProviderAdded(provider: ResourceProvider) {}

    fun onClaimTokenReceived(token: String) {}

    /**
     * FirebaseReporter overrides this to log offer_opened with the issuer, offer ids, title and
     * isFirstOffer. The Offer-model counterpart is onOfferOpen, whose flag is isWidgetOpen
     * instead.
     */
    fun onOfferSelected(offer: CardContent, source: OfferOpenSource, isFirstOffer: Boolean) {}

    fun onCardEdited(
        card: LoyaltyCardPlus,
        pointsState: PointsState,
        alreLinState: AlreLinState
    ) {}

    fun onPhoneNumberError(error: PhoneNumberError, stage: PhoneNumberStage) {}

    fun onAuthCompleted(source: AuthSource) {}

    fun onSyncStarted() {}

    fun onLocationToggled(enabled: Boolean) {}

    fun onOfferListDisplayed(source: OfferDisplaySource) {}

    fun onAuthSucceeded(source: AuthSource, method: AuthMethod, contextText: String) {}

    /**
     * Takes the same eleven parameters, in the same order, as onLoyaltyCardCreated. frontFeature
     * and backFeature share a type, so swapping the two compiles silently; named arguments avoid
     * that.
     */
    fun onLoyaltyCardSynced(
        card: LoyaltyCard,
        path: ResourcePath,
        hasBarcode: Boolean?,
        source: String,
        pointsState: PointsState,
        frontFeature: FeatureAvailability,
        backFeature: FeatureAvailability,
        status: FeatureStatus,
        displayMode: CardDisplayMode,
        alreLinState: AlreLinState,
        provider: ResourceProvider
    ) {}

    fun onPassListDisplayed(source: PassDisplaySource) {}

    fun onRewardsOpened() {}

    fun onFinished() {}

    fun onCardBarcodeShown(
        card: LoyaltyCardPlus,
        pointsState: PointsState,
        alreLinState: AlreLinState
    ) {}

    fun onCleared() {}

    /**
     * provider is the store_info Provider DTO, not ResourceProvider. The same holds in
     * onStoreLocationShown and the store-finder reports.
     */
    fun onProviderSelectedAtPosition(
        provider: Provider,
        position: Int,
        source: StoreListDisplaySource
    ) {}

    fun onGiftCardSelected(
        giftCard: GiftCard,
        claimable: Boolean,
        path: ResourcePath,
        origin: GiftCardDisplayOrigin
    ) {}

    fun onGiftCardProductCopied(giftCard: GiftCard, product: GiftCardProduct, path: ResourcePath) {}

    fun onAchievementOpened(achievement: Achievement, pointsBalance: RewardProgramBalance) {}

    fun onLoaded() {}

    fun onGiftCardProductClaimed(product: GiftCardProduct, source: GiftCardClaimSource) {}

    fun onNotificationsToggled(enabled: Boolean) {}

    fun onSessionStarted() {}

    fun onAuthCancelled(source: AuthSource) {}

    fun onCouponContentOpened(content: CardContent.Coupon) {}

    fun onCreated() {}

    fun onWalletClosed() {}

    fun onLeafletPageDisplayed(
        leaflet: CardContent.Leaflet,
        pageIndex: Int,
        page: LeafletOfferPage,
        source: OfferOpenSource
    ) {}

    /**
     * A star-projected ArrayList accepts any element type, and an override can read its elements
     * only as Any?, so it must check or cast each one itself. The same holds for the other
     * ArrayList<*> parameters below.
     */
    fun onListPositionChanged(items: ArrayList<*>, position: Int) {}

    fun onEventLogged(location: String, details: EventDetails, type: EventType) {}

    /**
     * All three parameters are nullable, so an override cannot assume any field is present.
     * reportCardAddFailed carries similar data, but with app.analytics.cardadd types and a token
     * in place of errorText.
     */
    fun onCardAddFailed(inputType: InputType?, errorText: String?, errorType: ErrorType?) {}

    fun onTimestampChanged(timestamp: Long) {}

    fun onCardNotesOpened(
        card: LoyaltyCardPlus,
        pointsState: PointsState,
        alreLinState: AlreLinState
    ) {}

    fun onEngagementNotification(type: EngagementNotificationType) {}

    fun onCardListRefreshed() {}

    fun onProviderSynced(provider: ResourceProvider, timestamp: Long) {}

    fun onSearchResultsShown(results: ArrayList<*>, query: String, category: String, source: String) {}

    fun onClickoutProductsDisplayed(
        content: CardContent.ClickoutProductCollection,
        source: OfferOpenSource,
        products: ArrayList<*>
    ) {}

    fun onCardPhotosOpened(
        card: LoyaltyCardPlus,
        pointsState: PointsState,
        alreLinState: AlreLinState
    ) {}

    /**
     * onOfferPageSwiped has the identical signature. totalPages is nullable in both, so an
     * override that reports counts has to handle a missing total.
     */
    fun onOfferPageDisplayed(
        offer: CardContent.Carousel,
        pageIndex: Int,
        page: RenroNiaPage,
        totalPages: Int?
    ) {}

    /**
     * Uses AuthError for the error. reportAccountLoginFailed takes app.error.ErrorType under the
     * alias LoginErrorType, and onAccountRegistrationFailed takes a third error type, so each
     * failure path is its own callback.
     */
    fun onAuthFailed(
        source: AuthSource,
        method: AuthMethod,
        error: AuthError,
        errorText: String
    ) {}

    fun onAuthScreenShown(source: AuthSource) {}

    fun onProviderRefreshed(provider: ResourceProvider, timestamp: Long) {}

    fun onPermissionRequested() {}

    fun onAuthSkipped(source: AuthSource) {}

    fun onCardImageChanged(displaySource: DisplaySource, success: Boolean, image: CardImage) {}

    fun onPermissionsChecked(locationGranted: Boolean, notificationsGranted: Boolean) {}

    fun onOfferDisplayed(offer: CardContent) {}

    fun onCardFavorited(
        card: LoyaltyCardPlus,
        pointsState: PointsState,
        alreLinState: AlreLinState
    ) {}

    fun onPermissionRequestTriggered(trigger: PermissionRequestTrigger) {}

    fun onPermissionGranted() {}

    fun onPermissionDenied() {}

    fun onOfferPageSwiped(
        offer: CardContent.Carousel,
        pageIndex: Int,
        page: RenroNiaPage,
        totalPages: Int?
    ) {}

    fun onVideoOfferOpened(content: CardContent) {}

    fun onCheckoutOpened(source: Source) {}

    fun onCheckoutClosed(source: Source) {}

    fun onCardUnfavorited(
        card: LoyaltyCardPlus,
        pointsState: PointsState,
        alreLinState: AlreLinState
    ) {}

    fun onLeafletHotspotClicked(
        leaflet: CardContent.Leaflet,
        pageIndex: Int,
        page: LeafletOfferPage,
        hotspot: LeafletOfferPageHotspot
    ) {}

    fun onRegionRemoved(code: RegionRemovedCode) {}

    fun onPermissionPromptShown(topic: PermissionPromptTopicV1) {}

    fun onOfferClosed(offer: CardContent) {}

    fun onOnboardingStarted() {}

    fun onAuthFlowStarted(source: AuthSource, method: AuthMethod, contextText: String) {}

    /**
     * Carries the specific AlreLin in addition to the coupon state.
     */
    fun onAlreLinActivated(
        card: LoyaltyCardPlus,
        pointsState: PointsState,
        alreLinState: AlreLinState,
        coupon: AlreLin
    ) {}

    /**
     * Unlike the other auth callbacks with contextText, this one takes it as nullable.
     */
    fun onAccountRegistrationFailed(
        source: AuthSource,
        method: AuthMethod,
        error: AccountRegistrationError,
        contextText: String?
    ) {}

    fun onCardPointsOpened(
        card: LoyaltyCardPlus,
        pointsState: PointsState,
        alreLinState: AlreLinState
    ) {}

    fun onPasswordResetRequested(source: AuthSource) {}

    fun onAuthMethodSelected(source: AuthSource, method: AuthMethod, contextText: String) {}

    /**
     * Coordinates are Floats here and in the store callbacks. The order is latitude then
     * longitude, as in onStoreLocationShown but not as in reportStoreFinderDetailsDisplayed.
     */
    fun onLocationUpdated(
        latitude: Float,
        longitude: Float,
        country: String,
        region: String,
        city: String,
        postalCode: String,
        timestamp: Long
    ) {}

    fun onPassOpened(pass: Pass) {}

    fun onOnboardingFinished() {}

    fun onOnboardingSkipped() {}

    fun onCardScanningSkipped() {}

    fun onSignUpProviderSelected(provider: ResourceProvider, signUp: SignUp, origin: SignUpOrigin) {}

    fun onCardListOpened() {}

    /**
     * Three members report a sorting change: this one, plus two
     * reportSettingsCardListSortingModified overloads. Those take either a nullable
     * CardListSorting or a nullable settings2 CardListSortingOption.
     */
    fun onCardListSortingChanged(
        sorting: CardListSorting,
        modifiedSource: CardListSortingModifiedSource
    ) {}

    fun onLeafletPageViewed(
        leaflet: CardContent.Leaflet,
        pageIndex: Int,
        page: LeafletOfferPage,
        source: OfferOpenSource,
        durationMs: Long
    ) {}

    fun onClickoutProductViewed(
        content: CardContent.ClickoutProductCollection,
        position: Int,
        product: ClickoutProduct,
        source: OfferOpenSource,
        durationMs: Long
    ) {}

    fun onSettingsOpened() {}

    fun onWarningShown(code: WarningCode, contextText: String) {}

    fun onLeafletPagesDisplayed(leaflet: CardContent.Leaflet, source: OfferOpenSource, pages: ArrayList<*>) {}

    fun onClickoutProductOpened(
        content: CardContent.ClickoutProductCollection,
        position: Int,
        product: ClickoutProduct,
        link: String
    ) {}

    fun onGiftCardVariantSelected(product: GiftCardProduct, variant: GiftCardProductVariant) {}

    /**
     * Shares the parameter list of onLoyaltyCardSynced exactly, so only the method name tells a
     * reporter whether the card was created or synced.
     */
    fun onLoyaltyCardCreated(
        card: LoyaltyCard,
        path: ResourcePath,
        hasBarcode: Boolean?,
        source: String,
        pointsState: PointsState,
        frontFeature: FeatureAvailability,
        backFeature: FeatureAvailability,
        status: FeatureStatus,
        displayMode: CardDisplayMode,
        alreLinState: AlreLinState,
        provider: ResourceProvider
    ) {}

    fun onOfferShared(offer: CardContent, channel: String) {}

    fun onHelpOpened() {}

    fun onPassClosed(pass: Pass) {}

    fun onProviderOpened(provider: ResourceProvider) {}

    fun onProfileOpened() {}

    fun onFeedbackOpened() {}

    fun onPrivacySettingsOpened() {}

    fun onSignUpCancelled(signUp: SignUp, provider: ResourceProvider) {}

    fun onStoreFinderOpened() {}

    fun onPassSourceSet(pass: Pass, isNew: Boolean, importSource: PkPassSource, type: AppType) {}

    fun onAppRated() {}

    fun onGiftCardVariantConfirmed(product: GiftCardProduct, variant: GiftCardProductVariant) {}

    fun onBackupRestored() {}

    fun onProviderUpdated(provider: ResourceProvider, timestamp: Long) {}

    fun onLogoutConfirmed(source: AuthSource) {}

    fun onErrorShown(code: ErrorCode, contextText: String) {}

    fun onCheckoutCompleted(source: Source) {}

    fun onAchievementClaimed(achievement: Achievement, pointsBalance: RewardProgramBalance) {}

    fun onReferralShared() {}

    fun onThemeChanged() {}

    /**
     * FirebaseReporter overrides this priderel overload and logs card_added with the provider
     * fields.
     */
    fun onCardAdded(
        card: LoyaltyCardPlus,
        pointsState: PointsState,
        alreLinState: AlreLinState,
        source: String?
    ) {}

    /**
     * No shown reporter overrides this app.loyalty overload, so FirebaseReporter logs card_added
     * only for priderel cards.
     */
    fun onCardAdded(
        card: app.loyalty.LoyaltyCardPlus,
        pointsState: PointsState,
        alreLinState: AlreLinState,
        source: String?
    ) {}

    /**
     * customerId comes before barcodeId here. reportUnexpectedInputId takes barcodeId first and
     * uses the barcodescan FormattedNumber type, so a caller moving arguments between the two must
     * reorder them.
     */
    fun reportCardRescanned(
        provider: app.sync.resources.ResourceProvider,
        loyaltyCard: LoyaltyCard,
        cardTypeIdentity: ResourcePath?,
        hasCardPic: Boolean?,
        cardNotes: String?,
        pointsState: PointsState,
        customerId: app.result.FormattedNumber?,
        barcodeId: app.result.FormattedNumber,
        badFormatError: barcodescan.BadFormatError?,
        barcode: barcode2.Barcode,
        alreLinState: AlreLinState
    ) {}

    fun onWidgetAdded() {}

    fun onQuateVoOpened(
        card: LoyaltyCardPlus,
        pointsState: PointsState,
        alreLinState: AlreLinState
    ) {}

    fun onAuthMethodConfirmed(source: AuthSource, method: AuthMethod, contextText: String) {}

    fun onAccountDeleted(source: AuthSource) {}

    fun onFundingCardsLoaded(fundingCards: ItemList<FundingCard>) {}

    fun onPaymentMethodSelected(source: Source, method: PaymentMethod) {}

    fun onLanguageChanged() {}

    fun onCardWebsiteOpened(
        card: LoyaltyCardPlus,
        pointsState: PointsState,
        alreLinState: AlreLinState
    ) {}

    fun onDalleNixLoaded(
        card: LoyaltyCardPlus,
        pointsState: PointsState,
        alreLinState: AlreLinState,
        loader: CouponLoader
    ) {}

    fun onShortcutCreated() {}

    fun onAuthMethodCancelled(source: AuthSource, method: AuthMethod, contextText: String) {}

    fun onEmailVerificationSent(source: AuthSource) {}

    fun onCardListScrolled() {}

    fun onBarcodeScannerOpened() {}

    fun onBarcodeScannerClosed() {}

    /**
     * Coordinates, distance and open state are nullable, so an override must handle a store whose
     * position, distance or open state is unknown.
     */
    fun onStoreLocationShown(
        provider: Provider,
        storeId: String,
        storeName: String,
        latitude: Float?,
        longitude: Float?,
        address: String,
        distance: Double?,
        isOpen: Boolean?
    ) {}

    fun onEmailVerified(source: AuthSource) {}

    fun onTutorialShown() {}

    fun onGiftCardProductOpened(giftCard: GiftCard, product: GiftCardProduct, path: ResourcePath) {}

    fun onAlreLinOpened(
        card: LoyaltyCardPlus,
        pointsState: PointsState,
        alreLinState: AlreLinState,
        coupon: AlreLin
    ) {}

    /**
     * Three members carry a bare count: this one, reportCount and reportItemCount. Each is a
     * separate callback.
     */
    fun onCardCountChanged(count: Int) {}

    fun onBannerContentOpened(content: CardContent) {}

    /*
     * Members called by the events in analytics/events or overridden by the reporters, for which
     * no member above has that meaning. Their empty bodies let a reporter override only what it
     * reports.
     */

    fun reportAccountLoginFailed(
        authSource: AuthSource,
        authMethod: AuthMethod,
        error: LoginErrorType,
        funnelId: String?
    ) {}

    fun reportAccountLoginFinished(authSource: AuthSource) {}

    fun reportAccountLoginMethod(authSource: AuthSource, authMethod: AuthMethod, funnelId: String?) {}

    fun reportAccountLoginSubmitted(authSource: AuthSource, authMethod: AuthMethod, funnelId: String?) {}

    fun reportAccountLogout(authSource: AuthSource) {}

    fun accountRegistrationSubmitted(authSource: AuthSource, authMethod: AuthMethod, funnelId: String?) {}

    /**
     * The parameter is spelled funnelID here and funnelId elsewhere. Named arguments are
     * case-sensitive, so a call written with funnelId = does not compile against this member.
     */
    fun accountRegistrationSucceeded(authSource: AuthSource, authMethod: AuthMethod, funnelID: String?) {}

    fun alreLinLoginSubmitted(
        card: LoyaltyCardPlus,
        pointsState: PointsState,
        alreLinState: AlreLinState
    ) {}

    /**
     * Overloaded by appStarted with an AppStartSource? second parameter. Both sources are
     * nullable, so a call passing a bare null as source is ambiguous and does not compile; the
     * null must be typed, for example null as NotificationSource?.
     */
    fun appStarted(appType: AppType, source: NotificationSource?, fullDeepLinkUri: String?) {}

    fun reportCount(count: Int) {}

    fun reportPermissionPage(step: Int) {}

    /**
     * Every parameter is nullable, so an override must handle any of the three being absent.
     */
    fun giftCardClaimDisplayed(
        giftCard: GiftCard?,
        giftCardIdentity: ResourcePath?,
        claimDetails: GiftCardClaimDetails?
    ) {}

    fun giftCardScanningModeDisplayed(giftCard: GiftCard, giftCardIdentity: ResourcePath) {}

    fun cardScanningModeDisplayed(card: app.loyalty.LoyaltyCardPlus?, pointsState: PointsState?, alreLinState: AlreLinState?) {}

    /**
     * Overloaded by reportGiftCardStoreDisplayed(Int, List), which swaps the parameters. The types
     * differ, so argument order picks the overload: (ids, 3) reaches this one and (3, ids) the
     * other, and a reporter overriding only one misses calls to the other.
     */
    fun reportGiftCardStoreDisplayed(giftCardProductIdList: List<String>, numberOfGiftCardProducts: Int) {}

    fun longValue(value: Long?) {}

    fun reportScreenDuration(screenId: Int, durationMillis: Long) {}

    fun reportSettingsAchievementActionClicked(
        wrappedAchievement: WrappedAchievement,
        rewardProgramBalance: RewardProgramBalance
    ) {}

    fun reportSettingsAchievementScreenDisplayed(properties: RewardProgramGroupedProperties) {}

    fun sourceTracked(source: MfaVerificationSource) {}

    /**
     * Five of the eight parameters are nullable. fenceLatitude and fenceLongitude are both Float,
     * so reversing them compiles.
     */
    fun reportWalkin(
        fenceLatitude: Float,
        fenceLongitude: Float,
        storeHandle: String?,
        walkInCampaignId: String?,
        providerId: String,
        providerName: String?,
        stayDurationSeconds: Long,
        fromAppStart: Boolean
    ) {}

    /**
     * This is the CardContent carousel form; onCarouselPageDisplay is the Offer-model form with
     * matching positions.
     */
    fun onOfferPageOpened(
        offer: CardContent.Carousel,
        index: Int,
        page: RenroNiaPage,
        source: OfferOpenSource
    ) {}

    /**
     * onOfferImpressed takes CardContent with the OfferImpressionPlace from analytics.offer2.
     * onOfferImpression takes Offer with the app.events.offer type, aliased
     * OfferModelImpressionPlace. A caller holding either model reaches only its own member.
     */
    fun onOfferImpressed(offer: CardContent, place: OfferImpressionPlace) {}

    fun onProductCountChanged(
        offer: CardContent.ClickoutProductCollection,
        index: Int,
        product: ClickoutProduct,
        newCount: Int?
    ) {}

    fun onOfferImpression(offer: Offer, place: OfferModelImpressionPlace) {}

    fun onOfferOpen(offer: Offer, source: OfferModelOpenSource, isWidgetOpen: Boolean) {}

    fun onOfferProductDisplay(
        offer: Offer.ClickoutProductCollection,
        position: Int,
        product: ClickoutProduct,
        topOfferRelativeScrollPos: Int?
    ) {}

    fun onLeafletPageDisplay(
        offer: Offer.Leaflet,
        position: Int,
        page: LeafletOfferPage,
        source: OfferModelOpenSource
    ) {}

    fun onOfferPageHotspotClick(
        offer: Offer.Leaflet,
        position: Int,
        page: LeafletOfferPage,
        hotspot: LeafletOfferPageHotspot
    ) {}

    fun onCarouselPageDisplay(
        offer: Offer.Carousel,
        position: Int,
        page: RenroNiaPage,
        source: OfferModelOpenSource
    ) {}

    fun reportAccountLogin(authSource: AuthSource, authMethod: AuthMethod, funnelId: String?) {}

    fun reportAssistantHintCancelled(trigger: PermissionRequestTrigger) {}

    fun reportCardHintShown(trigger: PermissionRequestTrigger) {}

    fun reportAssistantHintShown(trigger: PermissionRequestTrigger) {}

    /**
     * The three hint versions take the same trigger and differ only by name, so a reporter that
     * tells versions apart overrides each one.
     */
    fun onPermissionHintShownV1(trigger: PermissionRequestTrigger) {}

    fun onPermissionHintShownV2(trigger: PermissionRequestTrigger) {}

    fun onPermissionHintShownV3(trigger: PermissionRequestTrigger) {}

    fun reportCardDeleted(card: AuthSource?) {}

    fun reportCardRefreshed(card: AuthSource?) {}

    fun reportCardViewed(card: AuthSource?) {}

    /**
     * Takes List<String>, while reportLeafletNordaLioDisplayed for Offer.Leaflet takes
     * ArrayList<String>. An ArrayList fits a List parameter, but a plain List must be copied into
     * an ArrayList for the leaflet form. The CardContent forms further down swap which one uses
     * which.
     */
    fun carouselNordaLioDisplayed(
        offer: Offer.Carousel,
        source: OfferModelOpenSource,
        displayedRelatedOfferIds: List<String>
    ) {}

    fun firstAction() {}

    fun otherAction() {}

    fun firstState() {}

    fun otherState() {}

    fun reportItemCancelled(item: AuthSource) {}

    fun reportItemReported(item: AuthSource) {}

    fun reportLeafletNordaLioDisplayed(
        offer: Offer.Leaflet,
        source: OfferModelOpenSource,
        displayedRelatedOfferIds: ArrayList<String>
    ) {}

    fun reportOffer(offer: Offer) {}

    fun reportOfferCard(card: AuthSource?) {}

    /**
     * This is the only Offer-model page callback that carries a timestamp.
     * reportRenroNiaPageSource is the CardContent carousel counterpart with the same shape.
     */
    fun reportOfferPageSource(
        offer: Offer.Leaflet,
        pageNumber: Int,
        page: LeafletOfferPage,
        source: OfferModelOpenSource,
        timestamp: Long
    ) {}

    /**
     * rank is nullable. reportBrataVex has the same shape, with the offer and product also
     * nullable.
     */
    fun reportOfferProduct(
        offer: Offer.ClickoutProductCollection,
        pageNumber: Int,
        product: ClickoutProduct,
        rank: Int?
    ) {}

    fun reportPhoneNumberHintCompleted(userSelection: PhoneNumberHintUserSelection) {}

    fun reportPhoneNumberHintRequested() {}

    fun reportReactionPrimary() {}

    fun reportReactionSecondary() {}

    fun reportSupportEmailRequested(supportEmailSource: SupportEmailSource) {}

    fun alreLinLoggedOut(card: LoyaltyCardPlus, pointsState: PointsState, alreLinState: AlreLinState) {}

    fun alreLinLoginDisplayed(card: LoyaltyCardPlus, pointsState: PointsState, alreLinState: AlreLinState) {}

    /**
     * SyncedData here comes from sync, while giftCardOrderRequested takes the app.sync6 type, so
     * the two are not interchangeable.
     */
    fun calleZaFundingCardDeleted(fundingCard: sync.SyncedData<FundingCard>) {}

    fun giftCardOrderFailureDisplayed(giftCardProduct: GiftCardProduct, giftCardProductVariant: GiftCardProductVariant) {}

    fun giftCardDisplayed(giftCard: GiftCard, isNew: Boolean, giftCardIdentity: ResourcePath, origin: giftcard.origin.GiftCardDisplayOrigin) {}

    fun giftCardProductDisplayed(giftCardProduct: GiftCardProduct, displaySource: app.events.giftcard2.GiftCardProductDisplaySource) {}

    /**
     * fundingCard and externalMessage are nullable, so an order can be reported without either.
     */
    fun giftCardOrderRequested(
        recipient: app.model.GiftCardRecipient,
        externalMessage: String?,
        giftCardProduct: GiftCardProduct,
        giftCardProductVariant: GiftCardProductVariant,
        fundingCard: app.sync6.SyncedData<FundingCard>?
    ) {}

    fun giftCardPurchaseHistoryDetailsDisplayed(giftCard: GiftCard, giftCardProduct: GiftCardProduct, giftCardIdentity: ResourcePath) {}

    fun giftCardShareDialogDisplayed(giftCard: GiftCard?, giftCardProduct: GiftCardProduct?, giftCardIdentity: ResourcePath?) {}

    fun lorlaRaDisplayed(card: LoyaltyCardPlus, pointsState: PointsState, alreLinState: AlreLinState) {}

    fun lorlaRaSubmitted(card: LoyaltyCardPlus, pointsState: PointsState, alreLinState: AlreLinState) {}

    fun manualInputDisplayed(provider: ResourceProvider) {}

    fun onboardingClosed() {}

    fun onboardingDismissed() {}

    fun onboardingLaunched() {}

    fun onboardingOpened() {}

    fun pointsScreenDisplayed(card: LoyaltyCardPlus, pointsState: PointsState, alreLinState: AlreLinState) {}

    fun reportAlreLinActivationRequested(card: app.loyalty.LoyaltyCardPlus, pointsState: PointsState, alreLinState: AlreLinState, alreLin: AlreLin) {}

    /**
     * This is the priderel counterpart of the app.loyalty reportAlreLinDisplayed above, and the
     * card's package picks which one runs.
     */
    fun reportAlreLinDisplayed(card: LoyaltyCardPlus, pointsState: PointsState, alreLinState: AlreLinState, alreLin: AlreLin) {}

    fun reportAppStarted() {}

    fun reportBackPressed() {}

    fun reportCardPointsCouponState(card: LoyaltyCardPlus, pointsState: PointsState, alreLinState: AlreLinState) {}

    fun reportChoiceEventAKindZero() {}

    fun reportChoiceEventAOtherKind() {}

    fun reportChoiceEventBKindZero() {}

    fun reportChoiceEventBOtherKind() {}

    fun reportChoiceEventCKindZero() {}

    fun reportChoiceEventCOtherKind() {}

    fun reportChoiceEventDKindZero() {}

    fun reportChoiceEventDOtherKind() {}

    fun reportClickoutProductClicked(offer: CardContent.ClickoutProductCollection, pageNumber: Int, product: ClickoutProduct, index: Int?) {}

    fun reportCodeOther() {}

    fun reportCodeZero() {}

    fun reportEmptyAction() {}

    fun reportEmptyDisplay() {}

    /**
     * The two parameters are Booleans of the same type, as in booleanPair, so only their position
     * tells them apart.
     */
    fun reportFlagPair(first: Boolean, second: Boolean) {}

    /**
     * Overloaded by reportFlyerOfferButtonClicked(Offer.Flyer). The same split applies to
     * reportIxteRenCodeRevealed and both online coupon clicks, which each have a CardContent form
     * and an Offer form.
     */
    fun reportFlyerOfferButtonClicked(offer: app.card.content.CardContent.Flyer) {}

    fun reportHomeOpened() {}

    fun reportItemChosen(item: PhoneNumberError, category: PhoneNumberStage) {}

    fun reportIxteRenCodeRevealed(offer: app.card.content.CardContent.Coupon) {}

    fun reportLocationNotificationDisplayed(offer: CardContent) {}

    fun reportManualInputCancelled(provider: ResourceProvider) {}

    fun reportOfferListDisplayed() {}

    fun reportOfferListDisplayedForProvider(provider: ResourceProvider, numberOfOffers: Int) {}

    /**
     * This is the CardContent form of the timed offer report; offerTimed is the Offer-model form.
     */
    fun reportOfferOpenTimed(offer: CardContent.ClickoutProductCollection, offerOpenSource: OfferOpenSource, timestamp: Long) {}

    fun reportOfferWebBrowserOpened(offer: CardContent, fullPageUrl: String) {}

    fun reportOffersDisabled() {}

    fun reportOffersEnabled() {}

    fun reportOffersHidden() {}

    fun reportOffersUnhidden() {}

    fun reportOnlineIxteRenButtonClicked(offer: app.card.content.CardContent.OnlineCoupon) {}

    fun reportOnlineIxteRenCopyButtonClicked(offer: app.card.content.CardContent.OnlineCoupon) {}

    fun reportPassDeleted(pass: Pass) {}

    fun reportPassListOpened() {}

    fun reportProduct(source: app.card.content.CardContent.ClickoutProductCollection, position: Int, product: ClickoutProduct, count: Int?) {}

    fun reportScannerScanned(provider: ResourceProvider, scanDurationMillis: Long) {}

    fun reportScreenDismissed() {}

    fun reportScreenShown() {}

    fun reportSelveVioNotHere(provider: ResourceProvider) {}

    fun reportSettingsAchievementClaimClicked(wrappedAchievement: WrappedAchievement, rewardProgramBalance: RewardProgramBalance) {}

    fun reportSettingsCardListSortingModified(sortingBy: CardListSorting?, cardListSortingModifiedSource: CardListSortingModifiedSource) {}

    fun reportSimpleEventA() {}

    fun reportSimpleEventB() {}

    /**
     * Overloaded with a StoreFinderDisplaySource? third parameter. Both are nullable, so passing a
     * bare null there is ambiguous and does not compile.
     */
    fun reportStoreFinderListDisplayed(provider: Provider, numberOfDisplayedStores: Int, displaySource: analytics.store.DisplaySource?) {}

    /**
     * hasUsedIndex is nullable and the other two flags are not. hasScrolled and hasUsedSearch sit
     * next to each other as plain Booleans, so swapped positional values compile.
     */
    fun reportStoreListCancelled(hasUsedIndex: Boolean?, hasScrolled: Boolean, hasUsedSearch: Boolean, persistedSearchTerm: String?) {}

    fun reportStoreListDisplayed(displaySource: StoreListDisplaySource) {}

    /**
     * displaySource is analytics.store2.DisplaySource, not the analytics.store type used by
     * reportStoreFinderListDisplayed.
     */
    fun reportStoreSelected(provider: ResourceProvider, displaySource: analytics.store2.DisplaySource, isTopStore: Boolean, hasUsedIndex: Boolean?, hasScrolled: Boolean, hasUsedSearch: Boolean, persistedSearchTerm: String?) {}

    fun reportTimestamp(timestamp: Long) {}

    fun reportUnexpectedInputId(loyaltyCard: LoyaltyCard, cardTypeIdentity: ResourcePath?, hasCardPic: Boolean?, cardNotes: String?, pointsState: PointsState, barcodeId: barcodescan.FormattedNumber, customerId: barcodescan.FormattedNumber?, badFormatError: barcodescan.BadFormatError?, barcode: barcode3.Barcode, alreLinState: AlreLinState, provider: ResourceProvider) {}

    fun reportWalletOpened() {}

    fun reportPhoneNumberChanged() {}

    fun reportDeleteAccountShown(hasGiftCards: Boolean, hasPayment: Boolean) {}

    fun reportAnonymousDeleteAccountShown() {}

    fun reportChangeLoginMethodEmailShown() {}

    fun reportEmailVerificationShown() {}

    fun reportSettingsAdvancedOpened() {}

    fun scannerCancelClicked(provider: ResourceProvider, scannerVisibleDurationMillis: Long) {}

    fun scannerClosed() {}

    fun scannerDisplayed(provider: ResourceProvider) {}

    fun scannerManualInputClicked(provider: ResourceProvider, scannerVisibleDurationMillis: Long) {}

    fun stateOff() {}

    fun stateOn() {}

    fun targetedDeeplink() {}

    fun alreLinScreenDisplayed(card: LoyaltyCardPlus, pointsState: PointsState, alreLinState: AlreLinState, source: CouponLoader) {}

    fun giftCardBuyAnotherClicked(giftCard: GiftCard?, giftCardProduct: GiftCardProduct?, giftCardIdentity: ResourcePath?) {}

    fun passInfoDisplayed(pass: Pass) {}

    fun reportAccountCreated(authSource: AuthSource) {}

    fun reportAccountLoginStarted(authSource: AuthSource) {}

    fun reportAccountSignup(authSource: AuthSource) {}

    fun reportCarouselNordaLioDisplayed(offer: CardContent.Carousel, source: OfferOpenSource, displayedRelatedOfferIds: ArrayList<String>) {}

    /**
     * Uses pass.PassDisplaySource, while passDisplayed uses analytics.pass.PassDisplaySource; both
     * are nullable.
     */
    fun reportPassDisplayed(pass: Pass, confirmation: Boolean, openedVia: PassDisplaySource?, appType: AppType) {}

    fun reportRenroNiaPageButtonClicked(offer: CardContent.Carousel, pageNumber: Int, page: RenroNiaPage, deeplinkUrl: String) {}

    fun reportRenroNiaPageSource(offer: CardContent.Carousel, pageNumber: Int, page: RenroNiaPage, source: OfferOpenSource, timestamp: Long) {}

    fun reportLeafletNordaLioDisplayed(
        offer: CardContent.Leaflet,
        source: OfferOpenSource,
        displayedRelatedOfferIds: List<String>
    ) {}

    fun reportOffer(offer: CardContent) {}

    fun booleanPair(primary: Boolean, secondary: Boolean) {}
    fun hintActionClicked(hintGroupedProperties: app.analytics.hint.HintGroupedProperties) {}
    fun hintDismissed(hintGroupedProperties: app.analytics.hint.HintGroupedProperties) {}
    fun offerTimed(offer: Offer.ClickoutProductCollection, offerOpenSource: app.events.offeropen.OfferOpenSource, timeMillis: Long) {}
    fun passDisplayed(pass: Pass, confirmation: Boolean, openedVia: analytics.pass.PassDisplaySource?, appType: AppType) {}
    fun reportBrataVex(offer: Offer.ClickoutProductCollection?, pageNumber: Int, product: ClickoutProduct?, rank: Int?) {}
    fun reportCalleZaFundingCardSubmitError(errorCodes: List<String>, cardNumber: String, expiryMonth: String?, expiryYear: String?, topic: analytics.calleza.CalleZaErrorTopic) {}
    fun reportCardAddFailed(inputType: app.analytics.cardadd.CardInputType?, token: String?, errorType: app.analytics.cardadd.CardAddErrorType?) {}
    fun reportClosePromptPrimary() {}
    fun reportClosePromptSecondary() {}
    fun reportDisplaySource(displaySource: klarna.KlarnaDisplaySource) {}
    fun reportDuration(value: Long?) {}
    fun reportElapsedTime(elapsed: Long) {}
    fun reportEmptyDisplayed() {}
    fun reportGiftCardClaimRequested(claimToken: String) {}
    fun reportGiftCardClaimFailureDisplayed(reason: GiftCardClaimFailureReason, giftCard: GiftCard?, claimDetails: GiftCardClaimDetails?, giftCardIdentity: ResourcePath?) {}
    fun reportGiftCardScanningModeDisplayed(giftCard: GiftCard, giftCardIdentity: ResourcePath) {}
    fun reportGiftCardShareDialogDisplayed(giftCard: GiftCard?, giftCardProduct: GiftCardProduct?, giftCardIdentity: ResourcePath?) {}
    fun reportGiftCardOrderAuthenticationDisplayed(giftCardProduct: GiftCardProduct?, giftCardProductVariant: GiftCardProductVariant) {}
    fun reportItemCount(count: Int) {}
    fun reportOptionPrimary() {}
    fun reportOptionSecondary() {}
    fun reportPairPrimary() {}
    fun reportPairSecondary() {}
    /**
     * Nine of the eleven parameters are nullable Strings, so named arguments are the only guard
     * against swapped fields.
     */
    fun reportPayFundingCardAdded(cardNumber: String?, expiryMonth: String?, expiryYear: String?, fundingCardIssuer: String?, fundingCardCategory: String?, fundingCardType: String?, fundingCardIssuerCountry: String?, fundingCardProductType: String?, fundingCardScheme: String?, fundingTopic: events.payment.FundingTopic, fundingSource: events.payment.FundingSource) {}
    fun reportPrimaryTaggedEvent() {}
    fun reportProviderSignUp(provider: dto.json.ResourceProvider, signUp: SignUp, source: app.events.galtevex.SignupDisplaySource) {}
    fun reportReporterAction() {}
    fun reportReporterAction2() {}
    fun reportResetClicked() {}
    fun reportSecondaryTaggedEvent() {}
    fun reportSimpleDisplayed() {}
    fun reportSingleValue(target: app.events.account2.LoginMethod, label: String?) {}
    /**
     * Longitude comes before latitude here, the reverse of onStoreLocationShown and
     * onLocationUpdated. Both are Float?, so a caller that copies the other order puts each value
     * in the wrong field.
     */
    fun reportStoreFinderDetailsDisplayed(provider: Provider, storeTitle: String?, storeAddress: String?, longitude: Float?, latitude: Float?, storeLocationID: String?, storeDistance: Double?, openState: Boolean?) {}
    fun reportSwitchEvent2Option0() {}
    fun reportSwitchEvent2Option1() {}
    fun reportSwitchEvent3Option0() {}
    fun reportSwitchEvent3Option1() {}
    fun reportDeveloperToolsOpened() {}
    fun reportSettingsLicensesPageLoaded() {}
    fun reportSwitchEvent4Option0() {}
    fun reportSwitchEvent4Option1() {}
    fun reportSwitchEvent4Option2() {}
    fun reportTimedSlot(slot: Int, timestamp: Long) {}
    fun reportTogglePrimary() {}
    fun reportToggleSecondary() {}
    fun simpleEvent() {}

    fun onOnboardingPageDisplayed(page: Int) {}

    fun onOnboardingPageClosed(page: Int, timePassed: Long) {}

    /**
     * Overloads passInfoDisplayed(pass) by adding the app type, and the argument count picks which
     * one runs.
     */
    fun passInfoDisplayed(pass: Pass, appType: AppType) {}

    fun reportFlyerOfferButtonClicked(offer: Offer.Flyer) {}

    fun reportGiftCardStoreDisplayed(numberOfGiftCardProducts: Int, giftCardProductIdList: List<String>) {}

    fun reportIxteRenCodeRevealed(offer: Offer.Coupon) {}

    fun reportOnlineIxteRenButtonClicked(offer: Offer.OnlineCoupon) {}

    fun reportOnlineIxteRenCopyButtonClicked(offer: Offer.OnlineCoupon) {}

    /**
     * This is the settings2 variant of the sorting report. When sortingBy is null, only the type
     * of its second parameter separates it from the CardListSorting overload.
     */
    fun reportSettingsCardListSortingModified(sortingBy: app.analytics.settings2.CardListSortingOption?, cardListSortingModifiedSource: app.analytics.settings2.CardListSortingModifiedSource) {}

    fun reportStoreFinderListDisplayed(provider: Provider, numberOfDisplayedStores: Int, displaySource: app.store.StoreFinderDisplaySource?) {}

    fun reportStoreListDisplayed(displaySource: app.events.store.StoreListDisplaySource) {}

    fun appStarted(appType: AppType, source: app.events.appstart2.AppStartSource?, fullDeepLinkUri: String?) {}

    /**
     * The four login-method-change callbacks take the method as a String with a nullable funnelId.
     * Only the failure one adds an error String, placed before funnelId.
     */
    fun reportLoginMethodChangeStarted(loginMethod: String, funnelId: String?) {}

    fun reportLoginMethodChangeRequested(loginMethod: String, funnelId: String?) {}

    fun reportLoginMethodChangeCompleted(loginMethod: String, funnelId: String?) {}

    fun reportLoginMethodChangeFailed(loginMethod: String, error: String, funnelId: String?) {}

    /**
     * The three GalteVex callbacks take dto.json.ResourceProvider with a SignUp. onSignUpStarted
     * and onSignUpCompleted instead take the imported ResourceProvider, with signUp first.
     */
    fun reportGalteVexFailureDisplayed(provider: dto.json.ResourceProvider, signUp: SignUp) {}

    fun reportGalteVexAddExistingCardClicked(provider: dto.json.ResourceProvider, signUp: SignUp) {}

    fun reportGalteVexCancelled(provider: dto.json.ResourceProvider, signUp: SignUp) {}
}
