package de.belnoza.belnoza.library.services.appstate

import android.content.Intent
import androidx.work.NetworkType
import androidx.work.WorkInfo
import androidx.work.WorkManager
import de.belnoza.belnoza.library.services.workers.TemporaryWorkerInitReceiver
import de.belnoza.belnoza.feature.account.ui.region.SettingsRegionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.AppDriver
import start.runEnqueuedWork

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStateRefreshWorkerTest {

    @Test
    fun nightlyRefreshScheduledAfterBootEndsOnceTheSyncHasSettled() {
        val d = AppDriver().launch().waitFor(SettingsRegionActivity::class.java)
        // the system tells the app that the device has booted
        TemporaryWorkerInitReceiver().onReceive(d.app, Intent(Intent.ACTION_BOOT_COMPLETED))
        val scheduled = WorkManager.getInstance(d.app).getWorkInfosForUniqueWork("daily_app_state_refresh_work").get().single()
        assertEquals(NetworkType.UNMETERED, scheduled.constraints.requiredNetworkType)
        assertTrue(scheduled.constraints.requiresCharging())

        // the night has come: app state, walk-in fences, then sync; it waits at most 15 s for the sync
        val started = System.currentTimeMillis()
        val ran = d.runEnqueuedWork("daily_app_state_refresh_work", 20000)
        assertEquals(WorkInfo.State.ENQUEUED, ran.state)
        assertEquals(0, ran.runAttemptCount)
        assertTrue("the period ended after the sync settled", System.currentTimeMillis() - started < 10000)
    }
}
