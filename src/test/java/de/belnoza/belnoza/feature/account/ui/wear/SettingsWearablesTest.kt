package de.belnoza.belnoza.feature.account.ui.wear

import account.settings.settingsTab
import android.content.pm.PackageInfo
import de.belnoza.belnoza.feature.account.ui.more.SettingsAdvancedActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The wearables settings, from the advanced settings of the settings tab. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h1200dp")
class SettingsWearablesTest {

    @Test
    fun wearablesSettingsOpenOnceHuaweiHealthIsInstalled() {
        val app = settingsTab().click("Advanced settings").waitFor(SettingsAdvancedActivity::class.java, "Card order").idle(1500)
        // without the Huawei Health app there is no watch to sync with: no row
        assertFalse("Wearables" in app.texts())

        // the Huawei Health app is installed while the screen is open: the row comes
        shadowOf(app.app.packageManager).installPackage(PackageInfo().apply { packageName = "com.huawei.health" })
        app.waitForView("Wearables")

        app.click("Wearables").waitFor(SettingsWearablesActivity::class.java, "Your cards on your watch")
        assertEquals(SettingsWearablesActivity::class.java, app.activity.javaClass)
    }

    @Test
    fun withoutAWatchTheNoWatchHintShows() {
        val app = settingsTab().click("Advanced settings").waitFor(SettingsAdvancedActivity::class.java, "Card order").idle(1500)
        shadowOf(app.app.packageManager).installPackage(PackageInfo().apply { packageName = "com.huawei.health" })
        app.waitForView("Wearables")
        app.click("Wearables").waitFor(SettingsWearablesActivity::class.java, "Your cards on your watch")

        // no watch is paired: the empty-state hint follows the intro
        app.waitForView("No watch found")
    }
}
