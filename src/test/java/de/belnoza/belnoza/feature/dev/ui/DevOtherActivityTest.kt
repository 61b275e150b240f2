package de.belnoza.belnoza.feature.dev.ui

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
 * The test-registration screen, started by its intent after the app's start: it closes at once and hands the screen back
 * to the app; its subscriptions end with it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DevOtherActivityTest {

    @Test
    fun otherScreenClosesAtOnce() {
        val d = AppDriver().launch().waitFor(SettingsRegionActivity::class.java)
        val before = d.created.size
        d.open(Intent(d.app, DevOtherActivity::class.java))
        val created = d.created.drop(before)
        assertEquals(listOf(DevOtherActivity::class.java), created.map { it.javaClass })
        val screen = created[0] as DevOtherActivity
        assertTrue(d.activity is SettingsRegionActivity)
        assertTrue(screen.isDestroyed && screen.disposables.isDisposed)
    }
}
