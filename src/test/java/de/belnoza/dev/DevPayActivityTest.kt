package de.belnoza.dev

import android.content.Intent
import de.belnoza.belnoza.feature.account.ui.region.SettingsRegionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.AppDriver

/**
 * The old developer pay hub, started by its intent after the app's start: it closes in onCreate and hands the screen back.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DevPayActivityTest {

    @Test
    fun payHubClosesAtOnce() {
        val d = AppDriver().launch().waitFor(SettingsRegionActivity::class.java)
        val before = d.created.size
        d.open(Intent(d.app, DevPayActivity::class.java))
        val created = d.created.drop(before)
        assertEquals(listOf(DevPayActivity::class.java), created.map { it.javaClass })
        val screen = created[0] as DevPayActivity
        assertTrue(screen.isDestroyed)
        assertTrue(d.activity is SettingsRegionActivity)
    }
}
