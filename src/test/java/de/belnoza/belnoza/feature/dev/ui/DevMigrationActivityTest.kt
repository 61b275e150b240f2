package de.belnoza.belnoza.feature.dev.ui

import android.content.Intent
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import de.belnoza.belnoza.feature.account.ui.region.SettingsRegionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.AppDriver

/**
 * The migration state and trigger screens, each started by its intent after the app's start: each closes at once, handing
 * the screen back to the app.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DevMigrationActivityTest {

    @Test
    fun migrationScreensClose() {
        val d = AppDriver().launch().waitFor(SettingsRegionActivity::class.java)
        val before = d.created.size
        d.open(Intent(d.app, DevMigrationActivity::class.java))
        d.open(Intent(d.app, DevMigrationTriggerActivity::class.java))
        val created = d.created.drop(before)
        assertEquals(listOf(DevMigrationActivity::class.java, DevMigrationTriggerActivity::class.java), created.map { it.javaClass })
        assertTrue(created.all { it.isFinishing })
        assertTrue(d.activity is SettingsRegionActivity)
    }
}
