/*
 * Runs the fence manager's redeploy in the background and schedules it as unique work. doWork maps
 * a false result to retry, so WorkManager runs it again later under its backoff policy.
 * Scheduler.enqueue uses NAME with KEEP, so while one request is pending or running, further
 * enqueues are ignored; SabreBootReceiver and AwarenessReceiver both schedule through it.
 */
package de.belnoza.geosabre

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.util.Log2
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import geo.fence.GeoFenceManager

class RedeployWorker(
    private val context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        Log2.debug("RedeployWorker: start")
        val geoSabre = GeoFenceManager.getInstance(this.context)
        val success = geoSabre.redeploy()
        Log2.debug("RedeployWorker: finished successful $success")
        return if (success) {
            Result.success()
        } else {
            Result.retry()
        }
    }

    object Scheduler {
        fun enqueue(workManager: WorkManager) {
            workManager.enqueueUniqueWork(
                NAME,
                ExistingWorkPolicy.KEEP,
                OneTimeWorkRequest.Builder(RedeployWorker::class.java).build()
            )
        }
    }
}

/**
 * File-private, so only Scheduler enqueues under this unique-work name.
 */
private const val NAME = "geosabre:fence_redeploy_work"
