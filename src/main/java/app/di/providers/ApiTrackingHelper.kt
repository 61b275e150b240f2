/*
 * Batches tracking events in memory and posts them as JSON to the configured tracking URL. Callers
 * push ApiEvents into sendChannel, a buffered actor on GlobalScope. The actor loop drains whatever
 * has built up and hands the list to send, which adds Basic auth from the current session and
 * posts one request per batch. createDeviceInfo supplies the device, location and user metadata
 * that each event carries from the moment it is created. Batches that fail or have no registered
 * session are logged and dropped; nothing is retried.
 */
package app.di.providers

import account.AccountService
import android.os.Build
import app.asset.awaitCall
import app.config2.AppConfig
import app.location.wifi.LocationService
import app.offer.model.Offer
import app.extensions.drainAllBufferedMessages
import app.util4.formatUtc
import com.google.gson.Gson
import dagger.Lazy
import de.belnoza.belnoza.library.services.location.BelnozaLocation
import java.io.IOException
import java.time.OffsetDateTime
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.channels.onFailure
import kotlinx.coroutines.channels.onSuccess
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.isActive
import de.belnoza.util.logging.isNetworkError
import location.LocationUtils
import logging.Logger
import app.model.OfferPageAnalytics
import okhttp3.Credentials
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import telemetry.metadata.AndroidMetaData
import telemetry.metadata.ApiEvent
import telemetry.metadata.ApiTrackingRequest
import telemetry.metadata.Location
import telemetry.metadata.MetaData

class ApiTrackingHelper(
    private val client: OkHttpClient,
    private val accountService: Lazy<AccountService>,
    private val locationService: Lazy<LocationService>,
    private val gson: Gson,
) {

    // Collects tracking events and sends them in batches
    val sendChannel =
        GlobalScope.actor<ApiEvent>(
            capacity = 100,
        ) {
            // The actor handles one batch at a time. While send waits on the network, new events
            // keep filling the 100-slot buffer. Once it holds 100, trySendBlocking blocks the
            // callers' threads until the loop drains it again.
            while (true) {
                // This is the loop's only return, taken once the actor's coroutine has been
                // cancelled.
                if (!isActive) {
                    return@actor
                }
                Logger.verbose("ApiTrackingHelper createApiTrackingWorker isActive")

                // Whatever drainAllBufferedMessages returns becomes one batch. The batch may be
                // empty, and send then discards it without making a request.
                val res = channel.drainAllBufferedMessages(2000L)
                val resSize = res.size
                Logger.verbose("ApiTrackingHelper createApiTrackingWorker $resSize events")

                send(messages = res)
            }
        }

    /**
     * Posts one batch as a single request. It returns without sending on an empty list or on a
     * missing or unregistered session, so those events are discarded rather than queued again.
     */
    private suspend fun send(messages: List<ApiEvent>) {
        Logger.debug("ApiTrackingHelper sending called")
        if (messages.isEmpty()) {
            Logger.debug("ApiTrackingHelper no valid events to send")
            return
        }

        val accountStore = accountService.get().sessionStore
        if (accountStore == null || !accountStore.registered) {
            // no account
            Logger.debug("ApiTrackingHelper abort because account is null or not registered")
            return
        }
        // The Basic credentials are built from the session id and its secret.
        val basicAuth = Credentials.basic(accountStore.id.value, accountStore.secret)

        val requestUrl = AppConfig.trackingUrl
        val body =
            gson.toJson(ApiTrackingRequest(events = messages))

        // Each call gets a fresh UUID, sent as X-Tracking-Attempt-Id. A batch is sent at most
        // once, so every batch carries its own id.
        val batchId = UUID.randomUUID().toString()

        val numEvents = messages.size
        Logger.info("ApiTrackingHelper sending: $requestUrl batch $batchId with $numEvents events")

        try {
            val requestBody = body.toString().toRequestBody("application/json".toMediaType())
            val request = Request.Builder()
                .addHeader("User-Agent", AppConfig.userAgent)
                .addHeader("Authorization", basicAuth)
                .addHeader("X-Tracking-Attempt-Id", batchId)
                .url(requestUrl)
                .post(requestBody)
                .build()

            // use closes the response once the status has been checked.
            client.newCall(request).awaitCall().use { response ->

            if (response.isSuccessful) {
                Logger.debug("ApiTrackingHelper sending successfully finished")
            } else {
                // A status outside the success range is reported as an error that includes the
                // code. The batch is not sent again.
                Logger.reportError(
                    IllegalStateException("ApiTrackingHelper sending failed. statusCode ${response.code}")
                )
            }
            }
        } catch (e: IOException) {
            // isNetworkError only chooses between a warning and an error log. The batch is lost
            // either way.
            val expected = e.isNetworkError()
            if (expected) {
                Logger.warn("ApiTrackingHelper: sending failed because of network")
            } else if (!expected) {
                Logger.error(e, "ApiTrackingHelper: sending failed")
            }
        }
    }

    /**
     * Builds a page-display event for the offer and queues it. The page tracking id is null when
     * pageAnalytics is null. ApiTrackingReporter's leaflet and carousel page callbacks come
     * through here.
     */
    fun addPageDisplayEvent(offer: Offer, pageAnalytics: OfferPageAnalytics?) {
        val event: ApiEvent = ApiEvent.PageDisplayEvent(
            ApiEvent.EventType.PAGE_DISPLAY,
            apiTrackingId = offer.analytics.apiTrackingId,
            collectionTitle = offer.resourcePath.collection.asString(),
            storeName = offer.title,
            timestamp = formatUtc(OffsetDateTime.now()),
            metaData = createDeviceInfo(),
            pageApiTrackingId = pageAnalytics?.api_tracking_id
        )
        // trySendBlocking blocks the calling thread while the 100-event buffer is full. It fails
        // only if the channel is closed, and that failure is just logged.
        sendChannel.trySendBlocking(event)
            .onSuccess {
                Logger.debug("ApiTrackingHelper: addPageDisplayEvent offer: ${offer.resourcePath} time: ${event.timestamp}")
            }
            .onFailure {
                Logger.error(it, "ApiTrackingHelper addPageDisplayEvent send blocking failed")
            }
    }

    fun createDeviceInfo(): MetaData {
        val model = Build.MODEL
        val manufacturer = Build.MANUFACTURER.uppercase(Locale.getDefault())
        val sdkVersionInt = Build.VERSION.SDK_INT.toString()
        val releaseVersion = Build.VERSION.RELEASE

        val androidMetaData = AndroidMetaData(
            osVersionRelease = releaseVersion,
            osVersionSdk = sdkVersionInt,
            manufacturer = manufacturer,
            model = model
        )

        // blockingGet blocks the calling thread until the location service yields a state.
        // pickBetterLocation then chooses between the device fix and the Wi-Fi fix, and a null
        // choice leaves location null in the metadata.
        val selectedLocation: BelnozaLocation? = locationService.get().observeLocationStates().blockingGet().let {
            LocationUtils.pickBetterLocation(
                deviceLocation = it.deviceLocation,
                wifiLocation = it.wifiLocation
            )
        }

        // userId is null when there is no session; send drops batches without a registered session.
        return MetaData(
            android = androidMetaData,
            location = selectedLocation?.let { (latitude, longitude) -> Location(latitude, longitude) },
            userId = accountService.get().sessionStore?.id?.value
        )
    }
}
