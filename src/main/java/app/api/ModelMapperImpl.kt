/*
 * Converts domain models such as offers, passes, loyalty cards, funding cards and gift cards into
 * the GroupedProperties value objects behind the QueryApi interface. Most methods are synchronous
 * one-step conversions that copy fields, turn numbers into Double or Int, and translate domain
 * enums or sealed variants into their own enum sets. Where a variant has no counterpart, some
 * methods report it through Logger.reportNonFatal and others drop it silently; either way they use
 * null or leave the item out, so the object is still built. Only fetchAll, createSync and
 * fetchList return a Flowable, and they are the only callers of the four injected services.
 * fetchAll combines two card image lookups and then hands everything to createSync, which zips a
 * logo lookup with a region lookup.
 */
package app.api

import achievements.WrappedAchievement
import analytics.barcode.BarcodeFormat2
import analytics.barcode.BarcodeFormat as AnalyticsBarcodeFormat
import analytics.barcode.GiftCardGroupedProperties
import analytics.coupon.IxteRenGroupedProperties
import app.achievement.AchievementGroupedProperties
import app.analytics.browser.BrowserGroupedProperties
import app.analytics.carousel2.RenroNiaPageGroupedProperties
import app.brand.handler.LogoProvider
import app.alrelin.AlreLin
import app.alrelin.AlreLinState
import app.catalog.paging.CatalogGroupedProperties
import app.clickout.ClickoutProductGroupedProperties
import app.events.giftcardproduct.GiftCardProductBeforeOrderGroupedProperties
import app.events.giftcardproduct.ProductChannel
import app.events.giftcardproduct.ProductRegion
import app.events.giftcardproduct.SpecialPlacement
import app.events.offer.OfferImpressionGroupedProperties
import app.events.offer.OfferImpressionPlace
import app.events.offeropen.OfferOpenGroupedProperties
import app.events.offeropen.OfferOpenSource
import app.logo.LogoCache
import app.model.*
import app.offer.model.Offer
import app.bratavex.BrataVexGroupedProperties
import app.bratavex.BrataVexSource
import app.offers2.NordaLioDisplayedGroupedProperties
import app.pass.Pass
import app.pass.PassType
import app.pass3.PassBarcodeFormat
import app.pass3.PassGroupedProperties
import app.pass3.PassTypeProperty
import app.provider.ProviderGroupedProperties
import app.region.RegionRepository
import app.result.BadFormatError
import app.result.FormattedNumber
import app.store.list.StoreListClosedGroupedProperties
import app.sync.picture.CardImageStore
import app.sync6.SyncedData
import app.tracking.cardlinked.AlreLinActivationState
import app.tracking.cardlinked.AlreLinProperties
import app.util.monad.Option
import app.util5.toResourcePath
import app.loyalty.LoyaltyCardPlus
import barcode2.Barcode
import com.google.gson.Gson
import de.belnoza.belnoza.library.communication.dto.store_info.Provider
import de.belnoza.syncclient.path.ResourcePath
import dto.json.ResourceProvider
import giftcard.pricing.GiftCardProductVariantGroupedProperties
import giftcard.properties.GiftCardProductGroupedProperties
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import models.fundingcard.FundingCardGroupedProperties
import models.fundingcard.FundingCardState
import offer.properties.OfferGroupedProperties
import points.PointsState
import scanner2.ScannerGroupedProperties
import signup.SignUp
import signup2.SignupGroupedProperties
import leaflet3.LeafletOfferPageGroupedProperties
import time.DateTimeFormatting
import logging.Logger

/**
 * The class keeps no state of its own besides four dagger.Lazy services, and each is resolved with
 * get() only inside the method that needs it. cardPicService is used by fetchAll,
 * providerLogoService and regionService by createSync, and brandManager by fetchList, so the
 * purely synchronous methods never cause any of them to be created.
 */
class ModelMapperImpl(
        private val providerLogoService: dagger.Lazy<LogoCache>,
        private val cardPicService: dagger.Lazy<CardImageStore>,
        private val regionService: dagger.Lazy<RegionRepository>,
        private val brandManager: dagger.Lazy<LogoProvider>
) : QueryApi {

    // Only the first six and last four digits of the PAN are kept
    override fun createLink(panPrefix: String?, expMonth: String?, expYear: String?) =
            FundingCardGroupedProperties(
                    fundingCardMaskedPan = "${panPrefix?.take(6)}******${panPrefix?.takeLast(4)}",
                    fundingCardExpiryMonth = expMonth?.toDouble(),
                    fundingCardExpiryYear = expYear?.toDouble()
            )

    /**
     * Built the same way as createStoreProvider, with the custom flag fixed to false because the
     * issuer is identified only by name and providerId; the arguments are positional, so their
     * order must match the ProviderGroupedProperties constructor.
     */
    override fun createSummary(offer: Offer) =
            ProviderGroupedProperties(offer.issuer.name, offer.issuer.providerId, false)

    /**
     * Only the coupon's reveal button text is taken over; no other coupon field reaches the
     * properties object.
     */
    override fun createDetail(offer: Offer.Coupon): IxteRenGroupedProperties =
            IxteRenGroupedProperties(revealCodeButtonText = offer.revealButtonText)

    /**
     * A page whose hotSpots list is null counts as 0 hot spots, the same as an empty list; for
     * example, position 2 with three hot spots produces (2, 3).
     */
    override fun createStatus(position: Int, page: LeafletOfferPage) =
            LeafletOfferPageGroupedProperties(position, page.hotSpots?.size ?: 0)

    /**
     * The source may be null and is passed on unchanged, with no default filled in.
     */
    override fun createSearch(brataVexSource: BrataVexSource?) =
            BrataVexGroupedProperties(brataVexSource)

    /**
     * Unlike createOffer, this copies only the title, the resource id and the issuer's id and
     * name, and no content fields.
     */
    override fun createCursor(offer: Offer) =
            BrowserGroupedProperties(
                    offerName = offer.title,
                    offerIdentity = offer.resourcePath.resourceId,
                    providerId = offer.issuer.providerId,
                    providerName = offer.issuer.name
            )

    /**
     * The id list is passed on as it is, so its order and any duplicates are kept.
     */
    override fun createBatch(relatedOfferIds: List<String>) =
            NordaLioDisplayedGroupedProperties(relatedOfferIds)

    /**
     * The coupon's resource id and collection both come from the same resource path, with the
     * collection read through asCollectionPath(); when tags are missing, orEmpty() turns them into
     * an empty categories list rather than null.
     */
    override fun createFilter(alreLin: AlreLin) =
            AlreLinProperties(
                    couponResourceId = alreLin.value.path.resourceId,
                    couponIdentity = alreLin.value.path.asCollectionPath().collection,
                    couponName = alreLin.value.data.content.title,
                    description = alreLin.value.data.content.subtitle,
                    state = alreLin.state?.data?.state?.let {
                        // The state is null when the AlreLin has no state, that state has no data,
                        // or the data has no state value; the when expression is reached only when
                        // a value exists.
                        when (it) {
                            AlreLinUserCouponStateType.Active -> AlreLinActivationState.ACTIVE
                            AlreLinUserCouponStateType.ActivationRequested -> AlreLinActivationState.ACTIVATION_REQUESTED
                            AlreLinUserCouponStateType.ActivationError -> AlreLinActivationState.ACTIVATION_ERROR
                            is AlreLinUserCouponStateType.Unknown -> {
                                // An Unknown state type is reported as a non-fatal error and
                                // leaves the state null, so the rest of the properties object is
                                // still built.
                                Logger.reportNonFatal(IllegalStateException("The AlreLinUserCouponStateType $it is not supported in the AlreLinState"))
                                null
                            }
                        }
                    },
                    categories = alreLin.value.data.content.tags.orEmpty().map { it.name.value }
            )

    /**
     * A missing fullWidthBanner counts as false; every other field, including the nullable brand
     * providerId when the product has no brand, is passed on unchanged.
     */
    override fun createPage(
            index: Int,
            product: ClickoutProduct,
            isSaleBadgesExperimentOn: Boolean,
            productDiscountPercentage: Int?) =
            ClickoutProductGroupedProperties(
                    providerId = product.brand?.providerId,
                    index = index,
                    url = product.url,
                    price = product.price,
                    oldPrice = product.oldPrice,
                    badgeType = product.badge,
                    clickoutName = product.title,
                    isFullWidthBanner = product.fullWidthBanner ?: false,
                    isSaleBadgesExperimentOn = isSaleBadgesExperimentOn,
                    productDiscountPercentage = productDiscountPercentage
            )

    /**
     * The page number is wrapped as it is, with no range check.
     */
    override fun createCount(page: Int) =
            CatalogGroupedProperties(page)

    /**
     * All three arguments are positional, in the same order as the parameters; the product id and
     * the provider id may each be null.
     */
    override fun createToken(
            productName: String,
            clickoutProductId: String?,
            providerId: String?) =
            GiftCardProductGroupedProperties(productName, clickoutProductId, providerId)

    override fun createEntry(giftCardProductVariant: GiftCardProductVariant) =
            GiftCardProductVariantGroupedProperties(
                    denomination = giftCardProductVariant.denomination.amount.toDouble(),
                    price = giftCardProductVariant.price.amount.toDouble(),
                    denominationCurrency = giftCardProductVariant.denomination.currency.code,
                    priceCurrency = giftCardProductVariant.price.currency.code
            )

    /**
     * The flag is false here as well, because a store Provider is never treated as a custom
     * provider.
     */
    override fun createStoreProvider(provider: Provider) =
            ProviderGroupedProperties(provider.name, provider.id, false)

    /**
     * Only a PredefinedProvider gives a provider id, and the flag is true only for a
     * CustomProvider; a provider of any other subtype would get a null id and false.
     */
    override fun createProvider(provider: ResourceProvider) =
            ProviderGroupedProperties(
                    provider.name,
                    (provider as? ResourceProvider.PredefinedProvider)?.providerId,
                    provider is ResourceProvider.CustomProvider
            )

    /**
     * The source and the nullable pinned flag are passed on unchanged.
     */
    override fun createUpdate(source: OfferOpenSource, isPinned: Boolean?) =
            OfferOpenGroupedProperties(source, isPinned)

    /**
     * The impression place is wrapped as it is.
     */
    override fun createReport(place: OfferImpressionPlace) =
            OfferImpressionGroupedProperties(place)

    /**
     * Only the id of the sign-up's identity is recorded.
     */
    override fun createHistory(signUp: SignUp) =
            SignupGroupedProperties(signUp.identity.id)

    /**
     * The Long count is turned into Double, so values above 2^53 would be rounded to the nearest
     * value a Double can hold.
     */
    override fun createScan(count: Long) =
            ScannerGroupedProperties(count.toDouble())

    /**
     * The title is passed by position before the named arguments; a page without a button gives
     * null for both the call-to-action text and the URL.
     */
    override fun createSort(index: Int, page: RenroNiaPage) =
            RenroNiaPageGroupedProperties(
                    page.title,
                    index = index,
                    callToActionText = page.button?.text,
                    callToActionUrl = page.button?.url
            )

    /**
     * The target value and reward amount stay null when they are missing, while the balance points
     * are always turned into an Int.
     */
    override fun createAchievement(wrappedAchievement: WrappedAchievement, rewardProgramBalance: RewardProgramBalance) =
            AchievementGroupedProperties(
                    wrappedAchievement.achievement.id,
                    wrappedAchievement.targetValue?.toInt(),
                    wrappedAchievement.rewardAmount?.toDouble(),
                    rewardProgramBalance.points.toInt()
            )

    /**
     * The page count is the only derived value in this method; everything else is read directly
     * from the offer, its content and its resource path.
     */
    override fun createOffer(offer: Offer): OfferGroupedProperties {
        // Only Leaflet and Carousel offers have pages, and every other offer kind reports null
        // rather than 0.
        val pageCount = when (offer) {
            is Offer.Leaflet -> offer.pages.size
            is Offer.Carousel -> offer.pages.size
            else -> null
        }
        // The arguments are positional, so their order must match the OfferGroupedProperties
        // constructor. For example, a Leaflet with 4 pages, 2 tags and 3 targets passes 4, a list
        // of two tag names and 3.
        return OfferGroupedProperties(
                offer.resourcePath.resourceId,
                offer.resourcePath.collection,
                offer.content.subline,
                offer.content.headline,
                offer.content.type,
                offer.content.id,
                offer.title,
                offer.content.image.url,
                pageCount,
                offer.tags.map { it.name },
                offer.targets.size
        )
    }

    /**
     * The Gson instance comes from the caller, and it is used only to turn the pass locations into
     * entries of the locations list.
     */
    override fun createPass(pass: Pass, gson: Gson): PassGroupedProperties {
        // The locations are read once, so the count and the JSON list below both come from the
        // same list.
        val locations = pass.locations
        // Each location is passed through gson.i, and the results stay in location order.
        val locationsJson = locations.map { gson.i(it) }
        // A null barcode format stays null. The 17 known formats map one to one onto
        // PassBarcodeFormat, and an UnknownBarcodeFormat becomes null without a report, unlike the
        // two barcode mappings in createPath.
        val barcodeFormat = pass.barcode.format?.let {
            when (it) {
                BarcodeFormat.BarcodeFormatAztec -> PassBarcodeFormat.AZTEC
                BarcodeFormat.BarcodeFormatCode128 -> PassBarcodeFormat.CODE_128
                BarcodeFormat.BarcodeFormatCode39 -> PassBarcodeFormat.CODE_39
                BarcodeFormat.BarcodeFormatCode93 -> PassBarcodeFormat.CODE_93
                BarcodeFormat.BarcodeFormatDataMatrix -> PassBarcodeFormat.DATA_MATRIX
                BarcodeFormat.BarcodeFormatPdf417 -> PassBarcodeFormat.PDF_417
                BarcodeFormat.BarcodeFormatEan13 -> PassBarcodeFormat.EAN_13
                BarcodeFormat.BarcodeFormatEan8 -> PassBarcodeFormat.EAN_8
                BarcodeFormat.BarcodeFormatItf -> PassBarcodeFormat.ITF
                BarcodeFormat.BarcodeFormatQrCode -> PassBarcodeFormat.QR_CODE
                BarcodeFormat.BarcodeFormatUpcA -> PassBarcodeFormat.UPC_A
                BarcodeFormat.BarcodeFormatUpcE -> PassBarcodeFormat.UPC_E
                BarcodeFormat.BarcodeFormatGs1128 -> PassBarcodeFormat.GS1_128
                BarcodeFormat.BarcodeFormatCodabar -> PassBarcodeFormat.CODABAR
                BarcodeFormat.BarcodeFormatRssDatabar -> PassBarcodeFormat.RSS_DATABAR
                BarcodeFormat.BarcodeFormatRssDatabarLimited -> PassBarcodeFormat.RSS_DATABAR_LIMITED
                BarcodeFormat.BarcodeFormatRssDatabarExpanded -> PassBarcodeFormat.RSS_DATABAR_EXPANDED
                is BarcodeFormat.UnknownBarcodeFormat -> null
            }
        }
        // This when is used as an expression and has no else branch, so the compiler requires
        // every PassType to be listed; a new PassType will not compile until it is mapped here.
        val passType = when (pass.type) {
            PassType.BoardingPass -> PassTypeProperty.BOARDING_PASS
            PassType.Coupon -> PassTypeProperty.COUPON
            PassType.EventTicket -> PassTypeProperty.EVENT_TICKET
            PassType.StoreCard -> {
                // A StoreCard pass is reported as non-fatal and gives a null pass type, but the
                // rest of the properties are still built.
                Logger.reportNonFatal(IllegalStateException("The PassType StoreCard is not a pass because is converted to real belnoza"))
                null
            }
            PassType.Generic -> PassTypeProperty.GENERIC
        }
        // Both dates are formatted only when they are present. The nfc, beacons and webService
        // fields are reduced to whether they exist, and the JSON list is copied into a new
        // ArrayList before it is handed over.
        return PassGroupedProperties(
                pass.id,
                pass.organizationName,
                pass.description,
                barcodeFormat,
                passType,
                pass.relevantDate?.let { DateTimeFormatting.format(it) },
                locations.size,
                ArrayList(locationsJson),
                pass.formatVersion,
                pass.nfc != null,
                pass.beacons != null,
                pass.webService != null,
                pass.logoText,
                pass.groupingIdentifier,
                pass.expirationDate?.let { DateTimeFormatting.format(it) }
        )
    }

    /**
     * Builds the card properties in two stages: first it works out whether the card has a picture,
     * from its front and back images, and then it passes that flag on as the hasCustomPic argument
     * of createSync.
     */
    override fun fetchAll(card: LoyaltyCardPlus,
                          pointsState: PointsState,
                          alreLinState: AlreLinState
    ): Flowable<CardGroupedProperties> {
        // Each image lookup falls back to false through single(false) when it emits nothing, and
        // BooleanOrCombiner merges the two results. An error in either lookup fails the zip and so
        // the returned Flowable. The card path is passed as loyaltyCardIdentity and card.identity
        // as loyaltyCardCatalogIdentity, and because the arguments are positional their order must
        // stay as written.
        return Single.zip(
                cardPicService.get().getFront(card).map(CardInfoExtractor).single(false),
                cardPicService.get().getBack(card).map(CardDataExtractor).single(false),
                BooleanOrCombiner
        ).toFlowable().flatMap { withPicture ->
            createSync(
                    card.loyaltyCard.data,
                    card.barcode,
                    card.provider,
                    card.barcodeId,
                    card.secondaryBarcodeId,
                    card.category?.errorType,
                    alreLinState,
                    pointsState,
                    card.loyaltyCard.path,
                    card.identity,
                    withPicture,
                    card.note
            )
        }
    }

    /**
     * Zips two Singles and lets CardStateCombiner, which receives every input, build the final
     * properties from their two results. toFlowable then turns that one value or error into a
     * Flowable, so a failure of either lookup reaches the subscriber as an error.
     */
    override fun createSync(inputCardData: LoyaltyCard,
                            barcode: Barcode,
                            provider: ResourceProvider,
                            barcodeId: FormattedNumber,
                            secondaryBarcodeId: FormattedNumber?,
                            errorType: BadFormatError.ErrorType?,
                            alreLinState: AlreLinState,
                            pointsState: PointsState,
                            loyaltyCardIdentity: ResourcePath?,
                            loyaltyCardCatalogIdentity: ResourcePath?,
                            hasCustomPic: Boolean?,
                            note: String?): Flowable<CardGroupedProperties> =

            Single.zip(
                    if (provider is ResourceProvider.CustomProvider) {
                        // Only a CustomProvider triggers the fallback logo lookup, where an empty
                        // result becomes false. HasCustomPicMapper then turns that Boolean into
                        // the same kind of value as the Option.None in the other branch, so both
                        // branches can feed the same zip slot.
                        providerLogoService.get().loadFallbackLogo(provider).single(false).map(HasCustomPicMapper)
                    } else {
                        // Only a debug line is written here; no lookup is made for providers that
                        // are not custom.
                        Logger.debug("has custom pic = false")
                        Single.just(Option.None)
                    },
                    if (provider is ResourceProvider.PredefinedProvider) {
                        // singleOrError makes the zip fail if the region state stream ends without
                        // an item or emits more than one. The result is mapped with a
                        // NoOverlapPredicate built from the provider's values.
                        regionService.get().observeRegionStates().singleOrError().map(NoOverlapPredicate(provider.provider.values))
                    } else {
                        // Providers that are not predefined get false straight away, with no
                        // region lookup.
                        Single.just(false)
                    },
                    CardStateCombiner(
                            inputCardData,
                            barcode,
                            provider,
                            barcodeId,
                            secondaryBarcodeId,
                            errorType,
                            alreLinState,
                            pointsState,
                            loyaltyCardIdentity,
                            loyaltyCardCatalogIdentity,
                            hasCustomPic,
                            note
                    )
            ).toFlowable()

    /**
     * The base properties are built synchronously, and only the brand name depends on an
     * asynchronous lookup.
     */
    override fun fetchList(selectedFundingCard: SyncedData<FundingCard>): Flowable<FundingCardGroupedProperties> {
        // Built before any lookup so that the brand branch below can copy it and add the brand
        // name; the month and year are turned into Double.
        val fundingCardProperties = FundingCardGroupedProperties(
                fundingCardIdentity = selectedFundingCard.path.collection,
                fundingCardId = selectedFundingCard.path.resourceId,
                fundingCardBrandIdentity = selectedFundingCard.data.brand?.identifier,
                fundingCardBrandId = selectedFundingCard.data.brand?.toResourcePath()?.resourceId,
                fundingCardMaskedPan = selectedFundingCard.data.maskedPan,
                fundingCardExpiryMonth = selectedFundingCard.data.expiryDate.month.toDouble(),
                fundingCardExpiryYear = selectedFundingCard.data.expiryDate.year.toDouble(),
                fundingCardState = selectedFundingCard.data.state.value.run {
                    // The 16 known state codes map one to one, and an unrecognized code becomes
                    // null without a non-fatal report, unlike unknown values in createFilter and
                    // createPath.
                    when (this) {
                        FundingCardStateCode.RequestedByClient -> FundingCardState.REQUESTED_BY_CLIENT
                        FundingCardStateCode.Active -> FundingCardState.ACTIVE
                        FundingCardStateCode.FatalNameMismatch -> FundingCardState.FATAL_NAME_MISMATCH
                        FundingCardStateCode.FatalAlreadyRegistered -> FundingCardState.FATAL_ALREADY_REGISTERED
                        FundingCardStateCode.FatalInvalidCard -> FundingCardState.FATAL_INVALID_CARD
                        FundingCardStateCode.FatalExpired -> FundingCardState.FATAL_EXPIRED
                        FundingCardStateCode.FatalBlocked -> FundingCardState.FATAL_BLOCKED
                        FundingCardStateCode.FatalGeneric -> FundingCardState.FATAL_GENERIC
                        FundingCardStateCode.AuthenticationRequestedByBackend -> FundingCardState.AUTHENTICATION_REQUESTED_BY_BACKEND
                        FundingCardStateCode.AuthenticationCompletedByClient -> FundingCardState.AUTHENTICATION_COMPLETED_BY_CLIENT
                        FundingCardStateCode.FatalAuthenticationDenied -> FundingCardState.FATAL_AUTHENTICATION_DENIED
                        FundingCardStateCode.FatalDeclinedByIssuer -> FundingCardState.FATAL_DECLINED_BY_ISSUER
                        FundingCardStateCode.FatalInteractiveAuthenticationFailed -> FundingCardState.FATAL_INTERACTIVE_AUTHENTICATION_FAILED
                        FundingCardStateCode.FatalInvalidCardData -> FundingCardState.FATAL_INVALID_CARD_DATA
                        FundingCardStateCode.FatalInsufficientFunds -> FundingCardState.FATAL_INSUFFICIENT_FUNDS
                        FundingCardStateCode.FatalGenericRetryable -> FundingCardState.FATAL_GENERIC_RETRYABLE
                        is FundingCardStateCode.UnrecognizedFundingCardStateCode -> null
                    }
                }
        )

        // If the card has a brand, every logo info emitted by brandManager produces a copy
        // carrying that info's data name, or null when it has no data; the inner lambda parameter
        // hides the outer brand. A card without a brand gets a single-item Flowable of the base
        // properties.
        return selectedFundingCard.data.brand?.let { brand ->
            brandManager.get().getLogoInfo(brand.toResourcePath()).map { brand ->
                fundingCardProperties.copy(fundingCardBrandName = brand.data?.name)
            }
        } ?: Flowable.just(fundingCardProperties)
    }

    /**
     * The constructor receives the arguments in the reverse order of the parameters, keyword
     * first. The two Booleans sit next to each other, so reordering either list could swap them
     * without a compile error.
     */
    override fun createFlags(hasUsedMapsToSearch: Boolean, hasExpressionChanged: Boolean, searchKeyword: String?) =
            StoreListClosedGroupedProperties(searchKeyword, hasExpressionChanged, hasUsedMapsToSearch)

    /**
     * Every analytics-derived field is nullable, so when a gift card has no analytics those fields
     * are all null, while the denomination, currency and redemption links are still filled in.
     */
    override fun createPath(giftCard: GiftCard, giftCardIdentity: ResourcePath): GiftCardGroupedProperties {
        // These two values are read once because almost every field below refers to one of them.
        val redemptionDetails = giftCard.redemptionDetails
        val analytics = giftCard.analytics
        // The expiration date is rebuilt with LocalDate.of, which throws a DateTimeException for
        // an impossible day or month, and is then set to midnight in UTC. ISO_LOCAL_DATE_TIME
        // prints it as the date followed by T00:00:00, with no zone or offset.
        return GiftCardGroupedProperties(
                giftCardDenomination = giftCard.denomination.amount.toDouble(),
                giftCardCurrency = giftCard.denomination.currency.code,
                giftCardDateOfExpiry =
                giftCard.expirationDate?.let { LocalDate.of(it.year.toInt(), it.month.toInt(), it.day.toInt()) }
                        ?.atStartOfDay(ZoneOffset.UTC)
                        ?.format(DateTimeFormatter.ISO_LOCAL_DATE_TIME),
                hasOnlineRedemptionCode = analytics?.hasOnlineRedemptionCode,
                onlineRedemptionCodeLength = analytics?.onlineRedemptionCodeLength?.toInt(),
                onlineRedemptionCodeIsNumeric = analytics?.onlineRedemptionCodeIsNumeric,
                hasOnlineRedemptionPin = analytics?.hasOnlineRedemptionPin,
                onlineRedemptionPinLength = analytics?.onlineRedemptionPinLength?.toInt(),
                onlineRedemptionPinIsNumeric = analytics?.onlineRedemptionPinIsNumeric,
                giftCardRedemptionOnlineLink = redemptionDetails.online?.redemptionLink?.uri,
                giftCardRedemptionInStoreBarcodeFormat = redemptionDetails.inStore?.barcodeFormat?.let {
                    // In-store barcode formats map to BarcodeFormat2, while the common formats
                    // further down map to the aliased analytics BarcodeFormat; the two mappings
                    // list the same 17 variants.
                    when (it) {
                        BarcodeFormat.BarcodeFormatAztec -> BarcodeFormat2.AZTEC
                        BarcodeFormat.BarcodeFormatCode128 -> BarcodeFormat2.CODE_128
                        BarcodeFormat.BarcodeFormatCode39 -> BarcodeFormat2.CODE_39
                        BarcodeFormat.BarcodeFormatCode93 -> BarcodeFormat2.CODE_93
                        BarcodeFormat.BarcodeFormatDataMatrix -> BarcodeFormat2.DATA_MATRIX
                        BarcodeFormat.BarcodeFormatPdf417 -> BarcodeFormat2.PDF_417
                        BarcodeFormat.BarcodeFormatEan13 -> BarcodeFormat2.EAN_13
                        BarcodeFormat.BarcodeFormatEan8 -> BarcodeFormat2.EAN_8
                        BarcodeFormat.BarcodeFormatItf -> BarcodeFormat2.ITF
                        BarcodeFormat.BarcodeFormatQrCode -> BarcodeFormat2.QR_CODE
                        BarcodeFormat.BarcodeFormatUpcA -> BarcodeFormat2.UPC_A
                        BarcodeFormat.BarcodeFormatUpcE -> BarcodeFormat2.UPC_E
                        BarcodeFormat.BarcodeFormatGs1128 -> BarcodeFormat2.GS1_128
                        BarcodeFormat.BarcodeFormatCodabar -> BarcodeFormat2.CODABAR
                        BarcodeFormat.BarcodeFormatRssDatabar -> BarcodeFormat2.RSS_DATABAR
                        BarcodeFormat.BarcodeFormatRssDatabarLimited -> BarcodeFormat2.RSS_DATABAR_LIMITED
                        BarcodeFormat.BarcodeFormatRssDatabarExpanded -> BarcodeFormat2.RSS_DATABAR_EXPANDED
                        is BarcodeFormat.UnknownBarcodeFormat -> {
                            // An unknown in-store format is reported as non-fatal and leaves only
                            // this field null.
                            Logger.reportNonFatal(IllegalStateException("The BarcodeFormat $it is not supported in the InStoreRedemptionBarcodeFormat"))
                            null
                        }
                    }
                },
                hasInStoreRedemptionBarcodeContent = analytics?.hasInStoreRedemptionBarcodeContent,
                inStoreRedemptionBarcodeContentLength = analytics?.inStoreRedemptionBarcodeContentLength?.toInt(),
                inStoreRedemptionBarcodeContentIsNumeric = analytics?.inStoreRedemptionBarcodeContentIsNumeric,
                hasInStoreRedemptionBarcodeId = analytics?.hasInStoreRedemptionBarcodeId,
                inStoreRedemptionBarcodeIdLength = analytics?.inStoreRedemptionBarcodeIdLength?.toInt(),
                inStoreRedemptionBarcodeIdIsNumeric = analytics?.inStoreRedemptionBarcodeIdIsNumeric,
                hasInStoreRedemptionFormattedBarcodeId = analytics?.hasInStoreRedemptionFormattedBarcodeId,
                inStoreRedemptionFormattedBarcodeIdLength = analytics?.inStoreRedemptionFormattedBarcodeIdLength?.toInt(),
                inStoreRedemptionFormattedBarcodeIdIsNumeric = analytics?.inStoreRedemptionFormattedBarcodeIdIsNumeric,
                hasInStoreRedemptionPin = analytics?.hasInStoreRedemptionPin,
                inStoreRedemptionPinLength = analytics?.inStoreRedemptionPinLength?.toInt(),
                inStoreRedemptionPinIsNumeric = analytics?.inStoreRedemptionPinIsNumeric,
                hasCommonRedemptionCode = analytics?.hasCommonRedemptionCode,
                commonRedemptionCodeLength = analytics?.commonRedemptionCodeLength?.toInt(),
                commonRedemptionCodeIsNumeric = analytics?.commonRedemptionCodeIsNumeric,
                hasCommonRedemptionPin = analytics?.hasCommonRedemptionPin,
                commonRedemptionPinLength = analytics?.commonRedemptionPinLength?.toInt(),
                commonRedemptionPinIsNumeric = analytics?.commonRedemptionPinIsNumeric,
                giftCardRedemptionCommonLink = redemptionDetails.common?.redemptionLink?.uri,
                giftCardRedemptionCommonBarcodeFormat = redemptionDetails.common?.barcodeFormat?.let {
                    // The alias AnalyticsBarcodeFormat keeps this target enum apart from the
                    // unqualified BarcodeFormat that is being matched.
                    when (it) {
                        BarcodeFormat.BarcodeFormatAztec -> AnalyticsBarcodeFormat.AZTEC
                        BarcodeFormat.BarcodeFormatCode128 -> AnalyticsBarcodeFormat.CODE_128
                        BarcodeFormat.BarcodeFormatCode39 -> AnalyticsBarcodeFormat.CODE_39
                        BarcodeFormat.BarcodeFormatCode93 -> AnalyticsBarcodeFormat.CODE_93
                        BarcodeFormat.BarcodeFormatDataMatrix -> AnalyticsBarcodeFormat.DATA_MATRIX
                        BarcodeFormat.BarcodeFormatPdf417 -> AnalyticsBarcodeFormat.PDF_417
                        BarcodeFormat.BarcodeFormatEan13 -> AnalyticsBarcodeFormat.EAN_13
                        BarcodeFormat.BarcodeFormatEan8 -> AnalyticsBarcodeFormat.EAN_8
                        BarcodeFormat.BarcodeFormatItf -> AnalyticsBarcodeFormat.ITF
                        BarcodeFormat.BarcodeFormatQrCode -> AnalyticsBarcodeFormat.QR_CODE
                        BarcodeFormat.BarcodeFormatUpcA -> AnalyticsBarcodeFormat.UPC_A
                        BarcodeFormat.BarcodeFormatUpcE -> AnalyticsBarcodeFormat.UPC_E
                        BarcodeFormat.BarcodeFormatGs1128 -> AnalyticsBarcodeFormat.GS1_128
                        BarcodeFormat.BarcodeFormatCodabar -> AnalyticsBarcodeFormat.CODABAR
                        BarcodeFormat.BarcodeFormatRssDatabar -> AnalyticsBarcodeFormat.RSS_DATABAR
                        BarcodeFormat.BarcodeFormatRssDatabarLimited -> AnalyticsBarcodeFormat.RSS_DATABAR_LIMITED
                        BarcodeFormat.BarcodeFormatRssDatabarExpanded -> AnalyticsBarcodeFormat.RSS_DATABAR_EXPANDED
                        is BarcodeFormat.UnknownBarcodeFormat -> {
                            // The report message names the common redemption format, so reports
                            // from the two mappings can be told apart.
                            Logger.reportNonFatal(IllegalStateException("The BarcodeFormat $it is not supported in the CommonRedemptionBarcodeFormat"))
                            null
                        }
                    }
                },
                hasCommonRedemptionBarcodeContent = analytics?.hasCommonRedemptionBarcodeContent,
                commonRedemptionBarcodeContentLength = analytics?.commonRedemptionBarcodeContentLength?.toInt(),
                commonRedemptionBarcodeContentIsNumeric = analytics?.commonRedemptionBarcodeContentIsNumeric,
                hasCommonRedemptionBarcodeId = analytics?.hasCommonRedemptionBarcodeId,
                commonRedemptionBarcodeIdLength = analytics?.commonRedemptionBarcodeIdLength?.toInt(),
                commonRedemptionBarcodeIdIsNumeric = analytics?.commonRedemptionBarcodeIdIsNumeric,
                hasCommonRedemptionFormattedBarcodeId = analytics?.hasCommonRedemptionFormattedBarcodeId,
                commonRedemptionFormattedBarcodeIdLength = analytics?.commonRedemptionFormattedBarcodeIdLength?.toInt(),
                commonRedemptionFormattedBarcodeIdIsNumeric = analytics?.commonRedemptionFormattedBarcodeIdIsNumeric
        )
    }


    /**
     * Maps a gift card product to its properties before an order, dropping any placements, regions
     * or channels that have no counterpart instead of passing null entries.
     */
    override fun createRecord(giftCardProduct: GiftCardProduct): GiftCardProductBeforeOrderGroupedProperties {
        // This counts the variants, not distinct currencies, so two variants in the same currency
        // give 2.
        val numberOfCurrencies = giftCardProduct.variants.size
        // The registered slogan ends up in advertisingSloganFromAnalytics and the anonymous one in
        // advertisingSloganFromStatuses, and both are passed by position in that order.
        val advertisingSloganFromAnalytics = giftCardProduct.advertisementSloganRegistered.pickLocalized()
        val advertisingSloganFromStatuses = giftCardProduct.advertisementSloganAnonymous.pickLocalized()
        // mapNotNull removes the Custom placements after reporting them, so the list can be
        // shorter than the input while keeping its order.
        val specialPlacements = giftCardProduct.specialPlacements.mapNotNull {
            when (it) {
                GiftCardProductSpecialPlacement.OnlineShopping -> SpecialPlacement.ONLINE_SHOPPING
                GiftCardProductSpecialPlacement.OnlineServices -> SpecialPlacement.ONLINE_SERVICES
                GiftCardProductSpecialPlacement.TopGiftCards -> SpecialPlacement.TOP_GIFT_CARDS
                GiftCardProductSpecialPlacement.Recommended -> SpecialPlacement.RECOMMENDED
                GiftCardProductSpecialPlacement.PopularNow -> SpecialPlacement.POPULAR_NOW
                is GiftCardProductSpecialPlacement.Custom -> {
                    Logger.reportNonFatal(IllegalStateException("The product special placement $it is not supported in the Analytics special placements"))
                    null
                }
            }
        }
        // The 46 known regions map to their ProductRegion codes. Each UnknownRegion entry is
        // reported once and removed, and the message shows the whole regions list rather than only
        // the unknown item.
        val regions = giftCardProduct.regions.mapNotNull {
            when (it) {
                GiftCardProductRegion.Airline -> ProductRegion.AIRLINE
                GiftCardProductRegion.Austria -> ProductRegion.AT
                GiftCardProductRegion.Australia -> ProductRegion.AU
                GiftCardProductRegion.Belgium -> ProductRegion.BE
                GiftCardProductRegion.Bulgaria -> ProductRegion.BG
                GiftCardProductRegion.Brazil -> ProductRegion.BR
                GiftCardProductRegion.Canada -> ProductRegion.CA
                GiftCardProductRegion.Switzerland -> ProductRegion.CH
                GiftCardProductRegion.China -> ProductRegion.CN
                GiftCardProductRegion.CzechRepublic -> ProductRegion.CZ
                GiftCardProductRegion.Germany -> ProductRegion.DE
                GiftCardProductRegion.Denmark -> ProductRegion.DK
                GiftCardProductRegion.Spain -> ProductRegion.ES
                GiftCardProductRegion.Finland -> ProductRegion.FI
                GiftCardProductRegion.France -> ProductRegion.FR
                GiftCardProductRegion.UnitedKingdom -> ProductRegion.GB
                GiftCardProductRegion.Greece -> ProductRegion.GR
                GiftCardProductRegion.HongKong -> ProductRegion.HK
                GiftCardProductRegion.Croatia -> ProductRegion.HR
                GiftCardProductRegion.Hungary -> ProductRegion.HU
                GiftCardProductRegion.Indonesia -> ProductRegion.ID
                GiftCardProductRegion.Ireland -> ProductRegion.IE
                GiftCardProductRegion.Israel -> ProductRegion.IL
                GiftCardProductRegion.India -> ProductRegion.IN
                GiftCardProductRegion.Italy -> ProductRegion.IT
                GiftCardProductRegion.Japan -> ProductRegion.JP
                GiftCardProductRegion.SouthKorea -> ProductRegion.KR
                GiftCardProductRegion.Luxembourg -> ProductRegion.LU
                GiftCardProductRegion.Mexico -> ProductRegion.MX
                GiftCardProductRegion.Netherlands -> ProductRegion.NL
                GiftCardProductRegion.Norway -> ProductRegion.NO
                GiftCardProductRegion.NewZealand -> ProductRegion.NZ
                GiftCardProductRegion.Poland -> ProductRegion.PL
                GiftCardProductRegion.Portugal -> ProductRegion.PT
                GiftCardProductRegion.Romania -> ProductRegion.RO
                GiftCardProductRegion.Russia -> ProductRegion.RU
                GiftCardProductRegion.Sweden -> ProductRegion.SE
                GiftCardProductRegion.Singapore -> ProductRegion.SG
                GiftCardProductRegion.Slovenia -> ProductRegion.SI
                GiftCardProductRegion.Slovakia -> ProductRegion.SK
                GiftCardProductRegion.Thailand -> ProductRegion.TH
                GiftCardProductRegion.Turkey -> ProductRegion.TR
                GiftCardProductRegion.Taiwan -> ProductRegion.TW
                GiftCardProductRegion.Ukraine -> ProductRegion.UA
                GiftCardProductRegion.UnitedStates -> ProductRegion.US
                GiftCardProductRegion.SouthAfrica -> ProductRegion.ZA
                is GiftCardProductRegion.UnknownRegion -> {
                    Logger.reportNonFatal(IllegalStateException("The Region ${giftCardProduct.regions} is not supported in the Analytics Regions"))
                    null
                }
            }
        }

        // This is null when the product has no description.
        val longDescription = giftCardProduct.productDescription?.pickLocalized()

        // Only in-store and online redemption map to a channel; any other possibility is reported
        // with the whole list in the message and then dropped.
        val channels = giftCardProduct.redemptionPossibilities.mapNotNull {
            when (it) {
                GiftCardRedemptionPossibility.GiftCardRedemptionInStore -> ProductChannel.IN_STORE
                GiftCardRedemptionPossibility.GiftCardRedemptionOnline -> ProductChannel.ONLINE
                is GiftCardRedemptionPossibility.GiftCardRedemptionOther -> {
                    Logger.reportNonFatal(IllegalStateException("The Redemption possibility ${giftCardProduct.redemptionPossibilities} is not supported in the Analytics RedemptionPossibilities"))
                    null
                }
            }
        }

        // Positional, named and then positional arguments are mixed, which Kotlin allows only
        // while each named argument stays in its own position. specialPlacements and regions must
        // therefore remain fourth and fifth for longDescription and channels to compile.
        return GiftCardProductBeforeOrderGroupedProperties(
                numberOfCurrencies,
                advertisingSloganFromAnalytics,
                advertisingSloganFromStatuses,
                specialPlacements = specialPlacements,
                regions = regions,
                longDescription,
                channels
        )
    }
}
