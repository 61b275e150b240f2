package de.belnoza.belnoza.library.services.appindexing

import android.content.Context

import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker

import appindex.AppIndexService

import c30.l_2

import h30.n_2

import t20.r_2

class AppIndexingUpdateWorker(
        context: Context,
        params: WorkerParameters,
        private val appIndexService: AppIndexService
) : RxWorker(context, params) {

    interface WorkerFactory {
        fun create(appContext: Context, parameters: WorkerParameters): AppIndexingUpdateWorker
    }

    override fun createWork(): r_2<ListenableWorker.Result> {
        g60.a_2.f("AppIndexingUpdateWorker: updating app index")
        // Cards and images are combined into one Pair so both index handlers receive the same
        // values.
        val cardsAndImages = r_2.o(appIndexService.cardService.observeCards().r(), appIndexService.imageService.observeImages().r()) { a, b -> Pair(a, b) }
        val loyaltyUpdated = n_2(cardsAndImages, appIndexService::onLoyaltyUpdated)
        // This runs once the loyalty update is done, and is fed the combined cards and images.
        val cardImagesUpdated = n_2(loyaltyUpdated) { _ -> n_2(cardsAndImages, appIndexService::onCardImagesUpdated) }
        // the work succeeds once both index updates have completed
        return l_2(c30.f_2(cardImagesUpdated), null, ListenableWorker.Result.Success())
    }
}
