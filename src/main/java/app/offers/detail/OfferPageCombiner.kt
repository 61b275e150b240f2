/*
 * Turns one offer, an optional custom-tabs client, the current page index and an optional
 * related-offers page into the state of the offer detail screen, choosing its shape by the offer's
 * subtype. Carousels and leaflets list their pages and treat the index one past the last page as
 * the related-offers page when one exists. Coupons, flyers and online coupons get a single page, a
 * deeplink becomes an instruction to open its URL, and a product collection becomes a header
 * followed by product items. Most branches attach handlers that capture the presenter and the
 * offer, and coupon validity is checked against the current clock.
 */
package app.offers.detail

import android.graphics.Color
import android.os.Bundle
import androidx.browser.customtabs.CustomTabsCallback
import androidx.browser.customtabs.CustomTabsClient
import app.asset.LocalizedText
import app.card.content.CardContent
import app.extensions.parseStoredTime
import app.imagery.ArgedString
import app.model.OfferImage
import app.model.OfferProductBrand
import app.model.RgbColor
import offer.browser.BrowserCallback
import feature.offers.carousel.CarouselPageState
import couponpage.CouponPageState
import flyer.FlyerPageState
import leaflet.LeafletPageState
import offers.ui.OnlineCouponPageState
import app.util.monad.Option
import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.offers.ui.OfferDetailAction
import de.belnoza.belnoza.feature.offers.ui.OfferDetailState
import de.belnoza.belnoza.feature.offers.ui.OfferDetailViewModel
import de.belnoza.belnoza.feature.offers.ui.OfferDetailViewModel.ProductBadge
import de.belnoza.belnoza.feature.offers.ui.OfferDetailState.DisplayPageItem.DisplayClickoutCollection.CollectionElement as Item
import de.belnoza.belnoza.feature.offers.ui.OpenProductAction as ProductClickAction
import de.belnoza.belnoza.feature.offers.ui.ProductViewedAction
import java.time.OffsetDateTime
import app.model.BarcodeFormat
import kotlinx.collections.immutable.toImmutableList
import related.offers.NordaLioPageState

/**
 * The same presenter and offer serve every call; apply builds a fresh state each time and keeps
 * nothing between calls.
 */
class OfferPageCombiner(
    private val presenter: OfferDetailViewModel,
    private val offer: CardContent
) : io.reactivex.rxjava3.functions.Function3<Option<*>, Int, Option<NordaLioPageState>, OfferDetailState> {
    /**
     * index is the displayed page position; for paged offers it may equal pages.size, which marks
     * the related-offers page when nordaLioPageState holds a value.
     */
    override fun apply(
        client: Option<*>,
        index: Int,
        nordaLioPageState: Option<NordaLioPageState>
    ): OfferDetailState {
        // This click handler backs the shared menu state; carousel and leaflet swap in an empty
        // menu on the related page, and online coupons always get an empty menu.
        val clickIntent = ClickAction(presenter, offer)
        val menuState = OfferDetailMenuState(clickIntent)
        // The nullable cast accepts an empty option or a CustomTabsClient; any other contained
        // value throws ClassCastException, so callers may pass only those two.
        val customTabClient = client.getOrNull() as CustomTabsClient?
        val nordaLio = nordaLioPageState.getOrNull()

        return when (offer) {
            is CardContent.Carousel -> {
                // The page after the last one shows the recommended offers
                val lastOffer = index == offer.pages.size && nordaLio != null
                // A missing issuer name becomes an empty string, used both as the state title and
                // as the plain-text page title.
                val offerName = offer.issuer.name.orEmpty()
                // Example: with 3 pages and related offers present, index 3 makes lastOffer true,
                // giving the recommended title, no subtitle, a hidden indicator and an empty menu;
                // index 1 gives the issuer name and subtitle "2/3". Without related offers, index
                // 3 never sets lastOffer.
                OfferDetailState.DisplayPageItem.DisplayCarouselPages(
                    title = offerName,
                    pages = offer.pages.mapIndexed { currentIndex, page ->
                        val button = page.button
                        // A page gets a shop click handler only when its button has a URL; a
                        // button with text but no URL shows its text with a null handler.
                        CarouselPageState(
                            pageTitle = page.title,
                            urlImage = page.image?.urlMedium.orEmpty(),
                            shopButtonText = button?.text,
                            onShopButtonClicked = button?.url?.let { url ->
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
                    onPageDisplayed = CarouselPageSelected(offer, nordaLio, presenter),
                    onPageClosed = CarouselPageTapped(presenter, offer),
                    relatedPage = nordaLio,
                    commonState = OfferDetailCommonState(
                        title = if (lastOffer) {
                            LocalizedText.ResourceText(R.string.title_recommended)
                        } else {
                            LocalizedText.PlainText(offerName)
                        },
                        subtitle = if (lastOffer) null else LocalizedText.PlainText("${index + 1}/${offer.pages.size}"),
                        indicatorVisible = !lastOffer,
                        offscreenPageLimit = 1,
                        peekingEnabled = true,
                        menuState = if (lastOffer) OfferDetailMenuState(null) else menuState,
                        currentPageIndex = index
                    )
                )
            }
            is CardContent.Leaflet -> {
                // The page after the last one shows the recommended offers
                val lastOffer = index == offer.pages.size && nordaLio != null
                // The fullscreen-off action is sent while the state is being built, so it goes out
                // again every time apply runs with the related-page index.
                if (lastOffer) {
                    presenter.sendAction(OfferDetailAction.ToggleFullscreen(false))
                }
                val offerName = offer.issuer.name.orEmpty()
                // Unlike the carousel, the common state leaves the indicator and peeking flags at
                // their constructor defaults, and the pages have no shop buttons; hotspot taps
                // carry the page index instead.
                OfferDetailState.DisplayPageItem.DisplayLeafletPages(
                    title = offerName,
                    pages = offer.pages.mapIndexed { currentIndex, page ->
                        LeafletPageState(
                            urlImage = page.image?.urlMedium.orEmpty(),
                            urlHighResImage = page.image?.urlLow.orEmpty(),
                            hotspots = page.hotSpots.orEmpty(),
                            onHotspotClicked = HotspotClickHandler(
                                presenter,
                                currentIndex,
                                offer,
                                customTabClient
                            )
                        )
                    },
                    onPageDisplayed = LeafletPageSelected(offer, nordaLio, presenter),
                    onPageClosed = LeafletPageSwipe(presenter, offer),
                    relatedPage = nordaLio,
                    commonState = OfferDetailCommonState(
                        title = if (lastOffer) {
                            LocalizedText.ResourceText(R.string.title_recommended)
                        } else {
                            LocalizedText.PlainText(offerName)
                        },
                        subtitle = if (lastOffer) null else LocalizedText.PlainText("${index + 1}/${offer.pages.size}"),
                        offscreenPageLimit = 1,
                        menuState = if (lastOffer) OfferDetailMenuState(null) else menuState,
                        currentPageIndex = index
                    )
                )
            }
            is CardContent.Coupon -> {
                // Validity takes precedence over custom text: before the start date the button
                // shows not-valid-yet, after the end date not-valid-anymore, and otherwise the
                // offer's own reveal text or the default use-now text. A coupon with no dates
                // always takes the text path.
                val revealButtonText: ArgedString = when {
                    isBeforeStart(offer) -> ArgedString.Resource(R.string.coupon_not_valid_yet)
                    isAfterEnd(offer) -> ArgedString.Resource(R.string.coupon_not_valid_anymore)
                    else -> {
                        val text = offer.revealButtonText
                        if (text != null) {
                            ArgedString.PlainText(text)
                        } else {
                            ArgedString.Resource(R.string.coupon_use_now)
                        }
                    }
                }

                val image = offer.image
                val code = offer.code
                val barcodeData = code?.barcode
                val barcodeContent = barcodeData?.content
                val barcodeFormat = barcodeData?.format
                // Barcodes of an unknown format are not rendered
                val barcode = if (barcodeContent != null && barcodeFormat != null) {
                    // The format is re-parsed from its name; an unknown result drops the barcode
                    // image, while barcodeContent is still passed on below as barcodeData.
                    val format = BarcodeFormat.BarcodeFormatParser.parse(barcodeFormat.name)
                    if (format is BarcodeFormat.UnknownBarcodeFormat) {
                        null
                    } else {
                        // createFirst receives the parsed format followed by the Code128 and QR
                        // formats, in that order.
                        presenter.barcodeManager.createFirst(
                            barcodeContent,
                            arrayOf(
                                format,
                                BarcodeFormat.Code128Format.instance,
                                BarcodeFormat.QrCodeFormat.instance
                            )
                        )
                    }
                } else {
                    null
                }

                // Missing image URLs become empty strings and a missing ratio becomes 1.0;
                // isRevealed comes from the offer's stored state, not from this builder.
                val couponPageState = CouponPageState(
                    urlImage = image.urlMedium.orEmpty(),
                    imageRatio = image.ratio?.toDouble() ?: 1.0,
                    title = offer.title,
                    text = offer.description,
                    termsAndConditions = offer.termsAndConditions,
                    barcode = barcode,
                    barcodeData = barcodeContent,
                    couponCode = code?.value,
                    validityText = presenter.offerFormatter.get().formatLabel(offer),
                    revealButtonText = revealButtonText,
                    revealButtonClicked = OnRevealClick(presenter, offer),
                    isRevealed = offer.state.revealed
                )
                val offerName = offer.issuer.name.orEmpty()
                OfferDetailState.DisplayPageItem.DisplayCoupon(
                    title = offerName,
                    page = couponPageState,
                    commonState = OfferDetailCommonState(
                        title = LocalizedText.PlainText(offerName),
                        subtitle = null,
                        menuState = menuState
                    )
                )
            }
            is CardContent.Flyer -> {
                val button = offer.button
                // The flyer shows a button only when both text and URL are set; the pair carries
                // the label and the handler, and a null pair means no button.
                val hotSpot = if (button?.text != null && button.url != null) {
                    button.text to OnHotspot(presenter, offer, button, customTabClient)
                } else {
                    null
                }
                val offerName = offer.issuer.name.orEmpty()
                OfferDetailState.DisplayPageItem.DisplayFlyer(
                    title = offerName,
                    page = FlyerPageState(
                        urlHighResImage = offer.image.urlLow.orEmpty(),
                        imageRatio = offer.image.ratio?.toDouble() ?: 1.0,
                        title = offer.title,
                        text = offer.description,
                        button = hotSpot
                    ),
                    commonState = OfferDetailCommonState(
                        title = LocalizedText.PlainText(offerName),
                        subtitle = null,
                        menuState = menuState
                    )
                )
            }
            is CardContent.Deeplink -> {
                val code = offer.browserParameters?.onlineCouponCode
                val url = offer.url
                // Without a client, no session is created and the deeplink state carries a null
                // session. With a client, browser navigation events are forwarded to a
                // BrowserCallback built from the presenter's analytics, this offer and its URL.
                // newSession itself may also return null.
                val session = if (customTabClient == null) {
                    null
                } else {
                    val callback = BrowserCallback(presenter.analytics.get(), offer, url)
                    customTabClient.newSession(
                        object : CustomTabsCallback() {
                            override fun onNavigationEvent(navigationEvent: Int, extras: Bundle?) {
                                callback.onBrowserResult(navigationEvent)
                            }
                        },
                        1222
                    )
                }
                // primaryColor is null when the color scheme has no primary color; otherwise
                // toColor turns it into an opaque Android color int.
                OfferDetailState.OpenDeepLink(
                    deepLinkUrl = url,
                    session = session,
                    couponCode = code,
                    primaryColor = offer.colorScheme.colorPrimary?.toColor()
                )
            }
            is CardContent.OnlineCoupon -> {
                // Uses the same date precedence as coupons, but the fallback is always the offer's
                // useButtonText, with no default resource.
                val useButtonText: ArgedString = when {
                    isBeforeStart(offer) -> ArgedString.Resource(R.string.coupon_not_valid_yet)
                    isAfterEnd(offer) -> ArgedString.Resource(R.string.coupon_not_valid_anymore)
                    else -> ArgedString.PlainText(offer.useButtonText)
                }

                val couponPageState = OnlineCouponPageState(
                    urlImage = offer.image.urlMedium.orEmpty(),
                    imageRatio = offer.image.ratio?.toDouble() ?: 1.0,
                    title = offer.title,
                    text = offer.description,
                    button = offer.button,
                    termsAndConditions = offer.termsAndConditions,
                    showCouponCode = offer.showCouponCode,
                    validityText = presenter.offerFormatter.get().formatLabel(offer),
                    useButtonText = useButtonText,
                    useButtonClicked = OnlineCouponButtonClick(customTabClient, presenter, offer),
                    copyButtonClicked = OnlineCouponRevealClick(presenter, offer)
                )
                val offerName = offer.issuer.name.orEmpty()
                // Online coupons get an empty menu state, unlike coupons and flyers.
                OfferDetailState.DisplayPageItem.DisplayOnlineCoupon(
                    title = offerName,
                    page = couponPageState,
                    commonState = OfferDetailCommonState(
                        title = LocalizedText.PlainText(offerName),
                        subtitle = null,
                        menuState = OfferDetailMenuState(null)
                    )
                )
            }
            is CardContent.ClickoutProductCollection -> {
                // The header shows the issuer only when showIssuerLogo is set.
                val header = Item.Header(
                    collectionTitle = offer.title,
                    collectionIssuer = if (offer.showIssuerLogo) offer.issuer else null
                )
                val products = offer.products.mapIndexed { productIndex, product ->
                    // Sale badge with the discount computed from the old and the current price
                    val badge = if (offer.showSaleBadge) {
                        val price = product.price
                        val oldPrice = product.old_price
                        // Both prices must be present; if either is missing, the product gets no
                        // badge even when showSaleBadge is set.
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
                            // Example: an old price parsed to 10.0 and a price parsed to 7.5 give
                            // (10.0 - 7.5) / 10.0 * 100 = 25, so the text is "-25%"; toInt
                            // truncates, so 33.33 becomes 33. A price at or above the old price
                            // gives 0 or less and a badge with no text. A price that fails to
                            // parse gives no discount and the sale resource text.
                            if (discount != null) {
                                if (discount > 0) {
                                    ProductBadge(discount, ArgedString.PlainText("-$discount%"))
                                } else {
                                    ProductBadge(discount, null)
                                }
                            } else {
                                ProductBadge(null, ArgedString.Resource(R.string.sale))
                            }
                        } else {
                            null
                        }
                    } else {
                        null
                    }

                    // Each product's selection records its position in the collection and is
                    // shared by that product's impression and click handlers.
                    val selection = OfferDetailViewModel.Selection2(productIndex, null)
                    val productViewed = ProductViewedAction(presenter, offer, product, selection)
                    val productClick = ProductClickAction(presenter, offer, product, customTabClient, selection)
                    // The image text falls back from the computed badge text to the product's own
                    // badge string, so a zero or negative discount shows that string. A missing
                    // image becomes an all-null OfferImage, and the brand is kept only when
                    // show_issuer_logo is true.
                    Item.CollectionItem(
                        issuer = product.image ?: OfferImage(null, null, null, null, null),
                        title = product.title.orEmpty(),
                        offerDetails = product.brand?.takeIf { product.show_issuer_logo == true } ?: OfferProductBrand(),
                        subtitle = product.price.orEmpty(),
                        imageSource = badge?.text ?: ArgedString.PlainText(product.badge.orEmpty()),
                        ctaLabel = product.old_price.orEmpty(),
                        ctaUrl = product.url.orEmpty(),
                        highlighted = product.full_width_banner == true,
                        onClick = productClick,
                        onImpress = productViewed
                    )
                }
                // The header is placed before the products
                OfferDetailState.DisplayPageItem.DisplayClickoutCollection(
                    collectionElements = (listOf(header) + products).toImmutableList(),
                    onCollectionClosed = OfferItemChanged(presenter, offer),
                    commonState = OfferDetailCommonState(
                        menuState = menuState
                    )
                )
            }
        }
    }

    /**
     * A missing start date counts as already started; at exactly the start instant the offer is
     * not before start, so it counts as valid.
     */
    private fun isBeforeStart(offer: CardContent): Boolean {
        val from = offer.validity.from ?: return false
        return OffsetDateTime.now().isBefore(from.parseStoredTime())
    }

    /**
     * A missing end date never expires; at exactly the end instant the offer is not yet after end,
     * so both bounds are inclusive.
     */
    private fun isAfterEnd(offer: CardContent): Boolean {
        val until = offer.validity.until ?: return false
        return OffsetDateTime.now().isAfter(until.parseStoredTime())
    }
}

/**
 * Each component is converted with toInt and passed to Color.rgb, which yields an opaque color
 * with full alpha.
 */
internal fun RgbColor.toColor(): Int = Color.rgb(red.toInt(), green.toInt(), blue.toInt())
