package de.belnoza.pay.ui.dev

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import de.belnoza.belnoza.feature.account.ui.region.SettingsRegionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.AppDriver

/**
 * The pay hints gallery, started by its intent after the app's start: the developer features are off in the
 * production flavor, so it closes without filling its list and the app's screen is shown again.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DevPayHintsGalleryActivityTest {

    @Test
    fun closesWithDevFeaturesOff() {
        val app = AppDriver().launch().waitFor(SettingsRegionActivity::class.java)
        app.open(Intent(app.app, DevPayHintsGalleryActivity::class.java))
        app.waitUntil(what = "the gallery closed") { app.activity is SettingsRegionActivity }
        val gallery = app.created.filterIsInstance<DevPayHintsGalleryActivity>().single()
        assertEquals(true, gallery.isFinishing)
        assertNull(gallery.findViewById<RecyclerView>(de.belnoza.belnoza.pay.R.id.recycler_view)!!.adapter)
    }
}
