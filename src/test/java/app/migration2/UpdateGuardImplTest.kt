package app.migration2

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import android.preference.PreferenceManager
import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import app.injection.AppComponent
import app.model.Region2
import app.settings3.AppComponentImpl
import de.belnoza.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.AppDriver
import java.util.concurrent.TimeUnit

/**
 * An update from an old version (240) that kept its cards in the legacy "belnoza" database and its regions in the
 * preferences: the update that the launcher awaits moves them into the synced store, so the card list shows the card
 * and the enabled region is kept (no region screen).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UpdateGuardImplTest {

    /** An old install's preferences and legacy database, its cards given as rows of (storeId, inputId, barcodeFormat). */
    private fun legacyInstall(context: Application, vararg cards: String) {
        context.getSharedPreferences("APPLICATION_PREFS", 0).edit().putInt("current_version", 240).commit()
        context.getSharedPreferences("COMMUNICATION_PREFS", 0).edit().putString("id", "legacy-user")
            .putString("pwCrypt", Base64.encodeToString("legacy-secret".toByteArray(), 0)).commit()
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_region_ger", true).commit()
        context.getDatabasePath("belnoza").parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("belnoza"), null).use { db ->
            db.execSQL("CREATE TABLE stores (_id INTEGER PRIMARY KEY, name TEXT, logo_tag TEXT)")
            db.execSQL("CREATE TABLE cards (_id INTEGER PRIMARY KEY, storeId INTEGER, customLabel TEXT, customerId TEXT, " +
                "notes TEXT, inputId TEXT, barcodeFormat TEXT, barcodeContent TEXT, barcodeId TEXT, pic_front TEXT, pic_back TEXT)")
            db.execSQL("INSERT INTO stores (_id, name) VALUES (7, 'Corner Gym')")
            for (card in cards) db.execSQL("INSERT INTO cards (storeId, inputId, barcodeFormat) VALUES $card")
        }
    }

    @Test
    fun legacyCardAndRegionReachTheScreensAfterTheUpdate() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        legacyInstall(context, "(-7, '12345670', 'EAN_8')")

        val app = AppDriver().launch().waitFor(MainActivity::class.java, "Corner Gym")

        assertTrue(app.texts().toString(), "Corner Gym" in app.texts())
        val component = AppComponent.instance as AppComponentImpl
        assertEquals("legacy-user", component.accountServiceProvider.get().sessionStore!!.id.value)
        val state = component.regionRepositoryProvider.get().observeState().timeout(10, TimeUnit.SECONDS).blockingFirst()
        assertEquals(setOf(Region2.RegionLookup.fromCode("DE")), state.enabledRegions)
        assertEquals(1210, context.getSharedPreferences("APPLICATION_PREFS", 0).getInt("current_version", 0))
    }

    @Test
    fun aLegacyCardWithoutNumberDoesNotStopTheUpdate() {
        // a second card of the same custom store, kept without a number
        legacyInstall(ApplicationProvider.getApplicationContext(), "(-7, '12345670', 'EAN_8')", "(-7, NULL, 'EAN_13')")

        val app = AppDriver().launch().waitFor(MainActivity::class.java, "Corner Gym")

        assertTrue(app.texts().toString(), "Corner Gym" in app.texts())
    }
}
