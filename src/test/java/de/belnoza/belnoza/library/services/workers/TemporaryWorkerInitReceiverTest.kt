package de.belnoza.belnoza.library.services.workers

import android.content.Intent
import androidx.work.WorkInfo
import androidx.work.WorkManager
import de.belnoza.belnoza.feature.account.ui.region.SettingsRegionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.AppDriver
import start.runEnqueuedWork

/**
 * After an update of the app the system tells its receiver, which schedules the periodic work again (the nightly app
 * state refresh, the daily Wi-Fi location refresh, the engagement notifications); the work runs through the app's
 * worker factory. An intent of any other action schedules nothing.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TemporaryWorkerInitReceiverTest {

    @Test
    fun afterAnUpdateThePeriodicWorkIsScheduledAgainAndRuns() {
        val d = AppDriver().launch().waitFor(SettingsRegionActivity::class.java)
        val work = WorkManager.getInstance(d.app)
        fun pending(name: String) = work.getWorkInfosForUniqueWork(name).get().filter { !it.state.isFinished }
        work.cancelAllWork().result.get()
        work.pruneWork().result.get()

        TemporaryWorkerInitReceiver().onReceive(d.app, Intent(Intent.ACTION_TIME_CHANGED))
        assertTrue(pending("daily_app_state_refresh_work").isEmpty())

        TemporaryWorkerInitReceiver().onReceive(d.app, Intent(Intent.ACTION_MY_PACKAGE_REPLACED))
        for (name in listOf("daily_app_state_refresh_work", "daily_wifi_location_refresh_work", "activation_notification_work", "reactivation_notification_work")) {
            assertEquals(name, 1, pending(name).size)
        }

        // the day has come: the Wi-Fi location refresh runs and waits for its next period
        val ran = d.runEnqueuedWork("daily_wifi_location_refresh_work")
        assertEquals(WorkInfo.State.ENQUEUED, ran.state)
        assertEquals(0, ran.runAttemptCount)
    }
}
