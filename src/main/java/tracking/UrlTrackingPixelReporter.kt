/*
 * Fires tracking pixels for offer events. Each handler picks the pixels of the opened or shown
 * offer, page or product whose action matches the event. It passes their URLs to sendPixel, which
 * sends a synchronous GET through one lazily built client and logs the result.
 */
package tracking

import app.config2.AppConfig
import app.events.offer.OfferImpressionPlace
import app.events.offeropen.OfferOpenSource
import app.events2.AbstractEventListener
import logging.Logger
import app.offer.model.Offer
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import app.model.RenroNiaPage
import app.model.ClickoutProduct
import app.model.LeafletOfferPage
import app.model.OfferTrackingAction
import app.model.PageTrackingAction
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import java.io.IOException
import kotlin.math.abs
import kotlin.random.Random

class UrlTrackingPixelReporter : AbstractEventListener() {

    /**
     * The client uses HTTP/1.1 only; it is built on the first pixel and reused for all later ones.
     */
    private val client = lazy {
        OkHttpClient.Builder()
            .protocols(listOf(Protocol.HTTP_1_1))
            .build()
    }

    /**
     * Only open pixels fire here; the source and the clickout flag do not change which pixels are
     * sent.
     */
    override fun onOfferOpened(offer: Offer, source: OfferOpenSource, clickout: Boolean) {
        offer.analytics.pixels
            .filter { it.action == OfferTrackingAction.OpenAction.open }
            .forEach { sendPixel(it.url) }
    }

    override fun onOfferDisplayed(offer: Offer, place: OfferImpressionPlace) {
        offer.analytics.pixels
            .filter { it.action == OfferTrackingAction.ImpressionAction.impression }
            .forEach { sendPixel(it.url) }
    }

    override fun onCarouselPageDisplayed(
        offerModel: Offer.Carousel2,
        pageIndex: Int,
        page: RenroNiaPage,
        source: OfferOpenSource
    ) {
        // Uses the page's own pixels, not the offer's; pageIndex and source are ignored.
        page.analytics.pixels
            .filter { it.action == PageTrackingAction.DisplayTrackingAction.display }
            .forEach { sendPixel(it.url) }
    }

    override fun onLeafletPageDisplayed(
        offerModel: Offer.Leaflet,
        pageIndex: Int,
        page: LeafletOfferPage,
        source: OfferOpenSource
    ) {
        page.analytics.pixels
            .filter { it.action == PageTrackingAction.DisplayTrackingAction.display }
            .forEach { sendPixel(it.url) }
    }

    override fun onClickoutProductDisplayed(
        offer: Offer.ClickoutProductCollection,
        position: Int,
        product: ClickoutProduct,
        productIndex: Int?
    ) {
        // Product-level display pixels; the position and the index do not change the request.
        product.analytics.pixels
            .filter { it.action == PageTrackingAction.DisplayTrackingAction.display }
            .forEach { sendPixel(it.url) }
    }

    /**
     * Blocks the calling thread until the response arrives; a failed request is logged and not
     * retried.
     */
    fun sendPixel(url: String) {
        try {
            // Replaces the cache-buster placeholder with a random non-negative number
            val updatedUrl = url.replace("~~STOBUSTER~~", abs(Random(System.currentTimeMillis()).nextInt()).toString())

            val imageRequest = Request.Builder()
                .header("User-Agent", AppConfig.clientAgent)
                .url(updatedUrl)
                .get()
                .build()
            val imgCall = client.value.newCall(imageRequest)
            // The response is only logged by its status code and then closed by use; its body is
            // never read.
            FirebasePerfOkHttpClient.execute(imgCall).use { imgResponse ->
                Logger.debug("UrlTrackingPixelReporter: tracking pixel \"$updatedUrl\" replied with HTTP \"${imgResponse.code}\"")
            }
        } catch (e: IOException) {
            // Only IOException is caught; other exceptions, such as a malformed URL rejected by
            // the request builder, reach the event caller.
            Logger.error(e.message, "UrlTrackingPixelReporter: exception visiting tracking pixel url")
        }
    }
}
