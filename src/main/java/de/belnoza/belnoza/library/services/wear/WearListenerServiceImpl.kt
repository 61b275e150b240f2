/*
 * Receives data changes and messages from a paired watch, after waiting for the update guard and
 * an available account. Changed data items whose last path segment is "crash-reports" carry a
 * serialized Throwable. It is read through a stream that accepts only exception-related classes,
 * then logged, and the item is deleted. Messages either open a URI that has an authority in an
 * activity, or map paths under /wear/event/ to analytics events built from blocking repository
 * reads. All dependencies are assigned in onCreate, and some are resolved only when first used.
 */
package de.belnoza.belnoza.library.services.wear

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.android.gms.wearable.DataEvent
import com.google.android.gms.wearable.DataEventBuffer
import com.google.android.gms.wearable.DataMap
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.Wearable
import com.google.android.gms.wearable.WearableListenerService
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.setCustomKeys
import dagger.Lazy
import dagger.internal.DoubleCheck
import de.belnoza.syncclient.path.ResourcePath
import app.migration2.UpdateGuard
import account.AccountService
import app.tracking.EventSink
import app.cards.CardTypeRepository
import app.loyalty.LoyaltyCardService
import app.pass.PassRepository
import points.PointsService
import app.alrelin.AlreLinService
import analytics.events.AppStartedEvent
import analytics.events.CardDetailDisplayedEvent
import carddetail.CardDetailArgs
import io.reactivex.rxjava3.core.Single
import analytics.wear.WearEventKind
import app.wear.PassDisplayEventMapper
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import apptype.AppType
import paths.SyncPath
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.io.InvalidClassException
import java.io.ObjectInputStream
import java.io.ObjectStreamClass
import java.io.IOException
import app.logging.Logger2

/**
 * Service which handles various kinds of communication with the paired Android Wear device.
 */
internal class WearListenerServiceImpl : WearableListenerService() {

    /**
     * Assigned in onCreate; reading any of these lateinit fields before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var updateGuard: UpdateGuard
    private lateinit var accountService: AccountService
    /**
     * The Lazy fields below create their dependency on the first get() and return that same
     * instance afterwards.
     */
    private lateinit var analytics: Lazy<EventSink>
    private lateinit var storeCardService: Lazy<LoyaltyCardService>
    private lateinit var cardTypeRepository: Lazy<CardTypeRepository>
    private lateinit var pointsService: Lazy<PointsService>
    private lateinit var alreLinService: Lazy<AlreLinService>
    private lateinit var passService: Lazy<PassRepository>

    override fun onCreate() {
        super.onCreate()

        // Throws ClassCastException if the component is not this implementation.
        val injection = AppComponent.instance as AppComponentImpl

        // eagerly resolved injections
        updateGuard = injection.updateGuardProvider.get()
        accountService = injection.accountServiceProvider.get()

        // lazily resolved injections
        analytics = DoubleCheck.lazy(injection.eventSinkProvider)
        storeCardService = DoubleCheck.lazy(injection.cardRepositoryProvider)
        cardTypeRepository = DoubleCheck.lazy(injection.cardTypeRepositoryProvider)
        pointsService = DoubleCheck.lazy(injection.pointsServiceProvider)
        alreLinService = DoubleCheck.lazy(injection.alreLinServiceProvider)
        passService = DoubleCheck.lazy(injection.passRepositoryProvider)
    }

    override fun onDataChanged(dataEvents: DataEventBuffer) {
        try {
            // Blocks the calling thread until the guard completes. Only IllegalStateException is
            // caught here, and it aborts the whole batch; any other exception leaves the method.
            updateGuard.blockingAwait()
            accountService.ensureAccountAvailable()
        } catch (ex: IllegalStateException) {
            Logger2.error(e = ex, message = "WearListenerService: handling of data changed event failed")
            return
        }
        val context: Context = applicationContext
        val dataClient = Wearable.getDataClient(context)
        Logger2.debug("WearListenerService: onDataChanged triggered")
        // Only changed items are handled; deletion events in the buffer are skipped.
        for (event in dataEvents.filter { it.type == DataEvent.TYPE_CHANGED }) {
            val dataItem = event.dataItem
            // The item is chosen by its last path segment, so a path ending in "/crash-reports"
            // matches whatever comes before it.
            val last = dataItem.uri.pathSegments.lastOrNull()
            when (last) {
                // handle all known events here
                "crash-reports" -> {
                    Logger2.debug("WearListenerService: onDataChanged for ${dataItem.uri}")

                    // deserialize the exception
                    val bytes = dataItem.data
                    // A data item without a payload gives a null map, which then leads to the
                    // "could not be retrieved" branch below.
                    val dataMap: DataMap? =
                        if (bytes != null) DataMap.fromByteArray(bytes) else null
                    val exceptionBytes = dataMap?.getByteArray("exception")
                    // Both streams are closed by the nested use blocks, even when readObject
                    // throws.
                    val thisException = if (exceptionBytes != null) {
                        try {
                            ByteArrayInputStream(exceptionBytes)
                                .use { bai ->
                                    throwableInputStream(bai)
                                        .use { oin ->
                                            oin.readObject() as Throwable
                                        }
                                }
                        } catch (ioe: IOException) {
                            Logger2.error(
                                e = ioe,
                                message = "WearListenerService: processing exception from wear failed"
                            )
                            null
                        } catch (cnf: ClassNotFoundException) {
                            Logger2.error(
                                e = cnf,
                                message = "WearListenerService: processing exception from wear failed"
                            )
                            null
                        }
                    } else {
                        null
                    }
                    // A non-null exception implies that both the payload and the map were present,
                    // so the custom key holds the decoded map.
                    if (thisException != null) {
                        FirebaseCrashlytics.getInstance().setCustomKeys {
                            key("wear_data", dataMap.toString())
                        }
                        Logger2.error(
                            e = thisException,
                            message = "WearListenerService: received exception from wear"
                        )
                    } else {
                        Logger2.info("abort reporting of wear crash as the exception could not be retrieved")
                    }
                    // The item is deleted whether or not decoding succeeded, so it is not handled
                    // again on a later change.
                    dataClient.deleteDataItems(dataItem.uri)
                }

                // stop on unhandled events
                else -> {
                    Logger2.warn("WearListenerService: got unexpected data change event for ${dataItem.uri}")
                    // This break leaves the loop, so every event after the first unknown one in
                    // this buffer is dropped.
                    break
                }
            }
        }
    }

    override fun onMessageReceived(messageEvent: MessageEvent) {
        try {
            updateGuard.blockingAwait()
            accountService.ensureAccountAvailable()
        } catch (ex: IllegalStateException) {
            Logger2.error(e = ex, message = "WearListenerService: handling of wear message failed")
            return
        }
        Logger2.verbose("WearListenerService: Message received: $messageEvent")
        val path = messageEvent.path
        val payload = messageEvent.data
        val uri: Uri = Uri.parse(path)
        Logger2.verbose("WearListenerService: Message uri: $uri")
        // The order matters: a path such as "/wear/event/app_start" has no scheme and so no
        // authority, and falls through to the branches below.
        when {
            // uri on phone
            uri.authority != null -> {
                Logger2.debug("WearListenerService: opening uri: $uri")
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    data = uri
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                startActivity(intent)
            }

            // error
            uri.path?.startsWith("error") == true -> {
                Logger2.warn("WearListenerService: got an \"error\" message, this was previously used to transport crash dumps")

            }

            // event
            uri.path?.startsWith("/wear/event/") == true -> {
                // raw values we receive
                val dataMap = DataMap.fromByteArray(payload)
                // For "/wear/event/app_start" the segments are wear, event and app_start, so index
                // 2 gives the event name.
                val eventType = uri.pathSegments[2]

                // Unknown names map to NONE, which the branch below ignores.
                val event: WearEventKind = when (eventType) {
                    "app_start" -> WearEventKind.APP_START
                    "card_open" -> WearEventKind.CARD_OPEN
                    "pass_open" -> WearEventKind.PASS_OPEN
                    else -> WearEventKind.NONE
                }
                Logger2.verbose("WearListenerService: [Wear] $event")
                when (event) {
                    WearEventKind.APP_START ->
                        analytics.get()
                            .dispatch(AppStartedEvent(AppType.WATCH_APP))

                    // Nothing is dispatched if the map has no card path.
                    WearEventKind.CARD_OPEN ->
                        dataMap.getString(
                            "loyalty_card_path"
                        )?.let {
                            try {
                                // A path of another kind fails the cast with a ClassCastException,
                                // which is caught below like any read error.
                                val path = SyncPath.parse(it) as ResourcePath
                                // Blocks this thread until the first card is emitted; an empty
                                // stream makes firstOrError fail, and that failure is caught
                                // below.
                                val card = storeCardService.get()
                                    .observeCard(path)
                                    .firstOrError()
                                    .blockingGet()
                                // reported with the card's points and coupon states, as the phone's card detail does
                                val cardDisplayEvent = Single.zip(
                                    pointsService.get().getState(card).firstOrError(),
                                    alreLinService.get().observeState(card).firstOrError()
                                ) { pointsState, couponState ->
                                    CardDetailDisplayedEvent(card, pointsState, couponState, CardDetailArgs.CARD_LIST, null, AppType.WATCH_APP)
                                }.blockingGet()

                                // dispatch
                                analytics.get().dispatch(cardDisplayEvent)
                            } catch (ex: Exception) {
                                Logger2.error(
                                    e = ex,
                                    message = "WearListenerService: generation of wear card display event failed"
                                )
                            }
                        }

                    // As with cards, a missing pass path dispatches nothing, and any failure while
                    // reading or mapping is only logged.
                    WearEventKind.PASS_OPEN ->
                        dataMap.getString("pass_path")?.let {
                            try {
                                val path = SyncPath.parse(it) as ResourcePath
                                val passDisplayedEvent = passService.get()
                                    .getPass(path)
                                    .firstOrError()
                                    .map(PassDisplayEventMapper)
                                    .blockingGet()

                                // dispatch
                                analytics.get()
                                    .dispatch(passDisplayedEvent)
                            } catch (ex: Exception) {
                                Logger2.error(
                                    e = ex,
                                    message = "WearListenerService: generation of wear pass display event failed"
                                )
                            }
                        }

                    else -> Unit // Ignore other wear actions.
                }
            }

            else -> {
                // The exception is only logged, never thrown.
                Logger2.error(
                    IllegalStateException("Unhandled: $uri"),
                    "WearListenerService: handling of wear message failed"
                )
            }
        }
    }

    /**
     * resolveClass runs for each class descriptor in the stream, so one disallowed class anywhere
     * in the object graph stops the read before that class is instantiated.
     */
    private fun throwableInputStream(input: InputStream): ObjectInputStream =
        object : ObjectInputStream(input) {
            override fun resolveClass(desc: ObjectStreamClass): Class<*> {
                val resolved = super.resolveClass(desc)
                if (!isThrowableStreamClass(resolved)) {
                    throw InvalidClassException(desc.name, "Unexpected class in exception stream")
                }
                return resolved
            }
        }

    /**
     * Array types are unwrapped to their element type. For example, StackTraceElement[] is
     * accepted through StackTraceElement, int[] is accepted as primitive, and Object[] is
     * rejected.
     */
    private fun isThrowableStreamClass(type: Class<*>): Boolean {
        var element: Class<*> = type
        while (element.isArray) {
            element = element.componentType ?: return false
        }
        return element.isPrimitive ||
            Throwable::class.java.isAssignableFrom(element) ||
            element == StackTraceElement::class.java ||
            element == String::class.java ||
            element.name in THROWABLE_FIELD_CLASSES
    }
}

/**
 * Matched by exact class name, so subclasses or other implementations of these collections are not
 * accepted.
 */
private val THROWABLE_FIELD_CLASSES = setOf(
    "java.util.ArrayList",
    "java.util.Collections\$EmptyList",
    "java.util.Collections\$UnmodifiableCollection",
    "java.util.Collections\$UnmodifiableList",
    "java.util.Collections\$UnmodifiableRandomAccessList"
)
