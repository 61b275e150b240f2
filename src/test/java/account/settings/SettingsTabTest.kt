package account.settings

import app.cardlist.chooseRegion
import android.app.KeyguardManager
import android.content.Context
import androidx.appcompat.app.AlertDialog
import app.injection.AppComponent
import app.settings2.CardListOrderingMode
import app.settings3.AppComponentImpl
import de.belnoza.belnoza.feature.account.ui.assistant.SettingsSelveVioActivity
import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.account.ui.license.SettingsLicensesActivity
import de.belnoza.belnoza.feature.account.ui.more.SettingsAdvancedActivity
import de.belnoza.belnoza.feature.account.ui.region.SettingsRegionActivity
import de.belnoza.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import start.AppDriver
import java.util.concurrent.TimeUnit

/** From the start: the first start's region screen, back, the settings tab. */
internal fun settingsTab(): AppDriver = AppDriver().launch().waitFor(SettingsRegionActivity::class.java, "Austria", 40000).chooseRegion("Austria")
    .waitFor(MainActivity::class.java).click("Settings").waitFor(MainActivity::class.java, "Advanced settings")

internal val component get() = AppComponent.instance as AppComponentImpl

/** The settings tab of the main screen and the screens it opens, from the app's start. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// a tall screen, so that the whole settings list is laid out
@Config(qualifiers = "h1200dp")
class SettingsTabTest {

    @Test
    fun cardAssistantSettingsOpenFromTheTab() {
        val app = settingsTab().click("Card assistant").waitFor(SettingsSelveVioActivity::class.java)
        assertEquals(SettingsSelveVioActivity::class.java, app.activity.javaClass)
        // (the screen's animations run forever: Robolectric's frame clock would then never stop, so no further idling)
        assertTrue("Card assistant" in app.texts())
    }
}
