/*
 * Shows location-triggered offer notifications and deploys the geofences that trigger them.
 * Deployment combines the user's loyalty cards, enabled regions and app state into a map from
 * fence to data, built per offer from an OfferLocationNotificationSpec, and hands it to GeoSabre.
 * When a fence is entered, the spec drives a notification whose open and dismiss intents lead back
 * to notificationClicked and notificationDismissed. A per-fence expiry time in private
 * SharedPreferences gates display, and showing, clicking and dismissing a notification each write
 * a new expiry.
 */
package de.belnoza.services.offers.location_notification

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.net.Uri
import de.belnoza.common.data.WrappedProvider
import de.belnoza.common.util.BitmapBlobHelper
import de.belnoza.common.util.HashingHelper
import de.belnoza.communication.dto.app_state.AppState
import de.belnoza.communication.dto.offers.LocationNotificationDto
import de.belnoza.communication.dto.offers.Offer
import de.belnoza.enums.Region
import de.belnoza.geosabre.GeoSabre
import de.belnoza.geosabre.dtos.Fence
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface
import de.belnoza.services.appstate.AppStateManager
import de.belnoza.services.priderel.LoyaltyCardPlus
import de.belnoza.services.priderel.LoyaltyCardService
import de.belnoza.services.notifications.NotificationService
import de.belnoza.services.notifications.dtos.OfferLocationNotification
import de.belnoza.services.offers.OfferManager
import de.belnoza.services.offers.targeting.TargetingEngine
import de.belnoza.services.regions.RegionService
import de.belnoza.services.regions.enabledRegionsLegacyFormat
import de.belnoza.ui.main.MainActivity
import de.belnoza.util.CommunicationHelper
import de.belnoza.util.await
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.functions.Function3
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.rx2.rxCompletable
import okhttp3.OkHttpClient
import okhttp3.Request
import unnamed.DiagnosticLog
import java.io.IOException
import java.util.concurrent.TimeUnit

class OfferLocationNotificationServiceImpl(
    private val context: Context,
    private val geoSabre: GeoSabre,
    private val appStateManager: AppStateManager,
    private val offerManager: OfferManager,
    private val targetingEngine: TargetingEngine,
    private val cardService: LoyaltyCardService,
    private val regionService: RegionService,
    private val httpClient: OkHttpClient,
    private val notificationService: dagger.Lazy<NotificationService>
) : OfferLocationNotificationService {

    /**
     * Keys are fence ids as strings and values are absolute epoch-millisecond expiry times, so
     * cool downs outlive process restarts.
     */
    private val coolDownsStorage: SharedPreferences =
        context.getSharedPreferences(
            OFFER_LOCATION_NOTIFICATION_COOL_DOWNS_STORAGE_FILE,
            Context.MODE_PRIVATE
        )

    override suspend fun fenceEntered(
        fenceId: Int,
        spec: OfferLocationNotificationSpec,
        offerId: String
    ) {
        // The cool down is checked before any network work, so a suppressed notification costs
        // neither the offer lookup nor the image downloads.
        if (isOnCoolDown(fenceId)) {
            DiagnosticLog.log("$LOG_TAG: fence entered, but notification is on cool down -> don't display")
            return
        }

        DiagnosticLog.log("$LOG_TAG: fence entered, collection data to display notification with id $fenceId")

        val deepLink = Uri.Builder()
            .scheme("belnoza")
            .authority("offers")
            .appendPath(offerId)
            .appendQueryParameter(
                "source",
                MixpanelInterface.AppStartFromSourceSource.OFFER_LOCATION_NOTIFICATION.toString()
            )
            .build()

        val offer = offerManager.getOfferHeaderById(offerId).await().value

        // A missing offer aborts without writing a cool down, so the next entry of this fence
        // tries again.
        if (offer == null) {
            DiagnosticLog.logException(NullPointerException("offer was null"))
            return
        }

        // Each download may take up to five seconds and the two run one after the other, so
        // building the notification can take about ten seconds; a timeout or a failed download
        // leaves the image null.
        val image = withTimeoutOrNull(TimeUnit.SECONDS.toMillis(5)) {
            fetchRemoteImage(spec.imageUrl)
        }
        val logo = withTimeoutOrNull(TimeUnit.SECONDS.toMillis(5)) {
            fetchRemoteImage(spec.logoUrl)
        }

        val clickedCoolDownMs = spec.clickedCoolDownMs
        val open = OfferLocationNotificationBroadcastReceiver.createOpenIntent(
            context,
            fenceId,
            clickedCoolDownMs,
            deepLink
        )

        val dismiss = OfferLocationNotificationBroadcastReceiver.createDismissIntent(
            context,
            fenceId,
            spec.clearedCoolDownMs
        )

        val notification = OfferLocationNotification(
            spec.id,
            spec.title,
            spec.message,
            logo,
            image,
            open,
            dismiss
        )

        DiagnosticLog.log("$LOG_TAG: fence entered, going to display notification with id $fenceId")

        notificationService.get().showOfferLocationNotification(notification, offer)
        // The display cool down is written only after the notification has been handed over, so an
        // early return above never blocks later entries.
        coolDownFor(fenceId, spec.displayCoolDownMs)
    }

    override fun fenceExited(fenceId: Int) {
        DiagnosticLog.log("$LOG_TAG: fence exited, going to cancel notification with id $fenceId")
        notificationService.get().cancelOfferLocationNotification(fenceId)
    }

    override suspend fun notificationClicked(fenceId: Int, coolDownMs: Long, deepLink: Uri) {
        DiagnosticLog.log("$LOG_TAG: notification with id $fenceId clicked")

        // FLAG_ACTIVITY_NEW_TASK is needed because the context here is not an Activity.
        Intent(context, MainActivity::class.java).apply {
            this.action = Intent.ACTION_VIEW
            this.data = deepLink
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }.also { intent ->
            context.startActivity(intent)
        }

        // Writing the click cool down replaces the display cool down stored earlier for this
        // fence, even when the new one is shorter.
        coolDownFor(fenceId, coolDownMs)
    }

    override suspend fun notificationDismissed(fenceId: Int, coolDownMs: Long) {
        DiagnosticLog.log("$LOG_TAG: notification with id $fenceId dismissed")
        coolDownFor(fenceId, coolDownMs)
    }

    /**
     * Only the first combined emission is used, so later card, region or app state changes do not
     * redeploy until this is called again; if a feed ends without emitting, the Completable fails.
     */
    override fun deployOfferLocationNotificationFences(offerHeaders: List<Offer>): Completable =
        getFences(offerHeaders)
            .firstOrError()
            .flatMapCompletable { fences ->
                GlobalScope.rxCompletable {
                    DiagnosticLog.log("$LOG_TAG: updating deployed fences ${fences.size}")
                    // The group name is passed with the whole fence map, so one call replaces this
                    // service's deployed set.
                    geoSabre.updateFences("offer_location_notification", fences)
                    DiagnosticLog.log("$LOG_TAG: updating deployed fences redeploy done")
                }
            }

    /**
     * combineLatest emits only after all three feeds have emitted at least once, then again on
     * every change of any of them.
     */
    private fun getFences(offerHeaders: List<Offer>): Flowable<Map<Fence, Map<String, String>>> =
        Flowable.combineLatest(
            cardService.all,
            regionService.getRegionStateFeed().map { regionStates ->
                enabledRegionsLegacyFormat(regionStates)
            },
            appStateManager.getAppStateFeed(),
            Function3<
                List<LoyaltyCardPlus>,
                Set<Region>,
                AppState,
                Map<Fence, Map<String, String>>
                >
            { prideRel, enabledRegions, appState ->
                generateGeofence(prideRel, enabledRegions, offerHeaders, appState)
            }
        )

    private fun generateGeofence(
        prideRel: List<LoyaltyCardPlus>,
        enabledRegions: Set<Region>,
        offerHeaders: List<Offer>,
        appState: AppState
    ): Map<Fence, Map<String, String>> {
        // Only the distinct providers of the user's cards matter for targeting, not the cards
        // themselves.
        val providers = prideRel.map { it.provider }.distinct()
        // toMap keeps the last pair when two offers produce an equal Fence key.
        return offerHeaders
            .filter { targetingEngine.isValid(it) }
            .flatMap { offer -> generateGeofencesForOffer(providers, enabledRegions, offer, appState) }
            .toMap()
    }

    private fun generateGeofencesForOffer(
        providers: List<WrappedProvider>,
        regions: Set<Region>,
        offer: Offer,
        state: AppState
    ) = offer.locationNotificationDtos.flatMap { locationNotificationDto ->
        generateGeofenceForLocationNotification(providers, regions, offer, locationNotificationDto, state)
    }

    private fun generateGeofenceForLocationNotification(
        providers: List<WrappedProvider>,
        regions: Set<Region>,
        offer: Offer,
        locationNotificationDto: LocationNotificationDto,
        state: AppState
    ): List<Pair<Fence, Map<String, String>>> {
        // A DTO without geofences yields no fences, and the relevance check is skipped.
        locationNotificationDto.geoFences ?: return emptyList()
        val relevant = targetingEngine.isRelevantForLocationNotification(
            locationNotificationDto.targeting,
            providers.toSet(),
            regions
        )
        if (!relevant) return emptyList()

        // the offer's own config wins over the app wide cool down, even if a single value is missing there
        val config = offer.locationNotificationConfig?.config
        // For example, with a config whose displayCooldownMs is 3600000, that value is used and
        // the app-wide coolDownMillis is ignored for all three cool downs.
        val displayCoolDownMs =
            if (config != null) config.displayCooldownMs else state.lobosConfig.android.coolDownMillis
        val clickCoolDownMs =
            if (config != null) config.clickedCooldownMs else state.lobosConfig.android.coolDownMillis
        val clearCoolDownMs =
            if (config != null) config.clearedCooldownMs else state.lobosConfig.android.coolDownMillis

        val androidContent = locationNotificationDto.content.android
        // The id is the String hash of the first ten hex digits of MD5(message + title), so
        // identical text gives an identical id across offers.
        val hash = HashingHelper
            .md5Hex(androidContent.message + androidContent.title)
            .substring(0, 10)
            .hashCode()

        // The same spec is shared by every fence of this DTO, so all of them show the same
        // notification content and cool downs.
        val spec = OfferLocationNotificationSpec(
            id = hash,
            title = androidContent.title,
            message = androidContent.message,
            imageUrl = androidContent.picUrl,
            logoUrl = offer.issuingProvider.logo.url,
            displayCoolDownMs = displayCoolDownMs,
            clickedCoolDownMs = clickCoolDownMs,
            clearedCoolDownMs = clearCoolDownMs
        )

        return locationNotificationDto
            .geoFences
            .map { geoFence ->
                val dwellingTimeSeconds = state.lobosConfig.android.dwellingTimeSeconds
                OfferLocationNotificationFenceActionHandler.createFence(geoFence, dwellingTimeSeconds, offer.id, spec)
            }
    }

    @SuppressLint("ApplySharedPref")
    internal suspend fun coolDownFor(fenceId: Int, durationInMs: Long) =
        withContext(Dispatchers.IO) {
            // The expiry is now plus duration; for example, at 1,000,000 ms with 60,000 ms the
            // stored value is 1,060,000. commit() writes synchronously, which is why this runs on
            // Dispatchers.IO.
            coolDownsStorage.edit()
                .putLong(fenceId.toString(), System.currentTimeMillis() + durationInMs)
                .commit()
        }

    internal suspend fun isOnCoolDown(fenceId: Int): Boolean = withContext(Dispatchers.IO) {
        // A fence with no stored entry reads as 0 and is therefore never on cool down; the
        // comparison is strict, so at exactly the expiry time the fence is free again.
        coolDownsStorage.getLong(fenceId.toString(), 0) > System.currentTimeMillis()
    }

    internal suspend fun fetchRemoteImage(url: String): Bitmap? =
        Request.Builder()
            .header("User-Agent", CommunicationHelper.getUserAgent(context))
            .url(url)
            .get()
            .build()
            .let { request ->
                try {
                    // Only IOException is caught and turned into null; other exceptions from the
                    // call or the bitmap conversion reach the caller. A missing body also gives
                    // null.
                    httpClient.newCall(request).await()
                        .body()
                        ?.bytes()
                        ?.let { BitmapBlobHelper.convertBLOB2Bitmap(it) }
                } catch (e: IOException) {
                    DiagnosticLog.logFailure(e, "$LOG_TAG: failed to download remote image $url")
                    null
                }
            }

    companion object {
        private const val LOG_TAG = "OfferLocationNotificationService"
        /**
         * Private preferences file holding only the cool-down expiry times written by coolDownFor.
         */
        private const val OFFER_LOCATION_NOTIFICATION_COOL_DOWNS_STORAGE_FILE =
            "offer_location_notification_cool_downs"
    }
}
