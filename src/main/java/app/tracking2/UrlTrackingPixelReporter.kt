/*
 * Reports analytics events by fetching tracking-pixel URLs attached to offers, pages and products.
 * Each callback reads a pixel list from the relevant analytics object and keeps only the pixels
 * whose action matches the event. Each remaining URL goes to sendPixel, which makes a blocking
 * HTTP GET on one shared, lazily built OkHttp client and logs the reply status. An IOException
 * from the request is logged rather than passed to the caller.
 */
package app.tracking2

import analytics.offer2.OfferImpressionPlace
import app.card.content.CardContent
import app.config2.AppConfig
import app.model.ClickoutProduct
import app.model.LeafletOfferPage
import app.model.RenroNiaPage
import app.model.OfferTrackingAction
import app.model.PageTrackingAction
import app.tracking.AnalyticsReporter
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.IOException
import kotlin.random.Random
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import app.logging.Logger2
import offer.open.OfferOpenSource

class UrlTrackingPixelReporter : AnalyticsReporter {

    /**
     * The client is built on first use, reused for every pixel, and limited to HTTP/1.1.
     */
    private val client: Lazy<OkHttpClient> = lazy {
        val client = OkHttpClient.Builder().apply {
            protocols(listOf(Protocol.HTTP_1_1))
        }.build()
        client
    }

    override fun onOfferPageOpened(
        offer: CardContent.Carousel,
        index: Int,
        page: RenroNiaPage,
        source: OfferOpenSource
    ) {
        // page.analytics may be null. The safe call plus orEmpty then gives an empty list, so no
        // pixel is sent.
        with(page.analytics) {
            this?.tracking_pixels.orEmpty()
                .filter { pixel -> pixel.action == PageTrackingAction.DisplayTrackingAction }
                .forEach { pixel -> sendPixel(pixel.url) }
        }
    }

    override fun onOfferImpressed(
        offer: CardContent,
        place: OfferImpressionPlace
    ) {
        // Here the analytics object itself is not null, but its trackingPixels list may be, and
        // orEmpty turns that into no requests.
        with(offer.analytics) {
            trackingPixels.orEmpty()
                .filter { pixel -> pixel.action == OfferTrackingAction.ImpressionAction.IMPRESSION }
                .forEach { pixel -> sendPixel(pixel.url) }
        }
    }

    override fun onOfferSelected(
        offer: CardContent,
        source: OfferOpenSource,
        detailUrlWasSet: Boolean
    ) {
        with(offer.analytics) {
            trackingPixels.orEmpty()
                .filter { pixel -> pixel.action == OfferTrackingAction.OpenAction.OPEN }
                .forEach { pixel -> sendPixel(pixel.url) }
        }
    }

    override fun onLeafletPageDisplayed(
        offer: CardContent.Leaflet,
        index: Int,
        page: LeafletOfferPage,
        source: OfferOpenSource
    ) {
        with(page.analytics) {
            this?.tracking_pixels.orEmpty()
                .filter { pixel -> pixel.action == PageTrackingAction.DisplayTrackingAction }
                .forEach { pixel -> sendPixel(pixel.url) }
        }
    }


    /**
     * A product count change fires the product's impression pixels; no separate count action is
     * filtered for.
     */
    override fun onProductCountChanged(
        offer: CardContent.ClickoutProductCollection,
        index: Int,
        product: ClickoutProduct,
        newCount: Int?
    ) {
        with(product.analytics) {
            this?.trackingPixels.orEmpty()
                .filter { pixel -> pixel.action == OfferTrackingAction.ImpressionAction.IMPRESSION }
                .forEach { pixel -> sendPixel(pixel.url) }
        }
    }

    /**
     * A null url is skipped. Otherwise the request runs synchronously and blocks the calling
     * thread until the response or an error arrives.
     */
    private fun sendPixel(url: String?) {
        if (url == null) return
        try {
            // The placeholder is replaced by a random number so the pixel is not served from a cache
            val timeUrl = url.replace(
                "~~STOBUSTER~~",
                Math.abs(Random(System.currentTimeMillis()).nextInt()).toString()
            )
            val request = Request.Builder()
                .header("User-Agent", AppConfig.clientAgent)
                .url(timeUrl)
                .get()
                .build()
            // use closes the response after its status code is logged. The body is never read.
            FirebasePerfOkHttpClient.execute(client.value.newCall(request)).use {
                Logger2.log("""UrlTrackingPixelReporter: tracking pixel "$timeUrl" replied with HTTP "${it.code}"""")
            }
        } catch (exception: IOException) {
            Logger2.logError(
                exception.message,
                "UrlTrackingPixelReporter: exception visiting tracking pixel url"
            )
        }
    }
}
