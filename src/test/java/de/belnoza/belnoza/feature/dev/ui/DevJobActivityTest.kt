package de.belnoza.belnoza.feature.dev.ui

import android.content.Intent
import androidx.work.WorkInfo
import androidx.work.WorkManager
import de.belnoza.belnoza.feature.account.ui.region.SettingsRegionActivity
import de.belnoza.belnoza.library.services.appstate.AppStateRefreshWorker
import de.belnoza.belnoza.library.services.location.WifiLocationRefreshWorker
import de.belnoza.belnoza.library.services.offers.location_notification.OfferLocationNotificationFencesDeployWorker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.AppDriver
import start.runEnqueuedWorkByTag

/**
 * The developer screen that runs the app's background jobs, started by its intent after the app's start: each button
 * hands its worker to the app's WorkManager, and the work runs through the app's worker factory.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DevJobActivityTest {

    @Test
    fun jobButtonsRunTheAppsWorkers() {
        val d = AppDriver().launch().waitFor(SettingsRegionActivity::class.java)
        val work = WorkManager.getInstance(d.app)
        val workers = listOf(AppStateRefreshWorker::class.java, OfferLocationNotificationFencesDeployWorker::class.java, WifiLocationRefreshWorker::class.java)
        fun pending(worker: Class<*>) = work.getWorkInfosByTag(worker.name).get().count { !it.state.isFinished }
        val before = workers.map { pending(it) }

        d.open(Intent(d.app, DevJobActivity::class.java))
        d.waitFor(DevJobActivity::class.java)
        d.click("Trigger app state refresh job")
        d.click("Trigger offer fences deploy job")
        d.click("Trigger wifi location refresh job")
        // each button adds its worker's work (the main screen may schedule its own of these meanwhile)
        val after = workers.map { pending(it) }
        assertTrue("$before -> $after", after.zip(before).all { (now, was) -> now > was })

        // the app state refresh that the button asked for runs now
        val ran = d.runEnqueuedWorkByTag(AppStateRefreshWorker::class.java.name, 20000)
        assertEquals(WorkInfo.State.SUCCEEDED, ran.state)
    }
}
