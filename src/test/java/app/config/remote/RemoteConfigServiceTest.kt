package app.config.remote

import android.app.Application
import android.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import de.belnoza.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.AppDriver

/**
 * Remote config and A/B groups at the app's start: the main screen draws the sign-up-wall group (kept in the
 * preferences), and remote config, with no server answering, keeps the defaults that setDefaults sets.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RemoteConfigServiceTest {

    @Test
    fun startDrawsTheAbGroupAndRemoteConfigKeepsItsDefaults() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val driver = AppDriver().launch().waitFor(MainActivity::class.java)
            .waitUntil(what = "the drawn group") { PreferenceManager.getDefaultSharedPreferences(app).contains("abtesting_android_sign_up_wall_2024_01") }
        val group = PreferenceManager.getDefaultSharedPreferences(app).getInt("abtesting_android_sign_up_wall_2024_01", -1)
        assertTrue("sign-up wall group $group", group in 0..2)

        // Built as the core component builds it; the Application called setDefaults before the host named its process
        // (see README), so it is set up again here in the app's main process.
        val service = RemoteConfigService(app)
        service.setDefaults()
        // (the defaults are set on Firebase's own thread)
        driver.waitUntil(what = "the defaults") { service.allValues.containsKey("signup_banner_enabled") }
        val config = service.remoteConfig
        assertEquals(false, config.isSignupBannerEnabled)
        assertEquals(Long.MAX_VALUE, config.minSessionsSinceLastShown)
        assertEquals(WallConfigType.NONE, config.monetizedWallConfigType)
        assertEquals(WallVariant.VARIANT_A, config.wallVariant)
        assertEquals("false", service.allValues["signup_banner_enabled"])
    }
}
