/*
 * Feeds offer analytics callbacks into the batch channel of ApiTrackingHelper. The helper comes
 * from its Provider in onCreated and is kept in a lateinit field, so every callback relies on
 * onCreated having run first. Each callback fills in the tracking id, the collection title, the
 * offer title as store name, a UTC timestamp taken at that moment and device metadata from the
 * helper. It then queues the event without waiting for delivery. Leaflet and carousel page
 * displays in the Offer callbacks are handed to the helper's addPageDisplayEvent.
 */
package app.di.providers

import app.events.offer.OfferImpressionPlace
import app.events.offeropen.OfferOpenSource
import app.offer.model.Offer
import app.card.content.CardContent
import app.tracking.AnalyticsReporter
import app.util4.formatUtc
import java.time.OffsetDateTime
import javax.inject.Provider
import kotlinx.coroutines.channels.onFailure
import kotlinx.coroutines.channels.onSuccess
import kotlinx.coroutines.channels.trySendBlocking
import logging.Logger
import app.model.RenroNiaPage
import app.model.ClickoutProduct
import app.model.LeafletOfferPage
import app.model.LeafletOfferPageHotspot
import telemetry.metadata.ApiEvent

/**
 * Turns offer UI events into ApiEvents and queues them on the helper's channel. The current offer
 * screens report their offers as CardContent (onOfferImpressed, onOfferSelected, onLeafletPageDisplayed,
 * onOfferPageOpened, onLeafletHotspotClicked); those become the same ApiEvents as the Offer forms.
 */
class ApiTrackingReporter(
    private val apiTrackingProvider: Provider<ApiTrackingHelper>
) : AnalyticsReporter {

    /**
     * This is set only in onCreated. Any event callback reached before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var apiTrackingHelper: ApiTrackingHelper

    override fun onCreated() {
        Logger.debug("ApiTrackingReporter init")
        // The helper is looked up when onCreated runs, not when the reporter is constructed.
        apiTrackingHelper = apiTrackingProvider.get()
    }

    /**
     * This event holds only offer-level fields and metadata, with no page id.
     */
    override fun onOfferImpression(offer: Offer, place: OfferImpressionPlace) {
        val event: ApiEvent = ApiEvent.OfferImpressionEvent(
            ApiEvent.EventType.OFFER_IMPRESSION,
            apiTrackingId = offer.analytics.apiTrackingId,
            collectionTitle = offer.resourcePath.collection.asString(),
            storeName = offer.title,
            timestamp = formatUtc(OffsetDateTime.now()),
            metaData = apiTrackingHelper.createDeviceInfo(),
        )
        // This call can block the caller while the helper's 100-event buffer is full. If the
        // channel is closed, the failure is logged and the event is dropped.
        apiTrackingHelper.sendChannel.trySendBlocking(event)
            .onSuccess {
                Logger.debug("ApiTrackingHelper: addOfferImpressionEvent offer:${offer.resourcePath} time:${event.timestamp}")
            }
            .onFailure {
                Logger.error(it, "ApiTrackingHelper addOfferImpressionEvent send blocking failed")
            }
    }

    /**
     * Same shape as onOfferImpression, but it builds an OfferOpenEvent typed OFFER_OPEN.
     */
    override fun onOfferOpen(offer: Offer, source: OfferOpenSource, isWidgetOpen: Boolean) {
        val event: ApiEvent = ApiEvent.OfferOpenEvent(
            ApiEvent.EventType.OFFER_OPEN,
            apiTrackingId = offer.analytics.apiTrackingId,
            collectionTitle = offer.resourcePath.collection.asString(),
            storeName = offer.title,
            timestamp = formatUtc(OffsetDateTime.now()),
            metaData = apiTrackingHelper.createDeviceInfo()
        )
        apiTrackingHelper.sendChannel.trySendBlocking(event)
            .onSuccess {
                Logger.debug("ApiTrackingHelper: addOfferOpenEvent offer: ${offer.resourcePath} time: ${event.timestamp}")
            }
            .onFailure {
                Logger.error(it, "ApiTrackingHelper addOfferOpenEvent send blocking failed")
            }
    }

    /**
     * A product shown in a clickout collection is reported as a page display. The product's
     * tracking id fills the page id, or null when the product has no analytics.
     */
    override fun onOfferProductDisplay(
        offer: Offer.ClickoutProductCollection,
        position: Int,
        product: ClickoutProduct,
        topOfferRelativeScrollPos: Int?
    ) {
        val event: ApiEvent = ApiEvent.PageDisplayEvent(
            ApiEvent.EventType.PAGE_DISPLAY,
            apiTrackingId = offer.analytics.apiTrackingId,
            collectionTitle = offer.resourcePath.collection.asString(),
            storeName = offer.title,
            timestamp = formatUtc(OffsetDateTime.now()),
            metaData = apiTrackingHelper.createDeviceInfo(),
            pageApiTrackingId = product.analytics?.apiTrackingId
        )
        apiTrackingHelper.sendChannel.trySendBlocking(event)
            .onSuccess {
                Logger.debug("ApiTrackingHelper: addProductDisplayEvent offer: ${offer.resourcePath} time: ${event.timestamp}")
            }
            .onFailure {
                Logger.error(it, "ApiTrackingHelper addProductDisplayEvent send blocking failed")
            }
    }

    override fun onLeafletPageDisplay(
        offer: Offer.Leaflet,
        position: Int,
        page: LeafletOfferPage,
        source: OfferOpenSource
    ) {
        // The helper builds the page-display event from page.analytics, so a page without
        // analytics gives a null page id.
        apiTrackingHelper.addPageDisplayEvent(offer, page.analytics)
    }

    override fun onOfferPageHotspotClick(
        offer: Offer.Leaflet,
        position: Int,
        page: LeafletOfferPage,
        hotspot: LeafletOfferPageHotspot,
    ) {
        // Unlike a page display, this event also records hotspot.url next to the page tracking id.
        val event: ApiEvent = ApiEvent.HotspotClickEvent(
            ApiEvent.EventType.HOTSPOT_CLICK,
            apiTrackingId = offer.analytics.apiTrackingId,
            collectionTitle = offer.resourcePath.collection.asString(),
            storeName = offer.title,
            timestamp = formatUtc(OffsetDateTime.now()),
            metaData = apiTrackingHelper.createDeviceInfo(),
            pageApiTrackingId = page.analytics?.api_tracking_id,
            hotspotUrl = hotspot.url
        )
        apiTrackingHelper.sendChannel.trySendBlocking(event)
            .onSuccess {
                Logger.debug("ApiTrackingHelper: addHotspotClickEvent offer: ${offer.resourcePath} time: ${event.timestamp}")
            }
            .onFailure {
                Logger.error(it, "ApiTrackingHelper addHotspotClickEvent send blocking failed")
            }
    }

    override fun onCarouselPageDisplay(
        offer: Offer.Carousel,
        position: Int,
        page: RenroNiaPage,
        source: OfferOpenSource
    ) {
        // Carousel pages take the same helper path as leaflet pages, both passing page.analytics.
        apiTrackingHelper.addPageDisplayEvent(offer, page.analytics)
    }
    /**
     * The arguments are positional: event type, offer tracking id, collection title, title as
     * store name, timestamp, then metadata. If the constructor's parameters were reordered, fields
     * of the same type would swap without any error.
     */
    override fun onOfferImpressed(offer: CardContent, place: analytics.offer2.OfferImpressionPlace) = queue(
        ApiEvent.OfferImpressionEvent(
            ApiEvent.EventType.OFFER_IMPRESSION, offer.analytics.apiTrackingId, offer.resourcePath.collection.asString(),
            offer.title, formatUtc(OffsetDateTime.now()), apiTrackingHelper.createDeviceInfo()
        ), offer
    )

    /**
     * Mirrors onOfferImpressed, but builds an OFFER_OPEN event instead.
     */
    override fun onOfferSelected(offer: CardContent, source: offer.open.OfferOpenSource, isFirstOffer: Boolean) = queue(
        ApiEvent.OfferOpenEvent(
            ApiEvent.EventType.OFFER_OPEN, offer.analytics.apiTrackingId, offer.resourcePath.collection.asString(),
            offer.title, formatUtc(OffsetDateTime.now()), apiTrackingHelper.createDeviceInfo()
        ), offer
    )

    /**
     * Leaflet pages pass their page tracking id on to queuePageDisplay, or null when the page has
     * no analytics.
     */
    override fun onLeafletPageDisplayed(leaflet: CardContent.Leaflet, pageIndex: Int, page: LeafletOfferPage, source: offer.open.OfferOpenSource) =
        queuePageDisplay(leaflet, page.analytics?.api_tracking_id)

    /**
     * Carousel pages use the same path as leaflet pages and pass their page tracking id.
     */
    override fun onOfferPageOpened(offer: CardContent.Carousel, index: Int, page: RenroNiaPage, source: offer.open.OfferOpenSource) =
        queuePageDisplay(offer, page.analytics?.api_tracking_id)

    /**
     * After the six positional fields, named arguments add the page id and hotspot URL, matching
     * onOfferPageHotspotClick.
     */
    override fun onLeafletHotspotClicked(leaflet: CardContent.Leaflet, pageIndex: Int, page: LeafletOfferPage, hotspot: LeafletOfferPageHotspot) = queue(
        ApiEvent.HotspotClickEvent(
            ApiEvent.EventType.HOTSPOT_CLICK, leaflet.analytics.apiTrackingId, leaflet.resourcePath.collection.asString(),
            leaflet.title, formatUtc(OffsetDateTime.now()), apiTrackingHelper.createDeviceInfo(),
            pageApiTrackingId = page.analytics?.api_tracking_id, hotspotUrl = hotspot.url
        ), leaflet
    )

    /**
     * Both CardContent page callbacks share this. pageApiTrackingId is the seventh positional
     * argument, the slot for the page id.
     */
    private fun queuePageDisplay(offer: CardContent, pageApiTrackingId: String?) = queue(
        ApiEvent.PageDisplayEvent(
            ApiEvent.EventType.PAGE_DISPLAY, offer.analytics.apiTrackingId, offer.resourcePath.collection.asString(),
            offer.title, formatUtc(OffsetDateTime.now()), apiTrackingHelper.createDeviceInfo(), pageApiTrackingId
        ), offer
    )

    /**
     * This is the one enqueue path for the CardContent callbacks. The log line reads the event
     * type and timestamp from the event itself, while offer is used only for its resource path in
     * the log.
     */
    private fun queue(event: ApiEvent, offer: CardContent) {
        apiTrackingHelper.sendChannel.trySendBlocking(event)
            .onSuccess { Logger.debug("ApiTrackingHelper: add ${event.eventType} offer: ${offer.resourcePath} time: ${event.timestamp}") }
            .onFailure { Logger.error(it, "ApiTrackingHelper add ${event.eventType} send blocking failed") }
    }
}
