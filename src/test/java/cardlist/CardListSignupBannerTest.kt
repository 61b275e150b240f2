package cardlist

import android.telephony.TelephonyManager
import androidx.preference.PreferenceManager
import app.cardlist.addCard
import app.cardlist.toCardList
import backend.Catalog
import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.account.ui.wall.signup.PelreVexActivity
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
 * The card list's sign-up banner shows behind the first cards for a user the sign-up wall takes (a wall group, the
 * remote config's sign-up flow and banner switch) and opens the wall.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CardListSignupBannerTest {

    companion object {
        /** What the Remote Config server holds when the app starts: the sign-up flow and the banner for every user. */
        @BeforeClass
        @JvmStatic
        fun remoteConfig() {
            AppDriver.startBackend()
            Catalog.post("remote-config", """{"active_migration_user_flow_monetized": "sign_up",
                "active_migration_user_flow_nonmonetized": "sign_up", "signup_banner_enabled": "true"}""")
        }
    }

    @Test
    fun theSignupBannerShowsForAWallGroupAndOpensTheWall() {
        val d = AppDriver()
        d.backend.serveVelveVia("DE")
        shadowOf(d.app.getSystemService(TelephonyManager::class.java)).setSimCountryIso("de")
        PreferenceManager.getDefaultSharedPreferences(d.app).edit().putInt("abtesting_android_sign_up_wall_2024_01", 1).commit()
        d.toCardList().addCard("Kiosk", "4012345678901").back().waitFor(MainActivity::class.java)

        val banner = d.app.getString(R.string.sign_up_wall_title_secure_cards) + "\n" +
            d.app.getString(R.string.sign_up_wall_description_partnered_with_klarna)
        d.waitForView(banner)
        d.click(banner).waitFor(PelreVexActivity::class.java, null, 30000)
        assertEquals(PelreVexActivity::class.java, d.activity.javaClass)
    }
}
