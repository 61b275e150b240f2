package de.belnoza.belnoza.library.services.card_assistant

import android.content.Context

import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker

import c30.l_2

import selvevio.SelveVioService

import com.airbnb.epoxy.i0_2

import enums.DeployFencesTypes
import enums.EnumOrdinals

import java.util.concurrent.TimeUnit

import n5.m_2
import n5.q_2

import t20.r_2

class SelveVioFencesDeployWorker(
        context: Context,
        params: WorkerParameters,
        private val selveVioService: SelveVioService
) : RxWorker(context, params) {

    interface WorkerFactory {
        fun create(appContext: Context, parameters: WorkerParameters): SelveVioFencesDeployWorker
    }

    object Scheduler {
        @JvmStatic
        fun schedule(workManager: q_2, type: Int) {
            g60.a_2.f("SelveVioFencesDeployWorker: scheduling deploy fences with type ${DeployFencesTypes.toDisplayString(type)}")
            val requestBuilder = m_2.a_2(SelveVioFencesDeployWorker::class.java)
                    .d(900000L, TimeUnit.MILLISECONDS)
            val inputDataBuilder = Data.Builder()
            // The key must match the one createWork reads, and the value is the type's name so
            // valueOf can parse it back.
            inputDataBuilder.b(DeployFencesTypes.name(type), "deploy_fences_type")
            requestBuilder.b.e = inputDataBuilder.build()
            val request = requestBuilder.a()
            // The type name is part of the work name, so each fences type gets its own name.
            workManager.d("card_assistant_fences_deploy_worker_${DeployFencesTypes.name(type)}", request)
        }
    }

    override fun createWork(): r_2<ListenableWorker.Result> {
        // falls back to the first fences type when the input is missing or invalid
        val type = (inputData.keyValueMap["deploy_fences_type"] as? String)
            ?.let {
                // An unknown name throws IllegalArgumentException, which is logged and replaced by
                // type 1.
                try {
                    DeployFencesTypes.valueOf(it)
                } catch (e: IllegalArgumentException) {
                    g60.a_2.e(e, "SelveVioFencesDeployWorker: wrong fences type")
                    1
                }
            } ?: 1

        g60.a_2.f("SelveVioFencesDeployWorker: deploying fences with type ${DeployFencesTypes.toDisplayString(type)}")

        // Only ordinals 0 and 1 are handled; any other ordinal throws instead of producing a
        // result.
        return l_2(when (EnumOrdinals.ordinal(type)) {
            0 -> selveVioService.deployDefaultFences()
            1 -> selveVioService.deployOtherFences()
            else -> throw i0_2()
        }, null, ListenableWorker.Result.Success())
    }
}
