/*
 * Gives an empty body to every listener callback it declares, so a concrete listener can extend it
 * and write code only for the events it reacts to. It has no fields and no shared state. Every
 * body returns at once without reading its arguments, so no call order is required and any
 * argument, null included, has no effect. Only nine handlers stay open to subclasses:
 * onCardsRefreshed, onLeafletOfferOpened, onHotspotSelected, onOfferImpression,
 * onProductCountChanged, onRenroNiaOpened, onOfferSelected, onCardDisplayed and onCardNoteChanged.
 * Every other handler is final, so an event sent to it through an AppEventListener reference ends
 * here for any subclass.
 */
package app.ui.listener

import achievement.WrappedAchievement
import action.ActionError
import action.ActionMethod
import app.card.content.CardContent
import apptype.AppType
import auth.AuthMethod
import auth.AuthSource
import auth.CardImage
import auth.CardImageDisplaySource
import autherror.AuthError
import barcode3.Barcode
import barcodetype.BarcodeId
import barcodetype.BarcodeSpec
import card.Card
import cardsource.CardOpenMode
import cardsource.CardOpenSource
import cardview.CardViewSource
import claim.GiftCardClaimResponse
import common.Maybe
import app.alrelin.AlreLin
import app.alrelin.AlreLinState
import de.belnoza.belnoza.library.communication.dto.store_info.Provider
import de.belnoza.syncclient.path.ResourcePath
import display.DisplaySource
import dto.AchievementDetails
import dto.CarouselPage
import app.model.ClickoutProduct
import app.model.FundingCard
import app.model.GiftCard
import dto.GiftCardDetails
import app.model.GiftCardProduct
import app.model.GiftCardProductVariant
import dto.LeafletHotspot
import dto.LeafletPage
import app.model.LoyaltyCard
import engagement.events.EngagementNotificationType
import entry.EntryAction
import events.AppEventListener
import feedback.FeedbackEvent
import giftcarddisplay.GiftCardDisplaySource
import giftcardproduct.GiftCardProductDisplaySource
import giftcardshare.GiftCardShareSource
import impression.ImpressionType
import input.InputSource
import analytics.cardadd.InputType
import java.util.ArrayList
import loginerror.LoginError
import navigation.NavigationSource
import offersource.OfferSource
import passaction.PassAction
import app.events.account.PaymentMethod
import paymentform.PaymentFormMethod
import permission.PermissionRequest
import phone.PhoneNumberCountry
import phone.number.errors.PhoneNumberError
import phonehint.PhoneNumberHint
import points.PointsState
import prompt.PermissionPromptTopic
import promptv2.PermissionPromptTopicV2
import provider.LoyaltyProvider
import providerdisplay.ProviderDisplaySource
import recipient.GiftCardRecipient
import Hc.RegionAddedCode
import analytics.events.settings.RegionRemovedCode
import scan.ScanType
import screen.ScreenEvent
import signup.SignUp
import signupdisplay.SignUpDisplaySource
import sorting.SortingOrder
import sorting.SortingSource
import storedisplay.StoreDisplaySource
import events.storelist.StoreListDisplaySource
import app.pass.Pass
import warning.WarningMethod

// No-op base implementation; subclasses override only the events they handle.
abstract class AbstractAppEventListener : AppEventListener {
  /**
   * These load callbacks are final, so a subclass cannot attach behaviour to them. Declaring a
   * method with the same signature in a subclass fails to compile rather than silently replacing
   * this body.
   */
  final override fun onCardsLoaded() { }
  final override fun onRefreshed() { }
  final override fun onLoaded() { }
  final override fun onLoadingStarted() { }
  /**
   * The id is nullable and never read, so a call such as onIdReceived(null) or onIdReceived(42L)
   * returns with no effect.
   */
  final override fun onIdReceived(id: Long?) { }
  final override fun onLoadingFinished() { }

  /**
   * Lifecycle callbacks: each is final and empty, so a subclass that needs start, stop, attach or
   * detach hooks cannot get them through these methods.
   */
  final override fun onStarted() { }
  final override fun onCreated() { }
  final override fun onStopped() { }
  final override fun onDismissed() { }
  final override fun onAttached() { }
  final override fun onDetached() { }

  /**
   * An error reported here is dropped: the body is empty and final, so no subclass can log or
   * surface it through this callback.
   */
  final override fun onError() { }
  final override fun onCleared() { }

  final override fun onScanStarted() { }
  /**
   * A card event with its points state, AlreLin state and view source. None of the four is read,
   * so callers may pass any values.
   */
  final override fun onCouponSourceChanged(
    card: Card,
    pointsState: PointsState,
    alreLinState: AlreLinState,
    source: CardViewSource
  ) { }
  /**
   * Eleven arguments describe the saved card. The nullable ones (path, linkError, linkedAccountId,
   * originalBarcodeId, barcodeSpec) may be null, and nothing is read either way.
   */
  final override fun onLoyaltyCardSaved(
    loyaltyCard: LoyaltyCard,
    path: ResourcePath?,
    linkError: Boolean?,
    linkedAccountId: String?,
    pointsState: PointsState,
    barcodeId: BarcodeId,
    originalBarcodeId: BarcodeId?,
    barcodeSpec: BarcodeSpec?,
    barcode: Barcode,
    alreLinState: AlreLinState,
    provider: LoyaltyProvider
  ) { }
  /**
   * Takes the same eleven parameters as onLoyaltyCardSaved, and it is also final and empty. A
   * shown card and a saved card therefore produce the same result: none.
   */
  final override fun onLoyaltyCardShown(
    loyaltyCard: LoyaltyCard,
    path: ResourcePath?,
    linkError: Boolean?,
    linkedAccountId: String?,
    pointsState: PointsState,
    barcodeId: BarcodeId,
    originalBarcodeId: BarcodeId?,
    barcodeSpec: BarcodeSpec?,
    barcode: Barcode,
    alreLinState: AlreLinState,
    provider: LoyaltyProvider
  ) { }
  final override fun onScanFinished() { }
  final override fun onScanEnded() { }

  final override fun onCardAdded() { }
  final override fun onCardRemoved() {}
  final override fun onCancelled() { }
  final override fun onRetried() { }
  final override fun onCompleted() { }
  final override fun onFlagChanged(flag: Boolean) { }

  /**
   * This is the first handler left open. A subclass may override it, and calling super from that
   * override is harmless because this body does nothing.
   */
  override fun onCardsRefreshed() { }
  final override fun onCardsCleared() { }
  /**
   * The card callbacks that take a Card, PointsState and AlreLinState triple are final from here
   * through onCardsDismissed. The same triple reaches the open onCardDisplayed and
   * onCardNoteChanged further down.
   */
  final override fun onLoyaltyCardRefreshed(
    card: Card,
    pointsState: PointsState,
    alreLinState: AlreLinState
  ) { }
  final override fun onCardPointsChanged(
    card: Card,
    pointsState: PointsState,
    alreLinState: AlreLinState
  ) { }
  final override fun onCardUpdateStarted(
    card: Card,
    pointsState: PointsState,
    alreLinState: AlreLinState
  ) { }
  final override fun onCardPointsRefreshed(
    card: Card,
    pointsState: PointsState,
    alreLinState: AlreLinState
  ) { }
  final override fun onCardsUpdated() { }
  final override fun onCardsDeleted() { }
  final override fun onCardStateChanged(
    card: Card,
    pointsState: PointsState,
    alreLinState: AlreLinState
  ) { }
  final override fun onCardsDismissed() { }

  /**
   * Both sorting arguments are nullable, so onCardList_SortingChanged(null, null) is a valid call
   * and returns at once.
   */
  final override fun onCardList_SortingChanged(sourceOne: SortingOrder?, sourceTwo: SortingSource?) { }
  final override fun onCardListLoaded() { }

  final override fun onSettingsOpened() { }
  final override fun onToggleChanged(flag: Boolean, value: Boolean) { }
  final override fun onSettingsClosed() { }

  final override fun onProviderPositionChanged(
    provider: LoyaltyProvider,
    position: Int
  ) { }
  /**
   * Nine nullable strings, none of them read, so any mix of null and non-null values ends the same
   * way.
   */
  final override fun onFieldsUpdated(
    field1: String?,
    field2: String?,
    field3: String?,
    field4: String?,
    field5: String?,
    field6: String?,
    field7: String?,
    field8: String?,
    provider: String?
  ) { }

  /**
   * This handler is open. A subclass that overrides it receives the leaflet offer, its position,
   * the page and the OfferSource exactly as the caller passed them.
   */
  override fun onLeafletOfferOpened(
    offer: CardContent.Leaflet,
    position: Int,
    page: LeafletPage,
    source: OfferSource
  ) { }
  /**
   * This handler is open. The leaflet is nullable, so an override must allow for a null leaflet
   * while page and hotspot are always non-null.
   */
  override fun onHotspotSelected(
    leaflet: CardContent.Leaflet?,
    position: Int,
    page: LeafletPage,
    hotspot: LeafletHotspot
  ) { }
  /**
   * pages is a star-projected ArrayList, so a list of any element type, or null, is accepted. This
   * final body never inspects it.
   */
  final override fun onLeafletListOpened(
    leaflet: CardContent.Leaflet?,
    source: OfferSource,
    pages: ArrayList<*>?
  ) { }
  /**
   * The viewed variant adds a timestamp to the opened variant's parameters. Unlike
   * onLeafletOfferOpened it is final, so views cannot be handled by a subclass.
   */
  final override fun onLeafletOfferViewed(
    offer: CardContent.Leaflet,
    position: Int,
    page: LeafletPage,
    source: OfferSource,
    timestamp: Long
  ) { }
  /**
   * This handler is open, and both arguments are nullable. An override is called with
   * onOfferImpression(null, null) as readily as with real values.
   */
  override fun onOfferImpression(offer: CardContent?, type: ImpressionType?) { }

  /**
   * Final. Of the two RenroNia handlers, only onRenroNiaOpened further down can be overridden;
   * this viewed variant always ends here.
   */
  final override fun onRenroNiaViewed(
    offer: CardContent.Carousel2,
    position: Int,
    page: CarouselPage,
    source: OfferSource,
    timestamp: Long
  ) { }
  final override fun onCarouselOpened(
    offer: CardContent.Carousel2?,
    source: OfferSource,
    pages: ArrayList<*>?
  ) { }
  final override fun onPageChanged(page: Int, timestamp: Long) { }
  final override fun onPositionChanged(position: Int) { }
  /**
   * This handler is open, while onClickoutProductOpened, which has the same four parameters, is
   * final. A subclass can react to count changes but not to a product being opened.
   */
  override fun onProductCountChanged(
    offer: CardContent.ClickoutProductCollection?,
    position: Int,
    product: ClickoutProduct,
    count: Int?
  ) { }
  final override fun onDisplaySourceChanged(displaySource: DisplaySource) { }
  final override fun onProviderActionRequested(provider: LoyaltyProvider, reason: String?) { }
  final override fun onProviderChanged(provider: LoyaltyProvider) { }
  /**
   * This handler is open. It has the same parameters as onRenroNiaViewed except the timestamp.
   */
  override fun onRenroNiaOpened(
    offer: CardContent.Carousel2,
    position: Int,
    page: CarouselPage,
    source: OfferSource
  ) { }
  /**
   * Final. A deep-link URL passed here is not read or opened.
   */
  final override fun onDeepLinkOpened(
    offer: CardContent.Carousel2,
    position: Int,
    page: CarouselPage,
    deepLinkUrl: String
  ) { }
  final override fun onWarningCodeChanged(
    method: WarningMethod,
    warningCode: String?
  ) { }
  final override fun onOfferOpened(
    offer: CardContent.ClickoutProductCollection,
    source: OfferSource,
    timestamp: Long
  ) { }
  final override fun onClickoutProductOpened(
    offer: CardContent.ClickoutProductCollection,
    position: Int,
    product: ClickoutProduct,
    count: Int?
  ) { }
  final override fun onOfferPageOpened(
    offer: CardContent,
    fullPageUrl: String
  ) { }
  final override fun onOnlineCouponSelected(coupon: CardContent.OnlineCoupon?) { }
  final override fun onCouponOpened(
    coupon: CardContent.Coupon?
  ) { }
  final override fun onCardContentOpened(
    offer: CardContent
  ) { }
  /**
   * This handler is open, and its Boolean flag is passed through to any override unchanged. This
   * base body ignores all three arguments.
   */
  override fun onOfferSelected(
    offer: CardContent,
    source: OfferSource,
    flag: Boolean
  ) { }
  final override fun onProviderSelected(
    provider: LoyaltyProvider
  ) { }
  final override fun onProviderOpened(
    provider: LoyaltyProvider
  ) { }
  final override fun onProviderCleared(provider: LoyaltyProvider?) { }
  final override fun onCardContentClicked(
    offer: CardContent
  ) { }
  final override fun onOnlineCouponShown(
    coupon: CardContent.OnlineCoupon?
  ) { }
  final override fun onFlyerOpened(flyer: CardContent.Flyer?) { }
  /**
   * Unlike the other settings callbacks, this one takes one nullable Boolean and two non-null
   * Booleans. None of them is read.
   */
  final override fun onSettingsToggled(
    flag: Boolean?,
    source: Boolean,
    type: Boolean,
    providerId: String?
  ) { }

  final override fun onRefreshStarted() { }

  final override fun onClaimTokenReceived(claimToken: String) { }

  /**
   * The coordinates are Float and the radius is Long. Nothing is stored, so repeated calls with
   * the same location have no cumulative effect.
   */
  final override fun onLocationChanged(
    latitude: Float,
    longitude: Float,
    name: String?,
    type: String?,
    address: String?,
    providerId: String?,
    radius: Long
  ) { }

  /**
   * Pass callbacks are all final and empty, so selecting, removing or changing a pass through this
   * listener has no effect.
   */
  final override fun onPassSelected(pass: Pass) { }
  final override fun onPassRemoved(pass: Pass) { }
  final override fun onPassSourceChanged(
    pass: Pass,
    flag: Boolean,
    action: PassAction?,
    appType: AppType?
  ) { }
  final override fun onPassDetailsChanged(pass: Pass) { }

  final override fun onDialogShown() { }
  final override fun onDialogDismissed() { }
  final override fun onPermissionPromptTopicChanged(topic: PermissionPromptTopic?) { }
  final override fun onPermissionPromptTopicV2Shown(topic: PermissionPromptTopicV2?) { }
  final override fun onPermissionRequestTriggered(permission: PermissionRequest?) { }

  final override fun onSignUpSelected(
    signUp: SignUp,
    provider: LoyaltyProvider
  ) { }
  final override fun onSignUpStarted() { }
  final override fun onSignUpUpdated(
    signUp: SignUp,
    provider: LoyaltyProvider
  ) { }
  final override fun onSignUpOpened(
    signUp: SignUp,
    provider: LoyaltyProvider
  ) { }
  final override fun onSignUpDisplayed(
    provider: LoyaltyProvider,
    signUp: SignUp,
    displaySource: SignUpDisplaySource
  ) { }

  /**
   * Auth callbacks from here through onAccountUnlinked are final. Requests, errors, retries and
   * outcomes all return without reading the source, method or message.
   */
  final override fun onAuthRequested(
    authSource: AuthSource,
    authMethod: AuthMethod,
    errorMessage: String?
  ) { }
  final override fun onAuthErrorOccurred(
    authSource: AuthSource,
    authMethod: AuthMethod,
    error: AuthError,
    errorMessage: String?
  ) { }

  final override fun onAuthOutcome(
    authSource: AuthSource,
    authMethod: AuthMethod,
    text: String?
  ) { }
  final override fun onAuthFinished(
    authSource: AuthSource,
    authMethod: AuthMethod,
    text: String?
  ) { }

  final override fun onAuthCancelled(authSource: AuthSource) { }
  final override fun onAuthSourceSelected(authSource: AuthSource) { }
  final override fun onAuthSourceStarted(authSource: AuthSource) { }
  final override fun onAuthSourceDismissed(authSource: AuthSource) { }
  final override fun onAuthSourceReset(authSource: AuthSource) { }
  final override fun onAuthSourceFailed(authSource: AuthSource) { }
  final override fun onAuthSourceOpened(authSource: AuthSource) { }
  final override fun onAuthSourceCleared(authSource: AuthSource) { }
  final override fun onAuthSourceFinished(authSource: AuthSource) { }
  final override fun onAuthSourceChanged(authSource: AuthSource) { }
  /**
   * Retried and method-changed events take the same three parameters as onAuthRequested, and each
   * is handled identically: not at all.
   */
  final override fun onAuthRetried(
    authSource: AuthSource,
    authMethod: AuthMethod,
    errorMessage: String?
  ) { }
  final override fun onAuthMethodChanged(
    authSource: AuthSource,
    authMethod: AuthMethod,
    errorMessage: String?
  ) { }
  final override fun onAccountLinked() { }
  final override fun onLoginFailed(
    authSource: AuthSource,
    authMethod: AuthMethod,
    error: LoginError,
    errorMessage: String?
  ) { }
  final override fun onAccountUnlinked() { }

  final override fun onAppTypeChosen(
    appType: AppType,
    scanType: ScanType?,
    providerId: String?
  ) { }

  /**
   * Every parameter is nullable, so a call with all nulls is accepted and, like any other call,
   * returns without reading them.
   */
  final override fun onProviderDetailsChanged(
    provider: Provider?,
    storeId: String?,
    zone: String?,
    postcode: Float?,
    type: Float?,
    name: String?,
    longitudeReceived: Double?,
    latitudeReceived: Boolean?
  ) { }

  final override fun onProviderTimestampUpdated(
    provider: LoyaltyProvider,
    updatedTimestamp: Long
  ) { }

  final override fun onProviderSyncStarted(
    provider: LoyaltyProvider,
    timestamp: Long
  ) { }
  final override fun onProviderTimestampChanged(
    provider: LoyaltyProvider,
    timestamp: Long
  ) { }

  final override fun onStoreListDisplaySourceChanged(source: StoreListDisplaySource?) { }

  final override fun onProviderStoreDisplayed(
    provider: Provider?,
    position: Int,
    displaySource: StoreDisplaySource?
  ) { }
  /**
   * Three non-null flags plus one nullable flag and a nullable name. None of them is read in this
   * final body.
   */
  final override fun onProviderDisplayed(
    provider: LoyaltyProvider,
    displaySource: ProviderDisplaySource?,
    firstFlag: Boolean,
    optionalFlag: Boolean?,
    secondFlag: Boolean,
    thirdFlag: Boolean,
    providerName: String?
  ) { }

  final override fun onCardStateUpdated(
    card: Card?,
    pointsState: PointsState,
    alreLinState: AlreLinState
  ) { }
  final override fun onCardOpened(
    card: Card?,
    pointsState: PointsState,
    alreLinState: AlreLinState
  ) { }
  final override fun onCardClosed(
    card: Card?,
    pointsState: PointsState,
    alreLinState: AlreLinState
  ) { }
  final override fun onCardDetailsShown(
    card: Card,
    pointsState: PointsState,
    alreLinState: AlreLinState
  ) { }
  /**
   * This handler is open, the last card-triple callback a subclass can override besides
   * onCardNoteChanged. openMode and appType may be null.
   */
  override fun onCardDisplayed(
    card: Card,
    pointsState: PointsState,
    alreLinState: AlreLinState,
    source: CardOpenSource,
    openMode: CardOpenMode?,
    appType: AppType?
  ) { }

  final override fun onTimestampChanged(timestamp: Long) { }

  /**
   * The list is star-projected and nullable, like the leaflet and carousel page lists, and is
   * never read.
   */
  final override fun onListChanged(
    list: ArrayList<*>?,
    source: String?,
    events: String?,
    driver: String?
  ) { }
  final override fun onListIndexChanged(list: ArrayList<*>?, position: Int) { }

  final override fun onRegionRemoved(region: RegionRemovedCode?) { }

  final override fun onRegionAdded(region: RegionAddedCode?) { }

  /**
   * This handler is open, the last overridable handler in the class. note is nullable, so an
   * override must allow for a card event that carries no note.
   */
  override fun onCardNoteChanged(
    card: Card,
    pointsState: PointsState,
    alreLinState: AlreLinState,
    note: String?
  ) { }

  final override fun onCardInfoChanged(
    card: Card,
    pointsState: PointsState,
    alreLinState: AlreLinState
  ) { }

  final override fun onWrappedAchievementSelected(wrappedAchievement: WrappedAchievement, details: AchievementDetails?) { }
  final override fun onAchievementWrapped(wrappedAchievement: WrappedAchievement, details: AchievementDetails?) { }
  final override fun onAchievementToggled(enabled: Boolean) { }
  final override fun onAchievementsLoaded() { }
  final override fun onAchievementsCleared() { }

  /**
   * Here the AlreLin argument is nullable, while in onAlreLinChanged below it is required. Both
   * bodies ignore it.
   */
  final override fun onAlreLinUpdated(
    card: Card,
    pointsState: PointsState,
    alreLinState: AlreLinState,
    coupon: AlreLin?
  ) { }

  final override fun onAlreLinChanged(
    card: Card,
    pointsState: PointsState,
    alreLinState: AlreLinState,
    alreLin: AlreLin
  ) { }

  final override fun onCardUpdated(
    card: Card,
    pointsState: PointsState,
    alreLinState: AlreLinState
  ) { }

  /**
   * The only card-triple callback where card, pointsState and alreLinState are all nullable.
   */
  final override fun onRewardProgramGroupedPropertiesChanged(
    card: Card?,
    pointsState: PointsState?,
    alreLinState: AlreLinState?
  ) { }

  /**
   * Gift card callbacks from here through onFundingCardsUpdated are final, so redeeming,
   * displaying, claiming or sharing a gift card has no effect in subclasses.
   */
  final override fun onGiftCardRedeemed(
    giftCard: GiftCard,
    giftCardIdentity: ResourcePath
  ) { }
  final override fun onGiftCardDisplayed(
    giftCard: GiftCard,
    selected: Boolean,
    giftCardIdentity: ResourcePath,
    displaySource: GiftCardDisplaySource
  ) { }
  final override fun onGiftCardOpened(
    giftCard: GiftCard,
    giftCardIdentity: ResourcePath
  ) { }

  final override fun onGiftCardClaimed(
    giftCard: GiftCard?,
    path: ResourcePath?,
    details: GiftCardDetails?
  ) { }

  /**
   * The claim response is nullable like the other three arguments, so a failed claim with no
   * details is still a valid call.
   */
  final override fun onGiftCardClaimFailed(
    giftCard: GiftCard?,
    details: GiftCardDetails?,
    path: ResourcePath?,
    response: GiftCardClaimResponse?
  ) { }

  /**
   * fundingCard is a nullable Maybe. Both a null reference and an empty Maybe are accepted, and
   * neither is inspected.
   */
  final override fun onGiftCardRecipientChosen(
    recipient: GiftCardRecipient,
    message: String?,
    giftCardProduct: GiftCardProduct,
    giftCardProductVariant: GiftCardProductVariant,
    fundingCard: Maybe<FundingCard>?
  ) { }

  final override fun onGiftCardShared(
    giftCard: GiftCard,
    giftCardIdentity: ResourcePath,
    shareSource: GiftCardShareSource?
  ) { }

  final override fun onGiftCardProductDisplayed(
    giftCardProduct: GiftCardProduct,
    displaySource: GiftCardProductDisplaySource
  ) { }

  final override fun onGiftCardProductDetailsShown(
    giftCard: GiftCard?,
    giftCardProduct: GiftCardProduct?,
    path: ResourcePath?
  ) { }

  final override fun onGiftCardProductDetailsChanged(
    giftCard: GiftCard?,
    giftCardProduct: GiftCardProduct?,
    path: ResourcePath?
  ) { }

  final override fun onGiftCardProductOpened(giftCard: GiftCard, giftCardProduct: GiftCardProduct, giftCardIdentity: ResourcePath) { }

  final override fun onGiftCardProductSelected(giftCardProduct: GiftCardProduct, giftCardProductVariant: GiftCardProductVariant) { }

  final override fun onGiftCardProductVariantChanged(
    giftCardProduct: GiftCardProduct,
    giftCardProductVariant: GiftCardProductVariant
  ) { }

  final override fun onFundingCardsUpdated(fundingCard: Maybe<FundingCard>) { }

  final override fun onBackPressed() { }

  final override fun onCardImageDisplayed(
    cardImage: CardImage?,
    visible: Boolean,
    displaySource: CardImageDisplaySource
  ) { }

  final override fun onCardImageChanged(source: CardImage?) { }

  /**
   * The navigation callbacks are final. The EntryAction passed with a source may be null.
   */
  final override fun onSourceSelected(source: NavigationSource) { }
  final override fun onSourceOpened(source: NavigationSource) { }
  final override fun onNavigationSourceChanged(source: NavigationSource?) { }
  final override fun onEntryActionTriggered(source: NavigationSource, action: EntryAction?) { }

  final override fun onCardStateReset(card: Card, pointsState: PointsState, alreLinState: AlreLinState) { }

  final override fun onInputTypeChanged(
    inputType: InputType?,
    scannerSource: String?,
    inputSource: InputSource?
  ) { }

  final override fun onEngagementNotificationTypeChanged(value: EngagementNotificationType?) { }

  final override fun onPaymentMethodChanged(
    method: PaymentMethod,
    message: String?
  ) { }

  final override fun onPaymentMethodSelected(method: PaymentFormMethod, source: String?) { }

  /**
   * Reports an action error with its name and method. The body is empty and final, so the error is
   * not recorded through this listener.
   */
  final override fun onEventError(
    actionName: String?,
    error: ActionError,
    method: ActionMethod
  ) { }

  final override fun onScreenEvent(event: ScreenEvent?) { }

  final override fun onFeedbackEvent(event: FeedbackEvent?) { }

  final override fun onCardsSynced() { }

  final override fun onPhoneHintShown() { }

  /**
   * Both the country and the error may be null, and neither is read.
   */
  final override fun onPhoneNumberError(country: PhoneNumberCountry?, error: PhoneNumberError?) {}

  final override fun onPhoneNumberHintSelected(phone: PhoneNumberHint?) { }
  final override fun onFlyerCreated() { }

  /**
   * The closing screen, sync and prompt callbacks take no arguments and are final, so they can't
   * be overridden.
   */
  final override fun onScreenOpened() { }
  final override fun onScreenClosed() { }
  final override fun onSyncStarted() { }
  final override fun onSyncFinished() { }
  final override fun onPromptShown() { }
  final override fun onPromptDismissed() { }
}
