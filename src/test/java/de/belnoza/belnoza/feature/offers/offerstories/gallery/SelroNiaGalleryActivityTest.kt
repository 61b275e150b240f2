/*
 * Two tests each post one story offer to the backend catalogue, start the app and add a card so
 * that the bubble row appears, then open the story gallery by tapping the issuer's bubble. The
 * first follows a carousel offer through to its detail. The second holds a finger on a leaflet
 * story and checks that the gallery is still open afterwards. Both offers are built from the page
 * helper, carry the same two placements, and differ in kind and page titles.
 */
package de.belnoza.belnoza.feature.offers.offerstories.gallery

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.cardlist.addCard
import backend.Catalog
import backend.launchToMain
import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.offers.ui.OfferDetailActivity
import de.belnoza.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers
import selronia.leaflet.SelroNiaLeafletFragment
import start.AppDriver

/**
 * A carousel offer placed in the card list stories shows as a story bubble above the user's cards; a tap on it opens the
 * story gallery on its first page under the offer's toolbar, and the page's button opens the offer's detail.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SelroNiaGalleryActivityTest {

    /**
     * Builds one story page as JSON; the ${'$'} escape writes a literal dollar sign, so the string
     * holds the text ${backend} rather than a Kotlin template.
     */
    private fun page(title: String) =
        """{"title": "$title", "image": {"ratio": 1.0, "url_medium": "${'$'}{backend}offer-images/bread.png"}}"""

    /**
     * Five pages; the "card-list#section=stories" placement is the one that puts the offer among
     * the card list stories, next to its offer-list placement.
     */
    private val carousel = """{"kind": "carousels", "id": "bakery-week", "offer": {"title": "Bakery week",
        "issuer": {"id": "corner-bakery", "name": "Corner Bakery"},
        "color_scheme": {"color_primary": {"red": 180, "green": 90, "blue": 20}, "color_on_primary": {"red": 255, "green": 255, "blue": 255}},
        "validity": {"from": "2026-01-01T00:00:00.000Z", "until": "2099-12-31T23:59:59.000Z"},
        "visibility": {"from": "2026-01-01T00:00:00.000Z", "until": "2099-12-31T23:59:59.000Z"},
        "placements": [{"place": "offer-list#section=main", "weight": 5}, {"place": "card-list#section=stories", "weight": 5}],
        "location_notifications": [], "analytics": {"offer_id": "bakery-week", "brand_id": "corner-bakery"},
        "pages": [${page("Fresh rolls every morning")}, ${page("Cakes on Sunday")}, ${page("Bread of the week")}, ${page("Coffee to go")}, ${page("See you soon")}]}}"""

    @Test
    fun aStoryOpensInTheGalleryAndItsButtonOpensTheOffer() {
        val driver = AppDriver()
        Catalog.post("offers", carousel)
        driver.launchToMain()
        // the bubble row shows above the cards: the user has one
        driver.addCard("Village Shop", "4711").back().waitFor(MainActivity::class.java)

        // The bubble is found and tapped by the issuer's name, not by the offer's title.
        driver.waitForView("Corner Bakery")
        driver.click("Corner Bakery")

        // The gallery must show the first page's title; 30000 is the wait limit for the gallery to
        // appear.
        driver.waitFor(SelroNiaGalleryActivity::class.java, "Fresh rolls every morning", 30000)
        driver.shot(java.io.File("target/start/story-gallery.png"))
        assertTrue(driver.texts().toString(), "Fresh rolls every morning" in driver.texts())
        assertTrue(driver.texts().toString(), "Corner Bakery" in driver.texts())

        driver.click("Show offer")
        // Waits only for the detail activity, with no text to match.
        driver.waitFor(OfferDetailActivity::class.java, null, 30000)
        assertEquals(OfferDetailActivity::class.java, driver.activity.javaClass)
    }

    /**
     * Same shape as the carousel, but of kind leaflets and with pages titled by number; the
     * gallery shows it in a SelroNiaLeafletFragment, which the touch-area lookup below searches
     * for.
     */
    private val leaflet = """{"kind": "leaflets", "id": "harbour-weekly", "offer": {"title": "Harbour weekly",
        "issuer": {"id": "harbour-market", "name": "Harbour Market"},
        "color_scheme": {"color_primary": {"red": 20, "green": 90, "blue": 180}, "color_on_primary": {"red": 255, "green": 255, "blue": 255}},
        "validity": {"from": "2026-01-01T00:00:00.000Z", "until": "2099-12-31T23:59:59.000Z"},
        "visibility": {"from": "2026-01-01T00:00:00.000Z", "until": "2099-12-31T23:59:59.000Z"},
        "placements": [{"place": "offer-list#section=main", "weight": 5}, {"place": "card-list#section=stories", "weight": 5}],
        "location_notifications": [], "analytics": {"offer_id": "harbour-weekly", "brand_id": "harbour-market"},
        "pages": [${page("1")}, ${page("2")}, ${page("3")}, ${page("4")}, ${page("5")}]}}"""

    /** The leaflet story's touch area, once it takes touches (its story timer has started). */
    private fun AppDriver.touchArea(): View? =
        (activity as? SelroNiaGalleryActivity)?.supportFragmentManager?.fragments
            ?.filterIsInstance<SelroNiaLeafletFragment>()?.firstOrNull()?.view?.findViewById<View>(R.id.touch_area)
            ?.takeIf { area -> ReflectionHelpers.getField<Any?>(area, "mListenerInfo")?.let { ReflectionHelpers.getField<Any?>(it, "mOnTouchListener") } != null }

    @Test
    fun aTouchOnALeafletStoryHoldsItAndKeepsTheGalleryOpen() {
        val driver = AppDriver()
        Catalog.post("offers", leaflet)
        driver.launchToMain()
        driver.addCard("Village Shop", "4711").back().waitFor(MainActivity::class.java)

        driver.waitForView("Harbour Market")
        driver.click("Harbour Market")
        driver.waitFor(SelroNiaGalleryActivity::class.java, "Harbour Market", 30000)
        // Polls until the fragment's touch area has a touch listener, which is read by reflection
        // from the view's private listener info; until then a dispatched touch would reach no
        // listener.
        driver.waitUntil(30000, "leaflet story takes touches") { driver.touchArea() != null }

        // a finger held on the story (the first one of the gallery) pauses it: the gallery stays on it
        val area = driver.touchArea()!!
        // Both events carry this down time, because each MotionEvent of a gesture carries the time
        // of its ACTION_DOWN.
        val down = SystemClock.uptimeMillis()
        // The touch lands at the centre of the area and stays down through the idle second below,
        // so the story is held while the check runs.
        area.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, area.width / 2f, area.height / 2f, 0))
        driver.idle(1000)
        assertEquals(SelroNiaGalleryActivity::class.java, driver.activity.javaClass)
        // ACTION_CANCEL ends the gesture without a release; the gallery must still be the current
        // activity half a second later.
        area.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, area.width / 2f, area.height / 2f, 0))
        driver.idle(500)
        assertEquals(SelroNiaGalleryActivity::class.java, driver.activity.javaClass)
    }
}
