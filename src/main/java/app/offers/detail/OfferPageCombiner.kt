package app.offers.detail

import android.app.PendingIntent
import android.content.Intent
import android.graphics.Color
import app.asset.LocalizedText
import app.asset.plainText
import app.offer.model.Offer
import browser.BrowserCallback
import offers.carousel.CarouselPageState
import app.offers3.CouponPageState
import app.offers.flyer.OfferPageState
import app.offers.leaflet.LeafletPageState
import app.coupon.OnlineCouponPageState
import app.util.monad.Option
import app.util.time.parseOffsetDateTime
import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.offers.ui.OfferDetailAction
import de.belnoza.belnoza.feature.offers.ui.OfferDetailViewModel
import de.belnoza.belnoza.feature.offers.ui.OfferDetailViewModel.ProductBadge
import de.belnoza.belnoza.feature.offers.ui.OfferPage
import de.belnoza.belnoza.feature.offers.ui.OfferPage.Content.ClickoutProductCollection.Item
import de.belnoza.belnoza.feature.offers.ui.ProductClickAction
import de.belnoza.belnoza.feature.offers.ui.ProductViewedAction
import `j$`.time.OffsetDateTime
import app.model.BarcodeFormat
import nordalio.NordaLioPageState

class OfferPageCombiner(
    private val presenter: OfferDetailViewModel,
    private val offer: Offer
) : io.reactivex.rxjava3.functions.Function3<Option<w.c_2>, Int, Option<NordaLioPageState>, OfferPage> {
    override fun apply(
        client: Option<w.c_2>,
        index: Int,
        nordaLioPageState: Option<NordaLioPageState>
    ): OfferPage {
        val clickIntent = ClickAction(presenter, offer)
        val menuState = OfferDetailMenuState(clickIntent)
        val customTabClient = client.getOrNull()
        val nordaLio = nordaLioPageState.getOrNull()

        return when (offer) {
            is Offer.Carousel -> {
                // The page after the last one shows the recommended offers
                val lastOffer = index == offer.pages.size && nordaLio != null
                OfferPage.Content.Carousel(
                    offerName = offer.issuer.name,
                    carouselPageStates = offer.pages.mapIndexed { currentIndex, page ->
                        val button = page.button
                        CarouselPageState(
                            title = page.title,
                            image = page.image.urlMedium,
                            button = button?.text,
                            onButtonClick = button?.url?.let { url ->
                                OpenProductAction(
                                    presenter = presenter,
                                    offer = offer,
                                    pageIndex = currentIndex,
                                    page = page,
                                    url = url,
                                    customTabsClient = customTabClient
                                )
                            }
                        )
                    },
                    carouselPageSelected = CarouselPageSelected(offer, nordaLio, presenter),
                    onSwipe = CarouselPageSwipe(presenter, offer),
                    nordaLio = nordaLio,
                    state = OfferDetailCommonState(
                        coordinatorTitle = if (lastOffer) {
                            LocalizedText.ResourceText(R.string.title_recommended)
                        } else {
                            plainText(offer.issuer.name)
                        },
                        coordinatorSubtitle = if (lastOffer) null else plainText("${index + 1}/${offer.pages.size}"),
                        showPageIndicator = !lastOffer,
                        extraPageCount = 1,
                        isCarousel = true,
                        menuState = if (lastOffer) OfferDetailMenuState(null) else menuState,
                        currentPage = index
                    )
                )
            }
            is Offer.Leaflet -> {
                // The page after the last one shows the recommended offers
                val lastOffer = index == offer.pages.size && nordaLio != null
                if (lastOffer) {
                    presenter.sendAction(OfferDetailAction.ToggleFullscreen(false))
                }
                OfferPage.Content.Leaflet(
                    offerName = offer.issuer.name,
                    leafletPageStates = offer.pages.mapIndexed { currentIndex, page ->
                        LeafletPageState(
                            url = page.image.urlMedium,
                            urlHeader = page.image.urlLow,
                            hotSpots = page.hotSpots.orEmpty(),
                            onHotSpotClick = HotspotClickHandler(
                                presenter,
                                currentIndex,
                                offer,
                                customTabClient
                            )
                        )
                    },
                    offerPageSelected = LeafletPageSelected(offer, nordaLio, presenter),
                    onSwipe = LeafletPageSwipe(presenter, offer),
                    nordaLio = nordaLio,
                    state = OfferDetailCommonState(
                        coordinatorTitle = if (lastOffer) {
                            LocalizedText.ResourceText(R.string.title_recommended)
                        } else {
                            plainText(offer.issuer.name)
                        },
                        coordinatorSubtitle = if (lastOffer) null else plainText("${index + 1}/${offer.pages.size}"),
                        extraPageCount = 1,
                        menuState = if (lastOffer) OfferDetailMenuState(null) else menuState,
                        currentPage = index
                    )
                )
            }
            is Offer.Coupon -> {
                val now = OffsetDateTime.now()
                val dateStart = parseOffsetDateTime(offer.validity.validFrom)
                val dateEnd = parseOffsetDateTime(offer.validity.validUntil)
                val title: LocalizedText = when {
                    now.isBefore(dateStart) -> LocalizedText.ResourceText(R.string.coupon_not_valid_yet)
                    now.isAfter(dateEnd) -> LocalizedText.ResourceText(R.string.coupon_not_valid_anymore)
                    else -> {
                        val revealButtonText = offer.revealButtonText
                        if (revealButtonText != null) {
                            plainText(revealButtonText)
                        } else {
                            LocalizedText.ResourceText(R.string.coupon_use_now)
                        }
                    }
                }

                val image = offer.image
                val code = offer.code
                val barcodeData = code?.barcode
                // Barcodes of an unknown format are not rendered
                val barcode = if (barcodeData != null) {
                    val format = BarcodeFormat.fromValue(barcodeData.format.value)
                    if (format is BarcodeFormat.Unknown) {
                        null
                    } else {
                        presenter.barcodeManager.createBarcode(
                            value = barcodeData.content,
                            format = arrayOf(
                                format,
                                BarcodeFormat.Code128,
                                BarcodeFormat.QrCode
                            )
                        )
                    }
                } else {
                    null
                }

                val couponPageState = CouponPageState(
                    image = image.urlMedium,
                    imageRatio = image.ratio.toDouble(),
                    couponTitle = offer.title,
                    description = offer.description,
                    termsConditions = offer.termsAndConditions,
                    barcode = barcode,
                    barcodeRaw = barcodeData?.content,
                    couponCode = code?.value,
                    revealText = presenter.offerFormatter.get().format(offer),
                    validityText = title,
                    onRevealClick = OnRevealClick(presenter, offer),
                    isCouponRevealed = offer.userState.isRevealed
                )
                val offerName = offer.issuer.name
                OfferPage.Content.Coupon(
                    offerName = offerName,
                    offerState = couponPageState,
                    state = OfferDetailCommonState(
                        coordinatorTitle = plainText(offerName),
                        coordinatorSubtitle = null,
                        menuState = menuState
                    )
                )
            }
            is Offer.Flyer -> {
                val hotSpot = offer.button?.let { button ->
                    button.text to OnHotspot(presenter, offer, button, customTabClient)
                }
                OfferPage.Content.Flyer(
                    offerName = offer.issuer.name,
                    flyerPageState = OfferPageState(
                        image = offer.image.urlLow,
                        ratio = offer.image.ratio.toDouble(),
                        title = offer.title,
                        description = offer.description,
                        hotSpot = hotSpot
                    ),
                    state = OfferDetailCommonState(
                        coordinatorTitle = plainText(offer.issuer.name),
                        coordinatorSubtitle = null,
                        menuState = menuState
                    )
                )
            }
            is Offer.Deeplink -> {
                val code = offer.browserParameters?.onlineCouponCode
                val colorScheme = offer.theme.color
                val color = Color.rgb(
                    colorScheme.red.toInt(),
                    colorScheme.green.toInt(),
                    colorScheme.blue.toInt()
                )
                val analytics = presenter.analytics.get()
                val url = offer.url!!
                val connection = if (customTabClient == null) {
                    null
                } else {
                    val callback = BrowserCallback(analytics, offer, url)
                    customTabClient.b(
                        callback,
                        PendingIntent.getActivity(
                            customTabClient.c,
                            1222,
                            Intent(),
                            PendingIntent.FLAG_IMMUTABLE
                        )
                    )
                }
                OfferPage.Deeplink(
                    connection = connection,
                    color = color,
                    url = url,
                    code = code
                )
            }
            is Offer.OnlineCoupon -> {
                val now = OffsetDateTime.now()
                val dateStart = parseOffsetDateTime(offer.validity.validFrom)
                val dateEnd = parseOffsetDateTime(offer.validity.validUntil)
                val onButtonClick = OnlineCouponButtonClick(customTabClient, presenter, offer)
                val title: LocalizedText = when {
                    now.isBefore(dateStart) -> LocalizedText.ResourceText(R.string.coupon_not_valid_yet)
                    now.isAfter(dateEnd) -> LocalizedText.ResourceText(R.string.coupon_not_valid_anymore)
                    else -> plainText(offer.revealButtonText)
                }

                val couponPageState = OnlineCouponPageState(
                    image = offer.image.urlMedium,
                    imageRatio = offer.image.ratio.toDouble(),
                    couponTitle = offer.title,
                    description = offer.description,
                    button = offer.button,
                    termsConditions = offer.termsAndConditions,
                    isAlreadyUsed = offer.showCouponCode,
                    revealText = presenter.offerFormatter.get().format(offer),
                    validityText = title,
                    onButtonClick = onButtonClick,
                    onRevealClick = OnlineCouponRevealClick(presenter, offer)
                )
                val offerName = offer.issuer.name
                OfferPage.Content.OnlineCoupon(
                    offerName = offerName,
                    offerState = couponPageState,
                    state = OfferDetailCommonState(
                        coordinatorTitle = plainText(offerName),
                        coordinatorSubtitle = null,
                        menuState = OfferDetailMenuState(null)
                    )
                )
            }
            is Offer.ClickoutProductCollection -> {
                val header = Item.Header(
                    title = offer.title,
                    providerBrand = if (offer.showIssuerLogo) offer.issuer else null
                )
                val products = offer.products.map { product ->
                    // Sale badge with the discount computed from the old and the current price
                    val badge = if (offer.showSaleBadge) {
                        val price = product.price
                        val oldPrice = product.oldPrice
                        if (price != null && oldPrice != null) {
                            val parsedOldPrice = OfferDetailViewModel.parsePrice(oldPrice)
                            val discount = if (parsedOldPrice != null) {
                                val oldValue = parsedOldPrice.toDouble()
                                val parsedPrice = OfferDetailViewModel.parsePrice(price)
                                if (parsedPrice != null) {
                                    ((oldValue - parsedPrice.toDouble()) / oldValue * 100).toInt()
                                } else {
                                    null
                                }
                            } else {
                                null
                            }
                            if (discount != null) {
                                if (discount > 0) {
                                    ProductBadge(discount, plainText("-$discount%"))
                                } else {
                                    ProductBadge(discount, null)
                                }
                            } else {
                                ProductBadge(null, LocalizedText.ResourceText(R.string.sale))
                            }
                        } else {
                            null
                        }
                    } else {
                        null
                    }

                    val productViewed = ProductViewedAction(presenter, offer, product, badge)
                    val productClick = ProductClickAction(presenter, offer, product, customTabClient, badge)
                    Item.Product(
                        image = product.image,
                        title = product.title,
                        providerBrand = if (product.showIssuerLogo == true) product.brand else null,
                        url = product.url,
                        badge = badge?.text,
                        oldPrice = product.oldPrice,
                        price = product.price,
                        fullWidth = product.fullWidthBanner == true,
                        onClick = productClick,
                        onBind = productViewed
                    )
                }
                // The header is placed after the products
                OfferPage.Content.ClickoutProductCollection(
                    items = y60.a_2.b(products + listOf(header)),
                    onItemsVisible = ProductCollectionAction(presenter, offer),
                    state = OfferDetailCommonState(
                        menuState = menuState
                    )
                )
            }
        }
    }
}
