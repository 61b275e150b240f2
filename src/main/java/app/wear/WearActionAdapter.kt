/*
 * One class fills several roles, and each branch casts the target field to the type that role
 * needs: a listener service, a view model, a continuation or a Context provider. If the kind and
 * target do not match, the cast throws ClassCastException. Kind 0 builds its card display stream
 * and leaves the mapping of each points and coupon pair to WearFunctionAdapter kind 0. The
 * callback methods and get() never read kind, so only the type of the target matters to them.
 */
package app.wear

import android.content.ClipboardManager
import android.content.Context
import app.combine.PairCombiner
import app.config.AppConstants
import geofence.Fence
import geofence.Location2
import app.offers.locationnotification.OfferLocationNotificationSpec
import app.model.OfferLocationNotification
import app.offerlist.OfferListViewModel
import app.offerlist.SyncStateLogger
import app.offerlist.SyncStateToViewStateMapper
import app.offerlist.SyncViewState
import app.sync.store.SyncJob
import common.monad.Option
import de.belnoza.belnoza.library.services.wear.WearListenerServiceImpl
import kotlin.coroutines.Continuation
import priderel.LoyaltyCardPlus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Invocation
import retrofit2.Response
import java.util.concurrent.TimeUnit

// Kind selects what apply() does; as a Callback the target is a continuation, as a factory a Context provider.
class WearActionAdapter(
    @JvmField val kind: Int,
    @JvmField val target: Any,
) : Fk.n_2<Any?, Any?>,
    Callback<Any?>,
    h9.b_2<ClipboardManager> {
    /**
     * Kind 0 expects an Option of a card, kind 1 a list of offer location notifications, and any
     * other kind a SyncJob; each branch returns a different type, hence Any.
     */
    override fun apply(o: Any?): Any? {
        return when (kind) {
            0 -> {
                // An empty Option gives a null value, which the elvis turns into
                // IllegalStateException.
                val card = (o as Option<*>).value as LoyaltyCardPlus?
                    ?: throw IllegalStateException("card display event for wear cannot be generated for a non existing card")
                val cardService = target as WearListenerServiceImpl
                // The points state and linked-coupon state come from the listener service's own
                // service providers for this card.
                val state = cardService.pointsAPIService.get().getState(card).p()
                val couponState = cardService.alreLinService.get().observeState(card).p()
                // PairCombiner pairs the two states, and a WearFunctionAdapter of kind 0 that
                // holds the card maps each pair into a card display event.
                Bk.s_2.o(state, couponState, PairCombiner)
                    .h(WearFunctionAdapter(0, card))
            }
            1 -> {
                // One geofence per trigger fence, keyed to the notification data it should show.
                (o as List<OfferLocationNotification>).flatMap { notification ->
                    notification.locationNotifications.flatMap { content ->
                        if (content.triggerFences.isEmpty()) {
                            // Content without trigger fences contributes no entries at all.
                            emptyList()
                        } else {
                            val android1 = content.config?.android
                            // Each cooldown falls back to AppConstants.tokenLifetimeMillis when
                            // the config, its android section or that particular value is null.
                            val displayCoolDownMillis = android1?.cooldownAfterDisplayedMs ?: AppConstants.tokenLifetimeMillis
                            val clickedCoolDownMillis = android1?.cooldownAfterClickedMs ?: AppConstants.tokenLifetimeMillis
                            val clearedCoolDownMillis = android1?.cooldownAfterClearedMs ?: AppConstants.tokenLifetimeMillis
                            val android2 = content.content.android
                            val notificationSpec =
                                OfferLocationNotificationSpec(
                                    android2.id.toInt(),
                                    android2.title,
                                    android2.message,
                                    android2.imageUrl,
                                    android2.iconUrl,
                                    displayCoolDownMillis.toLong(),
                                    clickedCoolDownMillis.toLong(),
                                    clearedCoolDownMillis.toLong(),
                                )
                            // The read timeout is truncated to whole seconds and then turned back
                            // into millis, so 10500 ms gives a fence expiry of 10000 ms.
                            val expireSeconds = TimeUnit.MILLISECONDS.toSeconds(AppConstants.readTimeoutMillis)
                            content.triggerFences.map { fence ->
                                val fence1 =
                                    Fence(
                                        "offer_location_notification",
                                        fence.id,
                                        Location2(
                                            fence.latitude.toDouble(),
                                            fence.longitude.toDouble(),
                                        ),
                                        fence.radiusMeter.toInt(),
                                        TimeUnit.SECONDS.toMillis(expireSeconds),
                                    )
                                // The title, image URL and icon URL pairs become null when their
                                // value is null, and listOfNotNull drops them before toMap; the
                                // offer identity path is always included.
                                val fenceData =
                                    listOfNotNull(
                                        "notification_id" to notificationSpec.id.toString(),
                                        notificationSpec.title?.let { "notification_title" to it },
                                        "notification_message" to notificationSpec.message,
                                        notificationSpec.imageUrl?.let { "notification_image_url" to it },
                                        notificationSpec.iconUrl?.let { "notification_icon_url" to it },
                                        "notification_display_cool_down_millis" to notificationSpec.displayCoolDownMs.toString(),
                                        "notification_clicked_cool_down_millis" to notificationSpec.clickedCoolDownMs.toString(),
                                        "notification_cleared_cool_down_millis" to notificationSpec.clearedCoolDownMs.toString(),
                                        "offer_identity_raw_path" to notification.identity.asString(),
                                    ).toMap()
                                // Each fence is paired with its data, and the outer toMap keeps
                                // only the last data for keys that are equal.
                                fence1 to fenceData
                            }
                        }
                    }
                }.toMap()
            }
            else -> {
                // A null job fails here with NullPointerException.
                val job = (o as SyncJob?)!!
                // Connectivity is read once, when apply runs, not for each emission.
                val state = (target as OfferListViewModel).connectivity.get().isConnected()
                if (state) {
                    // Online, the sync stream for the job's URI is passed through SyncStateLogger
                    // and then mapped by SyncStateToViewStateMapper.
                    target
                        .syncService
                        .get()
                        .observeSync(job.uri)
                        .o(SyncStateLogger.instance, Hk.a_2.d, Hk.a_2.c)
                        .v(SyncStateToViewStateMapper.instance)
                        .m()
                } else {
                    // Offline, the result is built from SyncViewState.ERROR alone, and the sync
                    // service is never touched.
                    Bk.f_2.u(SyncViewState.ERROR)
                }
            }
        }
    }

    /**
     * The throwable is handed to the suspended caller, which sees it thrown.
     */
    override fun onFailure(
        call: Call<Any?>,
        th: Throwable,
    ) {
        (target as Continuation<Any?>).resumeWith(Result.failure(th))
    }

    override fun onResponse(
        call: Call<Any?>,
        response: Response<Any?>,
    ) {
        val cont = target as Continuation<Any?>
        if (response.isSuccessful) {
            val body = response.body()
            // The continuation expects a non-null value, so a successful response with an empty
            // body is treated as a failure.
            if (body == null) {
                // The message names the declaring class and method from the request's Invocation
                // tag; without that tag a bare KotlinNullPointerException is thrown here and the
                // continuation is not resumed.
                val invocation = call.request().tag(Invocation::class.java) ?: throw KotlinNullPointerException()
                val method = invocation.method()
                val e =
                    KotlinNullPointerException(
                        "Response from " +
                            method
                                .declaringClass
                                .name + "." + method.name + " was null but response body type was declared as non-null",
                    )
                cont.resumeWith(Result.failure(e))
                // Returning here ensures the continuation is resumed exactly once.
                return
            }
            cont.resumeWith(Result.success(body))
        } else {
            // Non-successful status codes resume with an HttpException that wraps the whole
            // response.
            cont.resumeWith(Result.failure(HttpException(response)))
        }
    }

    /**
     * The target must be a Context provider; the clipboard manager is fetched fresh from it on
     * every call.
     */
    override fun get(): ClipboardManager {
        return (target as bl.a_2<Context>).get().getSystemService("clipboard") as ClipboardManager
    }

    companion object {
        @JvmStatic
        fun forProvider(provider: bl.a_2<*>): WearActionAdapter {
            // forProvider fixes kind 4 and stores the provider as the target.
            return WearActionAdapter(4, provider)
        }
    }
}
