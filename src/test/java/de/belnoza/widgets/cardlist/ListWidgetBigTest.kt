package de.belnoza.widgets.cardlist

import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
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
        // as the system does for a bound widget, the update broadcast to its provider; sent ordered, so that the result
        // receiver shows when the receivers are done: it gets the broadcast once each released it (Robolectric hands it
        // to every manifest receiver whose filter takes the action, the small list widget too)
        var released = false
        d.app.sendOrderedBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
            .setComponent(ComponentName(d.app, ListWidgetBig::class.java))
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(widgetId)), null,
            object : BroadcastReceiver() { override fun onReceive(context: Context, intent: Intent) { released = true } },
            null, 0, null, null)
        // the widget keeps the broadcast until its update is done, then releases it
        d.waitUntil(what = "the broadcast released") { released }
        // the card list layout for the widget's default three columns
        assertNotNull(shadowOf(widgets).getViewFor(widgetId).findViewById(R.id.stack_view))

        // the launcher's list asks the widget's RemoteViews service for the items
        val intent = Intent(d.app, ListWidgetServiceBig::class.java)
        val factory = Robolectric.buildService(ListWidgetServiceBig::class.java, intent).create().get().onGetViewFactory(intent)
        factory.onCreate()
        val loading = Thread { factory.onDataSetChanged() }.apply { start() }
        d.waitUntil(what = "the widget's items loaded") { !loading.isAlive }
        assertEquals(1, factory.count)
        val item = factory.getViewAt(0).apply(d.app, null)
        assertEquals("Kiosk", item.findViewById<android.view.View>(R.id.widget_list_item_image)!!.contentDescription)
        assertEquals(card.loyaltyCard.path.hashCode().toLong(), factory.getItemId(0))
    }
}
