package de.belnoza.belnoza.library.services.workers

import android.content.Intent
import androidx.work.NetworkType
import androidx.work.WorkManager
import de.belnoza.belnoza.feature.account.ui.region.SettingsRegionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.AppDriver

/**
 * After an update of the app the system tells its receiver, which schedules the periodic work again: the nightly app
 * state refresh (on an unmetered network, while charging), the daily Wi-Fi location refresh and the engagement
 * notifications. (What the work does: WalkInServiceImplTest, WifiLocationRefreshWorkerTest, EngagementBroadcastReceiverTest.)
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TemporaryWorkerInitReceiverTest {

    @Test
    fun afterAnUpdateThePeriodicWorkIsScheduledAgain() {
        val d = AppDriver().launch().waitFor(SettingsRegionActivity::class.java)
        val work = WorkManager.getInstance(d.app)
        fun pending(name: String) = work.getWorkInfosForUniqueWork(name).get().filter { !it.state.isFinished }
        work.cancelAllWork().result.get()
        work.pruneWork().result.get()

        // the system tells the app that it was updated
        d.app.sendBroadcast(Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(d.app.packageName))
        val names = listOf("daily_app_state_refresh_work", "daily_wifi_location_refresh_work", "activation_notification_work", "reactivation_notification_work")
        d.waitUntil(what = "the periodic work scheduled") { names.all { pending(it).size == 1 } }
        val refresh = pending("daily_app_state_refresh_work").single()
        assertEquals(NetworkType.UNMETERED, refresh.constraints.requiredNetworkType)
        assertTrue(refresh.constraints.requiresCharging())
    }
}
