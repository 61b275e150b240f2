/*
 * Decides whether a card-assistant notification should appear when a geofence is entered, and
 * handles what follows from that notification. Fences come from combining all loyalty cards with
 * the app state. User fences are built from clustered card usage locations, backend fences are
 * fetched for each predefined provider, and both sets are registered with GeoSabre under the
 * "card_assistant" group. Opening or dismissing a notification puts its fence on cool-down, while
 * disabling a fence blacklists its center for that provider. Notification ids come from the fence
 * id, so entry, exit and disable all reach the same notification.
 */
package de.belnoza.services.card_assistant

import android.content.Context
import android.content.Intent
import de.belnoza.common.data.WrappedProvider
import de.belnoza.common.data.WrappedProvider.PredefinedProvider
import de.belnoza.communication.BelnozaBackend
import de.belnoza.communication.dto.app_state.AndroidSelveVioConfig
import de.belnoza.communication.dto.app_state.AppState
import de.belnoza.geosabre.GeoSabre
import de.belnoza.geosabre.dtos.Fence
import de.belnoza.geosabre.dtos.Location
import de.belnoza.services.analytics.Analytics
import de.belnoza.services.analytics.events.SelveVioNotHereEvent
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface.AppStartFromSourceSource
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface.CardDisplayedLocationSource
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface.CardDisplayedLocationSource.BACKEND
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface.CardDisplayedLocationSource.USER
import de.belnoza.services.appstate.AppStateManager
import de.belnoza.services.card_assistant.dtos.SelveVioLocation
import de.belnoza.services.location.helper.LocationHelper
import de.belnoza.services.priderel.LoyaltyCardPlus
import de.belnoza.services.priderel.LoyaltyCardService
import de.belnoza.services.notifications.NotificationService
import de.belnoza.services.notifications.dtos.SelveVioNotification
import de.belnoza.services.pictures.LoyaltyProviderLogoService
import de.belnoza.services.settings.SettingsService
import de.belnoza.services.stimulus.UrlSchemeHelper
import de.belnoza.services.stores.ProviderManager
import de.belnoza.services.wear.WearConnector
import de.belnoza.syncclient.path.ResourcePath
import de.belnoza.ui.main.MainActivity
import de.belnoza.util.logging.isNetworkError
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.reactive.awaitFirst
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.rxCompletable
import kotlin.math.roundToInt
import unnamed.DiagnosticLog
import unnamed.avs

class SelveVioServiceImpl(
        private val context: Context,
        internal val geoSabre: GeoSabre,
        private val storage: SelveVioMetaInformationStorage,
        private val analytics: avs<Analytics>,
        private val loyaltyCardService: LoyaltyCardService,
        private val providerManager: ProviderManager,
        private val providerLogoService: LoyaltyProviderLogoService,
        private val notificationService: NotificationService,
        private val wearConnector: avs<WearConnector>,
        private val appStateManager: avs<AppStateManager>,
        private val settingsService: SettingsService,
        private val backend: BelnozaBackend
) : SelveVioService {

    companion object {
        private const val LOG_TAG = "SelveVioService"
    }

    /**
     * Guards run in order and each one returns with only a debug log: the setting, the cool-down,
     * the blacklist, the provider lookup and then the card lookup. The dwellTimeMillis parameter,
     * not geoFence.dwellTimeMillis, is what the open and dismiss intents carry.
     */
    override suspend fun selveVioFenceEntered(geoFence: Fence, providerIdentityPath: ResourcePath, card_displayed_location_source: CardDisplayedLocationSource, dwellTimeMillis: Long) {
        DiagnosticLog.debug("SelveVioService: fence entered $geoFence - with dwell ${geoFence.dwellTimeMillis}")

        if (!settingsService.isCardAssistEnabled) {
            DiagnosticLog.debug("SelveVioService: card assistant is disabled -> don't show")
            return
        }

        if (storage.isOnCoolDown(geoFence.id)) {
            DiagnosticLog.debug("SelveVioService: fence is still on cool down -> don't show")
            return
        }

        val blacklistedLocations = storage.getBlacklistedLocations(providerIdentityPath)
        // A fence is suppressed when any blacklisted point for this provider lies within the fence
        // radius of its center. For example, with radius 100, a point stored 80 m from the center
        // blocks the notification, but one 120 m away does not.
        val isBlacklisted = blacklistedLocations.any { blacklistedLocation ->
            distanceInMetersTo(blacklistedLocation, geoFence.center) <= geoFence.radius
        }
        if (isBlacklisted) {
            DiagnosticLog.debug("SelveVioService: fence $geoFence is blacklisted (via not-here) -> no notification")
            return
        }

        val loyaltyProvider = providerManager.get(providerIdentityPath).awaitFirst().value
        if (loyaltyProvider == null) {
            DiagnosticLog.debug("SelveVioService: provider not found for $geoFence")
            return
        }

        // When the provider has several cards, the one with the highest usageCount is shown. maxBy
        // yields null for an empty list, which is handled as "no card".
        val card = loyaltyCardService.find(loyaltyProvider).awaitFirst().maxBy { it.usageProfile.usageCount }
        if (card == null) {
            DiagnosticLog.debug("SelveVioService: No card for provider $geoFence")
            return
        }

        val providerLogo = providerLogoService.getLogo(card.provider).awaitFirst()
        // The same id is used later by selveVioFenceExited and disableFence to cancel this
        // notification.
        val notificationId = getSelveVioNotificationId(geoFence)

        val providerName = loyaltyProvider.name
        val openPendingIntent = SelveVioBroadcastReceiver.createOpenCardIntent(
                context, notificationId, card.loyaltyCard.path, card_displayed_location_source,
                geoFence.id, dwellTimeMillis)

        val dismissPendingIntent = SelveVioBroadcastReceiver.createDismissIntent(
                context, notificationId, geoFence.id, dwellTimeMillis)

        // The not-here intent is built with notification and fence id only, without a dwell time.
        val denyPendingIntent = SelveVioBroadcastReceiver.createNotHereIntent(
                context, notificationId, geoFence.id)
        val notification = SelveVioNotification(
                notificationId, providerLogo, providerName, openPendingIntent, dismissPendingIntent, denyPendingIntent)

        // The phone notification is posted before the wear send. onErrorComplete returning true
        // turns any wear failure into a logged completion, so this method does not throw for it.
        notificationService.showSelveVioNotification(notification)
        wearConnector.get().sendSelveVioNotificationToWear(card).onErrorComplete {
            DiagnosticLog.debug(it, "SelveVioService: failed to send card assistant notification to wear")
            true
        }.await()
    }

    /**
     * Exit only cancels the notification and sets no cool-down, so a later entry can show it
     * again.
     */
    override fun selveVioFenceExited(geoFence: Fence) {
        DiagnosticLog.debug("SelveVioService: fence exited $geoFence - with dwell ${geoFence.dwellTimeMillis}")
        notificationService.cancelSelveVioNotification(getSelveVioNotificationId(geoFence))
    }

    /**
     * Returns silently if the card no longer exists. FLAG_ACTIVITY_NEW_TASK is needed because the
     * activity is started from a plain Context rather than an Activity.
     */
    override suspend fun openLoyaltyCardForFence(cardPath: ResourcePath, fenceId: String, card_displayed_location_source: CardDisplayedLocationSource, dwellTimeMillis: Long) {
        DiagnosticLog.debug("SelveVioService: Opening card for geofence $fenceId")

        val loyaltyCard = loyaltyCardService.get(cardPath).firstOrError().await().value ?: return
        val startAppIntent = Intent(context, MainActivity::class.java)
        startAppIntent.action = Intent.ACTION_VIEW
        startAppIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startAppIntent.data = UrlSchemeHelper.createUri(loyaltyCard, AppStartFromSourceSource.CARD_ASSISTANT,
                fenceId, card_displayed_location_source)
        context.startActivity(startAppIntent)
        // The cool-down is set only after the activity start, and uses the dwell time carried by
        // the intent.
        with(storage) {
            coolDownFor(fenceId, dwellTimeMillis)
        }
    }

    /**
     * Dismissing the notification puts the fence on the same cool-down as opening the card.
     */
    override suspend fun selveVioNotificationCleared(geoFenceId: String, dwellTimeMillis: Long) {
        storage.coolDownFor(geoFenceId, dwellTimeMillis)
    }

    override suspend fun disableFence(fenceId: String) {
        DiagnosticLog.debug("SelveVioService: disableFence $fenceId")

        // The lookup must use the same group name that deployFences registers under.
        val fencePair = geoSabre.getFence("card_assistant", fenceId)
        if (fencePair == null) {
            DiagnosticLog.debug(NullPointerException("fence not found"), "SelveVioService: fence not found")
            return
        }

        val (fence, fenceMetadata) = fencePair

        // The notification is cancelled before the metadata and provider checks, so it disappears
        // even if those checks fail and return early.
        notificationService.cancelSelveVioNotification(getSelveVioNotificationId(fence))

        val providerIdentity = fenceMetadata["provider_identity"]?.let { ResourcePath.from(it) }
        if (providerIdentity == null) {
            DiagnosticLog.error("SelveVioService: provider identity not found")
            return
        }

        val provider = providerManager.get(providerIdentity).awaitFirst().value
        if (provider == null) {
            DiagnosticLog.error("SelveVioService: provider not found")
            return
        }
        // The fence center is stored here and later compared against each entered fence's radius
        // in selveVioFenceEntered.
        storage.blacklistLocation(providerIdentity, fence.center)
        analytics.get().trigger(SelveVioNotHereEvent(provider))
    }

    /**
     * firstOrError takes only the first combined snapshot of cards and app state, so each call
     * deploys once. The GeoSabre update runs as a coroutine wrapped into a Completable.
     */
    override fun deployFences(): Completable {
        return getFences().firstOrError().flatMapCompletable {
            GlobalScope.rxCompletable {
                geoSabre.updateFences("card_assistant", it)
            }
        }
    }

    /**
     * combineLatest emits only after both the card list and the app state feed have emitted. It
     * re-emits whenever either source changes, and each emission rebuilds all fences.
     */
    private fun getFences(): Flowable<Map<Fence, Map<String, String>>> {
        return Flowable.combineLatest(
                loyaltyCardService.getAll(),
                appStateManager.get().appStateFeed,
                BiFunction<List<LoyaltyCardPlus>, AppState, Pair<List<LoyaltyCardPlus>, AppState>> { cards, appState ->
                    cards to appState
                }).flatMapSingle { (cards, appSate) ->
            val userFences = computeUserFences(cards, appSate)
            // Duplicate providers are removed so each backend is queried once. reduce merges the
            // per-provider maps. If there are no providers, reduce yields nothing and
            // toSingle(emptyMap()) supplies an empty map. In backendFences + userFences, a key
            // present in both keeps the user entry's metadata.
            val providers = cards.map { it.provider }.distinct()
            Flowable.fromIterable(providers)
                    .flatMapSingle { retrieveBackendFences(it, appSate) }
                    .reduce { res: Map<Fence, Map<String, String>>, current: Map<Fence, Map<String, String>> ->
                        res + current
                    }
                    .toSingle(emptyMap())
                    .map { backendFences ->
                        backendFences + userFences
                    }
        }
    }

    /**
     * computes the SelveVio fences (based on user behaviour - on device) from a list of
     * loyalty cards
     */
    internal fun computeUserFences(cards: List<LoyaltyCardPlus>, appState: AppState): Map<Fence, Map<String, String>> {
        // Usage locations of all cards of one provider are pooled before clustering, so several
        // cards of the same provider produce one shared set of places. toMap keeps the last value
        // for any duplicate Fence key.
        return cards
                .groupBy({ it.provider }, { it.usageProfile.locations })
                .mapValues { (_, locations) ->
                    locations.flatten()
                }.mapValues { (_, locations) ->
                    LocationClustering.cluster(locations)
                }.map { (provider, places) ->
                    places.map {
                        // Every clustered place uses the same radius, dwell time and cool-down
                        // from the Android config.
                        asFence(it, appState.selveVioConfig.android, provider.identity())
                    }
                }.flatten().toMap()
    }

    /**
     * retrieve the SelveVio locations (backend based) for a specific provider
     */
    internal fun retrieveBackendFences(provider: WrappedProvider, appState: AppState): Single<Map<Fence, Map<String, String>>> {
        // Only PredefinedProvider instances with a legacyId get backend fences. The app state then
        // maps that id to the identifier sent upstream, and a missing mapping also yields an empty
        // map.
        val backendIdentifier = (provider as? PredefinedProvider)?.legacyId ?: return Single.just(emptyMap())
        val upstreamIdentifier = appState.selveVioLocationSources?.get(backendIdentifier) ?: return Single.just(emptyMap())

        return backend.getSelveVioLocations(upstreamIdentifier)
                .map { it.locations }
                .onErrorReturn {
                    val errorMessage = "SelveVioService: fetching locations failed with: $it"
                    if (it.isNetworkError()) {
                        DiagnosticLog.error(errorMessage)
                    } else {
                        DiagnosticLog.debug(it, errorMessage)
                    }
                    emptyList()
                }.map {
                    it.map {
                        asFence(it, appState.selveVioConfig.android, provider.identity())
                    }
                }.map {
                    it.toMap()
                }
    }

    /**
     * Converts a backend location into a fence tagged BACKEND. Only the coordinates come from the
     * location; radius, dwell time and cool-down come from the config.
     */
    private fun asFence(location: SelveVioLocation, config: AndroidSelveVioConfig, providerIdentityString: ResourcePath): Pair<Fence, Map<String, String>> {
        val latitude = location.lat
        val longitude = location.lng
        val radius = config.fenceRadius

        return SelveVioFenceActionHandler.createFence(
                fenceKey(providerIdentityString, latitude, longitude, radius),
                latitude,
                longitude,
                radius,
                config.dwellingTimeMillis,
                providerIdentityString,
                BACKEND,
                config.coolDownMillis)
    }

    /**
     * Same as the backend variant but for a clustered place, tagged USER so a notification opened
     * from it reports that source.
     */
    private fun asFence(place: LocationClustering.Place, config: AndroidSelveVioConfig, providerIdentityString: ResourcePath): Pair<Fence, Map<String, String>> {
        val radius = config.fenceRadius

        return SelveVioFenceActionHandler.createFence(
                fenceKey(providerIdentityString, place.latitude, place.longitude, radius),
                place.latitude,
                place.longitude,
                radius,
                config.dwellingTimeMillis,
                providerIdentityString,
                USER,
                config.coolDownMillis)
    }

    /**
     * Coordinates are scaled by 10000 and rounded, so points within about 1e-4 degrees share a
     * key. For example, lat 52.520008 gives 525200 and lon 13.404954 gives 134050, so with radius
     * 100 the key is "<path>:525200:134050:100".
     */
    private fun fenceKey(providerIdentity: ResourcePath, lat: Double, lon: Double, radius: Int) =
            "$providerIdentity:${(lat * 10000).roundToInt()}:${(lon * 10000).roundToInt()}:$radius"

    /**
     * A given fence id always maps to the same Int, though distinct ids can collide on one
     * notification id.
     */
    private fun getSelveVioNotificationId(geoFence: Fence) = geoFence.id.hashCode()

    /**
     * Delegates to LocationHelper with the two points' coordinates; the result is compared against
     * the fence radius in selveVioFenceEntered.
     */
    private fun distanceInMetersTo(location: Location, location1: Location): Float {
        return LocationHelper.distanceBetween(location.latitude,
                location.longitude,
                location1.latitude,
                location1.longitude)
    }
}
