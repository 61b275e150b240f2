/*
 * Turns the user's loyalty cards and synced passes into geofences and reacts when those fences
 * fire. deployDefaultFences merges each provider's recorded card-usage locations into weighted
 * clusters, adds any backend-supplied locations and installs the result as the "card_assistant"
 * group. deployOtherFences installs one "pass_assistant" fence per location of each pass that has
 * a relevant date. Fence events pass through the same checks before a notification is shown: the
 * assistant setting, a cool-down keyed by the fence id and, for cards, a not-here blacklist. The
 * fence id links these steps: its hashCode is the notification tag that later removal uses, and it
 * is the key under which cool-downs are stored and checked.
 */
package de.belnoza.belnoza.library.services.card_assistant

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import selvevio.SelveVioNotHere
import app.provider.ProviderGroupedProperties
import dto.json.ResourceProvider
import app.events.appstart2.AppStartSource
import app.state.AppStateManager
import net.dalvetec.SyncApi
import de.belnoza.services.card_assistant.SelveVioMetaInformationStorage
import app.selvevio.SelveVioRepository
import app.selvevio.PassFenceActionHandler
import app.selvevio.Place
import app.util4.isoMillisFormatter
import de.belnoza.belnoza.library.communication.dto.app_state.AppState
import de.belnoza.belnoza.R
import de.belnoza.syncclient.path.ResourcePath
import geofence.Fence
import geofence.Location as FenceLocation
import geo.fence.GeoFenceManager
import hu.akarnokd.rxjava3.bridge.RxJavaBridge
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction
import java.time.OffsetDateTime
import kotlin.math.roundToInt
import kotlinx.coroutines.reactive.awaitFirst
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.rx3.rxCompletable
import links.CardAssistantLinks
import carddetail.CardDetailOptions
import logging.Logger
import app.logo.LogoCache
import app.loyalty.LoyaltyCardPlus
import app.loyalty.LoyaltyCardService
import app.pass.Pass
import app.sync6.SyncedData
import app.notifications.CardRepository
import app.notification.NotificationItem
import app.pass.PassRepository
import app.cardtypes.provider.ProviderRepository
import paths.SyncPath.Factory as ResourcePathParser
import app.settings4.SettingsService
import app.tracking.EventSink

/**
 * The dependencies wrapped in dagger.Lazy (analytics, app state manager, backend) are resolved
 * with get() only when a method first needs them, not at construction.
 */
class SelveVioServiceImpl(
    private val context: Context,
    private val geoSabre: GeoFenceManager,
    private val storage: SelveVioMetaInformationStorage,
    private val analytics: dagger.Lazy<EventSink>,
    private val loyaltyCardService: LoyaltyCardService,
    private val providerManager: ProviderRepository,
    private val providerLogoService: LogoCache,
    private val notificationService: CardRepository,
    private val appStateManager: dagger.Lazy<AppStateManager>,
    private val settingsService: SettingsService,
    private val backend: dagger.Lazy<SyncApi>,
    private val passService: PassRepository,
    private val workManager: androidx.work.WorkManager
) : SelveVioRepository {

    /**
     * Takes only the first pair of card list and app state, since combineLatest emits once both
     * sources have emitted; later changes need another call. If the combined stream completes
     * without emitting, firstOrError fails the Completable. User fences seed the reduce, and each
     * provider's backend map is added in front of the accumulator; Map.plus lets the right-hand
     * map win, so a fence key already accumulated keeps its existing properties.
     */
    override fun deployDefaultFences(): Completable =
        Flowable
            .combineLatest(
                loyaltyCardService.observeCards(),
                appStateManager.get().getAppState(),
                BiFunction { cards: List<LoyaltyCardPlus>, appState: AppState -> Pair(cards, appState) }
            )
            .firstOrError()
            .flatMap { (cards, appState) ->
                val userFences = computeUserFences(cards, appState)
                // distinct() makes each provider fetch its backend locations once, however many
                // cards share it; flatMapSingle may run the requests concurrently, so backend maps
                // reach the reduce in completion order.
                Flowable.fromIterable(cards.map { it.provider }.distinct())
                    .flatMapSingle { retrieveBackendFences(it, appState) }
                    .reduce(userFences) { acc, backendFences -> backendFences + acc }
            }
            .flatMapCompletable { rxCompletable { geoSabre.updateFences("card_assistant", it) } }

    /**
     * Same first-value snapshot as deployDefaultFences: the first synced pass list is zipped with
     * the first app state, and both must emit before any fence is computed.
     */
    override fun deployOtherFences(): Completable =
        RxJavaBridge.toV3Flowable(passService.observeSyncedPasses())
            .firstOrError()
            .zipWith(appStateManager.get().getAppState().firstOrError()) { passes, appState ->
                computePassFences(passes, appState)
            }
            .flatMapCompletable { rxCompletable { geoSabre.updateFences("pass_assistant", it) } }

    /**
     * The user fences (card usage locations of each provider): places closer than 75 m are merged
     * into their weighted centre, and only places with a weight of at least 5 become fences.
     */
    private fun computeUserFences(cards: List<LoyaltyCardPlus>, appState: AppState): Map<Fence, Map<String, String>> =
        cards
            .groupBy({ it.provider }, { it.usageProfile.locations })
            .mapValues { (_, locations) ->
                locations.flatten().mapNotNull {
                    // Locations missing either coordinate are dropped.
                    val lat = it.lat ?: return@mapNotNull null
                    val lng = it.lng ?: return@mapNotNull null
                    // An unknown accuracy counts as 1000 and an unknown delay as 3600, which
                    // pushes such points to the minimum weight.
                    val accuracy = it.accuracy?.toDouble() ?: 1000.0
                    val delay = it.delay?.toLong() ?: 3600L
                    // Weight drops as accuracy and delay grow, clamped to [0.1, 2.5]
                    val weight = (50.0 / (delay + accuracy)).coerceAtLeast(0.1).coerceAtMost(2.5)
                    // Example: accuracy 10 and delay 0 give 50 / 10 = 5, clamped to 2.5; the
                    // defaults give 50 / 4600 ≈ 0.011, raised to 0.1. A zero sum gives infinity,
                    // which also ends at 2.5. Since one point weighs at most 2.5, a fence needs at
                    // least two merged points, and as many as 50 at the minimum weight.
                    Place(lat.toDouble(), lng.toDouble(), weight)
                }.fold(emptyList()) { acc: List<Place>, loc: Place ->
                    val place = acc
                        .firstOrNull { l ->
                            val result = FloatArray(1)
                            // distanceBetween writes the distance in metres into result[0]. Each
                            // point joins the first accumulated place within 75 m, so the result
                            // depends on input order, and a cluster centre can drift toward later
                            // points.
                            Location.distanceBetween(l.latitude, l.longitude, loc.latitude, loc.longitude, result)
                            result[0] < 75
                        } ?: return@fold acc + loc
                    // Weighted mean of the two centres: a place at latitude 0 with weight 1,
                    // merged with a point at 0.0002 with weight 3, moves to (0 + 0.0006) / 4 =
                    // 0.00015 with weight 4.
                    val newLat = (place.value * place.latitude + loc.value * loc.latitude) / (place.value + loc.value)
                    val newLon = (place.value * place.longitude + loc.value * loc.longitude) / (place.value + loc.value)
                    // List minus removes the first equal element and the merged place is appended
                    // at the end, so the old entry is replaced rather than kept beside the merged
                    // one.
                    acc - place + Place(newLat, newLon, place.value + loc.value)
                }.filter { it.value >= 5 }
            }
            .map { (provider, places) ->
                places.map { asFence(provider.resourcePath, it.latitude, it.longitude, appState, CardDetailOptions.USER) }
            }
            .flatten()
            .toMap()

    /**
     * The backend fences of one provider; only predefined providers with a location source in the
     * app state have them. A failed request gives no fences.
     */
    private fun retrieveBackendFences(provider: ResourceProvider, appState: AppState): Single<Map<Fence, Map<String, String>>> {
        // Custom providers have no resource name here and get no backend fences.
        val providerId = (provider as? ResourceProvider.PredefinedProvider)?.resourceName ?: return Single.just(emptyMap())
        // If the source map or this provider's entry is missing, no request is made.
        val source = appState.selveVioLocationSources?.get(providerId) ?: return Single.just(emptyMap())

        // Every backend location becomes a BACKEND fence. onErrorReturn turns a failed request
        // into an empty map, so one provider's failure does not fail the reduce in
        // deployDefaultFences.
        return backend.get().getSelveVioLocations(source)
            .map { locations ->
                locations.locations.map {
                    asFence(provider.resourcePath, it.lat, it.lng, appState, CardDetailOptions.BACKEND)
                }.toMap()
            }
            .onErrorReturn {
                Logger.error(it, "SelveVioService: fetching locations failed with: $it")
                emptyMap()
            }
    }

    /**
     * Builds one card-assistant fence and its properties. The same configured radius goes into
     * both the id and the fence, so a radius change in the app state produces new fence ids.
     */
    private fun asFence(
        path: ResourcePath,
        lat: Double,
        lng: Double,
        appState: AppState,
        source: CardDetailOptions
    ): Pair<Fence, Map<String, String>> {
        val android = appState.selveVioConfig.android
        return SelveVioFenceActionHandler.FenceFactory.createFence(
            path.createFenceId(lat, lng, android.fenceRadius),
            lat,
            lng,
            android.fenceRadius,
            android.dwellingTimeMillis,
            path,
            source,
            android.coolDownMillis
        )
    }

    /**
     * One pass assistant fence per location of each pass with a relevant date; the properties are
     * the ones PassFenceActionHandler reads back.
     */
    private fun computePassFences(passes: List<SyncedData<Pass>>, appState: AppState): Map<Fence, Map<String, String>> {
        // One radius from the app state is used for every pass fence; the dwell time and cool-down
        // come from PassFenceActionHandler constants instead of the config.
        val radius = appState.selveVioConfig.android.fenceRadius
        return passes.flatMap { pass ->
            val relevantDate = pass.data.relevantDate ?: return@flatMap emptyList()
            // A pass without a relevant date contributes nothing. Otherwise each location yields a
            // fence whose id is built from the pass path, and toMap keeps only the last entry when
            // two Fence keys are equal.
            pass.data.locations.map {
                val fence = Fence(
                    "pass_assistant",
                    pass.path.createFenceId(it.latitude, it.longitude, radius),
                    FenceLocation(it.latitude, it.longitude),
                    radius,
                    PassFenceActionHandler.DWELL_DURATION_MILLIS
                )
                // Properties are strings only, so the date is formatted with isoMillisFormatter
                // and the window length with toString.
                fence to mapOf(
                    "provider_identity" to pass.path.asString(),
                    "cool_down_millis" to PassFenceActionHandler.RELEVANT_WINDOW_MILLIS.toString(),
                    "relevant_date" to isoMillisFormatter.format(relevantDate)
                )
            }
        }.toMap()
    }

    /**
     * Opens the pass detail directly without a notification, then starts a cool-down keyed by
     * passId, with accuracy as the second argument of coolDownFor.
     */
    override suspend fun scheduleFenceDelay(
        path: ResourcePath,
        passId: String,
        accuracy: Long
    ) {
        Logger.info("SelveVioService: Opening pass for geofence $passId")
        // A missing pass or a null URI ends the call before the activity starts, so no cool-down
        // is recorded either.
        val uri = passService.getPass(path).awaitFirst().getOrNull()?.let {
            CardAssistantLinks.passUri(
                it,
                AppStartSource.CARD_ASSISTANT,
                null
            )
        }
            ?: return

        val notificationIntent = Intent(Intent.ACTION_VIEW, uri)
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a Context that
        // need not be an Activity.
        notificationIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(notificationIntent)

        storage.coolDownFor(passId, accuracy)
    }

    /**
     * Handles not-here for a card fence: it removes the notification, blacklists the fence centre
     * for its provider and sends an analytics event.
     */
    override suspend fun removeFence(passId: String) {
        Logger.info("SelveVioService: disableFence $passId")
        // Only the "card_assistant" group is searched, so a pass fence id is not found here and
        // the call ends after logging.
        val fences = geoSabre.fenceStorage().loadFence("card_assistant", passId)

        if (fences == null) {
            Logger.error(NullPointerException("fence not found"), "SelveVioService: fence not found")
            return
        }
        val (fence, metaInformationByKey) = fences

        // The notification is removed before the property checks, so it disappears even if a later
        // step returns early.
        notificationService.removeCard(fence.id.hashCode())

        // provider_identity holds the provider path as a string; it is parsed back into a
        // ResourcePath for the blacklist and the provider lookup.
        val providerIdentity = metaInformationByKey["provider_identity"] as String?

        if (providerIdentity == null) {
            Logger.warn("SelveVioService: provider identity not found")
            return
        }

        val providerResourcePath = ResourcePathParser.parse(providerIdentity) as ResourcePath

        // Only the first emission of the provider lookup is used; a missing provider ends the call
        // without blacklisting.
        val provider = providerManager.observeProviderByPath(providerResourcePath).awaitFirst().getOrNull()

        if (provider == null) {
            Logger.warn("SelveVioService: provider not found")
            return
        }

        // Blacklisting uses the fence centre. selveVioFenceEntered later compares this point
        // against the fence radius.
        storage.blacklistLocation(providerResourcePath, fence.center)
        // The event carries the provider name, its resource name for predefined providers (null
        // otherwise), and whether it is a custom provider.
        analytics.get().track(
            SelveVioNotHere(
                ProviderGroupedProperties(
                    provider.name,
                    (provider as? ResourceProvider.PredefinedProvider)?.resourceName,
                    provider is ResourceProvider.CustomProvider
                )
            )
        )
    }

    /**
     * Clears the notification shown for this fence. The tag is the same fence.id.hashCode() that
     * onExit and onEnter use as the notification id; the fence itself is left registered.
     */
    override fun resetFence(fence: Fence) {
        Logger.info("SelveVioService: fence exited $fence - with dwell ${fence.dwellTimeMillis}")
        val tag = fence.id.hashCode()
        notificationService.removeCard(tag)
    }

    /**
     * Opens the card detail directly, then starts a cool-down keyed by fenceId, the same key that
     * onExit and onEnter check with isOnCoolDown.
     */
    override suspend fun scheduleFence(
        path: ResourcePath,
        fenceId: String,
        beaconId: CardDetailOptions,
        accuracy: Long
    ) {
        Logger.info("SelveVioService: Opening card for geofence $fenceId")
        // firstOrError().await() throws if the card stream completes without a value; only a null
        // URI leads to the quiet return.
        val uri =
            loyaltyCardService.observeCard(path).firstOrError().await().let { card ->
                CardAssistantLinks.cardUri(card, AppStartSource.CARD_ASSISTANT, fenceId, beaconId)
            }
                ?: return

        val notificationIntent = Intent(Intent.ACTION_VIEW, uri)
        notificationIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(notificationIntent)
        storage.coolDownFor(fenceId, accuracy)
    }


    /**
     * Shows the card notification after four checks, in order: the assistant is enabled, the fence
     * is not on cool-down, the fence is not blacklisted, and a card of the provider exists.
     */
    override suspend fun onExit(
        fence: Fence,
        path: ResourcePath,
        beaconId: CardDetailOptions,
        accuracy: Long
    ) {
        Logger.info("SelveVioService::selveVioFenceEntered fence entered $fence - with dwell ${fence.dwellTimeMillis}")

        // check if card assistant is enabled
        if (!settingsService.isSelveVioEnabled()) {
            Logger.info("SelveVioService: card assistant is disabled -> don't show")
            return
        }

        // check if the fence is still on cool down
        if (storage.isOnCoolDown(fence.id)) {
            Logger.info("SelveVioService: fence is still on cool down -> don't show")
            return
        }

        val blacklist = storage.getBlacklistedLocations(path)


        // The fence counts as blacklisted when any stored not-here point lies within its radius of
        // its centre. A point stored by removeFence therefore also silences other fences of the
        // same path whose radius reaches it.
        val isOnBlacklist = blacklist.any { location ->
            val metersApart = FloatArray(1)
            Location.distanceBetween(
                location.latitude,
                location.longitude,
                fence.center.latitude,
                fence.center.longitude,
                metersApart
            )

            metersApart[0] <= fence.radius
        }

        if (isOnBlacklist) {
            Logger.info("SelveVioService: fence $fence is blacklisted (via not-here) -> no notification")
            return
        }


        // Only the first emitted card list is used.
        val cards = loyaltyCardService.observeCards().awaitFirst()

        // pick the most used card of the fence's provider
        val item = cards
            .filter { it.provider.resourcePath == path }
            .maxByOrNull { it.usageProfile.usageCount }


        // maxByOrNull keeps the first card on a tie and gives null when the provider has no cards.
        if (item == null) {
            Logger.info("SelveVioService: No card for provider $fence")
            return
        }
        Logger.info("SelveVioService::selveVioFenceEntered card found $item")

        // The logo of the chosen card's provider is awaited before the notification is built.
        val logo = providerLogoService.loadLogo(item.provider).awaitFirst()
        Logger.info("SelveVioService::selveVioFenceEntered providerLogo found")
        // fence.id.hashCode() is the notification id and the base of the PendingIntent request
        // codes: +1 opens the card and +2 is not-here, while the clear-intent factory is given the
        // id itself.
        val notificationId = fence.id.hashCode()

        // create the notification
        val title = item.provider.name

        val fenceId = fence.id
        Logger.info("SelveVioService: Opening card for geofence $fenceId")
        val uri = CardAssistantLinks.cardUri(item, AppStartSource.CARD_ASSISTANT, fenceId, beaconId, accuracy)

        val notificationIntent = Intent(Intent.ACTION_VIEW, uri)
        notificationIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // Separate request codes matter because PendingIntents whose Intents differ only in extras
        // count as the same. FLAG_CANCEL_CURRENT replaces an older one for the same code, and
        // FLAG_IMMUTABLE keeps its Intent from being filled in by the sender.
        val pendingIntent = PendingIntent.getActivity(
            context, notificationId + 1,
            notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val clearPendingIntent = SelveVioBroadcastReceiver.PendingIntentFactory.createClearedIntent(
            context, notificationId,
            fenceId, accuracy
        )


        // Explicit broadcast to SelveVioBroadcastReceiver carrying a not-here action and only the
        // fence id; removeFence likewise takes just a fence id and loads the rest from fence
        // storage.
        val notHereIntent = Intent(context, SelveVioBroadcastReceiver::class.java).apply {
            action = "de.belnoza.belnoza.card_assistant"
            putExtra("card_assistant_action", "not_here")
            putExtra("fence_id", fenceId)
        }

        val notHerePendingIntent = PendingIntent.getBroadcast(
            context,
            notificationId + 2,
            notHereIntent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val notificationItem = NotificationItem.Card(
            notificationId,
            logo,
            title,
            pendingIntent,
            clearPendingIntent,
            notHerePendingIntent
        )
        Logger.info("SelveVioService::selveVioFenceEntered notification composed")
        // Shown through the card repository, where removeCard later clears it by the same id.
        notificationService.showSelveVioNotification(notificationItem)
        Logger.info("SelveVioService::selveVioFenceEntered notification displayed")
    }

    /**
     * Enqueues the deploy worker in PASS mode; reset does the same with DEFAULT mode.
     */
    fun clearFences() {
        SelveVioFencesDeployWorker.enqueue(workManager, SelveVioFencesDeployWorker.DeployMode.PASS)
    }

    /**
     * Shows a pass notification after these checks, in order: the assistant is enabled, the fence
     * is not on cool-down, the date is inside the window, and the pass still exists.
     */
    override suspend fun onEnter(fence: Fence, path: ResourcePath, accuracy: Long, date: OffsetDateTime) {
        Logger.info("SelveVioService: fence entered $fence - with dwell ${fence.dwellTimeMillis}")

        // check if card assistant is enabled
        if (!settingsService.isSelveVioEnabled()) {
            Logger.info("SelveVioService: card assistant is disabled -> don't show")
            return
        }

        // check if the fence is still on cool down
        if (storage.isOnCoolDown(fence.id)) {
            Logger.info("SelveVioService: fence is still on cool down -> don't show")
            return
        }

        // Only dates from three hours ago up to now pass. Example: for a date of 10:00, a call at
        // 12:30 shows the notification, but a call at 13:30 or at 09:30 does not.
        if (date.isAfter(OffsetDateTime.now()) || date.isBefore(OffsetDateTime.now().minusHours(3))) {
            Logger.info("SelveVioService: the relevant date is not relevant anymore -> don't show")
            return
        }

        // A pass that is no longer in the repository ends the call.
        val card = passService.getPass(path).awaitFirst().getOrNull()

        if (card == null) {
            Logger.info("SelveVioService: No pass found for $fence")
            return
        }
        val notificationId = fence.id.hashCode()


        val bitmap = card.data.logoImage

        // logo with a one pixel frame in the pass background color
        val logo = Bitmap.createBitmap(
            bitmap.width + 2, bitmap.height + 2, bitmap.config ?: Bitmap.Config.ARGB_8888
        )

        // The new bitmap is two pixels wider and taller. Filling it first and drawing the logo at
        // offset (1, 1) leaves the outer ring of pixels in the background colour. A source bitmap
        // without a config is drawn into ARGB_8888.
        val canvas = Canvas(logo)
        canvas.drawColor(card.data.backgroundColor)

        canvas.drawBitmap(bitmap, 1f, 1f, null)


        // create the notification
        val title = card.data.organizationName

        // The five listed transit type strings get their own labels; any other value uses the
        // label of the pass type.
        val label = when (card.data.transitType) {
            "PKTransitTypeAir" -> R.string.notification_display_pass_transit_type_air
            "PKTransitTypeBoat" -> R.string.notification_display_pass_transit_type_boat
            "PKTransitTypeBus" -> R.string.notification_display_pass_transit_type_bus
            "PKTransitTypeTrain" -> R.string.notification_display_pass_transit_type_train
            "PKTransitTypeGeneric" -> R.string.notification_display_pass_transit_type_generic
            else -> card.data.passType.resId
        }


        val name = card.data.description

        val fenceId = fence.id
        Logger.info("SelveVioService: create a pass assistant intent for $fenceId")
        // Unlike the card notification, there is no not-here action here.
        val uri = CardAssistantLinks.passUri(card, AppStartSource.CARD_ASSISTANT, accuracy)

        val notificationIntent = Intent(Intent.ACTION_VIEW, uri)
        notificationIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        val pendingIntent = PendingIntent.getActivity(
            context, notificationId + 1,
            notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val clearPendingIntent = SelveVioBroadcastReceiver.PendingIntentFactory.createClearedIntent(
            context, notificationId,
            fenceId, accuracy
        )


        // Besides the framed logo and the title, pass notifications carry the description and the
        // label resource id.
        val notificationItem = NotificationItem.Pass(
            notificationId,
            logo,
            title,
            name,
            label,
            pendingIntent,
            clearPendingIntent
        )
        notificationService.showSelveVioNotification(notificationItem)
    }

    /**
     * Calls the same coolDownFor as scheduleFence and scheduleFenceDelay, using the given string
     * as the key.
     */
    override suspend fun setCoolDown(providerResourcePath: String, timeOfNotify: Long) {
        storage.coolDownFor(providerResourcePath, timeOfNotify)
    }

    /**
     * Same as resetFence: only the notification for this fence is cleared, and the fence manager
     * is not called.
     */
    override fun unregisterFence(fence: Fence) {
        Logger.info("SelveVioService: fence exited $fence - with dwell ${fence.dwellTimeMillis}")
        val tag = fence.id.hashCode()
        notificationService.removeCard(tag)
    }

    override fun reset() {
        SelveVioFencesDeployWorker.enqueue(
            workManager,
            SelveVioFencesDeployWorker.DeployMode.DEFAULT
        )
    }

    companion object {
        /**
         * Coordinates are scaled by 10000 and rounded, so ids differ only from the fourth decimal
         * place. Example: a path whose string form is P, latitude 52.52004, longitude 13.40496 and
         * radius 100 give "P:525200:134050:100". Any point that rounds to the same codes with the
         * same radius gets the same id.
         */
        fun ResourcePath.createFenceId(lat: Double, lng: Double, radius: Int): String {
            val latCode = (lat * 10000).roundToInt()
            val lngCode = (lng * 10000).roundToInt()

            return "$this:$latCode:$lngCode:$radius"
        }
    }
}
