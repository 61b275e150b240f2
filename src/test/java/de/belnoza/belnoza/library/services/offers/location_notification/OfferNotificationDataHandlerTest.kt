/*
 * Drives OfferNotificationDataHandler against a recording service that keeps the specs passed to
 * deliverSpec and the ids passed to clearCoolDown, and ignores every other call. addFence turns a
 * string map into a spec and a resource path before delivering them, and getFenceStatus clears the
 * cool-down of the id it parses. The tests pin which values are required, which are left null, and
 * what happens on input that does not parse.
 */
package de.belnoza.belnoza.library.services.offers.location_notification

import android.net.Uri
import app.offers.locationnotification.OfferLocationNotificationService
import app.offers.locationnotification.OfferLocationNotificationSpec
import de.belnoza.syncclient.path.CollectionPath
import de.belnoza.syncclient.path.ResourcePath
import geofence.Fence
import geofence.Location
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class OfferNotificationDataHandlerTest {

    /**
     * getFenceClient throws, so a handler path that reached for the fence client would fail the
     * test instead of passing quietly.
     */
    private class RecordingService : OfferLocationNotificationService {
        val delivered = mutableListOf<Pair<OfferLocationNotificationSpec, ResourcePath>>()
        val cleared = mutableListOf<Int>()
        override suspend fun showNotification(offerId: Int, timeMs: Long, uri: Uri) = Unit
        override suspend fun putCoolDown(offerId: Int, durationMs: Long) = Unit
        override fun clearCoolDown(offerId: Int) { cleared += offerId }
        override fun clearAllCoolDowns() = Unit
        override fun getFenceClient() = throw UnsupportedOperationException()
        override suspend fun deliverSpec(spec: OfferLocationNotificationSpec, uriPath: ResourcePath) {
            delivered += spec to uriPath
        }
    }

    /**
     * JUnit builds a new test instance for each test method, so the recorded lists start empty in
     * every test.
     */
    private val service = RecordingService()
    private val handler = OfferNotificationDataHandler { service }
    private val fence = Fence("offer", "f1", Location(52.5, 13.4), 100, 0L)
    /**
     * Every value is a string, as in a fence's data map, and the keys for the spec's optional
     * fields are absent on purpose.
     */
    private val data = mapOf(
        "notification_id" to "7",
        "notification_message" to "Deal nearby",
        "offer_identity_raw_path" to "/offers/abc",
        "notification_display_cool_down_millis" to "1000",
        "notification_clicked_cool_down_millis" to "2000",
        "notification_cleared_cool_down_millis" to "3000",
    )

    @Test
    fun deliversSpecWithOptionalFieldsLeftNull() = runBlocking {
        handler.addFence(fence, data)

        val (spec, path) = service.delivered.single()
        // The three cool-downs are parsed from "1000", "2000" and "3000", the id from "7", and the
        // second argument is null because the data has no key for it.
        assertEquals(OfferLocationNotificationSpec(7, null, "Deal nearby", null, null, 1000, 2000, 3000), spec)
        // The raw path "/offers/abc" splits into the collection "offers" and the resource "abc".
        assertEquals(ResourcePath(CollectionPath("offers"), "abc"), path)
    }

    @Test
    fun ignoresDataWithAnUnparseableRequiredValue() = runBlocking {
        // Map plus replaces the clicked cool-down with a non-number, and map minus drops the
        // message, so each call misses one required value.
        handler.addFence(fence, data + ("notification_clicked_cool_down_millis" to "soon"))
        handler.addFence(fence, data - "notification_message")

        // Neither call throws, since runBlocking returns normally, and neither delivers anything.
        assertTrue(service.delivered.isEmpty())
    }

    @Test
    fun clearsCoolDownOnlyForANumericId() {
        // "x" does not parse as an Int, so no cool-down is cleared, while the full data's "7"
        // clears exactly one.
        handler.getFenceStatus(fence, mapOf("notification_id" to "x"), 0, 0)
        handler.getFenceStatus(fence, data, 0, 0)

        assertEquals(listOf(7), service.cleared)
    }
}
