package de.belnoza.widgets.cardlist

import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.os.Bundle
import java.util.concurrent.atomic.AtomicBoolean
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBroadcastPendingResult
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter.from
import android.content.ComponentName
import android.content.Intent
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.widgets.cardlist.ListWidgetServiceBig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import start.AppDriver
import app.cardlist.addCard
import app.cardlist.toCardList

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ListWidgetBigTest {

    @Test
    fun bigWidgetListsTheUsersCards() {
        val d = AppDriver().toCardList().addCard("Kiosk", "4012345678901")
        val card = (AppComponent.instance as AppComponentImpl).coreComponent.loyaltyCardServiceProvider.get().observeCards().blockingFirst().single()

        // the launcher places the widget and the system asks its provider for an update
        val widgets = AppWidgetManager.getInstance(d.app)
        shadowOf(widgets).setAllowedToBindAppWidgets(true)
        val widgetId = 7
        widgets.bindAppWidgetIdIfAllowed(widgetId, ComponentName(d.app, ListWidgetBig::class.java))
        // As ActivityThread does for a manifest receiver: a new instance per broadcast, on the main thread,
        // with the broadcast's PendingResult, finished after onReceive unless the receiver went async.
        // (Robolectric's sendBroadcast hands an explicit broadcast to every receiver whose filter matches,
        // all sharing one instance each, and its in-process updateAppWidget runs the looper inside an update.)
        val receiver = ListWidgetBig()
        val pending = ReflectionHelpers.callStaticMethod<BroadcastReceiver.PendingResult>(ShadowBroadcastPendingResult::class.java,
            "create", from(Int::class.java, 0), from(String::class.java, null), from(Bundle::class.java, null), from(Boolean::class.java, false))
        ReflectionHelpers.callInstanceMethod<Any>(receiver, "setPendingResult", from(BroadcastReceiver.PendingResult::class.java, pending))
        shadowOf(receiver).onReceive(d.app, Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
            .setComponent(ComponentName(d.app, ListWidgetBig::class.java))
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(widgetId)), AtomicBoolean(false))
        // the widget keeps the broadcast until its update is done, then releases it
        val finished = Shadow.extract<ShadowBroadcastPendingResult>(pending).future
        d.waitUntil(what = "the broadcast released") { finished.isDone }
        // the card list layout for the widget's default three columns
        assertNotNull(shadowOf(widgets).getViewFor(widgetId).findViewById(R.id.stack_view))

        // the launcher's list asks the widget's RemoteViews service for the items
        val intent = Intent(d.app, ListWidgetServiceBig::class.java)
        val factory = Robolectric.buildService(ListWidgetServiceBig::class.java, intent).create().get().onGetViewFactory(intent)
        factory.onCreate()
        Thread { factory.onDataSetChanged() }.apply { start(); join(15000) }
        assertEquals(1, factory.count)
        val item = factory.getViewAt(0).apply(d.app, null)
        assertEquals("Kiosk", item.findViewById<android.view.View>(R.id.widget_list_item_image)!!.contentDescription)
        assertEquals(card.loyaltyCard.path.hashCode().toLong(), factory.getItemId(0))
    }
}
