package de.belnoza.widgets.cardlist

import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import carddetail.CardDetailArgs
import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.widgets.cardlist.ListWidgetServiceBig
import de.belnoza.ui.cards.detail.CardDetailActivity
import de.belnoza.ui.main.MainActivity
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
import app.cardlist.show
import app.cardlist.toCardList

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ListWidgetBigTest {

    /**
     * Places the big list widget as [widgetId], as the launcher does, and the system asks its provider for an update; then
     * the launcher's list asks the widget's RemoteViews service for the items: its factory, loaded.
     */
    private fun AppDriver.placeWidget(widgetId: Int): RemoteViewsService.RemoteViewsFactory {
        val widgets = AppWidgetManager.getInstance(app)
        shadowOf(widgets).setAllowedToBindAppWidgets(true)
        widgets.bindAppWidgetIdIfAllowed(widgetId, ComponentName(app, ListWidgetBig::class.java))
        // as the system does for a bound widget, the update broadcast to its provider; sent ordered, so that the result
        // receiver shows when the receivers are done: it gets the broadcast once each released it (Robolectric hands it
        // to every manifest receiver whose filter takes the action, the small list widget too)
        var released = false
        app.sendOrderedBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
            .setComponent(ComponentName(app, ListWidgetBig::class.java))
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(widgetId)), null,
            object : BroadcastReceiver() { override fun onReceive(context: Context, intent: Intent) { released = true } },
            null, 0, null, null)
        // the widget keeps the broadcast until its update is done, then releases it
        waitUntil(what = "the broadcast released") { released }
        val intent = Intent(app, ListWidgetServiceBig::class.java)
        val factory = Robolectric.buildService(ListWidgetServiceBig::class.java, intent).create().get().onGetViewFactory(intent)
        factory.onCreate()
        val loading = Thread { factory.onDataSetChanged() }.apply { start() }
        waitUntil(what = "the widget's items loaded") { !loading.isAlive }
        return factory
    }

    @Test
    fun bigWidgetListsTheUsersCards() {
        val d = AppDriver().toCardList().addCard("Kiosk", "4012345678901")
        val card = (AppComponent.instance as AppComponentImpl).coreComponent.loyaltyCardServiceProvider.get().observeCards().blockingFirst().single()

        val widgetId = 7
        val factory = d.placeWidget(widgetId)
        // the card list layout for the widget's default three columns
        assertNotNull(shadowOf(AppWidgetManager.getInstance(d.app)).getViewFor(widgetId).findViewById(R.id.stack_view))
        assertEquals(1, factory.count)
        val item = factory.getViewAt(0).apply(d.app, null)
        assertEquals("Kiosk", item.findViewById<android.view.View>(R.id.widget_list_item_image)!!.contentDescription)
        assertEquals(card.loyaltyCard.path.hashCode().toLong(), factory.getItemId(0))
    }

    /**
     * A tap on a card's item opens that card, as the launcher sends it: the list's template (the launcher activity,
     * from the widget) merged with the item's fill-in (the card's path); the card list lies below it.
     */
    @Test
    fun tappedItemOpensItsCard() {
        val d = AppDriver().toCardList().addCard("Garden Gate", "4006381333931").back().addCard("Tea Cabin", "TC-2291")
        // the person leaves the app for the home screen, where the widget is
        d.back().back()
        // the launcher places the widget and its list loads the items
        val widgetId = 8
        val factory = d.placeWidget(widgetId)

        // the launcher's list shows the factory's items, marked as a collection's children (only then does an item's
        // fill-in apply); a tap on one merges its fill-in into the list's template and starts it
        val list = shadowOf(AppWidgetManager.getInstance(d.app)).getViewFor(widgetId).findViewById<AbsListView>(R.id.stack_view)!!
        list.adapter = object : BaseAdapter() {
            override fun getCount() = factory.count
            override fun getItem(position: Int) = null
            override fun getItemId(position: Int) = factory.getItemId(position)
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
                factory.getViewAt(position).apply { addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD) }.apply(d.app, parent)
        }
        list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val item = (0 until list.childCount).map(list::getChildAt)
            .single { it.findViewById<View>(R.id.widget_list_item_image)!!.contentDescription == "Tea Cabin" }
        list.getPositionForView(item).let { list.performItemClick(item, it, list.getItemIdAtPosition(it)) }
        // the start is logged with the template's request code, as if for a result: the driver opens it as the launcher's
        // (both of Robolectric's logs of it emptied)
        d.launch(shadowOf(d.activity).nextStartedActivityForResult.intent.also { shadowOf(d.app).nextStartedActivity })
        // the card's screen, its number shown as the screen groups it
        d.waitFor(CardDetailActivity::class.java).show("TC- 229 1")
        assertEquals(CardDetailActivity::class.java, d.activity.javaClass)
        assertEquals(CardDetailArgs.WIDGET, d.activity.intent.getSerializableExtra("SOURCE"))
        // back: the card list below it
        d.back().show("Cards")
        assertEquals(MainActivity::class.java, d.activity.javaClass)
    }
}
