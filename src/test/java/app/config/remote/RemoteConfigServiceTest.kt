package app.config.remote

import android.app.Application
import android.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import backend.Catalog
import de.belnoza.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.AppDriver

/**
 * Remote config and A/B groups at the app's start: the main screen draws the sign-up-wall group (kept in the
 * preferences), and remote config takes the values the server holds, and the app's defaults for the keys it has none of.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RemoteConfigServiceTest {

    companion object {
        /** What the Remote Config server holds when the app starts (the app fetches it in its start step). */
        @BeforeClass
        @JvmStatic
        fun remoteConfig() {
            AppDriver.startBackend()
            Catalog.post("remote-config", """{"signup_banner_enabled": "true", "min_sessions_since_last_shown": "3",
                "active_migration_user_flow_nonmonetized": "sign_up"}""")
        }
    }

    @Test
    fun startDrawsTheAbGroupAndRemoteConfigTakesTheServersValues() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val driver = AppDriver().launch().waitFor(MainActivity::class.java)
            .waitUntil(what = "the drawn group") { PreferenceManager.getDefaultSharedPreferences(app).contains("abtesting_android_sign_up_wall_2024_01") }
        val group = PreferenceManager.getDefaultSharedPreferences(app).getInt("abtesting_android_sign_up_wall_2024_01", -1)
        assertTrue("sign-up wall group $group", group in 0..2)

        val service = (AppComponent.instance as AppComponentImpl).coreComponent.remoteConfigSourceProvider.get()
        driver.waitUntil(what = "the fetched values") { service.remoteConfig.isSignupBannerEnabled }
        val config = service.remoteConfig
        assertEquals(3L, config.minSessionsSinceLastShown)
        assertEquals(WallConfigType.SIGN_UP, config.nonMonetizedWallConfigType)
        // keys the server has none of: the app's defaults, and the static default for one the app has no default for
        assertEquals(Long.MAX_VALUE, config.minSecondsSinceLastShown)
        assertEquals(WallConfigType.NONE, config.monetizedWallConfigType)
        assertEquals(WallVariant.VARIANT_A, config.wallVariant)
    }
}
