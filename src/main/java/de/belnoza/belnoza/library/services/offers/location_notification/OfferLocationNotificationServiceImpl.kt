/*
 * Shows offer notifications when a geofence is entered, and keeps a cool down for each
 * notification in private shared preferences. A cool down is stored under the notification id,
 * written as text, and its value is an absolute expiry time in epoch milliseconds. deliverSpec
 * reads this expiry before showing anything and writes a new one after the card is handed over.
 * showNotification and putCoolDown write the same kind of expiry. Fences are set up through
 * getFenceClient, and clearAllCoolDowns enqueues a separate daily worker.
 */
package de.belnoza.belnoza.library.services.offers.location_notification

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import de.belnoza.syncclient.path.ResourcePath
import offerkeys.key
import io.reactivex.rxjava3.core.Flowable
import fences.FenceUpdateFunction
import fences.OfferListMapper
import geo.fence.GeoFenceManager
import app.image.ImageDownloader
import java.util.concurrent.TimeUnit
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.reactive.awaitFirstOrNull
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import app.offers.locationnotification.OfferLocationNotificationService
import app.offers.locationnotification.OfferLocationNotificationSpec
import logging.Logger
import app.notification.OfferNotification
import app.notifications.CardRepository
import app.offers2.OfferService
import notifications.NotificationSource

class OfferLocationNotificationServiceImpl(
    private val context: Context,
    val geoSabre: GeoFenceManager,
    private val workManager: WorkManager,
    private val offerService: dagger.Lazy<OfferService>,
    private val notificationService: dagger.Lazy<CardRepository>,
    private val imageDownloader: dagger.Lazy<ImageDownloader>
) : OfferLocationNotificationService {

    /**
     * Keys are notification ids as decimal strings. Values are the epoch milliseconds until which
     * that id stays suppressed.
     */
    val preferences: SharedPreferences =
        context.getSharedPreferences("offer_location_notification_cool_downs", Context.MODE_PRIVATE)

    /**
     * Replaces any earlier expiry for the id with now plus coolDownMs. apply() persists
     * asynchronously, but later reads through the same preferences see the new value at once.
     */
    override suspend fun putCoolDown(id: Int, coolDownMs: Long) {
        Logger.debug("OfferLocationNotificationService: notification with id $id dismissed")
        withContext(Dispatchers.IO) {
            preferences
                .edit()
                .putLong(id.toString(), System.currentTimeMillis() + coolDownMs)
                .apply()
        }
    }

    /**
     * Only removes the displayed card. The stored expiry stays, so deliverSpec keeps suppressing
     * this id until that expiry passes.
     */
    override fun clearCoolDown(id: Int) {
        Logger.debug("OfferLocationNotificationService: fence exited, going to cancel notification with id $id")
        notificationService.get().removeCard(id)
    }

    override fun clearAllCoolDowns() {

        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.UNMETERED)
            .build()

        // Runs OfferLocationNotificationFencesDeployWorker once a day, and only on an unmetered
        // network. The first run waits a random 0 to 3599 seconds.
        val deployWorkRequest = PeriodicWorkRequest.Builder(
            OfferLocationNotificationFencesDeployWorker::class.java,
            1,
            TimeUnit.DAYS
        )
            .setInitialDelay(Random.nextLong(TimeUnit.HOURS.toSeconds(1)), TimeUnit.SECONDS)
            .setConstraints(constraints)
            .build()

        // KEEP leaves an already enqueued worker of this name untouched, so repeated calls do not
        // reset its period or initial delay.
        workManager.enqueueUniquePeriodicWork("offer_location_notification_fences_deploy_worker", ExistingPeriodicWorkPolicy.KEEP, deployWorkRequest)
    }

    /**
     * Opens the uri and then stores an expiry in the same way as putCoolDown. NEW_TASK is required
     * because the activity is started from a non-activity context.
     */
    override suspend fun showNotification(id: Int, coolDownMs: Long, uri: Uri) {
        Logger.debug("OfferLocationNotificationService: notification with id $id clicked")
        context.startActivity(
            Intent(Intent.ACTION_VIEW, uri).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
        )
        withContext(Dispatchers.IO) {
            preferences
                .edit()
                .putLong(id.toString(), System.currentTimeMillis() + coolDownMs)
                .apply()
        }
    }

    /**
     * Takes only the first offer list, which errors if the stream completes empty. It maps that
     * list with OfferListMapper and applies FenceUpdateFunction as a completable. The returned
     * Flowable therefore emits no items and only completes or errors.
     */
    override fun getFenceClient(): Flowable<*> =
        offerService
            .get()
            .getAll()
            .map(OfferListMapper(1, this))
            .firstOrError()
            .flatMapCompletable(FenceUpdateFunction(1, this))
            .toFlowable<Any>()

    override suspend fun deliverSpec(
        spec: OfferLocationNotificationSpec,
        path: ResourcePath
    ) {
        val isOnCoolDown = withContext(Dispatchers.IO) {
            // A missing key counts as no cool down. The comparison is inclusive: an expiry of 5000
            // still blocks at now 5000 and releases at 5001.
            preferences.contains(spec.id.toString()) && preferences.getLong(spec.id.toString(), 0) >= System.currentTimeMillis()
        }
        if (isOnCoolDown) {
            Logger.debug("OfferLocationNotificationService: fence entered, but notification is on cool down -> don't display")
        } else {
            Logger.debug("OfferLocationNotificationService: fence entered, collection data to display notification with id ${spec.id}")

            // Yields null if the stream completes empty or has no value. In that case the method
            // returns without showing a card and without setting a cool down.
            val offer = offerService
                .get()
                .getOffersByPath(path)
                .awaitFirstOrNull()
                ?.value
            if (offer == null) {
                Logger.error(NullPointerException("offer was null"))
                return
            }
            Logger.debug("OfferLocationNotificationService: fence entered, offer ${offer.resourcePath}")

            // Each download is capped at five seconds, and the icon and image run one after the
            // other, so the two can take about ten seconds. A timeout or a missing URL leaves the
            // bitmap null, and the notification is still built without it.
            val icon = spec.iconUrl?.let { url ->
                withTimeoutOrNull(TimeUnit.SECONDS.toMillis(5)) { imageDownloader.get().downloadImage(url) }
            }
            Logger.debug("OfferLocationNotificationService: fence entered, icon ${icon?.byteCount}")

            val image = spec.imageUrl?.let { url ->
                withTimeoutOrNull(TimeUnit.SECONDS.toMillis(5)) { imageDownloader.get().downloadImage(url) }
            }
            Logger.debug("OfferLocationNotificationService: fence entered, image ${image?.byteCount}")

            // deep link that opens the offer, tagged with this notification as its source
            val source = NotificationSource.OFFER_LOCATION_NOTIFICATION
            // An offer key of abc gives the path /offers/abc. The source query parameter is then
            // appended to the link.
            val offerPath = String.format("/offers/%s", offer.key)
            val offerUri = Uri.Builder()
                .scheme("cardwallet")
                .authority("links.cardwallet.example")
                .path(offerPath)
                .appendQueryParameter("source", source.value)
                .build()

            // The open action carries the clicked cool down and the deep link. The dismiss action
            // carries the cleared cool down, so each user reaction can set its own expiry.
            val offerNotification = OfferNotification(
                id = spec.id,
                title = spec.title,
                message = spec.message,
                icon = icon,
                image = image,
                action = OfferLocationNotificationBroadcastReceiver.PendingIntentFactory.createOpenPendingIntent(
                    context,
                    spec.id,
                    spec.clickedCoolDownMs,
                    offerUri
                ),
                dismissAction = OfferLocationNotificationBroadcastReceiver.PendingIntentFactory.createDismissPendingIntent(
                    context,
                    spec.id,
                    spec.clearedCoolDownMs
                )
            )

            Logger.debug("OfferLocationNotificationService: fence entered, going to display notification with id ${spec.id}")
            notificationService.get().showOfferLocationNotification(offerNotification, offer)

            // The display cool down is written only after the repository call returns. If showing
            // throws, the id stays eligible on the next fence entry.
            withContext(Dispatchers.IO) {
                preferences
                    .edit()
                    .putLong(spec.id.toString(), System.currentTimeMillis() + spec.displayCoolDownMs)
                    .apply()
            }
        }
    }
}
