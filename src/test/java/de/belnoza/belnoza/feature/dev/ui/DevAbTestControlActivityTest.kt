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
 * The developer screens of this build that close as soon as they are created (the hub, by the intent the app's navigation
 * builds for it; A/B tests, feature flags, hints, remote config, design), each started by its intent after the app's start,
 * hands the screen back to the app.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DevAbTestControlActivityTest {

    @Test
    fun devScreensCloseAtOnceAndHandTheScreenBack() {
        val d = AppDriver().launch().waitFor(SettingsRegionActivity::class.java)
        val component = AppComponent.instance as AppComponentImpl
        val before = d.created.size
        val screens = listOf(
            DevShakerActivity::class.java, DevAbTestControlActivity::class.java, DevJalriRixFeaturesActivity::class.java,
            DevHintsActivity::class.java, DevRemoteConfigActivity::class.java, DevDesignActivity::class.java,
        )
        d.open(component.deepLinkIntentsProvider.get().buildFragmentIntent(d.activity as SettingsRegionActivity))
        screens.drop(1).forEach { d.open(Intent(d.app, it)) }
        val created = d.created.drop(before)
        assertEquals(screens, created.map { it.javaClass })
        assertTrue(created.all { it.isFinishing })
        assertTrue(d.activity is SettingsRegionActivity)
    }
}
