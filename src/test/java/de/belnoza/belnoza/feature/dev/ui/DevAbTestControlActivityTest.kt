package de.belnoza.belnoza.feature.dev.ui

import account.settings.settingsTab
import android.content.Intent
import de.belnoza.dev.DevPayActivity
import de.belnoza.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The developer screens of this build that close as soon as they are created (the hub, from the settings tab's developer
 * entry; A/B tests, feature flags, hints, remote config, design, migration and its trigger, the old pay hub, which nothing
 * in this build opens: each by its intent) hand the screen back to the app.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// a tall screen, so that the whole settings list is laid out
@Config(qualifiers = "h1200dp")
class DevAbTestControlActivityTest {

    @Test
    fun devScreensCloseAtOnceAndHandTheScreenBack() {
        val d = settingsTab()
        val before = d.created.size
        val screens = listOf(
            DevShakerActivity::class.java, DevAbTestControlActivity::class.java, DevJalriRixFeaturesActivity::class.java,
            DevHintsActivity::class.java, DevRemoteConfigActivity::class.java, DevDesignActivity::class.java,
            DevMigrationActivity::class.java, DevMigrationTriggerActivity::class.java, DevPayActivity::class.java,
        )
        d.click("Developer settings")
        screens.drop(1).forEach { d.open(Intent(d.app, it)) }
        val created = d.created.drop(before)
        assertEquals(screens, created.map { it.javaClass })
        assertTrue(created.all { it.isFinishing })
        assertTrue(d.activity is MainActivity)
    }
}
