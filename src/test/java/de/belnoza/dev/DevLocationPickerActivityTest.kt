package de.belnoza.dev

import android.content.Intent
import android.preference.PreferenceManager
import androidx.appcompat.app.ActionBar
import de.belnoza.belnoza.feature.account.ui.region.SettingsRegionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.AppDriver

/**
 * The old location override screen, started by its intent after the app's start: the developer screens are off in
 * this (prod) build, so it closes by its own check and hands the screen back; the rest of its onCreate still runs.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DevLocationPickerActivityTest {

    @Test
    fun locationPickerClosesWhenDeveloperScreensAreOff() {
        val d = AppDriver().launch().waitFor(SettingsRegionActivity::class.java)
        val before = d.created.size
        d.open(Intent(d.app, DevLocationPickerActivity::class.java))
        val created = d.created.drop(before)
        assertEquals(listOf(DevLocationPickerActivity::class.java), created.map { it.javaClass })
        val screen = created[0] as DevLocationPickerActivity
        assertTrue(screen.isFinishing)
        assertTrue(d.activity is SettingsRegionActivity)
        // its layout was bound and the action bar call after finish() ran
        assertTrue(screen.latEdit != null && screen.submit != null)
        assertTrue(screen.supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP != 0)
        // no location override is stored
        assertFalse(PreferenceManager.getDefaultSharedPreferences(d.app).contains("last_loc_lat"))
    }
}
