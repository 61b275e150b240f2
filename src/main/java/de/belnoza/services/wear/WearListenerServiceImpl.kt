/*
 * Receives messages and data changes from a paired wearable and turns them into crash logs, opened
 * links or analytics events. Crash reports arrive as serialized Java objects, which are read
 * through openThrowableInput, an ObjectInputStream that accepts only throwables, stack trace
 * elements, primitives and a few list classes. The service resolves its dependencies from the
 * global AppModule in onCreate. Both event handlers first run the updater and account checks and
 * return early if either throws IllegalStateException. Messages are routed by the shape of their
 * URI: ones with an authority open an activity, and ones with an event path are tracked.
 */
package de.belnoza.services.wear

import account.AccountService

import analytics.AnalyticsTracker

import android.content.Intent
import android.net.Uri

import cards.CardService

import cb.d_2

import com.google.android.gms.wearable.WearableListenerService
import com.google.android.gms.wearable.internal.zzfx

import crashreport.CrashReportService

import de.belnoza.syncclient.path.ResourcePath

import enums.EnumOrdinals

import events.WearAppStartedAnalyticsEvent
import events.WearCardDisplayedAnalyticsEvent
import events.WearPassDisplayedAnalyticsEvent

import generated.EnumNames

import injection.AppComponent
import injection.AppModule

import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InvalidClassException
import java.io.ObjectInputStream
import java.io.ObjectStreamClass

import lc.f_2
import lc.g_2
import lc.k
import lc.l_2
import lc.q_2

import offers.OfferService

import passdisplay.PassDisplayedEventMapper

import passes.PassService

import paths.StringBasedResourcePathFactory

import source.AppStartSource

import storecard.StoreCardService

import update.AppUpdater

import wearevents.CardDisplayedEventMapper
import wearevents.WearCrashKeys

import wg.b_2

/**
 * Class names accepted from the serialized crash data in addition to throwables, stack trace
 * elements and primitives.
 */
private val THROWABLE_FIELD_TYPES = setOf(
    "java.util.ArrayList",
    "java.util.Collections\$EmptyList",
    "java.util.Collections\$UnmodifiableCollection",
    "java.util.Collections\$UnmodifiableList",
    "java.util.Collections\$UnmodifiableRandomAccessList"
)

fun openThrowableInput(stream: InputStream): ObjectInputStream = object : ObjectInputStream(stream) {
    // super.resolveClass loads the class first and the check runs on the loaded class. A name that
    // cannot be loaded therefore fails with ClassNotFoundException before the allow-list is
    // consulted.
    override fun resolveClass(desc: ObjectStreamClass): Class<*> {
        val resolved = super.resolveClass(desc)
        var type: Class<*> = resolved
        // Array dimensions are stripped so the element type is checked. For example,
        // StackTraceElement[] reduces to StackTraceElement and is accepted, while Object[] reduces
        // to Object, matches none of the conditions and is rejected.
        while (type.isArray) {
            type = type.componentType
        }
        // isAssignableFrom admits Throwable itself and every subclass of it.
        if (type.isPrimitive ||
            Throwable::class.java.isAssignableFrom(type) ||
            type == StackTraceElement::class.java ||
            type.name in THROWABLE_FIELD_TYPES
        ) {
            return resolved
        }
        throw InvalidClassException(desc.name, "unexpected class in wear exception data")
    }

    // Every dynamic proxy descriptor is rejected, whatever interfaces it lists.
    override fun resolveProxyClass(interfaces: Array<out String>): Class<*> {
        throw InvalidClassException("proxy", "unexpected proxy class in wear exception data")
    }
}

class WearListenerServiceImpl : WearableListenerService() {

    lateinit var updateGuard: AppUpdater
    lateinit var accountService: AccountService
    lateinit var analytics: vg.a_2<AnalyticsTracker>
    lateinit var storeCardService: vg.a_2<StoreCardService>
    lateinit var crashReportService: vg.a_2<CrashReportService>
    lateinit var offerService: vg.a_2<OfferService>
    lateinit var cardService: vg.a_2<CardService>
    lateinit var passService: vg.a_2<PassService>

    /**
     * The lateinit fields used by both handlers are filled here. Only the updater and account
     * service are fetched at once; the rest are stored as a_2 handles.
     */
    override fun onCreate() {
        super.onCreate()
        val module = AppComponent.instance as AppModule
        updateGuard = module.updateGuardProvider.get()
        accountService = module.accountServiceProvider.get()
        analytics = b_2.a(module.analyticsProvider)
        storeCardService = b_2.a(module.storeCardServiceProvider)
        crashReportService = b_2.a(module.crashReportServiceProvider)
        offerService = b_2.a(module.offerServiceProvider)
        cardService = b_2.a(module.cardServiceProvider)
        passService = b_2.a(module.passServiceProvider)
    }

    override fun onDataChanged(dataEvents: g_2) {
        try {
            updateGuard.checkUpToDate()
            accountService.checkInitialized()
        } catch (e: IllegalStateException) {
            app.logging.Logger2.e(e, "WearListenerService: handling of data changed event failed")
            return
        }
        val context = applicationContext
        val wearableApi: cb.a_2<q_2.a_2> = q_2.a
        val client = mc.o_2(context, d_2.a_2.c)
        app.logging.Logger2.d("WearListenerService: onDataChanged triggered")
        // only events of type 1 are handled
        val changedEvents = ArrayList<f_2>()
        // Matching events are copied into a list first, so filtering over all of dataEvents
        // finishes before any handling starts.
        val iterator = eb.c_2<f_2>(dataEvents)
        while (iterator.hasNext()) {
            val event = iterator.next()
            if (event.type == 1) {
                changedEvents.add(event)
            }
        }
        for (event in changedEvents) {
            // pathSegments.first() throws NoSuchElementException for an event whose path has no
            // segments.
            if (event.l().p0().pathSegments.first() == "crash-reports") {
                app.logging.Logger2.d("WearListenerService: onDataChanged for ${event.l().p0()}")
                val data = event.l().data
                val dataMap = if (data != null) k.a(data) else null
                // A value under "exception" that is not a byte array is reported through k.e and
                // then treated as absent.
                val exceptionBytes: ByteArray? = dataMap?.a?.get("exception")?.let { value ->
                    try {
                        value as ByteArray
                    } catch (e: ClassCastException) {
                        k.e("exception", value, "byte[]", e)
                        null
                    }
                }
                // InvalidClassException from the restricted stream is an IOException. A class
                // rejected by openThrowableInput therefore lands in the first catch and yields
                // null.
                val crashObj: Throwable? = if (exceptionBytes != null) {
                    try {
                        ByteArrayInputStream(exceptionBytes).use { stream ->
                            openThrowableInput(stream).use { input -> input.readObject() as Throwable }
                        }
                    } catch (e: IOException) {
                        app.logging.Logger2.e(e, "WearListenerService: processing exception from wear failed")
                        null
                    } catch (e: ClassNotFoundException) {
                        app.logging.Logger2.e(e, "WearListenerService: processing exception from wear failed")
                        null
                    }
                } else {
                    null
                }

                // crashObj can be non-null only when exceptionBytes, and so dataMap, was non-null.
                // The !! below relies on this.
                if (crashObj == null) {
                    app.logging.Logger2.w("abort reporting of wear crash as the exception could not be retrieved")
                } else {
                    val crashlytics = androidx.activity.o_2.S()
                    WearCrashKeys(dataMap!!).addTo(td.a_2(crashlytics))
                    app.logging.Logger2.e(crashObj, "WearListenerService: received exception from wear")
                }
                // Runs for every crash-reports event, whether or not the throwable was recovered.
                client.d(event.l().p0())
            } else {
                app.logging.Logger2.w("WearListenerService: got unexpected data change event for ${event.l().p0()}")
                // This is a break, not a continue. Every event after the first unexpected path is
                // left unhandled in this call, including later crash reports.
                break
            }
        }
    }

    override fun onMessageReceived(messageEvent: l_2) {
        try {
            updateGuard.checkUpToDate()
            accountService.checkInitialized()
        } catch (e: IllegalStateException) {
            app.logging.Logger2.e(e, "WearListenerService: handling of wear message failed")
            return
        }

        app.logging.Logger2.verbose("WearListenerService: Message received: $messageEvent")

        // A messageEvent of any other l_2 subtype throws ClassCastException at this cast.
        val message = messageEvent as zzfx
        val uri = Uri.parse(message.b_4)
        app.logging.Logger2.verbose("WearListenerService: Message uri: $uri")

        // Branches are tried in order, so a URI with an authority is opened even if its path
        // starts with error or event.
        when {
            uri.authority != null -> {
                app.logging.Logger2.d("WearListenerService: opening uri: $uri")
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = uri
                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a
                // service context, not from an activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }
            uri.path?.startsWith("error") == true -> {
                app.logging.Logger2.w("WearListenerService: got an \"error\" message, this was previously used to transport crash dumps")
            }
            uri.path?.startsWith("event") == true -> {
                val dataMap = k.a(message.c)
                // Take the message "event/wear/card_open". It has no authority, its path starts
                // with event, and pathSegments is [event, wear, card_open], so index 2 gives
                // card_open. A path with fewer than three segments throws
                // IndexOutOfBoundsException.
                val event = uri.pathSegments[2]

                val target = when (event) {
                    "app_start" -> 1
                    "card_open" -> 2
                    "pass_open" -> 3
                    else -> 4
                }

                app.logging.Logger2.verbose("WearListenerService: [Wear] ${EnumNames.wearEventName(target)}")

                // Only ordinals 0, 1 and 2 have branches; any other ordinal tracks nothing.
                when (EnumOrdinals.ordinal(target)) {
                    0 -> {
                        analytics.get().track(WearAppStartedAnalyticsEvent(AppStartSource.WATCH_APP, null, 6))
                    }
                    1 -> {
                        // A missing path ends the whole method through return, not just this
                        // branch. fromString runs outside the try, so its exceptions are not
                        // caught here.
                        val path = dataMap.b("loyalty_card_path") ?: return
                        val resourcePath: ResourcePath = StringBasedResourcePathFactory.adapter.fromString(path)
                        try {
                            val card = storeCardService.get().getCard(resourcePath).r()
                            val display: WearCardDisplayedAnalyticsEvent = q20.h_2(card, CardDisplayedEventMapper(this)).e()
                            analytics.get().track(display)
                        } catch (e: Exception) {
                            app.logging.Logger2.e(e, "WearListenerService: generation of wear card display event failed")
                        }
                    }
                    2 -> {
                        // Follows the card branch, but keyed on pass_path and mapped with
                        // PassDisplayedEventMapper.
                        val path = dataMap.b("pass_path") ?: return
                        val resourcePath: ResourcePath = StringBasedResourcePathFactory.adapter.fromString(path)
                        try {
                            val pass = passService.get().getPass(resourcePath).r()
                            val display: WearPassDisplayedAnalyticsEvent = q20.n_2(pass, PassDisplayedEventMapper.INSTANCE).e()
                            analytics.get().track(display)
                        } catch (e: Exception) {
                            app.logging.Logger2.e(e, "WearListenerService: generation of wear pass display event failed")
                        }
                    }
                }
            }
            else -> {
                app.logging.Logger2.e(IllegalStateException("Unhandled: $uri"), "WearListenerService: handling of wear message failed")
            }
        }

    }
}
