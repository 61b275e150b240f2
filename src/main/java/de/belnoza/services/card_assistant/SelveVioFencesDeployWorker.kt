/*
 * Deploys fences of one DeployFencesType in the background. Scheduler.scheduleDeploy enqueues a
 * unique one-time request that carries the type's name under "deploy_fences_type" and waits
 * 900,000 ms, or 15 minutes, before it runs. createWork reads the name back, turns it into the
 * enum and calls the matching SelveVioService deploy method, which returns success when that call
 * completes.
 */
package de.belnoza.services.card_assistant

import android.content.Context

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker
import androidx.work.workDataOf

import selvevio.SelveVioService

import fences.DeployFencesType

import io.reactivex.rxjava3.core.Single

import java.util.concurrent.TimeUnit

import logging.Logger

class SelveVioFencesDeployWorker(
    context: Context,
    params: WorkerParameters,
    private val selveVioService: SelveVioService
): RxWorker(context, params) {
    override fun createWork(): Single<Result> {
        // A missing value falls back to initial. valueOf is case-sensitive and throws on an
        // unknown name, which is logged and also falls back to initial, so "Learning" deploys the
        // initial fences.
        val fencesTypeString = inputData.getString("deploy_fences_type")
        val fencesType = try {
            if (fencesTypeString != null) {
                DeployFencesType.valueOf(fencesTypeString)
            } else {
                DeployFencesType.initial
            }
        } catch (ex: IllegalArgumentException) {
            Logger.error(ex, "SelveVioFencesDeployWorker: wrong fences type")
            DeployFencesType.initial
        }
        Logger.info("SelveVioFencesDeployWorker: deploying fences with type $fencesType")
        // This when has no else, so it must cover every DeployFencesType constant; adding a
        // constant will not compile until it is handled here.
        return when (fencesType) {
            DeployFencesType.initial -> selveVioService.deployInitialFences()
            DeployFencesType.learning -> selveVioService.deployLearningFences()
        }
            .toSingleDefault(Result.success())
    }

    class Scheduler {
        companion object {
            ///  Schedules a unique worker that deploys fences of the given type.
            fun scheduleDeploy(workManager: WorkManager, type: DeployFencesType) {
                Logger.info("SelveVioFencesDeployWorker: scheduling deploy fences with type $type")
                val workRequest = OneTimeWorkRequest
                    .Builder(SelveVioFencesDeployWorker::class.java)
                    .setInitialDelay(900_000, TimeUnit.MILLISECONDS)
                    .setInputData(
                        workDataOf(
                            "deploy_fences_type" to type.name
                        )
                    )
                    .build()
                // The work name includes the type, so initial and learning deploys are queued
                // independently. REPLACE cancels a pending request of the same type and starts the
                // 15-minute delay again.
                workManager.enqueueUniqueWork("card_assistant_fences_deploy_worker_${type.name}", ExistingWorkPolicy.REPLACE, workRequest)
            }
        }
    }

    /**
     * Lets a worker factory supply the SelveVioService that WorkManager itself cannot pass to the
     * constructor.
     */
    interface Factory {
        fun create(context: Context, params: WorkerParameters): SelveVioFencesDeployWorker
    }
}
