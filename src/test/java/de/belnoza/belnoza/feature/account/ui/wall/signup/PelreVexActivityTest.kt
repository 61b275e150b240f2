package de.belnoza.belnoza.feature.account.ui.wall.signup

import android.telephony.TelephonyManager
import androidx.preference.PreferenceManager
import app.cardlist.addCard
import app.cardlist.toCardList
import app.config.remote.WallConfigType
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import backend.Catalog
import de.belnoza.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import start.AppDriver

/**
 * The sign-up wall at the app's start: a user with a card, in a country where Klarna login is served, whose remote
 * config asks for the sign-up wall, gets it on the next start once the wall's A/B test is toggled from the "no wall"
 * group into a wall group (as the developer menu's A/B control stores it), and closes it with back.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PelreVexActivityTest {

    companion object {
        /** What the Remote Config server holds when the app starts: the sign-up wall for every user. */
        @BeforeClass
        @JvmStatic
        fun remoteConfig() {
            AppDriver.startBackend()
            Catalog.post("remote-config", """{"active_migration_user_flow_monetized": "sign_up", "active_migration_user_flow_nonmonetized": "sign_up"}""")
        }
    }

    @Test
    fun wallOpensAtTheStartForTheToggledGroup() {
        val d = AppDriver()
        d.backend.serveVelveVia("DE")
        shadowOf(d.app.getSystemService(TelephonyManager::class.java)).setSimCountryIso("de")
        val abTests = PreferenceManager.getDefaultSharedPreferences(d.app)
        abTests.edit().putInt("abtesting_android_sign_up_wall_2024_01", 0).commit()
        d.toCardList().addCard("Kiosk", "4012345678901")

        // (the app fetched the remote config in its start step)
        val remoteConfig = (AppComponent.instance as AppComponentImpl).coreComponent.remoteConfigSourceProvider.get()
        d.waitUntil(what = "the fetched values") { remoteConfig.remoteConfig.nonMonetizedWallConfigType == WallConfigType.SIGN_UP }
        // the A/B control moves the user into the "Save more" group
        abTests.edit().putInt("abtesting_android_sign_up_wall_2024_01", 1).commit()

        d.launch().waitFor(PelreVexActivity::class.java, "Save more with Klarna", 60000)
        assertEquals(PelreVexActivity::class.java, d.activity.javaClass)
        assertEquals(true, "Sign up with Klarna" in d.texts())
        d.back().waitFor(MainActivity::class.java)
        assertEquals(MainActivity::class.java, d.activity.javaClass)
    }
}
