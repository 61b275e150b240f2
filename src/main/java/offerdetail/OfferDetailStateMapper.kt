/*
 * Builds the offer detail screen state from one card, the current page index, an optional custom
 * tabs client and optional related-offer page state (nordaLio). It implements RxJava's
 * three-argument function, so each apply call produces a fresh state from whichever inputs it is
 * given. The result depends on the card's content type: each branch builds page states, a toolbar
 * header and callbacks. Those callbacks call back into the view model for analytics, link opening,
 * coupon copying and loading related offers. The unwrapped browser client is handed to every
 * callback that opens a link.
 */
package offerdetail

import android.graphics.Color
import analytics.events.LeafletOfferPageDisplayedEvent
import analytics.events.LeafletOfferPageDisplayedWithDurationEvent
import analytics.events.LeafletNordaLioDisplayedEvent
import analytics.events.OfferImpressedEvent
import analytics.events.OnlineIxteRenButtonClickedEvent
import analytics.events.OnlineIxteRenCopyButtonClickedEvent
import analytics.offer2.OfferImpressionPlace
import androidx.browser.customtabs.CustomTabsClient
import app.card.content.CardContent
import app.extensions.parseStoredTime
import app.imagery.plainText
import app.imagery.resource
import app.model.BarcodeFormat
import common.monad.Option
import offer.browser.BrowserCallback
import couponpage.CouponPageState
import flyer.FlyerPageState
import leaflet.LeafletPageState
import logging.Logger
import offers.ui.OnlineCouponPageState
import feature.offers.carousel.CarouselPageState
import related.offers.NordaLioPageState
import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.offers.ui.OfferDetailAction
import de.belnoza.belnoza.feature.offers.ui.OfferDetailState
import de.belnoza.belnoza.feature.offers.ui.OfferDetailState.DisplayPageItem.DisplayClickoutCollection.CollectionElement
import de.belnoza.belnoza.feature.offers.ui.OfferDetailViewModel
import de.belnoza.belnoza.feature.offers.ui.ProductClickAction
import de.belnoza.belnoza.feature.offers.ui.ProductViewAction
import de.belnoza.belnoza.feature.offers.ui.StoreIdColorConsumer
import de.belnoza.belnoza.feature.offers.ui.StoreIdColorErrorConsumer
import io.reactivex.rxjava3.functions.Function3
import java.time.OffsetDateTime
import kotlinx.collections.immutable.toImmutableList

/**
 * The card and view model stay fixed for the mapper's lifetime; only the client, page index and
 * related offers change between apply calls.
 */
class OfferDetailStateMapper internal constructor(
    val card: CardContent,
    val viewModel: OfferDetailViewModel,
) : Function3<Option<CustomTabsClient>, Int, Option<NordaLioPageState>, OfferDetailState> {

    /**
     * with(viewModel) makes the view model the implicit receiver, so unqualified helpers such as
     * sendAction, disposables, barcodeManager and offerFormatter resolve against it.
     */
    override fun apply(
        client: Option<CustomTabsClient>,
        pageIndex: Int,
        nordaLioPageState: Option<NordaLioPageState>,
    ): OfferDetailState = with(viewModel) {
        // Both Options are unwrapped to nullables up front, so the branches below handle a missing
        // browser client or missing related offers with plain null checks and safe calls.
        val toolbarSession = client.value
        val nordaLioNonNull = nordaLioPageState.value
        // Nothing runs while the state is mapped; the lambda only fires when the toolbar menu item
        // is clicked. It then fetches data for the card's store id and maps it through
        // ProviderOffersLoader before subscribing. The subscription is added to the view model's
        // disposables so it is disposed together with them.
        val subscribeNordaLio = CardDetailAction {
            val storeId = card.cardId.value
            val storeIdSingleColor = storeManager.get().simpleFetchAndStore(storeId)
            val offersStream = ProviderOffersLoader(viewModel)
            val clusterColorRx = storeIdSingleColor.map(offersStream).subscribe(
                StoreIdColorConsumer(viewModel, storeId),
                StoreIdColorErrorConsumer(viewModel, storeId),
            )
            disposables.add(clusterColorRx)
        }
        // Every branch yields a complete OfferDetailState, so switching on the card type is the
        // only place a new content type needs a mapping.
        when (card) {
            is CardContent.Carousel2 -> with(card) {
                // The index one past the last page is the related-offers page, and it counts as
                // showing only when related offers exist. Example: with 5 pages, pageIndex 5 and
                // non-null nordaLio, allPagesVisible is true. With nordaLio null, the same index
                // leaves it false.
                val allPagesViewedIndex = pages.size
                val allPagesVisible = pageIndex == allPagesViewedIndex && nordaLioNonNull != null
                val providerName = issuer.name
                // From here on, pages is the mapped list and shadows the card's pages; mapIndexed
                // keeps the size equal, so the indicator below still counts real pages. A shop
                // button callback exists only when the page metadata carries button text, which
                // makes the non-null assertion inside safe.
                val pages = pages.mapIndexed { index, page ->
                    CarouselPageState(
                        title = page.title,
                        card = page.image.url,
                        backgroundImage = page.metadata?.url,
                        shopButtonCallback = page.metadata
                            ?.takeIf { it.text != null }
                            ?.let { pageMetadata ->
                                ShopButtonClicked(
                                    viewModel = viewModel,
                                    cardContent = card,
                                    pageIndex = index,
                                    carouselPage = page,
                                    offerButtonText = pageMetadata.text!!,
                                    tabSession = toolbarSession,
                                )
                            },
                    )
                }
                // Both page callbacks capture the card and the view model; the opened callback
                // also receives the possibly null related offers.
                val pageOpened = PagesDisplayedCallback(
                    card = card,
                    nordaLio = nordaLioNonNull,
                    viewModel = viewModel,
                )
                // On the related-offers page the toolbar shows the related-offers title, no page
                // counter and no menu. On every other page it shows the provider name and the
                // counter.
                OfferDetailState.DisplayPageItem.DisplayCarouselPages(
                    brandName = providerName,
                    pages = pages,
                    pageOpened = pageOpened,
                    pageSelected = PagesClosedCallback(
                        viewModel = viewModel,
                        card = card,
                    ),
                    nordaLio = nordaLioNonNull,
                    header = defaultHeader(
                        toolbarTitle = plainText(providerName).takeIf { !allPagesVisible }
                            ?: resource(R.string.ow_detail_toolbar_related_offers),
                        toolbarIndicator = when {
                            // The counter is 1-based. Example: pageIndex 2 of 5 pages shows "3/5".
                            allPagesVisible -> null
                            else -> plainText("${pageIndex + 1}/${pages.size}")
                        },
                        toolbarMenuVisible = !allPagesVisible,
                        toolbarTitleMaxLines = 1,
                        transparentToolbar = true,
                        onToolbarMenuItemClick = when {
                            // On the related-offers page the menu action is built with null, so a
                            // click there does not start another related-offers load.
                            allPagesVisible -> CardDetailAction(null)
                            else -> subscribeNordaLio
                        },
                        currentPageIndex = pageIndex,
                    ),
                )
            }
            is CardContent.Leaflet -> with(card) {
                val allPagesViewedIndex = pages.size
                val allPagesVisible = pageIndex == allPagesViewedIndex && nordaLioNonNull != null
                // Unlike the carousel, the menu is hidden by sending an action to the view model
                // during mapping, so the action is sent again on each apply call that lands on the
                // related-offers page.
                if (allPagesVisible) {
                    sendAction(OfferDetailAction.SetToolbarMenuVisibility(false))
                }
                // Pages without hotspots get an empty list, and each page's hotspot callback knows
                // its own index and the shared browser session.
                val pages = pages.mapIndexed { index, page ->
                    LeafletPageState(
                        thumbnail = page.image.url,
                        image = page.image.highResUrl,
                        hotspots = page.hotSpots ?: emptyList(),
                        onHotspotClick = LeafletHotspotClicked(viewModel, index, card, toolbarSession),
                    )
                }
                // An index at or past the page count means the related-offers page. There,
                // tracking happens only if related offers exist: one event listing every related
                // offer id, then one impression event per related offer. A real page index tracks
                // a single page-displayed event with that page.
                val pageSelected = { index: Int ->
                    if (index >= card.pages.size) {
                        // If related offers are absent, selecting the page past the end is not
                        // tracked at all.
                        if (nordaLioNonNull != null) {
                            Logger.debug("OfferDetailViewModel: displaying related offers of leaflet")
                            viewModel.analytics.get().track(
                                LeafletNordaLioDisplayedEvent(
                                    card,
                                    viewModel.trackingSource,
                                    nordaLioNonNull.offers.map { it.offer.content.trackingData.offerId },
                                )
                            )
                            for (relatedOffer in nordaLioNonNull.offers) {
                                viewModel.analytics.get().track(
                                    OfferImpressedEvent(relatedOffer.offer.content, OfferImpressionPlace.RELATED_OFFERS)
                                )
                            }
                        }
                    } else {
                        // card.pages is used instead of the shadowing mapped list because the
                        // event needs the original page model.
                        Logger.debug("OfferDetailViewModel: displaying leaflet page: a$index")
                        viewModel.analytics.get().track(
                            LeafletOfferPageDisplayedEvent(card, index, card.pages[index], viewModel.trackingSource)
                        )
                    }
                }
                // Opening a page is tracked separately from selecting it and carries how long it
                // was displayed. No toolbarMenuVisible is passed here; the menu is hidden through
                // the action sent above.
                OfferDetailState.DisplayPageItem.DisplayLeafletPages(
                    title = issuer.name,
                    pages = pages,
                    onPageOpened = { index: Int, duration: Long ->
                        viewModel.analytics.get().track(
                            LeafletOfferPageDisplayedWithDurationEvent(
                                card,
                                index,
                                card.pages[index],
                                viewModel.trackingSource,
                                duration,
                            )
                        )
                    },
                    onPageSelected = pageSelected,
                    nordaLioPageState = nordaLioNonNull,
                    header = defaultHeader(
                        toolbarTitle = plainText(issuer.name).takeIf { !allPagesVisible }
                            ?: resource(R.string.ow_detail_toolbar_related_offers),
                        toolbarIndicator = when {
                            allPagesVisible -> null
                            else -> plainText("${pageIndex + 1}/${pages.size}")
                        },
                        toolbarTitleMaxLines = 1,
                        onToolbarMenuItemClick = when {
                            allPagesVisible -> CardDetailAction(null)
                            else -> subscribeNordaLio
                        },
                        currentPageIndex = pageIndex,
                    ),
                )
            }
            is CardContent.Coupon -> with(card) {
                // Validity is checked start first. At exactly the from or until instant neither
                // isBefore nor isAfter holds, so both bounds count as valid and the reveal label
                // is shown. Inside the window the card's own reveal text wins over the default
                // label.
                val now = OffsetDateTime.now()
                val availability = when {
                    now.isBefore(validity.from.parseStoredTime()) ->
                        resource(R.string.ow_unused_coupon_button_not_yet_valid)
                    now.isAfter(validity.until.parseStoredTime()) ->
                        resource(R.string.ow_unused_coupon_button_expired)
                    else -> revealButtonText?.let { plainText(it) }
                        ?: resource(R.string.ow_unused_coupon_button_reveal_label)
                }
                // Barcode data and hint are copied even when no image can be rendered, so the raw
                // content can still be shown. A barcode format that parses as Unknown yields no
                // image instead of trying to render it.
                val pageState = CouponPageState(
                    couponImageuRL = image.url,
                    couponImageAspectRatio = image.aspectRatio.toDouble(),
                    couponTitle = title,
                    description = description,
                    termsAndConditions = termsAndConditions,
                    barcodeImage = code?.barcode?.let { barcode ->
                        val format = BarcodeFormat.parse(barcode.format.value)
                        if (format is BarcodeFormat.Unknown) {
                            null
                        } else {
                            // Fall back to further formats if the given one cannot be rendered
                            barcodeManager.renderBarcode(
                                barcode.content,
                                format,
                                BarcodeFormat.Code128,
                                BarcodeFormat.Qr,
                            )
                        }
                    },
                    barcodeData = code?.barcode?.content,
                    barcodeHint = code?.hint,
                    lastUsedFormatter = offerFormatter.get().format(this),
                    availability = availability,
                    detailsCallback = CouponDetailsClicked(viewModel, this),
                    revealed = state.revealed,
                )
                // The header gets the issuer name as title and null as the page indicator, since a
                // coupon is a single page.
                OfferDetailState.DisplayPageItem.DisplayCoupon(
                    heading = issuer.name,
                    pageState = pageState,
                    header = defaultHeader(
                        plainText(issuer.name),
                        null,
                        onToolbarMenuItemClick = subscribeNordaLio,
                    ),
                )
            }
            is CardContent.Flyer -> with(card) {
                // Without a button on the flyer there is no click pair, so the page shows no
                // action. With one, the label is paired with a deep-link opener that shares the
                // browser session.
                val onClick = button?.let { button ->
                    Pair(button.label, OpenDeepLink(viewModel, this, button, toolbarSession))
                }
                val brandName = issuer.name
                val state = FlyerPageState(
                    couponImageuRL = image.highResUrl,
                    couponImageAspectRatio = image.aspectRatio.toDouble(),
                    couponTitle = title,
                    description = description,
                    onClick = onClick,
                )
                // The flyer header matches the coupon header: issuer name as title, no counter and
                // the related-offers menu action.
                OfferDetailState.DisplayPageItem.DisplayFlyer(
                    brandName = brandName,
                    pageState = state,
                    header = defaultHeader(
                        plainText(issuer.name),
                        null,
                        onToolbarMenuItemClick = subscribeNordaLio,
                    ),
                )
            }
            is CardContent.Deeplink -> with(card) {
                // The online coupon code from the browser parameters becomes the formatter value,
                // and it is null when the card has no browser parameters.
                val lastUsedFormatter = browserParameters?.onlineCouponCode
                val color = style.backgroundColor
                // The style components are converted to ints and packed by Color.rgb into an
                // opaque ARGB color, which expects each component in the range 0 to 255.
                val colorInt = Color.rgb(color.red.toInt(), color.green.toInt(), color.blue.toInt())
                val tracker = viewModel.analytics.get()
                // Without a connected browser client there is no callback and no session, so the
                // deeplink state receives a null session.
                val browserCallback = toolbarSession?.let {
                    BrowserCallback(tracker, this, url)
                }
                // 1222 is the id of the custom tab session
                val customTabsSession = toolbarSession?.newSession(browserCallback, 1222)
                OfferDetailState.DisplayDeeplink(
                    collectionTabSession = customTabsSession,
                    colorBg = colorInt,
                    collectionUrl = url,
                    lastUsedFormatter = lastUsedFormatter,
                )
            }
            is CardContent.OnlineCoupon -> with(card) {
                val now = OffsetDateTime.now()
                // Same validity rule as the coupon branch, but inside the window the card's
                // use-button text is always shown, with no default fallback.
                val availability = when {
                    now.isBefore(validity.from.parseStoredTime()) ->
                        resource(R.string.ow_unused_coupon_button_not_yet_valid)
                    now.isAfter(validity.until.parseStoredTime()) ->
                        resource(R.string.ow_unused_coupon_button_expired)
                    else -> plainText(useButtonText)
                }
                // The use button opens the coupon link in the browser session with the code and
                // the card's background color, copies the code, then tracks the click. The copy
                // button tracks first and then copies the code.
                val pageState = OnlineCouponPageState(
                    couponImageuRL = image.url,
                    couponImageAspectRatio = image.aspectRatio.toDouble(),
                    couponTitle = title,
                    description = description,
                    couponCode = couponCode,
                    termsAndConditions = termsAndConditions,
                    showCouponCode = showCouponCode,
                    lastUsedFormatter = offerFormatter.get().format(this),
                    availability = availability,
                    buttonCallback = {
                        val code = couponCode.code.value
                        val color = style.backgroundColor
                        val colorInt = Color.rgb(color.red.toInt(), color.green.toInt(), color.blue.toInt())
                        viewModel.openOnlineCoupon(couponCode.link, this, toolbarSession, code, colorInt)
                        viewModel.copyCouponCode(couponCode.code.value)
                        viewModel.analytics.get().track(OnlineIxteRenButtonClickedEvent(this))
                    },
                    callback = {
                        viewModel.analytics.get().track(OnlineIxteRenCopyButtonClickedEvent(this))
                        viewModel.copyCouponCode(couponCode.code.value)
                    },
                )
                // This header's menu action is built with null, so the online coupon never starts
                // the related-offers load from the toolbar.
                OfferDetailState.DisplayPageItem.DisplayOnlineCoupon(
                    heading = issuer.name,
                    pageState = pageState,
                    header = defaultHeader(
                        plainText(issuer.name),
                        null,
                        onToolbarMenuItemClick = CardDetailAction(null),
                    ),
                )
            }
            is CardContent.ClickoutProductCollection -> with(card) {
                // Same unwrapped client as toolbarSession above; every product click callback
                // receives it.
                val toolbarTabSession = client.value
                // The collection is one header element followed by one item per product, in
                // product order. The issuer logo appears only when showIssuerLogo is set.
                OfferDetailState.DisplayPageItem.DisplayClickoutCollection(
                    collectionContent = (
                        listOf(
                            CollectionElement.CollectionHeader(
                                title = title,
                                issuer = issuer.takeIf { showIssuerLogo },
                            )
                        ) + products.map { product ->
                            val colorState = when {
                                // A badge state exists only if the card enables sale badges and
                                // the product has both a current and an old price; otherwise the
                                // item gets no badge text.
                                !card.showSaleBadge -> null
                                product.price == null || product.oldPrice == null -> null
                                else -> {
                                    // The discount is computed from parsed prices and truncated
                                    // toward zero by toInt. Example: old 20.00 and new 15.00 gives
                                    // (20 - 15) / 20 * 100 = 25, shown as "-25%". If either price
                                    // fails to parse, the result stays null.
                                    val oldPrice = product.oldPrice?.let { OfferDetailViewModel.parsePrice(it) }
                                    // Discount in percent of the old price
                                    val diffPrice: Int? = oldPrice?.let { old ->
                                        val oldValue = old.toDouble()
                                        val newPrice = product.price?.let { OfferDetailViewModel.parsePrice(it) }
                                        newPrice?.let { ((oldValue - it.toDouble()) / oldValue * 100).toInt() }
                                    }
                                    when {
                                        // Unparseable prices still mark the product as on sale,
                                        // using the generic sale text without a percentage.
                                        diffPrice == null -> OfferDetailViewModel.ColorState(
                                            discount = null,
                                            data = resource(R.string.offerwall_saleprice_text)
                                        )
                                        // Only a positive discount gets a percentage badge. A zero
                                        // or negative one, meaning the price did not drop, keeps
                                        // the number but shows no badge text.
                                        diffPrice > 0 -> OfferDetailViewModel.ColorState(
                                            discount = diffPrice,
                                            data = plainText("-$diffPrice%")
                                        )
                                        else -> OfferDetailViewModel.ColorState(
                                            discount = diffPrice,
                                            data = null,
                                        )
                                    }
                                }
                            }
                            // Brand and price badge show only when their flags are true; a null
                            // flag counts as false. The same badge state goes to both the click
                            // and view actions so each can use the discount.
                            CollectionElement.CollectionItem(
                                imageUrl = product.image,
                                title = product.title,
                                brandTitle = product.brand.takeIf { product.showBrand ?: false },
                                description = product.description,
                                discountBadgeText = colorState?.data,
                                oldPrice = product.oldPrice,
                                currentPrice = product.price,
                                showPriceBadge = product.showPriceBadge ?: false,
                                onElementClick = ProductClickAction(
                                    viewModel = viewModel,
                                    card = card,
                                    productItem = product,
                                    tabSession = toolbarTabSession,
                                    colorState = colorState,
                                ),
                                onElementViewed = ProductViewAction(
                                    viewModel = viewModel,
                                    card = card,
                                    productItem = product,
                                    colorState = colorState,
                                ),
                            )
                        }
                    ).toImmutableList(),
                    openArrowCallback = CollectionClosedCallback(
                        viewModel = viewModel,
                        card = card,
                    ),
                    header = defaultHeader(
                        onToolbarMenuItemClick = subscribeNordaLio,
                    ),
                )
            }
        }
    }
}
