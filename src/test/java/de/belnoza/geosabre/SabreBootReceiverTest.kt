/*
 * Clears all work, broadcasts ACTION_BOOT_COMPLETED to the app's own package, waits until
 * unfinished unique work named geosabre:fence_redeploy_work appears, then runs it and expects
 * SUCCEEDED.
 */
package de.belnoza.geosabre

import android.content.Intent
import androidx.work.WorkInfo
import androidx.work.WorkManager
import de.belnoza.belnoza.feature.account.ui.region.SettingsRegionActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.AppDriver
import start.runEnqueuedWork

/** After the phone restarts, the system tells the fence engine's boot receiver, which schedules the fences' redeploy; it runs. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SabreBootReceiverTest {

    @Test
    fun afterABootTheFencesAreRedeployed() {
        val d = AppDriver().launch().waitFor(SettingsRegionActivity::class.java)
        val work = WorkManager.getInstance(d.app)
        // Cancelling and then pruning empties WorkManager's records, so any unfinished redeploy
        // work seen later can only come from the broadcast below.
        work.cancelAllWork().result.get()
        work.pruneWork().result.get()

        // setPackage limits the broadcast to this app's receivers.
        d.app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(d.app.packageName))
        d.waitUntil(what = "the redeploy scheduled") {
            work.getWorkInfosForUniqueWork("geosabre:fence_redeploy_work").get().any { !it.state.isFinished }
        }
        assertEquals(WorkInfo.State.SUCCEEDED, d.runEnqueuedWork("geosabre:fence_redeploy_work").state)
    }
}
