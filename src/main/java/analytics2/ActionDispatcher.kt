/*
 * Turns calls on the Reporter interface into analytics events. Each track method gathers property
 * groups from the NuLogging handler, such as provider, card, offer, gift card, source or place
 * groups, builds one or more event objects and passes each to handler.logEvent. handler is set
 * only by initialize(), which must run before any method that reads it. Most methods keep no state
 * of their own. trackAppStart keeps per-AppType timestamps in memory and writes a session counter
 * and a first-start flag to shared preferences, and shouldTrackFirstStart reads that flag together
 * with the first launch time. Several methods log two or three events in a fixed order, and some
 * then call refreshCards.
 */
package analytics2

import accountrecovery.AuthMethod
import accountrecovery.AuthSource
import achievements.WrappedAchievement
import android.content.SharedPreferences
import app.alrelin.AlreLin
import app.alrelin.AlreLinState
import app.factories.Reporter
import app.loyalty.LoyaltyCardPlus
import app.offer.model.Offer
import app.pass.Pass
import app.rater.RatingStore
import app.result.BadFormatError
import app.result.FormattedNumber
import barcode2.Barcode
import de.belnoza.belnoza.library.communication.dto.store_info.Provider
import de.belnoza.syncclient.path.ResourcePath
import di.LazyValue
import dto.json.ResourceProvider
import enummapping.toDayOfWeek
import enummapping.toBrataVexType
import events.accountchangeloginclicked.AccountChangeLoginClicked
import app.account.login.AccountChangeLoginError
import app.account.login.AccountChangeLoginFailed
import events.accountchangeloginfailed.AccountChangeLoginFailedMethod
import app.events.accountloginmethods.AccountChangeLoginMethodsDisplayed
import events.accountchangeloginstarted.AccountChangeLoginStarted
import events.accountchangeloginstarted.AccountChangeLoginStartedMethod
import app.events.account2.AccountChangeLoginSubmitted
import events.accountchangeloginsubmitted.AccountChangeLoginSubmittedMethod
import analytics.login.AccountChangeLoginSucceeded
import events.accountchangeloginsucceeded.AccountChangeLoginSucceededMethod
import events.accountdeleteaccountclicked.AccountDeleteAccountClicked
import events.accountdeleteaccountdisplayed.AccountDeleteAccountDisplayed
import events.accountdeletecancelled.AccountDeleteCancelled
import events.accountdeleteconfirmed.AccountDeleteConfirmed
import events.accountdeletedataconfirmed.AccountDeleteDataConfirmed
import app.analytics.accountdelete.AccountDeleteDataDisplayed
import events.accountdisplayed.AccountDisplayed
import events.accountemailchangeclicked.AccountEmailChangeClicked
import events.accountemailchangeotpdisplayed.AccountEmailChangeOtpDisplayed
import analytics3.AccountEmailLoginDisplayed
import events.accountemaillogindisplayed.AccountEmailLoginSource
import account2.AccountEmailLoginOtpDisplayed
import events.accountemailloginotpdisplayed.AccountEmailLoginOtpSource
import app.tracking.account.AccountEmailRegistrationDisplayed
import app.analytics.account.AccountEmailRegistrationSource
import app.analytics.account.AccountEmailRegistrationOtpDisplayed
import events.accountemailregistrationotpdisplayed.AccountEmailRegistrationOtpSource
import app.events.account.AccountLoginDifferentAccountClicked
import events.accountloginfailed.AccountLoginError
import account.login.AccountLoginFailed
import events.accountloginfailed.AccountLoginFailedMethod
import events.accountloginfailed.AccountLoginFailedSource
import analytics.account.AccountLoginMethodsDisplayed
import events.accountloginmethodsdisplayed.AccountLoginMethodsSource
import account3.AccountLoginStarted
import events.accountloginstarted.AccountLoginStartedMethod
import events.accountloginstarted.AccountLoginStartedSource
import events.accountloginsucceeded.AccountLoginSucceeded
import events.accountloginsucceeded.AccountLoginSucceededMethod
import events.accountloginsucceeded.AccountLoginSucceededSource
import analytics.accountlogout.AccountLogoutConfirmationCancelled
import events.accountlogoutconfirmed.AccountLogoutConfirmed
import events.accountregistrationfailed.AccountRegistrationError
import events.accountregistrationfailed.AccountRegistrationFailed
import events.accountregistrationfailed.AccountRegistrationFailedMethod
import events.accountregistrationfailed.AccountRegistrationFailedSource
import app.account.registration.AccountRegistrationMethodsDisplayed
import events.accountregistrationmethodsdisplayed.AccountRegistrationMethodsSource
import app.events.registration.AccountRegistrationMfaConfirmationDisplayed
import events.accountregistrationmfaconfirmationdisplayed.AccountRegistrationMfaConfirmationSource
import app.events.registration2.AccountRegistrationMfaRetryClicked
import events.accountregistrationmfaretryclicked.AccountRegistrationMfaRetrySource
import analytics.registration.AccountRegistrationMfaSucceeded
import events.accountregistrationmfasucceeded.AccountRegistrationMfaSucceededSource
import events.accountregistrationphonenumberdisplayed.AccountRegistrationPhoneNumberDisplayed
import events.accountregistrationphonenumberdisplayed.AccountRegistrationPhoneNumberSource
import events.accountregistrationstarted.AccountRegistrationStarted
import events.accountregistrationstarted.AccountRegistrationStartedMethod
import events.accountregistrationstarted.AccountRegistrationStartedSource
import app.registration.AccountRegistrationSubmitted
import events.accountregistrationsubmitted.AccountRegistrationSubmittedMethod
import events.accountregistrationsubmitted.AccountRegistrationSubmittedSource
import events.accountregistrationsucceeded.AccountRegistrationSucceeded
import events.accountregistrationsucceeded.AccountRegistrationSucceededMethod
import events.accountregistrationsucceeded.AccountRegistrationSucceededSource
import events.achievementdisplayed.AchievementDisplayed
import events.achievementunlocked.AchievementUnlocked
import app.events.appstart.AppStart
import app.events.appstart2.AppStartFromSource
import app.events.appstart2.AppStartSource
import app.analytics.browser2.BrowserClosed
import app.browser.BrowserOpened
import events.cardaddbarcodescanned.CardAddBarcodeScanned
import events.cardaddconfirmed.CardAddConfirmed
import app.analytics.cardadd.CardAddErrorType
import app.analytics.cardadd.CardAddFailedEvent
import app.analytics.cardadd.CardInputType
import selvevio.SelveVioNotHere
import events.cardbarcodedisplayed.CardBarcodeDisplayed
import app.analytics.carddeleted.CardDeleted
import app.events.card.CardDisplaySource
import app.events.card.CardDisplayed
import app.events.card.LocationSource
import card.edit.CardEditDisplayed
import analytics.alrelin.AlreLinActivationRequested
import dallenix.AlreLinDisplayed
import events.quatevo.CardLinkedCouponsLoggedOut
import events.cardlinkedcouponslogindisplayed.CardLinkedCouponsLoginDisplayed
import analytics.cardlinked.CardLinkedCouponsLoginSubmitted
import events.cardlinkedcoupons.CardLinkedCouponsDisplaySource
import events.cardlinkedcoupons.CardLinkedCouponsScreenDisplayed
import app.cards.CardListDisplayed
import app.events.cardlist.CardListSearchDisplayed
import events.cardmenudisplayed.CardMenuDisplayed
import events.cardpointsrefreshed.CardPointsRefreshed
import analytics.card.CardShared
import app.bravilin.GalteVexCancelled
import events.cardsignupdisplayed.CardSignupDisplayed
import events.cardsignupstarted.CardSignupSource
import app.events.galtevex.GalteVexStarted
import events.cardsignupsubmitted.CardSignupDisplaySource
import events.cardsignupsubmitted.CardSignupSubmitted
import app.events.carousel.RenroNiaImpressed
import app.analytics.carousel3.RenroNiaOpened
import app.carousel.RenroNiaPageButtonClicked
import events.carouselofferpageclosed.CarouselOfferPageClosed
import renronia.RenroNiaPageDisplayed
import events.carouselrelatedoffersdisplayed.CarouselRelatedOffersDisplayed
import catalog.CatalogHotspotClicked
import app.tracking.catalog.CatalogPageDisplayed
import app.analytics.clickout.ClickoutProductCollectionOfferClosed
import app.events.clickout.ClickoutProductCollectionOfferImpressed
import clickout.collection.ClickoutProductCollectionOfferOpened
import analytics.clickout.ClickoutProductDisplayed
import clickout.ClickoutProductOpened
import analytics4.AnalyticsEvent
import events.coupondisplay.CouponDisplayed
import events.couponofferdetailsdisplayed.CouponOfferDetailsDisplayed
import analytics.coupon2.IxteRenImpressed
import events.coupon.IxteRenOpened
import app.coupons.CouponRedeemed
import app.events.deeplink.DeepLinkClicked
import events.deeplinkofferdisplayed.DeeplinkOfferDisplayed
import app.events.deeplink2.DeeplinkOfferImpressed
import analytics.deeplink.DeeplinkOfferOpened
import events.discoverdisplayed.DiscoverDisplayed
import events.favoritesdisplayed.FavoritesDisplayed
import events.featuredoffersdisplayed.FeaturedOffersDisplayed
import app.analytics.featured.FeaturedOfferSectionDismissed
import app.fence.FenceTriggerSource
import events.fencetriggered.FenceTriggered
import events.firstappstart.FirstAppStartEvent
import flyer.FlyerDisplayed
import events.flyerofferbuttonclicked.FlyerOfferButtonClicked
import flyer2.FlyerOfferImpressed
import app.tracking.flyer.FlyerOfferOpened
import app.analytics.flyer2.FlyerRedeemed
import app.events.catalog.FullscreenCatalogPageDisplayed
import giftcard2.GiftCardBuyAnotherClicked
import analytics.giftcard.GiftCardClaimDisplayed
import events.giftcardclaimfailed.GiftCardClaimFailed
import events.giftcard.GiftCardClaimRequested
import events.giftcarddetailsdisplayed.GiftCardDetailsDisplayed
import analytics.giftcard2.GiftCardDisplaySource
import analytics.giftcard2.GiftCardDisplayed
import events.giftcard2.GiftCardDisplayStarted
import events.giftcard2.GiftCardDisplayStartedSource
import app.giftcards.authentication.GiftCardOrderAuthenticationDisplayed
import events.giftcardorderdisplayed.GiftCardOrderDisplayed
import events.giftcard3.GiftCardOrderRequested
import app.events.giftcard2.GiftCardProductDisplaySource
import app.events.giftcard2.GiftCardProductDisplayed
import app.analytics.giftcard.GiftCardPurchaseHistoryDetailsDisplayed
import giftcard5.GiftCardPurchaseHistoryDisplayed
import events.giftcardredeemdisplayed.GiftCardRedeemDisplayed
import events.giftcardredeemrequested.GiftCardRedeemRequested
import app.events.giftcard3.GiftCardStoreDisplayed
import app.events.hint.HintActionClicked
import app.analytics.hint2.HintDismissed
import events.installreferrerreceived.InstallReferrerReceived
import events.klarnasignupwallcancelled.KlarnaSignupWallCancelled
import klarna.KlarnaDisplaySource
import klarna.KlarnaPelreVexDisplayed
import app.tracking.leaflet.LeafletOfferImpressed
import app.analytics.leaflet.LeafletOfferOpened
import app.leaflet.offerpage.LeafletOfferPageClosed
import leaflet.LeafletOfferPageDisplayed
import analytics.leaflet.LeafletOfferPageHotspotClicked
import leaflet2.LeafletNordaLioDisplayed
import events.location.LocationNotificationDisplayed
import app.manualinput.ManualInputCancelled
import analytics.manualinput.ManualInputDisplayed
import events.mfaverificationcancelled.MfaVerificationCancelled
import events.mfaverificationcancelled.MfaVerificationCancelledSource
import events.mfa.MfaVerificationDisplayed
import events.mfaverificationdisplayed.MfaVerificationDisplayedSource
import events.mfaverificationfailed.MfaVerificationError
import app.events.mfa.MfaVerificationFailed
import events.mfaverificationfailed.MfaVerificationFailedSource
import events.mfa2.MfaVerificationSucceeded
import events.mfaverificationsucceeded.MfaVerificationSucceededSource
import app.events.phone.NoPhoneNumberAccessClicked
import app.analytics.notes.NotesScreenDisplayed
import events.offerfeeddisplayed.OfferFeedDisplayed
import app.offer.OfferListDisplayedForProvider
import events.offeropened.OfferOpened
import app.events.onboarding.OnboardingClosed
import app.events.onboarding2.OnboardingNavigateToCardAdd
import app.analytics.onboarding.OnboardingNavigateToOffers
import onboarding.OnboardingPageClosed
import app.onboarding.OnboardingPageDisplayed
import onboarding2.OnboardingStarted
import events.onlinecouponofferbuttonclicked.OnlineCouponOfferButtonClicked
import coupon.OnlineIxteRenCopyButtonClicked
import app.tracking.coupon.OnlineIxteRenImpressed
import app.analytics.onlinecoupon.OnlineIxteRenOpened
import app.offers.pass.PassAdded
import pass.PassDeleted
import analytics.pass.PassDisplaySource
import analytics.pass.PassDisplayed
import pass2.PassInfoDisplayed
import events.payment.FundingSource
import events.payment.FundingTopic
import events.payment.CalleZaFundingCardAdded
import app.calleza.CalleZaFundingCardDeleted
import analytics.calleza.CalleZaErrorTopic
import analytics.calleza.CalleZaFundingCardSubmitErrorDisplayed
import events.permission.PermissionDenied
import events.permissiondenied.PermissionDeniedTrigger
import app.permissions2.PermissionGranted
import events.permissiongranted.PermissionGrantedTrigger
import app.events.permission.PermissionRequested
import events.permissionrequested.PermissionRequestedTrigger
import app.phone3.PhoneNumberEntryDisplayed
import events.phonehint.PhoneNumberHintCompleted
import events.phonehint.PhoneNumberHintSelection
import app.analytics.points.PointsLoggedOut
import lorlara.LorlaRaDisplayed
import app.points.LorlaRaSubmitted
import events.pointsscreen.PointsScreenDisplayed
import events.privacysettingsdisplayed.PrivacySettingsDisplayed
import events.providerdetailsdisplayed.ProviderDetailsDisplayed
import events.providerscancompleted.ProviderScanCompleted
import scanner.ScannerScanned
import app.scanning.ScanningProblems
import events.sessionduration.SessionDuration
import events.sessionduration.SessionDurationEvent
import settings.SettingsAccountDisplayed
import events.settingsapplockdisabled.SettingsAppLockDisabled
import events.settingsapplockenabled.SettingsAppLockEnabled
import events.settingscardassistantactivationrequested.SettingsCardAssistantActivationRequested
import settingscard.SettingsSelveVioDeactivationRequested
import app.tracking.settings.SettingsSelveVioDisplayed
import app.analytics.settings2.CardListSortingModifiedSource
import app.analytics.settings2.CardListSortingOption
import app.analytics.settings2.SettingsCardListSortingModified
import events.settingsenabledregionadded.AddedRegion
import app.settings.region.SettingsEnabledRegionAdded
import events.settingsenabledregionremoved.RemovedRegion
import app.settings.SettingsEnabledRegionRemoved
import analytics.settings.SettingsHelpClicked
import events.settingslicensesdisplayed.SettingsLicensesDisplayed
import events.settings.SettingsOfferNotificationsDisabled
import app.notifications.SettingsOfferNotificationsEnabled
import analytics.settings2.SettingsPrivacyPolicyClicked
import events.settings2.SettingsRateClicked
import app.settings3.SettingsRegionDisplayed
import events.settingstabdisplayed.SettingsTabDisplayed
import app.analytics.settings3.SettingsTermsOfServiceClicked
import storefinder2.StoreFinderDetailsDisplayed
import app.store.StoreFinderDisplaySource
import app.store.StoreFinderListDisplayed
import events.storefindersearchperformed.StoreFinderSearchPerformed
import events.storelistdisplayed.StoreListDisplaySource
import app.events.store.StoreListDisplayed
import app.events.store2.StoreSelected
import events.storeselected.StoreSelectedDisplaySource
import app.analytics.support.SupportEmailRequested
import app.analytics.support.SupportEmailSource
import events.syncerror.SyncErrorEvent
import events.syncerror.SyncErrorType
import events.syncerror.SyncStage
import events.widgetcarddisplayed.WidgetCardDisplayed
import java.time.Instant
import java.time.ZoneOffset
import java.util.Calendar
import java.util.concurrent.TimeUnit
import logging.Logger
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
import apptype.AppType
import apptype.AppTypeGroupedProperties
import models.fundingcard.FundingCardGroupedProperties
import analytics.barcode.GiftCardGroupedProperties
import app.giftcard2.ClaimFailedReason
import app.giftcard2.GiftCardClaimFailedGroupedProperties
import properties.giftcard.GiftCardIdentificationGroupedProperties
import giftcard.properties.GiftCardProductGroupedProperties
import app.giftcards.order.GiftCardRecipient
import properties.giftcardrecipient.GiftCardRecipientGroupedProperties
import app.analytics.hint.HintGroupedProperties
import properties.installreferrer.InstallReferrerGroupedProperties
import app.events.offer.OfferImpressionPlace
import app.events.offeropen.OfferOpenSource
import payment.PaymentGroupedProperties
import signup.SignUp
import app.sync6.SyncedData
import timeformat.toIsoLocalString

/**
 * Every dependency arrives as a LazyValue, so nothing is resolved at construction.
 * appLaunchCounter supplies the first and latest launch times used by shouldTrackFirstStart and
 * trackSessionDuration. nuLoggingProvider is read only in initialize(). In this class prefs is
 * used only for the first_app_start_tracked_in_property flag; the session counter is kept through
 * handler.preferences instead.
 */
class ActionDispatcher(
    private val appLaunchCounter: LazyValue<RatingStore>,
    private val nuLoggingProvider: LazyValue<NuLogging>,
    private val prefs: LazyValue<SharedPreferences>
) : Reporter {

    /**
     * Assigned only in initialize(). As a lateinit var, reading it before that throws
     * UninitializedPropertyAccessException, so every track method that touches handler depends on
     * initialize() having run. It is public and mutable, so code outside this class can also
     * replace it.
     */
    lateinit var handler: NuLogging
    /**
     * Epoch-millisecond time of the last logged app start for each AppType, which trackAppStart
     * uses to drop repeats inside MIN_INTERVAL_MILLIS. It lives only in memory, so a new instance
     * starts with an empty map and never suppresses its first start for any AppType.
     */
    private val lastTrackedByAppType = HashMap<AppType, Long>()

    /**
     * Provider-scoped events like this one need a single group from fetchProviderState(provider).
     * trackManualInputDisplayed, trackProviderDetailsDisplayed and trackSelveVioNotHere follow the
     * same shape and differ only in the event type.
     */
    override fun trackManualInputCancelled(provider: ResourceProvider) {
        val providerProperties = handler.fetchProviderState(provider)
        val event = ManualInputCancelled(providerProperties)
        handler.logEvent(event)
    }

    /**
     * offerCount goes into the event unchanged. A count of zero is sent like any other value.
     */
    override fun trackOfferListDisplayedForProvider(provider: ResourceProvider, offerCount: Int) {
        val providerProperties = handler.fetchProviderState(provider)
        val event = OfferListDisplayedForProvider(providerProperties, offerCount)
        handler.logEvent(event)
    }

    /**
     * The user's selection is forwarded as is; no handler lookup is needed for this event.
     */
    override fun trackPhoneNumberHintCompleted(userSelection: PhoneNumberHintSelection) {
        val event = PhoneNumberHintCompleted(userSelection)
        handler.logEvent(event)
    }

    /**
     * The four AuthSource constants map by name to this event's own source enum. This when is an
     * expression with no else branch. Adding an AuthSource constant therefore stops compilation
     * here and in every other AuthSource mapping in this class until each mapping gets a branch.
     */
    override fun trackAccountEmailLoginOtpDisplayed(authSource: AuthSource) {
        val source = when (authSource) {
            AuthSource.ACCOUNT -> AccountEmailLoginOtpSource.ACCOUNT
            AuthSource.GIFT_CARDS -> AccountEmailLoginOtpSource.GIFT_CARDS
            AuthSource.ONBOARDING -> AccountEmailLoginOtpSource.ONBOARDING
            AuthSource.SIGNUP_WALL -> AccountEmailLoginOtpSource.SIGNUP_WALL
        }
        handler.logEvent(AccountEmailLoginOtpDisplayed(source))
    }

    /**
     * Takes the same eleven parameters as trackWidgetCardDisplayed and passes them in the same
     * order to fetchLoyaltyCard. The two methods differ only in the event type built at the end,
     * so a change to this argument list has to be made in both. Nullable inputs such as
     * secondaryBarcodeId, barcodeError, logo and cardLabel reach fetchLoyaltyCard as null.
     */
    override fun trackCardBarcodeDisplayed(
        loyaltyCard: LoyaltyCard,
        barcode: Barcode,
        provider: ResourceProvider,
        barcodeId: FormattedNumber,
        secondaryBarcodeId: FormattedNumber?,
        barcodeError: BadFormatError?,
        alreLinState: AlreLinState,
        pointsState: PointsState,
        logo: ResourcePath?,
        barcodeBrightnessMaxEnabled: Boolean?,
        cardLabel: String?
    ) {
        val cardProperties = handler.fetchLoyaltyCard(
            loyaltyCard,
            barcode,
            provider,
            barcodeId,
            secondaryBarcodeId,
            barcodeError,
            alreLinState,
            pointsState,
            logo,
            barcodeBrightnessMaxEnabled,
            cardLabel
        )
        // provider is used twice: once inside fetchLoyaltyCard and once for the separate provider
        // group that the event carries next to the card group.
        val providerProperties = handler.fetchProviderState(provider)
        val event = CardBarcodeDisplayed(cardProperties, providerProperties)
        handler.logEvent(event)
    }

    /**
     * displaySource is forwarded unchanged; no handler lookup is made.
     */
    override fun trackKlarnaPelreVexDisplayed(displaySource: KlarnaDisplaySource) {
        handler.logEvent(KlarnaPelreVexDisplayed(displaySource))
    }

    /**
     * Both provider and signUp become property groups before the event is built, and the caller's
     * source is added as given. trackGalteVexCancelled, trackGalteVexSubmitted and
     * trackGalteVexDisplayed make the same two lookups but log other event types.
     */
    override fun trackGalteVexStarted(provider: ResourceProvider, signUp: SignUp, source: CardSignupSource) {
        val providerProperties = handler.fetchProviderState(provider)
        val signUpProperties = handler.fetchSignUp(signUp)
        val event = GalteVexStarted(providerProperties, signUpProperties, source)
        handler.logEvent(event)
    }

    /**
     * Same by-name AuthSource mapping as the OTP variant above, into AccountEmailLoginSource.
     */
    override fun trackAccountEmailLoginDisplayed(authSource: AuthSource) {
        val source = when (authSource) {
            AuthSource.ACCOUNT -> AccountEmailLoginSource.ACCOUNT
            AuthSource.GIFT_CARDS -> AccountEmailLoginSource.GIFT_CARDS
            AuthSource.ONBOARDING -> AccountEmailLoginSource.ONBOARDING
            AuthSource.SIGNUP_WALL -> AccountEmailLoginSource.SIGNUP_WALL
        }
        handler.logEvent(AccountEmailLoginDisplayed(source))
    }

    /**
     * A null timestamp gives a null lastUpdated, and the event is still logged. A non-null value
     * is read as epoch milliseconds and placed at UTC, not the device time zone, before
     * formatting. For example, 0 becomes 1970-01-01T00:00Z before toIsoLocalString turns it into
     * text.
     */
    override fun trackCardListDisplayed(cardFilterTimestamp: Long?) {
        val lastUpdated = if (cardFilterTimestamp != null) {
            val time = Instant.ofEpochMilli(cardFilterTimestamp).atOffset(ZoneOffset.UTC)
            toIsoLocalString(time)
        } else {
            null
        }
        handler.logEvent(CardListDisplayed(lastUpdated))
    }

    /**
     * Card-level events take the provider group from card.provider and the card group from
     * fetchCardState with the given points and AlreLin states. This one also adds a group built by
     * toAlreLinProperties(alreLin). trackAlreLinDisplayed builds the same three groups in the same
     * order.
     */
    override fun trackAlreLinActivationRequested(
        card: LoyaltyCardPlus,
        pointsState: PointsState,
        alreLinState: AlreLinState,
        alreLin: AlreLin
    ) {
        val providerProperties = handler.fetchProviderState(card.provider)
        val cardProperties = handler.fetchCardState(card, pointsState, alreLinState)
        val couponProperties = handler.groupedProperties.get().toAlreLinProperties(alreLin)
        val event = AlreLinActivationRequested(providerProperties, cardProperties, couponProperties)
        handler.logEvent(event)
    }

    override fun trackAccountLogoutConfirmationCancelled() {
        handler.logEvent(AccountLogoutConfirmationCancelled())
    }

    /**
     * requestTrigger may be null and is forwarded as is. trackPermissionRequested and
     * trackPermissionDenied handle their triggers the same way.
     */
    override fun trackPermissionGranted(requestTrigger: PermissionGrantedTrigger?) {
        handler.logEvent(PermissionGranted(requestTrigger))
    }

    /**
     * The duration is converted to whole seconds by truncation. For example, 2,999 ms is sent as
     * 2, and anything below 1,000 ms is sent as 0. trackCardAddBarcodeScanned and
     * trackProviderScanCompleted convert the same way.
     */
    override fun trackScannerScanned(provider: ResourceProvider, durationMillis: Long) {
        val providerProperties = handler.fetchProviderState(provider)
        val seconds = TimeUnit.MILLISECONDS.toSeconds(durationMillis)
        val durationProperties = handler.groupedProperties.get().toDurationProperties(seconds)
        val event = ScannerScanned(providerProperties, durationProperties)
        handler.logEvent(event)
    }

    override fun trackSettingsRegionDisplayed() {
        handler.logEvent(SettingsRegionDisplayed())
    }

    /**
     * Product properties come from giftCard's productName and from its analytics ids. When
     * giftCard.analytics is null, both ids reach fetchProduct as null. giftCardIdentity feeds both
     * the identification group and fetchGiftCard.
     */
    override fun trackGiftCardPurchaseHistoryDetailsDisplayed(
        giftCard: GiftCard,
        giftCardProduct: GiftCardProduct,
        giftCardIdentity: ResourcePath
    ) {
        val identificationProperties = handler.toGiftCardIdentity(giftCardIdentity)
        val giftCardProperties = handler.fetchGiftCard(giftCard, giftCardIdentity)
        val productProperties = handler.fetchProduct(
            giftCard.productName,
            giftCard.analytics?.productId,
            giftCard.analytics?.brandId
        )
        val event = GiftCardPurchaseHistoryDetailsDisplayed(productProperties, giftCardProperties, identificationProperties)
        handler.logEvent(event)
    }

    /**
     * Logs two events in order. The first is CatalogPageDisplayed, with a page position group and
     * the page title. The second is RenroNiaPageDisplayed, with the page group from
     * fetchCarouselPage. The provider and offer groups are fetched again for the second event, so
     * each event is built from its own fetched objects.
     */
    override fun trackCatalogPageDisplayed(
        offer: Offer.Carousel,
        pagePosition: Int,
        page: RenroNiaPage,
        source: OfferOpenSource
    ) {
        val providerProperties = handler.fetchOfferState(offer)
        val offerProperties = handler.fetchOfferCoupon(offer)
        val positionProperties = handler.groupedProperties.get().toPagePositionProperties(pagePosition)
        val title = page.title
        // The OfferOpenSource is first mapped by toBrataVexType and then looked up with
        // fetchByRequest. The same pair of calls builds the display group in trackOfferOpened and
        // trackFullscreenCatalogPageDisplayed.
        val displayProperties = handler.fetchByRequest(toBrataVexType(source))
        val catalogEvent = CatalogPageDisplayed(providerProperties, offerProperties, displayProperties, positionProperties, title)
        handler.logEvent(catalogEvent)

        val pageProviderProperties = handler.fetchOfferState(offer)
        val pageOfferProperties = handler.fetchOfferCoupon(offer)
        val pageProperties = handler.fetchCarouselPage(pagePosition, page)
        // Page-level, close and related-offer events pass null as the second argument of
        // fetchSource. Only trackOfferOpened passes isRelatedOffer there.
        val sourceProperties = handler.fetchSource(source, null)
        val pageEvent = RenroNiaPageDisplayed(pageProviderProperties, pageOfferProperties, pageProperties, sourceProperties)
        handler.logEvent(pageEvent)
    }

    /**
     * All three inputs may be null, and each missing one is replaced by a group built with no
     * arguments, so the event is still logged. When giftCard is non-null, giftCardIdentity must be
     * non-null as well; otherwise the !! below throws NullPointerException before anything is
     * logged. trackGiftCardBuyAnotherClicked follows the same pattern.
     */
    override fun trackGiftCardRedeemRequested(
        giftCard: GiftCard?,
        giftCardProduct: GiftCardProduct?,
        giftCardIdentity: ResourcePath?
    ) {
        val identificationProperties = if (giftCardIdentity != null) {
            handler.toGiftCardIdentity(giftCardIdentity)
        } else {
            GiftCardIdentificationGroupedProperties()
        }
        val giftCardProperties = giftCard?.let { handler.fetchGiftCard(it, giftCardIdentity!!) }
            ?: GiftCardGroupedProperties()
        // Here the product group comes from giftCardProduct, not from giftCard. Missing analytics
        // on the product sends both ids as null.
        val productProperties = giftCardProduct?.let {
            handler.fetchProduct(it.productName, it.analytics?.productId, it.analytics?.brandId)
        } ?: GiftCardProductGroupedProperties()
        val event = GiftCardRedeemRequested(productProperties, giftCardProperties, identificationProperties)
        handler.logEvent(event)
    }

    /**
     * handler.run makes handler the receiver, so groupedProperties and logEvent inside the block
     * resolve to handler's members.
     */
    override fun trackAchievementUnlocked(wrappedAchievement: WrappedAchievement, rewardProgramBalance: RewardProgramBalance) {
        handler.run {
            logEvent(AchievementUnlocked(groupedProperties.get().toAchievementProperties(wrappedAchievement, rewardProgramBalance)))
        }
    }

    /**
     * The event is logged before refreshCards() asks for the flush.
     * trackAccountDeleteDataConfirmed and trackAccountLogoutConfirmed keep the same order.
     */
    override fun trackAccountDeleteConfirmed() {
        handler.logEvent(AccountDeleteConfirmed())
        refreshCards()
    }

    /**
     * displaySource may be null. phoneApp is wrapped directly in AppTypeGroupedProperties with no
     * handler lookup, as in trackCardDisplayed and trackPassInfoDisplayed. isNewPass is sent as
     * given.
     */
    override fun trackPassDisplayed(
        pass: Pass,
        isNewPass: Boolean,
        displaySource: PassDisplaySource?,
        phoneApp: AppType
    ) {
        val passProperties = handler.fetchPass(pass)
        val appTypeProperties = AppTypeGroupedProperties(phoneApp)
        val event = PassDisplayed(passProperties, appTypeProperties, isNewPass, displaySource)
        handler.logEvent(event)
    }

    override fun trackProviderDetailsDisplayed(provider: ResourceProvider) {
        val providerProperties = handler.fetchProviderState(provider)
        val event = ProviderDetailsDisplayed(providerProperties)
        handler.logEvent(event)
    }

    override fun trackPermissionRequested(requestTrigger: PermissionRequestedTrigger?) {
        handler.logEvent(PermissionRequested(requestTrigger))
    }

    /**
     * The OnboardingPageClosed constructor takes durationMillis before pageIndex, the reverse of
     * this method's parameters, so keep the argument positions when editing.
     */
    override fun trackOnboardingPageClosed(pageIndex: Int, durationMillis: Long) {
        val event = OnboardingPageClosed(durationMillis, pageIndex)
        handler.logEvent(event)
    }

    /**
     * Logs CouponRedeemed and then CouponOfferDetailsDisplayed for the same coupon. The second
     * event also carries a coupon group from toCouponProperties(offer). The provider and offer
     * groups are fetched again for it.
     */
    override fun trackCouponRedeemed(offer: Offer.Coupon) {
        val providerProperties = handler.fetchOfferState(offer)
        val offerProperties = handler.fetchOfferCoupon(offer)
        // CouponRedeemed takes the offer group first and the provider group second, the reverse of
        // CouponOfferDetailsDisplayed below.
        val redeemedEvent = CouponRedeemed(offerProperties, providerProperties)
        handler.logEvent(redeemedEvent)

        val detailsProviderProperties = handler.fetchOfferState(offer)
        val detailsOfferProperties = handler.fetchOfferCoupon(offer)
        val couponProperties = handler.groupedProperties.get().toCouponProperties(offer)
        val detailsEvent = CouponOfferDetailsDisplayed(detailsProviderProperties, detailsOfferProperties, couponProperties)
        handler.logEvent(detailsEvent)
    }

    /**
     * Nothing card-related happens here: the method only calls flush() on the value held by
     * handler.mixpanel. In this class it is called after the account delete, data delete and
     * logout confirmations and after a fence trigger, each time after that event has been logged.
     */
    override fun refreshCards() {
        handler.mixpanel.get().flush()
    }

    override fun trackPrivacySettingsDisplayed() {
        handler.logEvent(PrivacySettingsDisplayed())
    }

    /**
     * Same card lookups as the other card screens. CardMenuDisplayed takes the card group first
     * and the provider group second.
     */
    override fun trackCardMenuDisplayed(
        card: LoyaltyCardPlus,
        pointsState: PointsState,
        alreLinState: AlreLinState
    ) {
        val providerProperties = handler.fetchProviderState(card.provider)
        val cardProperties = handler.fetchCardState(card, pointsState, alreLinState)
        val event = CardMenuDisplayed(cardProperties, providerProperties)
        handler.logEvent(event)
    }

    override fun trackOnboardingNavigateToCardAdd() {
        handler.logEvent(OnboardingNavigateToCardAdd())
    }

    /**
     * By-name AuthSource mapping into AccountLoginMethodsSource. It needs a new branch whenever
     * AuthSource gains a constant.
     */
    override fun trackAccountLoginMethodsDisplayed(authSource: AuthSource) {
        val source = when (authSource) {
            AuthSource.ACCOUNT -> AccountLoginMethodsSource.ACCOUNT
            AuthSource.GIFT_CARDS -> AccountLoginMethodsSource.GIFT_CARDS
            AuthSource.ONBOARDING -> AccountLoginMethodsSource.ONBOARDING
            AuthSource.SIGNUP_WALL -> AccountLoginMethodsSource.SIGNUP_WALL
        }
        handler.logEvent(AccountLoginMethodsDisplayed(source))
    }

    /**
     * The claim token goes into the event as given, with no handler lookup.
     */
    override fun trackGiftCardClaimRequested(claimToken: String) {
        val event = GiftCardClaimRequested(claimToken)
        handler.logEvent(event)
    }

    override fun trackPhoneNumberEntryDisplayed() {
        handler.logEvent(PhoneNumberEntryDisplayed())
    }

    override fun trackAccountDeleteAccountDisplayed() {
        handler.logEvent(AccountDeleteAccountDisplayed())
    }

    /**
     * The event logged here is SettingsCardAssistantActivationRequested. The matching deactivation
     * method further down logs SettingsSelveVioDeactivationRequested.
     */
    override fun trackSettingsSelveVioActivationRequested() {
        handler.logEvent(SettingsCardAssistantActivationRequested())
    }

    /**
     * Gift card order screens build three groups: product properties from the name and analytics
     * ids, a product group from fetchGiftCardProduct, and a variant group from
     * fetchGiftCardProductVariant. trackGiftCardOrderAuthenticationDisplayed builds the same
     * three. trackGiftCardOrderRequested adds a funding card group and a recipient group.
     */
    override fun trackGiftCardOrderDisplayed(
        giftCardProduct: GiftCardProduct,
        giftCardProductVariant: GiftCardProductVariant
    ) {
        val productProperties = handler.fetchProduct(
            giftCardProduct.productName,
            giftCardProduct.analytics?.productId,
            giftCardProduct.analytics?.brandId
        )
        val giftCardProductProperties = handler.fetchGiftCardProduct(giftCardProduct)
        val variantProperties = handler.fetchGiftCardProductVariant(giftCardProductVariant)
        val event = GiftCardOrderDisplayed(productProperties, giftCardProductProperties, variantProperties)
        handler.logEvent(event)
    }

    /**
     * The three VerificationSource constants map by name to the event's own enum. The when is an
     * exhaustive expression, so a new VerificationSource constant also needs a branch in the
     * displayed, cancelled and failed mappings.
     */
    override fun trackMfaVerificationSucceeded(source: VerificationSource) {
        val mfaSource = when (source) {
            VerificationSource.DELETE_ACCOUNT -> MfaVerificationSucceededSource.DELETE_ACCOUNT
            VerificationSource.CHANGE_PHONE_NUMBER -> MfaVerificationSucceededSource.CHANGE_PHONE_NUMBER
            VerificationSource.CHANGE_SIGN_IN_METHOD -> MfaVerificationSucceededSource.CHANGE_SIGN_IN_METHOD
        }
        handler.logEvent(MfaVerificationSucceeded(mfaSource))
    }

    /**
     * Unlike the nullable redeem-requested method, every input here is required, so no default
     * groups are built.
     */
    override fun trackGiftCardRedeemDisplayed(giftCard: GiftCard, giftCardIdentity: ResourcePath) {
        val productProperties = handler.fetchProduct(
            giftCard.productName,
            giftCard.analytics?.productId,
            giftCard.analytics?.brandId
        )
        val giftCardProperties = handler.fetchGiftCard(giftCard, giftCardIdentity)
        val identificationProperties = handler.toGiftCardIdentity(giftCardIdentity)
        val event = GiftCardRedeemDisplayed(productProperties, giftCardProperties, identificationProperties)
        handler.logEvent(event)
    }

    override fun trackSettingsOfferNotificationsDisabled() {
        handler.logEvent(SettingsOfferNotificationsDisabled())
    }

    /**
     * detail may be null and is forwarded as is, as in the other change-login methods.
     */
    override fun trackAccountChangeLoginStarted(method: AccountChangeLoginStartedMethod, detail: String?) {
        handler.logEvent(AccountChangeLoginStarted(method, detail))
    }

    /**
     * durationMillis is passed through in milliseconds, not converted to seconds as the scan
     * methods do. fetchSource gets null as its second argument.
     */
    override fun trackClickoutProductCollectionOfferClosed(
        offer: Offer.ClickoutProductCollection,
        source: OfferOpenSource,
        durationMillis: Long
    ) {
        val providerProperties = handler.fetchOfferState(offer)
        val offerProperties = handler.fetchOfferCoupon(offer)
        val sourceProperties = handler.fetchSource(source, null)
        val event = ClickoutProductCollectionOfferClosed(providerProperties, offerProperties, sourceProperties, durationMillis)
        handler.logEvent(event)
    }

    override fun trackSettingsHelpClicked() {
        handler.logEvent(SettingsHelpClicked())
    }

    /**
     * relatedOfferIds is turned into a group by toNordaLioProperties, and the event logged is
     * CarouselRelatedOffersDisplayed. trackLeafletNordaLioDisplayed does the same for leaflets and
     * logs LeafletNordaLioDisplayed.
     */
    override fun trackCarouselNordaLioDisplayed(
        offer: Offer.Carousel,
        source: OfferOpenSource,
        relatedOfferIds: List<String>
    ) {
        val providerProperties = handler.fetchOfferState(offer)
        val offerProperties = handler.fetchOfferCoupon(offer)
        val sourceProperties = handler.fetchSource(source, null)
        val relatedProperties = handler.groupedProperties.get().toNordaLioProperties(relatedOfferIds)
        val event = CarouselRelatedOffersDisplayed(providerProperties, offerProperties, sourceProperties, relatedProperties)
        handler.logEvent(event)
    }

    /**
     * Product properties come from claimDetails, and each missing input becomes a group built with
     * no arguments. When giftCard is non-null, giftCardIdentity must also be non-null, or the !!
     * throws before logging. trackGiftCardClaimFailed makes the same two lookups and adds a reason
     * group.
     */
    override fun trackGiftCardClaimDisplayed(
        giftCard: GiftCard?,
        giftCardIdentity: ResourcePath?,
        claimDetails: GiftCardClaimDetails?
    ) {
        val productProperties = claimDetails?.let {
            handler.fetchProduct(it.productName, it.analytics?.productId, it.analytics?.brandId)
        } ?: GiftCardProductGroupedProperties()
        val giftCardProperties = giftCard?.let { handler.fetchGiftCard(it, giftCardIdentity!!) }
            ?: GiftCardGroupedProperties()
        val event = GiftCardClaimDisplayed(productProperties, giftCardProperties)
        handler.logEvent(event)
    }

    /**
     * Besides the product lookups, only the non-null displaySource goes into the event.
     */
    override fun trackGiftCardProductDisplayed(
        giftCardProduct: GiftCardProduct,
        displaySource: GiftCardProductDisplaySource
    ) {
        val productProperties = handler.fetchProduct(
            giftCardProduct.productName,
            giftCardProduct.analytics?.productId,
            giftCardProduct.analytics?.brandId
        )
        val giftCardProductProperties = handler.fetchGiftCardProduct(giftCardProduct)
        val event = GiftCardProductDisplayed(productProperties, giftCardProductProperties, displaySource)
        handler.logEvent(event)
    }

    override fun trackOnboardingNavigateToOffers() {
        handler.logEvent(OnboardingNavigateToOffers())
    }

    /**
     * Same three-way VerificationSource mapping as the succeeded method, into
     * MfaVerificationDisplayedSource.
     */
    override fun trackMfaVerificationDisplayed(source: VerificationSource) {
        val mfaSource = when (source) {
            VerificationSource.DELETE_ACCOUNT -> MfaVerificationDisplayedSource.DELETE_ACCOUNT
            VerificationSource.CHANGE_PHONE_NUMBER -> MfaVerificationDisplayedSource.CHANGE_PHONE_NUMBER
            VerificationSource.CHANGE_SIGN_IN_METHOD -> MfaVerificationDisplayedSource.CHANGE_SIGN_IN_METHOD
        }
        handler.logEvent(MfaVerificationDisplayed(mfaSource))
    }

    override fun trackSettingsAccountDisplayed() {
        handler.logEvent(SettingsAccountDisplayed())
    }

    /**
     * Same inputs and the same fetchLoyaltyCard call as trackCardBarcodeDisplayed; only the event
     * type differs.
     */
    override fun trackWidgetCardDisplayed(
        loyaltyCard: LoyaltyCard,
        barcode: Barcode,
        provider: ResourceProvider,
        barcodeId: FormattedNumber,
        secondaryBarcodeId: FormattedNumber?,
        barcodeError: BadFormatError?,
        alreLinState: AlreLinState,
        pointsState: PointsState,
        logo: ResourcePath?,
        barcodeBrightnessMaxEnabled: Boolean?,
        cardLabel: String?
    ) {
        val cardProperties = handler.fetchLoyaltyCard(
            loyaltyCard,
            barcode,
            provider,
            barcodeId,
            secondaryBarcodeId,
            barcodeError,
            alreLinState,
            pointsState,
            logo,
            barcodeBrightnessMaxEnabled,
            cardLabel
        )
        val providerProperties = handler.fetchProviderState(provider)
        val event = WidgetCardDisplayed(cardProperties, providerProperties)
        handler.logEvent(event)
    }

    /**
     * Same provider and sign-up lookups as trackGalteVexStarted, without a source.
     */
    override fun trackGalteVexCancelled(provider: ResourceProvider, signUp: SignUp) {
        val providerProperties = handler.fetchProviderState(provider)
        val signUpProperties = handler.fetchSignUp(signUp)
        val event = GalteVexCancelled(providerProperties, signUpProperties)
        handler.logEvent(event)
    }

    /**
     * By-name AuthSource mapping into AccountRegistrationMfaRetrySource.
     */
    override fun trackAccountRegistrationMfaRetryClicked(authSource: AuthSource) {
        val source = when (authSource) {
            AuthSource.ACCOUNT -> AccountRegistrationMfaRetrySource.ACCOUNT
            AuthSource.GIFT_CARDS -> AccountRegistrationMfaRetrySource.GIFT_CARDS
            AuthSource.ONBOARDING -> AccountRegistrationMfaRetrySource.ONBOARDING
            AuthSource.SIGNUP_WALL -> AccountRegistrationMfaRetrySource.SIGNUP_WALL
        }
        handler.logEvent(AccountRegistrationMfaRetryClicked(source))
    }

    /**
     * All inputs are optional and each missing one becomes a group built with no arguments.
     * giftCardIdentity must be non-null whenever giftCard is non-null, or the !! throws before
     * logging.
     */
    override fun trackGiftCardBuyAnotherClicked(
        giftCard: GiftCard?,
        giftCardProduct: GiftCardProduct?,
        giftCardIdentity: ResourcePath?
    ) {
        val identificationProperties = if (giftCardIdentity != null) {
            handler.toGiftCardIdentity(giftCardIdentity)
        } else {
            GiftCardIdentificationGroupedProperties()
        }
        val giftCardProperties = giftCard?.let { handler.fetchGiftCard(it, giftCardIdentity!!) }
            ?: GiftCardGroupedProperties()
        val productProperties = giftCardProduct?.let {
            handler.fetchProduct(it.productName, it.analytics?.productId, it.analytics?.brandId)
        } ?: GiftCardProductGroupedProperties()
        val event = GiftCardBuyAnotherClicked(productProperties, giftCardProperties, identificationProperties)
        handler.logEvent(event)
    }

    /**
     * Offer details come from toOfferDetailProperties inside handler.run, and the full page URL is
     * forwarded as given. trackBrowserClosed builds the same group without a URL.
     */
    override fun trackBrowserOpened(offer: Offer, fullPageUrl: String) {
        handler.run {
            logEvent(BrowserOpened(groupedProperties.get().toOfferDetailProperties(offer), fullPageUrl))
        }
    }

    /**
     * Logs up to three events in a fixed order. First comes a generic OfferOpened for every offer
     * except OnlineCoupon and ClickoutProductCollection. Then comes a displayed event, for Flyer,
     * Deeplink and Coupon only. Last comes a type-specific opened event for every type. A Flyer,
     * Deeplink or Coupon therefore gives three events, a Leaflet or Carousel two, and an
     * OnlineCoupon or ClickoutProductCollection one.
     */
    override fun trackOfferOpened(offer: Offer, source: OfferOpenSource, isRelatedOffer: Boolean) {
        // The negated type checks keep OnlineCoupon and ClickoutProductCollection out of the
        // generic event. Every other offer type falls into it.
        if (offer !is Offer.OnlineCoupon && offer !is Offer.ClickoutProductCollection) {
            val providerProperties = handler.fetchOfferState(offer)
            val displayProperties = handler.fetchByRequest(toBrataVexType(source))
            val offerProperties = handler.fetchOfferCoupon(offer)
            val event = OfferOpened(displayProperties, offerProperties, providerProperties)
            handler.logEvent(event)
        }
        // This when adds events only for Flyer, Deeplink and Coupon. The remaining four types are
        // listed with Unit, so every case is spelled out.
        when (offer) {
            is Offer.Flyer -> {
                val providerProperties = handler.fetchOfferState(offer)
                val offerProperties = handler.fetchOfferCoupon(offer)
                val displayProperties = handler.fetchByRequest(toBrataVexType(source))
                val event = FlyerDisplayed(displayProperties, offerProperties, providerProperties)
                handler.logEvent(event)
            }
            is Offer.Deeplink -> {
                val providerProperties = handler.fetchOfferState(offer)
                val offerProperties = handler.fetchOfferCoupon(offer)
                val displayProperties = handler.fetchByRequest(toBrataVexType(source))
                val link = offer.link
                val event = DeeplinkOfferDisplayed(providerProperties, offerProperties, displayProperties, link)
                handler.logEvent(event)
            }
            is Offer.Coupon -> {
                val providerProperties = handler.fetchOfferState(offer)
                val offerProperties = handler.fetchOfferCoupon(offer)
                val displayProperties = handler.fetchByRequest(toBrataVexType(source))
                val event = CouponDisplayed(displayProperties, offerProperties, providerProperties)
                handler.logEvent(event)
            }
            is Offer.Carousel, is Offer.ClickoutProductCollection, is Offer.Leaflet, is Offer.OnlineCoupon -> Unit
        }
        // As a when expression with no else branch, this must cover every Offer subtype, so a new
        // subtype fails to compile until it gets a branch here. These opened events are the only
        // ones in this class that pass isRelatedOffer to fetchSource.
        val openedEvent: AnalyticsEvent = when (offer) {
            is Offer.Leaflet -> {
                val providerProperties = handler.fetchOfferState(offer)
                val sourceProperties = handler.fetchSource(source, isRelatedOffer)
                val offerProperties = handler.fetchOfferCoupon(offer)
                LeafletOfferOpened(providerProperties, offerProperties, sourceProperties)
            }
            is Offer.Carousel -> {
                val providerProperties = handler.fetchOfferState(offer)
                val offerProperties = handler.fetchOfferCoupon(offer)
                val sourceProperties = handler.fetchSource(source, isRelatedOffer)
                RenroNiaOpened(providerProperties, offerProperties, sourceProperties)
            }
            is Offer.Flyer -> {
                val providerProperties = handler.fetchOfferState(offer)
                val offerProperties = handler.fetchOfferCoupon(offer)
                val sourceProperties = handler.fetchSource(source, isRelatedOffer)
                FlyerOfferOpened(providerProperties, offerProperties, sourceProperties)
            }
            is Offer.Deeplink -> {
                val providerProperties = handler.fetchOfferState(offer)
                val offerProperties = handler.fetchOfferCoupon(offer)
                val sourceProperties = handler.fetchSource(source, isRelatedOffer)
                val link = offer.link
                DeeplinkOfferOpened(providerProperties, offerProperties, sourceProperties, link)
            }
            is Offer.Coupon -> {
                val providerProperties = handler.fetchOfferState(offer)
                val offerProperties = handler.fetchOfferCoupon(offer)
                val sourceProperties = handler.fetchSource(source, isRelatedOffer)
                val couponProperties = handler.groupedProperties.get().toCouponProperties(offer)
                IxteRenOpened(providerProperties, offerProperties, sourceProperties, couponProperties)
            }
            is Offer.OnlineCoupon -> {
                val providerProperties = handler.fetchOfferState(offer)
                val offerProperties = handler.fetchOfferCoupon(offer)
                val sourceProperties = handler.fetchSource(source, isRelatedOffer)
                OnlineIxteRenOpened(providerProperties, offerProperties, sourceProperties)
            }
            is Offer.ClickoutProductCollection -> {
                val providerProperties = handler.fetchOfferState(offer)
                val offerProperties = handler.fetchOfferCoupon(offer)
                val sourceProperties = handler.fetchSource(source, isRelatedOffer)
                ClickoutProductCollectionOfferOpened(providerProperties, offerProperties, sourceProperties)
            }
        }
        // Logged last, after the generic and displayed events above.
        handler.logEvent(openedEvent)
    }

    override fun trackAccountLoginDifferentAccountClicked() {
        handler.logEvent(AccountLoginDifferentAccountClicked())
    }

    override fun trackAccountEmailChangeOtpDisplayed() {
        handler.logEvent(AccountEmailChangeOtpDisplayed())
    }

    /**
     * Logs FlyerRedeemed, then FlyerOfferButtonClicked with the button's label and url.
     * offer.button must be non-null. Otherwise the !! throws NullPointerException, and by then
     * FlyerRedeemed has already been logged.
     */
    override fun trackFlyerRedeemed(offer: Offer.Flyer) {
        val providerProperties = handler.fetchOfferState(offer)
        val offerProperties = handler.fetchOfferCoupon(offer)
        // FlyerRedeemed takes the offer group first and the provider group second.
        val redeemedEvent = FlyerRedeemed(offerProperties, providerProperties)
        handler.logEvent(redeemedEvent)

        val button = offer.button!!
        val buttonProviderProperties = handler.fetchOfferState(offer)
        val buttonOfferProperties = handler.fetchOfferCoupon(offer)
        val url = button.url
        val label = button.label
        // The event takes label before url, although they are read in the opposite order just
        // above.
        val buttonEvent = FlyerOfferButtonClicked(buttonProviderProperties, buttonOfferProperties, label, url)
        handler.logEvent(buttonEvent)
    }

    override fun trackSettingsPrivacyPolicyClicked() {
        handler.logEvent(SettingsPrivacyPolicyClicked())
    }

    override fun trackPermissionDenied(requestTrigger: PermissionDeniedTrigger?) {
        handler.logEvent(PermissionDenied(requestTrigger))
    }

    /**
     * region may be null and is forwarded as is. trackSettingsEnabledRegionRemoved does the same
     * with RemovedRegion.
     */
    override fun trackSettingsEnabledRegionAdded(region: AddedRegion?) {
        val event = SettingsEnabledRegionAdded(region)
        handler.logEvent(event)
    }

    override fun trackOnboardingClosed(durationMillis: Long) {
        val event = OnboardingClosed(durationMillis)
        handler.logEvent(event)
    }

    override fun trackAccountChangeLoginSubmitted(method: AccountChangeLoginSubmittedMethod, detail: String?) {
        handler.logEvent(AccountChangeLoginSubmitted(method, detail))
    }

    /**
     * The event logged is CardSignupSubmitted, carrying the given displaySource.
     * trackGalteVexDisplayed likewise logs CardSignupDisplayed, while the started and cancelled
     * methods log event types named with GalteVex.
     */
    override fun trackGalteVexSubmitted(
        provider: ResourceProvider,
        signUp: SignUp,
        displaySource: CardSignupDisplaySource
    ) {
        val providerProperties = handler.fetchProviderState(provider)
        val signUpProperties = handler.fetchSignUp(signUp)
        val event = CardSignupSubmitted(providerProperties, signUpProperties, displaySource)
        handler.logEvent(event)
    }

    /**
     * sortingOption may be null. source is required and both go into the event unchanged.
     */
    override fun trackSettingsCardListSortingModified(
        sortingOption: CardListSortingOption?,
        source: CardListSortingModifiedSource
    ) {
        val event = SettingsCardListSortingModified(sortingOption, source)
        handler.logEvent(event)
    }

    override fun trackAccountRegistrationMethodsDisplayed(authSource: AuthSource) {
        val source = when (authSource) {
            AuthSource.ACCOUNT -> AccountRegistrationMethodsSource.ACCOUNT
            AuthSource.GIFT_CARDS -> AccountRegistrationMethodsSource.GIFT_CARDS
            AuthSource.ONBOARDING -> AccountRegistrationMethodsSource.ONBOARDING
            AuthSource.SIGNUP_WALL -> AccountRegistrationMethodsSource.SIGNUP_WALL
        }
        handler.logEvent(AccountRegistrationMethodsDisplayed(source))
    }

    /**
     * isConfirmation and displaySource are sent as given, after the product, gift card and
     * identification groups.
     */
    override fun trackGiftCardDisplayed(
        giftCard: GiftCard,
        isConfirmation: Boolean,
        giftCardIdentity: ResourcePath,
        displaySource: GiftCardDisplaySource
    ) {
        val giftCardProperties = handler.fetchGiftCard(giftCard, giftCardIdentity)
        val productProperties = handler.fetchProduct(
            giftCard.productName,
            giftCard.analytics?.productId,
            giftCard.analytics?.brandId
        )
        val identificationProperties = handler.toGiftCardIdentity(giftCardIdentity)
        val event = GiftCardDisplayed(productProperties, giftCardProperties, identificationProperties, isConfirmation, displaySource)
        handler.logEvent(event)
    }

    override fun trackSettingsSelveVioDisplayed() {
        handler.logEvent(SettingsSelveVioDisplayed())
    }

    /**
     * Maps both AuthSource and the four AuthMethod constants by name. Every AuthMethod mapping in
     * this class is an exhaustive when expression, so a new AuthMethod constant needs a branch in
     * each one.
     */
    override fun trackAccountRegistrationSubmitted(authSource: AuthSource, authMethod: AuthMethod, detail: String?) {
        val source = when (authSource) {
            AuthSource.ACCOUNT -> AccountRegistrationSubmittedSource.ACCOUNT
            AuthSource.GIFT_CARDS -> AccountRegistrationSubmittedSource.GIFT_CARDS
            AuthSource.ONBOARDING -> AccountRegistrationSubmittedSource.ONBOARDING
            AuthSource.SIGNUP_WALL -> AccountRegistrationSubmittedSource.SIGNUP_WALL
        }
        val method = when (authMethod) {
            AuthMethod.FACEBOOK -> AccountRegistrationSubmittedMethod.FACEBOOK
            AuthMethod.GOOGLE -> AccountRegistrationSubmittedMethod.GOOGLE
            AuthMethod.EMAIL -> AccountRegistrationSubmittedMethod.EMAIL
            AuthMethod.KLARNA -> AccountRegistrationSubmittedMethod.KLARNA
        }
        handler.logEvent(AccountRegistrationSubmitted(source, method, detail))
    }

    /**
     * Only the merchant id from offer.details is added to the provider and offer groups. The
     * button-click method below also sends code and url.
     */
    override fun trackOnlineIxteRenCopyButtonClicked(offer: Offer.OnlineCoupon) {
        val details = offer.details
        val providerProperties = handler.fetchOfferState(offer)
        val offerProperties = handler.fetchOfferCoupon(offer)
        val merchantId = details.merchant.id
        val event = OnlineIxteRenCopyButtonClicked(providerProperties, offerProperties, merchantId)
        handler.logEvent(event)
    }

    override fun trackAccountEmailRegistrationDisplayed(authSource: AuthSource) {
        val source = when (authSource) {
            AuthSource.ACCOUNT -> AccountEmailRegistrationSource.ACCOUNT
            AuthSource.GIFT_CARDS -> AccountEmailRegistrationSource.GIFT_CARDS
            AuthSource.ONBOARDING -> AccountEmailRegistrationSource.ONBOARDING
            AuthSource.SIGNUP_WALL -> AccountEmailRegistrationSource.SIGNUP_WALL
        }
        handler.logEvent(AccountEmailRegistrationDisplayed(source))
    }

    /**
     * The payment group is built with no arguments, as in the funding card methods. Only
     * supportEmailSource comes from the caller.
     */
    override fun trackSupportEmailRequested(supportEmailSource: SupportEmailSource) {
        val event = SupportEmailRequested(PaymentGroupedProperties(), supportEmailSource)
        handler.logEvent(event)
    }

    /**
     * Sends the code, url and merchant id from offer.details. The event takes code before url.
     */
    override fun trackOnlineIxteRenButtonClicked(offer: Offer.OnlineCoupon) {
        val details = offer.details
        val providerProperties = handler.fetchOfferState(offer)
        val offerProperties = handler.fetchOfferCoupon(offer)
        val url = details.url
        val code = details.code
        val merchantId = details.merchant.id
        val event = OnlineCouponOfferButtonClicked(providerProperties, offerProperties, code, url, merchantId)
        handler.logEvent(event)
    }

    /**
     * Must run before any tracking call that reads handler. It reads nuLoggingProvider each time
     * it is called, so calling it again replaces handler with whatever the provider returns then.
     */
    override fun initialize() {
        handler = nuLoggingProvider.get()
    }

    override fun trackNoPhoneNumberAccessClicked() {
        handler.logEvent(NoPhoneNumberAccessClicked())
    }

    /**
     * Same three lookups as the redeem and display methods for a known gift card and identity.
     */
    override fun trackGiftCardDetailsDisplayed(giftCard: GiftCard, giftCardIdentity: ResourcePath) {
        val giftCardProperties = handler.fetchGiftCard(giftCard, giftCardIdentity)
        val productProperties = handler.fetchProduct(
            giftCard.productName,
            giftCard.analytics?.productId,
            giftCard.analytics?.brandId
        )
        val identificationProperties = handler.toGiftCardIdentity(giftCardIdentity)
        val event = GiftCardDetailsDisplayed(productProperties, giftCardProperties, identificationProperties)
        handler.logEvent(event)
    }

    /**
     * Builds five groups. fundingCard is optional: when it is null, a FundingCardGroupedProperties
     * built with no arguments is used; otherwise only the second component of
     * toFundingCardProperties' result is kept. message may be null.
     */
    override fun trackGiftCardOrderRequested(
        recipient: GiftCardRecipient,
        message: String?,
        giftCardProduct: GiftCardProduct,
        giftCardProductVariant: GiftCardProductVariant,
        fundingCard: SyncedData<FundingCard>?
    ) {
        val productProperties = handler.fetchProduct(
            giftCardProduct.productName,
            giftCardProduct.analytics?.productId,
            giftCardProduct.analytics?.brandId
        )
        val giftCardProductProperties = handler.fetchGiftCardProduct(giftCardProduct)
        val variantProperties = handler.fetchGiftCardProductVariant(giftCardProductVariant)
        val fundingCardProperties = if (fundingCard != null) {
            handler.groupedProperties.get().toFundingCardProperties(fundingCard).second
        } else {
            FundingCardGroupedProperties()
        }
        // Built inside handler.run, so the call resolves with handler as the implicit receiver. It
        // combines the recipient with the optional message.
        val recipientProperties = handler.run { GiftCardRecipientGroupedProperties(recipient, message) }
        val event = GiftCardOrderRequested(
            productProperties,
            giftCardProductProperties,
            variantProperties,
            fundingCardProperties,
            recipientProperties
        )
        handler.logEvent(event)
    }

    /**
     * The product group combines the position, the product, the offer's showSaleBadge and the
     * optional quantity. trackClickoutProductOpened builds it the same way and differs only in the
     * event type.
     */
    override fun trackClickoutProductDisplayed(
        offer: Offer.ClickoutProductCollection,
        position: Int,
        product: ClickoutProduct,
        quantity: Int?
    ) {
        val providerProperties = handler.fetchOfferState(offer)
        val offerProperties = handler.fetchOfferCoupon(offer)
        val productProperties = handler.groupedProperties.get()
            .toClickoutProductProperties(position, product, offer.showSaleBadge, quantity)
        val event = ClickoutProductDisplayed(providerProperties, offerProperties, productProperties)
        handler.logEvent(event)
    }

    override fun trackOfferFeedDisplayed() {
        handler.logEvent(OfferFeedDisplayed())
    }

    /**
     * isAddCard is derived from source and is true only for CardDisplaySource.ADD_CARD. source is
     * still sent as well, so the event carries both. locationSource may be null.
     */
    override fun trackCardDisplayed(
        card: LoyaltyCardPlus,
        pointsState: PointsState,
        alreLinState: AlreLinState,
        source: CardDisplaySource,
        locationSource: LocationSource?,
        appType: AppType
    ) {
        val providerProperties = handler.fetchProviderState(card.provider)
        val cardProperties = handler.fetchCardState(card, pointsState, alreLinState)
        val appTypeProperties = AppTypeGroupedProperties(appType)
        val isAddCard = source == CardDisplaySource.ADD_CARD
        val event = CardDisplayed(providerProperties, cardProperties, appTypeProperties, isAddCard, locationSource, source)
        handler.logEvent(event)
    }

    /**
     * durationMillis is forwarded without conversion. fetchSource gets null as its second
     * argument, as in the other page-level events.
     */
    override fun trackLeafletOfferPageClosed(
        offer: Offer.Leaflet,
        pagePosition: Int,
        page: LeafletOfferPage,
        source: OfferOpenSource,
        durationMillis: Long
    ) {
        val providerProperties = handler.fetchOfferState(offer)
        val offerProperties = handler.fetchOfferCoupon(offer)
        val pageProperties = handler.fetchLeafletPage(pagePosition, page)
        val sourceProperties = handler.fetchSource(source, null)
        val event = LeafletOfferPageClosed(providerProperties, offerProperties, pageProperties, sourceProperties, durationMillis)
        handler.logEvent(event)
    }

    /**
     * Same three-way VerificationSource mapping, into MfaVerificationCancelledSource.
     */
    override fun trackMfaVerificationCancelled(source: VerificationSource) {
        val mfaSource = when (source) {
            VerificationSource.DELETE_ACCOUNT -> MfaVerificationCancelledSource.DELETE_ACCOUNT
            VerificationSource.CHANGE_PHONE_NUMBER -> MfaVerificationCancelledSource.CHANGE_PHONE_NUMBER
            VerificationSource.CHANGE_SIGN_IN_METHOD -> MfaVerificationCancelledSource.CHANGE_SIGN_IN_METHOD
        }
        handler.logEvent(MfaVerificationCancelled(mfaSource))
    }

    /**
     * The event takes detail before error, while this method takes error before detail.
     * trackAccountLoginFailed has the same difference, so keep the argument positions when
     * editing.
     */
    override fun trackAccountRegistrationFailed(
        authSource: AuthSource,
        authMethod: AuthMethod,
        error: AccountRegistrationError,
        detail: String?
    ) {
        val source = when (authSource) {
            AuthSource.ACCOUNT -> AccountRegistrationFailedSource.ACCOUNT
            AuthSource.GIFT_CARDS -> AccountRegistrationFailedSource.GIFT_CARDS
            AuthSource.ONBOARDING -> AccountRegistrationFailedSource.ONBOARDING
            AuthSource.SIGNUP_WALL -> AccountRegistrationFailedSource.SIGNUP_WALL
        }
        val method = when (authMethod) {
            AuthMethod.FACEBOOK -> AccountRegistrationFailedMethod.FACEBOOK
            AuthMethod.GOOGLE -> AccountRegistrationFailedMethod.GOOGLE
            AuthMethod.EMAIL -> AccountRegistrationFailedMethod.EMAIL
            AuthMethod.KLARNA -> AccountRegistrationFailedMethod.KLARNA
        }
        handler.logEvent(AccountRegistrationFailed(source, method, detail, error))
    }

    /**
     * The started, submitted and succeeded events take source, method and detail in that order,
     * after both by-name mappings.
     */
    override fun trackAccountLoginStarted(authSource: AuthSource, authMethod: AuthMethod, detail: String?) {
        val source = when (authSource) {
            AuthSource.ACCOUNT -> AccountLoginStartedSource.ACCOUNT
            AuthSource.GIFT_CARDS -> AccountLoginStartedSource.GIFT_CARDS
            AuthSource.ONBOARDING -> AccountLoginStartedSource.ONBOARDING
            AuthSource.SIGNUP_WALL -> AccountLoginStartedSource.SIGNUP_WALL
        }
        val method = when (authMethod) {
            AuthMethod.FACEBOOK -> AccountLoginStartedMethod.FACEBOOK
            AuthMethod.GOOGLE -> AccountLoginStartedMethod.GOOGLE
            AuthMethod.EMAIL -> AccountLoginStartedMethod.EMAIL
            AuthMethod.KLARNA -> AccountLoginStartedMethod.KLARNA
        }
        handler.logEvent(AccountLoginStarted(source, method, detail))
    }

    override fun trackAccountChangeLoginClicked() {
        handler.logEvent(AccountChangeLoginClicked())
    }

    override fun trackSettingsEnabledRegionRemoved(region: RemovedRegion?) {
        val event = SettingsEnabledRegionRemoved(region)
        handler.logEvent(event)
    }

    override fun trackAccountChangeLoginMethodsDisplayed() {
        handler.logEvent(AccountChangeLoginMethodsDisplayed())
    }

    /**
     * Logs at most one app start per AppType in any MIN_INTERVAL_MILLIS window. Calls inside the
     * window return before any preference or event work. Otherwise the method updates the session
     * counter, may log FirstAppStartEvent once, logs AppStart, and also logs AppStartFromSource
     * when a source is given.
     */
    override fun trackAppStart(appType: AppType, appStartSource: AppStartSource?, action: String?) {

        // A suppressed call does not refresh the timestamp, so the window counts from the last
        // logged start. Example: with the last start logged at 1,000,000 ms, a call at 1,500,000
        // is 500,000 ms later, under 900,000, and returns. A call at 2,000,000 is 1,000,000 ms
        // later, so its time is stored and logging continues.
        if (lastTrackedByAppType[appType] != null) {
            if (System.currentTimeMillis() - lastTrackedByAppType[appType]!! < MIN_INTERVAL_MILLIS) {
                return
            } else {
                lastTrackedByAppType[appType] = System.currentTimeMillis()
            }
        } else {
            // The first call for an AppType in this instance is never suppressed.
            lastTrackedByAppType[appType] = System.currentTimeMillis()
        }

        val logging = handler
        // Evaluated once here and reused for the session counter, AppStart and AppStartFromSource,
        // so all of them see the same first-start answer.
        val firstAppStartInProperty = shouldTrackFirstStart()
        // The counter is read and written through handler.preferences, not through this class's
        // prefs, which hold the first-start flag.
        val preferences = logging.preferences

        if (firstAppStartInProperty) {
            // A first start sets the counter to 1 whatever value was stored before.
            preferences.get().edit().putInt("session_counter", 1).apply()
        } else if (!firstAppStartInProperty) {
            // Only an existing counter is incremented; for example, 3 becomes 4. When the key is
            // missing on a later start, it is only logged and left missing. Once
            // shouldTrackFirstStart has turned false, no code here creates the key.
            if (preferences.get().contains("session_counter")) {
                val sessionCounter =
                    preferences.get().getInt("session_counter", 0) + 1
                preferences.get().edit().putInt("session_counter", sessionCounter).apply()
            } else {
                Logger.log("Counter never initialised -> first app start pre session count tracking")
            }
        }

        // Checked again. When it is true, FirstAppStartEvent is logged and the flag is stored as
        // true in prefs, after which shouldTrackFirstStart always returns false. apply() writes to
        // disk later, but reads from the same SharedPreferences in this process see the new value
        // at once.
        if (shouldTrackFirstStart()) {
            handler.logEvent(FirstAppStartEvent())
            prefs.get().edit().putBoolean("first_app_start_tracked_in_property", true).apply()
        }

        // AppStart is logged on every call that passes the throttle and carries the first-start
        // answer from above.
        val appStart = AppStart(AppTypeGroupedProperties(appType), firstAppStartInProperty)
        handler.logEvent(appStart)

        // action is sent only through AppStartFromSource, so it is dropped when appStartSource is
        // null.
        if (appStartSource != null) {
            val appStartFromSource = AppStartFromSource(AppTypeGroupedProperties(appType), firstAppStartInProperty, appStartSource, action)
            handler.logEvent(appStartFromSource)
        }
    }

    /**
     * The first event gets a page-position group from toPagePositionProperties. The second gets a
     * page group from fetchCarouselPage(pagePosition, page). The provider and offer groups are
     * fetched separately for each.
     */
    override fun trackDeepLinkClicked(
        offer: Offer.Carousel,
        pagePosition: Int,
        page: RenroNiaPage,
        deepLinkUrl: String
    ) {
        val providerProperties = handler.fetchOfferState(offer)
        val offerProperties = handler.fetchOfferCoupon(offer)
        val positionProperties = handler.groupedProperties.get().toPagePositionProperties(pagePosition)
        val clickedEvent = DeepLinkClicked(providerProperties, offerProperties, positionProperties, deepLinkUrl)
        handler.logEvent(clickedEvent)

        // DeepLinkClicked is logged first, then RenroNiaPageButtonClicked for the same page.
        // Only the first event carries the URL.
        val pageProviderProperties = handler.fetchOfferState(offer)
        val pageOfferProperties = handler.fetchOfferCoupon(offer)
        val pageProperties = handler.fetchCarouselPage(pagePosition, page)
        val buttonEvent = RenroNiaPageButtonClicked(pageProviderProperties, pageOfferProperties, pageProperties)
        handler.logEvent(buttonEvent)
    }

    /**
     * Converts to whole seconds like trackScannerScanned; 59,999 ms is sent as 59.
     */
    override fun trackCardAddBarcodeScanned(provider: ResourceProvider, durationMillis: Long) {
        val seconds = TimeUnit.MILLISECONDS.toSeconds(durationMillis)
        val durationProperties = handler.groupedProperties.get().toDurationProperties(seconds)
        val providerProperties = handler.fetchProviderState(provider)
        val event = CardAddBarcodeScanned(providerProperties, durationProperties)
        handler.logEvent(event)
    }

    /**
     * Card lookups as in the other card screens. PointsLoggedOut takes the card group first.
     */
    override fun trackPointsLoggedOut(
        card: LoyaltyCardPlus,
        pointsState: PointsState,
        alreLinState: AlreLinState
    ) {
        val providerProperties = handler.fetchProviderState(card.provider)
        val cardProperties = handler.fetchCardState(card, pointsState, alreLinState)
        val event = PointsLoggedOut(cardProperties, providerProperties)
        handler.logEvent(event)
    }

    override fun trackCardLinkedCouponsLoginDisplayed(
        card: LoyaltyCardPlus,
        pointsState: PointsState,
        alreLinState: AlreLinState
    ) {
        val providerProperties = handler.fetchProviderState(card.provider)
        val cardProperties = handler.fetchCardState(card, pointsState, alreLinState)
        val event = CardLinkedCouponsLoginDisplayed(cardProperties, providerProperties)
        handler.logEvent(event)
    }

    override fun trackDiscoverDisplayed() {
        handler.logEvent(DiscoverDisplayed())
    }

    /**
     * The event logged is CardSignupDisplayed, with the provider and sign-up groups only.
     */
    override fun trackGalteVexDisplayed(provider: ResourceProvider, signUp: SignUp) {
        val providerProperties = handler.fetchProviderState(provider)
        val signUpProperties = handler.fetchSignUp(signUp)
        val event = CardSignupDisplayed(providerProperties, signUpProperties)
        handler.logEvent(event)
    }

    override fun trackSettingsTabDisplayed() {
        handler.logEvent(SettingsTabDisplayed())
    }

    override fun trackFeaturedOffersDisplayed() {
        handler.logEvent(FeaturedOffersDisplayed())
    }

    /**
     * Parameters arrive as latitude then longitude, but FenceTriggered takes longitude first and
     * locationId last, so keep the argument positions when editing. The event is logged before
     * refreshCards() runs.
     */
    override fun trackFenceTriggered(
        latitude: Float,
        longitude: Float,
        locationId: String?,
        storeId: String?,
        providerId: String,
        fenceId: String?,
        dwellTimeMillis: Long,
        isAppStart: Boolean
    ) {
        // As a Float, whole milliseconds stay exact only up to 16,777,216, about 4.7 hours. Longer
        // dwell times are rounded to the nearest representable value.
        val dwellTime = dwellTimeMillis.toFloat()
        // isAppStart chooses the trigger source: true gives APP_START and false gives FENCE_EXIT.
        val triggerSource = when (isAppStart) {
            true -> FenceTriggerSource.APP_START
            false -> FenceTriggerSource.FENCE_EXIT
        }
        val event = FenceTriggered(longitude, latitude, providerId, fenceId, storeId, dwellTime, triggerSource, locationId)
        handler.logEvent(event)
        refreshCards()
    }

    /**
     * Same two by-name mappings as the started method, into the succeeded enums.
     */
    override fun trackAccountLoginSucceeded(authSource: AuthSource, authMethod: AuthMethod, detail: String?) {
        val source = when (authSource) {
            AuthSource.ACCOUNT -> AccountLoginSucceededSource.ACCOUNT
            AuthSource.GIFT_CARDS -> AccountLoginSucceededSource.GIFT_CARDS
            AuthSource.ONBOARDING -> AccountLoginSucceededSource.ONBOARDING
            AuthSource.SIGNUP_WALL -> AccountLoginSucceededSource.SIGNUP_WALL
        }
        val method = when (authMethod) {
            AuthMethod.FACEBOOK -> AccountLoginSucceededMethod.FACEBOOK
            AuthMethod.GOOGLE -> AccountLoginSucceededMethod.GOOGLE
            AuthMethod.EMAIL -> AccountLoginSucceededMethod.EMAIL
            AuthMethod.KLARNA -> AccountLoginSucceededMethod.KLARNA
        }
        handler.logEvent(AccountLoginSucceeded(source, method, detail))
    }

    /**
     * flag1 and flag2 are forwarded by position, so swapping them changes what the event reports.
     */
    override fun trackAccountDisplayed(flag1: Boolean, flag2: Boolean) {
        handler.logEvent(AccountDisplayed(flag1, flag2))
    }

    override fun trackSettingsLicensesDisplayed() {
        handler.logEvent(SettingsLicensesDisplayed())
    }

    override fun trackGiftCardPurchaseHistoryDisplayed() {
        handler.logEvent(GiftCardPurchaseHistoryDisplayed())
    }

    /**
     * Unlike most card events, CardLinkedCouponsScreenDisplayed takes the provider group first,
     * then the card group and the source.
     */
    override fun trackCardLinkedCouponsScreenDisplayed(
        card: LoyaltyCardPlus,
        pointsState: PointsState,
        alreLinState: AlreLinState,
        source: CardLinkedCouponsDisplaySource
    ) {
        val providerProperties = handler.fetchProviderState(card.provider)
        val cardProperties = handler.fetchCardState(card, pointsState, alreLinState)
        val event = CardLinkedCouponsScreenDisplayed(providerProperties, cardProperties, source)
        handler.logEvent(event)
    }

    /**
     * The event logged is KlarnaSignupWallCancelled, with no properties.
     */
    override fun trackKlarnaPelreVexCancelled() {
        handler.logEvent(KlarnaSignupWallCancelled())
    }

    /**
     * Only the second component of toFundingCardProperties' result is kept. The payment group is
     * built with no arguments.
     */
    override fun trackCalleZaFundingCardDeleted(fundingCard: SyncedData<FundingCard>) {
        val paymentProperties = PaymentGroupedProperties()
        val fundingCardProperties = handler.groupedProperties.get().toFundingCardProperties(fundingCard).second
        val event = CalleZaFundingCardDeleted(paymentProperties, fundingCardProperties)
        handler.logEvent(event)
    }

    /**
     * Inside handler.run, the provider lookup uses the implicit receiver while the offer lookup
     * names handler explicitly; both reach the same object. The event takes the offer group first.
     */
    override fun trackFeaturedOfferSectionDismissed(offer: Offer) {
        handler.run {
            val providerProperties = fetchOfferState(offer)
            val offerProperties = handler.fetchOfferCoupon(offer)
            logEvent(FeaturedOfferSectionDismissed(offerProperties, providerProperties))
        }
    }

    override fun trackSyncError(errorType: SyncErrorType, stage: SyncStage) {
        handler.logEvent(SyncErrorEvent(errorType, stage))
    }

    override fun trackSelveVioNotHere(provider: ResourceProvider) {
        val providerProperties = handler.fetchProviderState(provider)
        val event = SelveVioNotHere(providerProperties)
        handler.logEvent(event)
    }

    /**
     * AccountChangeLoginFailed takes error first, then method and detail. This matches this
     * method's order, unlike the login and registration failure events.
     */
    override fun trackAccountChangeLoginFailed(
        error: AccountChangeLoginError,
        method: AccountChangeLoginFailedMethod,
        detail: String?
    ) {
        handler.logEvent(AccountChangeLoginFailed(error, method, detail))
    }

    /**
     * Of the card fields, only cardNumber, expiryMonth and expiryYear go through
     * toCardDetailsProperties. Brand, type, country, issuer, payment method and wallet type go
     * into the event as given, nulls included. fundingTopic and fundingSource are required.
     */
    override fun trackCalleZaFundingCardAdded(
        cardNumber: String?,
        expiryMonth: String?,
        expiryYear: String?,
        cardBrand: String?,
        cardType: String?,
        cardCountry: String?,
        cardIssuer: String?,
        paymentMethod: String?,
        walletType: String?,
        fundingTopic: FundingTopic,
        fundingSource: FundingSource
    ) {
        val paymentProperties = PaymentGroupedProperties()
        val cardProperties = handler.groupedProperties.get().toCardDetailsProperties(cardNumber, expiryMonth, expiryYear)
        val event = CalleZaFundingCardAdded(
            paymentProperties,
            cardProperties,
            cardBrand,
            cardType,
            cardCountry,
            cardIssuer,
            paymentMethod,
            walletType,
            fundingTopic,
            fundingSource
        )
        handler.logEvent(event)
    }

    override fun trackCalleZaFundingCardSubmitErrorDisplayed(
        errorCodes: List<String>,
        cardNumber: String,
        expiryMonth: String,
        expiryYear: String,
        topic: CalleZaErrorTopic
    ) {
        // The error codes list is forwarded as given, and an empty list is sent as empty. The card
        // fields go through toCardDetailsProperties, as in trackCalleZaFundingCardAdded.
        val paymentProperties = PaymentGroupedProperties()
        val cardProperties = handler.groupedProperties.get().toCardDetailsProperties(cardNumber, expiryMonth, expiryYear)
        val event = CalleZaFundingCardSubmitErrorDisplayed(paymentProperties, cardProperties, errorCodes, topic)
        handler.logEvent(event)
    }

    /**
     * All three inputs are nullable and go into the event unchanged.
     */
    override fun trackCardAddFailed(
        inputType: CardInputType?,
        detail: String?,
        errorType: CardAddErrorType?
    ) {
        val event = CardAddFailedEvent(inputType, detail, errorType)
        handler.logEvent(event)
    }

    /**
     * Logged before refreshCards(), as in trackAccountDeleteConfirmed.
     */
    override fun trackAccountDeleteDataConfirmed() {
        handler.logEvent(AccountDeleteDataConfirmed())
        refreshCards()
    }

    override fun trackCardLinkedCouponsLoginSubmitted(
        card: LoyaltyCardPlus,
        pointsState: PointsState,
        alreLinState: AlreLinState
    ) {
        val providerProperties = handler.fetchProviderState(card.provider)
        val cardProperties = handler.fetchCardState(card, pointsState, alreLinState)
        val event = CardLinkedCouponsLoginSubmitted(cardProperties, providerProperties)
        handler.logEvent(event)
    }

    /**
     * Logs CatalogHotspotClicked with a position group and the hotspot id. It then logs
     * LeafletOfferPageHotspotClicked with a leaflet page group, the same id and the hotspot
     * coordinates.
     */
    override fun trackCatalogHotspotClicked(
        offer: Offer.Leaflet,
        pagePosition: Int,
        page: LeafletOfferPage,
        hotspot: LeafletOfferPageHotspot
    ) {
        val providerProperties = handler.fetchOfferState(offer)
        val offerProperties = handler.fetchOfferCoupon(offer)
        val positionProperties = handler.groupedProperties.get().toPagePositionProperties(pagePosition)
        val hotspotId = hotspot.id
        val catalogEvent = CatalogHotspotClicked(providerProperties, offerProperties, positionProperties, hotspotId)
        handler.logEvent(catalogEvent)

        val pageProviderProperties = handler.fetchOfferState(offer)
        val pageOfferProperties = handler.fetchOfferCoupon(offer)
        val pageProperties = handler.fetchLeafletPage(pagePosition, page)
        val pageHotspotId = hotspot.id
        val x = hotspot.position.x.toDouble()
        val y = hotspot.position.y.toDouble()
        val hotspotEvent = LeafletOfferPageHotspotClicked(pageProviderProperties, pageOfferProperties, pageProperties, pageHotspotId, x, y)
        handler.logEvent(hotspotEvent)
    }

    override fun trackScanningProblems(
        card: LoyaltyCardPlus,
        pointsState: PointsState,
        alreLinState: AlreLinState
    ) {
        val providerProperties = handler.fetchProviderState(card.provider)
        val cardProperties = handler.fetchCardState(card, pointsState, alreLinState)
        val event = ScanningProblems(cardProperties, providerProperties)
        handler.logEvent(event)
    }

    /**
     * Same three groups as trackAlreLinActivationRequested, in the same argument order.
     */
    override fun trackAlreLinDisplayed(
        card: LoyaltyCardPlus,
        pointsState: PointsState,
        alreLinState: AlreLinState,
        alreLin: AlreLin
    ) {
        val providerProperties = handler.fetchProviderState(card.provider)
        val cardProperties = handler.fetchCardState(card, pointsState, alreLinState)
        val couponProperties = handler.groupedProperties.get().toAlreLinProperties(alreLin)
        val event = AlreLinDisplayed(providerProperties, cardProperties, couponProperties)
        handler.logEvent(event)
    }

    override fun trackStoreListDisplayed(displaySource: StoreListDisplaySource) {
        val event = StoreListDisplayed(displaySource)
        handler.logEvent(event)
    }

    /**
     * Same mappings as the other login methods. The event takes detail before error.
     */
    override fun trackAccountLoginFailed(
        authSource: AuthSource,
        authMethod: AuthMethod,
        error: AccountLoginError,
        detail: String?
    ) {
        val source = when (authSource) {
            AuthSource.ACCOUNT -> AccountLoginFailedSource.ACCOUNT
            AuthSource.GIFT_CARDS -> AccountLoginFailedSource.GIFT_CARDS
            AuthSource.ONBOARDING -> AccountLoginFailedSource.ONBOARDING
            AuthSource.SIGNUP_WALL -> AccountLoginFailedSource.SIGNUP_WALL
        }
        val method = when (authMethod) {
            AuthMethod.FACEBOOK -> AccountLoginFailedMethod.FACEBOOK
            AuthMethod.GOOGLE -> AccountLoginFailedMethod.GOOGLE
            AuthMethod.EMAIL -> AccountLoginFailedMethod.EMAIL
            AuthMethod.KLARNA -> AccountLoginFailedMethod.KLARNA
        }
        handler.logEvent(AccountLoginFailed(source, method, detail, error))
    }

    override fun trackHintActionClicked(hintGroupedProperties: HintGroupedProperties) {
        handler.logEvent(HintActionClicked(hintGroupedProperties))
    }

    /**
     * Pass events use fetchPass alone. trackPassDeleted builds its event the same way.
     */
    override fun trackPassAdded(pass: Pass) {
        val passProperties = handler.fetchPass(pass)
        val event = PassAdded(passProperties)
        handler.logEvent(event)
    }

    /**
     * count and the id list are sent separately. Nothing here checks that count equals
     * giftCardProductIdList.size.
     */
    override fun trackGiftCardStoreDisplayed(count: Int, giftCardProductIdList: List<String>) {
        val event = GiftCardStoreDisplayed(count, giftCardProductIdList)
        handler.logEvent(event)
    }

    override fun trackLorlaRaDisplayed(
        card: LoyaltyCardPlus,
        pointsState: PointsState,
        alreLinState: AlreLinState
    ) {
        val providerProperties = handler.fetchProviderState(card.provider)
        val cardProperties = handler.fetchCardState(card, pointsState, alreLinState)
        val event = LorlaRaDisplayed(cardProperties, providerProperties)
        handler.logEvent(event)
    }

    override fun trackFavoritesDisplayed() {
        handler.logEvent(FavoritesDisplayed())
    }

    /**
     * Logged before refreshCards(), as in the delete confirmations.
     */
    override fun trackAccountLogoutConfirmed() {
        handler.logEvent(AccountLogoutConfirmed())
        refreshCards()
    }

    /**
     * Computes the minutes since the first and the latest launch from the RatingStore; each is
     * null when that launch time is null. TimeUnit truncates, so 125,000 ms gives 2 minutes, sent
     * as 2.0. The hour of day (0 to 23) and the day of week come from Calendar in the device's
     * default time zone. Calendar numbers days from 1 for Sunday to 7 for Saturday before
     * toDayOfWeek maps them.
     */
    override fun trackSessionDuration(sessionDuration: SessionDuration?) {
        val launchCounter = appLaunchCounter
        val firstLaunchMillis = launchCounter.get().firstLaunchMillis()
        val minutesSinceFirstLaunch = if (firstLaunchMillis != null) {
            TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis() - firstLaunchMillis).toFloat()
        } else {
            null
        }
        val latestLaunchMillis = launchCounter.get().latestLaunchMillis()
        val minutesSinceLatestLaunch = if (latestLaunchMillis != null) {
            TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis() - latestLaunchMillis).toFloat()
        } else {
            null
        }
        // The Float minutes are widened to Double. Whole-number Floats such as 2.0f convert
        // exactly.
        val event = SessionDurationEvent(
            sessionDuration,
            minutesSinceFirstLaunch?.toDouble(),
            minutesSinceLatestLaunch?.toDouble(),
            Calendar.getInstance().get(Calendar.HOUR_OF_DAY),
            toDayOfWeek(Calendar.getInstance().get(Calendar.DAY_OF_WEEK))
        )
        handler.logEvent(event)
    }

    override fun trackPassInfoDisplayed(pass: Pass, appType: AppType) {
        val passProperties = handler.fetchPass(pass)
        val appTypeProperties = AppTypeGroupedProperties(appType)
        val event = PassInfoDisplayed(passProperties, appTypeProperties)
        handler.logEvent(event)
    }

    /**
     * Converts to whole seconds by truncation, like the other scan methods.
     */
    override fun trackProviderScanCompleted(provider: ResourceProvider, durationMillis: Long) {
        val providerProperties = handler.fetchProviderState(provider)
        val seconds = TimeUnit.MILLISECONDS.toSeconds(durationMillis)
        val durationProperties = handler.groupedProperties.get().toDurationProperties(seconds)
        val event = ProviderScanCompleted(providerProperties, durationProperties)
        handler.logEvent(event)
    }

    override fun trackAccountRegistrationSucceeded(authSource: AuthSource, authMethod: AuthMethod, detail: String?) {
        val source = when (authSource) {
            AuthSource.ACCOUNT -> AccountRegistrationSucceededSource.ACCOUNT
            AuthSource.GIFT_CARDS -> AccountRegistrationSucceededSource.GIFT_CARDS
            AuthSource.ONBOARDING -> AccountRegistrationSucceededSource.ONBOARDING
            AuthSource.SIGNUP_WALL -> AccountRegistrationSucceededSource.SIGNUP_WALL
        }
        val method = when (authMethod) {
            AuthMethod.FACEBOOK -> AccountRegistrationSucceededMethod.FACEBOOK
            AuthMethod.GOOGLE -> AccountRegistrationSucceededMethod.GOOGLE
            AuthMethod.EMAIL -> AccountRegistrationSucceededMethod.EMAIL
            AuthMethod.KLARNA -> AccountRegistrationSucceededMethod.KLARNA
        }
        handler.logEvent(AccountRegistrationSucceeded(source, method, detail))
    }

    override fun trackAccountRegistrationMfaConfirmationDisplayed(authSource: AuthSource) {
        val source = when (authSource) {
            AuthSource.ACCOUNT -> AccountRegistrationMfaConfirmationSource.ACCOUNT
            AuthSource.GIFT_CARDS -> AccountRegistrationMfaConfirmationSource.GIFT_CARDS
            AuthSource.ONBOARDING -> AccountRegistrationMfaConfirmationSource.ONBOARDING
            AuthSource.SIGNUP_WALL -> AccountRegistrationMfaConfirmationSource.SIGNUP_WALL
        }
        handler.logEvent(AccountRegistrationMfaConfirmationDisplayed(source))
    }

    override fun trackSettingsTermsOfServiceClicked() {
        handler.logEvent(SettingsTermsOfServiceClicked())
    }

    override fun trackSettingsOfferNotificationsEnabled() {
        handler.logEvent(SettingsOfferNotificationsEnabled())
    }

    /**
     * GiftCardDisplayStarted carries the same three gift card groups as the display methods, plus
     * the required source.
     */
    override fun trackGiftCardDisplayStarted(
        giftCard: GiftCard,
        giftCardIdentity: ResourcePath,
        source: GiftCardDisplayStartedSource
    ) {
        val productProperties = handler.fetchProduct(
            giftCard.productName,
            giftCard.analytics?.productId,
            giftCard.analytics?.brandId
        )
        val giftCardProperties = handler.fetchGiftCard(giftCard, giftCardIdentity)
        val identificationProperties = handler.toGiftCardIdentity(giftCardIdentity)
        val event = GiftCardDisplayStarted(productProperties, giftCardProperties, identificationProperties, source)
        handler.logEvent(event)
    }

    override fun trackCardDeleted(
        card: LoyaltyCardPlus,
        pointsState: PointsState,
        alreLinState: AlreLinState
    ) {
        val providerProperties = handler.fetchProviderState(card.provider)
        val cardProperties = handler.fetchCardState(card, pointsState, alreLinState)
        val event = CardDeleted(cardProperties, providerProperties)
        handler.logEvent(event)
    }

    override fun trackAccountRegistrationPhoneNumberDisplayed(authSource: AuthSource) {
        val source = when (authSource) {
            AuthSource.ACCOUNT -> AccountRegistrationPhoneNumberSource.ACCOUNT
            AuthSource.GIFT_CARDS -> AccountRegistrationPhoneNumberSource.GIFT_CARDS
            AuthSource.ONBOARDING -> AccountRegistrationPhoneNumberSource.ONBOARDING
            AuthSource.SIGNUP_WALL -> AccountRegistrationPhoneNumberSource.SIGNUP_WALL
        }
        handler.logEvent(AccountRegistrationPhoneNumberDisplayed(source))
    }

    override fun trackSettingsAppLockEnabled() {
        handler.logEvent(SettingsAppLockEnabled())
    }

    /**
     * Distances are widened from Float to Double, and null stays null. 12.5f stays 12.5, but 0.1f
     * becomes 0.10000000149011612. The event takes isRecommend, confidence and matchedBy in the
     * reverse of the parameter order.
     */
    override fun trackStoreFinderDetailsDisplayed(
        provider: Provider,
        storeId: String?,
        userCardId: String?,
        distance: Float?,
        distanceAsTheCrowFlies: Float?,
        matchedBy: String?,
        confidence: Double?,
        isRecommend: Boolean?
    ) {
        // Store finder events build the provider group with toStoreProviderProperties on a
        // Provider, not with fetchProviderState on a ResourceProvider.
        val providerProperties = handler.groupedProperties.get().toStoreProviderProperties(provider)
        val distanceMeters = distance?.toDouble()
        val crowFliesMeters = distanceAsTheCrowFlies?.toDouble()
        val event = StoreFinderDetailsDisplayed(
            providerProperties,
            storeId,
            userCardId,
            distanceMeters,
            crowFliesMeters,
            isRecommend,
            confidence,
            matchedBy
        )
        handler.logEvent(event)
    }

    override fun trackAccountEmailRegistrationOtpDisplayed(authSource: AuthSource) {
        val source = when (authSource) {
            AuthSource.ACCOUNT -> AccountEmailRegistrationOtpSource.ACCOUNT
            AuthSource.GIFT_CARDS -> AccountEmailRegistrationOtpSource.GIFT_CARDS
            AuthSource.ONBOARDING -> AccountEmailRegistrationOtpSource.ONBOARDING
            AuthSource.SIGNUP_WALL -> AccountEmailRegistrationOtpSource.SIGNUP_WALL
        }
        handler.logEvent(AccountEmailRegistrationOtpDisplayed(source))
    }

    /**
     * position and the nullable displaySource are forwarded unchanged.
     */
    override fun trackStoreFinderListDisplayed(
        provider: Provider,
        position: Int,
        displaySource: StoreFinderDisplaySource?
    ) {
        val providerProperties = handler.groupedProperties.get().toStoreProviderProperties(provider)
        val event = StoreFinderListDisplayed(providerProperties, position, displaySource)
        handler.logEvent(event)
    }

    override fun trackGiftCardOrderAuthenticationDisplayed(
        giftCardProduct: GiftCardProduct,
        giftCardProductVariant: GiftCardProductVariant
    ) {
        val productProperties = handler.fetchProduct(
            giftCardProduct.productName,
            giftCardProduct.analytics?.productId,
            giftCardProduct.analytics?.brandId
        )
        val giftCardProductProperties = handler.fetchGiftCardProduct(giftCardProduct)
        val variantProperties = handler.fetchGiftCardProductVariant(giftCardProductVariant)
        val event = GiftCardOrderAuthenticationDisplayed(productProperties, giftCardProductProperties, variantProperties)
        handler.logEvent(event)
    }

    /**
     * The offer group is fetched before the provider group, and the event takes them in that
     * order.
     */
    override fun trackLocationNotificationDisplayed(offer: Offer) {
        val offerProperties = handler.fetchOfferCoupon(offer)
        val providerProperties = handler.fetchOfferState(offer)
        val event = LocationNotificationDisplayed(offerProperties, providerProperties)
        handler.logEvent(event)
    }

    override fun trackAccountDeleteDataDisplayed() {
        handler.logEvent(AccountDeleteDataDisplayed())
    }

    override fun trackSettingsAppLockDisabled() {
        handler.logEvent(SettingsAppLockDisabled())
    }

    override fun trackPassDeleted(pass: Pass) {
        val passProperties = handler.fetchPass(pass)
        val event = PassDeleted(passProperties)
        handler.logEvent(event)
    }

    /**
     * Builds the same offer detail group as trackBrowserOpened, without the URL.
     */
    override fun trackBrowserClosed(offer: Offer) {
        handler.run {
            logEvent(BrowserClosed(groupedProperties.get().toOfferDetailProperties(offer)))
        }
    }

    /**
     * shareToken is sent in the event as given.
     */
    override fun trackCardShared(provider: ResourceProvider, shareToken: String) {
        val providerProperties = handler.fetchProviderState(provider)
        val event = CardShared(providerProperties, shareToken)
        handler.logEvent(event)
    }

    override fun trackPointsScreenDisplayed(
        card: LoyaltyCardPlus,
        pointsState: PointsState,
        alreLinState: AlreLinState
    ) {
        val providerProperties = handler.fetchProviderState(card.provider)
        val cardProperties = handler.fetchCardState(card, pointsState, alreLinState)
        val event = PointsScreenDisplayed(cardProperties, providerProperties)
        handler.logEvent(event)
    }

    override fun trackCardLinkedCouponsLoggedOut(
        card: LoyaltyCardPlus,
        pointsState: PointsState,
        alreLinState: AlreLinState
    ) {
        val providerProperties = handler.fetchProviderState(card.provider)
        val cardProperties = handler.fetchCardState(card, pointsState, alreLinState)
        val event = CardLinkedCouponsLoggedOut(cardProperties, providerProperties)
        handler.logEvent(event)
    }

    override fun trackOnboardingStarted() {
        val event = OnboardingStarted()
        handler.logEvent(event)
    }

    /**
     * reason is wrapped in GiftCardClaimFailedGroupedProperties and placed first in the event.
     * Missing claimDetails or giftCard give groups built with no arguments. giftCardIdentity must
     * be non-null whenever giftCard is non-null.
     */
    override fun trackGiftCardClaimFailed(
        reason: ClaimFailedReason,
        giftCard: GiftCard?,
        claimDetails: GiftCardClaimDetails?,
        giftCardIdentity: ResourcePath?
    ) {
        val productProperties = claimDetails?.let {
            handler.fetchProduct(it.productName, it.analytics?.productId, it.analytics?.brandId)
        } ?: GiftCardProductGroupedProperties()
        val giftCardProperties = giftCard?.let { handler.fetchGiftCard(it, giftCardIdentity!!) }
            ?: GiftCardGroupedProperties()
        val reasonProperties = GiftCardClaimFailedGroupedProperties(reason)
        val event = GiftCardClaimFailed(reasonProperties, productProperties, giftCardProperties)
        handler.logEvent(event)
    }

    override fun trackAccountRegistrationStarted(authSource: AuthSource, authMethod: AuthMethod, detail: String?) {
        val source = when (authSource) {
            AuthSource.ACCOUNT -> AccountRegistrationStartedSource.ACCOUNT
            AuthSource.GIFT_CARDS -> AccountRegistrationStartedSource.GIFT_CARDS
            AuthSource.ONBOARDING -> AccountRegistrationStartedSource.ONBOARDING
            AuthSource.SIGNUP_WALL -> AccountRegistrationStartedSource.SIGNUP_WALL
        }
        val method = when (authMethod) {
            AuthMethod.FACEBOOK -> AccountRegistrationStartedMethod.FACEBOOK
            AuthMethod.GOOGLE -> AccountRegistrationStartedMethod.GOOGLE
            AuthMethod.EMAIL -> AccountRegistrationStartedMethod.EMAIL
            AuthMethod.KLARNA -> AccountRegistrationStartedMethod.KLARNA
        }
        handler.logEvent(AccountRegistrationStarted(source, method, detail))
    }

    /**
     * Mirrors trackCatalogPageDisplayed for leaflets. FullscreenCatalogPageDisplayed comes first,
     * taking the position group before the display group. LeafletOfferPageDisplayed follows, with
     * a leaflet page group and a source group built with null.
     */
    override fun trackFullscreenCatalogPageDisplayed(
        offer: Offer.Leaflet,
        pagePosition: Int,
        page: LeafletOfferPage,
        source: OfferOpenSource
    ) {
        val providerProperties = handler.fetchOfferState(offer)
        val offerProperties = handler.fetchOfferCoupon(offer)
        val positionProperties = handler.groupedProperties.get().toPagePositionProperties(pagePosition)
        val displayProperties = handler.fetchByRequest(toBrataVexType(source))
        val catalogEvent = FullscreenCatalogPageDisplayed(providerProperties, offerProperties, positionProperties, displayProperties)
        handler.logEvent(catalogEvent)

        val pageProviderProperties = handler.fetchOfferState(offer)
        val pageOfferProperties = handler.fetchOfferCoupon(offer)
        val pageProperties = handler.fetchLeafletPage(pagePosition, page)
        val sourceProperties = handler.fetchSource(source, null)
        val pageEvent = LeafletOfferPageDisplayed(pageProviderProperties, pageOfferProperties, pageProperties, sourceProperties)
        handler.logEvent(pageEvent)
    }

    /**
     * NotesScreenDisplayed takes the card group first and the provider group second.
     */
    override fun trackNotesScreenDisplayed(
        card: LoyaltyCardPlus,
        pointsState: PointsState,
        alreLinState: AlreLinState
    ) {
        val cardProperties = handler.fetchCardState(card, pointsState, alreLinState)
        val providerProperties = handler.fetchProviderState(card.provider)
        val event = NotesScreenDisplayed(cardProperties, providerProperties)
        handler.logEvent(event)
    }

    // The first app start counts until it has been tracked once or the first launch lies more than 30 seconds back
    fun shouldTrackFirstStart(): Boolean {
        val preferences = prefs.get()
        val firstAppStartTrackedInProperty = preferences.getBoolean("first_app_start_tracked_in_property", false)
        // A null first launch time counts as not over 30 seconds, so the result then depends only
        // on the stored flag.
        val firstLaunchMillis = appLaunchCounter.get().firstLaunchMillis()
        // Example: with the first launch at 1,000,000 ms, a check at 1,020,000 sees 1,030,000 as
        // not below now, so it is still a first start. At 1,040,000 it no longer is. At exactly
        // 1,030,000 the strict comparison still counts it as a first start.
        val firstLaunchOver30sAgo = firstLaunchMillis != null &&
            TimeUnit.SECONDS.toMillis(30) + firstLaunchMillis < System.currentTimeMillis()

        // Both conditions must hold. Once the flag is true, this returns false whatever the launch
        // time.
        return !firstAppStartTrackedInProperty && !firstLaunchOver30sAgo
    }

    /**
     * Same product group as trackClickoutProductDisplayed; only the event type differs.
     */
    override fun trackClickoutProductOpened(
        offer: Offer.ClickoutProductCollection,
        position: Int,
        product: ClickoutProduct,
        quantity: Int?
    ) {
        val providerProperties = handler.fetchOfferState(offer)
        val offerProperties = handler.fetchOfferCoupon(offer)
        val productProperties = handler.groupedProperties.get()
            .toClickoutProductProperties(position, product, offer.showSaleBadge, quantity)
        val event = ClickoutProductOpened(providerProperties, offerProperties, productProperties)
        handler.logEvent(event)
    }

    /**
     * Same three-way mapping into MfaVerificationFailedSource. errorType is forwarded unchanged.
     */
    override fun trackMfaVerificationFailed(source: VerificationSource, errorType: MfaVerificationError) {
        val mfaSource = when (source) {
            VerificationSource.DELETE_ACCOUNT -> MfaVerificationFailedSource.DELETE_ACCOUNT
            VerificationSource.CHANGE_PHONE_NUMBER -> MfaVerificationFailedSource.CHANGE_PHONE_NUMBER
            VerificationSource.CHANGE_SIGN_IN_METHOD -> MfaVerificationFailedSource.CHANGE_SIGN_IN_METHOD
        }
        handler.logEvent(MfaVerificationFailed(mfaSource, errorType))
    }

    override fun trackManualInputDisplayed(provider: ResourceProvider) {
        val providerProperties = handler.fetchProviderState(provider)
        val event = ManualInputDisplayed(providerProperties)
        handler.logEvent(event)
    }

    override fun trackCardEditDisplayed(
        card: LoyaltyCardPlus,
        pointsState: PointsState,
        alreLinState: AlreLinState
    ) {
        val providerProperties = handler.fetchProviderState(card.provider)
        val cardProperties = handler.fetchCardState(card, pointsState, alreLinState)
        val event = CardEditDisplayed(cardProperties, providerProperties)
        handler.logEvent(event)
    }

    override fun trackAccountEmailChangeClicked() {
        handler.logEvent(AccountEmailChangeClicked())
    }

    override fun trackCardListSearchDisplayed() {
        handler.logEvent(CardListSearchDisplayed())
    }

    /**
     * relatedOfferIds goes through toNordaLioProperties, as in the carousel method. fetchSource
     * gets null.
     */
    override fun trackLeafletNordaLioDisplayed(
        offer: Offer.Leaflet,
        source: OfferOpenSource,
        relatedOfferIds: List<String>
    ) {
        val providerProperties = handler.fetchOfferState(offer)
        val offerProperties = handler.fetchOfferCoupon(offer)
        val sourceProperties = handler.fetchSource(source, null)
        val relatedProperties = handler.groupedProperties.get().toNordaLioProperties(relatedOfferIds)
        val event = LeafletNordaLioDisplayed(providerProperties, offerProperties, sourceProperties, relatedProperties)
        handler.logEvent(event)
    }

    override fun trackSettingsSelveVioDeactivationRequested() {
        handler.logEvent(SettingsSelveVioDeactivationRequested())
    }

    /**
     * By-name AuthSource mapping into AccountRegistrationMfaSucceededSource.
     */
    override fun trackAccountRegistrationMfaSucceeded(authSource: AuthSource) {
        val source = when (authSource) {
            AuthSource.ACCOUNT -> AccountRegistrationMfaSucceededSource.ACCOUNT
            AuthSource.GIFT_CARDS -> AccountRegistrationMfaSucceededSource.GIFT_CARDS
            AuthSource.ONBOARDING -> AccountRegistrationMfaSucceededSource.ONBOARDING
            AuthSource.SIGNUP_WALL -> AccountRegistrationMfaSucceededSource.SIGNUP_WALL
        }
        handler.logEvent(AccountRegistrationMfaSucceeded(source))
    }

    override fun trackSettingsRateClicked() {
        handler.logEvent(SettingsRateClicked())
    }

    override fun trackOnboardingPageDisplayed(pageIndex: Int) {
        val event = OnboardingPageDisplayed(pageIndex)
        handler.logEvent(event)
    }

    /**
     * Each Offer subtype maps to its own impressed event with provider, offer and place groups.
     * The when is an expression without else, so a new subtype needs a branch before this
     * compiles. Exactly one event is logged per call.
     */
    override fun trackOfferImpressed(offer: Offer, place: OfferImpressionPlace) {
        val event: AnalyticsEvent = when (offer) {
            is Offer.Leaflet -> {
                val providerProperties = handler.fetchOfferState(offer)
                val offerProperties = handler.fetchOfferCoupon(offer)
                val placeProperties = handler.fetchPlace(place)
                LeafletOfferImpressed(providerProperties, offerProperties, placeProperties)
            }
            is Offer.Carousel -> {
                val providerProperties = handler.fetchOfferState(offer)
                val offerProperties = handler.fetchOfferCoupon(offer)
                val placeProperties = handler.fetchPlace(place)
                RenroNiaImpressed(providerProperties, offerProperties, placeProperties)
            }
            is Offer.Flyer -> {
                val providerProperties = handler.fetchOfferState(offer)
                val offerProperties = handler.fetchOfferCoupon(offer)
                val placeProperties = handler.fetchPlace(place)
                FlyerOfferImpressed(providerProperties, offerProperties, placeProperties)
            }
            is Offer.Deeplink -> {
                val providerProperties = handler.fetchOfferState(offer)
                val offerProperties = handler.fetchOfferCoupon(offer)
                val placeProperties = handler.fetchPlace(place)
                DeeplinkOfferImpressed(providerProperties, offerProperties, placeProperties)
            }
            is Offer.Coupon -> {
                val providerProperties = handler.fetchOfferState(offer)
                val offerProperties = handler.fetchOfferCoupon(offer)
                val placeProperties = handler.fetchPlace(place)
                IxteRenImpressed(providerProperties, offerProperties, placeProperties)
            }
            is Offer.OnlineCoupon -> {
                val providerProperties = handler.fetchOfferState(offer)
                val offerProperties = handler.fetchOfferCoupon(offer)
                val placeProperties = handler.fetchPlace(place)
                OnlineIxteRenImpressed(providerProperties, offerProperties, placeProperties)
            }
            is Offer.ClickoutProductCollection -> {
                val providerProperties = handler.fetchOfferState(offer)
                val offerProperties = handler.fetchOfferCoupon(offer)
                val placeProperties = handler.fetchPlace(place)
                ClickoutProductCollectionOfferImpressed(providerProperties, offerProperties, placeProperties)
            }
        }
        handler.logEvent(event)
    }

    /**
     * installReferrer may be null and is forwarded as is.
     */
    override fun trackInstallReferrerReceived(installReferrer: InstallReferrerGroupedProperties?) {
        handler.logEvent(InstallReferrerReceived(installReferrer))
    }

    override fun trackCardPointsRefreshed(
        card: LoyaltyCardPlus,
        pointsState: PointsState,
        alreLinState: AlreLinState
    ) {
        val providerProperties = handler.fetchProviderState(card.provider)
        val cardProperties = handler.fetchCardState(card, pointsState, alreLinState)
        val event = CardPointsRefreshed(cardProperties, providerProperties)
        handler.logEvent(event)
    }

    override fun trackAccountDeleteAccountClicked() {
        handler.logEvent(AccountDeleteAccountClicked())
    }

    override fun trackAccountDeleteCancelled() {
        handler.logEvent(AccountDeleteCancelled())
    }

    override fun trackHintDismissed(hintGroupedProperties: HintGroupedProperties) {
        handler.logEvent(HintDismissed(hintGroupedProperties))
    }

    override fun trackAccountChangeLoginSucceeded(method: AccountChangeLoginSucceededMethod, detail: String?) {
        handler.logEvent(AccountChangeLoginSucceeded(method, detail))
    }

    /**
     * cardLabel may be null. CardAddConfirmed takes the provider group first, then the card group
     * and the label.
     */
    override fun trackCardAddConfirmed(
        card: LoyaltyCardPlus,
        pointsState: PointsState,
        alreLinState: AlreLinState,
        cardLabel: String?
    ) {
        val providerProperties = handler.fetchProviderState(card.provider)
        val cardProperties = handler.fetchCardState(card, pointsState, alreLinState)
        val event = CardAddConfirmed(providerProperties, cardProperties, cardLabel)
        handler.logEvent(event)
    }

    override fun trackLorlaRaSubmitted(
        card: LoyaltyCardPlus,
        pointsState: PointsState,
        alreLinState: AlreLinState
    ) {
        val providerProperties = handler.fetchProviderState(card.provider)
        val cardProperties = handler.fetchCardState(card, pointsState, alreLinState)
        val event = LorlaRaSubmitted(cardProperties, providerProperties)
        handler.logEvent(event)
    }

    /**
     * The search group is built from locationEnabled, searchActive and query; query may be null.
     */
    override fun trackStoreFinderSearchPerformed(
        isFiltered: Boolean?,
        locationEnabled: Boolean,
        searchActive: Boolean,
        query: String?
    ) {
        val searchProperties = handler.groupedProperties.get().toStoreSearchProperties(locationEnabled, searchActive, query)
        val event = StoreFinderSearchPerformed(searchProperties)
        handler.logEvent(event)
    }

    /**
     * handler.run resolves groupedProperties and logEvent on handler, as in
     * trackAchievementUnlocked.
     */
    override fun trackAchievementDisplayed(wrappedAchievement: WrappedAchievement, rewardProgramBalance: RewardProgramBalance) {
        handler.run {
            logEvent(AchievementDisplayed(groupedProperties.get().toAchievementProperties(wrappedAchievement, rewardProgramBalance)))
        }
    }

    /**
     * The event logged is CarouselOfferPageClosed. durationMillis is unconverted, and fetchSource
     * gets null.
     */
    override fun trackRenroNiaPageClosed(
        offer: Offer.Carousel,
        pagePosition: Int,
        page: RenroNiaPage,
        source: OfferOpenSource,
        durationMillis: Long
    ) {
        val providerProperties = handler.fetchOfferState(offer)
        val offerProperties = handler.fetchOfferCoupon(offer)
        val pageProperties = handler.fetchCarouselPage(pagePosition, page)
        val sourceProperties = handler.fetchSource(source, null)
        val event = CarouselOfferPageClosed(providerProperties, offerProperties, pageProperties, sourceProperties, durationMillis)
        handler.logEvent(event)
    }

    /**
     * Combines a provider group from fetchProviderState with the same search group as
     * trackStoreFinderSearchPerformed, plus displaySource and isRecommended.
     */
    override fun trackStoreSelected(
        provider: ResourceProvider,
        displaySource: StoreSelectedDisplaySource,
        isRecommended: Boolean,
        isFiltered: Boolean?,
        locationEnabled: Boolean,
        searchActive: Boolean,
        query: String?
    ) {
        val providerProperties = handler.fetchProviderState(provider)
        val searchProperties = handler.groupedProperties.get().toStoreSearchProperties(locationEnabled, searchActive, query)
        val event = StoreSelected(providerProperties, searchProperties, displaySource, isRecommended)
        handler.logEvent(event)
    }

    companion object {
        /**
         * 15 minutes, that is 900,000 ms. trackAppStart compares the time since the last logged
         * start for an AppType against it with a strict less-than, so a call exactly 900,000 ms
         * later is logged.
         */
        val MIN_INTERVAL_MILLIS = TimeUnit.MINUTES.toMillis(15)
    }
}
