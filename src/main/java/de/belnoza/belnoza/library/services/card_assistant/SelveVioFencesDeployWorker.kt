/*
 * Deploys one of two fence sets in the background after a delay. enqueue writes the mode name into
 * the work input and registers a one-time request. createWork reads that name back, picks the
 * matching repository call and reports success once the call completes. The input key must match
 * in both places, or every run falls back to the default mode.
 */
package de.belnoza.belnoza.library.services.card_assistant

import android.content.Context

import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker

import app.selvevio.SelveVioRepository

import io.reactivex.rxjava3.core.Single

import java.util.concurrent.TimeUnit

import logging.Logger

class SelveVioFencesDeployWorker(
        context: Context,
        params: WorkerParameters,
        private val selveVioService: SelveVioRepository
) : RxWorker(context, params) {

    interface Factory {
        fun create(appContext: Context, parameters: WorkerParameters): SelveVioFencesDeployWorker
    }

    /**
     * Which fences a run deploys: the card assistant fences (DEFAULT) or the pass fences (PASS).
     */
    enum class DeployMode {
        DEFAULT,
        PASS
    }

    companion object {
        @JvmStatic
        fun enqueue(workManager: WorkManager, type: DeployMode) {
            Logger.info("SelveVioFencesDeployWorker: scheduling deploy fences with type $type")
            val inputDataBuilder = Data.Builder()
            // The enum name is stored, not its ordinal, so if a constant is renamed, work already
            // pending under the old name falls back to DEFAULT.
            inputDataBuilder.putString("deploy_fences_type", type.name)
            // 900000 ms is a 15-minute initial delay.
            val request = OneTimeWorkRequest.Builder(SelveVioFencesDeployWorker::class.java)
                    .setInitialDelay(900000L, TimeUnit.MILLISECONDS)
                    .setInputData(inputDataBuilder.build())
                    .build()
            // The unique name includes the mode. With REPLACE, a second PASS request made during
            // the delay replaces the pending PASS one, while a pending DEFAULT request is left
            // alone.
            workManager.enqueueUniqueWork("card_assistant_fences_deploy_worker_${type.name}", ExistingWorkPolicy.REPLACE, request)
        }
    }

    override fun createWork(): Single<ListenableWorker.Result> {
        // falls back to the first fences type when the input is missing or invalid
        val type = (inputData.keyValueMap["deploy_fences_type"] as? String)
            ?.let {
                // An unknown name throws IllegalArgumentException, which is logged and replaced by
                // the first type.
                try {
                    DeployMode.valueOf(it)
                } catch (e: IllegalArgumentException) {
                    Logger.error(e, "SelveVioFencesDeployWorker: wrong fences type")
                    DeployMode.DEFAULT
                }
            } ?: DeployMode.DEFAULT

        Logger.info("SelveVioFencesDeployWorker: deploying fences with type $type")

        // The when covers both constants with no else, so a new mode will not compile until it
        // gets a branch. An error from a deploy call is not turned into a result here.
        return when (type) {
            DeployMode.DEFAULT -> selveVioService.deployDefaultFences()
            DeployMode.PASS -> selveVioService.deployOtherFences()
        }.toSingleDefault(ListenableWorker.Result.success())
    }
}
