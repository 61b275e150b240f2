/*
 * Turns the app's card, offer, gift card, pass, funding card and coupon models into the grouped
 * property objects of the analytics packages, with one method for each property type. Most methods
 * are plain conversions: they read fields, widen or narrow numbers to Double or Int, and translate
 * app enums into analytics enums. A case with no analytics counterpart is either logged as an
 * IllegalStateException and dropped or nulled, or silently nulled. Three methods return an f_2
 * because they depend on injected services: observeCardState derives a custom-picture flag and
 * hands it to observeCardUpdate, which joins provider logo and region data through
 * CardStateCombiner, and observeCardList adds a brand name looked up from the brand logo source.
 */
package app.cardstate.factory

import Bk.f_2
import Bk.s_2
import Lk.o_2
import analytics.card.CardGroupedProperties
import analytics.fundingcard.FundingCardGroupedProperties
import analytics.fundingcard.FundingCardState
import analytics.giftcard.CommonBarcodeFormat
import analytics.giftcard.GiftCardGroupedProperties
import analytics.giftcard.InStoreBarcodeFormat
import analytics.giftcardproduct.GiftCardProductNameGroupedProperties
import analytics.linkedcoupon.CardLinkedCouponProperties
import analytics.linkedcoupon.CardLinkedCouponStatus
import analytics.offer2.OfferImpressionGroupedProperties
import analytics.offer2.OfferImpressionPlace
import analytics.offerproperties.OfferGroupedProperties
import analytics.pass.PassBarcodeFormat
import analytics.pass.PassCategory
import analytics.pass.PassGroupedProperties
import analytics.provider.ProviderGroupedProperties
import analytics.storelist.StoreListClosedGroupedProperties
import app.achievement.WrappedAchievement
import app.analytics.achievement.AchievementGroupedProperties
import app.analytics.catalog.CatalogGroupedProperties
import app.analytics.leaflet2.LeafletOfferPageGroupedProperties
import app.analytics.related.NordaLioDisplayedGroupedProperties
import app.card.content.CardContent
import app.clickout.product.ClickoutProductGroupedProperties
import app.events.browser.BrowserGroupedProperties
import app.model.carousel.RenroNiaPageGroupedProperties
import app.pass.GeneralPassType
import app.pass.Pass
import barcode3.Barcode
import logo.LogoSource
import brandpath.toBrandPath
import barcodescan.BadFormatError
import barcodescan.FormattedNumber
import app.card.pictures.LoyaltyCardPictureStore
import app.sync.resources.ResourceProvider
import com.google.gson.Gson
import coupon.IxteRenGroupedProperties
import datetime.formatDateTime
import de.belnoza.belnoza.library.communication.dto.store_info.Provider
import de.belnoza.syncclient.path.ResourcePath
import events.giftcard3.GiftCardProductGroupedProperties
import events.giftcard3.ProductRegion
import app.events.giftcard3.RedemptionPossibility
import app.events.giftcard3.SpecialPlacement
import giftcard.model.GiftCardProductVariantGroupedProperties
import inject.Provider2
import app.alrelin.AlreLin
import app.alrelin.AlreLinState
import localization.text
import logging.Logger
import priderel.LoyaltyCardPlus
import model.BarcodeFormat
import app.model.AlreLinUserCouponStateType
import app.model.ClickoutProduct
import app.model.FundingCard
import app.model.FundingCardStateCode
import app.model.GiftCard
import app.model.GiftCardProduct
import app.model.GiftCardProductSpecialPlacement
import app.model.GiftCardProductVariant
import app.model.GiftCardRedemptionPossibility
import app.model.LeafletOfferPage
import app.model.LoyaltyCard
import app.model.OfferPage
import model.Region
import app.model.RewardProgramBalance
import offer.open.OfferOpenGroupedProperties
import offer.open.OfferOpenSource
import bratavex.BrataVexGroupedProperties
import bratavex.BrataVexSource
import common.monad.Option
import points.PointsState
import providerlogo.ProviderLogoService
import app.region.RegionRepository
import scanner.ScannerProperties
import signup.SignUp
import signup.analytics.SignupGroupedProperties
import sync.SyncedData
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

/**
 * Implements CardDataFactory and holds no mutable state of its own. Each of the four Provider2
 * fields is resolved with get() at the moment a method needs it, so every call uses whatever
 * instance the provider hands out then. providerLogoService and regionService are used only by
 * observeCardUpdate, cardPicService only by observeCardState, and brandManager only by
 * observeCardList.
 */
class CardMapperImpl(
    val providerLogoService: Provider2<ProviderLogoService>,
    val cardPicService: Provider2<LoyaltyCardPictureStore>,
    val regionService: Provider2<RegionRepository>,
    val brandManager: Provider2<LogoSource>
) : CardDataFactory {

    /**
     * The Long duration is widened to Double for ScannerProperties; values beyond 2^53 lose
     * precision in that conversion.
     */
    override fun createSyncTimer(duration: Long): ScannerProperties = ScannerProperties(duration.toDouble())

    /**
     * Only the campaign id from the sign-up identity is reported; nothing else from the SignUp is
     * read.
     */
    override fun createCardAction(signUp: SignUp) =
        SignupGroupedProperties(signUp.identity.campaignId)

    /**
     * Builds card analytics properties for a full LoyaltyCardPlus in two stages: it first works
     * out whether the user has a custom front or back picture, then hands that flag and the card's
     * own fields to observeCardUpdate.
     */
    override fun observeCardState(
        card: LoyaltyCardPlus,
        pointsState: PointsState,
        alreLinState: AlreLinState
    ): f_2<CardGroupedProperties> {
        // The front and back picture lookups each yield whether a picture is defined, and each is
        // passed to o_2 with false as the second argument. The two flags are combined with a
        // logical OR, so a custom picture on either side is enough to make hasCustomPic true. That
        // boolean is the only value taken from the pictures. observeCardUpdate receives it as
        // inputCardHasCustomPic, together with the card's data and paths, note, barcode ids, the
        // reason of any bad-format error (null when badFormat is null), the barcode, the coupon
        // state and the provider.
        return s_2.o(
            o_2(cardPicService.get().getFrontPicture(card).v { picture -> picture.isDefined }, false),
            o_2(cardPicService.get().getBackPicture(card).v { picture -> picture.isDefined }, false),
            { l, r -> l || r }).n().q(
            { hasCustomPic: Boolean ->
                observeCardUpdate(
                    card.cardData.data,
                    card.cardData.path,
                    card.cardPath,
                    hasCustomPic,
                    card.note,
                    pointsState,
                    card.barcodeId,
                    card.barcodeIdSecondary,
                    card.badFormat?.reason,
                    card.barcode,
                    alreLinState,
                    card.provider
                )
            }, f_2.a, f_2.a)
    }


    /**
     * Ticket count and sorting weight are optional on the achievement and stay null when absent,
     * while the claimed credits from the reward balance are always read and converted to Int.
     */
    override fun createCardUpdate(
        wrappedAchievement: WrappedAchievement,
        progressionState: RewardProgramBalance
    ) = AchievementGroupedProperties(
        wrappedAchievement.achievement.title,
        wrappedAchievement.ticketsCount?.toInt(),
        wrappedAchievement.sortingWeight?.toDouble(),
        progressionState.claimedCredits.toInt()
    )

    /**
     * Maps a gift card product for analytics. Each of the three list fields (special placements,
     * regions and redemption possibilities) is rebuilt by walking the source list in order and
     * appending the matching analytics enum. Duplicates and order therefore carry over, and
     * entries with no analytics counterpart are logged and skipped. For example, a product with
     * three regions, one of them Unmapped, yields a two-element regions list and one logged
     * exception.
     */
    override fun createCardSync(giftCardProduct: GiftCardProduct): GiftCardProductGroupedProperties {
        // Counts the variants only; the variants themselves are reported through createCardReset.
        val numberOfVariants = giftCardProduct.variants.size
        // Both slogans are localized through text() before they are reported.
        val advertisementSloganRegistered =
            giftCardProduct.advertisementSloganRegistered.text()
        val advertisementSloganAnonymous =
            giftCardProduct.advertisementSloganAnonymous.text()
        // A fresh list is built on each call, so results from separate calls never share a list.
        val specialPlacements = mutableListOf<SpecialPlacement>()
        giftCardProduct.specialPlacements.forEach { specialPlacement ->
            when (specialPlacement) {
                GiftCardProductSpecialPlacement.OnlineShoppingPlacement -> {
                    specialPlacements.add(SpecialPlacement.ONLINE_SHOPPING)
                }
                GiftCardProductSpecialPlacement.OnlineServicesPlacement -> {
                    specialPlacements.add(SpecialPlacement.ONLINE_SERVICES)
                }
                GiftCardProductSpecialPlacement.TopGiftCardsPlacement -> {
                    specialPlacements.add(SpecialPlacement.TOP_GIFT_CARDS)
                }
                GiftCardProductSpecialPlacement.RecommendedPlacement -> {
                    specialPlacements.add(SpecialPlacement.RECOMMENDED)
                }
                GiftCardProductSpecialPlacement.PopularNowPlacement -> {
                    specialPlacements.add(SpecialPlacement.POPULAR_NOW)
                }
                is GiftCardProductSpecialPlacement.CustomPlacement -> {
                    // Custom placements are logged as a non-fatal exception and left out of the
                    // list, not mapped to any placeholder value.
                    Logger.logException(IllegalStateException("The product special placement $specialPlacement is not supported in the Analytics special placements"))
                }
            }
        }
        // Every named Region maps to a single ProductRegion code; a product listing Germany then
        // Austria reports [DE, AT] in that order. Only Unmapped produces no entry.
        val regions = mutableListOf<ProductRegion>()
        giftCardProduct.regions.forEach { region ->
            when (region) {
                Region.Airline -> {
                    regions.add(ProductRegion.AIRLINE)
                }
                Region.Austria -> {
                    regions.add(ProductRegion.AT)
                }
                Region.Australia -> {
                    regions.add(ProductRegion.AU)
                }
                Region.Belgium -> {
                    regions.add(ProductRegion.BE)
                }
                Region.Bulgaria -> {
                    regions.add(ProductRegion.BG)
                }
                Region.Brazil -> {
                    regions.add(ProductRegion.BR)
                }
                Region.Canada -> {
                    regions.add(ProductRegion.CA)
                }
                Region.Switzerland -> {
                    regions.add(ProductRegion.CH)
                }
                Region.China -> {
                    regions.add(ProductRegion.CN)
                }
                Region.Czechia -> {
                    regions.add(ProductRegion.CZ)
                }
                Region.Germany -> {
                    regions.add(ProductRegion.DE)
                }
                Region.Denmark -> {
                    regions.add(ProductRegion.DK)
                }
                Region.Spain -> {
                    regions.add(ProductRegion.ES)
                }
                Region.Finland -> {
                    regions.add(ProductRegion.FI)
                }
                Region.France -> {
                    regions.add(ProductRegion.FR)
                }
                Region.UnitedKingdom -> {
                    regions.add(ProductRegion.GB)
                }
                Region.Greece -> {
                    regions.add(ProductRegion.GR)
                }
                Region.HongKong -> {
                    regions.add(ProductRegion.HK)
                }
                Region.Croatia -> {
                    regions.add(ProductRegion.HR)
                }
                Region.Hungary -> {
                    regions.add(ProductRegion.HU)
                }
                Region.Indonesia -> {
                    regions.add(ProductRegion.ID)
                }
                Region.Ireland -> {
                    regions.add(ProductRegion.IE)
                }
                Region.Israel -> {
                    regions.add(ProductRegion.IL)
                }
                Region.India -> {
                    regions.add(ProductRegion.IN)
                }
                Region.Italy -> {
                    regions.add(ProductRegion.IT)
                }
                Region.Japan -> {
                    regions.add(ProductRegion.JP)
                }
                Region.SouthKorea -> {
                    regions.add(ProductRegion.KR)
                }
                Region.Luxembourg -> {
                    regions.add(ProductRegion.LU)
                }
                Region.Mexico -> {
                    regions.add(ProductRegion.MX)
                }
                Region.Netherlands -> {
                    regions.add(ProductRegion.NL)
                }
                Region.Norway -> {
                    regions.add(ProductRegion.NO)
                }
                Region.NewZealand -> {
                    regions.add(ProductRegion.NZ)
                }
                Region.Poland -> {
                    regions.add(ProductRegion.PL)
                }
                Region.Portugal -> {
                    regions.add(ProductRegion.PT)
                }
                Region.Romania -> {
                    regions.add(ProductRegion.RO)
                }
                Region.Russia -> {
                    regions.add(ProductRegion.RU)
                }
                Region.Sweden -> {
                    regions.add(ProductRegion.SE)
                }
                Region.Singapore -> {
                    regions.add(ProductRegion.SG)
                }
                Region.Slovenia -> {
                    regions.add(ProductRegion.SI)
                }
                Region.Slovakia -> {
                    regions.add(ProductRegion.SK)
                }
                Region.Thailand -> {
                    regions.add(ProductRegion.TH)
                }
                Region.Turkey -> {
                    regions.add(ProductRegion.TR)
                }
                Region.Taiwan -> {
                    regions.add(ProductRegion.TW)
                }
                Region.Ukraine -> {
                    regions.add(ProductRegion.UA)
                }
                Region.UnitedStates -> {
                    regions.add(ProductRegion.US)
                }
                Region.SouthAfrica -> {
                    regions.add(ProductRegion.ZA)
                }
                is Region.Unmapped -> {
                    // Logging does not stop the loop; the regions after an unmapped one are still
                    // mapped.
                    Logger.logException(IllegalStateException("The Region ${giftCardProduct.regions} is not supported in the Analytics Regions"))
                }
            }
        }
        // Stays null when the product has no description; otherwise it is localized like the
        // slogans.
        val productDescription =
            giftCardProduct.productDescription?.text()

        // Only in-store and online redemption are mapped. Other entries are logged and dropped, so
        // an empty result can mean the product listed only Other possibilities.
        val redemptionPossibilities = mutableListOf<RedemptionPossibility>()
        giftCardProduct.redemptionPossibilities.forEach { redemptionPossibility ->
            when (redemptionPossibility) {
                GiftCardRedemptionPossibility.InStore -> {
                    redemptionPossibilities.add(RedemptionPossibility.IN_STORE)
                }
                GiftCardRedemptionPossibility.Online -> {
                    redemptionPossibilities.add(RedemptionPossibility.ONLINE)
                }
                is GiftCardRedemptionPossibility.Other -> {
                    Logger.logException(IllegalStateException("The Redemption possibility ${giftCardProduct.redemptionPossibilities} is not supported in the Analytics RedemptionPossibilities"))
                }
            }
        }

        return GiftCardProductGroupedProperties(
            numberOfVariants = numberOfVariants,
            advertisementSloganRegistered = advertisementSloganRegistered,
            advertisementSloganAnonymous = advertisementSloganAnonymous,
            specialPlacement = specialPlacements,
            regions = regions,
            productDescription = productDescription,
            redemptionPossibilities = redemptionPossibilities
        )
    }

    /**
     * Masks the card number and converts the expiry strings to numbers for the funding card
     * request event.
     */
    override fun createCardRequest(
        binNumber: String,
        month: String,
        year: String
    ): FundingCardGroupedProperties {
        // Only the first six and the last four digits stay visible
        val cleansedBinNumber = binNumber.take(6) + "******" + binNumber.takeLast(4)
        return FundingCardGroupedProperties(
            maskedPan = cleansedBinNumber,
            month = month.toDouble(),
            year = year.toDouble()
        )
    }

    /**
     * Reports the offer's resource id, title, and issuer id and name. The arguments are
     * positional, so their order must match the BrowserGroupedProperties constructor.
     */
    override fun createCardDetails(offer: CardContent): BrowserGroupedProperties {
        return BrowserGroupedProperties(
            offer.resourcePath.resourceId,
            offer.title,
            offer.issuer.providerId,
            offer.issuer.providerName
        )
    }

    /**
     * A page whose hotSpots is null is reported with 0 hot spots, the same as an empty list.
     */
    override fun createCardSummary(
        pageIndex: Int,
        page: LeafletOfferPage
    ): LeafletOfferPageGroupedProperties {
        return LeafletOfferPageGroupedProperties(
            pageIndex,
            page.hotSpots?.size ?: 0
        )
    }

    /**
     * Only the coupon's reveal button text is reported.
     */
    override fun createCardPass(offer: CardContent.Coupon): IxteRenGroupedProperties =
        IxteRenGroupedProperties(offer.revealButtonText)

    override fun createCardLookup(
        searchText: String,
        browsed: Boolean,
        hasSearched: Boolean
    ): StoreListClosedGroupedProperties {
        // The constructor takes hasSearched before browsed, the reverse of this method's parameter
        // order; the positional arguments follow the constructor's order.
        return StoreListClosedGroupedProperties(searchText, hasSearched, browsed)
    }

    /**
     * The second argument is the predefined provider's resource key, or null for every other
     * provider type. isCustom is true only for CustomProvider, so a provider that is neither gets
     * a null key and false.
     */
    override fun createCardOrigin(provider: ResourceProvider): ProviderGroupedProperties {
        return ProviderGroupedProperties(
            provider.name,
            if (provider is ResourceProvider.PredefinedProvider) provider.resourceKey else null,
            isCustom = provider is ResourceProvider.CustomProvider
        )
    }

    /**
     * Builds provider properties from an offer's issuer. The provider id goes in the slot that
     * createCardOrigin fills with a resource key, and the result is never marked custom.
     */
    override fun createCardBinding(offer: CardContent): ProviderGroupedProperties {
        return ProviderGroupedProperties(
            offer.issuer.providerName,
            offer.issuer.providerId,
            false
        )
    }


    /**
     * Passes the name and the two ids straight through in the same order.
     */
    override fun createCardSearch(
        productName: String,
        productId: String,
        brandId: String
    ): GiftCardProductNameGroupedProperties {
        return GiftCardProductNameGroupedProperties(
            productName,
            productId,
            brandId
        )
    }

    /**
     * theme and buttonText are null when the page has no metadata, while buttonUrl and the
     * position are always set.
     */
    override fun createCardGroup(
        pagePosition: Int,
        page: OfferPage
    ): RenroNiaPageGroupedProperties {
        return RenroNiaPageGroupedProperties(
            buttonUrl = page.buttonUrl,
            pagePosition = pagePosition,
            theme = page.metadata?.title,
            buttonText = page.metadata?.customButtonText
        )
    }

    /**
     * Only the page position is reported.
     */
    override fun createCardImage(pagePosition: Int): CatalogGroupedProperties =
        CatalogGroupedProperties(pagePosition)

    /**
     * Summarizes a pass. Its barcode format and category become analytics enums, its dates go
     * through formatDateTime, each location goes through the supplied Gson, and the images and web
     * service URL are reduced to presence flags.
     */
    override fun createCardSerializer(
        pass: Pass,
        gson: Gson
    ): PassGroupedProperties {
        val locations = pass.locations
        // Each location goes through gson.g in list order, so locs below keeps the same order as
        // pass.locations.
        val mapLocations = locations.map { location -> gson.g(location) }
        // A pass with no barcode format (null) or with an unknown one reports null here without
        // logging, unlike the gift card barcode mappings in createCardPath, which log the unknown
        // case.
        val passBarcode = when (pass.barcode.barcodeFormat()) {
            BarcodeFormat.AztecFormat -> {
                PassBarcodeFormat.AZTEC
            }
            BarcodeFormat.Code128Format -> {
                PassBarcodeFormat.CODE_128
            }
            BarcodeFormat.Code39Format -> {
                PassBarcodeFormat.CODE_39
            }
            BarcodeFormat.Code93Format -> {
                PassBarcodeFormat.CODE_93
            }
            BarcodeFormat.DataMatrixFormat -> {
                PassBarcodeFormat.DATA_MATRIX
            }
            BarcodeFormat.Pdf417Format -> {
                PassBarcodeFormat.PDF_417
            }
            BarcodeFormat.Ean13Format -> {
                PassBarcodeFormat.EAN_13
            }
            BarcodeFormat.Ean8Format -> {
                PassBarcodeFormat.EAN_8
            }
            BarcodeFormat.ItfFormat -> {
                PassBarcodeFormat.ITF
            }
            BarcodeFormat.QrCodeFormat -> {
                PassBarcodeFormat.QR_CODE
            }
            BarcodeFormat.UpcAFormat -> {
                PassBarcodeFormat.UPC_A
            }
            BarcodeFormat.UpcEFormat -> {
                PassBarcodeFormat.UPC_E
            }
            BarcodeFormat.Gs1128Format -> {
                PassBarcodeFormat.GS1_128
            }
            BarcodeFormat.CodabarFormat -> {
                PassBarcodeFormat.CODABAR
            }
            BarcodeFormat.RssDatabarFormat -> {
                PassBarcodeFormat.RSS_DATABAR
            }
            BarcodeFormat.RssDatabarLimitedFormat -> {
                PassBarcodeFormat.RSS_DATABAR_LIMITED
            }
            BarcodeFormat.RssDatabarExpandedFormat -> {
                PassBarcodeFormat.RSS_DATABAR_EXPANDED
            }
            is BarcodeFormat.UnknownBarcodeFormat -> {
                null
            }
            null -> null
        }
        // Every pass type except store card has a matching category.
        val passType = when (pass.passType) {
            GeneralPassType.PassBoardingPass -> {
                PassCategory.BOARDING_PASS
            }
            GeneralPassType.PassCoupon -> {
                PassCategory.COUPON
            }
            GeneralPassType.PassEventTicket -> {
                PassCategory.EVENT_TICKET
            }
            GeneralPassType.PassStoreCard -> {
                // The log is non-fatal; the method still returns properties, with a null category.
                Logger.logException(IllegalStateException("The PassType StoreCard is not a pass because is converted to real belnoza"))
                null
            }
            GeneralPassType.PassGeneric -> {
                PassCategory.GENERIC
            }
        }
        // locations reports the count, while locs carries the converted entries copied into an
        // ArrayList. relevantDate and expirationDate stay null when the pass has none, and
        // containsBackground and containsStripImage are true only when the matching image is
        // non-null.
        return PassGroupedProperties(
            barcodeFormat = passBarcode,
            category = passType,
            relevantDate = pass.relevantDate?.formatDateTime(),
            locations = locations.size,
            locs = ArrayList(mapLocations),
            formatVersion = pass.formatVersion,
            containsBackground = pass.backgroundImage != null,
            containsStripImage = pass.stripImage != null,
            containsSerialNumber = pass.webServiceURL != null,
            expirationDate = pass.expirationDate?.formatDateTime(),
            groupingIdentifier = pass.groupingIdentifier,
            transitType = pass.transitType,
            passTypeIdentifier = pass.passTypeIdentifier,
            description = pass.description,
            organizationName = pass.organizationName
        )
    }

    /**
     * Passes the source and the optional flag through unchanged; a null containsOfferOpen stays
     * null.
     */
    override fun createCardLink(
        source: OfferOpenSource,
        containsOfferOpen: Boolean?
    ): OfferOpenGroupedProperties =
        OfferOpenGroupedProperties(source, containsOfferOpen)

    /**
     * Wraps the impression place as it is.
     */
    override fun createCardValidation(place: OfferImpressionPlace): OfferImpressionGroupedProperties =
        OfferImpressionGroupedProperties(place)

    /**
     * Reports a variant's denomination and price as Double amounts. Each amount is read
     * independently and keeps its own currency code, so the two currencies can differ.
     */
    override fun createCardReset(giftCardProductVariant: GiftCardProductVariant): GiftCardProductVariantGroupedProperties {
        val denominationAmount =
            giftCardProductVariant.denomination.amount.toDouble()
        val denominationCurrency =
            giftCardProductVariant.denomination.currency.code
        val priceAmount =
            giftCardProductVariant.price.amount.toDouble()
        val priceCurrency =
            giftCardProductVariant.price.currency.code


        return GiftCardProductVariantGroupedProperties(
            denominationAmount = denominationAmount,
            priceAmount = priceAmount,
            denominationCurrency = denominationCurrency,
            priceCurrency = priceCurrency
        )
    }

    /**
     * Flattens a gift card into one properties object. Amount, currency, expiry and redemption
     * details come from the gift card itself. The many flags and counts come from
     * giftCard.analytics and are all null when that block is absent.
     */
    override fun createCardPath(
        giftCard: GiftCard,
        giftCardIdentity: ResourcePath
    ): GiftCardGroupedProperties {
        val denominationAmount =
            giftCard.denomination.amount.toDouble()
        val denominationCurrency =
            giftCard.denomination.currency.code

        // The expiry parts are converted to Int and built into a LocalDate, placed at midnight in
        // UTC and formatted with ISO_LOCAL_DATE_TIME. The string is the date followed by
        // T00:00:00, with no offset. LocalDate.of throws DateTimeException for an out-of-range
        // month or day, and a card without an expiry date yields null.
        val expirationDate = giftCard.expirationDate?.let {
            LocalDate.of(it.year.toInt(), it.month.toInt(), it.day.toInt()).atStartOfDay(ZoneOffset.UTC).format(
                DateTimeFormatter.ISO_LOCAL_DATE_TIME
            )
        }

        // Null when the card has no online redemption details or when those details carry no link.
        val onlineRedemptionLink =
            giftCard.redemptionDetails.online?.redemptionLink?.uri

        // Uses the same format mapping as the pass barcode switch in createCardSerializer, but
        // targets InStoreBarcodeFormat. Missing in-store details or a missing format give null,
        // and an unknown format is logged before becoming null.
        val inStoreRedemptionBarcodeFormat =
            giftCard.redemptionDetails.inStore?.barcodeFormat?.let {
                when (it) {
                    BarcodeFormat.AztecFormat -> {
                        InStoreBarcodeFormat.AZTEC
                    }
                    BarcodeFormat.Code128Format -> {
                        InStoreBarcodeFormat.CODE_128
                    }
                    BarcodeFormat.Code39Format -> {
                        InStoreBarcodeFormat.CODE_39
                    }
                    BarcodeFormat.Code93Format -> {
                        InStoreBarcodeFormat.CODE_93
                    }
                    BarcodeFormat.DataMatrixFormat -> {
                        InStoreBarcodeFormat.DATA_MATRIX
                    }
                    BarcodeFormat.Pdf417Format -> {
                        InStoreBarcodeFormat.PDF_417
                    }
                    BarcodeFormat.Ean13Format -> {
                        InStoreBarcodeFormat.EAN_13
                    }
                    BarcodeFormat.Ean8Format -> {
                        InStoreBarcodeFormat.EAN_8
                    }
                    BarcodeFormat.ItfFormat -> {
                        InStoreBarcodeFormat.ITF
                    }
                    BarcodeFormat.QrCodeFormat -> {
                        InStoreBarcodeFormat.QR_CODE
                    }
                    BarcodeFormat.UpcAFormat -> {
                        InStoreBarcodeFormat.UPC_A
                    }
                    BarcodeFormat.UpcEFormat -> {
                        InStoreBarcodeFormat.UPC_E
                    }
                    BarcodeFormat.Gs1128Format -> {
                        InStoreBarcodeFormat.GS1_128
                    }
                    BarcodeFormat.CodabarFormat -> {
                        InStoreBarcodeFormat.CODABAR
                    }
                    BarcodeFormat.RssDatabarFormat -> {
                        InStoreBarcodeFormat.RSS_DATABAR
                    }
                    BarcodeFormat.RssDatabarLimitedFormat -> {
                        InStoreBarcodeFormat.RSS_DATABAR_LIMITED
                    }
                    BarcodeFormat.RssDatabarExpandedFormat -> {
                        InStoreBarcodeFormat.RSS_DATABAR_EXPANDED
                    }
                    is BarcodeFormat.UnknownBarcodeFormat -> {
                        // The log comes before the null result, so each unknown in-store format
                        // seen here is recorded once per call.
                        Logger.logException(IllegalStateException("The BarcodeFormat $it is not supported in the InStoreRedemptionBarcodeFormat"))
                        null
                    }
                }
            }
        // Mirrors the in-store mapping for the common redemption details, targeting
        // CommonBarcodeFormat; the result is reported below as virtualRedemptionBarcodeFormat.
        val commonRedemptionBarcodeFormat =
            giftCard.redemptionDetails.common?.barcodeFormat?.let {
                when (it) {
                    BarcodeFormat.AztecFormat -> {
                        CommonBarcodeFormat.AZTEC
                    }
                    BarcodeFormat.Code128Format -> {
                        CommonBarcodeFormat.CODE_128
                    }
                    BarcodeFormat.Code39Format -> {
                        CommonBarcodeFormat.CODE_39
                    }
                    BarcodeFormat.Code93Format -> {
                        CommonBarcodeFormat.CODE_93
                    }
                    BarcodeFormat.DataMatrixFormat -> {
                        CommonBarcodeFormat.DATA_MATRIX
                    }
                    BarcodeFormat.Pdf417Format -> {
                        CommonBarcodeFormat.PDF_417
                    }
                    BarcodeFormat.Ean13Format -> {
                        CommonBarcodeFormat.EAN_13
                    }
                    BarcodeFormat.Ean8Format -> {
                        CommonBarcodeFormat.EAN_8
                    }
                    BarcodeFormat.ItfFormat -> {
                        CommonBarcodeFormat.ITF
                    }
                    BarcodeFormat.QrCodeFormat -> {
                        CommonBarcodeFormat.QR_CODE
                    }
                    BarcodeFormat.UpcAFormat -> {
                        CommonBarcodeFormat.UPC_A
                    }
                    BarcodeFormat.UpcEFormat -> {
                        CommonBarcodeFormat.UPC_E
                    }
                    BarcodeFormat.Gs1128Format -> {
                        CommonBarcodeFormat.GS1_128
                    }
                    BarcodeFormat.CodabarFormat -> {
                        CommonBarcodeFormat.CODABAR
                    }
                    BarcodeFormat.RssDatabarFormat -> {
                        CommonBarcodeFormat.RSS_DATABAR
                    }
                    BarcodeFormat.RssDatabarLimitedFormat -> {
                        CommonBarcodeFormat.RSS_DATABAR_LIMITED
                    }
                    BarcodeFormat.RssDatabarExpandedFormat -> {
                        CommonBarcodeFormat.RSS_DATABAR_EXPANDED
                    }
                    is BarcodeFormat.UnknownBarcodeFormat -> {
                        Logger.logException(IllegalStateException("The BarcodeFormat $it is not supported in the CommonRedemptionBarcodeFormat"))
                        null
                    }
                }
            }
        // The common redemption link is reported as the virtual redemption URL, alongside the
        // online link read above.
        val virtualRedemptionUrl = giftCard.redemptionDetails.common?.redemptionLink?.uri
        // Read once so that every analytics-derived argument below tests the same nullable block;
        // counts are narrowed with toInt.
        val analytics = giftCard.analytics
        return GiftCardGroupedProperties(
            denominationAmount = denominationAmount,
            denominationCurrency = denominationCurrency,
            expirationDate = expirationDate,
            hasPin = analytics?.hasPin,
            pinLength = analytics?.pinLength?.toInt(),
            hasBarcode = analytics?.hasBarcode,
            hasCode = analytics?.hasCode,
            codeLength = analytics?.codeLength?.toInt(),
            hasOnlineRedemption = analytics?.hasRedemptionLink,
            onlineRedemptionLink = onlineRedemptionLink,
            inStoreRedemptionBarcodeFormat = inStoreRedemptionBarcodeFormat,
            isRedeemable = analytics?.isRedeemable,
            validityDays = analytics?.validityDays?.toInt(),
            hasExpirationDate = analytics?.hasExpiry,
            isPromoted = analytics?.isPromoted,
            maxRedemptions = analytics?.maxRedemptions?.toInt(),
            hasInStore = analytics?.hasInStoreRedemption,
            isVisible = analytics?.isVisible,
            redemptionCount = analytics?.redemptionCount?.toInt(),
            isActive = analytics?.isActive,
            isFeatured = analytics?.isFeatured,
            viewCount = analytics?.viewCount?.toInt(),
            hasBalance = analytics?.hasBalance,
            isNew = analytics?.isNew,
            sortOrder = analytics?.sortOrder?.toInt(),
            isEnabled = analytics?.isEnabled,
            isPinned = analytics?.isPinned,
            position = analytics?.position?.toInt(),
            hasOnline = analytics?.hasOnline,
            virtualRedemptionUrl = virtualRedemptionUrl,
            virtualRedemptionBarcodeFormat = commonRedemptionBarcodeFormat,
            isSponsored = analytics?.isSponsored,
            shareCount = analytics?.cardCount?.toInt(),
            isBadged = analytics?.isBadged,
            isRecommended = analytics?.isRecommended,
            clickCount = analytics?.clickCount?.toInt(),
            isPopular = analytics?.isPopular,
            isTrending = analytics?.isTrending,
            impressionCount = analytics?.impressionCount?.toInt(),
            hasImage = analytics?.hasImage
        )
    }


    /**
     * Reports the selected funding card. The path, brand ids, expiry and state are computed up
     * front, and only the brand name needs a lookup. A card without a brand is returned with
     * brandName null, and a card with a brand gets its name filled in from the brand logo source.
     */
    override fun observeCardList(selectedFundingCard: SyncedData<FundingCard>): f_2<FundingCardGroupedProperties> {
        val fundingCardData = selectedFundingCard.data
        val fundingCardPath = selectedFundingCard.path
        // Both the full path string and the path's resourceId are reported.
        val cardPathAsString = fundingCardPath.asString()

        val brandPath = fundingCardData.brand
        val brandPathId = brandPath?.id
        // brandId is the brand's own id, while brandResourceId is the resource id of the path
        // built by toBrandPath; both are null when the card has no brand.
        val brandPathResourceId = brandPath?.toBrandPath()?.resourceId
        // Month and year are reported as Double, so a month of 7 becomes 7.0.
        val expiryMonth = fundingCardData.expiryDate.month.toDouble()
        val expiryYear = fundingCardData.expiryDate.year.toDouble()
        // Each known state code maps to the analytics state of the same meaning; an unknown code
        // becomes null without being logged.
        val fundingCardState = when (fundingCardData.state.code) {
            FundingCardStateCode.FundingCardStateRequestedByClient -> {
                FundingCardState.REQUESTED_BY_CLIENT
            }
            FundingCardStateCode.FundingCardStateActive -> {
                FundingCardState.ACTIVE
            }
            FundingCardStateCode.FundingCardStateFatalNameMismatch -> {
                FundingCardState.FATAL_NAME_MISMATCH
            }
            FundingCardStateCode.FundingCardStateFatalAlreadyRegistered -> {
                FundingCardState.FATAL_ALREADY_REGISTERED
            }
            FundingCardStateCode.FundingCardStateFatalInvalidCard -> {
                FundingCardState.FATAL_INVALID_CARD
            }
            FundingCardStateCode.FundingCardStateFatalExpired -> {
                FundingCardState.FATAL_EXPIRED
            }
            FundingCardStateCode.FundingCardStateFatalBlocked -> {
                FundingCardState.FATAL_BLOCKED
            }
            FundingCardStateCode.FundingCardStateFatalGeneric -> {
                FundingCardState.FATAL_GENERIC
            }
            FundingCardStateCode.FundingCardStateAuthenticationRequestedByBackend -> {
                FundingCardState.AUTHENTICATION_REQUESTED_BY_BACKEND
            }
            FundingCardStateCode.FundingCardStateAuthenticationCompletedByClient -> {
                FundingCardState.AUTHENTICATION_COMPLETED_BY_CLIENT
            }
            FundingCardStateCode.FundingCardStateFatalAuthenticationDenied -> {
                FundingCardState.FATAL_AUTHENTICATION_DENIED
            }
            FundingCardStateCode.FundingCardStateFatalDeclinedByIssuer -> {
                FundingCardState.FATAL_DECLINED_BY_ISSUER
            }
            FundingCardStateCode.FundingCardStateFatalInteractiveAuthenticationFailed -> {
                FundingCardState.FATAL_INTERACTIVE_AUTHENTICATION_FAILED
            }
            FundingCardStateCode.FundingCardStateFatalInvalidCardData -> {
                FundingCardState.FATAL_INVALID_CARD_DATA
            }
            FundingCardStateCode.FundingCardStateFatalInsufficientFunds -> {
                FundingCardState.FATAL_INSUFFICIENT_FUNDS
            }
            FundingCardStateCode.FundingCardStateFatalGenericRetryable -> {
                FundingCardState.FATAL_GENERIC_RETRYABLE
            }
            is FundingCardStateCode.FundingCardStateUnknown -> {
                null
            }
        }
        // The masked number is taken as stored on the card, whereas createCardRequest masks a raw
        // number itself.
        val maskedPan = fundingCardData.maskedPan

        // These base properties have brandName left null. They are returned directly when there is
        // no brand and serve as the template copied when there is one.
        val fundingCardGroupedProperties = FundingCardGroupedProperties(
            brandId = brandPathId,
            path = cardPathAsString,
            resourceId = fundingCardPath.resourceId,
            brandName = null,
            brandResourceId = brandPathResourceId,
            maskedPan = maskedPan,
            year = expiryYear,
            month = expiryMonth,
            state = fundingCardState
        )
        // The when keeps the brand lookup off the path for cards without a brand.
        return when (brandPath) {
            null -> {
                f_2.u(fundingCardGroupedProperties)
            }
            else -> {
                // The lambda copies every field from the base properties and sets only brandName,
                // which is null when the fetched logo result has no data.
                brandManager.get().fetchLogoData(brandPath.toBrandPath())
                    .v { brand ->
                        FundingCardGroupedProperties(
                            brandId = fundingCardGroupedProperties.brandId,
                            path = fundingCardGroupedProperties.path,
                            resourceId = fundingCardGroupedProperties.resourceId,
                            brandName = brand.data?.name,
                            brandResourceId = fundingCardGroupedProperties.brandResourceId,
                            maskedPan = fundingCardGroupedProperties.maskedPan,
                            year = fundingCardGroupedProperties.year,
                            month = fundingCardGroupedProperties.month,
                            state = fundingCardGroupedProperties.state
                        )
                    }
            }
        }
    }

    /**
     * isFullwidthVisible comes from the product's own fullWidthBanner, with null read as false,
     * while isBaseOffer comes from the isFullwidth argument. productDiscount is passed in already
     * computed and may be null.
     */
    override fun createCardAlert(
        position: Int,
        product: ClickoutProduct,
        isFullwidth: Boolean,
        productDiscount: Int?
    ): ClickoutProductGroupedProperties {
        return ClickoutProductGroupedProperties(
            position = position,
            url = product.url,
            brandId = product.brand?.providerId,
            isFullwidthVisible = product.fullWidthBanner ?: false,
            productBadge = product.badge,
            productTitle = product.title,
            productRegularPrice = product.price,
            productOldPrice = product.oldPrice,
            productDiscount = productDiscount,
            isBaseOffer =isFullwidth,
        )
    }

    /**
     * Combines a loyalty card's fields with two looked-up inputs into CardGroupedProperties. The
     * first input is the provider logo, which is fetched only for custom providers. The second is
     * whether the current region state overlaps the provider's regions, checked only for
     * predefined providers. Both inputs go to s_2.o together with a CardStateCombiner built from
     * every argument of this method.
     */
    override fun observeCardUpdate(
        inputCardData: LoyaltyCard,
        proxyObject: ResourcePath,
        inputCardPath: ResourcePath,
        inputCardHasCustomPic: Boolean?,
        inputNote: String?,
        pointsState: PointsState,
        barcodeId: FormattedNumber,
        inputBarcodeIdSecondary: FormattedNumber?,
        validationError: BadFormatError.Reason?,
        barcode: Barcode,
        alreLinState: AlreLinState,
        provider: ResourceProvider
    ): f_2<CardGroupedProperties> {
        // Only a CustomProvider has its logo fetched. The lambda keeps the result when it is an
        // Option and substitutes Option.None otherwise, so this input always holds an Option. Any
        // other provider gets Option.None directly, and a message is logged.
        val cardHasCustomPic = when (provider) {
            is ResourceProvider.CustomProvider -> {
                o_2(providerLogoService.get().fetchProviderLogo(provider), false)
                    .h { logo -> if (logo is Option<*>) logo else Option.None }
            }
            else -> {
                Logger.logMessage("has custom pic = false")
                s_2.g(Option.None)
            }
        }

        // Only a PredefinedProvider carries regions to compare. overlaps is evaluated against the
        // current region state, and every other provider is given false.
        val matchAllBackendCardBrandsToAppCardBrand = when (provider) {
            is ResourceProvider.PredefinedProvider -> {
                val regions = provider.data.regions
                regionService.get().observeState().p().h { currentValue ->
                    currentValue.overlaps(regions)
                }
            }
            else -> {
                s_2.g(false)
            }
        }

        // The combiner is constructed with the caller's inputCardHasCustomPic flag. The logo
        // result computed above is a separate input passed alongside it, not a replacement for
        // that flag.
        return s_2.o(
            cardHasCustomPic,
            matchAllBackendCardBrandsToAppCardBrand,
            CardStateCombiner(
                inputCardData = inputCardData,
                proxyObject = proxyObject,
                inputCardPath = inputCardPath,
                inputCardHasCustomPic = inputCardHasCustomPic,
                inputNote = inputNote,
                pointsBalance = pointsState,
                inputBarcodeId = barcodeId,
                inputBarcodeIdSecondary = inputBarcodeIdSecondary,
                validationError = validationError,
                matchedBarcodes = barcode,
                alreLinState = alreLinState,
                provider = provider
            )
        ).n()
    }

    /**
     * Leaflets and Carousel2 offers report their page count as source, and every other offer type
     * reports null. The remaining fields are read identically in all three branches, so a new
     * field must be added to each branch.
     */
    override fun createCardRemoval(offer: CardContent): OfferGroupedProperties {
        return when (offer) {
            is CardContent.Leaflet -> {
                OfferGroupedProperties(
                    source = offer.pages.size,
                    offerId = offer.resourcePath.resourceId,
                    offerIdentity = offer.resourcePath.asString(),
                    offerUrl = offer.analytics.offerUrl,
                    offerGroupId = offer.analytics.offerGroupId,
                    brandId = offer.analytics.brandId,
                    revision = offer.analytics.baseOfferRevision,
                    offerTitle = offer.title,
                    publisher = offer.analytics.publisher.contentPublisher,
                    pinnedLocations = offer.locationNotifications.size,
                    placements = offer.placements.map { it.place }
                )
            }
            is CardContent.Carousel2 -> {
                OfferGroupedProperties(
                    source = offer.pages.size,
                    offerId = offer.resourcePath.resourceId,
                    offerIdentity = offer.resourcePath.asString(),
                    offerUrl = offer.analytics.offerUrl,
                    offerGroupId = offer.analytics.offerGroupId,
                    brandId = offer.analytics.brandId,
                    revision = offer.analytics.baseOfferRevision,
                    offerTitle = offer.title,
                    publisher = offer.analytics.publisher.contentPublisher,
                    pinnedLocations = offer.locationNotifications.size,
                    placements = offer.placements.map { it.place }
                )
            }
            else -> {
                OfferGroupedProperties(
                    source = null,
                    offerId = offer.resourcePath.resourceId,
                    offerIdentity = offer.resourcePath.asString(),
                    offerUrl = offer.analytics.offerUrl,
                    offerGroupId = offer.analytics.offerGroupId,
                    brandId = offer.analytics.brandId,
                    revision = offer.analytics.baseOfferRevision,
                    offerTitle = offer.title,
                    publisher = offer.analytics.publisher.contentPublisher,
                    pinnedLocations = offer.locationNotifications.size,
                    placements = offer.placements.map { it.place }
                )
            }
        }
    }

    /**
     * Passes the related offer ids through unchanged.
     */
    override fun createCardBatch(relatedOfferIds: ArrayList<String>): NordaLioDisplayedGroupedProperties =
        NordaLioDisplayedGroupedProperties(relatedOfferIds)

    /**
     * Builds provider properties from a store-info Provider, using its id as the second value and
     * never marking it custom.
     */
    override fun createCardFromProvider(providers: Provider): ProviderGroupedProperties =
        ProviderGroupedProperties(providers.name, providers.id, false)


    /**
     * Reports a card-linked coupon: ids and texts from the coupon value, its user state from
     * alreLin.state, and the names of its tags.
     */
    override fun createCardLoyalty(alreLin: AlreLin): CardLinkedCouponProperties {
        val card = alreLin.value
        val inputCouponResourceId = card.path.resourceId
        // couponResourcePath is the string of the collection path derived with toCollectionPath,
        // not of the coupon's own path, while couponId is the coupon's own resource id.
        val inputCouponPath = card.path.toCollectionPath().asString()
        val inputCouponTitle = card.data.content.title
        val inputCouponSubtitle = card.data.content.subtitle
        // A coupon with no state, no state data or no state type reports null without logging. A
        // custom state type is logged and is also reported as null.
        val inputCouponState = when (alreLin.state?.data?.state) {
            AlreLinUserCouponStateType.ActiveType -> {
                CardLinkedCouponStatus.ACTIVE
            }
            AlreLinUserCouponStateType.ActivationRequestedType -> {
                CardLinkedCouponStatus.ACTIVATION_REQUESTED
            }
            AlreLinUserCouponStateType.ActivationErrorType -> {
                CardLinkedCouponStatus.ACTIVATION_ERROR
            }
            is AlreLinUserCouponStateType.CustomType -> {
                Logger.logException(IllegalStateException("The AlreLinUserCouponStateType ${alreLin.state?.data?.state} is not supported in the AlreLinState"))
                null
            }

            null -> null
        }
        // Tags are reduced to their name text. A null tag list becomes an empty list, so cardTags
        // is never null.
        val cardTagsProperties = card.data.content.tags?.map { tag ->
            tag.name.text
        } ?: emptyList()

        return CardLinkedCouponProperties(
            couponId = inputCouponResourceId,
            couponResourcePath = inputCouponPath,
            couponTitle = inputCouponTitle,
            couponSubtitle = inputCouponSubtitle,
            couponState = inputCouponState,
            cardTags = cardTagsProperties
        )
    }

    /**
     * Passes the source through unchanged.
     */
    override fun createCardStatus(source: BrataVexSource): BrataVexGroupedProperties =
        BrataVexGroupedProperties(source)
}
