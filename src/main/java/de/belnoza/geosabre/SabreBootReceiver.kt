/*
 * Responds to any broadcast it receives by scheduling fence redeploy work on the fence manager's
 * WorkManager, leaving the redeploy itself to RedeployWorker. onAsyncReceive calls the base
 * implementation, then logs a TimeoutException.
 */
package de.belnoza.geosabre

import android.content.Context
import android.content.Intent
import app.util.AsyncBroadcastReceiver
import app.util.Log2
import geo.fence.GeoFenceManager
import java.util.concurrent.TimeoutException

class SabreBootReceiver : AsyncBroadcastReceiver() {

    override suspend fun handleReceive(context: Context, intent: Intent) {
        Log2.debug("SabreBootReceiver: onReceive $intent")
        val service = GeoFenceManager.getInstance(context)
        RedeployWorker.Scheduler.enqueue(service.workScheduler.value)
    }

    override fun onAsyncReceive(context: Context, intent: Intent) {
        super.onAsyncReceive(context, intent)
        Log2.error("SabreBootReceiver: timed out", TimeoutException("on boot setup timed out"))
    }
}
