/*
 * Drives the app end to end to check that a card added on the phone reaches a bonded watch. It
 * bonds a wear-engine Device and installs the health app's package on the shadow package manager.
 * It then adds a card through the card list and walks Settings, Advanced settings and Wearables to
 * the device row. Finally it taps the row's sync button and reads the JSON message the watch
 * received for the watch app's package. The bond and the installed package are set up before any
 * screen is opened.
 */
package app.loyalty2

import android.content.pm.PackageInfo
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.cardlist.addCard
import app.cardlist.toCardList
import com.huawei.wearengine.device.Device
import com.huawei.wearengine.device.DeviceClient
import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.account.ui.more.SettingsAdvancedActivity
import de.belnoza.belnoza.feature.account.ui.wear.SettingsWearablesActivity
import de.belnoza.ui.main.MainActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.AppDriver

/** A card added on the phone goes to the Huawei watch from the wearables settings. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h1200dp")
class HuaweiWatchSyncTest {

    @Test
    fun syncSendsTheCardsToTheWatchApp() {
        // the Huawei Health app is installed and has bonded a watch on which the watch app runs
        val watch = Device("Watch GT", "watch-1", HuaweiWearConnector.WEAR_APP_PACKAGE)
        DeviceClient.bond(watch)
        val app = AppDriver()
        shadowOf(app.app.packageManager).installPackage(PackageInfo().apply { packageName = "com.huawei.health" })

        app.toCardList().addCard("Kiosk", "4012345678901").back().waitFor(MainActivity::class.java, "Kiosk")
        app.click("Settings").waitFor(MainActivity::class.java, "Advanced settings")
            .click("Advanced settings").waitFor(SettingsAdvancedActivity::class.java, "Wearables")
            .click("Wearables").waitFor(SettingsWearablesActivity::class.java, "Watch GT")

        // the device row's sync button
        val sync = app.app.getString(R.string.nav_add_card)
        // The sync button is found by a content description that contains the nav_add_card string.
        // That description may sit on a child node, so the walk goes up through the parents to the
        // first node that has a click action, and that action is invoked directly rather than
        // through a touch.
        app.composeNodes().first { it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains(sync) }
            .let { node -> generateSequence(node) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null } }
            .config[SemanticsActions.OnClick].action!!.invoke()

        app.waitUntil { watch.received(HuaweiWearConnector.WEAR_APP_PACKAGE).isNotEmpty() }
        // single() fails unless the watch got exactly one message for the watch app's package.
        val message = JSONObject(watch.received(HuaweiWearConnector.WEAR_APP_PACKAGE).single())
        assertEquals("update_data", message.getString("command"))
        // The value field carries the card data as a JSON string, so it is parsed a second time
        // before the prideRel array is read.
        val cards = JSONObject(message.getString("value")).getJSONArray("prideRel")
        assertEquals(1, cards.length())
        assertEquals("Kiosk", cards.getJSONObject(0).getString("providerName"))
        assertEquals("4012345678901", cards.getJSONObject(0).getJSONObject("barcodeId").getString("raw"))
    }
}
