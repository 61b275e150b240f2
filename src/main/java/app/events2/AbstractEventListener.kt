/*
 * Gives every callback of the Reporter interface an empty body, so a concrete listener can extend
 * this class and write code only for the events it cares about. Most callbacks are marked final,
 * which makes them no-ops for every subclass. Only nine stay open: six that take an Offer or one
 * of its subtypes, two that take a LoyaltyCardPlus, and initialize. No state is held and no call
 * order is needed, because each body returns Unit without reading its arguments.
 */
package app.events2

import account.login.LoginError
import account.registration.RegistrationError
import accountrecovery.AuthMethod
import accountrecovery.AuthSource
import achievements.WrappedAchievement
import analytics.giftcard2.GiftCardDisplaySource
import analytics.pass.PassDisplaySource
import app.account.login.AccountChangeLoginError
import app.account.login.AccountChangeLoginMethod
import app.analytics.cardadd.CardAddErrorType
import app.analytics.cardadd.CardInputType
import app.analytics.hint.HintGroupedProperties
import app.analytics.reward.RewardProgramGroupedProperties
import app.analytics.settings2.CardListSortingModifiedSource
import app.analytics.settings2.CardListSortingOption
import app.alrelin.AlreLin
import app.alrelin.AlreLinState
import app.events.account2.LoginMethod
import app.events.accountaction.AccountActionMethod
import app.events.appstart2.AppStartSource
import app.events.card.CardDisplaySource
import app.events.card.LocationSource
import events.cardlinkedcoupons.CardLinkedCouponsDisplaySource
import app.events.galtevex.SignupDisplaySource
import app.events.context.EventContext
import app.events.flowerror.ErrorType
import app.events.flowerror.Stage
import events.giftcard2.GiftCardDisplayStartedSource
import app.events.giftcard2.GiftCardProductDisplaySource
import app.events.item.ItemSource
import app.events.mfa.MfaError
import app.events.offer.OfferImpressionPlace
import app.events.offeropen.OfferOpenSource
import app.events.origin.EventOrigin
import app.events.payload.EventPayload
import app.events.payment.PaymentMethod
import app.events.permission.PermissionRequestTrigger
import app.events.provider.ProviderDisplaySource
import app.events.signup.SignUpSource
import app.events.store.StoreListDisplaySource
import app.factories.Reporter
import app.giftcard2.ClaimFailedReason
import app.giftcards.order.GiftCardRecipient
import app.loyalty.LoyaltyCardPlus
import app.offer.model.Offer
import app.pass.Pass
import app.result.BadFormatError
import app.result.FormattedNumber
import app.settings.Settings
import app.settings.region.RegionSettings
import app.store.StoreFinderDisplaySource
import app.sync6.SyncedData
import apptype.AppType
import barcode2.Barcode
import de.belnoza.belnoza.library.communication.dto.store_info.Provider
import de.belnoza.syncclient.path.ResourcePath
import dto.json.ResourceProvider
import events.payment.FundingSource
import events.payment.FundingTopic
import events.phonehint.PhoneNumberHintSelection
import klarna.KlarnaDisplaySource
import analytics.calleza.CalleZaErrorTopic
import app.analytics.support.SupportEmailSource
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

/** [Reporter] whose callbacks all do nothing; only the non-final ones can be overridden. */
abstract class AbstractEventListener : Reporter {
    /**
     * A subclass cannot redefine this or any other final override. So a call such as
     * onProviderAction(provider), made through a Reporter reference to any subclass instance,
     * always reaches this empty body. To let a subclass react to one of these events, the final
     * modifier has to be removed here. Marking an open callback final would make every subclass
     * that overrides it fail to compile.
     */
    final override fun onProviderAction(provider: ResourceProvider) = Unit

    final override fun onProviderIndexAction(provider: ResourceProvider, index: Int) = Unit
    final override fun onUserSelectionAction(userSelection: PhoneNumberHintSelection) = Unit
    final override fun onAuthSourceB(authSource: AuthSource) = Unit
    /**
     * Takes eleven parameters, five of them nullable, and ignores all of them, so null for
     * secondaryBarcodeId, badFormatError, resourcePath, flag or detail has no effect here.
     * onLoyaltyCardBarcodeP has the same parameter list. The two are separate callbacks and both
     * are final, so a subclass can handle neither.
     */
    final override fun onLoyaltyCardBarcodeChanged(loyaltyCard: LoyaltyCard, barcode: Barcode, provider: ResourceProvider, barcodeId: FormattedNumber, secondaryBarcodeId: FormattedNumber?, badFormatError: BadFormatError?, alreLinState: AlreLinState, pointsState: PointsState, resourcePath: ResourcePath?, flag: Boolean?, detail: String?) = Unit
    final override fun onDisplaySourceChangedB(displaySource: KlarnaDisplaySource) = Unit
    final override fun onProviderSignUpSourceC(provider: ResourceProvider, signUp: SignUp, source: SignUpSource) = Unit
    final override fun onAuthSourceC(authSource: AuthSource) = Unit
    final override fun onLongValueC(value: Long?) = Unit
    /**
     * onDalleNixI1 declares the same four parameters. Each is a distinct member of Reporter and
     * each is a final no-op here, so opening one leaves the other unchanged.
     */
    final override fun onDalleNixUpdatedD(card: LoyaltyCardPlus, pointsState: PointsState, alreLinState: AlreLinState, alreLin: AlreLin) = Unit
    final override fun onEventD0() = Unit
    final override fun onEventD1(trigger: PermissionRequestTrigger?) = Unit
    final override fun onProviderLongE(provider: ResourceProvider, value: Long) = Unit
    final override fun onEventE0() = Unit
    final override fun onGiftCardProductIdentityE(giftCard: GiftCard, giftCardProduct: GiftCardProduct, giftCardIdentity: ResourcePath) = Unit

    /**
     * An open callback: a subclass may override it to handle the Carousel2 offer, index,
     * RenroNiaPage and OfferOpenSource it receives, and without an override nothing happens. The
     * index is not checked here, so any range rule on it belongs to the overriding code.
     */
    override fun onOfferPageSourceF(offer: Offer.Carousel2, index: Int, page: RenroNiaPage, source: OfferOpenSource) = Unit
    final override fun onGiftCardIdentityF(giftCard: GiftCard?, giftCardProduct: GiftCardProduct?, giftCardIdentity: ResourcePath?) = Unit
    final override fun onAchievementBalanceF(wrappedAchievement: WrappedAchievement, rewardProgramBalance: RewardProgramBalance) = Unit
    final override fun onEventG() = Unit
    final override fun onPassPhoneAppG(pass: Pass, flag: Boolean, passDisplaySource: PassDisplaySource?, phoneApp: AppType) = Unit
    final override fun onProviderG(provider: ResourceProvider) = Unit
    final override fun onEventH(context: EventContext?) = Unit
    final override fun onIndexLongH(index: Int, value: Long) = Unit
    final override fun onOfferH(offer: Offer.Coupon) = Unit
    final override fun onEventI() = Unit
    final override fun onEventI0() = Unit
    final override fun onCardPointsStateI(card: LoyaltyCardPlus, pointsState: PointsState, alreLinState: AlreLinState) = Unit
    final override fun onEventJ() = Unit
    final override fun onAuthSourceJ(authSource: AuthSource) = Unit
    /**
     * The claim token string is neither read nor kept by this body. Because the method is final,
     * no subclass can start receiving it through this class.
     */
    final override fun onClaimTokenJ(claimToken: String) = Unit
    final override fun onEventK() = Unit

    final override fun onEventK0() = Unit
    final override fun onEventK1() = Unit
    final override fun onGiftCardProductVariantL(giftCardProduct: GiftCardProduct, giftCardProductVariant: GiftCardProductVariant) = Unit
    final override fun onSourceL(source: ItemSource) = Unit
    final override fun onGiftCardIdentityL(giftCard: GiftCard, giftCardIdentity: ResourcePath) = Unit
    final override fun onEventM() = Unit
    final override fun onPaymentMethodM(method: PaymentMethod, detail: String?) = Unit
    final override fun onOfferSourceM(offer: Offer.ClickoutProductCollection, source: OfferOpenSource, value: Long) = Unit
    final override fun onEventN() = Unit
    /**
     * The relatedOfferIds list is ignored, so an empty or duplicate-filled list behaves the same
     * as any other.
     */
    final override fun onOfferRelatedIdsN(offer: Offer.Carousel2, source: OfferOpenSource, relatedOfferIds: List<String>) = Unit

    final override fun onGiftCardN(giftCard: GiftCard?, giftCardIdentity: ResourcePath?, giftCardClaimDetails: GiftCardClaimDetails?) = Unit
    final override fun onGiftCardProductDisplayO(giftCardProduct: GiftCardProduct, displaySource: GiftCardProductDisplaySource) = Unit
    final override fun onEventO0() = Unit
    final override fun onSourceO(source: ItemSource) = Unit
    final override fun onEventP() = Unit
    final override fun onLoyaltyCardBarcodeP(loyaltyCard: LoyaltyCard, barcode: Barcode, provider: ResourceProvider, barcodeId: FormattedNumber, secondaryBarcodeId: FormattedNumber?, badFormatError: BadFormatError?, alreLinState: AlreLinState, pointsState: PointsState, resourcePath: ResourcePath?, flag: Boolean?, detail: String?) = Unit
    final override fun onProviderSignUpP(provider: ResourceProvider, signUp: SignUp) = Unit
    final override fun onAuthSourceQ(authSource: AuthSource) = Unit
    final override fun onGiftCardQ(giftCard: GiftCard?, giftCardProduct: GiftCardProduct?, giftCardIdentity: ResourcePath?) = Unit
    final override fun onOfferFullPageUrlQ(offer: Offer, fullPageUrl: String) = Unit
    /**
     * Open callback taking any Offer with an OfferOpenSource and a Boolean. A subclass that
     * overrides only this one still inherits the empty bodies of onOfferO1, onOfferP1 and
     * onOfferF2. Those also take an Offer but are final, so their calls stay silent whatever the
     * subclass does.
     */
    override fun onOfferSourceR(offer: Offer, source: OfferOpenSource, flag: Boolean) = Unit
    final override fun onEventR0() = Unit
    final override fun onEventR1() = Unit
    final override fun onOfferS(offer: Offer.Flyer) = Unit
    final override fun onEventS0() = Unit
    final override fun onEventS1(origin: EventOrigin?) = Unit
    final override fun onEventT(regionSettings: RegionSettings?) = Unit
    final override fun onLongT(value: Long) = Unit
    final override fun onPaymentMethodT(method: LoginMethod, detail: String?) = Unit
    final override fun onProviderSignUpDisplayU(provider: ResourceProvider, signUp: SignUp, displaySource: SignupDisplaySource) = Unit
    final override fun onSourceU0(option: CardListSortingOption?, source: CardListSortingModifiedSource) = Unit
    final override fun onAuthSourceU(authSource: AuthSource) = Unit
    final override fun onGiftCardDisplayV(giftCard: GiftCard, flag: Boolean, giftCardIdentity: ResourcePath, displaySource: GiftCardDisplaySource) = Unit
    final override fun onEventV0() = Unit
    final override fun onAuthMethodV(authSource: AuthSource, authMethod: AuthMethod, detail: String?) = Unit
    final override fun onOfferW(offer: Offer.OnlineCoupon) = Unit
    final override fun onAuthSourceW(authSource: AuthSource) = Unit
    final override fun onSupportEmailSourceW(supportEmailSource: SupportEmailSource) = Unit
    final override fun onOfferX(offer: Offer.OnlineCoupon) = Unit
    /**
     * The only open callback without parameters. Its default body is empty, so a subclass can put
     * setup code into an override. Nothing in this class calls it or depends on it having run
     * first.
     */
    override fun initialize() = Unit
    final override fun onEventX1() = Unit
    final override fun onGiftCardY(giftCard: GiftCard, giftCardIdentity: ResourcePath) = Unit
    final override fun onRecipientGiftCardY(recipient: GiftCardRecipient, detail: String?, giftCardProduct: GiftCardProduct, giftCardProductVariant: GiftCardProductVariant, syncedData: SyncedData<FundingCard>?) = Unit
    final override fun onOfferProductY(offer: Offer.ClickoutProductCollection, index: Int, product: ClickoutProduct, value: Int?) = Unit
    final override fun onEventZ() = Unit
    /**
     * Open loyalty-card callback. Besides the card, points state and AlreLinState, it receives a
     * CardDisplaySource, an optional LocationSource and an AppType. An override must accept a null
     * locationSource because the parameter type allows it; the default body never reads it.
     */
    override fun onCardSourceAppTypeZ(card: LoyaltyCardPlus, pointsState: PointsState, alreLinState: AlreLinState, source: CardDisplaySource, locationSource: LocationSource?, appType: AppType) = Unit

    final override fun onOfferPageSourceZ(offer: Offer.Leaflet, index: Int, page: LeafletOfferPage, source: OfferOpenSource, value: Long) = Unit
    final override fun onSourceA(source: ItemSource) = Unit
    final override fun onAuthErrorA(authSource: AuthSource, authMethod: AuthMethod, error: RegistrationError, detail: String?) = Unit
    final override fun onAuthMethodA(authSource: AuthSource, authMethod: AuthMethod, detail: String?) = Unit
    final override fun onEventA2() = Unit
    final override fun onEventB(settings: Settings?) = Unit
    final override fun onEventB0() = Unit
    final override fun onAppTypeB(appType: AppType, appStartSource: AppStartSource?, detail: String?) = Unit
    final override fun onOfferDeepLinkB(offer: Offer.Carousel2, index: Int, page: RenroNiaPage, deepLinkUrl: String) = Unit
    final override fun onProviderLongC(provider: ResourceProvider, value: Long) = Unit
    final override fun onCardPointsStateC0(card: LoyaltyCardPlus, pointsState: PointsState, alreLinState: AlreLinState) = Unit
    final override fun onCardPointsStateC1(card: LoyaltyCardPlus, pointsState: PointsState, alreLinState: AlreLinState) = Unit
    final override fun onEventC2() = Unit
    final override fun onProviderSignUpD(provider: ResourceProvider, signUp: SignUp) = Unit
    final override fun onEventD0b() = Unit
    final override fun onEventD1b() = Unit
    /**
     * Discards all eight arguments, including the three nullable strings and both floats. Whatever
     * values a caller passes, including an empty providerId, nothing here depends on them.
     */
    final override fun onProviderIdD2(floatValue1: Float, floatValue2: Float, stringValue1: String?, stringValue2: String?, providerId: String, stringValue3: String?, longValue: Long, flag: Boolean) = Unit
    final override fun onAuthMethodE(authSource: AuthSource, authMethod: AuthMethod, detail: String?) = Unit
    final override fun onFlagsE0(first: Boolean, second: Boolean) = Unit
    final override fun onEventE1() = Unit
    final override fun onEventE2() = Unit
    final override fun onCardSourceF(card: LoyaltyCardPlus, pointsState: PointsState, alreLinState: AlreLinState, source: CardLinkedCouponsDisplaySource) = Unit
    final override fun onEventF0() = Unit
    final override fun onFundingCardF(fundingCard: SyncedData<FundingCard>) = Unit
    final override fun onOfferF2(offer: Offer) = Unit
    final override fun onErrorTypeStageG(errorType: ErrorType, stage: Stage) = Unit
    final override fun onProviderG0(provider: ResourceProvider) = Unit
    final override fun onPaymentMethodErrorG1(error: AccountChangeLoginError, method: AccountChangeLoginMethod, detail: String?) = Unit
    /**
     * Nine nullable strings come before the FundingTopic and FundingSource. Since the body
     * discards them, their order and nullability matter only for callers and for matching the
     * Reporter signature. Changing them here would break the override, not any logic.
     */
    final override fun onFundingTopicSourceG2(value1: String?, value2: String?, value3: String?, value4: String?, value5: String?, value6: String?, value7: String?, value8: String?, value9: String?, fundingTopic: FundingTopic, fundingSource: FundingSource) = Unit
    /**
     * The card number, expiry month and year, and error codes are received but not read, stored or
     * forwarded by this body. Because it is final, no subclass can begin handling them.
     */
    final override fun onCardNumberExpiryH(errorCodes: List<String>, cardNumber: String, expiryMonth: String, expiryYear: String, topic: CalleZaErrorTopic) = Unit
    final override fun onEventH0(cardInputType: CardInputType?, detail: String?, cardAddErrorType: CardAddErrorType?) = Unit
    final override fun onEventH1() = Unit
    final override fun onCardPointsStateH2(card: LoyaltyCardPlus, pointsState: PointsState, alreLinState: AlreLinState) = Unit
    /**
     * Open leaflet callback carrying the page index, the LeafletOfferPage and one
     * LeafletOfferPageHotspot. Example: a subclass that overrides this and onOfferPageSourceR0
     * receives both of those leaflet calls. Meanwhile onOfferPageSourceZ, which also carries a
     * Long, and onOfferRelatedIdsU stay final no-ops.
     */
    override fun onOfferPageHotspotI(offer: Offer.Leaflet, index: Int, page: LeafletOfferPage, hotspot: LeafletOfferPageHotspot) = Unit
    final override fun onCardPointsStateI0(card: LoyaltyCardPlus, pointsState: PointsState, alreLinState: AlreLinState) = Unit
    final override fun onDalleNixI1(card: LoyaltyCardPlus, pointsState: PointsState, alreLinState: AlreLinState, alreLin: AlreLin) = Unit
    final override fun onDisplaySourceI2(displaySource: StoreListDisplaySource) = Unit
    final override fun onAuthErrorJ(authSource: AuthSource, authMethod: AuthMethod, error: LoginError, detail: String?) = Unit
    final override fun onHintPropertiesJ0(hintGroupedProperties: HintGroupedProperties) = Unit
    final override fun onPassJ1(pass: Pass) = Unit
    final override fun onGiftCardProductIdsJ2(index: Int, giftCardProductIdList: List<String>) = Unit
    final override fun onCardPointsStateK(card: LoyaltyCardPlus, pointsState: PointsState, alreLinState: AlreLinState) = Unit
    final override fun onEventK0b() = Unit
    final override fun onEventK1b() = Unit
    final override fun onEventK2(payload: EventPayload?) = Unit
    final override fun onPassAppTypeL(pass: Pass, appType: AppType) = Unit
    final override fun onProviderLongL(provider: ResourceProvider, value: Long) = Unit
    final override fun onAuthMethodL(authSource: AuthSource, authMethod: AuthMethod, detail: String?) = Unit
    final override fun onAuthSourceL2(authSource: AuthSource) = Unit
    final override fun onEventM0() = Unit
    final override fun onEventM1() = Unit
    final override fun onGiftCardSourceM1(giftCard: GiftCard, giftCardIdentity: ResourcePath, source: GiftCardDisplayStartedSource) = Unit
    final override fun onCardPointsStateM2(card: LoyaltyCardPlus, pointsState: PointsState, alreLinState: AlreLinState) = Unit
    final override fun onAuthSourceN(authSource: AuthSource) = Unit
    final override fun onEventN0() = Unit
    final override fun onProviderDetailsN1(provider: Provider, value1: String?, value2: String?, floatValue1: Float?, floatValue2: Float?, value3: String?, doubleValue: Double?, flag: Boolean?) = Unit
    final override fun onAuthSourceN2(authSource: AuthSource) = Unit
    final override fun onProviderIndexO(provider: Provider, index: Int, displaySource: StoreFinderDisplaySource?) = Unit
    final override fun onGiftCardProductVariantO0(giftCardProduct: GiftCardProduct, giftCardProductVariant: GiftCardProductVariant) = Unit
    final override fun onOfferO1(offer: Offer) = Unit
    final override fun onEventO2() = Unit
    final override fun onEventP0() = Unit
    final override fun onPassP0(pass: Pass) = Unit
    final override fun onOfferP1(offer: Offer) = Unit
    /**
     * The share token is not used or kept here, and the method is final, so it stays a no-op for
     * every subclass.
     */
    final override fun onProviderShareTokenP2(provider: ResourceProvider, shareToken: String) = Unit
    final override fun onCardPointsStateQ(card: LoyaltyCardPlus, pointsState: PointsState, alreLinState: AlreLinState) = Unit
    final override fun onCardPointsStateQ0(card: LoyaltyCardPlus, pointsState: PointsState, alreLinState: AlreLinState) = Unit
    final override fun onEventQ1() = Unit
    final override fun onReasonQ2(reason: ClaimFailedReason, giftCard: GiftCard?, giftCardClaimDetails: GiftCardClaimDetails?, giftCardIdentity: ResourcePath?) = Unit
    final override fun onAuthMethodR(authSource: AuthSource, authMethod: AuthMethod, detail: String?) = Unit
    /**
     * Takes the same Leaflet offer, index, page and source as onOfferPageSourceZ but without the
     * trailing Long. Only this variant can be overridden, so a subclass reacting to leaflet pages
     * through this class gets no Long value.
     */
    override fun onOfferPageSourceR0(offer: Offer.Leaflet, index: Int, page: LeafletOfferPage, source: OfferOpenSource) = Unit
    final override fun onCardPointsStateR1(card: LoyaltyCardPlus, pointsState: PointsState, alreLinState: AlreLinState) = Unit
    /**
     * The open counterpart of onOfferProductY, which has the same parameter list but is final. An
     * override here receives the nullable Int value and must handle null itself.
     */
    override fun onOfferProductS(offer: Offer.ClickoutProductCollection, index: Int, product: ClickoutProduct, value: Int?) = Unit
    final override fun onSourceErrorTypeS0(source: ItemSource, errorType: MfaError) = Unit
    final override fun onProviderS1(provider: ResourceProvider) = Unit
    final override fun onCardPointsStateT(card: LoyaltyCardPlus, pointsState: PointsState, alreLinState: AlreLinState) = Unit
    final override fun onEventT0() = Unit
    final override fun onEventT1() = Unit
    final override fun onOfferRelatedIdsU(offer: Offer.Leaflet, source: OfferOpenSource, relatedOfferIds: List<String>) = Unit
    final override fun onEventU0() = Unit
    final override fun onAuthSourceU1(authSource: AuthSource) = Unit
    final override fun onEventV() = Unit
    final override fun onIndexV0(index: Int) = Unit
    /**
     * Open callback pairing any Offer with an OfferImpressionPlace. Example: with a Reporter
     * reference to a subclass that overrides this, calling onOfferPlaceV1(offer, place) runs the
     * subclass code. Calling onOfferH, onOfferS, onOfferW or onOfferX with a subtype of Offer
     * still does nothing.
     */
    override fun onOfferPlaceV1(offer: Offer, place: OfferImpressionPlace) = Unit
    final override fun onEventW(rewardProgramProperties: RewardProgramGroupedProperties?) = Unit
    final override fun onCardPointsStateW0(card: LoyaltyCardPlus, pointsState: PointsState, alreLinState: AlreLinState) = Unit
    final override fun onEventW1() = Unit
    final override fun onEventX() = Unit
    final override fun onHintPropertiesX0(hintGroupedProperties: HintGroupedProperties) = Unit
    final override fun onPaymentMethodX1(method: AccountActionMethod, detail: String?) = Unit
    /**
     * Open, and takes an extra nullable detail string. The thirteen three-argument
     * onCardPointsState variants (I, C0, C1, H2, I0, K, M2, Q, Q0, R1, T, W0, Y0) share its first
     * three parameters but are all final. A subclass that wants card and points-state events from
     * this class can therefore only get them here or through onCardSourceAppTypeZ.
     */
    override fun onCardPointsStateY(card: LoyaltyCardPlus, pointsState: PointsState, alreLinState: AlreLinState, detail: String?) = Unit
    final override fun onCardPointsStateY0(card: LoyaltyCardPlus, pointsState: PointsState, alreLinState: AlreLinState) = Unit
    final override fun onFlagsY1(flag: Boolean?, flag2: Boolean, flag3: Boolean, detail: String?) = Unit
    final override fun onAchievementBalanceZ(wrappedAchievement: WrappedAchievement, rewardProgramBalance: RewardProgramBalance) = Unit
    final override fun onOfferPageSourceZ0(offer: Offer.Carousel2, index: Int, page: RenroNiaPage, source: OfferOpenSource, value: Long) = Unit
    /**
     * The last callback: three non-null Booleans, one nullable Boolean and a nullable detail
     * string, all discarded. Like every other final member, a subclass cannot turn it into a
     * handler unless final is removed here.
     */
    final override fun onProviderDisplaySourceZ1(provider: ResourceProvider, displaySource: ProviderDisplaySource, flag1: Boolean, flag: Boolean?, flag2: Boolean, flag3: Boolean, detail: String?) = Unit
}
