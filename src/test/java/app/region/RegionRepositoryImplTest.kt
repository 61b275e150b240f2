/*
 * Launches the app to its region screen, checks the listed regions and switches Austria on. It
 * then waits on the region repository until the enabled set is not empty. Finally it asks the sync
 * endpoint, with the account's basic credentials, for the enabled-regions bucket and for the
 * resource that bucket names.
 */
package app.region

import app.injection.AppComponent
import app.model.Region2
import app.settings3.AppComponentImpl
import de.belnoza.belnoza.feature.account.ui.region.SettingsRegionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.AppDriver
import java.net.HttpURLConnection
import java.net.URL
import java.util.Base64
import java.util.concurrent.TimeUnit

/**
 * The region screen that a first start opens reads the enabled regions from the synced store; a region switched on
 * there is written to the store and the sync takes it to the backend stand-in, under the account's collection.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RegionRepositoryImplTest {

    @Test
    fun regionSwitchedOnIsStoredAndSynced() {
        val app = AppDriver().launch().waitFor(SettingsRegionActivity::class.java)
        app.waitForView("Austria")
        assertTrue(app.texts().containsAll(listOf("Hotels and airlines", "Australia", "Austria", "Belgium")))

        app.click("Austria")

        val component = AppComponent.instance as AppComponentImpl
        // The filter skips states with no enabled region, such as one emitted before the click is
        // stored; the timeout makes a missing write fail after 10 seconds instead of blocking.
        val state = component.regionRepositoryProvider.get().observeState()
            .filter { it.enabledRegions.isNotEmpty() }.timeout(10, TimeUnit.SECONDS).blockingFirst()
        assertEquals(setOf(Region2.RegionLookup.fromCode("AT")), state.enabledRegions)

        val account = component.accountServiceProvider.get().sessionStore!!
        val auth = "Basic " + Base64.getEncoder().encodeToString("${account.id.value}:${account.secret}".toByteArray())
        fun get(path: String): Pair<Int, String> {
            val c = URL(System.getProperty("de.belnoza.syncsdk.SYNC_ENDPOINT") + path).openConnection() as HttpURLConnection
            c.setRequestProperty("Authorization", auth)
            // HttpURLConnection throws when the input stream of a 4xx or 5xx reply is read, so
            // those bodies come from the error stream.
            val body = (if (c.responseCode < 400) c.inputStream else c.errorStream).bufferedReader().readText()
            return c.responseCode to body
        }
        val bucket = "meta-buckets/users.${account.id.value}.enabled-regions"
        app.waitUntil(what = "the synced regions at the backend") { get(bucket).first == 200 }
        // The first resource_id in the bucket body names the synced record, which is fetched next.
        val id = Regex("\"resource_id\":\"([^\"]+)\"").find(get(bucket).second)!!.groupValues[1]
        val resource = get("users/${account.id.value}/enabled-regions/$id")
        assertEquals(200, resource.first)
        // The record must carry AT as its value, the code of the region switched on in the UI.
        assertTrue(resource.second, resource.second.contains("\"value\":\"AT\""))
    }
}
