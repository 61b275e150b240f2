/*
 * ReporterHub wraps each implementation in a ReporterHandler. That handler passes every
 * ReportableEvent to report(reporter) on the reporter's own background thread, after the InitEvent
 * queued first has made initialize run there. Card callbacks mostly take the LoyaltyCardPlus with
 * its PointsState and AlreLinState. Offer callbacks take the concrete Offer subtype, such as
 * Coupon, Carousel, Leaflet or Clickout, rather than the base Offer.
 */
package app.factories

import accountrecovery.AuthMethod
import accountrecovery.AuthSource
import account.login.LoginError
import account.registration.RegistrationError
import achievements.Achievement
import analytics.giftcard2.GiftCardDisplaySource
import analytics.pass.PassDisplaySource
import analytics.calleza.CalleZaDisplaySource
import app.account.login.AccountChangeLoginError
import app.account.login.LoginMethod
import app.account.recovery.RecoveryMethod
import app.account.registration.RegistrationMethod
import app.account.verification.VerificationMethod
import app.analytics.cardadd.CardAddErrorType
import app.analytics.cardadd.CardInputType
import app.analytics.settings2.CardListSortingModifiedSource
import app.analytics.settings2.CardListSortingOption
import app.analytics.support.SupportEmailSource
import app.alrelin.AlreLin
import app.alrelin.AlreLinState
import app.errors.ErrorStage
import app.errors.ErrorType
import app.events.appstart2.AppStartSource
import app.events.card.CardAction
import app.events.card.CardDisplaySource
import app.events.card.LocationSource
import app.events.galtevex.SignupDisplaySource
import app.events.duration.EventDuration
import app.events.giftcard2.GiftCardProductDisplaySource
import app.events.offer.OfferImpressionPlace
import app.events.offeropen.OfferOpenSource
import app.events.signup.ProviderSignUpError
import app.events.signup.ProviderSignUpSource
import app.events.store.StoreListDisplaySource
import app.giftcard2.ClaimFailedReason
import app.giftcards.GiftCardShopDisplaySource
import app.giftcards.order.GiftCardRecipient
import app.loyalty.LoyaltyCardPlus
import app.offer.model.Offer
import app.pass.Pass
import app.permission.PermissionRequestTrigger
import app.permission.PermissionState
import app.result.BadFormatError
import app.result.FormattedNumber
import app.settings.SettingsSource
import app.settings.region.RegionSource
import app.store.StoreFinderDisplaySource
import app.store.StoreInfoDisplaySource
import app.store.StorePage
import app.store.StoreSearchSource
import app.sync6.SyncedData
import apptype.AppType
import barcode2.Barcode
import de.belnoza.belnoza.library.communication.dto.store_info.Provider
import de.belnoza.syncclient.path.ResourcePath
import dto.json.ResourceProvider
import events.giftcard2.GiftCardDisplayStartedSource
import events.payment.FundingSource
import events.payment.FundingTopic
import events.payment.PaymentType
import events.phonehint.PhoneNumberHintSelection
import klarna.KlarnaDisplaySource
import app.model.RenroNiaPage
import app.model.ClickoutProduct
import app.model.FundingCard
import app.model.GiftCard
import app.model.GiftCardClaimDetails
import app.model.GiftCardProduct
import app.model.GiftCardProductVariant
import app.model.LeafletOfferPage
import app.model.LeafletOfferPageHotspot
import app.model.LoyaltyCard
import app.model.RewardProgramBalance
import points.PointsState
import signup.SignUp

/**
 * Receiver of reportable events, with one method for each available event type.
 */
interface Reporter {

  /**
   * Takes a ResourceProvider, as the other provider callbacks do, while onStoreOpened and
   * onStoreSelected take the store_info Provider type instead.
   */
  fun onProviderOpened(provider: ResourceProvider)

  fun onProviderSelected(provider: ResourceProvider, position: Int)

  fun onSettingsOpened(source: SettingsSource)

  fun onLoginStarted(source: AuthSource)

  /**
   * Has exactly the same parameters in the same order as onCardUpdated. Here alreLinState comes
   * before pointsState, the reverse of the card callbacks. digitsWarning is the only nullable
   * parameter, and alphaNumerics is a raw String rather than a FormattedNumber.
   */
  fun onCardCreated(
    loyaltyCard: LoyaltyCard,
    barcode: Barcode,
    provider: ResourceProvider,
    primaryNumber: FormattedNumber,
    formattedPrimaryNumber: FormattedNumber,
    badFormatError: BadFormatError,
    alreLinState: AlreLinState,
    pointsState: PointsState,
    cardPath: ResourcePath,
    digitsWarning: Boolean?,
    alphaNumerics: String)

  /**
   * Receives an EventDuration, unlike the loaded, synced and app-start callbacks, which take plain
   * durationMillis Longs.
   */
  fun onInitialSyncFinished(duration: EventDuration)

  /**
   * The four sign-up callbacks all start with the provider and the SignUp. Only this one adds a
   * ProviderSignUpSource, and only onSignUpFailed adds an error.
   */
  fun onSignUpStarted(provider: ResourceProvider, signUp: SignUp, source: ProviderSignUpSource)

  fun onLoginSucceeded(source: AuthSource)

  /**
   * timestamp is nullable, so implementations must handle a call with no last sync time.
   */
  fun onLastSyncTimeUpdated(timestamp: Long?)

  /**
   * Adds the AlreLin involved to the card, pointsState and alreLinState triple, and
   * onAlreLinDeactivated has the identical signature.
   */
  fun onAlreLinActivated(
    card: LoyaltyCardPlus,
    pointsState: PointsState,
    alreLinState: AlreLinState,
    coupon: AlreLin)

  fun onAppStarted()

  fun onStoreListDisplayed(source: StoreListDisplaySource)

  fun onProviderStoresLoaded(provider: ResourceProvider, durationMillis: Long)

  fun onAppBackgrounded()

  /**
   * Shares its signature (gift card, product, ResourcePath) with onGiftCardRedeemed and
   * onGiftCardRefunded.
   */
  fun onGiftCardPurchased(giftCard: GiftCard, product: GiftCardProduct, path: ResourcePath)

  /**
   * pageIndex and page describe one carousel page. onCarouselPageLinkClicked and
   * onCarouselPageClosed pass the same pair, followed by a target String or by source and
   * durationMillis.
   */
  fun onCarouselPageOpened(carousel: Offer.Carousel, pageIndex: Int, page: RenroNiaPage, source: OfferOpenSource)

  fun onGiftCardRedeemed(giftCard: GiftCard, product: GiftCardProduct, path: ResourcePath)

  /**
   * Takes the same achievement and RewardProgramBalance pair as onAchievementDisplayed.
   */
  fun onAchievementUnlocked(achievement: Achievement, balance: RewardProgramBalance)

  fun onAccountDeleted()

  fun onPassDisplayed(pass: Pass, isNew: Boolean, displaySource: PassDisplaySource, appType: AppType)

  fun onProviderFavorited(provider: ResourceProvider)

  fun onSignupDisplayed(source: SignupDisplaySource)

  fun onCardsSynced(count: Int, durationMillis: Long)

  fun onCouponDisplayed(coupon: Offer.Coupon)

  fun onLogoutCompleted()

  fun onOnboardingStarted()

  /**
   * One of many card callbacks taking card, pointsState and alreLinState in that order. A
   * positional call copied from onCardCreated would swap the two states.
   */
  fun onCardOpened(card: LoyaltyCardPlus, pointsState: PointsState, alreLinState: AlreLinState)

  fun onOnboardingFinished()

  fun onLoginFailed(source: AuthSource)

  /**
   * query is a raw String, and onProviderSearched pairs the same kind of query with a provider.
   */
  fun onSearchPerformed(query: String)

  fun onCardListDisplayed()

  fun onSettingsDisplayed()

  fun onSearchOpened()

  /**
   * Takes the same product and variant pair as onGiftCardVariantConfirmed.
   */
  fun onGiftCardVariantSelected(product: GiftCardProduct, productVariant: GiftCardProductVariant)

  /**
   * onErrorDisplayed, onErrorDismissed and onErrorRetried take only the ErrorType, while
   * onErrorOccurred also takes an ErrorStage.
   */
  fun onErrorDisplayed(errorType: ErrorType)

  fun onGiftCardOpened(giftCard: GiftCard, path: ResourcePath)

  fun onNotificationPermissionGranted()

  /**
   * The email arrives as a plain String beside the method, as in onRegistrationMethodSelected and
   * onVerificationStarted with their own method types.
   */
  fun onAccountRecoveryStarted(method: RecoveryMethod, email: String)

  /**
   * The clickout, leaflet-page and carousel-page close callbacks all end with durationMillis.
   */
  fun onClickoutClosed(clickout: Offer.Clickout, source: OfferOpenSource, durationMillis: Long)

  fun onNotificationPermissionDenied()

  /**
   * relatedIds is a List<String> here and in onLeafletOpened, whereas onFundingStarted receives
   * relatedIds as a single String.
   */
  fun onCarouselOpened(carousel: Offer.Carousel, source: OfferOpenSource, relatedIds: List<String>)

  /**
   * onGiftCardClaimFailed carries the same three values plus a ClaimFailedReason, so both can be
   * built from one claim.
   */
  fun onGiftCardClaimed(giftCard: GiftCard, path: ResourcePath, claimDetails: GiftCardClaimDetails)

  fun onGiftCardProductDisplayed(product: GiftCardProduct, source: GiftCardProductDisplaySource)

  fun onLocationPermissionGranted()

  fun onErrorDismissed(errorType: ErrorType)

  fun onLocationPermissionDenied()

  /**
   * Identical to onCardCreated in parameters and order, so switching a call between the two needs
   * no argument changes.
   */
  fun onCardUpdated(
    loyaltyCard: LoyaltyCard,
    barcode: Barcode,
    provider: ResourceProvider,
    primaryNumber: FormattedNumber,
    formattedPrimaryNumber: FormattedNumber,
    badFormatError: BadFormatError,
    alreLinState: AlreLinState,
    pointsState: PointsState,
    cardPath: ResourcePath,
    digitsWarning: Boolean?,
    alphaNumerics: String)

  fun onSignUpCompleted(provider: ResourceProvider, signUp: SignUp)

  fun onRegistrationStarted(source: AuthSource)

  fun onGiftCardRefunded(giftCard: GiftCard, product: GiftCardProduct, path: ResourcePath)

  /**
   * target is a plain String, as it is in onCarouselPageLinkClicked.
   */
  fun onOfferShared(offer: Offer, target: String)

  /**
   * FirebaseReporter implements this and logs offer_opened from the offer's issuer, analytics ids
   * and title, plus isFirstOpen.
   */
  fun onOfferOpened(offer: Offer, source: OfferOpenSource, isFirstOpen: Boolean)

  fun onCameraPermissionGranted()

  fun onCameraPermissionDenied()

  fun onFlyerDisplayed(flyer: Offer.Flyer)

  fun onRatingDialogShown()

  fun onKlarnaDisplayed(source: KlarnaDisplaySource)

  fun onRegionChanged(source: RegionSource)

  fun onAppStartFinished(durationMillis: Long)

  fun onRegistrationMethodSelected(method: RegistrationMethod, email: String)

  fun onSignUpFailed(provider: ResourceProvider, signUp: SignUp, error: ProviderSignUpError)

  /**
   * Covers any permission through its state and trigger. Camera, location and notification
   * permissions also have their own argument-free granted and denied callbacks.
   */
  fun onPermissionRequested(state: PermissionState, trigger: PermissionRequestTrigger)

  fun onRegistrationSucceeded(source: AuthSource)

  /**
   * Carries the same isNew flag as onPassDisplayed, alongside the gift card's ResourcePath.
   */
  fun onGiftCardDisplayed(giftCard: GiftCard, isNew: Boolean, path: ResourcePath, source: GiftCardDisplayStartedSource)

  fun onRatingSubmitted()

  /**
   * The Selected, Succeeded, Failed, Cancelled and Verified auth-method callbacks all take source,
   * method and a message String in that order.
   */
  fun onAuthMethodFailed(source: AuthSource, method: AuthMethod, message: String)

  fun onOnlineCouponDisplayed(coupon: Offer.OnlineCoupon)

  fun onRegistrationFailed(source: AuthSource)

  fun onStoreSearchOpened(source: StoreSearchSource)

  fun onOnlineCouponCodeCopied(coupon: Offer.OnlineCoupon)

  /**
   * ReporterHandler calls this on the reporter's own thread when the InitEvent from
   * ReporterHub.createHandler arrives. That message is queued before the handler is returned, so
   * it is handled before any event dispatched afterwards.
   */
  fun initialize()

  fun onBackupCreated()

  fun onGiftCardDeleted(giftCard: GiftCard, path: ResourcePath)

  /**
   * fundingCard arrives wrapped in SyncedData, as it does in onFundingCardAdded, and message is a
   * plain String.
   */
  fun onGiftCardOrdered(
    recipient: GiftCardRecipient,
    message: String,
    product: GiftCardProduct,
    productVariant: GiftCardProductVariant,
    fundingCard: SyncedData<FundingCard>)

  /**
   * productCount is nullable here and in onClickoutProductDisplayed, while index is a non-null
   * Int.
   */
  fun onClickoutProductClicked(clickout: Offer.Clickout, index: Int, clickoutProduct: ClickoutProduct, productCount: Int?)

  fun onBackupRestored()

  /**
   * FirebaseReporter logs card_displayed from card.provider only. The points state, AlreLin state,
   * source, nullable locationSource and appType do not reach Firebase.
   */
  fun onCardDisplayed(
    card: LoyaltyCardPlus,
    pointsState: PointsState,
    alreLinState: AlreLinState,
    source: CardDisplaySource,
    locationSource: LocationSource?,
    appType: AppType)

  fun onLeafletPageClosed(
    leaflet: Offer.Leaflet,
    pageIndex: Int,
    page: LeafletOfferPage,
    source: OfferOpenSource,
    durationMillis: Long)

  fun onErrorRetried(errorType: ErrorType)

  /**
   * onLoginError and onRegistrationError take source, method, a typed error and message.
   * onAccountChangeFailed puts the error first and takes a LoginMethod instead of an AuthMethod.
   */
  fun onLoginError(source: AuthSource, method: AuthMethod, error: LoginError, message: String)

  fun onAuthMethodSelected(source: AuthSource, method: AuthMethod, message: String)

  fun onFeedbackOpened()

  fun onSupportEmailOpened(source: SupportEmailSource)

  fun onHelpOpened()

  /**
   * Unlike the argument-free onAppStarted, this carries the AppType and AppStartSource along with
   * a message String.
   */
  fun onAppLaunched(appType: AppType, source: AppStartSource, message: String)

  fun onCarouselPageLinkClicked(carousel: Offer.Carousel, pageIndex: Int, page: RenroNiaPage, target: String)

  fun onProviderCardsLoaded(provider: ResourceProvider, durationMillis: Long)

  fun onCardDeleted(card: LoyaltyCardPlus, pointsState: PointsState, alreLinState: AlreLinState)

  fun onCardEdited(card: LoyaltyCardPlus, pointsState: PointsState, alreLinState: AlreLinState)

  fun onPrivacySettingsOpened()

  fun onSignUpCancelled(provider: ResourceProvider, signUp: SignUp)

  fun onDataExportRequested()

  fun onCardWidgetAdded()

  /**
   * Coordinates are non-null Floats and distance is a Long here. onStoreOpened takes nullable
   * Float coordinates and a nullable Double distance, so callers must convert between them.
   */
  fun onStoreLocated(
    latitude: Float,
    longitude: Float,
    providerId: String,
    providerName: String,
    storeId: String,
    storeName: String,
    distance: Long,
    isNearby: Boolean)

  fun onAuthMethodSucceeded(source: AuthSource, method: AuthMethod, message: String)

  /**
   * Takes the same isEnabled and isChanged pair that onNotificationSettingsChanged takes after its
   * nullable isGranted.
   */
  fun onLocationSettingsChanged(isEnabled: Boolean, isChanged: Boolean)

  fun onCardWidgetRemoved()

  fun onWearAppOpened()

  /**
   * The CardAction is the only addition to the card, pointsState and alreLinState triple.
   */
  fun onCardActionPerformed(
    card: LoyaltyCardPlus,
    pointsState: PointsState,
    alreLinState: AlreLinState,
    action: CardAction)

  fun onSyncStarted()

  fun onFundingCardAdded(fundingCard: SyncedData<FundingCard>)

  fun onOfferDisplayed(offer: Offer)

  fun onCardListSortingChanged(option: CardListSortingOption, source: CardListSortingModifiedSource)

  fun onProviderUnfavorited(provider: ResourceProvider)

  fun onAccountChangeFailed(error: AccountChangeLoginError, method: LoginMethod, message: String)

  /**
   * The first nine parameters are all Strings, so arguments can be swapped without a compile
   * error. Only fundingTopic and fundingSource are typed, and topic as a String sits beside
   * fundingTopic.
   */
  fun onFundingStarted(
    iban: String,
    fundingMethod: String,
    paypalAccountId: String,
    paypalMerchantId: String,
    clientType: String,
    klarnaFlow: String,
    klarnaOffer: String,
    topic: String,
    relatedIds: String,
    fundingTopic: FundingTopic,
    fundingSource: FundingSource)

  fun onPaymentStarted(ids: List<String>, cardId: String, providerId: String, currency: String, paymentType: PaymentType)

  /**
   * The message String sits between the CardInputType and the CardAddErrorType.
   */
  fun onCardAddFailed(inputType: CardInputType, message: String, errorType: CardAddErrorType)

  fun onSyncFailed()

  fun onCardShared(card: LoyaltyCardPlus, pointsState: PointsState, alreLinState: AlreLinState)

  fun onLeafletHotspotClicked(leaflet: Offer.Leaflet, pageIndex: Int, page: LeafletOfferPage, hotspot: LeafletOfferPageHotspot)

  fun onCardNotesOpened(card: LoyaltyCardPlus, pointsState: PointsState, alreLinState: AlreLinState)

  fun onAlreLinDeactivated(
    card: LoyaltyCardPlus,
    pointsState: PointsState,
    alreLinState: AlreLinState,
    coupon: AlreLin)

  fun onStoreInfoDisplayed(source: StoreInfoDisplaySource)

  fun onRegistrationError(source: AuthSource, method: AuthMethod, error: RegistrationError, message: String)

  fun onGiftCardShopDisplayed(source: GiftCardShopDisplaySource)

  fun onPassAdded(pass: Pass)

  /**
   * count is passed separately from ids, so nothing here forces it to equal ids.size.
   */
  fun onOffersLoaded(count: Int, ids: List<String>)

  fun onCardBarcodeShown(card: LoyaltyCardPlus, pointsState: PointsState, alreLinState: AlreLinState)

  fun onPushTokenUpdated()

  fun onDeepLinkOpened()

  fun onPhoneNumberHintSelected(selection: PhoneNumberHintSelection)

  fun onPassOpened(pass: Pass, appType: AppType)

  fun onProviderOffersLoaded(provider: ResourceProvider, durationMillis: Long)

  fun onAuthMethodCancelled(source: AuthSource, method: AuthMethod, message: String)

  fun onRegistrationCancelled(source: AuthSource)

  fun onShortcutUsed()

  fun onThemeChanged()

  fun onGiftCardBalanceChecked(giftCard: GiftCard, path: ResourcePath, source: GiftCardDisplaySource)

  fun onCardPictureOpened(card: LoyaltyCardPlus, pointsState: PointsState, alreLinState: AlreLinState)

  fun onLoginCancelled(source: AuthSource)

  fun onLanguageChanged()

  /**
   * latitude, longitude, distance and isOpen are nullable, so the event can still be reported when
   * those values are missing. storeName and address are not nullable.
   */
  fun onStoreOpened(
    provider: Provider,
    storeId: String,
    storeName: String,
    latitude: Float?,
    longitude: Float?,
    address: String,
    distance: Double?,
    isOpen: Boolean?)

  fun onPasswordResetStarted(source: AuthSource)

  fun onStoreSelected(provider: Provider, position: Int, source: StoreFinderDisplaySource)

  fun onGiftCardVariantConfirmed(product: GiftCardProduct, productVariant: GiftCardProductVariant)

  fun onOfferSaved(offer: Offer)

  fun onTutorialSkipped()

  fun onTutorialCompleted()

  fun onPassDeleted(pass: Pass)

  fun onOfferUnsaved(offer: Offer)

  fun onProviderSearched(provider: ResourceProvider, query: String)

  fun onCardReordered(card: LoyaltyCardPlus, pointsState: PointsState, alreLinState: AlreLinState)

  fun onCardRenamed(card: LoyaltyCardPlus, pointsState: PointsState, alreLinState: AlreLinState)

  fun onEmailVerified()

  /**
   * Parameter order is reason, giftCard, claimDetails, path, unlike onGiftCardClaimed, where path
   * comes second.
   */
  fun onGiftCardClaimFailed(
    reason: ClaimFailedReason,
    giftCard: GiftCard,
    claimDetails: GiftCardClaimDetails,
    path: ResourcePath)

  fun onAuthMethodVerified(source: AuthSource, method: AuthMethod, message: String)

  /**
   * Takes the same leaflet, pageIndex, page and source as onLeafletPageClosed, which adds
   * durationMillis.
   */
  fun onLeafletPageOpened(leaflet: Offer.Leaflet, pageIndex: Int, page: LeafletOfferPage, source: OfferOpenSource)

  fun onCardPointsDisplayed(card: LoyaltyCardPlus, pointsState: PointsState, alreLinState: AlreLinState)

  fun onClickoutProductDisplayed(clickout: Offer.Clickout, index: Int, clickoutProduct: ClickoutProduct, productCount: Int?)

  fun onErrorOccurred(errorType: ErrorType, errorStage: ErrorStage)

  fun onProviderHidden(provider: ResourceProvider)

  fun onCardStoreMapOpened(card: LoyaltyCardPlus, pointsState: PointsState, alreLinState: AlreLinState)

  fun onPhoneVerified()

  fun onPasswordResetRequested()

  fun onLeafletOpened(leaflet: Offer.Leaflet, source: OfferOpenSource, relatedIds: List<String>)

  fun onPasswordChanged()

  fun onLogoutStarted(source: AuthSource)

  fun onAccountCreated()

  fun onCardCountChanged(count: Int)

  fun onOfferImpression(offer: Offer, place: OfferImpressionPlace)

  fun onCalleZaDisplayed(source: CalleZaDisplaySource)

  fun onCardExported(card: LoyaltyCardPlus, pointsState: PointsState, alreLinState: AlreLinState)

  fun onGiftCardShopOpened()

  fun onOffersTabOpened()

  fun onGiftCardShopClosed(source: GiftCardShopDisplaySource)

  fun onVerificationStarted(method: VerificationMethod, email: String)

  /**
   * FirebaseReporter logs card_added from the provider only. The nullable oldMd5 and both state
   * arguments are unused there.
   */
  fun onCardAdded(
    card: LoyaltyCardPlus,
    pointsState: PointsState,
    alreLinState: AlreLinState,
    oldMd5: String?)

  fun onQuateVoOpened(card: LoyaltyCardPlus, pointsState: PointsState, alreLinState: AlreLinState)

  /**
   * isGranted is the only nullable flag, and source is a plain String rather than a typed source.
   */
  fun onNotificationSettingsChanged(isGranted: Boolean?, isEnabled: Boolean, isChanged: Boolean, source: String)

  fun onAchievementDisplayed(achievement: Achievement, balance: RewardProgramBalance)

  /**
   * Takes the same pageIndex and page as onCarouselPageOpened, with durationMillis last as in the
   * other close callbacks.
   */
  fun onCarouselPageClosed(
    carousel: Offer.Carousel,
    pageIndex: Int,
    page: RenroNiaPage,
    source: OfferOpenSource,
    durationMillis: Long)

  /**
   * hasSignUp is the only nullable flag, and source is a plain String, unlike the typed sources
   * that most display callbacks take.
   */
  fun onStorePageDisplayed(
    provider: ResourceProvider,
    page: StorePage,
    hasStores: Boolean,
    hasSignUp: Boolean?,
    hasOffers: Boolean,
    hasCard: Boolean,
    source: String)
}
