/*
 * Runs the whole app under Robolectric to check that a walk-in campaign's fence, once the daily
 * app-state refresh has deployed it, reports a visit to analytics when the user enters the store
 * and then leaves it. The test adds a card of the targeted provider and waits for the work that
 * the boot starts to settle. It then runs the refresh and drives the fence through the shadowed
 * Play services client. It reads the result back from the Mixpanel client's own SQLite queue.
 */
package app.fence

import android.Manifest
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import backend.Catalog
import backend.launchToMain
import com.google.android.gms.awareness.FenceClient
import com.google.android.gms.awareness.fence.FenceState
import de.belnoza.syncclient.path.CollectionPath
import geo.fence.GeoFenceManager
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.AppDriver
import start.PlayLocation
import start.runEnqueuedWork

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [PlayLocation::class])
class WalkInFenceActionHandlerTest {

    /** The events that the app's Mixpanel client has queued to send (its own database). */
    private fun AppDriver.mixpanelEvents(): List<JSONObject> {
        // Before the Mixpanel client has created its database there is nothing to read, so the
        // method returns an empty list and a polling caller simply tries again.
        val file = app.getDatabasePath("mixpanel")
        if (!file.exists()) return emptyList()
        // Each row's data column holds one event as JSON, and the sequence ends when the cursor
        // runs out of rows.
        return SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery("SELECT data FROM events", null).use { c -> generateSequence { if (c.moveToNext()) JSONObject(c.getString(0)) else null }.toList() }
        }
    }

    @Test
    fun leavingAWalkInStoreReportsTheVisit() {
        val d = AppDriver()
        // Both location permissions are granted and the shadowed last location is placed a few
        // hundred metres from the campaign's store.
        shadowOf(d.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        PlayLocation.lastLocation = PlayLocation.at(52.5200, 13.4050)
        // a walk-in campaign at a store near the user, for the cards of a provider the user has a card of
        Catalog.post(
            "walkin-campaigns",
            """{"campaign_id":"fresh-market-walkin","provider_id":"fresh-market","provider_name":"Fresh Market",
            "fence_minimum_dwelling_time_seconds":60,"fence_radius_meters":80,"targeting":{"provider_ids":["fresh-market"]},
            "valid_from":"2020-01-01T00:00:00.000Z","valid_until":"2099-12-31T23:59:59.000Z",
            "locations":[{"store_location_handle":"berlin-mitte","lat":52.5219,"lng":13.4132}]}"""
        )
        // the provider of the user's card, in the backend's catalogue
        Catalog.post("loyalty-card-providers", """{"id": "fresh-market", "provider": {"name": "Fresh Market", "regions": [],
            "input_type": "BARCODE_SCANNER", "keyboard_type": "ALL", "visible_in_store_list": true}}""")
        d.launchToMain()
        val component = AppComponent.instance as AppComponentImpl
        val core = component.coreComponent
        val path = CollectionPath("loyalty-card-providers").resource("fresh-market")
        d.waitUntil(what = "the store synced") { core.providerRepositoryProvider.get().observeProviderByPath(path).blockingFirst().getOrNull() != null }
        val provider = core.providerRepositoryProvider.get().observeProviderByPath(path).blockingFirst().getOrNull()!!
        // A card of the targeted provider makes the campaign apply to this user.
        core.loyaltyCardServiceProvider.get().findOrAddCard(provider, "4711", null).blockingGet()
        val appStates = component.appStateManagerProvider.get().getAppState().test()
        d.activity.onWindowFocusChanged(true)
        d.waitUntil(what = "the campaign in the app state") { appStates.values().any { it.walkinTrackingSources.isNotEmpty() } }
        // the nightly refresh deploys the campaign's fence
        d.app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(d.app.packageName))
        // (handled once the app has scheduled its work again; the fence redeploy that the boot started is done first)
        val work = WorkManager.getInstance(d.app)
        // The test waits for the boot to reschedule the app's work before it runs the refresh, so
        // that the boot's own work does not run alongside it.
        d.waitUntil(what = "the boot handled") { work.getWorkInfosForUniqueWork("activation_notification_work").get().isNotEmpty() }
        d.waitUntil(what = "the boot's fence redeploy done") {
            // A redeploy that is asked for while another is pending is dropped, so the refresh's
            // redeploy only counts once this one has finished.
            work.getWorkInfosForUniqueWork("geosabre:fence_redeploy_work").get().all { it.state.isFinished }
        }
        // After its run, the refresh work is back in ENQUEUED, meaning it is still scheduled for
        // its next run.
        assertEquals(WorkInfo.State.ENQUEUED, d.runEnqueuedWork("daily_app_state_refresh_work", 30000).state)
        // The fence key is the walk_in group, then the campaign id and the store handle joined by
        // a hyphen.
        val key = "walk_in##fresh-market-walkin-berlin-mitte"
        d.waitUntil(what = "the campaign's fence deployed") { key in FenceClient.deployedFences() }

        // the user stays at the store (Play services reports the fence), then leaves it
        assertTrue(FenceClient.reportFenceState(d.app, key, FenceState.TRUE))
        val fences = GeoFenceManager.getInstance(d.app).fenceStorage()
        // The test waits until the entry timestamp is stored before it reports the exit.
        d.waitUntil(what = "the fence's entry stored") { runBlocking { fences.readLastEnterTimestamp("walk_in", "fresh-market-walkin-berlin-mitte") } != null }
        assertTrue(FenceClient.reportFenceState(d.app, key, FenceState.FALSE))

        // the visit goes to the app's analytics
        var visit: JSONObject? = null
        d.waitUntil(what = "the walk-in event") {
            visit = d.mixpanelEvents().firstOrNull { it.getString("event") == "fence walk-in done" }
            visit != null
        }
        val properties = visit!!.getJSONObject("properties")
        assertEquals("fresh-market-walkin", properties.getString("campaign id"))
        assertEquals("berlin-mitte", properties.getString("fence:store handle"))
        assertEquals("fresh-market", properties.getString("provider id"))
        // The event records the exit as its trigger and the store's latitude, which is compared
        // within 1e-4.
        assertEquals("fence_exit", properties.getString("fence:trigger source"))
        assertEquals(52.5219, properties.getDouble("fence:latitude"), 1e-4)
    }
}
